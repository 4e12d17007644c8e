/*
 * Builds a home card that shows the user's profile icon, a message naming the coach, and four
 * tappable action rows that navigate to routines, mood history, coach customization or the shop.
 * Every value comes from the view model's synchronous getters, read once in onViewCreated, so the
 * card does not refresh if the user or config changes while the view exists. Coach customization
 * is gated, and a blocked tap shows a premium upgrade dialog instead of navigating. The binding
 * exists only between onCreateView and onDestroyView.
 */
package ro.lorlazo.lifecoach.index.cards.useractions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.HomeAnalytics
import ro.lorlazo.lifecoach.databinding.UserActionsCardFragmentBinding
import ro.lorlazo.lifecoach.index.cards.CardFragment
import ro.lorlazo.swissknife.views.loadCircularImage

class UserActionsCardFragment : CardFragment(R.layout.user_actions_card_fragment) {
    private var _binding: UserActionsCardFragmentBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private val viewModel: UserActionsCardViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = UserActionsCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val url = viewModel.getUserProfileIconUrl()
        // An empty URL means there is no local user or no picture, so nothing is loaded and the
        // icon view keeps what the layout defines.
        if (url.isNotEmpty()) {
            binding.userCardContent.cardUserActionsIcon.loadCircularImage(url, R.drawable.ic_logo_simple)
        }
        binding.userCardContent.cardUserActionMessage.text = getString(R.string.user_actions_card_message, viewModel.getCoachName())

        binding.userCardContent.itemUserCardAddRoutine.setOnClickListener {
            findNavController().navigate(R.id.nav_index_routines)
        }

        binding.userCardContent.itemUserCardMoodHistory.setOnClickListener {
            findNavController().navigate(R.id.profileMoodHistoryFragment)
        }

        binding.userCardContent.itemUserCardCustomizeCoach.setOnClickListener {
            // Logged on every tap before the permission check, so blocked taps are counted too.
            HomeAnalytics.logEvent(HomeAnalytics.EVENT_USER_ACTION_COACH)
            if (viewModel.canCustomizeCoach()) {
                findNavController().navigate(R.id.customizeCoachFragment)
            } else {
                // If INSTANCE is null, the tap only logs the event and shows nothing.
                MainActivity.INSTANCE?.showPremiumUpgradeDialog(getString(R.string.shop_upgrade_coach_message))
            }
        }

        binding.userCardContent.itemUserCardPremium.setOnClickListener {
            findNavController().navigate(R.id.nav_index_shop)
        }

        // A remote-config flag picks which of two label strings to show.
        binding.userCardContent.itemUserCardCustomizeCoach.text = getString(if (viewModel.hasCustomizeCoachText()) R.string.user_actions_card_customize_coach else R.string.user_actions_card_customize_coach_b)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold destroyed views; any later
        // binding access will throw.
        _binding = null
    }
}
