/*
 * Runs MainActivity on a real 8-by-8 PNG and on StandInEditorActivity, which only re-encodes that
 * image. It then checks the editor request's extras, result handling, sharing, the way back to
 * LaunchActivty, the ad banner and the size preference. NATIVE graphics mode makes Bitmap encoding
 * and decoding real, which the JPEG check and the shown drawables need. makePhoto runs before each
 * test, giving a fresh file and mounted storage. Intents are popped from the activity's shadow, so
 * edit must run after start and before anything else reads the pending request.
 */
package com.belrevik.photo.editor.UI;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.StandInContentService;
import com.adobe.creativesdk.aviary.StandInEditorActivity;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;
import com.belrevik.photo.editor.R;
import com.belrevik.photo.editor.others.IAPPreferances;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Uri photo;

    @Before
    public void makePhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality argument; the file uri lets StandInEditorActivity open the
            // image through the content resolver.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = Uri.fromFile(file);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().setData(photo)).setup().get();
    }

    /** Runs the editor on MainActivity's request, hands its result back and returns the output uri. */
    private Uri edit(MainActivity main) {
        // A second call needs a new pending request, or .intent throws on null.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // create alone runs StandInEditorActivity's onCreate, which writes the output file and
        // sets its result before finishing.
        ShadowActivity editor = shadowOf(Robolectric.buildActivity(StandInEditorActivity.class, request).create().get());
        // Passing the same request intent lets the shadow find the matching request code.
        shadowOf(main).receiveResult(request, editor.getResultCode(), editor.getResultIntent());
        return request.getParcelableExtra(AdobeImageIntent.OUTPUT);
    }

    static void assertBackToStart(Intent intent) {
        assertEquals(LaunchActivty.class.getName(), intent.getComponent().getClassName());
        // Masking ignores all other flags, so an intent that also sets FLAG_ACTIVITY_NEW_TASK
        // passes, but one missing either bit fails.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void startsContentServiceAndEditorOnPickedPhoto() {
        MainActivity main = start();
        // Advancing the main looper 1200 ms lets delayed posted work run before the started
        // service is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(StandInContentService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Intent editor = started.intent;
        assertEquals(1, started.requestCode);
        assertEquals(photo, editor.getData());
        String folder = new File(Environment.getExternalStorageDirectory(), "Photoeditor").getPath();
        String output = ((Uri) editor.getParcelableExtra(AdobeImageIntent.OUTPUT)).getPath();
        // Expects a Photoeditor folder under external storage and a name of Photoeditor, eight
        // digits, an underscore and six digits.
        assertTrue(output, output.matches(folder + "/Photoeditor\\d{8}_\\d{6}\\.jpg"));
        assertEquals("JPEG", editor.getStringExtra(AdobeImageIntent.OUTPUT_FORMAT));
        assertEquals(90, editor.getIntExtra(AdobeImageIntent.OUTPUT_QUALITY, 0));
        // Mp15 is expected here, although maxSizeValuesLaterKeyWins expects Mp1 once maxSizeValues
        // runs with no size keys.
        assertEquals("Mp15", editor.getStringExtra(AdobeImageIntent.OUTPUT_SIZE));
        assertFalse(editor.getBooleanExtra(AdobeImageIntent.VIBRATION, true));
        String[] tools = editor.getStringArrayExtra(AdobeImageIntent.TOOLS);
        // Twenty names, with FOCUS and CROP first and MEME last, match the size and ends of
        // ToolLoaderFactory.Tools.
        assertEquals(20, tools.length);
        assertArrayEquals(new String[] {"FOCUS", "CROP", "MEME"}, new String[] {tools[0], tools[1], tools[19]});
    }

    @Test
    public void noOutputWhenStorageIsNotMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // Read-only media must drop the OUTPUT extra while the editor is still requested;
        // otherwise .intent would throw.
        assertNull(shadowOf(start()).getNextStartedActivityForResult().intent.getParcelableExtra(AdobeImageIntent.OUTPUT));
    }

    @Test
    public void showsEditedImageSavedAsJpeg() throws Exception {
        MainActivity main = start();
        Uri output = edit(main);
        try (FileInputStream in = new FileInputStream(output.getPath())) {
            // The first byte lands high, so 0xFF << 8 | 0xD8 gives 0xFFD8, the JPEG start-of-image
            // marker: the PNG input came back as JPEG.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
        assertEquals(output, main.editedImageUri);
        assertNotNull(((ImageView) main.findViewById(R.id.editedImageView)).getDrawable());
        assertEquals("Saved to /sdcard/Photoeditor", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreationKeepsEditedImageAndStartsNoNewEdit() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent().setData(photo)).setup();
        Uri output = edit(controller.get());
        MainActivity again = controller.recreate().get();
        // Null means the recreated instance made no second editor request, yet its uri and image
        // still match the edit.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertEquals(output, again.editedImageUri);
        assertNotNull(((ImageView) again.findViewById(R.id.editedImageView)).getDrawable());
    }

    @Test
    public void resultThatIsNotOkGoesBackToStart() {
        MainActivity main = start();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertBackToStart(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sharesEditedImage() {
        MainActivity main = start();
        Uri output = edit(main);
        main.findViewById(R.id.shareImage).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // These are the extras where Intent.createChooser stores its title and the wrapped send
        // intent.
        assertEquals("Share with?", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(output, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void menuItemAndBackKeyGoBackToStart() {
        MainActivity main = start();
        main.onOptionsItemSelected(main.mToolbar.getMenu().findItem(R.id.mainMenu));
        assertBackToStart(shadowOf(main).getNextStartedActivity());
        // Each check pops its own intent, so the back key must start a second one.
        main.onBackPressed();
        assertBackToStart(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bannerOnlyForUnpaidUsers() {
        assertNotNull(start().mAdBannerMainActivityTop);
        // commit writes synchronously, so the next start reads PURCHASED as true and leaves
        // mAdBannerMainActivityTop null.
        app.getSharedPreferences(IAPPreferances.FILE, 0).edit().putBoolean("PURCHASED", true).commit();
        assertNull(start().mAdBannerMainActivityTop);
    }

    @Test
    public void maxSizeValuesLaterKeyWins() {
        MainActivity main = start();
        main.maxSizeValues();
        assertEquals(MegaPixels.Mp1, main.pixels);
        // With both LARGE and MAX stored, Mp15 is expected.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LARGE", true).putBoolean("MAX", true).commit();
        main.maxSizeValues();
        assertEquals(MegaPixels.Mp15, main.pixels);
    }
}
