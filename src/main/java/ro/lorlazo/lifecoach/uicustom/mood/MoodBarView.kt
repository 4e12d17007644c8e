/*
 * Draws five equal-width coloured mood segments, each with its icon, at a fixed measured height of
 * 250. Touch selects the segment under the finger. Callers pass segments in with updateMoodItems.
 * onSizeChanged fixes the segment width, onDraw paints the unselected items before the selected
 * one, and touch changes the isSelected flags, notifies the listener and redraws. The selected
 * segment is drawn wider and taller, with a selector bitmap beneath it.
 */
package ro.lorlazo.lifecoach.uicustom.mood

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ro.lorlazo.lifecoach.R

class MoodBarView(private val ctx: Context, attrs: AttributeSet) : AppCompatImageView(ctx, attrs) {

    companion object {
        /**
         * Segment width is always the view width divided by 5, even when fewer or more items are
         * supplied.
         */
        private const val MOOD_COUNT = 5
        private const val ICON_SPACE_PERCENT = 0.25
        /**
         * This is the pixel amount by which the selected segment grows on each side. The same
         * value is the top inset of unselected segments and the base offset for the selector
         * bitmap.
         */
        private const val SELECTED_MOOD_EXTENSION = 10f
        const val MOOD_UNSELECTED = -1
    }

    interface MoodBarSelectedListener {
        fun onBarSelected(barIndex: Int)
    }

    private var mMoodItems: MutableList<MoodBarItem> = mutableListOf()
    private var mItemWidth: Float = 0F
    private var mItemPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mIconPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mHeight: Int = 0
    private var mWidth: Int = 0

    private var mRectIcon: Rect = Rect()
    private var mBarSelectedListener: MoodBarSelectedListener? = null

    private var mSelectorBitmap: Bitmap

    init {
        mItemPaint.style = Paint.Style.FILL_AND_STROKE
        mSelectorBitmap = BitmapFactory.decodeResource(resources, R.drawable.selector_mood)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The width follows the parent's spec, but the height is always 250 px, whatever the spec
        // says.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), 250)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h

        // Example: a width of 500 gives a segment width of 100.
        mItemWidth = w.toFloat() / MOOD_COUNT
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The selected item is held back and drawn last so that its enlarged rectangle paints over
        // its neighbours' edges.
        var moodIndex = MOOD_UNSELECTED
        var selectedItem: MoodBarItem? = null
        mMoodItems.forEachIndexed { index, moodBarItem ->
            if (!moodBarItem.isSelected) {
                drawItem(canvas, moodBarItem, index)
            } else {
                moodIndex = index
                selectedItem = moodBarItem
            }
        }

        if (moodIndex != MOOD_UNSELECTED && selectedItem != null) {
            drawItem(canvas, selectedItem!!, moodIndex)
        }
    }

    private fun drawItem(canvas: Canvas?, item: MoodBarItem, index: Int) {
        mItemPaint.color = ContextCompat.getColor(ctx, item.colorResId)

        // With a segment width of 100, unselected index 1 spans x 100–200 and y 10–110. Selected,
        // it spans x 90–210 and y 0–120.
        val start = index * mItemWidth - (if (item.isSelected) SELECTED_MOOD_EXTENSION else 0F)
        val end = (index + 1) * mItemWidth +
                (if (item.isSelected) SELECTED_MOOD_EXTENSION else 0F)
        val top = if (item.isSelected) 0F else SELECTED_MOOD_EXTENSION
        val bottom = mItemWidth + SELECTED_MOOD_EXTENSION +
                (if (item.isSelected) SELECTED_MOOD_EXTENSION else 0F)

        canvas?.drawRect(start, top, end, bottom, mItemPaint)

        // The icon is inset by 25% of the segment width. For unselected index 1 the icon rect is
        // 125,30 to 175,75; selected, it is 115,30 to 185,85.
        val left = (start + (mItemWidth * ICON_SPACE_PERCENT) +
                (if (item.isSelected && index == 0) SELECTED_MOOD_EXTENSION else 0F)).toInt()
        val right = (start + (mItemWidth * (1 - ICON_SPACE_PERCENT)) +
                (if (item.isSelected && index != MOOD_COUNT - 1) SELECTED_MOOD_EXTENSION * 2
                else (if (index != 0 && item.isSelected) SELECTED_MOOD_EXTENSION else 0F))).toInt()
        val iTop = ((mItemWidth + SELECTED_MOOD_EXTENSION * 2) * (ICON_SPACE_PERCENT)).toInt()
        val iBottom = (mItemWidth * (1 - ICON_SPACE_PERCENT) +
                (if (item.isSelected) SELECTED_MOOD_EXTENSION else 0F)).toInt()

        mRectIcon.set(left, iTop, right, iBottom)

        canvas?.drawBitmap(item.icon, null, mRectIcon, mIconPaint)

        // selected image
        if (item.isSelected) {
            // For selected index 1 with a width of 100, the selector rect is 120,100 to 185,180.
            // It starts 20 px above the bar's bottom, so it overlaps the bar.
            mRectIcon.set((start + (mItemWidth + SELECTED_MOOD_EXTENSION * 4) / 2 -
                    SELECTED_MOOD_EXTENSION * 4).toInt(),
                    bottom.toInt() - (SELECTED_MOOD_EXTENSION * 2).toInt(),
                    (start + (mItemWidth + SELECTED_MOOD_EXTENSION) / 2 +
                            SELECTED_MOOD_EXTENSION * 4).toInt(),
                    (bottom + (SELECTED_MOOD_EXTENSION * 6).toInt()).toInt())

            canvas?.drawBitmap(mSelectorBitmap, null, mRectIcon, mIconPaint)
        }
    }

    /**
     * The list is copied, but the MoodBarItem objects are shared. Later selections therefore
     * mutate the caller's items as well.
     */
    fun updateMoodItems(items: List<MoodBarItem>) {
        mMoodItems.clear()
        mMoodItems.addAll(items)
        invalidate()
    }

    fun getSelectedItem(): Int {
        // forEachIndexed is inline, so the return exits getSelectedItem with the index of the
        // first selected item.
        mMoodItems.forEachIndexed { index, moodBarItem ->
            if (moodBarItem.isSelected) {
                return index
            }
        }
        return MOOD_UNSELECTED
    }

    /**
     * Exactly one item ends up selected when index is in range. An out-of-range index clears every
     * selection.
     */
    private fun setSelected(index: Int) {
        mMoodItems.forEachIndexed { idx, moodBarItem ->
            moodBarItem.isSelected = index == idx
        }
    }

    fun setSelectListener(listener: MoodBarSelectedListener) {
        mBarSelectedListener = listener
    }

    fun removeSelectListener() {
        mBarSelectedListener = null
    }

    // consumes all touch events on the view
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) {
            // The touch x is divided by the segment width and truncated. With a width of 100, x =
            // 250 selects bar 2.
            val barSelected = (event.x / mItemWidth).toInt()

            // The listener fires only when the bar actually changes, so dragging within one
            // segment does not repeat the callback. Indices outside the item list are ignored.
            if (barSelected != getSelectedItem() && barSelected >= 0 && barSelected < mMoodItems.size) {
                setSelected(barSelected)
                mBarSelectedListener?.onBarSelected(barSelected)
                invalidate()
            }
        }

        return true
    }
}
