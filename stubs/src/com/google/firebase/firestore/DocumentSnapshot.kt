// Stand-in for Firestore's DocumentSnapshot and QueryDocumentSnapshot: a copy of one document of
// the Firestore stand-in as read, with mapping back to model classes.
package com.google.firebase.firestore

open class DocumentSnapshot internal constructor(
    val id: String,
    private val fields: Map<String, Any?>?
) {

    fun exists(): Boolean = fields != null

    /** The document's fields, or null when it does not exist. */
    val data: Map<String, Any?>?
        get() = fields?.let { FirestoreMapping.copyMap(it) }

    /** The value at a field path (dots reach into nested maps), or null. */
    fun get(field: String): Any? {
        val value = fields?.let { FirestoreMapping.fieldValue(it, field) }
        return if (value === FirestoreMapping.MISSING) null else FirestoreMapping.copy(value)
    }

    /** The document mapped onto [valueType], or null when it does not exist. */
    open fun <T : Any> toObject(valueType: Class<T>): T? {
        return fields?.let { FirestoreMapping.toObject(it, valueType) }
    }
}

/** A document that a query returned; it always exists. */
class QueryDocumentSnapshot internal constructor(id: String, fields: Map<String, Any?>) :
    DocumentSnapshot(id, fields) {

    override fun <T : Any> toObject(valueType: Class<T>): T {
        return super.toObject(valueType)!!
    }
}
