// Stand-in for Firestore's Transaction: reads go to the Firestore stand-in's in-memory store,
// writes are kept and applied together when the transaction function returns (the store stays
// locked meanwhile, so transactions run one after another).
package com.google.firebase.firestore

class Transaction internal constructor(private val firestore: FirebaseFirestore) {

    private val writes = ArrayList<Pair<String, Map<String, Any?>>>()

    fun get(documentRef: DocumentReference): DocumentSnapshot {
        return DocumentSnapshot(documentRef.id, firestore.readDocument(documentRef.path))
    }

    fun set(documentRef: DocumentReference, data: Any): Transaction {
        writes.add(documentRef.path to FirestoreMapping.documentData(data))
        return this
    }

    internal fun commit() {
        writes.forEach { (path, fields) -> firestore.writeDocument(path, fields) }
    }

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }
}
