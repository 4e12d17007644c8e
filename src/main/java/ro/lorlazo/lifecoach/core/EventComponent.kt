package ro.lorlazo.lifecoach.core

/**
 * Contract for components that callers switch on with register and off with unregister.
 */
interface EventComponent {
    fun register()
    fun unregister()
}
