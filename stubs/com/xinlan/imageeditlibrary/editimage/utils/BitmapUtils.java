/* Stand-in for an image editor library's bitmap helper (not served here). */
package com.xinlan.imageeditlibrary.editimage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    public static Bitmap getSampledBitmap(String path, int width, int height, Context context) {
        return BitmapFactory.decodeFile(path);
    }
}
