/*
 * Declares an empty Subscription class with no fields or methods.
 */
package ro.lorlazo.lifecoach.shop.subscriptions

class Subscription
