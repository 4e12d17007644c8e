/*
 * Lets the user rename the coach and pick a new coach picture, then saves both through
 * CustomizeCoachViewModel. onViewCreated fills the name and image from the stored user, forwards
 * each text edit to the view model, and on the save button runs validate before save.
 * subscribeObservers turns the view model's load state into the activity's loading indicator,
 * toasts, and leaving the screen on success. onActivityResult takes the camera or gallery result,
 * shows the scaled picture and hands the bitmap to the view model.
 */
package ro.lorlazo.lifecoach.profile.coach

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText

import java.io.FileNotFoundException

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.utils.AppLog
import ro.lorlazo.lifecoach.core.utils.ImageUtils
import ro.lorlazo.swissknife.views.loadCircularImage
import ro.lorlazo.swissknife.views.loadCircularImageFromBitmap

import timber.log.Timber

class CustomizeCoachFragment : Fragment(R.layout.customize_coach_fragment) {

    /**
     * Scoped to this fragment by viewModels(), so the typed name and the picked bitmap are held in
     * the view model rather than only in the views.
     */
    private val viewModel: CustomizeCoachViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.customize_coach_back).setOnClickListener {
            findNavController().navigateUp()
        }

        // Set the UI from the view model values
        requireView().findViewById<TextInputEditText>(R.id.customize_coach_name_input).setText(viewModel.getCoachName())
        requireView().findViewById<ImageView>(R.id.customize_coach_image).loadCircularImage(viewModel.getCoachImageUrl(), R.drawable.ic_coach)

        requireView().findViewById<ImageView>(R.id.customize_coach_image).setOnClickListener {
            // Results of the picker are handled in onActivityResult by matching
            // ImageUtils.REQUEST_CODE_CAMERA and ImageUtils.REQUEST_CODE_GALLERY.
            ImageUtils.showImagePickerDialog(requireActivity(), this)
        }

        // The watcher is added after setText, so the initial fill does not call setCoachName; the
        // view model already starts with the same stored name.
        requireView().findViewById<TextInputEditText>(R.id.customize_coach_name_input).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit, including clearing the field, goes to the view model, where an empty
                // name later fails validate.
                viewModel.setCoachName(s.toString())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        requireView().findViewById<Button>(R.id.customize_coach_btn).setOnClickListener {
            val validationError = viewModel.validate()
            // validate returns -1 when the name is acceptable, otherwise a string resource id that
            // becomes the toast text.
            if (validationError != -1) {
                ApplicationClass.INSTANCE.showToastMessageResId(validationError)
            } else {
                viewModel.save()
            }
        }

        subscribeObservers()
    }


    private fun subscribeObservers() {
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed. InProgress shows
        // the loading indicator, Success and Error both hide it, and only Success leaves the
        // screen; any other state changes nothing.
        viewModel.getLoadState().observe(viewLifecycleOwner, Observer {
            if (it is LoadingState.InProgress) {
                MainActivity.INSTANCE?.showLoading()
            } else if (it is LoadingState.Success) {
                MainActivity.INSTANCE?.hideLoading()
                ApplicationClass.INSTANCE.showToastMessageResId(R.string.customize_coach_save_succes)

                findNavController().navigateUp()
            } else if (it is LoadingState.Error) {
                MainActivity.INSTANCE?.hideLoading()
                ApplicationClass.INSTANCE.showToastMessageResId(R.string.customize_coach_save_error)
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var imageBitmap: Bitmap?

        if (resultCode == Activity.RESULT_OK) {
            // Only reached for RESULT_OK, so a cancelled pick leaves the current image and bitmap
            // untouched; request codes other than the two below are ignored.
            when (requestCode) {
                ImageUtils.REQUEST_CODE_CAMERA -> {
                    // The camera result is read from the "data" extra and accepted only if it is a
                    // Bitmap.
                    val cameraBitmap: Any? = data?.extras?.get("data")
                    if (cameraBitmap is Bitmap) {
                        imageBitmap = ImageUtils.scaleBitmapImage(cameraBitmap, 1_000.0f)
                        // When scaling yields null, the image view and the view model both keep
                        // their previous picture.
                        if (imageBitmap != null) {
                            requireView().findViewById<ImageView>(R.id.customize_coach_image).loadCircularImageFromBitmap(imageBitmap, R.drawable.ic_add_photo_placeholder)
                            viewModel.setBitmap(imageBitmap)
                        } else {
                            Timber.e("Scaled image is null")
                        }
                    } else {
                        AppLog.e("Error getting bitmap image")
                    }
                }
                ImageUtils.REQUEST_CODE_GALLERY -> {
                    try {
                        val imageUri = data?.data
                        if (imageUri != null) {
                            // use closes the stream after decoding even if getScaledImage throws;
                            // a FileNotFoundException from opening the URI is caught below and
                            // only logged.
                            activity?.contentResolver?.openInputStream(imageUri).use { imageStream ->
                                val scaledImage = ImageUtils.getScaledImage(imageStream, 1_000.0f)
                                if (scaledImage != null) {
                                    requireView().findViewById<ImageView>(R.id.customize_coach_image).loadCircularImageFromBitmap(scaledImage, R.drawable.ic_add_photo_placeholder)
                                    viewModel.setBitmap(scaledImage)
                                } else {
                                    AppLog.e("Decoded image is null")
                                }
                            }
                        } else {
                            AppLog.e("Uri data is null")
                        }
                    } catch (ex: FileNotFoundException) {
                        AppLog.e("Exception getting file:" + ex.message)
                    }
                }
            }
        }
    }

}
