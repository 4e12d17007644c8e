/*
 * Exception that puts a fixed storage label in front of the given debug text.
 */
package ro.lorlazo.lifecoach.core.data

class StorageException(debugMessage: String) : Exception("Storage exception:" + debugMessage)
