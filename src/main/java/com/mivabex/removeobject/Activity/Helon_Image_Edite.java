/*
 * Runs a photo editing screen built around a square frame as wide as the display. The frame holds
 * the picture loaded from AppConfig.imageUri and any stickers the user adds. A single onClick
 * switch handles every button. It shows or hides the effect and sticker panels, applies one of the
 * EffectFilters calls (an original plus 22 effects) to the main image, sends a snapshot to an
 * adjust screen, and saves. Saving draws the frame into a bitmap and crops it to its
 * non-transparent pixels. It then writes a JPEG, leaves the bitmap and path in AppConfig's static
 * fields, and starts the share screen. editView and editCallback work together so that only the
 * newest sticker is in edit mode at a time.
 */
package com.mivabex.removeobject.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mivabex.removeobject.R;
import com.mivabex.removeobject.Subfile.AppConfig;
import com.mivabex.removeobject.Subfile.EffectFilters;
import com.mivabex.removeobject.Subfile.HorizontalListView;
import com.mivabex.removeobject.sticker.EditCallback;
import com.mivabex.removeobject.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * The activity is its own click listener. Every view registered in initMainViews and
 * initEffectViews arrives in onClick, which tells them apart by view id.
 */
public class Helon_Image_Edite extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;
    /**
     * Square container that holds the main image and the stickers. Saving captures this whole
     * view.
     */
    FrameLayout mainFrame;
    ImageView frameImage;
    ImageView mainImage;
    HorizontalListView overlayList;
    GridView stickerGrid;
    ImageView hlBackButton;
    private int selectedIndex = -1;
    ArrayList<Object> items=new ArrayList<Object>();
    private Random random = new Random();
    /**
     * Each sticker created by addSticker is appended here, in the order it was added.
     */
    private ArrayList<View> stickerViews = new ArrayList<View>();
    Animation animation;
    LinearLayout overlayLayout;
    LinearLayout adjustLayout;
    LinearLayout effectLayout;
    LinearLayout effectButton;
    /**
     * Parsed from AppConfig.imageUri in onCreate and shown in mainImage.
     */
    Uri imageUri;
    /**
     * Image area alone, without the stickers' parent frame. The adjust button captures this view
     * rather than mainFrame.
     */
    FrameLayout bitmapFrame;
    ImageView saveButton;
    LinearLayout mainStickerLayout;
    private LinearLayout mainToolbar;
    SeekBar seekBar;

    private ImageView originalThumb;
    private ImageView effectThumb1;
    private ImageView effectThumb2;
    private ImageView effectThumb3;
    private ImageView effectThumb4;
    private ImageView effectThumb5;
    private ImageView effectThumb6;
    private ImageView effectThumb7;
    private ImageView effectThumb8;
    private ImageView effectThumb9;
    private ImageView effectThumb10;
    private ImageView effectThumb11;
    private ImageView effectThumb12;
    private ImageView effectThumb13;
    private ImageView effectThumb14;
    private ImageView effectThumb15;
    private ImageView effectThumb16;
    private ImageView effectThumb17;
    private ImageView effectThumb18;
    private ImageView effectThumb19;
    private ImageView effectThumb20;
    private ImageView effectThumb21;
    private ImageView effectThumb22;
    /**
     * The most recently added sticker, or null before the first one. ResetEditCallback only ever
     * takes this sticker out of edit mode.
     */
    private StickerView editView;
    /**
     * Sticker editing is ended through this callback before effects, saving, new stickers, and
     * taps on the frame.
     */
    EditCallback editCallback = new ResetEditCallback();
    private InterstitialAd interstitialAd;
    ArrayList<Object> layers=new ArrayList<Object>();
    /**
     * Drawable ids for the sticker grid. A grid position maps straight to an index in this list.
     */
    ArrayList<Integer> stickerIds=new ArrayList<Integer>();
    int sizeValue=30;

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap, then trims it with
     * cropToContent. The view must already have a non-zero width and height, because
     * Bitmap.createBitmap rejects zero dimensions. The result is null when every drawn pixel is
     * transparent.
     */
    private Bitmap captureView(View v) {
        Bitmap myBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(myBitmap);
        v.draw(canvas);

        return cropToContent(myBitmap);
    }


    /**
     * Writes the bitmap as a quality-100 JPEG under AppConfig.folderName on external storage.
     * Names have one-second resolution, so two saves within the same second write the same file.
     * Returns false, leaving no file, when the picture cannot be written.
     */
    private boolean saveImageToCache(Bitmap myBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File pictureFileDir = Environment.getExternalStorageDirectory();
        File dir = new File(
                pictureFileDir.getAbsolutePath() + "/" + AppConfig.folderName);
        // The result of mkdirs is ignored. If the folder is still missing, FileOutputStream
        // throws, and the catch block returns false.
        dir.mkdirs();
        // The name is eight date digits, an underscore and six time digits, followed by .jpeg.
        String photoFile = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File pictureFile = new File(dir, photoFile);
        String filename = "file://" + pictureFileDir.getAbsolutePath() + "/" + AppConfig.folderName + "/" + photoFile;
        AppConfig.savedImagePath = pictureFileDir.getAbsolutePath() + "/" + AppConfig.folderName + "/" + photoFile;
        Log.d("cache uri=", filename);
        // Try-with-resources closes the stream before the catch block deletes the file. This holds
        // even when compress fails part way.
        try (FileOutputStream fileOutputStream = new FileOutputStream(
                pictureFile)) {
            if (!myBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    fileOutputStream)) {
                throw new IOException("The JPEG was not written");
            }
            fileOutputStream.flush();
            // Both the broadcast and scanFile ask the media scanner to index the new file, so it
            // can show up in gallery apps.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(new File(AppConfig.savedImagePath))));
            MediaScannerConnection
                    .scanFile(
                            this,
                            new String[]{new File(AppConfig.savedImagePath).getPath()},
                            null, new MediaScanListener());
        } catch (Exception e) {
            e.printStackTrace();
            pictureFile.delete();
            return false;
        }
        return true;
    }

    /**
     * The scan result is not used. The callback exists only because scanFile needs a listener
     * argument.
     */
    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Sends the on-screen back button through onBackPressed, so it gets the same fade transition
     * as the system back key.
     */
    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Helon_Image_Edite.this.onBackPressed();
        }
    }

    /**
     * Must run after onCreate has assigned mainFrame, because it registers a listener on that
     * field. Otherwise it would throw NullPointerException.
     */
    private void initMainViews(){

        this.bitmapFrame = (FrameLayout) findViewById(R.id.uritobitmap);
        this.effectButton = (LinearLayout) findViewById(R.id.effect);
        this.effectButton.setOnClickListener(this);
        this.adjustLayout = (LinearLayout) findViewById(R.id.ll_Adjust);
        this.adjustLayout.setOnClickListener(this);
        this.mainToolbar = (LinearLayout) findViewById(R.id.mc_tb);
        this.frameImage = (ImageView) findViewById(R.id.frame);
        this.overlayLayout = (LinearLayout) findViewById(R.id.overlay_lin);
        this.overlayList = (HorizontalListView) findViewById(R.id.over_hl);
        this.seekBar = (SeekBar) findViewById(R.id.seek);
        this.effectLayout = (LinearLayout) findViewById(R.id.effect_lin);
        // A tap on the frame itself lands in the FLmain case, which takes the current sticker out
        // of edit mode.
        this.mainFrame.setOnClickListener(this);
        this.stickerGrid = (GridView) findViewById(R.id.HLSticker);
        this.mainStickerLayout = (LinearLayout) findViewById(R.id.llMainSticker);
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
        this.hlBackButton = (ImageView) findViewById(R.id.HlBack);
        this.hlBackButton.setOnClickListener(this);
        findViewById(R.id.sticker).setOnClickListener(this);

    }

    /**
     * Each thumbnail receives the same EffectFilters call that its onClick case later applies to
     * mainImage. A thumbnail therefore previews its effect on a sample drawable.
     */
    private void initEffectViews(){

        this.originalThumb = (ImageView) findViewById(R.id.ef_original);
        this.originalThumb.setOnClickListener(this);
        this.effectThumb1 = (ImageView) findViewById(R.id.ef1);
        this.effectThumb1.setOnClickListener(this);
        this.effectThumb2 = (ImageView) findViewById(R.id.ef2);
        this.effectThumb2.setOnClickListener(this);
        this.effectThumb3 = (ImageView) findViewById(R.id.ef3);
        this.effectThumb3.setOnClickListener(this);
        this.effectThumb4 = (ImageView) findViewById(R.id.ef4);
        this.effectThumb4.setOnClickListener(this);
        this.effectThumb5 = (ImageView) findViewById(R.id.ef5);
        this.effectThumb5.setOnClickListener(this);
        this.effectThumb6 = (ImageView) findViewById(R.id.ef6);
        this.effectThumb6.setOnClickListener(this);
        this.effectThumb7 = (ImageView) findViewById(R.id.ef7);
        this.effectThumb7.setOnClickListener(this);
        this.effectThumb8 = (ImageView) findViewById(R.id.ef8);
        this.effectThumb8.setOnClickListener(this);
        this.effectThumb9 = (ImageView) findViewById(R.id.ef9);
        this.effectThumb9.setOnClickListener(this);
        this.effectThumb10 = (ImageView) findViewById(R.id.ef10);
        this.effectThumb10.setOnClickListener(this);
        this.effectThumb11 = (ImageView) findViewById(R.id.ef11);
        this.effectThumb11.setOnClickListener(this);
        this.effectThumb12 = (ImageView) findViewById(R.id.ef12);
        this.effectThumb12.setOnClickListener(this);
        this.effectThumb13 = (ImageView) findViewById(R.id.ef13);
        this.effectThumb13.setOnClickListener(this);
        this.effectThumb14 = (ImageView) findViewById(R.id.ef14);
        this.effectThumb14.setOnClickListener(this);
        this.effectThumb15 = (ImageView) findViewById(R.id.ef15);
        this.effectThumb15.setOnClickListener(this);
        this.effectThumb16 = (ImageView) findViewById(R.id.ef16);
        this.effectThumb16.setOnClickListener(this);
        this.effectThumb17 = (ImageView) findViewById(R.id.ef17);
        this.effectThumb17.setOnClickListener(this);
        this.effectThumb18 = (ImageView) findViewById(R.id.ef18);
        this.effectThumb18.setOnClickListener(this);
        this.effectThumb19 = (ImageView) findViewById(R.id.ef19);
        this.effectThumb19.setOnClickListener(this);
        this.effectThumb20 = (ImageView) findViewById(R.id.ef20);
        this.effectThumb20.setOnClickListener(this);
        this.effectThumb21 = (ImageView) findViewById(R.id.ef21);
        this.effectThumb21.setOnClickListener(this);
        this.effectThumb22 = (ImageView) findViewById(R.id.ef22);
        this.effectThumb22.setOnClickListener(this);

        EffectFilters.applyOriginal(this.originalThumb);
        EffectFilters.applyEffect1(this.effectThumb1);
        EffectFilters.applyEffect2(this.effectThumb2);
        EffectFilters.applyEffect3(this.effectThumb3);
        EffectFilters.applyEffect4(this.effectThumb4);
        EffectFilters.applyEffect5(this.effectThumb5);
        EffectFilters.applyEffect6(this.effectThumb6);
        EffectFilters.applyEffect7(this.effectThumb7);
        EffectFilters.applyEffect8(this.effectThumb8);
        EffectFilters.applyEffect9(this.effectThumb9);
        EffectFilters.applyEffect10(this.effectThumb10);
        EffectFilters.applyEffect11(this.effectThumb11);
        EffectFilters.applyEffect12(this.effectThumb12);
        EffectFilters.applyEffect13(this.effectThumb13);
        EffectFilters.applyEffect14(this.effectThumb14);
        EffectFilters.applyEffect15(this.effectThumb15);
        EffectFilters.applyEffect16(this.effectThumb16);
        EffectFilters.applyEffect17(this.effectThumb17);
        EffectFilters.applyEffect18(this.effectThumb18);
        EffectFilters.applyEffect19(this.effectThumb19);
        EffectFilters.applyEffect20(this.effectThumb20);
        EffectFilters.applyEffect21(this.effectThumb21);
        EffectFilters.applyEffect22(this.effectThumb22);

        // Sample pictures go on after the effect calls. The pairing of thumbnail to effect is set
        // by the calls above, not by these drawables.
        this.originalThumb.setImageResource(R.drawable.pic01);
        this.effectThumb1.setImageResource(R.drawable.pic1);
        this.effectThumb2.setImageResource(R.drawable.pic2);
        this.effectThumb3.setImageResource(R.drawable.pic3);
        this.effectThumb4.setImageResource(R.drawable.pic4);
        this.effectThumb5.setImageResource(R.drawable.pic2);
        this.effectThumb6.setImageResource(R.drawable.pic3);
        this.effectThumb7.setImageResource(R.drawable.pic4);
        this.effectThumb8.setImageResource(R.drawable.pic5);
        this.effectThumb9.setImageResource(R.drawable.pic6);
        this.effectThumb10.setImageResource(R.drawable.pic7);
        this.effectThumb11.setImageResource(R.drawable.pic8);
        this.effectThumb12.setImageResource(R.drawable.pic9);
        this.effectThumb13.setImageResource(R.drawable.pic10);
        this.effectThumb14.setImageResource(R.drawable.pic11);
        this.effectThumb15.setImageResource(R.drawable.pic12);
        this.effectThumb16.setImageResource(R.drawable.pic13);
        this.effectThumb17.setImageResource(R.drawable.pic14);
        this.effectThumb18.setImageResource(R.drawable.pic15);
        this.effectThumb19.setImageResource(R.drawable.pic16);
        this.effectThumb20.setImageResource(R.drawable.pic17);
        this.effectThumb21.setImageResource(R.drawable.pic18);
        this.effectThumb22.setImageResource(R.drawable.pic19);
    }


    /**
     * Builds a new interstitial on every call, releasing the previous one, and loads it at once.
     * The listener loads it again when the interstitial is dismissed.
     */
    private void loadInterstitialAd() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        // The placement id comes from the fb_interstitial string resource.
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onAdLoaded(Ad ad) {
            }

            // reload once the current ad is done
            public void onInterstitialDismissed(Ad ad) {
                Helon_Image_Edite.this.interstitialAd.loadAd();
            }


            // Load errors are ignored. showInterstitialAd then sees isAdLoaded as false and shows
            // nothing.
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }
        });
        this.interstitialAd.loadAd();
    }

    /**
     * Shows the ad only when one has finished loading. Otherwise it returns at once without
     * waiting or retrying.
     */
    private void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Scans every pixel and keeps the bounding box of the pixels whose alpha is above zero. It
     * returns that box as a new bitmap. Example: in a 4x3 bitmap whose only visible pixels are at
     * (1,0) and (2,2), minX=1, maxX=2, minY=0 and maxY=2. That gives a 2x3 crop starting at (1,0).
     * The cost is one getPixel call per pixel.
     */
    Bitmap cropToContent(Bitmap inBitmap) {
        int minX, minY, maxX, maxY;
        minX = inBitmap.getWidth();
        minY = inBitmap.getHeight();
        maxX = maxY = -1;
        for (int y = 0; y < inBitmap.getHeight(); y++) {
            for (int x = 0; x < inBitmap.getWidth(); x++) {
                // Alpha sits in the top 8 bits of the ARGB int. The mask strips the sign bits that
                // >> copies in for alpha values of 128 and above.
                int alpha = (inBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // If no pixel had alpha, minX is still the width and maxX is still -1. The same holds for
        // the y bounds, so this test catches an all-transparent bitmap.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(inBitmap, minX, minY, (maxX - minX) + 1,
                (maxY - minY) + 1);
    }

    /**
     * Appends to stickerIds without clearing it first, so a second call would duplicate every
     * entry. onCreate calls it once, before the adapter is built.
     */
    public void populateStickerIds(){
        stickerIds.add(R.drawable.love1);
        stickerIds.add(R.drawable.love2);
        stickerIds.add(R.drawable.love3);
        stickerIds.add(R.drawable.love4);
        stickerIds.add(R.drawable.love5);
        stickerIds.add(R.drawable.love6);
        stickerIds.add(R.drawable.love7);

        stickerIds.add(R.drawable.love9);
        stickerIds.add(R.drawable.love10);
        stickerIds.add(R.drawable.love11);
        stickerIds.add(R.drawable.love12);
        stickerIds.add(R.drawable.love13);
        stickerIds.add(R.drawable.love14);
        stickerIds.add(R.drawable.love15);
        stickerIds.add(R.drawable.love16);
        stickerIds.add(R.drawable.love17);
        stickerIds.add(R.drawable.love18);

        stickerIds.add(R.drawable.text_17);
        stickerIds.add(R.drawable.text_18);
        stickerIds.add(R.drawable.text_19);
        stickerIds.add(R.drawable.text_20);
        stickerIds.add(R.drawable.text_21);
        stickerIds.add(R.drawable.text_22);
        stickerIds.add(R.drawable.text_23);
        stickerIds.add(R.drawable.text_24);
        stickerIds.add(R.drawable.text_25);
        stickerIds.add(R.drawable.text_26);
        stickerIds.add(R.drawable.text_27);
        stickerIds.add(R.drawable.text_sticker02);
        stickerIds.add(R.drawable.text_sticker04);
        stickerIds.add(R.drawable.text_sticker05);
        stickerIds.add(R.drawable.text_sticker06);
        stickerIds.add(R.drawable.text_sticker07);
        stickerIds.add(R.drawable.text_sticker08);
        stickerIds.add(R.drawable.text_sticker09);
        stickerIds.add(R.drawable.text_sticker10);
        stickerIds.add(R.drawable.text_sticker11);
        stickerIds.add(R.drawable.text_sticker12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            // Request code 1 matches the adjust screen started from ll_Adjust. resultCode is not
            // checked, so the image is always replaced with AppConfig.adjustBitmap when that
            // screen returns. The snapshot already holds the effect, so its filter comes off.
            case 1:
                mainImage.setImageBitmap(AppConfig.adjustBitmap);
                mainImage.clearColorFilter();
                break;
        }
    }



    /**
     * The fade pair replaces the default transition for the finishing activity. finish then ends
     * the screen, even in cases where super only handled something else.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Each case returns right away, so an id that is not listed does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the sticker panel with a downward slide and brings the main toolbar back.
            // addSticker also reaches this case by passing hlBackButton.
            case R.id.HlBack:
                this.animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                this.mainStickerLayout.setVisibility(View.GONE);
                this.mainStickerLayout.startAnimation(this.animation);
                this.mainToolbar.setVisibility(View.VISIBLE);
                return;

            // Opens the sticker panel in place of the main toolbar.
            case R.id.sticker:
                this.animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                this.mainStickerLayout.setVisibility(View.VISIBLE);
                this.mainStickerLayout.startAnimation(this.animation);
                this.mainToolbar.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                this.overlayLayout.setVisibility(View.GONE);
                return;

            // FLmain is the id of mainFrame, which makes this a tap on the photo area itself.
            case R.id.FLmain:
                this.editCallback.clearEdit();
                return;

            // Edit mode is cleared before capture so the sticker view is drawn out of edit mode.
            // AppConfig.finalBitmap and AppConfig.savedImagePath are both set before the share
            // screen starts. When the picture cannot be written, an error shows and the editor stays.
            case R.id.save:
                this.editCallback.clearEdit();
                AppConfig.finalBitmap = captureView(this.mainFrame);
                if (!saveImageToCache(AppConfig.finalBitmap)) {
                    Toast.makeText(this, getString(R.string.text_error), Toast.LENGTH_LONG).show();
                    return;
                }
                startActivity(new Intent(this, Helon_ShareActivity.class));
                finish();
                showInterstitialAd();
                return;

            // Each effect case applies to mainImage the same EffectFilters call that
            // initEffectViews gave to its thumbnail.
            case R.id.ef_original:EffectFilters.applyOriginal(this.mainImage);
                return;
            case R.id.ef1:
                EffectFilters.applyEffect1(this.mainImage);
                return;
            case R.id.ef2:
                EffectFilters.applyEffect2(this.mainImage);
                return;
            case R.id.ef3:
                EffectFilters.applyEffect3(this.mainImage);
                return;
            case R.id.ef4:
                EffectFilters.applyEffect4(this.mainImage);
                return;
            case R.id.ef5:
                EffectFilters.applyEffect5(this.mainImage);
                return;
            case R.id.ef6:
                EffectFilters.applyEffect6(this.mainImage);
                return;
            case R.id.ef7:
                EffectFilters.applyEffect7(this.mainImage);
                return;
            case R.id.ef8:
                EffectFilters.applyEffect8(this.mainImage);
                return;
            case R.id.ef9:
                EffectFilters.applyEffect9(this.mainImage);
                return;
            case R.id.ef10:
                EffectFilters.applyEffect10(this.mainImage);
                return;
            case R.id.ef11:
                EffectFilters.applyEffect11(this.mainImage);
                return;
            case R.id.ef12:
                EffectFilters.applyEffect12(this.mainImage);
                return;
            case R.id.ef13:
                EffectFilters.applyEffect13(this.mainImage);
                return;
            case R.id.ef14:
                EffectFilters.applyEffect14(this.mainImage);
                return;
            case R.id.ef15:
                EffectFilters.applyEffect15(this.mainImage);
                return;
            case R.id.ef16:
                EffectFilters.applyEffect16(this.mainImage);
                return;
            case R.id.ef17:
                EffectFilters.applyEffect17(this.mainImage);
                return;
            case R.id.ef18:
                EffectFilters.applyEffect18(this.mainImage);
                return;
            case R.id.ef19:
                EffectFilters.applyEffect19(this.mainImage);
                return;
            case R.id.ef20:
                EffectFilters.applyEffect20(this.mainImage);
                return;
            case R.id.ef21:
                EffectFilters.applyEffect21(this.mainImage);
                return;
            case R.id.ef22:
                EffectFilters.applyEffect22(this.mainImage);
                return;

            // Toggles the effect panel. Opening it also shows the toolbar and hides the sticker
            // and overlay panels. Closing it only slides the effect panel down. Either way,
            // sticker editing ends.
            case R.id.effect:
                if (this.effectLayout.getVisibility() == View.GONE) {
                    this.animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                    this.effectLayout.setVisibility(View.VISIBLE);
                    this.effectLayout.startAnimation(this.animation);
                    this.mainToolbar.setVisibility(View.VISIBLE);
                    this.mainStickerLayout.setVisibility(View.GONE);
                    this.overlayLayout.setVisibility(View.GONE);
                } else {
                    this.animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                    this.effectLayout.setVisibility(View.GONE);
                    this.effectLayout.startAnimation(this.animation);
                }
                this.editCallback.clearEdit();
                return;



            case R.id.ll_Adjust:
                // Only the image area is captured, so stickers in mainFrame stay out of the bitmap
                // handed to the adjust screen. Request code 1 is the one handled in
                // onActivityResult.
                AppConfig.adjustBitmap = captureView(this.bitmapFrame);
                startActivityForResult(new Intent(this, Helon_AdjustActivity.class), 1);
                this.overlayLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                this.mainStickerLayout.setVisibility(View.GONE);
                return;


        }
    }

    /**
     * mainFrame and mainImage are looked up before initMainViews runs, which that method requires.
     * stickerIds is filled before the grid adapter wraps it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__edite);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener());


        Display display = getWindowManager().getDefaultDisplay();

        this.mainFrame = (FrameLayout) findViewById(R.id.FLmain);
        this.mainImage = (ImageView) findViewById(R.id.main_image);

        // Width and height both take the display width, which makes the frame square. For example,
        // a display 1080 pixels wide gives a centered 1080x1080 frame, and stickers later get a
        // third of that.
        this.mainFrame.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), display.getWidth(), Gravity.CENTER));

        this.imageUri = Uri.parse(AppConfig.imageUri);
        this.mainImage.setImageURI(this.imageUri);

        initMainViews();

        initEffectViews();

        populateStickerIds();
        // Resource id 0 is acceptable here only because getView is overridden and never inflates
        // anything. A recycled convertView just gets its drawable swapped.
        this.stickerGrid.setAdapter(new ArrayAdapter<Integer>(this, 0, stickerIds) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView sticker = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                sticker.setImageResource(getItem(position));
                return sticker;
            }
        });
        this.stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes stickerIds directly, which relies on the adapter being
                // backed by this same list.
                addSticker(stickerIds.get(position));
            }
        });
    }

    /**
     * Puts the sticker in the middle of the photo as the one being edited, then closes the panel.
     */
    private void addSticker(int resId) {
        // The previous sticker leaves edit mode before editView is replaced. After the swap the
        // callback can no longer reach it.
        this.editCallback.clearEdit();
        this.editView = new StickerView(this, resId);
        // Sticker side is a third of the frame width. A 1080-pixel frame gives a 360x360 sticker
        // centered in the frame.
        int size = this.mainFrame.getWidth() / 3;
        this.mainFrame.addView(this.editView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        this.editView.setInEdit(true);
        this.stickerViews.add(this.editView);
        // Reuses the HlBack case to close the sticker panel and show the toolbar again.
        onClick(this.hlBackButton);
    }


    /**
     * Before the first sticker, editView is null, so clearEdit does nothing.
     */
    class ResetEditCallback implements EditCallback {

        @Override
        public void clearEdit() {

            if (Helon_Image_Edite.this.editView != null) {
                Helon_Image_Edite.this.editView.setInEdit(false);
            }
        }
    }

    @Override
    protected void onResume() {
        // A fresh ad is requested on every resume. That includes the first start and the return
        // from the adjust screen.
        loadInterstitialAd();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // System.gc is only a request to the runtime. It does not guarantee that anything is
        // collected.
        System.gc();
        super.onDestroy();
    }
}
