// Stand-in for the image editor SDK's editor, a whole editing program: it edits nothing, it saves the
// image at the intent's data uri to the output uri in the given format and quality.
package com.adobe.creativesdk.aviary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class StandInEditorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(AdobeImageIntent.OUTPUT);
        setResult(RESULT_CANCELED);
        if (intent.getData() != null && output != null) {
            try (InputStream in = getContentResolver().openInputStream(intent.getData());
                 OutputStream out = getContentResolver().openOutputStream(output)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                Bitmap.CompressFormat format =
                        Bitmap.CompressFormat.valueOf(intent.getStringExtra(AdobeImageIntent.OUTPUT_FORMAT));
                if (bitmap != null
                        && bitmap.compress(format, intent.getIntExtra(AdobeImageIntent.OUTPUT_QUALITY, 90), out)) {
                    setResult(RESULT_OK, new Intent().setData(output).putExtra("bitmap-changed", false));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        finish();
    }
}
