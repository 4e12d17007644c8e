/*
 * Thin wrapper that forwards each message to Timber; d and debug both log at debug level.
 */
package ro.lorlazo.lifecoach.core.utils

import timber.log.Timber

object AppLog {
    fun d(message: String) {
        Timber.d(message)
    }

    fun i(message: String) {
        Timber.i(message)
    }

    fun e(message: String) {
        Timber.e(message)
    }

    fun debug(message: String) {
        Timber.d(message)
    }

    fun logMethodCall(methodName: String) {
        // The label is joined to the name with no separating space.
        Timber.i("Calling method:" + methodName)
    }

    fun logRequest(request: String) {
        Timber.i("Called request:" + request)
    }

    fun logResult(result: String) {
        Timber.i("Method result:" + result)
    }
}
