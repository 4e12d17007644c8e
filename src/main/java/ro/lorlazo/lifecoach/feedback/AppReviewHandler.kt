/*
 * Wraps the Play In-App Review API in a singleton. requestReviewFlow obtains a ReviewInfo in the
 * background and caches it, and launchReviewFlow uses that cached object to show the review. A
 * launch does nothing until a request has succeeded, so callers check isFlowReady or request
 * early.
 */
package ro.lorlazo.lifecoach.feedback

import android.app.Activity

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

import org.greenrobot.eventbus.EventBus

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.core.data.AppRateEvent
import ro.lorlazo.lifecoach.core.utils.CompletionCallback

import timber.log.Timber

object AppReviewHandler {
    private val manager = ReviewManagerFactory.create(ApplicationClass.INSTANCE)


    private var mReviewInfo: ReviewInfo? = null
    fun requestReviewFlow() {
        // Skips the request when a ReviewInfo is already cached.
        if (!isFlowReady()) {
            val request: Task<ReviewInfo> = manager.requestReviewFlow()
            request.addOnCompleteListener { task: Task<ReviewInfo> ->
                try {
                    // task.result throws when the task failed; the error is logged and mReviewInfo
                    // stays null, so a later call requests again.
                    mReviewInfo = task.result
                } catch (e: Exception) {
                    Timber.e( "Request Review Flow error:" + e.message)
                }
            }
        }
    }

    fun isFlowReady(): Boolean {
        return mReviewInfo != null
    }

    fun launchReviewFlow(
        activity: Activity,
        completionCallback: CompletionCallback? = null
    ) {
        mReviewInfo?.let {
            val flow: Task<Void?> = manager.launchReviewFlow(activity, it)
            // The Play API completes without telling whether a review was submitted, so the
            // callback and the AppRateEvent fire on any completion.
            flow.addOnCompleteListener { task: Task<Void?> ->
                // The flow has finished.
                completionCallback?.onComplete()
                EventBus.getDefault().post(AppRateEvent())
            }
        }
    }
}
