// Stand-in for Firebase Firestore: an in-memory document store for this process. Documents are
// kept by their full path (e.g. users/{uid}/moods/{id}), so subcollections live beside their
// parent document as in the real service. Operations complete at once; their task listeners run
// on the main thread, as with the real SDK.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {

    /** Guards [documents]; held for a whole transaction, so transactions run one at a time. */
    internal val lock = Any()

    /** Full document path -> fields, as stored (maps, lists, String, Long, Double, Boolean...). */
    private val documents = HashMap<String, MutableMap<String, Any?>>()

    fun collection(collectionPath: String): CollectionReference {
        return CollectionReference(this, checkPath(collectionPath, document = false))
    }

    fun <TResult> runTransaction(updateFunction: Transaction.Function<TResult>): Task<TResult> {
        synchronized(lock) {
            val transaction = Transaction(this)
            val result = try {
                updateFunction.apply(transaction)
            } catch (e: Exception) {
                return Tasks.forException(e)
            }
            transaction.commit()
            return Tasks.forResult(result)
        }
    }

    fun runBatch(batchFunction: WriteBatch.Function): Task<Void> {
        val batch = WriteBatch(this)
        batchFunction.apply(batch)
        try {
            batch.commit()
        } catch (e: FirebaseFirestoreException) {
            return Tasks.forException(e)
        }
        return Tasks.forResult<Void>(null)
    }

    internal fun readDocument(path: String): Map<String, Any?>? = synchronized(lock) {
        documents[path]?.let { FirestoreMapping.copyMap(it) }
    }

    internal fun writeDocument(path: String, data: Map<String, Any?>) {
        synchronized(lock) { documents[path] = FirestoreMapping.copyMap(data) }
    }

    /** Applies field-path updates; false when the document does not exist. */
    internal fun updateDocument(path: String, fields: Map<String, Any?>): Boolean = synchronized(lock) {
        val data = documents[path] ?: return false
        fields.forEach { (fieldPath, value) -> FirestoreMapping.setField(data, fieldPath, value) }
        true
    }

    internal fun deleteDocument(path: String) {
        synchronized(lock) { documents.remove(path) }
    }

    /** Id and a copy of the fields of every document directly in the collection. */
    internal fun readCollection(collectionPath: String): List<Pair<String, Map<String, Any?>>> =
        synchronized(lock) {
            val prefix = "$collectionPath/"
            documents.entries
                .filter { it.key.startsWith(prefix) && it.key.indexOf('/', prefix.length) < 0 }
                .map { it.key.substring(prefix.length) to FirestoreMapping.copyMap(it.value) }
        }

    internal fun notFound(path: String) =
        FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance

        /** Drops every stored document; for tests, since the store lives as long as the process. */
        @JvmStatic
        fun clearAllForTests() {
            synchronized(instance.lock) { instance.documents.clear() }
        }

        private const val AUTO_ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

        internal fun autoId(): String {
            val random = java.security.SecureRandom()
            return (1..20).map { AUTO_ID_CHARS[random.nextInt(AUTO_ID_CHARS.length)] }.joinToString("")
        }

        /**
         * Checks a slash-separated path: not empty, no empty segment, and an even number of
         * segments for a document or an odd number for a collection.
         */
        internal fun checkPath(path: String, document: Boolean): String {
            val kind = if (document) "document" else "collection"
            require(path.isNotEmpty()) { "Provided $kind path must not be empty." }
            val segments = path.trim('/').split('/')
            require(segments.none { it.isEmpty() }) { "Invalid path ($path). Paths must not contain // in them." }
            require((segments.size % 2 == 0) == document) {
                "Invalid $kind reference. ${kind.replaceFirstChar { it.uppercase() }} references must have " +
                        "an ${if (document) "even" else "odd"} number of segments, but $path has ${segments.size}"
            }
            return segments.joinToString("/")
        }
    }
}
