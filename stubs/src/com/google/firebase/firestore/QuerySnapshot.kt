// Stand-in for Firestore's QuerySnapshot: the documents a query of the Firestore stand-in returned,
// in query order.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(
    private val snapshots: List<QueryDocumentSnapshot>
) : Iterable<QueryDocumentSnapshot> {

    val documents: List<DocumentSnapshot>
        get() = ArrayList(snapshots)

    val isEmpty: Boolean
        get() = snapshots.isEmpty()

    override fun iterator(): Iterator<QueryDocumentSnapshot> = snapshots.iterator()
}
