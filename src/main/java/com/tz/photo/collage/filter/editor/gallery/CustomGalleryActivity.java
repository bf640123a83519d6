package com.tz.photo.collage.filter.editor.gallery;

import androidx.appcompat.app.AppCompatActivity;

public class CustomGalleryActivity extends AppCompatActivity {
    public static boolean isScrap;
}
