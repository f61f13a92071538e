/*
 * Hands the image from the launching intent to the image editor, then shows and shares the saved
 * result. onCreate builds a timestamped JPEG output uri in a Photoeditor folder on external
 * storage and reads the vibration preference. On a first creation it starts the editor for result
 * with request code 1. onActivityResult then stores the returned uri in editedImageUri, which
 * onSaveInstanceState keeps across recreation and shareImage sends. A cancelled edit, the main
 * menu item and the back key each start LaunchActivty, and ads load only when the purchase flag is
 * not set.
 */
package com.belrevik.photo.editor.UI;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.filters.ToolLoaderFactory;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;
import com.belrevik.photo.editor.R;
import com.belrevik.photo.editor.others.IAPPreferances;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Opens the editor on the image from the launching intent when it is first created, then shows the
 * saved result and lets the user share it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate, so it is null before
     * that call and after unbind.
     */
    @Bind(R.id.mainToolbar)
    Toolbar mToolbar;
    private ImageView mEditedImageView;
    /**
     * Set in onActivityResult from the editor's "bitmap-changed" extra, and false when that extra
     * is absent.
     */
    boolean changed;
    /**
     * Date text chosen by fileFormat and placed in the output file name by getOutPutMediaFileUri;
     * it keeps its old value when no format preference is on.
     */
    String timestamp;
    /**
     * Size limit picked by maxSizeValues from the NORMAL, LARGE and MAX preferences.
     */
    MegaPixels pixels;
/**
 * Uri of the last saved edit: set by onActivityResult, restored from the saved state in onCreate,
 * and sent by shareImage.
 */
Uri editedImageUri;
    /**
     * Looked up and loaded only by loadAds, so it stays null for a purchased user.
     */
    AdView mAdBannerMainActivityTop;
    /**
     * Image the editor opens, taken from the launching intent's data; it stays null if the intent
     * carries none.
     */
    protected Uri mMediaUri;
    /**
     * Copy of the "VIBRATION" preference, filled by vibration() before the editor intent is built.
     */
    private boolean vibration;

    /**
     * Tool list handed to the editor through withToolList, in this array order.
     */
    ToolLoaderFactory.Tools[] mTools = {ToolLoaderFactory.Tools.FOCUS,
            ToolLoaderFactory.Tools.CROP,
            ToolLoaderFactory.Tools.ENHANCE,
            ToolLoaderFactory.Tools.EFFECTS,
            ToolLoaderFactory.Tools.OVERLAYS,
            ToolLoaderFactory.Tools.STICKERS,
            ToolLoaderFactory.Tools.FRAMES,
            ToolLoaderFactory.Tools.SPLASH,
            ToolLoaderFactory.Tools.BLEMISH,
            ToolLoaderFactory.Tools.BLUR,
            ToolLoaderFactory.Tools.ADJUST,
            ToolLoaderFactory.Tools.SHARPNESS,
            ToolLoaderFactory.Tools.VIGNETTE,
            ToolLoaderFactory.Tools.WHITEN,
            ToolLoaderFactory.Tools.REDEYE,
            ToolLoaderFactory.Tools.LIGHTING,
            ToolLoaderFactory.Tools.ORIENTATION,
            ToolLoaderFactory.Tools.DRAW,
            ToolLoaderFactory.Tools.TEXT,
            ToolLoaderFactory.Tools.MEME,
    };
    /**
     * True when IAPPreferances reports the "PURCHASED" item, and it decides whether ads are
     * loaded.
     */
    private boolean isPaid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the binder finds mainToolbar and shareImage in the
        // inflated layout, and must precede setSupportActionBar, which needs mToolbar set.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        isPaid = IAPPreferances.isPurchased("PURCHASED",MainActivity.this);
        if (!isPaid) {
            loadAds();
        }
        //set reference to imageview for displaying Edited image
        mEditedImageView = findViewById(R.id.editedImageView);

