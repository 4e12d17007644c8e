/*
 * Shows the user's mantra on a home card, or a coach prompt asking for one when none is set.
 * onCreateView inflates the binding, and onViewCreated first styles the coach message, whose
 * call-to-action button opens profileSettingsFragment. It then subscribes to the view model's
 * mantra LiveData, whose observer switches the card between the mantra text and the prompt. The
 * binding exists only from onCreateView to onDestroyView.
 */
package ro.lorlazo.lifecoach.index.cards.mantra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.databinding.MantraCardFragmentBinding
import ro.lorlazo.lifecoach.index.cards.CardFragment
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.visible

class MantraCardFragment : CardFragment() {
    private val viewModel: MantraCardViewModel by viewModels()

    private var _binding: MantraCardFragmentBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = MantraCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        subscribeObservers()
    }

    /**
     * Null and empty strings both count as no mantra: "" hides the text view and replaces the
     * default coach message with the add-mantra prompt, while a non-empty value shows the text and
     * hides the call-to-action.
     */
    private val mMantraObserver: Observer<String?> = Observer { mantra ->
        if (!mantra.isNullOrEmpty()) {
            binding.cardMantraText.visible()
            binding.cardMantraText.text = mantra
            binding.cardMantraCoachMessage.hideCta()
        } else {
            binding.cardMantraCoachMessage.setCoachMessage(R.string.index_coach_message_mantra_add)
            binding.cardMantraText.gone()
        }
    }

    private val mMantraClickListener = View.OnClickListener {
        findNavController().navigate(R.id.profileSettingsFragment)
    }

    private fun subscribeObservers() {
        // Observing with viewLifecycleOwner instead of the fragment removes the observer when the
        // view is destroyed, so it never reads the binding after onDestroyView sets it to null.
        viewModel.mantra.observe(viewLifecycleOwner, mMantraObserver)
    }

    private fun setupView() {
        binding.cardMantraCoachMessage.setCardBackgroundColor(R.color.bg_coach_tip_mantra)
        binding.cardMantraCoachMessage.setCoachMessage(R.string.index_coach_message_mantra)
        binding.cardMantraCoachMessage.setCoachCtaBtn(
            R.string.index_coach_cta,
            mMantraClickListener
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
