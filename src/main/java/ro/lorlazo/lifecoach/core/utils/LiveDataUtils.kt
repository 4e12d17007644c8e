/*
 * Combines LiveData sources through MediatorLiveData: one gathers ResultInfo from many sources
 * into a list, the other nests the latest values of three sources into pairs.
 */
package ro.lorlazo.lifecoach.core.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import ro.lorlazo.lifecoach.core.data.ResultInfo

object LiveDataUtils {

    fun zipResultLiveData(vararg liveItems: LiveData<*>): LiveData<ArrayList<ResultInfo>> {
        val mediator = MediatorLiveData<ArrayList<ResultInfo>>()
        // All sources share this list, and it is re-emitted as the same instance, so results
        // accumulate.
        val resultInfoArrayList = ArrayList<ResultInfo>()
        for (item in liveItems) {
            mediator.addSource(item) { result ->
                val resultInfo = result as ResultInfo
                // The equality check skips duplicates, yet the list is still re-emitted.
                if (!resultInfoArrayList.contains(resultInfo)) {
                    resultInfoArrayList.add(resultInfo)
                }
                mediator.value = resultInfoArrayList
            }
        }
        return mediator
    }

    // Emits only once all three sources have delivered a non-null value.
    fun <A, B, C> zippedLiveData(
        a: LiveData<A>,
        b: LiveData<B>,
        c: LiveData<C>
    ): LiveData<Pair<A, Pair<B, C>>> {
        val result = MediatorLiveData<Pair<A, Pair<B, C>>>()
        var lastA: A? = null
        var lastB: B? = null
        var lastC: C? = null
        fun update() {
            // Locals allow smart casts, since captured vars cannot be smart-cast.
            val localLastA = lastA
            val localLastB = lastB
            val localLastC = lastC
            if (localLastA != null && localLastB != null && localLastC != null) {
                result.value = Pair(localLastA, Pair(localLastB, localLastC))
            }
        }

        result.addSource(a) {
            // A later null clears this slot and pauses emissions until it is set again.
            lastA = it
            update()
        }

        result.addSource(b) {
            lastB = it
            update()
        }

        result.addSource(c) {
            lastC = it
            update()
        }
        return result
    }
}
