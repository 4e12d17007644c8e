/*
 * Exception that carries a message resource id alongside a prefixed debug message.
 */
package ro.lorlazo.lifecoach.core.data

class ValidationException(val messageResId : Int, debugMessage: String) : Exception("Validation exception:" + debugMessage)
