/*
 * Deletes one user log row by id off the caller's thread: each call launches a coroutine on the IO
 * dispatcher and returns at once.
 */
package ro.lorlazo.lifecoach.common.db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ro.lorlazo.lifecoach.core.utils.AppLog
import ro.lorlazo.lifecoach.userlog.UserLogDatabase

object DbCommons {
    private val mScope = CoroutineScope(Dispatchers.IO)
    fun deleteUserLog(itemId: String) {
        mScope.launch {
            val deletedCount = UserLogDatabase.getInstance().userLogDao().deleteUserLog(itemId)
            // Logs true when the DAO reports at least one deleted row, and false when no row
            // matched the id.
            AppLog.debug("User Log:" + itemId + " delete result:" + (deletedCount > 0))
        }
    }

}
