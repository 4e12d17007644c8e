// Stand-in for Firebase Storage: keeps uploaded objects (bytes by path) in memory for this process
// and serves each through a file: URL of a copy written under the app's cache dir (or
// java.io.tmpdir), so image loaders can read it.
package com.google.firebase.storage

import android.content.Context
import android.net.Uri
import java.io.File

class FirebaseStorage private constructor() {

    private class StoredObject(val bytes: ByteArray, val generation: Long)

    private val lock = Any()
    private val objects = HashMap<String, StoredObject>()
    private var generation = 0L

    val reference: StorageReference
        get() = StorageReference(this, "")

    internal fun put(path: String, bytes: ByteArray) {
        synchronized(lock) {
            objects.remove(path)?.let { fileFor(path, it).delete() }
            objects[path] = StoredObject(bytes.copyOf(), ++generation)
        }
    }

    /** A file: URL of the object's current bytes, or null when there is no object at [path]. */
    internal fun downloadUrl(path: String): Uri? {
        synchronized(lock) {
            val stored = objects[path] ?: return null
            // Each upload gets its own file, so a URL given out for older bytes never shows newer ones.
            val file = fileFor(path, stored)
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.writeBytes(stored.bytes)
            }
            return Uri.fromFile(file)
        }
    }

    /** False when there is no object at [path]. */
    internal fun delete(path: String): Boolean {
        synchronized(lock) {
            val stored = objects.remove(path) ?: return false
            fileFor(path, stored).delete()
            return true
        }
    }

    private fun fileFor(path: String, stored: StoredObject) =
        File(File(baseDir(), "g${stored.generation}"), path)

    private fun baseDir(): File {
        val cacheDir = applicationContext()?.cacheDir ?: File(System.getProperty("java.io.tmpdir")!!)
        return File(cacheDir, "firebase-storage")
    }

    /** The running app's context, which Android (and Robolectric) expose through ActivityThread. */
    private fun applicationContext(): Context? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Context
    } catch (e: Exception) {
        null
    }

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance

        /** Drops every stored object and its file; for tests, since the store lives as long as the process. */
        @JvmStatic
        fun clearAllForTests() {
            synchronized(instance.lock) {
                instance.objects.forEach { (path, stored) -> instance.fileFor(path, stored).delete() }
                instance.objects.clear()
            }
        }
    }
}
