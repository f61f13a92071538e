/*
 * Inflates every preference from the settings XML resource; PreferenceActivity itself then saves
 * each change into the app's default shared preferences, so no code here handles values.
 */
package com.belrevik.photo.editor.UI;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.belrevik.photo.editor.R;

/**
 * Lets the user set the file-name pattern and vibration keys that MainActivity reads.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
