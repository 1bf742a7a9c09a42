/*
 * Splash and home screen. In onCreate it may open onboarding, asks for storage access on Android
 * 6.0 and later, switches to fullscreen, wires four image buttons, and starts a banner ad and an
 * interstitial ad. One onClick turns each button into an Intent: the editor home screen, the store
 * page, a share chooser or a developer page. That Intent is started by a single startActivity call
 * at the end. Back opens MoreApps instead of finishing. onDestroy releases both ads created in
 * onCreate, so it relies on onCreate having run to its end.
 */
package com.mivabex.removeobject.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mivabex.removeobject.R;
import com.mivabex.removeobject.app.AppInfo;

public class Helon_Splash_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The simple class name serves as the log tag for the interstitial callbacks.
     */
    private final String tag = Helon_Splash_Activity.class.getSimpleName();
    ImageView startButton;
    ImageView rateButton;
    ImageView shareButton;
    ImageView moreButton;

    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private AppInfo appHelper;

    /**
     * Must run after setContentView, or findViewById returns null. All four buttons share this
     * activity as their listener, so these ids must match the cases in onClick.
     */
    private void initViews() {
        startButton = (ImageView) findViewById(R.id.start);
        startButton.setOnClickListener(this);
        rateButton = (ImageView) findViewById(R.id.btnrate);
        shareButton = (ImageView) findViewById(R.id.btnshare);
        moreButton = (ImageView) findViewById(R.id.btnmore);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    /**
     * Builds a new interstitial on every call and replaces the field. The onAdLoaded callback shows
     * this same instance as soon as it runs.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                // This reads the field, not the ad parameter, so if loadInterstitialAd ran again
                // before this callback, the newest instance is the one shown.
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is only logged; nothing retries it.
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(tag, "Interstitial ad dismissed.");
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity stays on the stack and MoreApps opens on top of
        // it.
        startActivity(new Intent(this, MoreApps.class));
    }

    @Override
    public void onClick(View v) {
        // Every case either assigns i or returns, so the single startActivity after the switch
        // always gets an Intent.
        Intent i;
        switch (v.getId()) {
            case R.id.start:
                i = new Intent(this, MainActivity.class);
                break;
            case R.id.btnrate:
                i = new Intent(Intent.ACTION_VIEW);
                // getPackageName keeps the store link pointing at whatever package is installed,
                // e.g. details?id=com.mivabex.removeobject.
                i.setData(Uri.parse("market://details?id=" + getPackageName()));
                break;
            case R.id.btnshare:
                i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shareSubject));
                // Wrapping the send Intent in a chooser makes the user pick a target app on each
                // share instead of using a remembered default.
                i = Intent.createChooser(i, "Share");
                break;
            case R.id.btnmore:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                break;
            default:
                // Clicks from any other view id start nothing.
                return;
        }
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Onboarding shows until its "get started" is pressed.
        if (!getSharedPreferences("WIPE_OUT", MODE_PRIVATE).getBoolean("GET_STARTED", false))
            startActivity(new Intent(this, StartActivity.class));
        // Storage access
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions are requested together when either one is missing. Request code 10
            // identifies this request in the permission result callback.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissions,
                        10);
            }
        }

        // Setting FLAG_FULLSCREEN on the window hides the status bar while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appHelper = AppInfo.getInstance(this);
        initViews();

        // The banner goes into banner_container from activity_splash; BANNER_HEIGHT_50 gives it a
        // fixed 50dp height.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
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
        // Request an ad
        bannerAd.loadAd();

        // Loading starts last. Because of the listener above, the interstitial pops over this
        // screen as soon as it loads.
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Both fields are assigned only in onCreate. The ads release their resources here, before
        // super.onDestroy.
        bannerAd.destroy();
        interstitialAd.destroy();
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
