package com.tz.photo.collage.filter.editor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManager {
    /** No Facebook SDK is in the project, so this stays false. */
    public static boolean isloadFbAd = false;
    public static int adCounter = 0;
    public static InterstitialAd interstitialAd, exitInterstitialAd;
    /** The elapsed-realtime moment the countdown ends; no interstitial shows before it. */
    public static long interstitialAllowedAt = Long.MAX_VALUE;
    private static final long INTERSTITIAL_DELAY_MS = 30_000;

    public static void loadBannerAd(Activity activity, FrameLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId("banner");
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void startInterstitialTimer() {
        interstitialAllowedAt = SystemClock.elapsedRealtime() + INTERSTITIAL_DELAY_MS;
    }

    public static void loadInterAd(Context context) {
        InterstitialAd.load(context, "interstitial", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    public static void loadexitinterad(Context context) {
        InterstitialAd.load(context, "exit_interstitial", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                exitInterstitialAd = ad;
            }
        });
    }

    /** Opens the intent, after the loaded interstitial once the countdown is over. */
    public static void startTheActivity(Activity activity, Intent intent) {
        if (SystemClock.elapsedRealtime() < interstitialAllowedAt) {
            activity.startActivity(intent);
        } else {
            showFbInterAd(activity, intent);
        }
    }

    /**
     * No Facebook SDK is in the project: the loaded interstitial shows without the countdown, and
     * the intent opens once it is dismissed (at once when none is loaded).
     */
    public static void showFbInterAd(Activity activity, Intent intent) {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            activity.startActivity(intent);
            return;
        }
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                activity.startActivity(intent);
                startInterstitialTimer();
                loadInterAd(activity);
            }
        });
        ad.show(activity);
    }

    public static void showexitint(Activity activity) {
        if (exitInterstitialAd != null) {
            exitInterstitialAd.show(activity);
            exitInterstitialAd = null;
        }
    }
}
