/* Stand-in for an image editor library (not served here). */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;

public class EditImageActivity extends Activity {
    public static void start(Activity context, String inPath, String outPath, int requestCode) {
        context.startActivityForResult(new Intent(context, EditImageActivity.class), requestCode);
    }
}
