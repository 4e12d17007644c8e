/*
 * Passes profile picture work straight to StorageDataSource: uploading a bitmap reports a
 * ResultInfo, and the download URL arrives as a LiveData string.
 */
package ro.lorlazo.lifecoach.core.data.repositories

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.source.StorageDataSource

object StorageRepository {
    fun uploadProfilePic(bitmap: Bitmap): LiveData<ResultInfo> {
        return StorageDataSource.uploadImage(bitmap)
    }

    fun getProfilePicURL(): LiveData<String> {
        return StorageDataSource.getDownloadUrl()
    }
}
