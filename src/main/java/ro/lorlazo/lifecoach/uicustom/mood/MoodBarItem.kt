/*
 * Holds one mood segment's colour, icon and name. MoodBarView flips isSelected in place.
 */
package ro.lorlazo.lifecoach.uicustom.mood

import android.graphics.Bitmap
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

data class MoodBarItem(
        @ColorRes val colorResId: Int,
        val icon: Bitmap,
        @StringRes val nameResId: Int,
        var isSelected: Boolean = false
)
