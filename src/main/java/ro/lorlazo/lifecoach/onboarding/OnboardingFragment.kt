/*
 * Onboarding screen where the user enters a name and steps through seven rainbow arcs, setting
 * each one with a slider. The SeekBar and RainbowView are kept in sync both ways: slider moves
 * update the selected ray, and swipes on the rainbow, reported through a listener held only
 * between onResume and onPause, move the slider. The next button advances one arc per tap until
 * the rainbow reports completion, then saves through the view model and follows the returned
 * LiveData, showing a loading state and navigating to the index screen on success.
 */
package ro.lorlazo.lifecoach.onboarding

import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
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
import ro.lorlazo.lifecoach.analytics.AnalyticsManager
import ro.lorlazo.lifecoach.analytics.OnboardingAnalytics
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.utils.ViewUtils
import ro.lorlazo.lifecoach.uicustom.rainbow.RainbowArc
import ro.lorlazo.lifecoach.uicustom.rainbow.RainbowView

class OnboardingFragment : Fragment(R.layout.onboarding_fragment) {

    private val viewModel by viewModels<OnboardingViewModel>()

    /**
     * Runs once the view exists: the name field is prefilled from the current user, the buttons
     * are wired, and setupRainbow fills mRainbowArcs, which the next-button handler indexes on
     * every tap.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        OnboardingAnalytics.logOnboardingScreen()

        view?.findViewById<EditText>(R.id.input_name)?.setText(viewModel.getUserName())

        view?.findViewById<Button>(R.id.onboarding_btn_next)?.setOnClickListener {
            // The same button has two roles: while arcs remain it advances, and once the rainbow
            // is completed it saves.
            if (view!!.findViewById<RainbowView>(R.id.view_rainbow).isCompleted()) {
                OnboardingAnalytics.logEvent(OnboardingAnalytics.EVENT_BTN_SAVE)
                val name = view!!.findViewById<EditText>(R.id.input_name).text.toString()
                // An empty name, or one of only spaces, blocks saving with a toast.
                if (name.isBlank()) {
                    ApplicationClass.INSTANCE.showToastMessageResId(R.string.onboarding_name_error)
                } else {
                    ViewUtils.hideSoftKeyboard(it)
                    MainActivity.INSTANCE?.showLoading()
                    // Observing with viewLifecycleOwner ties the save result to the view's
                    // lifetime, so the observer is dropped if the view is destroyed before the
                    // update finishes.
                    viewModel.updateUser(name, view!!.findViewById<RainbowView>(R.id.view_rainbow).getRainbowData())
                        .observe(viewLifecycleOwner, mOnboardingObserver)
                }
            } else {
                OnboardingAnalytics.logEvent(OnboardingAnalytics.EVENT_BTN_NEXT)
                // next() returns the index of the newly selected arc; the slider value, its tint,
                // title and description are all read from mRainbowArcs at that index, so the list
                // order must match the view's arc order.
                val index = view!!.findViewById<RainbowView>(R.id.view_rainbow).next()
                // Setting progress from code still fires onProgressChanged when the value changes,
                // which writes the same value back into the selected ray.
                view!!.findViewById<SeekBar>(R.id.rainbow_onboarding_slider).progress = mRainbowArcs[index].value
                view!!.findViewById<SeekBar>(R.id.rainbow_onboarding_slider).progressDrawable
                    .setColorFilter(ContextCompat.getColor(it.context, mRainbowArcs[index].colorResId), PorterDuff.Mode.SRC_IN)
                view!!.findViewById<TextView>(R.id.onboarding_rainbow_category_title).setText(mRainbowArcs[index].titleResId)
                view!!.findViewById<TextView>(R.id.onboarding_rainbow_category_description).setText(mRainbowArcs[index].descriptionResId)

                // The last arc switches the button to its save label.
                if (index == RainbowView.NUMBER_OF_RAYS - 1) {
                    (it as Button).setText(R.string.rainbow_edit_save)
                }
            }
        }

        view?.findViewById<TextView>(R.id.onboarding_btn_logout)?.setOnClickListener {
            viewModel.logout()
            AnalyticsManager.logEvent("btn_logout")
            findNavController().navigate(R.id.action_onboardingFragment_to_signInFragment)
        }

        setupRainbow()
    }

    override fun onResume() {
        super.onResume()

        // Attached only while resumed and detached in onPause, so swipes while paused never touch
        // the slider.
        view?.findViewById<RainbowView>(R.id.view_rainbow)?.registerRainbowValueChangedListener(mRainbowValueChangedListener)
    }

    override fun onPause() {
        super.onPause()

        view?.findViewById<RainbowView>(R.id.view_rainbow)?.unregisterRainbowValueChangedListener()
    }

    /**
     * Arc models in ray order 1 to 7; empty until setupRainbow runs.
     */
    private var mRainbowArcs: List<RainbowArc> = ArrayList()

