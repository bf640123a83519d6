/*
 * listImages walks folders recursively and sorts the matching files newest first. thumbnails
 * builds a grid adapter that decodes each thumbnail and dims the picked paths. save writes a
 * bitmap as PNG into OUTPUT_COLLAGE_FOLDER, which CreationActivity lists. The gallery uses
 * listImages and thumbnails together with its picked list.
 */
package com.tz.photo.collage.filter.editor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.tz.photo.collage.filter.editor.R;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    /**
     * A subfolder of the public Pictures directory, written by save and read by CreationActivity.
     */
    public static final String OUTPUT_COLLAGE_FOLDER = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoCollageEditor").getAbsolutePath();
    private static final int THUMB_SIZE = 240;

    /** The paths of the image files under the folders, walked as files, newest first. */
    public static ArrayList<String> listImages(File... folders) {
        ArrayList<File> found = new ArrayList<>();
        for (File folder : folders) {
            collectImages(folder, found);
        }
        // Sorting after all folders are walked merges them into one order, and comparing b before
        // a puts the larger lastModified first.
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<String> paths = new ArrayList<>();
        for (File file : found) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void collectImages(File folder, ArrayList<File> found) {
        File[] children = folder.listFiles();
        // listFiles gives null for a missing or unreadable folder, which is then skipped.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectImages(child, found);
            } else if (child.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp)")) {
                found.add(child);
            }
        }
    }

    /** Square thumbnails of the images; the picked ones are dimmed. */
    public static ArrayAdapter<String> thumbnails(Context context, List<String> paths, List<String> picked) {
        return new ArrayAdapter<String>(context, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused, but every property is set again so no earlier row's
                // image or alpha carries over.
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
                view.setLayoutParams(new AbsListView.LayoutParams(THUMB_SIZE, THUMB_SIZE));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageBitmap(BitmapUtils.getSampledBitmap(paths.get(position), THUMB_SIZE, THUMB_SIZE, context));
                // Picked paths draw at 40 percent opacity; the check uses the live list, so
                // notifyDataSetChanged after a change is enough.
                view.setAlpha(picked.contains(paths.get(position)) ? 0.4f : 1f);
                return view;
            }
        };
    }

    /** Writes the picture as PNG into OUTPUT_COLLAGE_FOLDER under a date-time name, as the home screen names files. */
    public static void save(Context context, Bitmap picture) {
        File folder = new File(OUTPUT_COLLAGE_FOLDER);
        folder.mkdirs();
        // Colons become dashes in the name, and names only go down to the second, so two saves
        // within one second write the same file.
        File file = new File(folder, DateTimeUtils.getCurrentDateTime().replaceAll(":", "-").concat(".png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(context, R.string.savesuccess, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
