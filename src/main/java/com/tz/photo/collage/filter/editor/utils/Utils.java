package com.tz.photo.collage.filter.editor.utils;

import android.graphics.Bitmap;

public class Utils {
    /** Hands the picked picture to BodyShapeEditor. */
    public static Bitmap mBitmap;
}
