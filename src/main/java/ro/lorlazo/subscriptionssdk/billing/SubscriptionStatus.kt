/*
 * String names for subscription states. UNDEFINED holds the text NO_PURCHASE rather than its own
 * name.
 */
package ro.lorlazo.subscriptionssdk.billing

object SubscriptionStatus {
    const val CANCELED          = "CANCELED"
    const val REVOKED           = "REVOKED"
    const val EXPIRED           = "EXPIRED"
    const val GRACE_PERIOD      = "GRACE_PERIOD"
    const val ON_HOLD           = "ON_HOLD"
    const val ACTIVE            = "ACTIVE"
    const val UNDEFINED         = "NO_PURCHASE"
}
