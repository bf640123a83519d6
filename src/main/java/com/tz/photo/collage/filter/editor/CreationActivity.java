package com.tz.photo.collage.filter.editor;

import androidx.appcompat.app.AppCompatActivity;

public class CreationActivity extends AppCompatActivity {
}
