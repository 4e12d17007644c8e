package ro.lorlazo.swissknife.list

/**
 * Receives whatever is passed for the clicked item.
 */
interface SKRecyclerItemClickListener {
    fun onItemClick(data: Any)
}
