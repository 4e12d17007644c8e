/*
 * Renders the user's latest rainbow as a card. onViewCreated calls setupUi, which asks
 * RainbowCardViewModel for the user name and rainbow data. It then builds seven RainbowArc
 * entries, each pairing a ray value with its color, title and description. The same list goes to
 * both the rainbow view and the legend list. Tapping a legend row opens a dialog explaining that
 * arc, and the call-to-action opens the rainbow editor. The binding lives from onCreateView until
 * onDestroyView clears it.
 */
package ro.lorlazo.lifecoach.index.cards.rainbow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.utils.RecyclerViewObjectItemClickListener
import ro.lorlazo.lifecoach.core.utils.ViewUtils
import ro.lorlazo.lifecoach.databinding.RainbowCardFragmentBinding
import ro.lorlazo.lifecoach.index.cards.CardFragment
import ro.lorlazo.lifecoach.uicustom.rainbow.RainbowArc

class RainbowCardFragment : CardFragment() {

    private var _binding: RainbowCardFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private val viewModel: RainbowCardViewModel by viewModels()

    /**
     * Receives untyped items from RainbowLegendAdapter. Only RainbowArc items open a dialog, built
     * from that arc's title and description resources; any other item is ignored.
     */
    private val mRecyclerItemClickListener = object : RecyclerViewObjectItemClickListener() {
        override fun onItemClick(item: Any?) {
            if (item is RainbowArc) {
                ViewUtils.showSimpleMessageDialog(
                    requireActivity(),
                    getString(item.titleResId),
                    getString(item.descriptionResId),
                    R.string.got_it
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RainbowCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    private fun setupUi() {
        binding.coachTipRegion.setCardBackgroundColor(R.color.bg_coach_tip_rainbow)
        // The user name is formatted into the message string, and an absent local user yields an
        // empty name.
        binding.coachTipRegion.setCoachMessage(getString(R.string.index_coach_rainbow_message, viewModel.getUserName()))
        binding.coachTipRegion.setCoachCtaBtn(R.string.index_coach_rainbow_cta) { view: View? ->
            findNavController().navigate(R.id.rainbowEditFragment)
        }

        // setup data
        val rainbowData = viewModel.getRainbowData()
        // Order matters here: entry i pairs ray(i+1) with arc_(i+1) color and texts. The legend
        // adapter shows rows in the same order, so row 0 describes ray1.
        val rainbowArcs = mutableListOf(
            RainbowArc(
                requireContext(),
                rainbowData.ray1,
                R.color.arc_1,
                R.string.rainbow_arc_1_title,
                R.string.rainbow_arc_1_description
            ),
            RainbowArc(
                requireContext(),
                rainbowData.ray2,
                R.color.arc_2,
                R.string.rainbow_arc_2_title,
                R.string.rainbow_arc_2_description
            ),
            RainbowArc(
                requireContext(),
                rainbowData.ray3,
                R.color.arc_3,
                R.string.rainbow_arc_3_title,
                R.string.rainbow_arc_3_description
            ),
            RainbowArc(
                requireContext(),
                rainbowData.ray4,
                R.color.arc_4,
                R.string.rainbow_arc_4_title,
                R.string.rainbow_arc_4_description
            ),
            RainbowArc(
                requireContext(),
                rainbowData.ray5,
                R.color.arc_5,
                R.string.rainbow_arc_5_title,
                R.string.rainbow_arc_5_description
            ),
            RainbowArc(
                requireContext(),
                rainbowData.ray6,
                R.color.arc_6,
                R.string.rainbow_arc_6_title,
                R.string.rainbow_arc_6_description
            ),
            RainbowArc(
                requireContext(),
                rainbowData.ray7,
                R.color.arc_7,
                R.string.rainbow_arc_7_title,
                R.string.rainbow_arc_7_description
            )
        )

        // update UI
        binding.cardRainbowRainbow.setArcs(rainbowArcs)
        // Turns off editing on this card's rainbow; the call-to-action above leads to the editor
        // destination instead.
        binding.cardRainbowRainbow.isEditEnabled = false
        // The adapter shares the same list instance given to the rainbow view, so legend rows and
        // arcs describe identical data.
        val adapter = RainbowLegendAdapter(rainbowArcs, mRecyclerItemClickListener)
        binding.cardRainbowLegendList.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment, which can outlive its view, holds no reference to
        // the destroyed view hierarchy.
        _binding = null
    }
}
