/*
 * Onboarding pager with three pages. Each page loops a bundled raw video under a title, and a dots
 * indicator follows the ViewPager. onResume refills the title list before creating the adapter,
 * because instantiateItem reads titles by page position. getStarted saves GET_STARTED as true in
 * the WIPE_OUT preferences and finishes, and the splash screen checks that flag before opening
 * this activity.
 */
package com.mivabex.removeobject.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.mivabex.removeobject.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity {
    /**
     * Index i in this list titles video i in videoResIds: objectRemoval with remove, objectQuick
     * with quick, objectClone with clone.
     */
    List<String> titles;
    ViewPager viewPager;
    DotsIndicator dotsIndicator;
    VideoPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        dotsIndicator = (DotsIndicator) findViewById(R.id.dots_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * Has the public void name(View) shape that android:onClick requires. apply writes the flag
     * asynchronously and then finishes at once.
     */
    public void getStarted(View view){
        SharedPreferences.Editor editor = getSharedPreferences("WIPE_OUT", MODE_PRIVATE).edit();
        editor.putBoolean("GET_STARTED", true);
        editor.apply();
        finish();
    }

    @Override
    protected void onResume() {
        // A new list and a new adapter are made on each resume, so the pages and their videos are
        // rebuilt when the user returns.
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.objectRemoval));
        titles.add(getResources().getString(R.string.objectQuick));
        titles.add(getResources().getString(R.string.objectClone));

        pagerAdapter = new VideoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        dotsIndicator.setViewPager(viewPager);
        super.onResume();
    }

    class VideoPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        /**
         * getCount returns this array's length, three, and titles also holds three entries, so
         * titles.get(position) stays in range.
         */
        int[] videoResIds = {R.raw.remove,R.raw.quick,R.raw.clone};

        public VideoPagerAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public int getCount() {
            return this.videoResIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.pager_item,container,false);
            VideoView videoView = (VideoView)view.findViewById(R.id.videoView);
            TextView textView = (TextView)view.findViewById(R.id.textView);
            String uriResourceStr = "android.resource://" + getPackageName() + "/" + videoResIds[position];
            videoView.setVideoURI(Uri.parse(uriResourceStr));
            videoView.start();
            videoView.setOnPreparedListener(new LoopingPreparedListener());
            textView.setText(titles.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view, so it can be cast and removed directly.
            container.removeView((View) object);
        }

        class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
