/*
 * Callback interface that receives a ResultInfo through its single onResponse method.
 */
package ro.lorlazo.lifecoach.core.utils

import ro.lorlazo.lifecoach.core.data.ResultInfo

interface FirebaseResponseListener {
    fun onResponse(response: ResultInfo)
}
