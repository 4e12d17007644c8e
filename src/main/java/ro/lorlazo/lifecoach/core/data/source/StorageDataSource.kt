/*
 * Uploads bitmaps to Firebase Storage as JPEG files, fetches their download URLs and deletes them.
 * The listener-based methods build the object path from a caller's folder and image name through
 * getFinalPath, and a successful upload goes straight on to getDownloadUrl, so the listener
 * receives a URL rather than a bare acknowledgement. The LiveData-based methods use fixed folders
 * for profile, goal and habit images, keyed by the user, goal or habit id. They publish
 * InProgress, Success or Error states, or a URL string that becomes FirestoreManager.ERROR_UNKNOWN
 * on failure. Every storage call resolves its child from the one root reference captured when the
 * object is first initialised.
 */
package ro.lorlazo.lifecoach.core.data.source

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import java.io.ByteArrayOutputStream
import ro.lorlazo.lifecoach.core.data.FirestoreManager
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener
import timber.log.Timber

object StorageDataSource {

    /**
     * Root of the default FirebaseStorage bucket; each method derives a child reference from it
     * per call rather than keeping per-image state.
     */
    private val mStorageRef: StorageReference

    private const val EXTENSION_JPG = ".jpg"
    private const val PROFILE_STORAGE_FOLDER = "profiles/"
    private const val GOALS_STORAGE_FOLDER = "goals/"
    private const val HABITS_STORAGE_FOLDER = "habits/"

    init {
        mStorageRef = FirebaseStorage.getInstance().reference
    }

    fun uploadImage(bitmap: Bitmap,
                    path: String,
                    imageName: String,
                    listener: NetworkResponseListener<in String>) {

        // Without a user id the listener gets a UserException error straight away, and nothing is
        // compressed or uploaded.
        if (UserManager.userId.isEmpty()) {
            Timber.e("User id is empty. Cannot save image")
            listener.onNetworkResult(RequestResult.Error(UserException()))
            return
        }

        val baos = ByteArrayOutputStream()
        // Quality 90 out of 100; the whole encoded image is held in memory as one byte array
        // before putBytes sends it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
        val data = baos.toByteArray()

        val finalPath = getFinalPath(path, imageName)

        val storageRef = mStorageRef.child(finalPath)

        storageRef.putBytes(data)
                .addOnSuccessListener {
                    Timber.d("Upload image successfully to $finalPath. Forwarding listener to fetching image Url")

                    // Passes the original path and imageName rather than finalPath, so
                    // getDownloadUrl rebuilds the identical path; the listener hears once, with a
                    // URL only if both the upload and the URL lookup succeed, otherwise with the
                    // failing step's exception.
                    getDownloadUrl(path, imageName, listener)
                }
                .addOnFailureListener {
                    Timber.e("Failed to upload image to :$finalPath | ${it.localizedMessage}")
                    listener.onNetworkResult(RequestResult.Error(it))
                }
    }

    /**
     * Also usable on its own for an image uploaded earlier, as long as the same path and imageName
     * are given so getFinalPath yields the same object.
     */
    fun getDownloadUrl(path: String, imageName: String, listener: NetworkResponseListener<in String>) {
        val finalPath = getFinalPath(path, imageName)
        val storageRef = mStorageRef.child(finalPath)

        storageRef.downloadUrl
                .addOnSuccessListener {
                    Timber.d("Fetched url for $finalPath")
                    listener.onNetworkResult(RequestResult.Success(it.toString()))
                }
                .addOnFailureListener {
                    Timber.e("Failed to get image url for path $finalPath | ${it.localizedMessage}")
                    listener.onNetworkResult(RequestResult.Error(it))
                }
    }

    /**
     * Reports Success(true) once the object is removed; any failure, including a missing object,
     * reaches the listener as Error with the storage exception.
     */
    fun deleteImage(path: String, imageName: String, listener: NetworkResponseListener<in Boolean>) {
        val finalPath = getFinalPath(path, imageName)

        val storageRef = mStorageRef.child(finalPath)
        storageRef.delete()
                .addOnSuccessListener {
                    Timber.d("Image deleted successfully for path $finalPath")
                    listener.onNetworkResult(RequestResult.Success(true))
                }
                .addOnFailureListener {
                    Timber.e("Image delete failed for path $finalPath")
                    listener.onNetworkResult(RequestResult.Error(it))
                }
    }

    /**
     * Add a hardcoded EXTENSION_JPG to the final path
     */
    private fun getFinalPath(path: String, imageName: String): String {
        // Adds a separator only when missing, so path "goals" or "goals/" with imageName "a1" both
        // give "goals/a1.jpg".
        return (if (!path.endsWith("/")) "$path/" else path) +
                imageName +
                EXTENSION_JPG
    }

