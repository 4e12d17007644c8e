package ro.lorlazo.lifecoach.core.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import java.io.InputStream

import ro.lorlazo.lifecoach.R
import ro.lorlazo.swissknife.views.dispatchTakePictureIntent
import ro.lorlazo.swissknife.views.loadCircularImage
import ro.lorlazo.swissknife.views.openPhotoPicker

object ImageUtils {

    /**
     * Request codes the picker starts with; the fragment's onActivityResult reads 1 as a camera
     * result (a Bitmap in the "data" extra) and 2 as a gallery result (a Uri).
     */
    const val REQUEST_CODE_CAMERA = 1
    const val REQUEST_CODE_GALLERY = 2

    /**
     * Loads the url into the view cropped to a circle; the placeholder shows until it loads, and
     * stays when the url is empty or fails.
     */
    fun loadCircularImageFromUrl(imageView: ImageView, url: String, @DrawableRes placeholderResId: Int) {
        imageView.loadCircularImage(url, placeholderResId)
    }

    /**
     * Lets the user choose camera or gallery; the result is delivered to the fragment's
     * onActivityResult. Without an activity nothing is shown.
     */
    fun showImagePickerDialog(activity: Activity?, fragment: Fragment) {
        val context = activity ?: fragment.activity ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.image_picker_title)
            .setItems(
                arrayOf<CharSequence>(
                    context.getString(R.string.image_picker_camera),
                    context.getString(R.string.image_picker_gallery)
                )
            ) { _, which ->
                when (which) {
                    0 -> fragment.dispatchTakePictureIntent(REQUEST_CODE_CAMERA)
                    1 -> fragment.openPhotoPicker(REQUEST_CODE_GALLERY)
                    else -> {
                    }
                }
            }
            .show()
    }

    /**
     * Scales the bitmap so that its longer side is at most maxSize, keeping the aspect ratio. A
     * bitmap already within maxSize is returned as it is; an empty one gives null.
     */
    fun scaleBitmapImage(bitmap: Bitmap, maxSize: Float): Bitmap? {
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0 || maxSize <= 0f) {
            return null
        }

        val ratio = maxSize / maxOf(width, height)
        if (ratio >= 1f) {
            return bitmap
        }

        val newWidth = maxOf(1, Math.round(width * ratio))
        val newHeight = maxOf(1, Math.round(height * ratio))
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    /**
     * Decodes the stream, closes it and scales the image as scaleBitmapImage does. Null when there
     * is no stream or it holds no decodable image.
     */
    fun getScaledImage(stream: InputStream?, maxSize: Float): Bitmap? {
        if (stream == null) {
            return null
        }
        val bitmap = stream.use { BitmapFactory.decodeStream(it) } ?: return null
        return scaleBitmapImage(bitmap, maxSize)
    }
}