    private fun setupRainbow() {
        val ctx = context ?: return

        // Arcs start from the last saved rainbow, so a returning user sees earlier values rather
        // than defaults.
        val rainbowData = viewModel.getLastRainbow()
        mRainbowArcs = mutableListOf(
            RainbowArc(ctx, rainbowData.ray1, R.color.arc_1, R.string.rainbow_arc_1_title, R.string.rainbow_arc_1_description),
            RainbowArc(ctx, rainbowData.ray2, R.color.arc_2, R.string.rainbow_arc_2_title, R.string.rainbow_arc_2_description),
            RainbowArc(ctx, rainbowData.ray3, R.color.arc_3, R.string.rainbow_arc_3_title, R.string.rainbow_arc_3_description),
            RainbowArc(ctx, rainbowData.ray4, R.color.arc_4, R.string.rainbow_arc_4_title, R.string.rainbow_arc_4_description),
            RainbowArc(ctx, rainbowData.ray5, R.color.arc_5, R.string.rainbow_arc_5_title, R.string.rainbow_arc_5_description),
            RainbowArc(ctx, rainbowData.ray6, R.color.arc_6, R.string.rainbow_arc_6_title, R.string.rainbow_arc_6_description),
            RainbowArc(ctx, rainbowData.ray7, R.color.arc_7, R.string.rainbow_arc_7_title, R.string.rainbow_arc_7_description),
        )
        view!!.findViewById<RainbowView>(R.id.view_rainbow).setArcs(mRainbowArcs)

        view?.findViewById<SeekBar>(R.id.rainbow_onboarding_slider)?.progressDrawable
            ?.setColorFilter(ContextCompat.getColor(ctx, mRainbowArcs.first().colorResId), PorterDuff.Mode.SRC_IN)
        // The max is set before the progress below, so the first arc's value is clamped to the arc
        // step range instead of the SeekBar's default maximum.
        view?.findViewById<SeekBar>(R.id.rainbow_onboarding_slider)?.max = RainbowView.ARC_MAX_STEPS.toInt()

        view?.findViewById<SeekBar>(R.id.rainbow_onboarding_slider)?.progress = mRainbowArcs.first().value
        view?.findViewById<SeekBar>(R.id.rainbow_onboarding_slider)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for user drags and for programmatic changes alike, so each change, including
            // those echoed from a rainbow swipe, logs the slider event and updates the selected
            // ray.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                OnboardingAnalytics.logEvent(OnboardingAnalytics.EVENT_SLIDER)
                view!!.findViewById<RainbowView>(R.id.view_rainbow).updateSelectedRayValue(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * Loading is hidden on every update and shown again only for InProgress, so it stays visible
     * while saving and disappears on error or success.
     */
    private val mOnboardingObserver = object : Observer<ResultInfo> {
        override fun onChanged(resultInfo: ResultInfo) {
            MainActivity.INSTANCE?.hideLoading()
            if (resultInfo is ResultInfo.InProgress) {
                MainActivity.INSTANCE?.showLoading()
            } else if (resultInfo is ResultInfo.Error) {
                MainActivity.INSTANCE?.handleException(resultInfo.exception)
            } else if (resultInfo is ResultInfo.Success) {
                findNavController().navigate(R.id.action_onboardingFragment_to_indexFragment)
            }
        }
    }

    private val mRainbowValueChangedListener = object : RainbowView.RainbowValueChangedListener {
        override fun onRainbowValueChanged(newValue: Int) {
            OnboardingAnalytics.logEvent(OnboardingAnalytics.EVENT_RAINBOW_SWIPE)
            view!!.findViewById<SeekBar>(R.id.rainbow_onboarding_slider).progress = newValue
        }
    }
}
