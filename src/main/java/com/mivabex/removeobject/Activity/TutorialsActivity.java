/*
 * Menu of three tutorials. Each entry opens its own video activity, and the back image finishes.
 * initViews looks up the views and makes this activity their single click listener, and it runs
 * from both onCreate and onResume.
 */
package com.mivabex.removeobject.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivabex.removeobject.R;

public class TutorialsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    LinearLayout tutorialButton1;
    LinearLayout tutorialButton2;
    LinearLayout tutorialButton3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        initViews();
    }
    /**
     * The ids found here must match the cases in onClick, and the layout must contain each one, or
     * findViewById returns null.
     */
    private void initViews(){
        tutorialButton1 = (LinearLayout)findViewById(R.id.for1);
        tutorialButton1.setOnClickListener(this);
        tutorialButton2 = (LinearLayout)findViewById(R.id.for2);
        tutorialButton2.setOnClickListener(this);
        tutorialButton3 = (LinearLayout)findViewById(R.id.for3);
        tutorialButton3.setOnClickListener(this);
        backButton = (ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        // Each tutorial activity is started on top of this one, so pressing back there returns
        // here.
        switch (v.getId()){
            case R.id.for1:
                intent = new Intent(TutorialsActivity.this,RemoveObjectTutorialsActivity.class);
                startActivity(intent);
                break;
            case R.id.for2:
                intent = new Intent(TutorialsActivity.this,RemoveQuickTutorialsActivity.class);
                startActivity(intent);
                break;
            case R.id.for3:
                intent = new Intent(TutorialsActivity.this,ClonetTutorialsActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running initViews again repeats the lookups. setOnClickListener replaces the earlier
        // listener, so each view still has exactly one.
        initViews();
    }
}
