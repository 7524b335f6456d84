/*
 * STAND-IN: the store's billing service. The billing library (com.android.billingclient:billing,
 * from Maven Central) is real, but the store app it talks to is not on this host, so the app's
 * BillingRepository is handed this client instead. It connects at once, lists the app's five
 * products, and every purchase flow answers that the user cancelled: nothing is ever paid. Only a
 * test's own call to completePurchase makes a purchase go through.
 */
package standin.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.json.JSONObject

/**
 * Answers the app's billing calls from memory: connecting succeeds at once, and product queries
 * come from a fixed catalogue. Purchases exist only after completePurchase adds them to the newest
 * client's owned map, which acknowledge and consume then update. Unlike the library's client,
 * which reaches the store app and calls back later, every listener here is called before the
 * method returns.
 */
class StandInBillingClient(private val listener: PurchasesUpdatedListener) : BillingClient() {

    private var ready = false

    /** Purchases this store holds for the user, by purchase token. */
    private val owned = linkedMapOf<String, JSONObject>()

    init {
        latest = this
    }

    override fun startConnection(stateListener: BillingClientStateListener) {
        ready = true
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    override fun endConnection() {
        ready = false
    }

    override fun isReady() = ready

    override fun getConnectionState() =
        if (ready) ConnectionState.CONNECTED else ConnectionState.CLOSED

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val details = params.skusList.mapNotNull { sku ->
            PRODUCTS[sku]?.let { (title, description, price) ->
                SkuDetails(
                    JSONObject().put("productId", sku).put("type", params.skuType)
                        .put("title", title).put("description", description).put("price", price)
                        .toString()
                )
            }
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details)
    }

    /** The flow opens and the user leaves it without paying. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        return result(BillingResponseCode.OK)
    }

    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned.values.map(::purchase))
    }

    override fun acknowledgePurchase(
        params: AcknowledgePurchaseParams,
        listener: AcknowledgePurchaseResponseListener
    ) {
        val code = owned[params.purchaseToken]?.let {
            it.put("acknowledged", true)
            BillingResponseCode.OK
        } ?: BillingResponseCode.ITEM_NOT_OWNED
        listener.onAcknowledgePurchaseResponse(result(code))
    }

    /** Consuming gives the product up, so it can be bought again. */
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val code = if (owned.remove(params.purchaseToken) != null) {
            BillingResponseCode.OK
        } else BillingResponseCode.ITEM_NOT_OWNED
        listener.onConsumeResponse(result(code), params.purchaseToken)
    }

    /**
     * Throws here, unlike the library's client, which returns a BillingResult telling whether the
     * feature is supported.
     */
    override fun isFeatureSupported(feature: String): BillingResult = notUsed()

    @Deprecated("Not used by this app")
    override fun queryPurchases(skuType: String): Purchase.PurchasesResult = notUsed()

    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) =
        notUsed()

    override fun launchPriceChangeConfirmationFlow(
        activity: Activity,
        params: PriceChangeFlowParams,
        listener: PriceChangeConfirmationListener
    ) = notUsed()

    private fun notUsed(): Nothing = throw UnsupportedOperationException("Not offered by the stand-in")

    companion object {
        /** The store's catalogue: title in the store's "Name (app name)" form, description, price. */
        private val PRODUCTS = mapOf(
            "hide_ads" to Triple("Hide ads (Army Editor)", "Hides the ad areas for good.", "$1.99"),
            "donate_s" to Triple("Small donation (Army Editor)", "A small thank-you.", "$0.99"),
            "donate_m" to Triple("Medium donation (Army Editor)", "A medium thank-you.", "$2.99"),
            "donate_l" to Triple("Large donation (Army Editor)", "A large thank-you.", "$4.99"),
            "donate_ll" to Triple("Huge donation (Army Editor)", "A huge thank-you.", "$9.99"),
        )

        /** The client the app made last, which is the one a test's purchase reaches. */
        private var latest: StandInBillingClient? = null
        private var nextToken = 0

        private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

        private fun purchase(json: JSONObject) = Purchase(json.toString(), "")

        /**
         * For tests only: the user pays for sku, and the store tells the app as it would after a
         * real purchase flow.
         */
        fun completePurchase(sku: String) {
            val client = latest ?: return
            val json = JSONObject().put("productId", sku).put("purchaseToken", "token-${nextToken++}")
                .put("purchaseState", 0).put("acknowledged", false)
            client.owned[json.getString("purchaseToken")] = json
            client.listener.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase(json)))
        }
    }
}
