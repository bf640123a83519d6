/*
 * Drives StartActivity under Robolectric against the ad and consent stubs, checking its buttons,
 * banner, consent handling, privacy options control, launch interstitial countdown, rate link and
 * exit ad. Before each test, the @Before step puts process-wide state back to a known start, since
 * UserMessagingPlatform hands out one static ConsentInformation and AdManager keeps its ads and
 * timer in static fields. Each test sets stub outcomes before building an activity through
 * start(), then reads results from AdManager, the manager's LiveData, the log and the shadows.
 */
package com.tz.photo.collage.filter.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.tz.photo.collage.filter.editor.Activities.ThumbListActivity;
import com.tz.photo.collage.filter.editor.utils.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ConsentInformation consent;
    private GoogleMobileAdsConsentManager manager;

    @Before
    public void resetProcessState() throws Exception {
        consent = UserMessagingPlatform.getConsentInformation(app);
        // Clears the stored status and any outcomes a previous test set on the shared stub
        // instance.
        consent.reset();
        manager = GoogleMobileAdsConsentManager.Companion.getInstance(app);
        // Cleared so a status written by an earlier test cannot satisfy this test's assertions.
        manager.getConsentStatus().setValue(null);
        manager.isPrivacyOptionRequiredLiveData().setValue(false);
        // The flag is set back to false by reflection so each test starts as a fresh process would
        // and its "Ads Loading" count starts from this test's own work.
        Field initialized = UmpUtilKt.class.getDeclaredField("isMobileAdsInitializeCalled");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        // Nulled so a non-null ad after start() shows that this test's start loaded it.
        AdManager.interstitialAd = AdManager.exitInterstitialAd = null;
        // Keeps interstitials from being allowed until a test lowers the value, as the launch test
        // does.
        AdManager.interstitialAllowedAt = Long.MAX_VALUE;
    }

    private StartActivity start() {
        // setup() runs the activity to resumed; the stubbed SDK answers initialise, load and
        // consent calls synchronously, so all that work is done when this returns.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private long adsLoadings() {
        return ShadowLog.getLogsForTag("UMP-SDK").stream().filter(l -> l.msg.equals("Ads Loading")).count();
    }

    @Test
    public void startShowsButtonsBannerAndInitialisesAdsOnce() {
        StartActivity activity = start();
        for (int id : new int[]{R.id.photo_collage, R.id.photo_editor, R.id.pip_collage, R.id.body_shape, R.id.backBtn, R.id.rateBtn}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // With no outcomes set, the stub's update turns UNKNOWN into NOT_REQUIRED, and
        // canRequestAds is true.
        assertEquals(Integer.valueOf(ConsentInformation.ConsentStatus.NOT_REQUIRED), manager.getConsentStatus().getValue());
        assertEquals(1, adsLoadings());
        assertNotNull(AdManager.interstitialAd);
        assertNotNull(AdManager.exitInterstitialAd);
        assertEquals(View.GONE, activity.findViewById(R.id.privacy_options).getVisibility());
    }

    @Test
    public void obtainedConsentIsStored() {
        // The update then reports REQUIRED, and the stub's form call turns it into OBTAINED at
        // once.
        consent.formRequired = true;
        start();
        assertEquals(Integer.valueOf(ConsentInformation.ConsentStatus.OBTAINED), manager.getConsentStatus().getValue());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("has_user_consent", false));
    }

    @Test
    public void failedUpdateSetsStatus111AndLoadsNoAds() {
        // On failure the stub status stays UNKNOWN, so canRequestAds stays false.
        consent.updateError = new FormError(1, "offline");
        start();
        assertEquals(Integer.valueOf(111), manager.getConsentStatus().getValue());
        assertEquals(0, adsLoadings());
        assertNull(AdManager.interstitialAd);
    }

    @Test
    public void privacyOptionsControlShowsAndReloadsAds() {
        StartActivity activity = start();
        View privacy = activity.findViewById(R.id.privacy_options);
        // The stub dismisses with FormError(2, "Privacy options form is not required."), whose
        // message the toast is expected to carry.
        privacy.performClick();
        assertEquals("Privacy options form is not required.", ShadowToast.getTextOfLatestToast());

        // The flag lives on the shared stub instance, so the second activity built next sees it.
        consent.privacyOptionsRequired = true;
        activity = start();
        privacy = activity.findViewById(R.id.privacy_options);
        assertEquals(View.VISIBLE, privacy.getVisibility());
        InterstitialAd before = AdManager.interstitialAd;
        // Here the stub dismisses with a null error, after which a fresh interstitial is expected.
        privacy.performClick();
        assertNotSame(before, AdManager.interstitialAd);
        // The expected 2 counts the first start and this click; the second start is expected to
        // add none.
        assertEquals(2, adsLoadings());
    }

    @Test
    public void launchCountsAndShowsInterstitialOnceCountdownIsOver() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity activity = start();
        // Setting the allowed time to now means the countdown is over.
        AdManager.interstitialAllowedAt = SystemClock.elapsedRealtime();
        InterstitialAd before = AdManager.interstitialAd;
        int count = AdManager.adCounter;
        activity.findViewById(R.id.photo_collage).performClick();
        assertEquals(count + 1, AdManager.adCounter);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThumbListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("frameImage", false));
        // Showing the stub interstitial runs its showed and dismissed callbacks at once, so the
        // reload and the pushed-back time are visible right after the click.
        assertNotSame(before, AdManager.interstitialAd);
        assertTrue(AdManager.interstitialAllowedAt > SystemClock.elapsedRealtime());
    }

    @Test
    public void backShowsExitInterstitialAndRateOpensStore() {
        StartActivity activity = start();
        activity.findViewById(R.id.rateBtn).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.tz.photo.collage.filter.editor", rate.getDataString());

        assertNotNull(AdManager.exitInterstitialAd);
        // The stub exit ad is dismissed at once on show, after which the activity is expected to
        // finish and drop the ad.
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(AdManager.exitInterstitialAd);
        assertFalse(activity.findViewById(R.id.layout3).isShown());
    }
}
