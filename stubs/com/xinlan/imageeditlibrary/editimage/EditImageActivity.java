/* Stand-in for an image editor library (not served here): shows the picture and saves it unchanged. */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class EditImageActivity extends Activity {
    public static void start(Activity context, String inPath, String outPath, int requestCode) {
        Intent intent = new Intent(context, EditImageActivity.class)
                .putExtra("file_path", inPath).putExtra("extra_output", outPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap picture = BitmapFactory.decodeFile(getIntent().getStringExtra("file_path"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Unlike the library's editor, this stub offers no editing tools: Save writes the decoded
        // picture out unchanged.
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> {
            try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra("extra_output"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                setResult(RESULT_OK);
                finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        root.addView(save);
        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        root.addView(image);
        setContentView(root);
    }
}
