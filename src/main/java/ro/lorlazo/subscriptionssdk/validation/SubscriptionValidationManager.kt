/*
 * Sends a purchase's package name, token and product id, plus a user id, to the subscriptions
 * endpoint's validate_purchase method. The request runs on an IO coroutine scope, and the answer
 * is delivered on the main thread. Validation succeeds only when the response result is a JSON
 * object whose result field equals ok. Every other outcome reports false along with the response's
 * error object, passed through unchanged.
 */
package ro.lorlazo.subscriptionssdk.validation

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import ro.lorlazo.swissknife.network.SKNetworkManager
import ro.lorlazo.swissknife.network.SKRequestError

object SubscriptionValidationManager {
    private const val JKEY_RESULT                   = "result"
    private const val JKEY_UID                      = "uid"
    private const val JKEY_PACKAGE_NAME             = "package_name"
    private const val JKEY_PURCHASE_TOKEN           = "purchase_token"
    private const val JKEY_SUBS_ID                  = "subs_id"
    private const val JVAL_OK                       = "ok"
    private const val METHOD_VALIDATE               = "validate_purchase"
    private const val ENDPOINT_SUBSCRIPTIONS        = "subscriptions"

    private val network = SKNetworkManager()
    
    /**
     * SupervisorJob keeps one failed validation from cancelling the scope, so later validate calls
     * still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Returns at once with no handle to the work; with a null listener, the outcome is only
     * logged.
     */
    fun validate(purchase: Purchase,uid: String,listener: ValidationRequestListener? = null) {
        scope.launch {
            val data = JSONObject()
            data.put(JKEY_UID,uid)
            data.put(JKEY_PACKAGE_NAME,purchase.packageName)
            data.put(JKEY_PURCHASE_TOKEN,purchase.purchaseToken)
            data.put(JKEY_SUBS_ID,purchase.sku)
            val response = network.makeRequest(ENDPOINT_SUBSCRIPTIONS, METHOD_VALIDATE, data)
            timber.log.Timber.d("Subscription validation result:" + response)
            val responseData = response.result
            // Deliver the result to the listener on the main thread
            withContext(Dispatchers.Main) {
                // A result that is not a JSON object, such as null, counts as a failed validation.
                if (responseData is JSONObject) {
                    if (responseData.optString(JKEY_RESULT) == JVAL_OK) {
                        listener?.onValidationResult(true,null)
                    } else {
                        listener?.onValidationResult(false,response.error)
                    }
                } else {
                    listener?.onValidationResult(false,response.error)
                }
            }
        }
    }

    /**
     * On success, error is always null.
     */
    interface ValidationRequestListener {
        fun onValidationResult(result: Boolean, error: SKRequestError?)
    }
}
