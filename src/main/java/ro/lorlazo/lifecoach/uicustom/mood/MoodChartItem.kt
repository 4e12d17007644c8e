/*
 * Holds one mood's count, name and colour for a chart slice.
 */
package ro.lorlazo.lifecoach.uicustom.mood

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

data class MoodChartItem(
        val count: Int,
        @StringRes val nameResID: Int,
        @ColorRes val colorResId: Int
) {
    /**
     * sliceAngle starts equal to count and can be reassigned later. Because it is declared in the
     * class body, it is left out of equals, hashCode and copy.
     */
    var sliceAngle: Float = count.toFloat()
}
