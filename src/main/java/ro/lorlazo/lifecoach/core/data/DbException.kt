/*
 * Exception whose message is always FirestoreManager's database-null error code.
 */
package ro.lorlazo.lifecoach.core.data

class DbException : Exception(FirestoreManager.ERROR_DB_NULL)
