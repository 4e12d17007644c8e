// Stand-in for Firestore's DocumentReference: a document path in the in-memory store of the
// Firestore stand-in; reads, replaces, updates and deletes that document.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String
) {

    val id: String
        get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference {
        require(collectionPath.isNotEmpty()) { "Provided collection path must not be empty." }
        return CollectionReference(
            firestore,
            FirebaseFirestore.checkPath("$path/$collectionPath", document = false)
        )
    }

    fun get(): Task<DocumentSnapshot> {
        return Tasks.forResult(DocumentSnapshot(id, firestore.readDocument(path)))
    }

    /** Replaces the whole document with the fields of [data] (a map or a model object). */
    fun set(data: Any): Task<Void> {
        firestore.writeDocument(path, FirestoreMapping.documentData(data))
        return Tasks.forResult<Void>(null)
    }

    /** Changes the given fields (dotted paths reach into nested maps); fails if the document is missing. */
    fun update(data: Map<String, Any?>): Task<Void> {
        val fields = LinkedHashMap<String, Any?>()
        data.forEach { (field, value) -> fields[field] = FirestoreMapping.serialize(value) }
        return if (firestore.updateDocument(path, fields)) {
            Tasks.forResult<Void>(null)
        } else {
            Tasks.forException(firestore.notFound(path))
        }
    }

    fun update(field: String, value: Any?): Task<Void> = update(mapOf(field to value))

    fun delete(): Task<Void> {
        firestore.deleteDocument(path)
        return Tasks.forResult<Void>(null)
    }
}
