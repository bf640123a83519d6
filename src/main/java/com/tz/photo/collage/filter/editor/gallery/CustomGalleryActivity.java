/*
 * Shows every image under the public Pictures and DCIM folders in a grid and lets the user toggle
 * picks, which are kept in picked and dimmed by the shared adapter. A tap unpicks a picked path,
 * or adds an unpicked one while fewer than max are picked. Done returns the paths as "result" only
 * once at least min are picked, and otherwise shows a toast.
 */
package com.tz.photo.collage.filter.editor.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tz.photo.collage.filter.editor.R;
import com.tz.photo.collage.filter.editor.utils.ImageUtils;

import java.util.ArrayList;

/** Picks between KEY_LIMIT_MIN_IMAGE and KEY_LIMIT_MAX_IMAGE images and returns their paths as "result". */
public class CustomGalleryActivity extends AppCompatActivity {
    public static boolean isScrap;
    private final ArrayList<String> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // A limit the caller leaves out defaults to 1 for the minimum and 9 for the maximum.
        int min = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);
        int max = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 9);
        ArrayList<String> images = ImageUtils.listImages(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        ArrayAdapter<String> adapter = ImageUtils.thumbnails(this, images, picked);
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position);
            // remove returns true for a picked path, so that tap only unpicks it; a new pick is
            // ignored once max is reached, so with max 2 a third tap does nothing.
            if (!picked.remove(path) && picked.size() < max) {
                picked.add(path);
            }
            // The adapter reads picked in each getView, so redrawing refreshes the dimming.
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.done).setOnClickListener(v -> {
            if (picked.size() < min) {
                Toast.makeText(this, "Pick at least " + min, Toast.LENGTH_SHORT).show();
            } else {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
                finish();
            }
        });
    }
}
