/*
 * Draws a pie chart of mood counts whose slices are revealed by a one-second sweep animation.
 * updateChartValues stores the items, turns each count into a slice angle and starts the sweep.
 * startAnimation moves mSweepAngle from 270 to 630 and redraws on every frame, and onDraw fills
 * each slice only as far as the sweep has reached. setMoodSelected marks one index whose slice is
 * drawn in a larger rectangle. The sweep also restarts whenever the view gets a non-empty size.
 */
package ro.lorlazo.lifecoach.uicustom.mood

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ro.lorlazo.lifecoach.R

class MoodPieChart(
    ctx: Context,
    attrs: AttributeSet
) : AppCompatImageView(ctx, attrs) {
    /**
     * Items in drawing order; their sliceAngle is written by updateChartValues and read by onDraw.
     */
    private val mChartValues = mutableListOf<MoodChartItem>()
    private var mRadius = 0f
    private var mCenterX = 0f
    private var mCenterY = 0f
    private var mChartRectF = RectF()
    private var mPadding = resources.getDimension(R.dimen.std_view_space)
    private var mSmallPadding = resources.getDimension(R.dimen.std_view_space_small)
    private val mChartItemPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ContextCompat.getColor(context, R.color.arc_1)
    }
    private var mChartTotalValue = 0
    /**
     * Current end angle of the reveal in degrees, from 270 to 630, so it is on the same scale as
     * the start angles in onDraw.
     */
    private var mSweepAngle = 0
    /**
     * Index of the slice drawn with mSmallPadding; it is zero until setMoodSelected is called.
     */
    private var mSelectedItem = 0
    private var mWidth = 0
    private var mHeight = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        mCenterX = w / 2f
        mCenterY = h / 2f
        mRadius = h / 2f

        // The box is inset by mPadding on every side, and the animation starts only once the view
        // has a real size.
        if (w > 0 && h > 0) {
            mChartRectF.set(
                mPadding,
                mPadding,
                (w - mPadding),
                (h - mPadding)
            )

            startAnimation()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Drawing starts at 270 degrees, the top of the circle, and each drawn slice moves the
        // start on by its own angle.
        var startAngle = 270f
        val size = mChartValues.size

        for (i in 0 until size) {
            val chartItem = mChartValues[i]

            // A slice is drawn only once the sweep has passed its start. With slices of 90 and 270
            // and a sweep of 400, the first gets its full 90 because 400 reaches 270 + 90, the
            // start moves to 360, and the second gets 400 - 360 = 40.
            if (startAngle <= mSweepAngle) {
                var fillAngle = mSweepAngle - startAngle
                if (mSweepAngle >= startAngle + chartItem.sliceAngle) {
                    fillAngle = chartItem.sliceAngle
                }

                if (fillAngle <= chartItem.sliceAngle) {
                    mChartItemPaint.color =
                        ContextCompat.getColor(context, chartItem.colorResId)

                    // The selected slice is drawn with a smaller padding so it stands out
                    if (i == mSelectedItem) {
                        mChartRectF.set(
                            mSmallPadding,
                            mSmallPadding,
                            (mWidth - mSmallPadding),
                            (mHeight - mSmallPadding)
                        )
                    } else {
                        mChartRectF.set(
                            mPadding,
                            mPadding,
                            (mWidth - mPadding),
                            (mHeight - mPadding)
                        )
                    }

                    canvas?.drawArc(
                        mChartRectF,
                        startAngle,
                        fillAngle,
                        true,
                        mChartItemPaint
                    )

                    // The start only advances for drawn slices, so once the sweep falls short of a
                    // start, every later slice is skipped for this frame.
                    startAngle += chartItem.sliceAngle
                }
            }
        }
    }

    // Sweeps one full turn starting from the top of the circle (270 degrees)
    private fun startAnimation() {
        // 270 to 630 is one full 360-degree turn on the same angles that startAngle uses.
        val animation = ValueAnimator.ofInt(270, 630)
        animation.addUpdateListener { animator ->
            mSweepAngle = animator.animatedValue as Int
            invalidate()
        }
        animation.duration = 1000
        animation.interpolator = DecelerateInterpolator()
        animation.start()
    }

    /**
     * Replaces the items and gives each an angle in proportion to the total, so counts 1 and 3
     * give a total of 4 and slices of 90 and 270 degrees. Each item's sliceAngle is changed in
     * place, then the sweep replays.
     */
    fun updateChartValues(newValues: List<MoodChartItem>) {
        mChartValues.clear()
        mChartValues.addAll(newValues)

        var chartTotalValue = 0
        for (chartItem in mChartValues) {
            chartTotalValue += chartItem.count
        }

        mChartTotalValue = chartTotalValue

        for (chartItem in mChartValues) {
            chartItem.sliceAngle = (chartItem.count.toFloat() / mChartTotalValue.toFloat()) * 360f
        }

        startAnimation()
    }

    /**
     * Only repaints: the sweep is not restarted, and the index is not checked against the item
     * list.
     */
    fun setMoodSelected(position: Int) {
        mSelectedItem = position
        invalidate()
    }
}
