// Stand-in for Play Core 1.x in-app review: the ReviewManager made by ReviewManagerFactory. A
// review flow request always succeeds with a ReviewInfo; launching the flow shows nothing and
// completes. Listeners run on the main thread.
package com.google.android.play.core.review;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

final class LocalReviewManager implements ReviewManager {

    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        return new CompletedTask<>(new ReviewInfo());
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new CompletedTask<>(null);
    }

    /** A task that completed successfully with its result when it was made. */
    private static final class CompletedTask<ResultT> extends Task<ResultT> {
        private final ResultT result;

        CompletedTask(ResultT result) {
            this.result = result;
        }

        @Override
        public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public ResultT getResult() {
            return result;
        }
    }
}
