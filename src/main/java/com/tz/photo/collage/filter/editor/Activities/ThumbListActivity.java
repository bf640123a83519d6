package com.tz.photo.collage.filter.editor.Activities;

import androidx.appcompat.app.AppCompatActivity;

public class ThumbListActivity extends AppCompatActivity {
}
