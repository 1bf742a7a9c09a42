/*
 * Lists the .jpeg files in the save folder on external storage, sorts them by modification time
 * with the newest first, and shows them as square thumbnails in a grid. The list is read once in
 * onCreate, so files saved while the screen lives appear only when it is opened again. A tap
 * stores the file's path in AppConfig.savedImagePath before starting the share screen, which reads
 * it as it starts.
 */
package com.mivabex.removeobject.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.mivabex.removeobject.R;
import com.mivabex.removeobject.Subfile.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The pictures saved under AppConfig.folderName, newest first. A tap opens one on the share screen.
 */
public class Helon_MyCreation extends AppCompatActivity implements AdapterView.OnItemClickListener {
    List<File> creations = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // listFiles gives null when the folder is missing or cannot be read, and the loop treats
        // that as no files; the suffix test is case-sensitive.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName).listFiles();
        for (File file : saved == null ? new File[0] : saved)
            if (file.getName().endsWith(".jpeg"))
                creations.add(file);
        Collections.sort(creations, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a reverses the order, putting later times first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        GridView grid = (GridView) findViewById(R.id.creation_grid);
        grid.setEmptyView(findViewById(R.id.creation_empty));
        grid.setAdapter(new ArrayAdapter<File>(this, 0, creations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView thumb = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                // Each side is a third of the grid's width, so a 1080-pixel grid gets 360-pixel
                // squares.
                thumb.setLayoutParams(new GridView.LayoutParams(parent.getWidth() / 3, parent.getWidth() / 3));
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of each side, a sixteenth of the pixels, which is enough
                // for a thumbnail.
                options.inSampleSize = 4;
                thumb.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
                return thumb;
            }
        });
        grid.setOnItemClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppConfig.savedImagePath = creations.get(position).getPath();
        startActivity(new Intent(this, Helon_ShareActivity.class));
    }
}
