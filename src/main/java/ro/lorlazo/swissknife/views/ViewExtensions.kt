/*
 * Shorthand extensions switch view visibility, hide the soft keyboard, open a Uri in an external
 * app and share text through a system chooser.
 */
package ro.lorlazo.swissknife.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.app.ShareCompat

import timber.log.Timber

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible() = visibility == View.VISIBLE


/**
 * Uses this view's window token, so the view should be attached to the window holding the
 * keyboard.
 */
fun View.hideSoftKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

fun Uri.openUrl(ctx: Context) {
    Intent(Intent.ACTION_VIEW, this).also {
        // Without a matching app, the failure is logged through Timber and no exception is thrown.
        if (it.resolveActivity(ctx.packageManager) != null) {
            ctx.startActivity(it)

        } else
            Timber.e("Could not open url:$this")
    }
}

/**
 * Shares the receiver string as plain text, letting the user pick the target app.
 */
fun String.shareLink(activity: Activity, chooserTitle: String) {
    ShareCompat.IntentBuilder.from(activity)
        .setType("text/plain")
        .setChooserTitle(chooserTitle)
        .setText(this)
        .startChooser()
}
