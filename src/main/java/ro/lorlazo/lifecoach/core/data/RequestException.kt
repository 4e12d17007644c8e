/*
 * Exception that carries a numeric id and an optional data string alongside its message.
 */
package ro.lorlazo.lifecoach.core.data

class RequestException(val id: Int, val data: String?, errorMessage: String) :
    Exception(errorMessage)
