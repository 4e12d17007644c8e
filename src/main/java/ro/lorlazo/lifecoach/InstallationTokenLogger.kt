/*
 * Completion listener for a Firebase installation token request that logs the token on success and
 * a fixed message on failure, keeping no state of its own.
 */
package ro.lorlazo.lifecoach

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.InstallationTokenResult

import timber.log.Timber

internal object InstallationTokenLogger : OnCompleteListener<InstallationTokenResult> {
    override fun onComplete(task: Task<InstallationTokenResult>) {
        if (!task.isSuccessful) {
            Timber.d("Unable to get Token")
            return
        }
        Timber.d("Token: ${task.result?.token}")
    }
}
