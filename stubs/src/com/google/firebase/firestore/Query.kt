// Stand-in for Firestore's Query: reads the documents of one collection of the Firestore
// stand-in's in-memory store, ordered by fields as the real service orders values.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val orderings: List<Pair<String, Direction>>
) {

    enum class Direction {
        ASCENDING,
        DESCENDING
    }

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query {
        return Query(firestore, collectionPath, orderings + (field to direction))
    }

    /**
     * Documents lacking an ordered field are left out. Ties, and the whole result when there is no
     * ordering, go by document id (in the direction of the last ordering).
     */
    fun get(): Task<QuerySnapshot> {
        val documents = firestore.readCollection(collectionPath)
            .filter { (_, fields) ->
                orderings.all { (field, _) -> FirestoreMapping.fieldValue(fields, field) !== FirestoreMapping.MISSING }
            }
        val lastDirection = orderings.lastOrNull()?.second ?: Direction.ASCENDING
        val comparator = Comparator<Pair<String, Map<String, Any?>>> { a, b ->
            for ((field, direction) in orderings) {
                val result = FirestoreMapping.compareValues(
                    FirestoreMapping.fieldValue(a.second, field),
                    FirestoreMapping.fieldValue(b.second, field)
                )
                if (result != 0) return@Comparator if (direction == Direction.DESCENDING) -result else result
            }
            val byId = a.first.compareTo(b.first)
            if (lastDirection == Direction.DESCENDING) -byId else byId
        }
        return Tasks.forResult(
            QuerySnapshot(documents.sortedWith(comparator).map { QueryDocumentSnapshot(it.first, it.second) })
        )
    }
}
