/*
 * Exception whose message is always FirestoreManager's unknown-error code.
 */
package ro.lorlazo.lifecoach.core.data

class UnknownException : Exception(FirestoreManager.ERROR_UNKNOWN)
