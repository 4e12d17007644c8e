package ro.lorlazo.swissknife.list

/**
 * Receives whatever is passed for the clicked item, which may be null.
 */
interface SKRecyclerItemClickListener {
    fun onItemClick(data: Any?)
}
