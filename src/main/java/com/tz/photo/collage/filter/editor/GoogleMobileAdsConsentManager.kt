/*
 * Wraps the UMP ConsentInformation in one process-wide instance and exposes its state as
 * properties and LiveData. gatherConsent requests a consent info update, then loads and shows the
 * consent form if one is required. It then copies the resulting status into consentStatus and
 * passes the form error and that status to the caller's listener. If the update fails, the
 * listener gets the request error with whatever consentStatus last held. canRequestAds and
 * isPrivacyOptionsRequired read the SDK on every access, so they reflect the latest update.
 */
package com.tz.photo.collage.filter.editor

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class GoogleMobileAdsConsentManager private constructor(context: Context) {

    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
    private val isPrivacyOptionRequiredLiveData = MutableLiveData(false)
    /**
     * Seeded with the status the SDK has cached at construction; gatherConsent overwrites it only
     * after the form step finishes.
     */
    val consentStatus = MutableLiveData(consentInformation.consentStatus)
    fun isPrivacyOptionRequiredLiveData(): MutableLiveData<Boolean> {
        return isPrivacyOptionRequiredLiveData
    }
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    // Requests a consent info update and shows the consent form if one is required.
    fun gatherConsent(activity: Activity,onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener) {
        // Every request built here tags the user as not under the age of consent.
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        consentInformation.requestConsentInfoUpdate(
            activity, params,
            {
                // The consent information state was updated.
                // show the consent form if it is available
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError: FormError? ->
                    consentStatus.value = consentInformation.consentStatus
                    onConsentGatheringCompleteListener.consentGatheringComplete(formError, consentStatus.value)
                    Log.i("UMP-SDK", "consent status ${consentStatus.value}")
                }
            },
            { requestConsentError ->
                // Handle the error.
                onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError, consentStatus.value)
            })
    }

    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?, consentStatusInfo: Int?)
    }

    // Shows the privacy options form, e.g. from a privacy options button in the app.
    fun showPrivacyOptionsForm(activity: Activity, onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(
            activity,onConsentFormDismissedListener
        )
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside the lock stops two threads from each building one; only the
         * first call's context is used.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
    }
}
