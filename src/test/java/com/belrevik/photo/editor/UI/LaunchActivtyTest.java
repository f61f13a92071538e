/*
 * Drives LaunchActivty through its buttons under Robolectric and inspects the intents it starts,
 * which the shadow only records, so no picker or editor really opens. One test follows the
 * manifest's launcher entry through a cancelled and then a successful pick; the other ticks two
 * settings and reads their effect off MainActivity's editor request. Each getNextStartedActivity
 * call pops one intent, so null means nothing new was started.
 */
package com.belrevik.photo.editor.UI;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.CheckBoxPreference;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.belrevik.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivtyTest {
    /** Also the README's start command: the manifest's launcher, started as a device starts it. */
    @Test
    public void startsFromLauncherAndPicksPhoto() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Going through the package manager's launch intent makes the test fail if the manifest's
        // launcher is another activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(launcher instanceof LaunchActivty);
        launcher.findViewById(R.id.pickPhoto).performClick();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.isFinishing());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(photo, main.getData());
    }

    @Test
    public void settingsScreenChangesWhatMainActivityDoes() {
        Activity launcher = Robolectric.buildActivity(LaunchActivty.class).setup().get();
        launcher.findViewById(R.id.settings).performClick();
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        // The button's recorded intent builds the real screen; setChecked then writes the default
        // shared preferences that MainActivity reads when it is built.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        ((CheckBoxPreference) screen.findPreference("TWELVE")).setChecked(true);
        ((CheckBoxPreference) screen.findPreference("VIBRATION")).setChecked(true);

        // MainActivityTest shows no OUTPUT uri with read-only storage, so the name check sets
        // storage to mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent editor = shadowOf(main).getNextStartedActivityForResult().intent;
        String name = ((Uri) editor.getParcelableExtra(AdobeImageIntent.OUTPUT)).getLastPathSegment();
        // With TWELVE checked the name carries two three-letter words, then two, four and six
        // digits, instead of the default eight and six digits; the name itself is the failure
        // message.
        assertTrue(name, name.matches("Photoeditor[A-Z][a-z]{2}_\\d\\d_[A-Z][a-z]{2}_\\d{4}_\\d{6}\\.jpg"));
        assertTrue(editor.getBooleanExtra(AdobeImageIntent.VIBRATION, false));
    }
}
