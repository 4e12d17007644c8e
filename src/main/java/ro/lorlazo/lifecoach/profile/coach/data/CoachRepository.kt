package ro.lorlazo.lifecoach.profile.coach.data

import android.graphics.Bitmap
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.source.StorageDataSource
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener

object CoachRepository {

    private const val COACH_IMAGE_PATH = "coach/"

    /**
     * Updates user coach data.
     * First checks if there is a photo and if yes uploads it in a coach folder.
     * See [StorageDataSource.uploadImage] for more details on how to handle the upload process.
     * Then it updates user info in firestore using
     * [CoachDataSource.updateCoach]
     *
     * @param name The name of the coach
     * @param bitmap The picture for the coach icon, can be null
     * @param listener A callback method for the [RequestResult] with a success value of
     * True or an [Exception]
     */
    fun updateCoach(
        name: String,
        bitmap: Bitmap?,
        listener: NetworkResponseListener<in Boolean>
    ) {
        // Passes both Success and Error on unchanged. The caller's result always comes from the
        // Firestore write, never from the image upload.
        val coachUpdateListener = object : NetworkResponseListener<Boolean> {
            override fun onNetworkResult(response: RequestResult<Boolean>) {
                // this listener will respond when coach data update request is finished
                when (response) {
                    is RequestResult.Success -> listener.onNetworkResult(response)
                    is RequestResult.Error -> listener.onNetworkResult(response)
                }
            }
        }

        val userId = UserManager.userId
        // With no bitmap, or no user id to build the storage path, the upload is skipped.
        // CoachDataSource then reports an empty id as an error itself.
        if (bitmap == null || userId.isEmpty()) {
            // update coach data only
            CoachDataSource.updateCoach(name, null, coachUpdateListener)
        } else {
            // first upload image and then update coach data
            val storageListener = object : NetworkResponseListener<String> {
                override fun onNetworkResult(response: RequestResult<String>) {
                    // this listener will respond when image upload request is finished
                    val coachImageUrl = UserManager.getLocalUser()?.coachImageUrl
                    // A failed upload does not stop the update. The name is still saved with the
                    // cached url, or with no url if nothing is cached, which leaves the stored
                    // image unchanged.
                    val url = when (response) {
                        // image upload request succeeded, we have a new url
                        is RequestResult.Success -> response.data
                        // image upload request failed. Use existing url
                        else -> coachImageUrl
                    }

                    CoachDataSource.updateCoach(name, url, coachUpdateListener)
                }
            }

            StorageDataSource.uploadImage(
                bitmap, COACH_IMAGE_PATH, userId, storageListener
            )
        }
    }
}
