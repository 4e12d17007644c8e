/*
 * Single-method listener with no arguments, used to signal completion.
 */
package ro.lorlazo.lifecoach.core.utils

interface CompletionCallback {
    fun onComplete()
}
