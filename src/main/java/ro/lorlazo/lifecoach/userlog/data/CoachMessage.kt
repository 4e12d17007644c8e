/*
 * Carries one coach tip: a string resource, a type, and an optional item ID and name that stay
 * empty when unused.
 */
package ro.lorlazo.lifecoach.userlog.data

data class CoachMessage(
    val messageResID: Int,
    val type: String,
    val itemID: String = "",
    val itemName: String = ""
)
