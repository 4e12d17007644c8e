/*
 * Untyped operation outcome: succeeded, still running, or failed with an exception.
 */
package ro.lorlazo.lifecoach.core.data

sealed class ResultInfo {
    object Success : ResultInfo()
    data class Error(val exception: Exception) : ResultInfo()
    object InProgress : ResultInfo()
}
