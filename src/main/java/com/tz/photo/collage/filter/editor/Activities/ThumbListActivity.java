/*
 * Asks the gallery for photos, then draws them into one bitmap kept in picture, which the save
 * button writes out. onCreate opens the gallery with pick limits taken from the launching intent's
 * extras. onActivityResult uses the same extras to send the returned paths to grid, pip or page,
 * and frameImage is checked before methodType. Any result other than OK finishes the activity.
 */
package com.tz.photo.collage.filter.editor.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tz.photo.collage.filter.editor.R;
import com.tz.photo.collage.filter.editor.gallery.CustomGalleryActivity;
import com.tz.photo.collage.filter.editor.utils.ImageUtils;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * Makes one picture from photos picked in the gallery: with frameImage a collage grid of 2 to 9,
 * with methodType 2 a PIP of one, with methodType 1 a scrapbook page of 1 to 9.
 */
public class ThumbListActivity extends AppCompatActivity {
    /**
     * SIZE is the output width in pixels, GAP pads each grid cell and rims the PIP frame, and
     * MARGIN borders the scrapbook page and separates its photos.
     */
    private static final int PICK_REQUEST = 1, SIZE = 1080, GAP = 8, MARGIN = 32;
    /**
     * The last built picture; it stays null until a gallery result has been drawn.
     */
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        // The lambda reads picture at click time, so it saves whatever onActivityResult drew last.
        findViewById(R.id.save).setOnClickListener(v -> ImageUtils.save(this, picture));
        // After recreation the gallery has already been opened, so it is not opened a second time.
        if (savedInstanceState == null) {
            // The minimum is 2 for a collage and 1 otherwise, and the maximum is 1 for PIP and 9
            // otherwise, which matches what grid, pip and page expect.
            Intent intent = new Intent(this, CustomGalleryActivity.class)
                    .putExtra("KEY_LIMIT_MIN_IMAGE", getIntent().getBooleanExtra("frameImage", false) ? 2 : 1)
                    .putExtra("KEY_LIMIT_MAX_IMAGE", getIntent().getIntExtra("methodType", 0) == 2 ? 1 : 9);
            startActivityForResult(intent, PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel closes the maker instead of leaving it with nothing to show.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("result");
        if (getIntent().getBooleanExtra("frameImage", false)) {
            picture = grid(paths);
        } else if (getIntent().getIntExtra("methodType", 0) == 2) {
            picture = pip(paths.get(0));
        } else {
            picture = page(paths);
        }
        ((ImageView) findViewById(R.id.picture)).setImageBitmap(picture);
    }

    private Bitmap grid(ArrayList<String> paths) {
        // Columns are the square root of the count rounded up, and rows are the count divided by
        // columns rounded up: 2 photos give 2 by 1, 5 give 3 by 2, and 9 give 3 by 3.
        int columns = (int) Math.ceil(Math.sqrt(paths.size()));
        int rows = (paths.size() + columns - 1) / columns, cell = SIZE / columns;
        // The bitmap is built from whole cells, so with 2 columns it is 1080 by 540, and with 7
        // columns any remainder of 1080 / 7 is dropped.
        Bitmap result = Bitmap.createBitmap(cell * columns, cell * rows, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < paths.size(); i++) {
            Bitmap photo = BitmapUtils.getSampledBitmap(paths.get(i), cell, cell, this);
            // A centred square is cut from each photo so it fills the cell without stretching: a
            // 60 by 40 photo gives side 40, left 10 and top 0.
            int side = Math.min(photo.getWidth(), photo.getHeight());
            int left = (photo.getWidth() - side) / 2, top = (photo.getHeight() - side) / 2;
            // Cells fill row by row, so index 4 with 3 columns lands in column 1 of row 1.
            int x = i % columns * cell, y = i / columns * cell;
            canvas.drawBitmap(photo, new Rect(left, top, left + side, top + side),
                    new Rect(x + GAP, y + GAP, x + cell - GAP, y + cell - GAP), null);
        }
        return result;
    }

    private Bitmap pip(String path) {
        // The result takes the decoded photo's size, not SIZE.
        Bitmap photo = BitmapUtils.getSampledBitmap(path, SIZE, SIZE, this);
        int width = photo.getWidth(), height = photo.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        Paint faded = new Paint();
        // Alpha 90 of 255 fades the full-size background over the white fill.
        faded.setAlpha(90);
        canvas.drawBitmap(photo, 0, 0, faded);
        // The frame spans the middle three fifths of each side: for a 1000 by 800 photo it runs
        // from 200,160 to 800,640, which keeps the aspect ratio.
        Rect frame = new Rect(width / 5, height / 5, width * 4 / 5, height * 4 / 5);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        // The white rectangle, GAP larger on each side, is drawn before the photo, so only a rim
        // of it stays visible around the frame.
        canvas.drawRect(frame.left - GAP, frame.top - GAP, frame.right + GAP, frame.bottom + GAP, white);
        canvas.drawBitmap(photo, null, frame, null);
        return result;
    }

    private Bitmap page(ArrayList<String> paths) {
        // Each photo is scaled to the inner width, and the height starts at one margin and grows
        // by each scaled height plus a margin.
        int inner = SIZE - 2 * MARGIN, height = MARGIN;
        ArrayList<Bitmap> photos = new ArrayList<>();
        for (String path : paths) {
            Bitmap photo = BitmapUtils.getSampledBitmap(path, inner, SIZE, this);
            photos.add(photo);
            // A decoded 600 by 400 photo at inner width 1016 adds 400 × 1016 / 600 = 677 pixels,
            // because integer division drops the fraction.
            height += photo.getHeight() * inner / photo.getWidth() + MARGIN;
        }
        Bitmap result = Bitmap.createBitmap(SIZE, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(0xFFFFF8E1);
        int y = MARGIN;
        for (Bitmap photo : photos) {
            // This is the same formula as the first pass, so the last photo ends exactly one
            // margin above the bottom.
            int photoHeight = photo.getHeight() * inner / photo.getWidth();
            canvas.drawBitmap(photo, null, new Rect(MARGIN, y, MARGIN + inner, y + photoHeight), null);
            y += photoHeight + MARGIN;
        }
        return result;
    }
}
