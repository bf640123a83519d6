/*
 * Lists the pictures saved under OUTPUT_COLLAGE_FOLDER in a thumbnail grid, newest first, in the
 * order listImages sorts them, and shows the empty view only when none are found.
 */
package com.tz.photo.collage.filter.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.tz.photo.collage.filter.editor.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/** The pictures the app saved, newest first. */
public class CreationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        ArrayList<String> creations = ImageUtils.listImages(new File(ImageUtils.OUTPUT_COLLAGE_FOLDER));
        GridView grid = findViewById(R.id.grid);
        // An empty picked list means no thumbnail is dimmed.
        grid.setAdapter(ImageUtils.thumbnails(this, creations, new ArrayList<>()));
        findViewById(R.id.empty).setVisibility(creations.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
