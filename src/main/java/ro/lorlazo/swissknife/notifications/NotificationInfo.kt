/*
 * Holds the icon, title, text, tap intent, optional vibration pattern and optional sound that a
 * notification is built from. equals and hashCode are written out so two instances with equal
 * vibration arrays compare and hash the same, which the generated data-class versions would not do
 * for an array field.
 */
package ro.lorlazo.swissknife.notifications

import android.content.Intent
import android.net.Uri

data class NotificationInfo(
    val smallIconResId: Int,
    val title: String,
    val text: String,
    val intent: Intent,
    val vibration: LongArray = longArrayOf(),
    val soundUri: Uri? = null
) {
    // Compares the vibration pattern by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NotificationInfo

        if (smallIconResId != other.smallIconResId) return false
        if (title != other.title) return false
        if (text != other.text) return false
        if (intent != other.intent) return false
        if (!vibration.contentEquals(other.vibration)) return false
        if (soundUri != other.soundUri) return false

        return true
    }

    override fun hashCode(): Int {
        var result = smallIconResId
        result = 31 * result + title.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + intent.hashCode()
        // contentHashCode matches the contentEquals check in equals, so instances that compare
        // equal also hash equal.
        result = 31 * result + vibration.contentHashCode()
        result = 31 * result + (soundUri?.hashCode() ?: 0)
        return result
    }
}
