/*
 * Drives the consent flow and starts the Mobile Ads SDK once consent allows ad requests.
 * gatherConsent runs the manager's update-and-form flow, and also checks canRequestAds at once, so
 * consent kept from an earlier session starts ads without waiting. Both paths go through
 * initializeMobileAdsSdk, whose flag lets only the first call initialize the SDK and load ads.
 * showPrivacyForm reopens the privacy options form and reloads ads after a clean dismissal.
 */
package com.tz.photo.collage.filter.editor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.tz.photo.collage.filter.editor.utils.AdManager
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "UMP-SDK"

private var isMobileAdsInitializeCalled = AtomicBoolean(false)
fun gatherConsent(activity: Activity, googleMobileAdsConsentManager: GoogleMobileAdsConsentManager, sp: SharedPreferences) {
    googleMobileAdsConsentManager.gatherConsent(activity) { consentError, consentStatus ->
        if (consentError != null) {
            // A form or request error replaces the published status with 111, so observers of
            // consentStatus see that value instead of a UMP status.
            googleMobileAdsConsentManager.consentStatus.value = 111
            Log.d(TAG, "${consentError.errorCode}: ${consentError.message}")
        } else if (consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
            // This preference is only ever set to true here and never cleared.
            sp.edit()?.putBoolean("has_user_consent", true)?.apply()
        }
        Log.i(TAG, "Current session ${googleMobileAdsConsentManager.canRequestAds}")
        if (googleMobileAdsConsentManager.canRequestAds) {
            initializeMobileAdsSdk(activity, activity)
        }
        if (googleMobileAdsConsentManager.isPrivacyOptionsRequired) {
            googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData().value = true
        }
    }
    if (googleMobileAdsConsentManager.canRequestAds) {
        Log.i(TAG, "Previous session ${googleMobileAdsConsentManager.canRequestAds}")
        initializeMobileAdsSdk(activity, activity)
    }

}

private fun initializeMobileAdsSdk(context: Context, activity: Activity) {
    // Initialize the Google Mobile Ads SDK.
    if (isMobileAdsInitializeCalled.getAndSet(true)) {
        return
    }

    MobileAds.initialize(context) {
        // Load an ad.
        Log.i(TAG, "Ads Loading")
        AdManager.startInterstitialTimer()
        AdManager.loadInterAd(context)
        AdManager.loadexitinterad(context)
        MyApplication.appOpenManager.fetchAd()
    }
}

 fun showPrivacyForm(activity: Activity, googleMobileAdsConsentManager: GoogleMobileAdsConsentManager) {
    googleMobileAdsConsentManager.showPrivacyOptionsForm(activity) { formError ->
        if (formError != null) {
            Toast.makeText(activity, formError.message, Toast.LENGTH_SHORT).show()
        } else {
            Log.i(TAG, "Consent Form Dismissed")
            Log.i(TAG, "Ads Loading")
            // Unlike the SDK initialization callback, this path does not restart the interstitial
            // timer.
            AdManager.loadInterAd(activity)
            AdManager.loadexitinterad(activity)
            MyApplication.appOpenManager.fetchAd()
        }
    }
}
