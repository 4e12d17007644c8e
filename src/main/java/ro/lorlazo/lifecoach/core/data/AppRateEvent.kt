/*
 * Class with no members; its instances carry meaning only through their type.
 */
package ro.lorlazo.lifecoach.core.data

class AppRateEvent
