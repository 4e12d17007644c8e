/*
 * Request outcome holding non-null typed data or an exception; Error, typed Nothing, fits every T.
 */
package ro.lorlazo.lifecoach.core.data

sealed class RequestResult<out T> {
    data class Success<out T : Any>(val data: T) : RequestResult<T>()
    data class Error(val exception: Exception) : RequestResult<Nothing>()
}
