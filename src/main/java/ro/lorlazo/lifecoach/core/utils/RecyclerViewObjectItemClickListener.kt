package ro.lorlazo.lifecoach.core.utils

/**
 * Reports a tap on a list row with the object the adapter hands on for it (an item or its id).
 */
abstract class RecyclerViewObjectItemClickListener {
    abstract fun onItemClick(item: Any?)
}
