package com.tz.photo.collage.filter.editor.Activities;

/** The scrapbook page maker: ThumbListActivity with methodType 1. */
public class ScrapBookActivity extends ThumbListActivity {
}
