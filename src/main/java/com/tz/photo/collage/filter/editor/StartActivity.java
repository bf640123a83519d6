/*
 * Home screen that opens each editing feature and fills two promoted-app slots from a downloaded
 * feed. Each feature button first checks storage permissions; onRequestPermissionsResult resumes
 * the feature whose request code was used, and every feature launch passes through startActivityes
 * so AdManager can show an interstitial first. Picking a photo for the editor leads to
 * EditImageActivity writing a timestamped PNG. Picking one for the shape editor leads to
 * LoadImageTask decoding it into Utils.mBitmap before BodyShapeEditor opens. onResume starts a
 * MoreappsData fetch and a 200 ms poll; when data is ready the static lists are copied, cached
 * banners and icons are checked on disk, and the two slots and moreAppsLink are filled through
 * static views.
 */
package com.tz.photo.collage.filter.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;
import com.tz.photo.collage.filter.editor.Activities.ScrapBookActivity;
import com.tz.photo.collage.filter.editor.Activities.ThumbListActivity;
import com.tz.photo.collage.filter.editor.gallery.CustomGalleryActivity;
import com.tz.photo.collage.filter.editor.shape.BodyShapeEditor;
import com.tz.photo.collage.filter.editor.utils.AdManager;
import com.tz.photo.collage.filter.editor.utils.DateTimeUtils;
import com.tz.photo.collage.filter.editor.utils.ImageUtils;
import com.tz.photo.collage.filter.editor.utils.Utils;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Views, lists and the parser are static so the static poll callback and more-apps helpers can
 * reach them; onCreate rebinds the views and context on every new instance.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the current instance in onCreate; the static helpers resolve banner and icon files
     * under its getFilesDir().
     */
    static Context context;
    /**
     * Holds the links of the two shown promoted apps, index 0 for more_app1 and index 1 for
     * more_app2; rebuilt by addMoreAppsToCategory and read by onClick.
     */
    public static ArrayList<String> moreAppsLink = new ArrayList<>();
    static LinearLayout layout3, moreapp1, moreapp2, pipMakerBtn, pipMakerBtn1;
    static ImageView image1, image2;
    static TextView moreText1, moreText2;
    ImageView rateBtn, backBtn;
    LinearLayout shapeBtn,clgMakerBtn, photoEditBtn, scrapBtn, albumBtn;
    /**
     * Re-posts changeAdBoolMoreapps until the feed is ready; stopRunnableMoreapps removes any
     * pending post.
     */
    private static Handler mHandlerMoreapps = new Handler();
    /**
     * True from the start of a fetch until stopRunnableMoreapps, so repeated onResume calls do not
     * start a second fetch while one is polling.
     */
    private static boolean startboolMoreapps = false;
    /**
     * Parallel feed lists that share one index per app, such as app_name_2.get(i),
     * app_link_2.get(i) and bigbanner1_name_2.get(i); MoreAppsMethod replaces them with the
     * parser's lists.
     */
    private static ArrayList<String> ldesc_2 = new ArrayList<>();
    private static ArrayList<String> app_name_2 = new ArrayList<>();
    private static ArrayList<String> icon_name_2 = new ArrayList<>();
    private static ArrayList<String> btn_text_2 = new ArrayList<>();
    private static ArrayList<String> bigbanner1_name_2 = new ArrayList<>();
    private static ArrayList<String> app_link_2 = new ArrayList<>();
    private static ArrayList<String> short_dec = new ArrayList<>();
    private static ArrayList<String> campaign_name_2 = new ArrayList<>();
    private static ArrayList<String> install_btncolor_2 = new ArrayList<>();
    private static ArrayList<String> install_textcolor_2 = new ArrayList<>();
    /**
     * Feed address passed to MoreappsData.getXMLString in startRunnableMoreapps.
     */
    private static String url = "https://moreapps.example/android/popupbanner_xml/ProPhotoEditor.xml";
    private static MoreappsData parser1;
    /**
     * source and mediumpopupbanner go into the referrer query appended to each shown app link.
     */
    private static String source = "Love_Poems";
    private static String mediumpopupbanner = "Moreapps_PopupBanner";
    /**
     * False while polling and after onCreate, true once the feed data has been handed to
     * MoreAppsMethod.
     */
    public static boolean showPopupAds = false;
    // Polls every 200 ms until the more-apps data has been loaded
    private static Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {
            // Feed not ready yet: schedule another check in 200 ms.
            if (!parser1.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200L);
                showPopupAds = false;
            } else {
                // Stopping first clears startboolMoreapps, so a later onResume fetches the feed
                // again instead of reusing this result.
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;
            }
        }
    };
    public static Boolean s_popupads = false;
    /**
     * A shuffled permutation of 0..n-1 over the feed apps; its first two entries choose which apps
     * fill the slots.
     */
    static ArrayList<Integer> appOrder = new ArrayList<>();
    /**
     * Indices 0..n-1 over the feed apps; rebuilt here and in MoreAppsMethod, and shuffled by
     * MoreAppsDisplayMethod once every icon is on disk.
     */
    static ArrayList<Integer> moreapps;
    private static int[] MORE_APPS;
    /**
     * Set to 1 once every banner of the current feed decodes from disk.
     */
    public static int showcnt = 0;

    String fileName;
    PopupWindow mPopupWindow;
    LoadImageTask mLoadImageTask;
    int imageWidth, imageHeight;
    /**
     * Request code for the combined read and write request; onRequestPermissionsResult has no
     * branch for it, so after granting the user taps the feature again.
     */
    int perRequest = 1;
    String[] permissions = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    /**
     * Used both as the permission code for the Q-and-later write request and as the activity code
     * for the editor's gallery pick; the two arrive through different callbacks.
     */
    int photoEditorRequest = 1001;
    int photoCollageRequest = 1000;
    int pipMakerRequest = 1002;
    int shapeEditorRequest = 1003;
    /**
     * Result code of EditImageActivity; onActivityResult answers it with handleEditorImage.
     */
    private int ACTION_REQUEST_EDITIMAGE = 9;
    /**
     * Gallery result code for the shape editor, separate from shapeEditorRequest, which is only a
     * permission code.
     */
    int shapeRequest = 101;
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Must be set before the poll can reach MoreAppsMethod, since the static helpers read it
        // for files and display.
        context = this;
        MORE_APPS = new int[]{5, 10};
        // app_name_2 is static, so an earlier load in the same process already has entries here;
        // on a first run the list stays empty.
        moreapps = new ArrayList<>();
        for (int i = 0; i < app_name_2.size(); i++) {
            moreapps.add(i);
        }
        // Cleared so a fresh poll started in onResume reports its own readiness.
        showPopupAds = false;
        backBtn = findViewById(R.id.backBtn);
        rateBtn = findViewById(R.id.rateBtn);
        backBtn.setOnClickListener(this);
        rateBtn.setOnClickListener(this);

        moreapp1 = findViewById(R.id.more_app1);
        moreapp2 = findViewById(R.id.more_app2);
        moreText1 = findViewById(R.id.more_text1);
        moreText2 = findViewById(R.id.more_text2);
        moreapp1.setOnClickListener(this);
        moreapp2.setOnClickListener(this);
        layout3 = findViewById(R.id.layout3);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);

        clgMakerBtn = findViewById(R.id.photo_collage);
        clgMakerBtn.setOnClickListener(this);
        photoEditBtn = findViewById(R.id.photo_editor);
        photoEditBtn.setOnClickListener(this);

        pipMakerBtn1 = findViewById(R.id.pip_collage1);
        pipMakerBtn = findViewById(R.id.pip_collage);
        pipMakerBtn.setOnClickListener(this);
        pipMakerBtn1.setOnClickListener(this);
        scrapBtn = findViewById(R.id.scrapbook);
        scrapBtn.setOnClickListener(this);
        albumBtn = findViewById(R.id.my_creation);
        albumBtn.setOnClickListener(this);
        shapeBtn = findViewById(R.id.body_shape);
        shapeBtn.setOnClickListener(this);
        // From Android Q on, the scrapbook and creations buttons are hidden, so scrapBook and
        // gotoCreation are reached only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            scrapBtn.setVisibility(View.GONE);
            albumBtn.setVisibility(View.GONE);
        }

        FrameLayout bannerContainer = findViewById(R.id.banner_container);
        AdManager.loadBannerAd(this, bannerContainer);

        // Gathers ad consent at start using the default shared preferences, and shows the
        // privacy-options button only while the LiveData reports that the options are required;
        // observing with this ties updates to this activity's lifecycle.
        GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.Companion.getInstance(this);
        UmpUtilKt.gatherConsent(this, consentManager, PreferenceManager.getDefaultSharedPreferences(this));
        View privacyBtn = findViewById(R.id.privacy_options);
        privacyBtn.setOnClickListener(v -> UmpUtilKt.showPrivacyForm(this, consentManager));
        consentManager.isPrivacyOptionRequiredLiveData().observe(this, required -> privacyBtn.setVisibility(required ? View.VISIBLE : View.GONE));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Each button ID routes to one feature method; pip_collage and pip_collage1 both open
        // pipMaker.
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.body_shape:
                shapeEditor();
                break;
            case R.id.photo_collage:
                collageMaker();
                break;
            case R.id.more_app1:
                // An empty list means no complete feed has filled the slots yet, so the tap does
                // nothing.
                if (!moreAppsLink.isEmpty()) {
                    Uri uri1 = Uri.parse(moreAppsLink.get(0));
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(intent1);
                }
                break;
            case R.id.more_app2:
                if (!moreAppsLink.isEmpty()) {
                    Uri uri2 = Uri.parse(moreAppsLink.get(1));
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                    startActivity(intent2);
                }
                break;
            case R.id.photo_editor:
                photoEditor();
                break;
            case R.id.scrapbook:
                scrapBook();
                break;
            case R.id.pip_collage:
                pipMaker();
                break;
            case R.id.pip_collage1:
                pipMaker();
                break;
            case R.id.my_creation:
                gotoCreation();
                break;
            case R.id.rateBtn:
                // ActivityNotFoundException is thrown when no installed app can view the store
                // URI; it is only printed.
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.tz.photo.collage.filter.editor");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void photoEditor() {
        // Below Q this asks for both storage permissions at once; from Q on lacksPermissions
        // returns false and only the write check below can still request.
        if (lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, perRequest);
        } else {
            int write = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && write != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, photoEditorRequest);
            } else {
                // CustomGalleryActivity reads this static flag, so every launch sets it before
                // opening the next screen.
                CustomGalleryActivity.isScrap = false;
                Intent intent = new Intent(StartActivity.this, CustomGalleryActivity.class);
                // Minimum and maximum of 1 make the gallery return exactly one path under
                // "result".
                intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                startActivityForResult(intent, photoEditorRequest);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == photoEditorRequest && resultCode == Activity.RESULT_OK) {
            try {
                // Only the first path is used; a null data or missing list throws and is caught
                // and printed below.
                ArrayList<String> image_selected_uri = data.getStringArrayListExtra("result");
                // Colons in the date-time text become hyphens, so a time part such as "10:15:30"
                // ends as "10-15-30" before ".png" is added.
                fileName = DateTimeUtils.getCurrentDateTime().replaceAll(":", "-").concat(".png");
                File file = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file1 = new File(file, fileName);
                // The editor gets the picked path as source and the new file as output, and
                // reports back with ACTION_REQUEST_EDITIMAGE.
                EditImageActivity.start(this, image_selected_uri.get(0), file1.getAbsolutePath(), ACTION_REQUEST_EDITIMAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ACTION_REQUEST_EDITIMAGE && resultCode == Activity.RESULT_OK) {
            // Reaching here means the editor finished with RESULT_OK for the output file chosen
            // above.
            handleEditorImage(data);
        }
        else if (requestCode == shapeRequest && resultCode == Activity.RESULT_OK) {
            try {
                ArrayList<String> image_selected_uri = data.getStringArrayListExtra("result");
                String imagePath = image_selected_uri.get(0);
                // Decoding runs off the UI thread in LoadImageTask, which then opens the shape
                // editor.
                loadImage(imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadImage(String path) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The decode target is half the screen in each direction: a 1080 by 2340 screen gives a
        // 540 by 1170 target for getSampledBitmap.
        imageWidth = metrics.widthPixels / 2;
        imageHeight = metrics.heightPixels / 2;
        // cancel(true) keeps an earlier task's onPostExecute from running, so only the latest pick
        // opens BodyShapeEditor.
        if (mLoadImageTask != null) {
            mLoadImageTask.cancel(true);
        }
        mLoadImageTask = new LoadImageTask();
        mLoadImageTask.execute(path);
    }
    /**
     * Only shows the saved message; the result intent is not read.
     */
    private void handleEditorImage(Intent data) {
        Toast.makeText(this, getApplicationContext().getResources().getString(R.string.savesuccess), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true as soon as any listed permission is not granted; from Q on, and for a null
     * array, it returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return false;
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                    return true;
            }
        }
        return false;
    }

    /**
     * Same permission steps as photoEditor; when granted it opens ThumbListActivity with
     * frameImage set, through the ad-aware launcher.
     */
    public void collageMaker() {
        if (lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, perRequest);
        } else {
            int write = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && write != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, photoCollageRequest);
            } else {
                CustomGalleryActivity.isScrap = false;
                Intent i = new Intent(StartActivity.this, ThumbListActivity.class);
                i.putExtra("frameImage", true);
                startActivityes(i);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == photoCollageRequest) {
            CustomGalleryActivity.isScrap = false;
            Intent i = new Intent(StartActivity.this, ThumbListActivity.class);
            i.putExtra("frameImage", true);
            startActivityes(i);
        } else if (requestCode == photoEditorRequest) {
            CustomGalleryActivity.isScrap = false;
            Intent intent = new Intent(StartActivity.this, CustomGalleryActivity.class);
            intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
            intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
            startActivityForResult(intent, photoEditorRequest);
        } else if (requestCode == pipMakerRequest) {
            CustomGalleryActivity.isScrap = false;
            Intent i = new Intent(StartActivity.this, ThumbListActivity.class);
            i.putExtra("methodType", 2);
            startActivityes(i);
        } else if (requestCode == shapeEditorRequest) {
            CustomGalleryActivity.isScrap = false;
            Intent intent = new Intent(StartActivity.this, CustomGalleryActivity.class);
            intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
            intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
            // Uses shapeRequest, not shapeEditorRequest, so the picked image comes back to the
            // shape branch of onActivityResult.
            startActivityForResult(intent, shapeRequest);
        }
    }
    /**
     * Same permission steps as collageMaker; methodType 2 is the extra ThumbListActivity receives
     * for this feature.
     */
    public void pipMaker() {
        if (lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, perRequest);
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pipMakerRequest);
            } else {
                CustomGalleryActivity.isScrap = false;
                Intent i = new Intent(StartActivity.this, ThumbListActivity.class);
                i.putExtra("methodType", 2);
                startActivityes(i);
            }
        }
    }

    /**
     * Same permission steps as photoEditor, but the pick returns with shapeRequest so it ends in
     * loadImage instead of the editor.
     */
    public void shapeEditor() {
        if (lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, perRequest);
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shapeEditorRequest);
            } else {
                CustomGalleryActivity.isScrap = false;
                Intent intent = new Intent(StartActivity.this, CustomGalleryActivity.class);
                intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                startActivityForResult(intent, shapeRequest);
            }
        }
    }
    /**
     * Sets isScrap to true, the only feature here that does; it has no Q-and-later write check
     * because its button is hidden from Q on.
     */
    public void scrapBook() {
        if (lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, perRequest);
        } else {
            CustomGalleryActivity.isScrap = true;
            Intent i = new Intent(StartActivity.this, ScrapBookActivity.class);
            i.putExtra("methodType", 1);
            startActivityes(i);
        }
    }
    public void gotoCreation() {
        if (lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, perRequest);
        } else {
            CustomGalleryActivity.isScrap = false;
            startActivityes(new Intent(StartActivity.this, CreationActivity.class));
        }
    }

    /**
     * Every feature launch goes through here; both branches count the launch in
     * AdManager.adCounter and pass the intent on, so AdManager decides whether an interstitial
     * shows before the intent starts.
     */
    void startActivityes(Intent intent){
        if(AdManager.isloadFbAd == false){
            AdManager.adCounter++;
            AdManager.startTheActivity(StartActivity.this, intent);
        }else{
            AdManager.adCounter++;
            AdManager.showFbInterAd(this,intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the exit interstitial is then asked for with this
        // activity.
        super.onBackPressed();
        AdManager.showexitint(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        // Runs on every resume, but startboolMoreapps turns it into a no-op while a fetch is
        // already polling.
        startRunnableMoreapps();
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            // Lifts this thread's StrictMode policy so any disk or network access done on the
            // calling thread is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            // A new parser per fetch; parser1 is static, so the poll and helpers always read the
            // latest one.
            parser1 = new MoreappsData(this);
            parser1.getXMLString(this, url, "popupbanner", 0, 0, 1, 0);
            // Runs the first check at once; if data is not ready it re-posts itself every 200 ms.
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    private static void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    /**
     * Runs once per fetch when the poll sees ready data; the banner check fills the promoted
     * slots, then the icon check shuffles moreapps when every icon is on disk.
     */
    private static void MoreAppsMethod() {
        ldesc_2 = parser1.getLongDescription();
        app_name_2 = parser1.getAppName();
        icon_name_2 = parser1.getIcon();
        btn_text_2 = parser1.getButtonText();
        bigbanner1_name_2 = parser1.getBigBanner1();
        app_link_2 = parser1.getAppLink();
        short_dec = parser1.getShortDescription();
        campaign_name_2 = parser1.getCampaignName();
        install_btncolor_2 = parser1.getInstallButtonColor();
        install_textcolor_2 = parser1.getInstallTextColor();
        Log.e("AAAAAA", "2222222222  " + bigbanner1_name_2 + "\n" + campaign_name_2);
        Log.e("appname####", "----" + app_name_2);
        moreapps = new ArrayList<>();
        moreapps.clear();
        for (int i = 0; i < app_name_2.size(); i++) {
            moreapps.add(i);
        }
        Log.e("AAAAAA", "app name = " + app_name_2.size() + "     moreapps = " + moreapps.size());
        addMoreAppsToCategory();
        if (moreapps.size() > 0) {
            MoreAppsDisplayMethod(context);
        }
    }


    /**
     * Every feed app must have a decodable banner file in internal storage before the slots are
     * filled; otherwise it asks the parser to fetch again and leaves the screen as it was.
     */
    public static void addMoreAppsToCategory() {
        int downloaded = 0;
        int un_downloaded = 0;
        for (int j = 0; j < app_name_2.size(); j++) {
            try {
                File file;
                try {
                    // Fewer banner names than app names throws IndexOutOfBoundsException and ends
                    // the whole method early.
                    file = new File(context.getFilesDir().getAbsolutePath(), bigbanner1_name_2.get(j));
                    Log.e("gettoknowfile", file.toString());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    Log.e("gettoknowfileError", e.toString());
                    return;
                }
                FileInputStream in = new FileInputStream(file);
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                // A file that exists but does not decode counts as neither downloaded nor missing,
                // yet still blocks the fill below.
                if (myBitmap != null) {
                    downloaded++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A missing or unreadable file counts toward the re-download request.
                un_downloaded++;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return;
            }
        }
        // Any missing banner asks the parser to fetch banners again, even when others were found.
        if (un_downloaded <= app_name_2.size() && un_downloaded > 0) {
            if (parser1 != null) {
                parser1.DownloadImageAgain("popupbanner");
            }
            Log.e("AAAAA", "download image again");
        }
        // For example, with 3 feed apps and 2 decoded banners this returns and the slots keep
        // their earlier contents.
        if (downloaded != app_name_2.size()) {
            Log.e("AAAAA", "Data incomplete");
            return;
        }
        showcnt = 1;
        // s_popupads is static, so appOrder is filled and shuffled only once per process. Later
        // loads with as many apps reuse the same order; any other count rebuilds it.
        if (!s_popupads) {
            for (int m = 0; m < btn_text_2.size(); m++) {
                appOrder.add(m);
            }
            Collections.shuffle(appOrder);
            s_popupads = true;
        }
        if (appOrder.size() != btn_text_2.size()) {
            appOrder.clear();
            for (int m = 0; m < btn_text_2.size(); m++) {
                appOrder.add(m);
            }
            Collections.shuffle(appOrder);
            s_popupads = true;
        }

        // Only the length of MORE_APPS is used: two passes fill the two slots with appOrder.get(0)
        // and appOrder.get(1), so fewer than two apps leave the slots as they were. With four apps
        // and appOrder = [2, 0, 3, 1], slot 1 shows app 2 and slot 2 shows app 0.
        if (appOrder.size() < MORE_APPS.length) {
            return;
        }
        // The links of an earlier fill go, so the taps open the apps shown.
        moreAppsLink.clear();
        for (int m = 0; m < MORE_APPS.length; m++) {
            // Appends a referrer whose encoded pairs are utm_source, utm_medium, utm_content and
            // utm_campaign; %3D stands for "=" and %26 for "&". A campaign named X gives
            // utm_content%3DX_Icon%26utm_campaign%3DX_Icon at the end. The stored link is replaced
            // by the longer one.
            app_link_2.set(appOrder.get(m), app_link_2.get(appOrder.get(m)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(appOrder.get(m)) + "_Icon%26utm_campaign%3D" + campaign_name_2.get(appOrder.get(m)) + "_Icon");
            // Both slots and their container become visible while pipMakerBtn is hidden;
            // pip_collage1 also routes to pipMaker.
            moreapp1.setVisibility(View.VISIBLE);
            moreapp2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            pipMakerBtn.setVisibility(View.GONE);
            // The first pass fills slot 1 and the second fills slot 2, each adding its link so
            // moreAppsLink index matches the slot.
            if (m == 0) {
                moreAppsLink.add(app_link_2.get(appOrder.get(m)));
                moreText1.setText(app_name_2.get(appOrder.get(m)));
                try {
                    File mypath = new File(context.getFilesDir().getAbsolutePath(), bigbanner1_name_2.get(appOrder.get(m)));
                    FileInputStream in = new FileInputStream(mypath);
                    Bitmap myBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    image1.setImageBitmap(myBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                moreAppsLink.add(app_link_2.get(appOrder.get(m)));
                moreText2.setText(app_name_2.get(appOrder.get(m)));
                try {
                    File mypath = new File(context.getFilesDir().getAbsolutePath(), bigbanner1_name_2.get(appOrder.get(m)));
                    FileInputStream in = new FileInputStream(mypath);
                    Bitmap myBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    image2.setImageBitmap(myBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks that every app's icon file decodes from internal storage, asks the parser to fetch
     * icons again when any is missing, and shuffles moreapps only when all of them decode.
     */
    private static void MoreAppsDisplayMethod(Context context) {
        int downloaded = 0;
        int un_downloaded = 0;
        for (int j = 0; j < app_name_2.size(); j++) {
            try {
                File file;
                try {
                    file = new File(context.getFilesDir().getAbsolutePath(), icon_name_2.get(j));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                FileInputStream in = new FileInputStream(file);
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (myBitmap != null) {
                    downloaded++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                un_downloaded++;
            }
        }
        if (un_downloaded <= app_name_2.size() && un_downloaded > 0) {
            parser1.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");
        }
        // An incomplete icon set returns before the shuffle, leaving moreapps in index order.
        if (downloaded != app_name_2.size()) {
            Log.e("AAAAA", "Data incomplete");
            return;
        }
        try {
            Collections.shuffle(moreapps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("AAAAAAAA", "moreapps " + moreapps);
    }
    /**
     * Decodes the picked image in the background at the size loadImage stored in imageWidth and
     * imageHeight, then passes it to BodyShapeEditor through the static Utils.mBitmap.
     */
    private final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        Dialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the decode starts and dismissed in onPostExecute.
            dialog = ProgressDialog.show(StartActivity.this, StartActivity.this.getString(R.string.app_name), "Loading...");
        }
        @Override
        protected Bitmap doInBackground(String... params) {
            return BitmapUtils.getSampledBitmap(params[0], StartActivity.this.imageWidth, StartActivity.this.imageHeight,
                    getApplicationContext());
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            dialog.dismiss();
            // Set before the launch so the static bitmap is in place when BodyShapeEditor starts;
            // the launch still goes through the ad-aware startActivityes.
            Utils.mBitmap = result;
            startActivityes(new Intent(StartActivity.this, BodyShapeEditor.class));
        }
    }
}
