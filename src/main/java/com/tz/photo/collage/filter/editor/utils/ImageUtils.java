package com.tz.photo.collage.filter.editor.utils;

import android.os.Environment;

import java.io.File;

public class ImageUtils {
    public static final String OUTPUT_COLLAGE_FOLDER = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoCollageEditor").getAbsolutePath();
}
