/*
 * Returns increasing ids from an atomic in-memory counter; the first call yields 1.
 */
package ro.lorlazo.lifecoach.core.utils

import java.util.concurrent.atomic.AtomicLong

object MiscUtils {
    private val uniqueAtomicLong = AtomicLong(0)
    fun getUniqueLongPerSession(): Long {
        return uniqueAtomicLong.incrementAndGet()
    }
}
