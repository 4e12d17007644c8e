/*
 * Shows one coach tip card on the home screen. The view model supplies the current coach message,
 * and the fragment maps the message's type to a text and a call-to-action button that logs an
 * analytics event and then navigates or notifies the shared cards view model. A second observer
 * watches the shared view model's update flag; when the flag is true it asks the view model to
 * reload the message, which re-runs the card setup through the message observer. The binding
 * exists only between onCreateView and onDestroyView, so both observers are bound to
 * viewLifecycleOwner.
 */
package ro.lorlazo.lifecoach.index.cards.coach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.HomeAnalytics
import ro.lorlazo.lifecoach.databinding.CoachTipCardFragmentBinding
import ro.lorlazo.lifecoach.index.cards.CardFragment
import ro.lorlazo.lifecoach.routines.ui.details.RoutineDetailsFragment
import ro.lorlazo.lifecoach.userlog.UserLogDatabase
import ro.lorlazo.lifecoach.userlog.coach.CoachMessagesManager
import ro.lorlazo.lifecoach.userlog.data.CoachMessage
import timber.log.Timber

class CoachTipCardFragment : CardFragment(R.layout.coach_tip_card_fragment) {

    private var _binding: CoachTipCardFragmentBinding? = null
    /**
     * Non-null access to the binding. It throws if used before onCreateView or after onDestroyView
     * has cleared it.
     */
    private val binding
        get() = _binding!!

    private val viewModel: CoachTipCardViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CoachTipCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached here, after the binding exists, because LiveData delivers its
        // current value straight away and the message observer writes to the binding.
        subscribeObservers()
        binding.coachTipsCard.setCardBackgroundColor(R.color.bg_coach_tip_card)
    }

    private fun subscribeObservers() {
        // getCoachMessage also refreshes the value from CoachMessagesManager before returning, so
        // the first delivery reflects the manager's current message.
        viewModel.getCoachMessage().observe(viewLifecycleOwner, mCardMessageObserver)
        cardsSharedViewModel.getUpdateCoachMessage().observe(viewLifecycleOwner, mMessageUpdateObserver)
    }

    /**
     * Acts only on true. After reloading, it resets the shared flag so the same update request is
     * not handled again.
     */
    private val mMessageUpdateObserver: Observer<Boolean> = Observer<Boolean> { shouldUpdate ->
        if (shouldUpdate == true) {
            viewModel.updateCoachMessage()
            cardsSharedViewModel.resetCoachMessageUpdate()
        }
    }

    private val mCardMessageObserver: Observer<CoachMessage> = Observer<CoachMessage> { coachMessage ->
        Timber.d("DebugTest Card message observer. Setting up")
        setupCoachCard(coachMessage)
    }

    /**
     * A null message and any unrecognised type both fall back to the default greeting with the
     * user's name, and no button is shown. Goal and habit messages format their resource with
     * itemName; for example, a goal whose itemName is "Run" shows getString(messageResID, "Run").
     * The other types pass the resource id unformatted.
     */
    private fun setupCoachCard(coachMessage: CoachMessage?) {
        if (coachMessage != null) {
            when (coachMessage.type) {
                CoachMessagesManager.TYPE_MOOD_HISTORY -> {
                    binding.coachTipsCard.setCoachMessage(coachMessage.messageResID)
                    binding.coachTipsCard.setCoachCtaBtn(
                        R.string.index_coach_mood_history_cta,
                        {
                            HomeAnalytics.logEvent(HomeAnalytics.EVENT_MOOD_HISTORY)
                            findNavController().navigate(R.id.profileMoodHistoryFragment)
                        }
                    )
                }
                CoachMessagesManager.TYPE_NO_ROUTINE_IN_PROGRESS -> {
                    binding.coachTipsCard.setCoachMessage(coachMessage.messageResID)
                    binding.coachTipsCard.setCoachCtaBtn(
                        R.string.index_coach_tips_no_routine_cta,
                        {
                            HomeAnalytics.logEvent(HomeAnalytics.EVENT_ADD_ROUTINE)
                            findNavController().navigate(R.id.nav_index_routines)
                        }
                    )
                }
                UserLogDatabase.TYPE_GOAL -> {
                    binding.coachTipsCard.setCoachMessage(
                        getString(coachMessage.messageResID, coachMessage.itemName)
                    )
                    binding.coachTipsCard.setCoachCtaBtn(
                        R.string.coach_btn_cta_goal,
                        {
                            HomeAnalytics.logEvent(HomeAnalytics.EVENT_COACH_GOAL)
                            // An empty itemID means there is no routine to open, so the button
                            // goes to the routines list instead of the details screen.
                            if (coachMessage.itemID.isNotEmpty()) {
                                val bundle = Bundle().apply {
                                    putString(RoutineDetailsFragment.ARG_KEY_ROUTINE_ID, coachMessage.itemID)
                                }
                                findNavController().navigate(
                                    R.id.routineDetailsFragment,
                                    bundle
                                )
                            } else {
                                findNavController().navigate(R.id.nav_index_routines)
                            }
                        }
                    )
                }
                UserLogDatabase.TYPE_MOOD -> {
                    binding.coachTipsCard.setCoachMessage(coachMessage.messageResID)
                    binding.coachTipsCard.setCoachCtaBtn(
                        R.string.coach_btn_cta_mood,
                        {
                            HomeAnalytics.logEvent(HomeAnalytics.EVENT_COACH_MOOD)
                            // The mood button does not navigate. It only raises a signal on the
                            // shared view model, so another part of the cards screen can react.
                            cardsSharedViewModel.notifyCoachMoodCardPressed()
                        }
                    )
                }
                UserLogDatabase.TYPE_HABIT -> {
                    binding.coachTipsCard.setCoachMessage(
                        getString(coachMessage.messageResID, coachMessage.itemName)
                    )
                    // Unlike the other branches, this passes an already resolved string rather
                    // than a resource id for the button label.
                    binding.coachTipsCard.setCoachCtaBtn(
                        getString(R.string.coach_btn_cta_habit),
                        {
                            HomeAnalytics.logEvent(HomeAnalytics.EVENT_COACH_HABIT)
                            if (coachMessage.itemID.isNotEmpty()) {
                                val bundle = Bundle().apply {
                                    putString(RoutineDetailsFragment.ARG_KEY_ROUTINE_ID, coachMessage.itemID)
                                }
                                findNavController().navigate(
                                    R.id.routineDetailsFragment,
                                    bundle
                                )
                            } else {
                                findNavController().navigate(R.id.nav_index_routines)
                            }
                        }
                    )
                }
                UserLogDatabase.TYPE_RAINBOW -> {
                    binding.coachTipsCard.setCoachMessage(coachMessage.messageResID)
                    binding.coachTipsCard.setCoachCtaBtn(
                        R.string.coach_btn_cta_rainbow,
                        {
                            HomeAnalytics.logEvent(HomeAnalytics.EVENT_COACH_RAINBOW)
                            findNavController().navigate(R.id.rainbowEditFragment)
                        }
                    )
                }
                else -> {
                    binding.coachTipsCard.setCoachMessage(
                        getString(R.string.coach_message_default, viewModel.userName)
                    )
                    // We don't show a call to action button for the default messages.
                    binding.coachTipsCard.hideCta()
                }
            }
        } else {
            binding.coachTipsCard.setCoachMessage(
                getString(R.string.coach_message_default, viewModel.userName)
            )
            binding.coachTipsCard.hideCta()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy. Any
        // later use of binding will throw.
        _binding = null
    }
}