// Any exception here is only logged, which leaves mMediaUri null.
try{
    mMediaUri=getIntent().getData();
    Log.d("MainActivity","mMediaUri: "+mMediaUri);
}catch (Exception ex){
    ex.printStackTrace();
}

            //build the uri the edited image is saved to
            Uri outPutMediaFileUri = getOutPutMediaFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);


            //start the editor's content service

            Intent cdsIntent = AdobeImageIntent.createCdsInitIntent(getBaseContext(), "CDS");
            startService(cdsIntent);

            //get user vibration setting value

            vibration();
            // The editor reads mMediaUri and writes a JPEG at quality 90, capped at Mp15, to the
            // output uri, which is null when storage is unavailable. vibration() must run before
            // this builder reads the flag.
            Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
                    .setData(mMediaUri)
                    .withOutput(outPutMediaFileUri)
                    .withOutputFormat(Bitmap.CompressFormat.JPEG)
                    .withOutputQuality(90)
                    .withOutputSize(MegaPixels.Mp15)
                    .withVibrationEnabled(vibration)
                    .withToolList(mTools)
                    .build();
            // Request code 1 must match case 1 in onActivityResult, or the edited image is never
            // shown. A recreated activity starts no new edit and shows the image it already had.
            if (savedInstanceState == null) {
            try {
                startActivityForResult(imageEditorIntent, 1);
            }catch (Exception ex) {
ex.printStackTrace();
            }
            } else {
                // Restores the uri kept by onSaveInstanceState; it is null if no edit had returned
                // before recreation.
                editedImageUri = savedInstanceState.getParcelable("editedImageUri");
                mEditedImageView.setImageURI(editedImageUri);
            }
            // Waits 100 ms, then plays a 1000 ms bounce-in on the share bar on every creation,
            // restores included.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YoYo.with(Techniques.BounceInUp)
                            .duration(1000)
                            .playOn(findViewById(R.id.rl_share));
                }
            }, 100);
        }


    /**
     * Called only when isPaid is false, and it needs the main_activity_top_ad view in
     * activity_main.
     */
    private void loadAds() {
        mAdBannerMainActivityTop = findViewById(R.id.main_activity_top_ad);
        mAdBannerMainActivityTop.loadAd(new AdRequest.Builder().build());
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps editedImageUri so that after a recreation, such as a rotation, onCreate shows it
        // again instead of starting the editor.
        outState.putParcelable("editedImageUri", editedImageUri);
    }

    /**
     * Reads false when the preference was never stored.
     */
    private void vibration(){
        vibration=PreferenceManager.getDefaultSharedPreferences(this).getBoolean("VIBRATION",false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled edit, leaves this screen for LaunchActivty.
        if (resultCode==RESULT_OK){
            Bundle extra=data.getExtras();
            if (extra!=null){
                //check to see whether image changed or not(stored in bundle)
                changed=extra.getBoolean("bitmap-changed");
                switch (requestCode){
                    case 1:
                        //show the edited image
                        String appName ="Photoeditor";
                        Toast.makeText(this, "Saved to /sdcard/"+appName, Toast.LENGTH_SHORT).show();
                        // The editor returns the saved image's uri as the result data, and it
                        // replaces any earlier edit.
                        editedImageUri=data.getData();
                        mEditedImageView.setImageURI(editedImageUri);
                        break;
                }
            }
        }else {
            // CLEAR_TOP finishes the activities above an existing LaunchActivty in the task, so
            // the user returns to that instance.
            Intent intent = new Intent(MainActivity.this,LaunchActivty.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
    //build the output file uri in external storage, null if unavailable
    private Uri getOutPutMediaFileUri(int mediaType) {
        // Stays null when storage is not mounted, the folder cannot be created, or the media type
        // is not an image.
        Uri uri=null;
        if (isExternalStorageIsAvailable()){
            String appName ="Photoeditor";
            File mediaStorageDir= new File(Environment.getExternalStorageDirectory(),appName);
            // exists() is tried first, so mkdirs runs only when the folder is missing.
            if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()){
                //set image file name in specified format
                Date now = new Date();
                // Must run before the name is built, since it sets timestamp.
                fileFormat(now);
                String path=mediaStorageDir.getPath()+File.separator;
                // Only an image yields a file, named "Photoeditor" plus the timestamp plus ".jpg".
                if (mediaType==MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                    // For example, a timestamp of "abc" gives
                    // ".../Photoeditor/Photoeditorabc.jpg".
                    File mediaFile=new File(path+"Photoeditor"+timestamp+".jpg");
                    uri=Uri.fromFile(mediaFile);
                }
            }
        }
        return uri;
    }

    //change file format according to user setting
    private void fileFormat(Date now) {


        // Each flag is checked in turn and a later true flag overwrites timestamp. With ONE
        // (default true) and FIVE both on, the R.string.five pattern wins; with none on, timestamp
        // is left unchanged.
        SharedPreferences sharedPrefDefault1 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue1 = sharedPrefDefault1.getBoolean("ONE",true);
        if (firstCheckBoxValue1){
            // Locale.US keeps the formatted text the same whatever the device locale is.
            timestamp = new SimpleDateFormat(getString(R.string.one), Locale.US).format(now);

        }

        SharedPreferences sharedPrefDefault2 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue2 = sharedPrefDefault2.getBoolean("TWO",false);
        if (firstCheckBoxValue2){
            timestamp = new SimpleDateFormat(getString(R.string.two), Locale.US).format(now);

        }

        SharedPreferences sharedPrefDefault3 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue3 = sharedPrefDefault3.getBoolean("THREE",false);
        if (firstCheckBoxValue3){
            timestamp = new SimpleDateFormat(getString(R.string.three), Locale.US).format(now);

        }

        SharedPreferences sharedPrefDefault4 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue4 = sharedPrefDefault4.getBoolean("FOUR",false);
        if (firstCheckBoxValue4){
            timestamp = new SimpleDateFormat(getString(R.string.four), Locale.US).format(now);

        }

        SharedPreferences sharedPrefDefault5 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue5 = sharedPrefDefault5.getBoolean("FIVE",false);
        if (firstCheckBoxValue5){
            timestamp = new SimpleDateFormat(getString(R.string.five), Locale.US).format(now);

        }

        SharedPreferences sharedPrefDefault6 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue6 = sharedPrefDefault6.getBoolean("SIX",false);
        if (firstCheckBoxValue6){
            timestamp = new SimpleDateFormat(getString(R.string.six), Locale.US).format(now);

        }

        SharedPreferences sharedPrefDefault7 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue7 = sharedPrefDefault7.getBoolean("SEVEN",false);
        if (firstCheckBoxValue7){
            timestamp = new SimpleDateFormat(getString(R.string.seven), Locale.US).format(now);

        }

        SharedPreferences sharedPrefDefault8 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue8 = sharedPrefDefault8.getBoolean("EIGHT",false);
        if (firstCheckBoxValue8){
            timestamp = new SimpleDateFormat(getString(R.string.eight), Locale.US).format(now);

        }

        SharedPreferences sharedPrefDefault9 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue9 = sharedPrefDefault9.getBoolean("NINE",false);
        if (firstCheckBoxValue9){
            timestamp = new SimpleDateFormat(getString(R.string.nine), Locale.US).format(now);

        }


        SharedPreferences sharedPrefDefault10 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue10 = sharedPrefDefault10.getBoolean("TEN",false);
        if (firstCheckBoxValue10){
            timestamp = new SimpleDateFormat(getString(R.string.ten), Locale.US).format(now);

        }


        SharedPreferences sharedPrefDefault11 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue11 = sharedPrefDefault11.getBoolean("ELEVEN",false);
        if (firstCheckBoxValue11){
            timestamp = new SimpleDateFormat(getString(R.string.eleven), Locale.US).format(now);

        }


        // TWELVE is checked last, so when it is on it overrides every other choice.
        SharedPreferences sharedPrefDefault12 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstCheckBoxValue12 = sharedPrefDefault12.getBoolean("TWELVE",false);
        if (firstCheckBoxValue12){
            timestamp = new SimpleDateFormat(getString(R.string.twelve), Locale.US).format(now);

        }

    }

//check if external storage available for reading and writing
    private boolean isExternalStorageIsAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else {
            return false;
        }


    }
    @OnClick(R.id.shareImage)
    public void shareImage(){

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM,editedImageUri);
        startActivity(Intent.createChooser(intent,"Share with?"));


    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the mainMenu item navigates, and every item is still passed on to the superclass.
        if (id == R.id.mainMenu) {
            Intent intent = new Intent(MainActivity.this,LaunchActivty.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then LaunchActivty is started with the same flags as
        // for a cancelled edit.
        super.onBackPressed();
        Intent intent = new Intent(MainActivity.this,LaunchActivty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * Later flags win, so MAX beats LARGE and LARGE beats NORMAL. NORMAL (default true) with MAX
     * on yields Mp15, and with all three off pixels keeps its old value.
     */
    public void maxSizeValues(){
       boolean normal= PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NORMAL",true);
        if (normal){
           pixels= MegaPixels.Mp1;
        }
        boolean large= PreferenceManager.getDefaultSharedPreferences(this).getBoolean("LARGE",false);
        if (large){
            pixels= MegaPixels.Mp5;
        }
        boolean max= PreferenceManager.getDefaultSharedPreferences(this).getBoolean("MAX",false);

        if (max){
            pixels= MegaPixels.Mp15;
        }
    }
}
