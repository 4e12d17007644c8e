// Stand-in for Play Core 1.x in-app review ReviewManagerFactory: makes the local ReviewManager,
// which shows no review UI.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new LocalReviewManager();
    }
}
