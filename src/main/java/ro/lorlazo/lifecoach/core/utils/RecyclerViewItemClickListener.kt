package ro.lorlazo.lifecoach.core.utils

/**
 * Reports a tap on a list row by its adapter position.
 */
fun interface RecyclerViewItemClickListener {
    fun onItemClick(pos: Int)
}
