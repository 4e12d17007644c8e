package ro.lorlazo.lifecoach.core.utils

import android.app.Activity
import android.net.Uri
import android.view.View

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.swissknife.utils.SKBuildUtils
import ro.lorlazo.swissknife.views.hideSoftKeyboard
import ro.lorlazo.swissknife.views.openUrl
import ro.lorlazo.swissknife.views.shareLink

object ViewUtils {

    /**
     * Opens the system share chooser with the link as plain text.
     */
    fun shareLink(activity: Activity, link: String, chooserTitle: String) {
        link.shareLink(activity, chooserTitle)
    }

    /**
     * A dialog with a title, a message and one button that closes it.
     */
    fun showSimpleMessageDialog(
        activity: Activity,
        title: String,
        message: String,
        @StringRes buttonTextResId: Int
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonTextResId) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Hides the keyboard of the window the view is attached to.
     */
    fun hideSoftKeyboard(view: View) {
        view.hideSoftKeyboard()
    }

    /**
     * Opens the url in an app that can view it; with none, nothing opens and the failure is logged.
     */
    fun openLink(activity: Activity, url: String) {
        Uri.parse(url).openUrl(activity)
    }

    /**
     * The app's version name, or an empty string when it cannot be read.
     */
    fun getAppVersion(): String = SKBuildUtils.getAppVersion(ApplicationClass.INSTANCE)
}
