// Stand-in for the image editor SDK, which no registry serves: only what MainActivity calls.
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.adobe.creativesdk.aviary.internal.filters.ToolLoaderFactory;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;

/**
 * Builds the intents for the stand-in content service and the stand-in editor activity.
 */
public class AdobeImageIntent {
    public static final String OUTPUT = "output";
    public static final String OUTPUT_FORMAT = "output-format";
    public static final String OUTPUT_QUALITY = "output-quality";
    public static final String OUTPUT_SIZE = "output-size";
    public static final String VIBRATION = "vibration";
    public static final String TOOLS = "tools";

    public static Intent createCdsInitIntent(Context context, String tag) {
        return new Intent(context, StandInContentService.class).putExtra("tag", tag);
    }

    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, StandInEditorActivity.class);
        }

        public Builder setData(Uri uri) {
            intent.setData(uri);
            return this;
        }

        public Builder withOutput(Uri uri) {
            intent.putExtra(OUTPUT, uri);
            return this;
        }

        public Builder withOutputFormat(Bitmap.CompressFormat format) {
            intent.putExtra(OUTPUT_FORMAT, format.name());
            return this;
        }

        public Builder withOutputQuality(int quality) {
            intent.putExtra(OUTPUT_QUALITY, quality);
            return this;
        }

        public Builder withOutputSize(MegaPixels size) {
            intent.putExtra(OUTPUT_SIZE, size.name());
            return this;
        }

        public Builder withVibrationEnabled(boolean enabled) {
            intent.putExtra(VIBRATION, enabled);
            return this;
        }

        public Builder withToolList(ToolLoaderFactory.Tools[] tools) {
            String[] names = new String[tools.length];
            for (int i = 0; i < tools.length; i++) {
                names[i] = tools[i].name();
            }
            intent.putExtra(TOOLS, names);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