    @Deprecated("This method can handle only profile picture")
    fun uploadImage(bitmap: Bitmap): LiveData<ResultInfo> {
        val uid = UserManager.userId

        val result = MutableLiveData<ResultInfo>()

        if (!uid.isNullOrEmpty()) {
            // Uses setValue, so the caller must be on the main thread, and InProgress is already
            // set when the LiveData is returned.
            result.value = ResultInfo.InProgress

            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
            val data = baos.toByteArray()

            // One fixed object per user, profiles/<uid>.jpg, so each upload overwrites the
            // previous profile picture.
            val storageRef = mStorageRef.child("${PROFILE_STORAGE_FOLDER}$uid${EXTENSION_JPG}")

            storageRef.putBytes(data)
                    .addOnSuccessListener {
                        result.value = ResultInfo.Success
                    }
                    .addOnFailureListener { error ->
                        result.value = ResultInfo.Error(error)
                    }
        } else {
            result.value = ResultInfo.Error(UserException())
        }

        return result
    }

    @Deprecated("Gets the url only for the profile picture")
    fun getDownloadUrl(): LiveData<String> {
        val uid = UserManager.userId

        val data = MutableLiveData<String>()

        // Unlike the upload, the user id is not checked here before the path is built.
        val storageRef = mStorageRef.child("${PROFILE_STORAGE_FOLDER}$uid${EXTENSION_JPG}")

        storageRef.downloadUrl
                .addOnSuccessListener {
                    data.value = it.toString()
                }
                .addOnFailureListener {
                    // On failure, observers receive FirestoreManager.ERROR_UNKNOWN instead of a URL and
                    // must compare against it.
                    data.value = FirestoreManager.ERROR_UNKNOWN
                }

        return data
    }

    /**
     * The user id only gates the upload; the stored object is keyed by goalId alone.
     */
    fun uploadImageGoal(bitmap: Bitmap, goalId: String): LiveData<ResultInfo> {
        val uid = UserManager.userId

        val result = MutableLiveData<ResultInfo>()

        if (!uid.isNullOrEmpty()) {
            result.value = ResultInfo.InProgress

            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
            val data = baos.toByteArray()

            // Writes to goals/<goalId>.jpg, replacing any earlier image for the same goal.
            val storageRef = mStorageRef.child("${GOALS_STORAGE_FOLDER}$goalId${EXTENSION_JPG}")

            storageRef.putBytes(data)
                    .addOnSuccessListener {
                        result.value = ResultInfo.Success
                    }
                    .addOnFailureListener { error ->
                        result.value = ResultInfo.Error(error)
                    }
        } else {
            result.value = ResultInfo.Error(UserException())
        }

        return result
    }

    /**
     * Reads the same goals/<goalId>.jpg path that uploadImageGoal writes, without any user id
     * check.
     */
    fun getDownloadUrlGoal(goalId: String): LiveData<String> {
        val data = MutableLiveData<String>()

        val storageRef = mStorageRef.child("${GOALS_STORAGE_FOLDER}$goalId${EXTENSION_JPG}")

        storageRef.downloadUrl
                .addOnSuccessListener {
                    data.value = it.toString()
                }
                .addOnFailureListener {
                    data.value = FirestoreManager.ERROR_UNKNOWN
                }

        return data
    }

    /**
     * Same flow as uploadImageGoal, but under the habits folder keyed by habitId.
     */
    fun uploadImageHabit(bitmap: Bitmap, habitId: String): LiveData<ResultInfo> {
        val uid = UserManager.userId

        val result = MutableLiveData<ResultInfo>()

        if (!uid.isNullOrEmpty()) {
            result.value = ResultInfo.InProgress

            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
            val data = baos.toByteArray()

            // Writes to habits/<habitId>.jpg, overwriting any earlier image for that habit.
            val storageRef = mStorageRef.child("${HABITS_STORAGE_FOLDER}$habitId${EXTENSION_JPG}")

            storageRef.putBytes(data)
                    .addOnSuccessListener {
                        result.value = ResultInfo.Success
                    }
                    .addOnFailureListener { error ->
                        result.value = ResultInfo.Error(error)
                    }
        } else {
            result.value = ResultInfo.Error(UserException())
        }

        return result
    }

    /**
     * Reads habits/<habitId>.jpg as written by uploadImageHabit.
     */
    fun getDownloadUrlHabit(habitId: String): LiveData<String> {
        val data = MutableLiveData<String>()

        val storageRef = mStorageRef.child("${HABITS_STORAGE_FOLDER}$habitId${EXTENSION_JPG}")

        storageRef.downloadUrl
                .addOnSuccessListener {
                    data.value = it.toString()
                }
                .addOnFailureListener {
                    // As with the goal and profile lookups, failure is signalled through the same
                    // string channel as a URL, so observers must compare the value against
                    // ERROR_UNKNOWN.
                    data.value = FirestoreManager.ERROR_UNKNOWN
                }

        return data
    }


}
