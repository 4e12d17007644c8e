/*
 * Glide helpers load an image from a URL or an in-memory Bitmap into an ImageView, showing a
 * placeholder until loading ends, with optional circle cropping. Fragment helpers start the camera
 * or an image picker for a result, which comes back to the fragment's onActivityResult under the
 * given request code.
 */
package ro.lorlazo.swissknife.views

import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/*
 * Loading extensions of Imageview
 */
fun ImageView.loadImage(url: String, placeholderResId: Int) {
    // Glide.with(this) ties the request to the view's lifecycle.
    Glide.with(this).load(url).placeholder(placeholderResId).into(this)
}

fun ImageView.loadCircularImage(url: String, placeholderResId: Int) {
    Glide.with(this).load(url).placeholder(placeholderResId)
        .apply(RequestOptions.circleCropTransform()).into(this)
}

fun ImageView.loadCircularImageFromBitmap(bitmap: Bitmap, placeholderResId: Int) {
    Glide.with(this).load(bitmap).placeholder(placeholderResId).apply(RequestOptions.circleCropTransform())
        .into(this)
}

// Ui extensions for start intents
fun Fragment.dispatchTakePictureIntent(reqCode: Int) {
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // When no installed app handles the intent, nothing is started and no result arrives;
    // requireActivity throws if the fragment is detached.
    if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
        startActivityForResult(takePictureIntent, reqCode)
    }
}

fun Fragment.openPhotoPicker(reqCode: Int) {
    val choosePhotoIntent = Intent(Intent.ACTION_PICK).apply {
        // Limits the picker to image MIME types.
        type = "image/*"
    }

    if (choosePhotoIntent.resolveActivity(requireActivity().packageManager) != null) {
        startActivityForResult(choosePhotoIntent, reqCode)
    }
}
