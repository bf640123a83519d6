/* Stand-in for the User Messaging Platform SDK (not served here): only what the app calls. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    private static final ConsentInformation INFORMATION = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    /** A required form ends at once with consent obtained. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (INFORMATION.status == ConsentInformation.ConsentStatus.REQUIRED) {
            INFORMATION.status = ConsentInformation.ConsentStatus.OBTAINED;
        }
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(INFORMATION.privacyOptionsRequired ? null
                : new FormError(2, "Privacy options form is not required."));
    }
}
