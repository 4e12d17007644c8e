/*
 * Describes a request failure by numeric id, message and data, with preset ids for network and
 * unknown errors.
 */
package ro.lorlazo.lifecoach.network

class RequestError(val id: Int, val message: String, val data: String) {
    companion object {
        val NETWORK_ERROR = -32098
        val UNKNOWN_ERROR = -32099
    }

    override fun toString(): String {
        return "Error with\nid=$id\nmessage:$message\ndata:$data"
    }
}
