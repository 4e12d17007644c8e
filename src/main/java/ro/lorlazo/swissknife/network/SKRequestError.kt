/*
 * An error carrying an id, a message and data, with two fixed ids marking network and unknown
 * failures.
 */
package ro.lorlazo.swissknife.network

class SKRequestError(val id: Int, val message: String, val data: String) {
    companion object {
        val NETWORK_ERROR = -32098
        val UNKNOWN_ERROR = -32099
    }

    override fun toString() = "Error with\nid=$id\nmessage:$message\ndata:$data"
}
