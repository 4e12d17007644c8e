/*
 * Pairs a request's untyped result with an optional error; both may be null.
 */
package ro.lorlazo.lifecoach.network

data class RequestResult(val result: Any?, val error: RequestError?)
