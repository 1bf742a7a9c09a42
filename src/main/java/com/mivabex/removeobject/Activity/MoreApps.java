package com.mivabex.removeobject.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.b.a.b;
import com.mivabex.removeobject.R;

public class MoreApps extends Activity {
    ImageView pipCameraIcon, dslrBlurIcon, emojiContactIcon;
    Button exitButton, cancelButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        pipCameraIcon = (ImageView) findViewById(R.id.imageView1);
        dslrBlurIcon = (ImageView) findViewById(R.id.imageView2);
        emojiContactIcon = (ImageView) findViewById(R.id.imageView3);

        exitButton = (Button) findViewById(R.id.exit);
        cancelButton = (Button) findViewById(R.id.cancel);

        // A market: Uri needs an installed app that handles it; without one, startActivity throws
        // ActivityNotFoundException.
        pipCameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + "com.sampledev.pipcamera"));
                startActivity(intent);
            }
        });
        dslrBlurIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + "com.sampledev.dslrblurcamera"));
                startActivity(intent);
            }
        });
        emojiContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + "com.sampledev.emojicontact"));
                startActivity(intent);
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish comes first, then a HOME Intent with FLAG_ACTIVITY_NEW_TASK brings the
                // launcher to the front.
                finish();
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whatever activity opened this one.
                finish();
            }
        });

        // These calls run on every onCreate in this order, so the options and the callback are
        // passed before the calls that take this activity.
        b.b_2 options = new b.b_2(7, 5);
        options.a(R.string.my_own_title);
        options.b(R.string.my_own_message);
        b.a(options);

        // Rating dialog callbacks do nothing
        b.a(new b.a() {
            @Override
            public void c() {
            }

            @Override
            public void b() {
            }

            @Override
            public void a() {
            }
        });
        b.a(this);

        b.a(this, R.style.MyAlertDialogStyle2);
    }
}
