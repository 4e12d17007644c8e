/*
 * Shows a coach-tip card that promotes premium. After the view is inflated through view binding,
 * onViewCreated sets the card's background, message and call-to-action button. Tapping that button
 * logs an analytics event and navigates to the shop destination.
 */
package ro.lorlazo.lifecoach.index.cards.premiumpromo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.CommonAnalytics
import ro.lorlazo.lifecoach.databinding.PromoPremiumCardFragmentBinding
import ro.lorlazo.lifecoach.index.cards.CardFragment

class PromoPremiumCardFragment : CardFragment(R.layout.promo_premium_card_fragment) {

    private var _binding: PromoPremiumCardFragmentBinding? = null

    /**
     * Non-null access to _binding; throws if read before onCreateView has assigned it.
     */
    private val binding get() = _binding!!

    private val viewModel: PromoPremiumCardViewModel by viewModels()

    /**
     * Click listener for the premium promo button.
     */
    private val mClickListener: View.OnClickListener = View.OnClickListener {
        CommonAnalytics.logEvent(CommonAnalytics.EVENT_CHRISTMAS_PROMO)

        // Launching single-top means a repeated tap does not stack another shop entry when that
        // destination is already at the top of the back stack.
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .build()
        findNavController().navigate(R.id.nav_index_shop, null, navOptions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PromoPremiumCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardPremiumCoach.setCardBackgroundColor(R.color.bg_coach_tip_premium)
        binding.cardPremiumCoach.setCoachMessage(R.string.index_coach_premium_coach_message)
        binding.cardPremiumCoach.setCoachCtaBtn(R.string.index_coach_action_premium, mClickListener)
    }
}
