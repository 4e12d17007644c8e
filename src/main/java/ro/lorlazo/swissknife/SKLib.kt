/*
 * Singleton object whose init method currently does nothing.
 */
package ro.lorlazo.swissknife

object SKLib {

    fun init() {}
}
