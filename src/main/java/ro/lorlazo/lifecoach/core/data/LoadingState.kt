/*
 * States of a load: not started, running, finished, or failed with an exception.
 */
package ro.lorlazo.lifecoach.core.data

sealed class LoadingState {
    object Never : LoadingState()
    object InProgress : LoadingState()
    object Success: LoadingState()
    data class Error(val exception: Exception) : LoadingState()
}
