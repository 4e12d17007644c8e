/*
 * The outcome of one request, holding a result value and an SKRequestError, either of which may be
 * null.
 */
package ro.lorlazo.swissknife.network

data class SKRequestResult(
    val result: Any?,
    val error: SKRequestError?) {
}
