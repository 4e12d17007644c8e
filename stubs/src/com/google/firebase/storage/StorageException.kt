// Stand-in for Firebase Storage's error type: the exception failed tasks of the Storage stand-in
// carry (e.g. no object at a path).
package com.google.firebase.storage

class StorageException internal constructor(message: String) : Exception(message)
