/*
 * Lets the user step through the rainbow arcs one at a time, set a value for each, and save the
 * result as a new rainbow. setupRainbow builds the arcs from the last saved rainbow and links the
 * SeekBar to the RainbowView. The slider pushes values into the selected ray, and while the screen
 * is resumed, swipes on the view are pushed back into the slider. Once the view reports
 * completion, the next button saves through RainbowEditViewModel and navigates up on success.
 */
package ro.lorlazo.lifecoach.profile

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.EditRainbowAnalytics
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.uicustom.rainbow.RainbowArc
import ro.lorlazo.lifecoach.uicustom.rainbow.RainbowView

class RainbowEditFragment : Fragment() {

    private val viewModel: RainbowEditViewModel by viewModels()

    /**
     * Holds one arc per ray in ray order, so the index returned by RainbowView.next() looks up
     * that arc's value, colour and texts. It stays empty if setupRainbow finds no context.
     */
    private var mRainbowArcs = mutableListOf<RainbowArc>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.rainbow_edit_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        EditRainbowAnalytics.logEditRainbowScreen()

        // Each tap does one of two things: it saves when the view says every arc is done, or it
        // moves to the next arc and reloads the slider and texts for it.
        view?.findViewById<Button>(R.id.rainbow_edit_btn_next)?.setOnClickListener {
            if (view?.findViewById<RainbowView>(R.id.view_rainbow)?.isCompleted() == true) {
                EditRainbowAnalytics.logEvent(EditRainbowAnalytics.EVENT_SAVE)
                MainActivity.INSTANCE?.showLoading()
                // Loading is shown before the save starts and is hidden only by
                // mRainbowEditObserver. The observer is tied to the view lifecycle, so it stops
                // once the view is destroyed.
                viewModel.updateUser(requireView().findViewById<RainbowView>(R.id.view_rainbow)
                        .getRainbowData())
                        .observe(viewLifecycleOwner, mRainbowEditObserver)
            } else {
                EditRainbowAnalytics.logEvent(EditRainbowAnalytics.EVENT_NEXT)
                val nextId = requireView().findViewById<RainbowView>(R.id.view_rainbow).next()
                // When the value differs, setting progress also fires onProgressChanged, which
                // writes the same value back into the newly selected ray.
                view?.findViewById<SeekBar>(R.id.rainbow_edit_slider)?.progress =
                    mRainbowArcs[nextId].value
                // Tints the slider track with the selected arc's colour.
                view?.findViewById<SeekBar>(R.id.rainbow_edit_slider)?.progressDrawable?.setColorFilter(
                        ContextCompat.getColor(it.context, mRainbowArcs[nextId].colorResId),
                        PorterDuff.Mode.SRC_IN
                )
                view?.findViewById<TextView>(R.id.rainbow_edit_category_title)?.setText(mRainbowArcs[nextId].titleResId)
                view?.findViewById<TextView>(R.id.rainbow_edit_category_description)?.setText(mRainbowArcs[nextId].descriptionResId)
                // On the last arc the button now reads save.
                if (nextId == RainbowView.NUMBER_OF_RAYS - 1) {
                    view?.findViewById<Button>(R.id.rainbow_edit_btn_next)?.setText(R.string.rainbow_edit_save)
                }
            }
        }

        // Navigates up without going through the save path.
        view?.findViewById<ImageView>(R.id.rainbow_edit_back)?.setOnClickListener {
            findNavController().navigateUp()
        }

