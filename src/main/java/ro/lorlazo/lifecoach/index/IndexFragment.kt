/*
 * Shows the home screen, fills a container with card fragments chosen by premium status, and wires
 * navigation to the profile settings and achievements. When the view is created, it loads the
 * profile picture, coach message and latest achievement. It either counts an app open, tries the
 * rate flow or shows the privacy popup. On each resume it tells cards to refresh the coach
 * message, handles any pending notification held by MainActivity, publishes scroll bounds to
 * CardsSharedViewModel and drops the promo card for premium users. The back callback and the
 * EventBus registration exist only between onStart and onStop.
 */
package ro.lorlazo.lifecoach.index

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.ads.ConsentManager
import ro.lorlazo.lifecoach.analytics.HomeAnalytics
import ro.lorlazo.lifecoach.core.data.AppRateEvent
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.ImageUtils
import ro.lorlazo.lifecoach.databinding.IndexFragmentBinding
import ro.lorlazo.lifecoach.index.cards.AppShareCardFragment
import ro.lorlazo.lifecoach.index.cards.CardFragment
import ro.lorlazo.lifecoach.index.cards.coach.CoachTipCardFragment
import ro.lorlazo.lifecoach.index.cards.mantra.MantraCardFragment
import ro.lorlazo.lifecoach.index.cards.moods.MoodsCardFragment
import ro.lorlazo.lifecoach.index.cards.moreapps.MoreAppsCardFragment
import ro.lorlazo.lifecoach.index.cards.premiumpromo.PromoPremiumCardFragment
import ro.lorlazo.lifecoach.index.cards.rainbow.RainbowCardFragment
import ro.lorlazo.lifecoach.index.cards.routines.RoutinesCardFragment
import ro.lorlazo.lifecoach.index.cards.useractions.UserActionsCardFragment
import ro.lorlazo.lifecoach.legal.LegalUtils
import ro.lorlazo.lifecoach.routines.ui.details.RoutineDetailsFragment
import ro.lorlazo.swissknife.views.loadCircularImage

import timber.log.Timber

class IndexFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: IndexFragmentBinding? = null
    /**
     * Both models are scoped to the host activity, so they outlive this fragment's view and are
     * shared with card fragments that request them the same way.
     */
    private val viewModel: IndexViewModel by activityViewModels()
    private val cardsSharedViewModel: CardsSharedViewModel by activityViewModels()

    /**
     * Built once, when the fragment is constructed, from the local user's premium status at that
     * moment. Non-premium users get PromoPremiumCardFragment after RoutinesCardFragment. The list
     * order is the order in which addCards adds cards to the container.
     */
    val cards: List<CardFragment> = if (UserManager.getLocalUser()?.isPremiumUser == true) {
        mutableListOf(
            CoachTipCardFragment(),
            UserActionsCardFragment(),
            MantraCardFragment(),
            MoodsCardFragment(),
            RoutinesCardFragment(),
            RainbowCardFragment(),
            MoreAppsCardFragment(),
            AppShareCardFragment()
        )
    } else {
        mutableListOf(
            CoachTipCardFragment(),
            UserActionsCardFragment(),
            MantraCardFragment(),
            MoodsCardFragment(),
            RoutinesCardFragment(),
            PromoPremiumCardFragment(),
            RainbowCardFragment(),
            MoreAppsCardFragment(),
            AppShareCardFragment()
        )
    }

    private val binding: IndexFragmentBinding get() = _binding!!

    /**
     * Passes the profile image as a shared element under PROFILE_IMAGE_SHARED_TRANSITION, with
     * null arguments and options.
     */
    private val mProfileSettingsListener: View.OnClickListener =
        View.OnClickListener {
            HomeAnalytics.logEvent(HomeAnalytics.EVENT_PROFILE_SETTINGS)
            val extras = FragmentNavigatorExtras(
                requireView().findViewById<ImageView>(R.id.index_profile_settings)
                    to PROFILE_IMAGE_SHARED_TRANSITION
            )
            findNavController().navigate(
                R.id.action_indexFragment_to_profileSettingsFragment,
                null,
                null,
                extras
            )
        }

    /**
     * Clears the flag before acting because LiveData redelivers its last value to an observer that
     * attaches again, such as after view recreation. Without the reset, the scroll would repeat.
     */
    private val mCoachMoodCardPressedObserver: Observer<Boolean> = Observer { shouldScroll ->
        if (shouldScroll == true) {
            cardsSharedViewModel.coachMoodCardPressed.value = false
            val fragment = getMoodCardFragment()
            // If the mood card is missing or has no view yet, the observer returns without
            // scrolling.
            val card = fragment?.view ?: return@Observer
            requireView().findViewById<NestedScrollView>(R.id.index_scroll).smoothScrollTo(
                card.x.toInt(), card.y.toInt()
            )
        }
    }

    /**
     * Enabled from creation. Back on the home screen finishes MainActivity through its static
     * INSTANCE; if INSTANCE is null, the press does nothing.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            MainActivity.INSTANCE?.finish()
        }
    }

    private val mOnScrollChangedListener = object : NestedScrollView.OnScrollChangeListener{
        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Events at the very top (scrollY 0) are not published. Each event sets a fresh Rect,
            // so observers get a value even when the bounds are unchanged.
            if (scrollY > 0) {
                val scrollView: NestedScrollView =
                    requireView().findViewById(R.id.index_scroll) ?: return
                val scrollBounds = Rect()
                scrollView.getGlobalVisibleRect(scrollBounds)
                cardsSharedViewModel.updateScrollChanged(scrollBounds)
            }
        }
    }

    private val mAchievementClickListener = View.OnClickListener { // navigate to achievements
        findNavController().navigate(R.id.nav_index_achievements)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = IndexFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HomeAnalytics.logHomeScreen()
        Timber.d("RemoteConfig should be loaded")
        binding.indexProfileSettings.setOnClickListener(mProfileSettingsListener)
        updateUserInfo()
        // Changes the navigation graph's start destination to the index screen at runtime.
        val graph = findNavController().graph
        graph.setStartDestination(R.id.nav_index_fragment)
        addCards()
        subscribeObservers()
        val user = UserManager.getLocalUser()
        // isCountedAsAppOpen lives in the companion object, so only the first view creation after
        // the class loads counts an app open and checks consent. Later view creations try the rate
        // flow instead. Without agreed terms, neither happens and the privacy popup is shown.
        if (user != null && user.termsAgreed) {
            if (!isCountedAsAppOpen) {
                isCountedAsAppOpen = true
                viewModel.countAsAppOpen()
                ConsentManager.getInstance(requireActivity()).checkConsent(false)
            } else {
                viewModel.launchRateFlowIfReady(requireActivity())
            }
        } else {
            LegalUtils.showPrivacyPolicyPopupDialog(requireActivity())
        }
        setupCoachMainCard()
    }

    override fun onResume() {
        super.onResume()
        // Sets true on every resume, so observers of getUpdateCoachMessage get a signal each time
        // the screen comes back.
        cardsSharedViewModel.updateCoachMessage()
        handleNotification()
        // Attached on every resume; each call replaces the previously set listener.
        requireView().findViewById<NestedScrollView>(R.id.index_scroll)
            .setOnScrollChangeListener(mOnScrollChangedListener)
        checkPremiumAccount()
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeBackCallback and unregister in onStop, so back handling and onAppRated
        // are active only while the fragment is started.
        addBackCallback()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        removeBackCallback()
        viewModel.requestReviewFlowIfNeeded()
        EventBus.getDefault().unregister(this)
    }

    private fun subscribeObservers() {
        cardsSharedViewModel.coachMoodCardPressed.observe(
            viewLifecycleOwner,
            mCoachMoodCardPressedObserver
        )
        // Reloads the profile picture whenever the user data LiveData emits, scoped to the view's
        // lifecycle.
        viewModel.getUserData().observe(viewLifecycleOwner) { updateUserInfo() }
    }

    private fun updateUserInfo() {
        val profileImageView = requireView().findViewById<ImageView>(R.id.index_profile_settings)
        // A missing URL becomes an empty string; ic_logo_simple is passed as the placeholder.
        val url: String = viewModel.getPicURL().value ?: ""
        ImageUtils.loadCircularImageFromUrl(profileImageView, url, R.drawable.ic_logo_simple)
    }

    private fun addCards() {
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        for (cardFragment in cards) {
            // Cards survive in childFragmentManager across view recreation, and are restored into
            // it when the fragment itself is recreated. Only cards missing under their tag go in.
            if (fm.findFragmentByTag(cardFragment.getCardID()) == null) {
                Timber.d("DebugTest Adding fragment:" + cardFragment.getCardID())
                ft.add(R.id.cards_container, cardFragment, cardFragment.getCardID())
            }
        }
        // commit() is asynchronous, so the cards attach after this method returns. With no missing
        // cards, an empty transaction is committed.
        ft.commit()
    }

    /**
     * Reads a pending notification from MainActivity. "habit" and "goal" open routine details,
     * with notificationItemID as the routine ID. "rainbow" opens the profile settings, and other
     * types do nothing.
     */
    private fun handleNotification() {
        val mainActivity: MainActivity? = MainActivity.INSTANCE
        if (mainActivity != null) {
            val notificationType: String? = mainActivity.notificationType
            if (notificationType != null) {
                when (notificationType) {
                    "habit", "goal" -> {
                        val arguments = Bundle()
                        arguments.putString(
                            RoutineDetailsFragment.ARG_KEY_ROUTINE_ID,
                            mainActivity.notificationItemID
                        )
                        findNavController().navigate(R.id.routineDetailsFragment, arguments)
                    }
                    "rainbow" -> {
                        findNavController().navigate(R.id.action_indexFragment_to_profileSettingsFragment)
                    }
                }
            }
            // Cleared whether or not a type was set, so the same notification is not handled again
            // on the next resume.
            mainActivity.clearNotificationData()
        }
    }

    /**
     * Runs on every resume. For a premium user, it removes the promo card found under its tag and
     * stops at the first PromoPremiumCardFragment in the list. If the user was already premium
     * when the list was built, no promo card is in it and an empty transaction is committed.
     */
    private fun checkPremiumAccount() {
        if (viewModel.isPremiumUser()) {
            val fm = childFragmentManager
            val ft = fm.beginTransaction()
            for (cardFragment in cards) {
                if (cardFragment is PromoPremiumCardFragment) {
                    fm.findFragmentByTag(cardFragment.getCardID())?.let { ft.remove(it) }
                    break
                }
            }
            ft.commit()
        }

    }

    private fun addBackCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)
    }

    private fun removeBackCallback() {
        backCallback.remove()
    }

    /**
     * Finds the card only if it was added under a tag equal to MoodsCardFragment's simple class
     * name; otherwise it returns null and the press observer skips the scroll.
     */
    private fun getMoodCardFragment(): Fragment? {
        return childFragmentManager.findFragmentByTag(MoodsCardFragment::class.java.simpleName)
    }

    /**
     * Delivered by EventBus only while registered, between onStart and onStop. The delayed block
     * reads view again and returns if the view was destroyed in the meantime.
     */
    @Subscribe
    fun onAppRated(event: AppRateEvent) {
        //relayout the scroll view 50 ms after app rated
        Handler().postDelayed({
            val scroll: NestedScrollView =
                view?.findViewById(R.id.index_scroll) ?: return@postDelayed
            scroll.requestLayout()
        }, 50)
    }

    /**
     * Fills the coach message with the user's and coach's names. The coach icon loads only for a
     * non-empty URL, and the achievement icon and name are set only when one exists.
     */
    private fun setupCoachMainCard() {
        binding.indexCoachMessage.text = getString(
            R.string.index_coach_main_message,
            viewModel.userName,
            viewModel.coachName
        )
        if (viewModel.coachIconUrl.isNotEmpty()) {
            binding.indexCoachIcon.loadCircularImage(
                viewModel.coachIconUrl,
                R.drawable.ic_coach
            )
        }
        val achievement = viewModel.getLatestAchievement(requireContext())
        if (achievement != null) {
            binding.indexAchievementIc.setImageResource(achievement.iconResId)
            binding.indexAchievementName.setText(achievement.nameResId)
        }
        // Both the achievement name and icon open the achievements screen, whether or not an
        // achievement was found.
        binding.indexAchievementName.setOnClickListener(mAchievementClickListener)
        binding.indexAchievementIc.setOnClickListener(mAchievementClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment holds no references to the destroyed view
        // hierarchy.
        _binding = null
    }

    companion object {
        private const val PROFILE_IMAGE_SHARED_TRANSITION = "index_profile_image_shared_transition"
        /**
         * A companion flag, so it persists across fragment instances while the class stays loaded.
         */
        var isCountedAsAppOpen = false
    }

}
