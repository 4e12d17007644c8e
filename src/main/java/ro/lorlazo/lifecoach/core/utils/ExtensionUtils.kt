/*
 * Extensions that parse a nullable string to an Int with a fallback, and render a View into a
 * bitmap.
 */
package ro.lorlazo.lifecoach.core.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

fun String?.toIntSafe(fallback: Int = 0): Int {
    var value = fallback
    if (this != null) {
        // Null or unparsable input, such as "12a", yields the fallback, and parse errors are
        // logged.
        try {
            value = this.toInt()
        } catch (e: NumberFormatException) {
            AppLog.e("Error converting string to number:${e.message}")
            value = fallback
        }
    }
    return value
}

fun View.convertToBitmap(): Bitmap {
    // The View must already be laid out, since a zero width or height makes createBitmap throw.
    val returnedBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    returnedBitmap.eraseColor(Color.TRANSPARENT)
    this.draw(Canvas(returnedBitmap))
    return returnedBitmap
}
