/*
 * Home screen where the user picks an image to edit. Each of three gallery buttons stores a source
 * number in AppConfig.pickSource and opens the system image chooser. The returned Uri goes to
 * TouchRetouchActivity for a result, and that result decides whether this activity finishes or
 * allows picking again. startProcessing and stopProcessing set the processing flag and the enabled
 * state of GalleryBtn together. As PickListener for an ImageProcessor, it receives either a chosen
 * file path or an error message. A banner is built in onCreate, and an interstitial is rebuilt on
 * each onResume. onDestroy empties a hidden cache directory on external storage.
 */
package com.mivabex.removeobject.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mivabex.removeobject.R;
import com.mivabex.removeobject.Subfile.AppConfig;
import com.mivabex.removeobject.Subfile.DebugLog;
import com.mivabex.removeobject.Subfile.ImageProcessor;
import com.mivabex.removeobject.Subfile.PickListener;

import java.io.File;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PickListener {
    /**
     * The request codes differ so onActivityResult can tell which launched activity is answering.
     */
    private static final int PICK_IMAGE_REQUEST = 301;
    private static final int EDITOR_REQUEST = 302;
    private static final int CLEAN_UP_REQUEST = 303;
    /**
     * Dialog id handled by onCreateDialog.
     */
    private static final int DIALOG_ERROR = 801;

    private ImageProcessor picker;
    LinearLayout galleryBtn,galleryBtn1,galleryBtn2;
    LinearLayout myCreationLayout;
    ImageView btnMyCreation;
    View view1,view3,view4;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;


    /**
     * True from startProcessing until stopProcessing; onBackPressed reads it.
     */
    private boolean processing = false;

    private void setButtonEnabled(int id, boolean enabled) {
        findViewById(id).setEnabled(enabled);
    }

    /**
     * Builds <external storage>/<TouchRetouchActivity.TAG>/.temp/.cache. It never creates the
     * directory and returns null when it does not exist, so callers must check for null.
     */
    public static File getTempCacheDir() {
        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + TouchRetouchActivity.TAG + File.separator + ".temp" + File.separator + ".cache");
        if (file.exists())
            return file;
        return null;
    }

    private void initViews() {
        galleryBtn = (LinearLayout) findViewById(R.id.GalleryBtn);
        galleryBtn.setOnClickListener(this);
        galleryBtn1 = (LinearLayout) findViewById(R.id.GalleryBtn1);
        galleryBtn1.setOnClickListener(this);
        galleryBtn2 = (LinearLayout) findViewById(R.id.GalleryBtn2);
        galleryBtn2.setOnClickListener(this);
        myCreationLayout = (LinearLayout) findViewById(R.id.mycreationln);
        btnMyCreation = (ImageView) findViewById(R.id.btn_mycreation);
        btnMyCreation.setOnClickListener(this);
        myCreationLayout.setOnClickListener(this);
        findViewById(R.id.tutorials).setOnClickListener(this);
        picker = new ImageProcessor();
        picker.setListener(this);
        view1 = findViewById(R.id.view1);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
    }

    /**
     * The gallery button is disabled before the chooser opens, so a second tap cannot start a
     * second pick. A cancel re-enables it through stopProcessing.
     */
    private void pickImage() {
        startProcessing();
        openPicker();
    }

    private Dialog createErrorDialog() {
        return new AlertDialog.Builder(this).setTitle(getString(R.string.text_error)).setMessage(getString(R.string.text_sd_card_error)).setPositiveButton(getString(R.string.text_btn_ok), new ErrorDialogListener()).create();
    }

    private void stopProcessing() {
        processing = false;
        enableGalleryButton();
    }

    /**
     * Only GalleryBtn changes here; GalleryBtn1 and GalleryBtn2 keep their state.
     */
    private void enableGalleryButton() {
        setButtonEnabled(R.id.GalleryBtn, true);

    }

    private void startProcessing() {
        processing = true;
        disableGalleryButton();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        DebugLog.log(TouchRetouchActivity.TAG, "OnactivityResult firstPage");

        // Each request code gets its own case; results for any other code are ignored.
        switch (requestCode) {
            case PICK_IMAGE_REQUEST:
                DebugLog.log(TouchRetouchActivity.TAG, "PICK_IMAGE_REQUEST");
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK the Uri goes straight to the editor, and processing stays true
                    // until the editor returns.
                    Uri uri = data.getData();
                    openEditor(uri);
                } else {
                    stopProcessing();
                }
                break;

            case CLEAN_UP_REQUEST:
                // An OK result is handed to the ImageProcessor, which answers through
                // onImageSelected or showError.
                if (resultCode == RESULT_OK)
                    picker.handleResult(data);
                else if (resultCode == RESULT_CANCELED) {
                    stopProcessing();
                }
                break;

            case EDITOR_REQUEST:

                // RESULT_FIRST_USER from the editor is passed on to this activity's caller before
                // finishing.
                if (resultCode == RESULT_FIRST_USER) {
                    DebugLog.log(TouchRetouchActivity.TAG, "Finish Activity");
                    setResult(RESULT_FIRST_USER);
                    finish();
                }
                // A cancelled edit re-enables picking. Any result code other than
                // RESULT_FIRST_USER or RESULT_CANCELED leaves the processing state unchanged.
                if (resultCode == RESULT_CANCELED) {
                    DebugLog.log(TouchRetouchActivity.TAG, "resultCode canceled");
                    stopProcessing();
                }

        }
    }

    /**
     * Deletes only the direct children of the cache directory. A child that File.delete cannot
     * remove, such as a non-empty subdirectory, is logged and left in place.
     */
    private void deleteTempFiles() {
        File cacheDir = getTempCacheDir();
        if (cacheDir != null) {
            File[] files = cacheDir.listFiles();
            DebugLog.log(TouchRetouchActivity.TAG, "List of files to delete " + files.length);
            for (int i = 0; i < files.length; i++) {
                DebugLog.log(TouchRetouchActivity.TAG, "File " + i + " " + files[i].getPath());
                boolean deleted = files[i].delete();
                if (!deleted)
                    DebugLog.log(TouchRetouchActivity.TAG, "File wasn't deleted : " + files[i].getPath());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both branches finish; the toast only warns that an image was still being processed.
        if (processing) {
            Toast.makeText(this, getString(R.string.text_processing_image), Toast.LENGTH_LONG).show();
            finish();
        } else
            finish();
    }

    /**
     * The positive button adds no action of its own; the AlertDialog closes itself when the button
     * is pressed.
     */
    class ErrorDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.GalleryBtn:
                // pickSource is static in AppConfig, so the value lives for the whole process and
                // openPicker reads it.
                AppConfig.pickSource = 1;
                pickImage();
                break;
            case R.id.GalleryBtn1:
                AppConfig.pickSource = 2;
                pickImage();
                break;
            case R.id.GalleryBtn2:
                AppConfig.pickSource = 3;
                pickImage();
                break;
            case R.id.tutorials:
                startActivity(new Intent(this, TutorialsActivity.class));
                break;
            case R.id.mycreationln:
            case R.id.btn_mycreation:
                // The interstitial is shown after My Creation starts, but only if one has already
                // loaded.
                startActivity(new Intent(MainActivity.this,Helon_MyCreation.class));
                showInterstitialAd();
                break;
        }
    }

    /**
     * The image travels as the Intent's data Uri here, while openEditorWithImage sends it as
     * extras.
     */
    public void openEditor(Uri uri) {
        Intent intent = new Intent();
        intent.setClass(this, TouchRetouchActivity.class);
        intent.setData(uri);
        this.startActivityForResult(intent, EDITOR_REQUEST);
    }

    @Override
    public void showError(String message) {
        this.stopProcessing();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The keys picsource, picpath and picorient are what TouchRetouchActivity receives for a
     * file-based image.
     */
    public void openEditorWithImage(String filePath, String orientation, int source) {
        this.startProcessing();
        Intent intent = new Intent();
        intent.setClass(this, TouchRetouchActivity.class);
        intent.putExtra("picsource", source);
        intent.putExtra("picpath", filePath);
        intent.putExtra("picorient", orientation);
        this.startActivityForResult(intent, EDITOR_REQUEST);
    }

    @Override
    public void onImageSelected(String filePath, String orientation, int source) {
        // stopProcessing is followed at once by startProcessing inside openEditorWithImage. The
        // net effect is that processing stays true while the editor runs.
        this.stopProcessing();
        openEditorWithImage(filePath, orientation, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // The banner placement id is written inline here, while the interstitial's id comes from a
        // string resource.
        bannerAd = new AdView(this, "YOUR_MAIN_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // add the ad listener
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_ERROR:
                return createErrorDialog();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        deleteTempFiles();
        bannerAd.destroy();
        // The interstitial only exists once onResume has run.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        System.gc();
        super.onDestroy();
    }

    /**
     * All three sources open the same GET_CONTENT image chooser. Sources 1 and 3 then try to show
     * the interstitial, while source 2 returns first. Any other pickSource value starts nothing
     * and leaves the gallery button disabled.
     */
    private void openPicker() {
        Intent i;
        if(AppConfig.pickSource==1){
            i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, getString(R.string.select_open_source_title)), PICK_IMAGE_REQUEST);
        }
        else if(AppConfig.pickSource==2){
            i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, getString(R.string.select_open_source_title)), PICK_IMAGE_REQUEST);
            return;
        }
        else if(AppConfig.pickSource==3){
            i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, getString(R.string.select_open_source_title)), PICK_IMAGE_REQUEST);

        }
        else {
            return;
        }
        showInterstitialAd();

    }

    @Override
    protected void onResume() {
        // Requests a fresh interstitial on every resume, releasing the previous instance.
        loadInterstitialAd();
        // These views must exist in activity_main; every resume makes all of them visible again.
        RelativeLayout galleryLayout = (RelativeLayout)findViewById(R.id.galleryLayout);
        RelativeLayout galleryLayout1 = (RelativeLayout)findViewById(R.id.galleryLayout1);
        RelativeLayout galleryLayout2 = (RelativeLayout)findViewById(R.id.galleryLayout2);
        LinearLayout myCreationLayout = (LinearLayout)findViewById(R.id.mycreationln);
        View view1 = findViewById(R.id.view1);
        View view2 = findViewById(R.id.view2);
        View view3 = findViewById(R.id.view3);
        View view4 = findViewById(R.id.view4);
        galleryLayout.setVisibility(View.VISIBLE);
        galleryLayout1.setVisibility(View.VISIBLE);
        galleryLayout2.setVisibility(View.VISIBLE);
        myCreationLayout.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);
        view4.setVisibility(View.VISIBLE);
        // super.onResume runs only after the ad request and the visibility updates.
        super.onResume();
    }

    private void disableGalleryButton() {
        setButtonEnabled(R.id.GalleryBtn, false);
    }
    /**
     * The previous instance is destroyed before it is replaced, so only one interstitial is alive
     * at a time. Its callbacks are empty, so loading never shows the ad; showInterstitialAd
     * decides that.
     */
    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
    /**
     * Does nothing until loadInterstitialAd has run at least once, and isAdLoaded() must also return true.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
