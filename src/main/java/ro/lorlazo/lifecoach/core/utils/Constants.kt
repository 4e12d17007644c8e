/*
 * Compile-time constants for an invalid resource id, default coach name and language code.
 */
package ro.lorlazo.lifecoach.core.utils

object Constants {
    const val INVALID_RES_ID = -1

    const val DEFAULT_COACH_NAME = "Spark"

    const val LOCALE_LANGUAGE_RO = "ro"
}
