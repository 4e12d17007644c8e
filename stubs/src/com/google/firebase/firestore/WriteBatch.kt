// Stand-in for Firestore's WriteBatch: collects writes to the Firestore stand-in's in-memory store
// and applies them together.
package com.google.firebase.firestore

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {

    private val writes = ArrayList<Pair<String, Map<String, Any?>>>()

    fun set(documentRef: DocumentReference, data: Any): WriteBatch {
        writes.add(documentRef.path to FirestoreMapping.documentData(data))
        return this
    }

    internal fun commit() {
        synchronized(firestore.lock) {
            writes.forEach { (path, fields) -> firestore.writeDocument(path, fields) }
        }
    }

    fun interface Function {
        fun apply(batch: WriteBatch)
    }
}
