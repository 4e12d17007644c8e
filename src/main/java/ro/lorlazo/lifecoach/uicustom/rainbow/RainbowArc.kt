/*
 * Holds the state of one rainbow ring: its value, the matching sweep angle, and the paint, oval
 * and animator that RainbowView reuses to draw and animate it.
 */
package ro.lorlazo.lifecoach.uicustom.rainbow

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat

class RainbowArc(
    private val ctx: Context,
    var value: Int = 0,
    val colorResId: Int,
    val titleResId: Int,
    val descriptionResId: Int
) {

    val paint: Paint
    val oval: RectF
    /**
     * Each value step is ARC_STEP, 180 / 20 = 9 degrees, so a value of 5 starts at 45 degrees,
     * while zero or negative values start at 2.
     */
    var sweep: Float = if (value > 0) {
        value * RainbowView.ARC_STEP
    } else {
        2f
    }
        // Keep a minimal visible sweep for empty arcs
        set(value) {
            field = if (value > 0) value else 2f
        }

    /**
     * Kept per arc so RainbowView can cancel a running animation on this ring before it starts the
     * next one.
     */
    var animator: ValueAnimator

    init {
        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = RainbowView.STROKE_WIDTH
        paint.strokeCap = Paint.Cap.SQUARE

        oval = RectF()

        animator = ValueAnimator()
        animator.setObjectValues(sweep)
        animator.duration = 1000
        animator.interpolator = DecelerateInterpolator()

        setPaintColor()
    }

    private fun setPaintColor() {
        paint.color =
            ContextCompat.getColor(ctx, colorResId)
    }
}
