/*
 * Shows the quick-removal tutorial: the raw video quick plays in a VideoView and repeats until the
 * user taps back, which finishes the activity. Playback starts right after the Uri is set, and a
 * prepared-listener makes the player loop.
 */
package com.mivabex.removeobject.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.mivabex.removeobject.R;

public class RemoveQuickTutorialsActivity extends AppCompatActivity implements View.OnClickListener {
    VideoView videoView;
    ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_quick_tutorials);
        setupVideo();
    }
    private void setupVideo() {
        backButton = (ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // The URI names the raw resource by its generated integer id under this app's package, so
        // it follows the installed package name.
        String videoURI = "android.resource://" + getPackageName() + "/" + R.raw.quick;
        videoView = (VideoView)findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(videoURI));
        videoView.start();

        // Looping can only be set on the MediaPlayer handed to onPrepared, so it is applied there
        // rather than right after start.
        videoView.setOnPreparedListener(new LoopOnPreparedListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Sets the prepared player to loop forever, so the short clip replays without user input.
     */
    class LoopOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.setLooping(true);
        }
    }
    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
