/*
 * Shows Utils.mBitmap and, whenever the seek bar moves, rebuilds a reshaped copy from that same
 * source, shows it, and keeps it in shaped for the save button. Each change starts again from the
 * source, so moves never add up, and until the bar moves shaped is the source itself.
 */
package com.tz.photo.collage.filter.editor.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.tz.photo.collage.filter.editor.R;
import com.tz.photo.collage.filter.editor.utils.ImageUtils;
import com.tz.photo.collage.filter.editor.utils.Utils;

/** Slims or widens the middle third of Utils.mBitmap across its width. */
public class BodyShapeEditor extends AppCompatActivity {
    private Bitmap shaped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        ImageView picture = findViewById(R.id.picture);
        shaped = Utils.mBitmap;
        picture.setImageBitmap(shaped);
        SeekBar seek = findViewById(R.id.seek);
        seek.setVisibility(View.VISIBLE);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shaped = reshape(Utils.mBitmap, progress);
                picture.setImageBitmap(shaped);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.save).setOnClickListener(v -> ImageUtils.save(this, shaped));
    }

    /** Progress 50 keeps the width; 0 halves the middle third and 100 makes it half as wide again. */
    static Bitmap reshape(Bitmap source, int progress) {
        int width = source.getWidth(), height = source.getHeight(), third = width / 3;
        // The middle band's new width is third × (50 + progress) / 100, so with third 300 progress
        // 0 gives 150, progress 50 gives 300, and progress 100 gives 450.
        int middle = third * (50 + progress) / 100;
        // The result is narrower or wider by middle − third, and the two outer parts keep their
        // source widths.
        Bitmap result = Bitmap.createBitmap(width - third + middle, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, new Rect(0, 0, third, height), new Rect(0, 0, third, height), null);
        // Only this band is stretched or squeezed horizontally; its height never changes.
        canvas.drawBitmap(source, new Rect(third, 0, 2 * third, height), new Rect(third, 0, third + middle, height), null);
        // The right part runs to the result's edge, so it also carries the width % 3 pixels left
        // over from the thirds.
        canvas.drawBitmap(source, new Rect(2 * third, 0, width, height), new Rect(third + middle, 0, result.getWidth(), height), null);
        return result;
    }
}
