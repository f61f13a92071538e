// Stand-in for the image editor SDK, which no registry serves: the tools MainActivity names.
package com.adobe.creativesdk.aviary.internal.filters;

public class ToolLoaderFactory {
    public enum Tools {
        FOCUS, CROP, ENHANCE, EFFECTS, OVERLAYS, STICKERS, FRAMES, SPLASH, BLEMISH, BLUR, ADJUST,
        SHARPNESS, VIGNETTE, WHITEN, REDEYE, LIGHTING, ORIENTATION, DRAW, TEXT, MEME
    }
}
