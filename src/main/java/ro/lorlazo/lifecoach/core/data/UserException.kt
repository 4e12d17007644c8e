/*
 * Exception whose message is always FirestoreManager's uid-null error code.
 */
package ro.lorlazo.lifecoach.core.data

class UserException : Exception(FirestoreManager.ERROR_UID)
