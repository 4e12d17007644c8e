/*
 * Maps the repository's live routine list into at most four lightweight index items for the
 * routines card. The mapping runs again whenever the repository's LiveData emits.
 */
package ro.lorlazo.lifecoach.index.cards.routines

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import ro.lorlazo.lifecoach.routines.data.RoutineRepository

class CardRoutinesViewModel : ViewModel() {

    val routineItems: LiveData<List<RoutineIndexItem>> =
        Transformations.map(RoutineRepository.getRoutinesLD()) { routines ->
            val items = mutableListOf<RoutineIndexItem>()
            // Only the first four routines that are not done yet
            for (routine in routines.filter { it.isDone != true }) {
                items.add(
                    RoutineIndexItem(
                        routineId = routine.routineId,
                        imageUrl = routine.imageUrl,
                        title = routine.title,
                        type = routine.frequency
                    )
                )
                // The size is checked after each add. With six open routines the loop stops right
                // after the fourth item; with fewer than four it keeps them all, and with none it
                // returns an empty list.
                if (items.size == 4) break
            }
            items
        }
}
