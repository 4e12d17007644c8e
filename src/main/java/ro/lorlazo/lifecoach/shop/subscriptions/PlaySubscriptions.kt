/*
 * Holds the product ids of the two premium subscriptions. The same list is used to query product
 * details and to match purchases.
 */
package ro.lorlazo.lifecoach.shop.subscriptions

object PlaySubscriptions {

    const val PREMIUM_MONTHLY = "habit.coach.premium.monthly"
    const val PREMIUM_YEARLY = "habit.coach.premium.yearly"

    val skuList = mutableListOf(
        PREMIUM_MONTHLY,
        PREMIUM_YEARLY
    )

    /**
     * Returns true only on an exact, case-sensitive match with an entry of skuList.
     */
    fun containsSku(sku: String): Boolean {
        for (skuItem in skuList) {
            if (sku == skuItem) {
                return true
            }
        }
        return false
    }
}
