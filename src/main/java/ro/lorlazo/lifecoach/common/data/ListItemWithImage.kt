/*
 * Immutable row model that pairs an id and a title with an image URL.
 */
package ro.lorlazo.lifecoach.common.data

data class ListItemWithImage(val id: String, val title: String, val imageURL: String)
