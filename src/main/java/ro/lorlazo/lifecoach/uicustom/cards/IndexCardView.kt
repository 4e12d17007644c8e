/*
 * Builds a titled card by inflating card_index into itself and keeping references to its title,
 * note text, note image, content container and root. While the view is being constructed, the
 * title and background colour come from the IndexCardView XML attributes. At runtime, the note
 * slot shows either text or an image, never both. The content slot holds one inflated layout,
 * which is replaced on each setContent call.
 */
package ro.lorlazo.lifecoach.uicustom.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ro.lorlazo.lifecoach.R

class IndexCardView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Only the title is private. The note views, content container and root are public and
     * mutable, so callers can reach them directly.
     */
    private var mViewTitle: TextView? = null
    var noteText: TextView? = null
    var noteImage: ImageView? = null
    var content: FrameLayout? = null
    var cardViewRoot: ConstraintLayout? = null

    init {
        View.inflate(context, R.layout.card_index, this)

        mViewTitle = findViewById(R.id.index_card_title)
        noteText = findViewById(R.id.index_card_note_text)
        noteImage = findViewById(R.id.index_card_note_image)
        content = findViewById(R.id.index_card_content)
        cardViewRoot = findViewById(R.id.index_card_root_view)

        // The attribute array is read once and recycled straight after, so every value must be
        // pulled out before recycle().
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.IndexCardView)
        val titleText = attributeArray.getString(R.styleable.IndexCardView_indexCardTitle)
        // If indexCardBackgroundColor is missing from the XML, the card falls back to
        // region_explain_bg. A missing indexCardTitle gives null, which leaves the title empty.
        val bgColor = attributeArray.getColor(R.styleable.IndexCardView_indexCardBackgroundColor, ContextCompat.getColor(context, R.color.region_explain_bg))
        attributeArray.recycle()

        mViewTitle?.text = titleText
        cardViewRoot?.setBackgroundColor(bgColor)
    }

    /**
     * The image is hidden before the text is shown, which keeps the note slot showing a single
     * kind of note.
     */
    fun setNoteText(@StringRes textResId: Int) {
        noteImage?.visibility = View.GONE
        noteText?.setText(textResId)
        noteText?.visibility = View.VISIBLE
    }

    /**
     * This mirrors setNoteText: it hides the text and shows the image.
     */
    fun setNoteImage(@DrawableRes iconResId: Int) {
        noteText?.visibility = View.GONE
        noteImage?.setImageResource(iconResId)
        noteImage?.visibility = View.VISIBLE
    }

    fun setBackground(@ColorRes colorResId: Int) {
        cardViewRoot?.setBackgroundColor(ContextCompat.getColor(context, colorResId))
    }

    fun setContent(@LayoutRes contentResId: Int) {
        // Clearing the container first means repeated calls swap the content layout instead of
        // stacking layouts.
        content?.removeAllViews()
        // Inflating against the content container with attachToRoot false gives the new view
        // layout params from that container; it is then added explicitly on the next line.
        val contentView = LayoutInflater.from(context).inflate(contentResId, content, false)
        content?.addView(contentView)
    }
}
