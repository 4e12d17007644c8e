/*
 * Draws seven nested half-ring arcs and lets the user set the value of one ring at a time by
 * dragging horizontally. setArcs loads the rings and animates each one to its stored value. A move
 * touch turns the x position into a step from 0 to 20, stores it on the selected ring, animates
 * that ring's sweep and reports the value to the listener. next() moves editing to the following
 * ring, and getRainbowData reads all seven values. While editing is on, rings other than the
 * selected one are dimmed.
 */
package ro.lorlazo.lifecoach.uicustom.rainbow

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import ro.lorlazo.lifecoach.core.data.models.RainbowData
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils

class RainbowView(ctx: Context, attrs: AttributeSet) : ImageView(ctx, attrs) {
    private val mArcs = mutableListOf<RainbowArc>()
    private var mHeight: Float = 0.0f
    private var mWidth: Float = 0.0f
    private var mArcSegment: Float = 0.0f
    /**
     * Index of the ring that touches edit; only next() advances it.
     */
    private var selectedRay = 0
    /**
     * Last value applied to the selected ring; -1 means none yet, so the first move always
     * applies.
     */
    private var mSelectedSegment = -1
    var isEditEnabled = true
    private var mRainbowValueChangedListener: RainbowValueChangedListener? = null

    fun registerRainbowValueChangedListener(listener: RainbowValueChangedListener) {
        mRainbowValueChangedListener = listener
    }

    fun unregisterRainbowValueChangedListener() {
        mRainbowValueChangedListener = null
    }

    fun setArcs(arcs: List<RainbowArc>) {
        mArcs.clear()
        mArcs.addAll(arcs)

        for (i in 0 until mArcs.size) {
            updateSweepAngle(i, mArcs[i].value)
        }
    }

    fun next(): Int {
        selectedRay++
        // The new ring takes the next value given, even one equal to the previous ring's.
        mSelectedSegment = -1
        invalidate()
        return selectedRay
    }

    fun isCompleted(): Boolean {
        // True once the last of the NUMBER_OF_RAYS rings, index 6, is selected.
        return selectedRay == NUMBER_OF_RAYS - 1
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = h.toFloat()
        mWidth = w.toFloat()

        // Width of one touch step along the horizontal axis
        mArcSegment = (mWidth - 32f) / ARC_MAX_STEPS
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val centerX = mWidth / 2f
        val centerY = mHeight / 2f
        // The smaller side sets the ring size, so the arcs fit in either orientation.
        val baseRadius = if (mWidth < mHeight) mWidth else mHeight

        for (iteration in 0 until mArcs.size) {
            // Each ring shrinks by one stroke width, so the rings lie side by side with ring 0
            // outermost. With a base of 400, ring 0 reaches 400 / 1.3 - 16 ≈ 291.7 px left and
            // right of centre and 400 / 3 - 16 ≈ 117.3 px above it.
            val inset = iteration * STROKE_WIDTH
            val radiusX = baseRadius / 3f - 16f - inset
            val radiusY = baseRadius / 1.3f - 16f - inset

            val arc = mArcs[iteration]

            if (iteration != selectedRay && isEditEnabled) {
                arc.paint.alpha = 100
            } else {
                arc.paint.alpha = 255
            }

            arc.oval.set(
                centerX - radiusY,
                centerY - radiusX,
                centerX + radiusY,
                centerY + (baseRadius * 1.1f) - 16f - inset
            )

            // Starting at 180 degrees and sweeping clockwise, a sweep of 180 covers the whole
            // upper half, from left through top to right.
            canvas?.drawArc(arc.oval, 180f, arc.sweep, false, arc.paint)
        }
    }

    private fun updateSweepAngle(position: Int, arcValue: Int) {
        animateUpdate(position, arcValue * ARC_STEP)
    }

    private fun animateUpdate(position: Int, newSweepValue: Float) {
        val arc = mArcs[position]
        val animator = arc.animator

        if (animator.isRunning) {
            animator.cancel()
        }

        // Animates from the current sweep, which may be mid-animation, so the ring moves smoothly;
        // old update listeners are removed so only this one writes the sweep.
        animator.setObjectValues(arc.sweep, newSweepValue)
        animator.duration = 300
        animator.removeAllUpdateListeners()
        animator.addUpdateListener { updatedAnimator ->
            arc.sweep =
                updatedAnimator.animatedValue as Float

            invalidate()
        }
        animator.start()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isEditEnabled) {
            if ((event != null) && (event.action == MotionEvent.ACTION_MOVE)) {
                // With a width of 432, each step is (432 - 32) / 20 = 20 px, so x = 45 gives 2 + 1
                // = 3.
                // Moves past either edge give the end values, 0 and 20.
                val currentValue = ((event.x / mArcSegment).toInt() + 1).coerceIn(0, ARC_MAX_STEPS.toInt())
                updateSelectedRayValue(currentValue)
                // The listener gets the selected ring's current value on every move, even when the
                // value did not change.
                mRainbowValueChangedListener?.onRainbowValueChanged(mSelectedSegment)
            }

            // All events are consumed while editing so that move events keep arriving; otherwise
            // they are passed on.
            return true
        } else {
            return false
        }
    }

    fun updateSelectedRayValue(newValue: Int) {
        // Repeated moves within the same step are ignored.
        if (mSelectedSegment != newValue) {
            mSelectedSegment = newValue
            mArcs[selectedRay].value = mSelectedSegment
            updateSweepAngle(selectedRay, mSelectedSegment)
        }
    }

    /**
     * Expects at least seven arcs in ring order and stamps the result with
     * DateTimeUtils.getDateFromTimeStamp().
     */
    fun getRainbowData(): RainbowData {
        return RainbowData(
            mArcs[0].value,
            mArcs[1].value,
            mArcs[2].value,
            mArcs[3].value,
            mArcs[4].value,
            mArcs[5].value,
            mArcs[6].value,
            DateTimeUtils.getDateFromTimeStamp()
        )
    }

    interface RainbowValueChangedListener {
        fun onRainbowValueChanged(newValue: Int)
    }

    companion object {
        const val STROKE_WIDTH = 30f
        const val NUMBER_OF_RAYS = 7
        const val ARC_MAX_STEPS = 20f
        private const val ARC_MAX_SWEEP = 180f
        /**
         * Each step is 180 / 20 = 9 degrees, so the top value of 20 fills the half circle.
         */
        const val ARC_STEP = ARC_MAX_SWEEP / ARC_MAX_STEPS
    }
}
