// Stand-in for Firestore's CollectionReference: a collection path in the in-memory store of the
// Firestore stand-in; adds documents under generated ids and names documents within it.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path, emptyList()) {

    val id: String
        get() = collectionPath.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference {
        require(documentPath.isNotEmpty()) { "Provided document path must not be empty." }
        return DocumentReference(
            firestore,
            FirebaseFirestore.checkPath("$collectionPath/$documentPath", document = true)
        )
    }

    fun add(data: Any): Task<DocumentReference> {
        val fields = FirestoreMapping.documentData(data)
        val reference = DocumentReference(firestore, "$collectionPath/${FirebaseFirestore.autoId()}")
        firestore.writeDocument(reference.path, fields)
        return Tasks.forResult(reference)
    }
}
