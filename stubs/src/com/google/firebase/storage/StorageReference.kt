// Stand-in for Firebase Storage's StorageReference: a path in the in-memory object store of the
// Storage stand-in; uploads bytes there, gives their download URL and deletes them.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

class StorageReference internal constructor(
    private val storage: FirebaseStorage,
    private val path: String
) {

    /** The reference at [pathString] below this one; repeated and outer slashes are dropped. */
    fun child(pathString: String): StorageReference {
        val segments = (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }
        return StorageReference(storage, segments.joinToString("/"))
    }

    fun putBytes(bytes: ByteArray): UploadTask {
        val source = TaskCompletionSource<UploadTask.TaskSnapshot>()
        if (path.isEmpty()) {
            source.setException(StorageException("Cannot upload to the root of the bucket."))
        } else {
            storage.put(path, bytes)
            source.setResult(UploadTask.TaskSnapshot())
        }
        return UploadTask(source.task)
    }

    val downloadUrl: Task<Uri>
        get() {
            val url = storage.downloadUrl(path) ?: return Tasks.forException(notFound())
            return Tasks.forResult(url)
        }

    fun delete(): Task<Void> {
        return if (storage.delete(path)) Tasks.forResult<Void>(null) else Tasks.forException(notFound())
    }

    private fun notFound() = StorageException("Object does not exist at location.")
}
