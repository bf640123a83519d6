/* Stand-in for the User Messaging Platform SDK (not served here): only what the app calls. */
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public @interface ConsentStatus {
        int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    /** Outcomes a test may set: the update fails with updateError; a consent form (ending in consent obtained) or privacy options are required. */
    public FormError updateError;
    public boolean formRequired, privacyOptionsRequired;
    int status = ConsentStatus.UNKNOWN;

    public int getConsentStatus() {
        return status;
    }

    public boolean canRequestAds() {
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsRequired ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        if (updateError != null) {
            failure.onConsentInfoUpdateFailure(updateError);
            return;
        }
        if (status != ConsentStatus.OBTAINED) {
            status = formRequired ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
        }
        success.onConsentInfoUpdateSuccess();
    }

    /** Forgets the stored consent and the outcomes set. */
    public void reset() {
        status = ConsentStatus.UNKNOWN;
        updateError = null;
        formRequired = privacyOptionsRequired = false;
    }
}
