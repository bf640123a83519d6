/*
 * Drives each photo job from the home screen through the gallery result to its output. It covers
 * the photo editor's launch and save toast, the PIP screen opened after a permission answer,
 * body-shape decoding, and the gallery's pick limits. It also checks that the collage, PIP and
 * scrapbook makers save files that then appear in CreationActivity. Photos are real PNG files
 * written into the emulated public folders, and gallery results are built with picked.
 */
package com.tz.photo.collage.filter.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;

import com.tz.photo.collage.filter.editor.Activities.ScrapBookActivity;
import com.tz.photo.collage.filter.editor.Activities.ThumbListActivity;
import com.tz.photo.collage.filter.editor.gallery.CustomGalleryActivity;
import com.tz.photo.collage.filter.editor.shape.BodyShapeEditor;
import com.tz.photo.collage.filter.editor.utils.ImageUtils;
import com.tz.photo.collage.filter.editor.utils.Utils;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
    /**
     * Writes a blank PNG of the given size into a public folder, so listImages and the decoders
     * find a real file.
     */
    private static String photo(String folder, String name, int width, int height) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static Intent picked(String... paths) {
        return new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(paths)));
    }

    private static StartActivity startWithStorage() {
        // Storage permission is granted before the home screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void photoEditorRunsFromGalleryToSavedToast() throws Exception {
        String path = photo(Environment.DIRECTORY_DCIM, "a.png", 40, 30);
        StartActivity activity = startWithStorage();
        ShadowActivity home = shadowOf(activity);
        activity.findViewById(R.id.photo_editor).performClick();
        ShadowActivity.IntentForResult gallery = home.getNextStartedActivityForResult();
        assertEquals(CustomGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(1, gallery.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        assertEquals(1, gallery.intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));

        home.receiveResult(gallery.intent, Activity.RESULT_OK, picked(path));
        ShadowActivity.IntentForResult editor = home.getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The editor gets an output path inside OUTPUT_COLLAGE_FOLDER with a .png name and no
        // colons, the same form that save uses.
        File out = new File(editor.intent.getStringExtra("extra_output"));
        assertEquals(ImageUtils.OUTPUT_COLLAGE_FOLDER, out.getParent());
        assertTrue(out.getName().endsWith(".png"));
        assertFalse(out.getName().contains(":"));

        // An OK result from the editor is what makes the home screen show the save message.
        home.receiveResult(editor.intent, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.savesuccess), ShadowToast.getTextOfLatestToast());

        // A gallery result with no data must not open the editor a second time.
        home.receiveResult(gallery.intent, Activity.RESULT_OK, null);
        assertNull(home.getNextStartedActivityForResult());
    }

    @Test
    public void ungrantedStorageAsksUnderTheScreensCodeThenOpensIt() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.pip_collage).performClick();
        // Without the grant, the click asks for permission under the request code that the result
        // below repeats.
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();

        // Even a denial opens the screen, which is the PIP maker with methodType 2.
        activity.onRequestPermissionsResult(1002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThumbListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("methodType", 0));
    }

    @Test
    public void bodyShapeDecodesToHalfTheScreen() throws Exception {
        String path = photo(Environment.DIRECTORY_PICTURES, "big.png", 3000, 4000);
        // AsyncTask work runs on the calling thread, so decoding is done before the looper is
        // idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StartActivity activity = startWithStorage();
        activity.findViewById(R.id.body_shape).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, gallery.requestCode);

        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, picked(path));
        // The progress dialog shows during the decode and is dismissed once the posted result runs
        // on idle.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(BodyShapeEditor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // A 3000 by 4000 photo must reach BodyShapeEditor through Utils.mBitmap at no more than
        // half the screen in each direction.
        assertTrue(Utils.mBitmap.getWidth() <= metrics.widthPixels / 2 && Utils.mBitmap.getHeight() <= metrics.heightPixels / 2);
    }

    @Test
    public void galleryKeepsBetweenMinAndMaxPicks() throws Exception {
        for (String name : new String[]{"1.png", "2.png", "3.png"}) {
            photo(Environment.DIRECTORY_PICTURES, name, 20, 20);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomGalleryActivity.class)
                .putExtra("KEY_LIMIT_MIN_IMAGE", 2).putExtra("KEY_LIMIT_MAX_IMAGE", 2);
        CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, intent).setup().get();
        GridView grid = gallery.findViewById(R.id.grid);
        // With a minimum of 2, one pick is not enough: done shows a toast and the gallery stays
        // open.
        grid.performItemClick(null, 0, 0);
        gallery.findViewById(R.id.done).performClick();
        assertEquals("Pick at least 2", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        grid.performItemClick(null, 1, 0);
        // Index 1 becomes the second pick, and index 2 is ignored once max 2 is reached, so
        // exactly two paths come back.
        grid.performItemClick(null, 2, 0);
        gallery.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(2, shadowOf(gallery).getResultIntent().getStringArrayListExtra("result").size());
    }

    @Test
    public void collagePipAndScrapbookAreSavedAndListedInCreations() throws Exception {
        // Deletes earlier outputs so the counts below start from zero.
        for (File old : ImageUtils.listImages(new File(ImageUtils.OUTPUT_COLLAGE_FOLDER)).stream().map(File::new).toArray(File[]::new)) {
            old.delete();
        }
        CreationActivity empty = Robolectric.buildActivity(CreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());

        String a = photo(Environment.DIRECTORY_PICTURES, "a.png", 60, 40), b = photo(Environment.DIRECTORY_DCIM, "b.png", 30, 50);
        StartActivity home = startWithStorage();
        // The collage button, the PIP button and scrapBook must ask for 2 to 9, 1 to 1, and 1 to 9
        // photos.
        Runnable[] launches = {home.findViewById(R.id.photo_collage)::performClick, home.findViewById(R.id.pip_collage)::performClick, home::scrapBook};
        int[][] limits = {{2, 9}, {1, 1}, {1, 9}};
        Intent[] makers = new Intent[3];
        for (int i = 0; i < 3; i++) {
            launches[i].run();
            makers[i] = shadowOf(home).getNextStartedActivity();
            // Only scrapBook opens the ScrapBookActivity subclass; the other two open
            // ThumbListActivity itself.
            Class<? extends ThumbListActivity> type = i == 2 ? ScrapBookActivity.class : ThumbListActivity.class;
            assertEquals(type.getName(), makers[i].getComponent().getClassName());
            // The maker is built from the captured intent, so its extras choose both the limits
            // and the layout.
            ThumbListActivity maker = Robolectric.buildActivity(type, makers[i]).setup().get();
            ShadowActivity.IntentForResult gallery = shadowOf(maker).getNextStartedActivityForResult();
            assertEquals(limits[i][0], gallery.intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
            assertEquals(limits[i][1], gallery.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
            // PIP gets one photo, and the other makers get a 60 by 40 and a 30 by 50 photo.
            shadowOf(maker).receiveResult(gallery.intent, Activity.RESULT_OK, i == 1 ? picked(a) : picked(a, b));
            maker.findViewById(R.id.save).performClick();
            Thread.sleep(1000); // names are the date and time to the second
        }
        // The scrapbook launch is expected to leave isScrap set.
        assertTrue(CustomGalleryActivity.isScrap);
        home.gotoCreation();
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Three saves made a second apart give three separate files.
        assertEquals(3, ((GridView) creations.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals(View.GONE, creations.findViewById(R.id.empty).getVisibility());

        // Reusing the collage intent opens a fresh gallery, and cancelling it must finish the
        // maker.
        ThumbListActivity cancelled = Robolectric.buildActivity(ThumbListActivity.class, makers[0]).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }
}
