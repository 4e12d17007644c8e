/*
 * Lets the user pick one of five moods on a bar, add an optional note and save both as a Mood.
 * setupMoodCard fills the bar with five MoodBarItem entries and preselects the last stored mood.
 * Bar taps are listened to only between onResume and onPause, and each one recolors the status
 * label and coach card through setMoodBarSelected. Saving reads the selection and note from the
 * views, swaps the button for a loader and observes the LiveData that the view model returns until
 * it reports success or error.
 */
package ro.lorlazo.lifecoach.index.cards.moods

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.HomeAnalytics
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.models.Mood
import ro.lorlazo.lifecoach.databinding.MoodsCardFragmentBinding
import ro.lorlazo.lifecoach.index.cards.CardFragment
import ro.lorlazo.lifecoach.uicustom.mood.MoodBarItem
import ro.lorlazo.lifecoach.uicustom.mood.MoodBarView
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.invisible
import ro.lorlazo.swissknife.views.visible

class MoodsCardFragment : CardFragment() {
    private val viewModel: MoodsCardViewModel by viewModels()

    private var _binding: MoodsCardFragmentBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = MoodsCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupMoodCard()
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached here and removed in onPause, so bar taps update the card only
        // while the fragment is resumed; the safe call skips the step if no bar view is found.
        this.requireView().findViewById<MoodBarView>(R.id.mood_bar)?.setSelectListener(
            mMoodBarSelectedListener
        )
    }

    override fun onPause() {
        super.onPause()
        this.requireView().findViewById<MoodBarView>(R.id.mood_bar)?.removeSelectListener()
    }

    private fun setupMoodCard() {
        // This color lasts only when setMoodBarSelected below matches no bar: a stored value of 7
        // selects no item and leaves the card with the else color mood_4.
        binding.moodCoachTip.setCardBackgroundColor(getMoodBackgroundColor(viewModel.getLastMood().value))

        // List order defines the bar index, from index 0 for mood_1 to index 4 for mood_5, and
        // getMoodBackgroundColor and getMoodBackground follow the same order.
        mMoodsList = mutableListOf(
            MoodBarItem(
                R.color.mood_1,
                BitmapFactory.decodeResource(resources, R.drawable.mood_1),
                R.string.mood_name_1
            ),
            MoodBarItem(
                R.color.mood_2,
                BitmapFactory.decodeResource(resources, R.drawable.mood_2),
                R.string.mood_name_2
            ),
            MoodBarItem(
                R.color.mood_3,
                BitmapFactory.decodeResource(resources, R.drawable.mood_3),
                R.string.mood_name_3
            ),
            MoodBarItem(
                R.color.mood_4,
                BitmapFactory.decodeResource(resources, R.drawable.mood_4),
                R.string.mood_name_4
            ),
            MoodBarItem(
                R.color.mood_5,
                BitmapFactory.decodeResource(resources, R.drawable.mood_5),
                R.string.mood_name_5
            ),
        )


        binding.moodBar.updateMoodItems(mMoodsList)

        // A last-mood value of -1 falls back to index 3, the fourth mood, which matches the mood_4
        // color that getMoodBackgroundColor gives for -1.
        setMoodBarSelected(if (viewModel.getLastMood().value != -1) viewModel.getLastMood().value else 3)

        setMoodCardUI()
    }

    private fun setMoodCardUI() {

        binding.moodCoachTip.setCoachMessage(R.string.index_coach_tips_mood_message)

        // Because the success observer calls this method again, the note is also cleared after
        // each save, while the bar selection stays as it was.
        binding.moodCardInput.setText("")
        binding.moodCardCta.setText(R.string.index_mood_card_cta)

        binding.moodCardCta.setOnClickListener(moodSaveClickListener)
    }

    /**
     * Maps a 0-based bar index to its mood color, so 2 gives mood_3; any other value, including
     * -1, gives mood_4.
     */
    private fun getMoodBackgroundColor(moodValue: Int): Int {
        return when (moodValue) {
            0 -> R.color.mood_1
            1 -> R.color.mood_2
            2 -> R.color.mood_3
            3 -> R.color.mood_4
            4 -> R.color.mood_5
            else -> R.color.mood_4
        }
    }

    /**
     * Uses the same index mapping as getMoodBackgroundColor but returns the status label drawable;
     * an out-of-range index gives a transparent background.
     */
    private fun getMoodBackground(barIndex: Int): Int {
        return when (barIndex) {
            0 -> R.drawable.bg_mood_1
            1 -> R.drawable.bg_mood_2
            2 -> R.drawable.bg_mood_3
            3 -> R.drawable.bg_mood_4
            4 -> R.drawable.bg_mood_5
            else -> android.R.color.transparent
        }
    }

    private fun setMoodBarSelected(barIndex: Int) {
        // Marks only the item at barIndex as selected and clears the rest. The label and coach
        // color change only when barIndex falls inside the list, so an out-of-range index
        // deselects every item and keeps the old label.
        for (i in 0 until mMoodsList.size) {
            mMoodsList[i].isSelected = (i == barIndex)
            if (i == barIndex) {
                binding.moodBarStatus.setText(mMoodsList[barIndex].nameResId)
                binding.moodBarStatus.setBackgroundResource(getMoodBackground(barIndex))

                binding.moodCoachTip.setCardBackgroundColor(getMoodBackgroundColor(barIndex))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * This list is filled in setupMoodCard and is empty until then, so setMoodBarSelected changes
     * nothing if it runs earlier.
     */
    private var mMoodsList: MutableList<MoodBarItem> = mutableListOf()

    private val moodSaveClickListener = View.OnClickListener { v ->
        HomeAnalytics.logEvent(HomeAnalytics.EVENT_MOOD_SAVE)
        // The selection comes from the bar view, not from mMoodsList; if no bar is found it counts
        // as unselected and the error toast is shown.
        val selectedMood =
            this.requireView().findViewById<MoodBarView>(R.id.mood_bar)?.getSelectedItem() ?: MoodBarView.MOOD_UNSELECTED
        if (selectedMood != MoodBarView.MOOD_UNSELECTED) {
            val moodCurrentDate = System.currentTimeMillis()
            val moodDescription =
                this.requireView().findViewById<EditText>(R.id.mood_card_input)?.text?.toString()
                    ?: ""
            // The mood stores the selected index, the current time in epoch milliseconds and the
            // note, which is an empty string when nothing was typed.
            val mood = Mood(selectedMood, moodCurrentDate, note = moodDescription)

            binding.moodCardCta.invisible()
            binding.moodCardLoading.visible()
            // Each save observes a new LiveData from the repository with viewLifecycleOwner, so a
            // result that arrives after the view is destroyed is not delivered.
            viewModel.addMood(mood).observe(viewLifecycleOwner, mAddMoodObserver)
        } else {
            ApplicationClass.INSTANCE.showToastMessageResId(R.string.mood_card_not_selected_error)
        }
    }

    private val mAddMoodObserver = Observer<ResultInfo> { resultInfo ->
        if (resultInfo is ResultInfo.Success) {
            binding.moodCardLoading.gone()
            binding.moodCardCta.visible()

            cardsSharedViewModel.updateCoachMessage()
            setMoodCardUI()
            ApplicationClass.INSTANCE.showToastMessageResId(R.string.mood_card_add_success)
        } else if (resultInfo is ResultInfo.Error) {
            binding.moodCardLoading.gone()
            binding.moodCardCta.visible()

            MainActivity.INSTANCE?.handleException(resultInfo.exception)
        }
    }


    private val mMoodBarSelectedListener = object : MoodBarView.MoodBarSelectedListener {
        // barIndex is in the same 0..4 scale as mMoodsList.
        override fun onBarSelected(barIndex: Int) {
            setMoodBarSelected(barIndex)
        }
    }
}
