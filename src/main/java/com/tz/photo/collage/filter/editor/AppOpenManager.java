/*
 * Holds at most one loaded app-open ad and shows it when the next activity starts. The constructor
 * registers the manager for the lifecycle callbacks of every activity. fetchAd stores a loaded ad
 * in appOpenAd, onActivityStarted takes it and clears it, and dismissing the ad starts the next
 * fetchAd. Nothing is shown until fetchAd has been called and its load has finished.
 */
package com.tz.photo.collage.filter.editor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps one loaded app-open ad and shows it when an activity of the app next starts; once it is
 * dismissed the next one is fetched.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String AD_UNIT_ID = "app_open";
    private final Application application;
    /**
     * This is null whenever no ad is ready; only the load callback sets it.
     */
    private AppOpenAd appOpenAd;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (appOpenAd == null) {
            return;
        }
        AppOpenAd ad = appOpenAd;
        // The field is cleared before show, so an activity started while the ad is up finds
        // nothing to show again.
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Fetching only after dismissal keeps at most one ad waiting at a time.
                fetchAd();
            }
        });
        ad.show(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
