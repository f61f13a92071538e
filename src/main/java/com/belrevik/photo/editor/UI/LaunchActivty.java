/*
 * The layout's pickPhoto and settings buttons call the two public handlers, which start either the
 * system content picker limited to images or the settings screen. The picker's reply returns
 * through onActivityResult, which passes the chosen uri on as MainActivity's intent data without
 * finishing this screen.
 */
package com.belrevik.photo.editor.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belrevik.photo.editor.R;

/**
 * The app's start: picks a photo and hands its uri to MainActivity, or opens the settings.
 */
public class LaunchActivty extends AppCompatActivity {
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
    }

    public void pickPhoto(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    public void openSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    // A cancelled pick stays on this screen.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent starts nothing, but a null uri inside a non-null one is still passed
        // on.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, MainActivity.class).setData(data.getData()));
        }
    }
}
