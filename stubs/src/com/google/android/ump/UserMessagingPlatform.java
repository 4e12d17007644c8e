// Stand-in for Google UMP (User Messaging Platform) consent SDK entry point: no network; one
// in-process consent state, and a consent form that can always be loaded. Callbacks arrive on the
// main thread.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformation.INSTANCE;
    }

    public static void loadConsentForm(Context context,
                                       OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        ConsentForm form = new ConsentForm(ConsentInformation.INSTANCE);
        new Handler(Looper.getMainLooper()).post(() -> successListener.onConsentFormLoadSuccess(form));
    }
}
