package ro.lorlazo.swissknife.list

/**
 * Base of the items shown by the swissknife lists: id is the DiffUtil key (same id = same item),
 * while content is compared with the subclass's equals.
 */
open class SKListItem(val id: String)
