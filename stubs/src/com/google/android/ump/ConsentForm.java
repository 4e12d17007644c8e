// Stand-in for Google UMP ConsentForm: showing it displays nothing; it records consent as
// OBTAINED and reports the form dismissed (no error) on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        consentInformation.setObtained();
        new Handler(Looper.getMainLooper()).post(() -> dismissedListener.onConsentFormDismissed(null));
    }
}
