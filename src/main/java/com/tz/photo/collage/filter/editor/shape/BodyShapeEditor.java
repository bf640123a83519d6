package com.tz.photo.collage.filter.editor.shape;

import androidx.appcompat.app.AppCompatActivity;

public class BodyShapeEditor extends AppCompatActivity {
}
