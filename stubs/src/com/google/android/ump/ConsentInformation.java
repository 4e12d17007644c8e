// Stand-in for Google UMP ConsentInformation: the consent state of this process, held in memory.
// An update always succeeds; consent is REQUIRED until a consent form has been shown and
// dismissed, OBTAINED after that. A form is always available.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    static final ConsentInformation INSTANCE = new ConsentInformation();

    private volatile int consentStatus = ConsentStatus.UNKNOWN;
    private volatile boolean formAvailable;

    private ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity,
                                         ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        synchronized (this) {
            if (consentStatus != ConsentStatus.OBTAINED) {
                consentStatus = ConsentStatus.REQUIRED;
            }
            formAvailable = true;
        }
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    void setObtained() {
        consentStatus = ConsentStatus.OBTAINED;
    }
}
