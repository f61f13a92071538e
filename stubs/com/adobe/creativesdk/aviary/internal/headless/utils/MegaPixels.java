// Stand-in for the image editor SDK, which no registry serves: the output sizes MainActivity names.
package com.adobe.creativesdk.aviary.internal.headless.utils;

public enum MegaPixels {
    Mp1, Mp5, Mp15
}