        // Fills mRainbowArcs, which the next button reads by index, so it must run before the
        // first tap.
        setupRainbow()
    }

    override fun onResume() {
        super.onResume()

        // The swipe listener exists only between onResume and onPause, so view-driven changes
        // reach the slider only while the screen is in front.
        view?.findViewById<RainbowView?>(R.id.view_rainbow)?.registerRainbowValueChangedListener(
                mRainbowValueChangedListener)
    }

    override fun onPause() {
        super.onPause()

        view?.findViewById<RainbowView?>(R.id.view_rainbow)?.unregisterRainbowValueChangedListener()
    }

    /**
     * On success it hides loading, shows a toast and leaves the screen. On error it hides loading
     * and passes the exception to MainActivity. Any other ResultInfo state is ignored, so the
     * loading indicator stays shown.
     */
    private var mRainbowEditObserver: Observer<ResultInfo> = Observer {
        when (it) {
            is ResultInfo.Success -> {
                MainActivity.INSTANCE?.hideLoading()
                ApplicationClass.INSTANCE.showToastMessageResId(
                    R.string.rainbow_edit_save_success
                )

                findNavController().navigateUp()
            }
            is ResultInfo.Error -> {
                MainActivity.INSTANCE?.hideLoading()
                MainActivity.INSTANCE?.handleException(it.exception)
            }
            else -> {
            }
        }
    }

    private fun setupRainbow() {
        // Does nothing without an attached context. Otherwise it builds the arcs, hands them to
        // the view, and prepares the slider for the first arc.
        context?.let { context ->
            val lastRainbow = viewModel.lastRainbow
            // The order matters: arc i takes ray i+1 of the last rainbow, with the matching colour
            // and texts. The next button indexes this list by the view's ray index.
            mRainbowArcs = mutableListOf(
                RainbowArc(
                    context,
                    lastRainbow.ray1,
                    R.color.arc_1,
                    R.string.rainbow_arc_1_title,
                    R.string.rainbow_arc_1_description
                ),
                RainbowArc(
                    context,
                    lastRainbow.ray2,
                    R.color.arc_2,
                    R.string.rainbow_arc_2_title,
                    R.string.rainbow_arc_2_description
                ),
                RainbowArc(
                    context,
                    lastRainbow.ray3,
                    R.color.arc_3,
                    R.string.rainbow_arc_3_title,
                    R.string.rainbow_arc_3_description
                ),
                RainbowArc(
                    context,
                    lastRainbow.ray4,
                    R.color.arc_4,
                    R.string.rainbow_arc_4_title,
                    R.string.rainbow_arc_4_description
                ),
                RainbowArc(
                    context,
                    lastRainbow.ray5,
                    R.color.arc_5,
                    R.string.rainbow_arc_5_title,
                    R.string.rainbow_arc_5_description
                ),
                RainbowArc(
                    context,
                    lastRainbow.ray6,
                    R.color.arc_6,
                    R.string.rainbow_arc_6_title,
                    R.string.rainbow_arc_6_description
                ),
                RainbowArc(
                    context,
                    lastRainbow.ray7,
                    R.color.arc_7,
                    R.string.rainbow_arc_7_title,
                    R.string.rainbow_arc_7_description
                )
            )

            view?.findViewById<RainbowView>(R.id.view_rainbow)?.setArcs(mRainbowArcs)

            // The slider starts with the first arc's colour and value.
            view?.findViewById<SeekBar>(R.id.rainbow_edit_slider)?.progressDrawable?.setColorFilter(
                    ContextCompat.getColor(context, R.color.arc_1),
                    PorterDuff.Mode.SRC_IN
            )

            view?.findViewById<SeekBar>(R.id.rainbow_edit_slider)?.progress =
                mRainbowArcs.first().value
            view?.findViewById<SeekBar>(R.id.rainbow_edit_slider)?.max = RainbowView.ARC_MAX_STEPS.toInt()
            view?.findViewById<SeekBar>(R.id.rainbow_edit_slider)?.setOnSeekBarChangeListener(
                    object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                                p0: SeekBar?,
                                value: Int,
                                p2: Boolean
                        ) {
                            // Runs for user drags and for programmatic progress changes alike, so
                            // a slide is also logged when the next button or a swipe moves the
                            // slider.
                            EditRainbowAnalytics.logEvent(EditRainbowAnalytics.EVENT_SLIDE)
                            view?.findViewById<RainbowView>(R.id.view_rainbow)
                                ?.updateSelectedRayValue(value)
                        }

                        override fun onStartTrackingTouch(p0: SeekBar?) {
                        }

                        override fun onStopTrackingTouch(p0: SeekBar?) {
                        }
                    }
            )
        }
    }

    private val mRainbowValueChangedListener = object : RainbowView.RainbowValueChangedListener {
        override fun onRainbowValueChanged(newValue: Int) {
            EditRainbowAnalytics.logEvent(EditRainbowAnalytics.EVENT_SWIPE)
            // When this changes the progress, onProgressChanged fires and sends the value back
            // through updateSelectedRayValue.
            view?.findViewById<SeekBar>(R.id.rainbow_edit_slider)?.progress = newValue
        }
    }
}
