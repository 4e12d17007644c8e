/*
 * Load states for a screen: not started, running, done, or failed with an SKRequestError.
 */
package ro.lorlazo.swissknife.network

/**
 * Model for different load states
 */
sealed class SKLoadState {
    object Never : SKLoadState()

    object Success : SKLoadState()

    class Error(val error: SKRequestError) : SKLoadState()

    object InProgress : SKLoadState()
}
