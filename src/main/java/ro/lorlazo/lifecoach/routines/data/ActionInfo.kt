/*
 * A checkable routine action whose list key comes from its per-session unique id, so items with
 * equal titles stay distinct.
 */
package ro.lorlazo.lifecoach.routines.data

import ro.lorlazo.lifecoach.core.utils.MiscUtils
import ro.lorlazo.swissknife.list.SKListItem

data class ActionInfo (var title: String,
                       var description: String = "",
                       var status: Boolean = false,
                       val tempId: Long = MiscUtils.getUniqueLongPerSession()
): SKListItem(tempId.toString()) {

    constructor(): this("")
}
