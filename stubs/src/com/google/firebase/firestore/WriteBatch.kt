// Stand-in for Firestore's WriteBatch: collects writes to the Firestore stand-in's in-memory store
// and applies them together.
package com.google.firebase.firestore

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {

    private val writes = ArrayList<Pair<String, Map<String, Any?>>>()
    private val updates = ArrayList<Pair<String, Map<String, Any?>>>()

    fun set(documentRef: DocumentReference, data: Any): WriteBatch {
        writes.add(documentRef.path to FirestoreMapping.documentData(data))
        return this
    }

    fun update(documentRef: DocumentReference, field: String, value: Any?): WriteBatch {
        updates.add(documentRef.path to mapOf(field to FirestoreMapping.serialize(value)))
        return this
    }

    /** Applies every write, or none when an updated document does not exist. */
    internal fun commit() {
        synchronized(firestore.lock) {
            updates.firstOrNull { firestore.readDocument(it.first) == null }?.let { throw firestore.notFound(it.first) }
            writes.forEach { (path, fields) -> firestore.writeDocument(path, fields) }
            updates.forEach { (path, fields) -> firestore.updateDocument(path, fields) }
        }
    }

    fun interface Function {
        fun apply(batch: WriteBatch)
    }
}
