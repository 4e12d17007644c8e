/*
 * Shows an editable routine form and turns its clicks into calls on RoutineEditViewModel, which is
 * built from the routine ID argument and set as the binding's vm. The actions list is shown by an
 * adapter. That adapter is refreshed from viewModel.actions after each add or remove, and its
 * items are written back into the view model just before save. Save progress and validation errors
 * come back through two LiveData observers. Images from the camera or gallery arrive in
 * onActivityResult, where they are shown and handed to the view model as a bitmap.
 */
package ro.lorlazo.lifecoach.routines.ui.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.FileNotFoundException
import java.io.InputStream

import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.data.ValidationException
import ro.lorlazo.lifecoach.core.utils.AppLog
import ro.lorlazo.lifecoach.core.utils.ImageUtils
import ro.lorlazo.lifecoach.core.utils.RecyclerViewItemClickListener
import ro.lorlazo.lifecoach.databinding.RoutineEditFragmentBinding
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.lifecoach.routines.data.utils.RoutineViewModelProvider
import ro.lorlazo.swissknife.views.loadCircularImage
import ro.lorlazo.swissknife.views.loadCircularImageFromBitmap

import timber.log.Timber

class RoutineEditFragment : Fragment() {
    /**
     * A missing argument becomes the empty string, which the view model treats as adding a new
     * routine rather than editing one.
     */
    internal val viewModel: RoutineEditViewModel by viewModels {
        RoutineViewModelProvider.getRoutineEditViewModelFactory(
            arguments?.getString(ARG_KEY_ROUTINE_ID) ?: ""
        )
    }
    /**
     * Removes the tapped action from the view model's list first and only then pushes that list
     * back into the adapter, so the screen shows the list after removal.
     */
    private val mDeleteItemClickListener: RecyclerViewItemClickListener =
        object : RecyclerViewItemClickListener {
            override fun onItemClick(pos: Int) {
                Timber.d("Removing action at position:$pos")
                viewModel.removeAction(pos)
                refreshActions()
            }
        }
    /**
     * Created with the fragment rather than with its view, so the same adapter instance is
     * attached again whenever the view is recreated.
     */
    private val mActionsAdapter = RoutineActionsEditAdapter(mDeleteItemClickListener)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: RoutineEditFragmentBinding = DataBindingUtil.inflate(
            inflater, R.layout.routine_edit_fragment, container, false
        )
        binding.vm = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        // Observers are registered here because they are tied to viewLifecycleOwner, which exists
        // only once the view has been created.
        subscribeObservers()
    }

    private fun setupUi() {
        // Routine image
        val image = requireView().findViewById<ImageView>(R.id.routine_edit_image)
        image.loadCircularImage(viewModel.imageUrl, R.drawable.ic_goals_placeholder)

        // Actions
        val actionsList =
            requireView().findViewById<RecyclerView>(R.id.routine_edit_actions_list)
        actionsList.adapter = mActionsAdapter
        mActionsAdapter.update(viewModel.actions)

        requireView().findViewById<ImageView>(R.id.routine_edit_back)
            .setOnClickListener { findNavController().navigateUp() }
        requireView().findViewById<FloatingActionButton>(R.id.routine_edit_add_action)
            .setOnClickListener {
                // addNewAction returns false when the last action still has an empty title, so the
                // list is refreshed only when a blank row was actually added.
                if (viewModel.addNewAction()) {
                    Timber.d("Adding new action")
                    refreshActions()
                }
            }
        requireView().findViewById<ImageView>(R.id.routine_edit_image)
            .setOnClickListener { ImageUtils.showImagePickerDialog(activity, this) }
        requireView().findViewById<TextView>(R.id.routine_frequency_input)
            .setOnClickListener {
                // Item order matters: index 0 is the goal entry and maps to ONE_TIME, and index 1
                // is the habit entry and maps to DAILY, matching the labels the view model shows
                // for each frequency.
                AlertDialog.Builder(requireActivity())
                    .setItems(
                        arrayOf<CharSequence>(
                            getString(R.string.goal),
                            getString(R.string.habit)
                        )
                    ) { _, which ->
                        when (which) {
                            0 -> viewModel.updateFrequency(Routine.ONE_TIME)
                            1 -> viewModel.updateFrequency(Routine.DAILY)
                            else -> {
                            }
                        }
                    }
                    .show()
            }
        requireView().findViewById<Button>(R.id.routine_edit_btn_save).setOnClickListener {
            // Copies the adapter's current items into the view model before saving, so save
            // validates and stores what the list rows hold.
            viewModel.setActions(mActionsAdapter.items)
            viewModel.save()
        }
    }

    private fun subscribeObservers() {
        // The state comes from RoutineRepository. InProgress shows the activity's loading
        // indicator, Success closes this screen, and Error hands the exception to the activity.
        viewModel.getResultInfoObservable()
            .observe(
                viewLifecycleOwner
            ) { loadingState: LoadingState? ->
                when (loadingState) {
                    is LoadingState.InProgress -> {
                        MainActivity.INSTANCE?.showLoading()
                    }
                    is LoadingState.Success -> {
                        MainActivity.INSTANCE?.hideLoading()
                        // The save state lives in the repository, so it is reset before leaving;
                        // otherwise a later observer of it could be handed this same Success.
                        viewModel.resetSaveLoadState()
                        findNavController().navigateUp()
                    }
                    is LoadingState.Error -> {
                        MainActivity.INSTANCE?.handleException(loadingState.exception)
                    }
                    else -> {
                    }
                }
            }

        viewModel.validationStatusLiveData
            .observe(viewLifecycleOwner) { validationException: ValidationException? ->
                validationException?.let {
                    MainActivity.INSTANCE?.handleException(it)
                }
            }
    }

    private fun refreshActions() {
        mActionsAdapter.update(viewModel.actions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            // Typed Any? because the intent extra is read untyped; the is Bitmap check below
            // narrows it.
            var cameraBitmap: Any? = null
            when (requestCode) {
                // Camera capture
                ImageUtils.REQUEST_CODE_CAMERA -> {
                    // The camera result is read as a Bitmap from the data extra and scaled before
                    // it is shown and stored; if scaling returns null, the current image and the
                    // view model are left unchanged.
                    cameraBitmap = data?.extras?.get("data")
                    if (cameraBitmap is Bitmap) {
                        val scaledImage = ImageUtils.scaleBitmapImage(cameraBitmap, 1000f)
                        if (scaledImage != null) {
                            val image =
                                requireView().findViewById<ImageView>(R.id.routine_edit_image)
                            image.loadCircularImageFromBitmap(scaledImage, R.drawable.ic_add_photo_placeholder)
                            // This bitmap is what save later passes to the repository along with
                            // the routine.
                            viewModel.setBitmap(scaledImage)
                        } else {
                            Timber.e("Scaled image is null")
                        }
                    } else {
                        AppLog.e("Error getting bitmap image")
                    }
                }
                // Gallery pick
                ImageUtils.REQUEST_CODE_GALLERY -> {
                    var imageStream: InputStream? = null
                    try {
                        val uri = data?.data
                        uri?.let {
                            // openInputStream throws FileNotFoundException when the URI cannot be
                            // opened, which the catch below logs.
                            imageStream = activity?.contentResolver?.openInputStream(uri)
                            val bitmap = ImageUtils.getScaledImage(
                                imageStream,
                                1000f
                            )
                            if (bitmap != null) {
                                val image =
                                    requireView().findViewById<ImageView>(R.id.routine_edit_image)
                                image.loadCircularImageFromBitmap(bitmap, R.drawable.ic_add_photo_placeholder)
                                viewModel.setBitmap(bitmap)
                            } else {
                                AppLog.e("Decoded image is null")
                            }
                        } ?: run { AppLog.e("Uri data is null") }
                    } catch (e: FileNotFoundException) {
                        AppLog.e("Exception getting file:" + e.message)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This argument has the routine ID.
         * If it is not filled in, the view model will be for adding a new routine.
         */
        const val ARG_KEY_ROUTINE_ID = "arg.key.life.coach.routine.edit.id"
    }
}
