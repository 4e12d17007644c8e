/*
 * Carries one routine row's display fields and hands routineId to the SKListItem base.
 */
package ro.lorlazo.lifecoach.index.cards.routines

import ro.lorlazo.swissknife.list.SKListItem

data class RoutineIndexItem(
    val routineId: String,
    val imageUrl: String,
    val title: String,
    val type: String
) : SKListItem(routineId)
