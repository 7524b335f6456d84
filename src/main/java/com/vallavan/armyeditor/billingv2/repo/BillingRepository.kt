package com.vallavan.armyeditor.billingv2.repo

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.vallavan.armyeditor.LiveEvent
import com.vallavan.armyeditor.R
import com.vallavan.armyeditor.billingv2.repo.localdb.AugmentedSkuDetails
import com.vallavan.armyeditor.billingv2.repo.localdb.HideAds
import com.vallavan.armyeditor.billingv2.repo.localdb.LocalBillingDb
import standin.billing.StandInBillingClient

/**
 * Joins the store and the entitlements kept on the device. The store is the source of truth for
 * what was bought; the database keeps what it gives, so it shows before the store answers.
 */
class BillingRepository private constructor(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    /** No store runs on this host, so its stand-in answers for it (see stubs/). */
    private val playStoreBillingClient: BillingClient = StandInBillingClient(this)
    private lateinit var localCacheBillingClient: LocalBillingDb

    /** Every BillingViewModel opens and closes the connections once; the last to close ends them. */
    private var connections = 0

    private val skuDetailsList = MutableLiveData<List<SkuDetails>>()

    val hideAdsLiveData: LiveData<HideAds> by lazy {
        localCacheBillingClient.entitlementsDao().getHideAds()
    }

    val inappSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> by lazy {
        MediatorLiveData<List<AugmentedSkuDetails>>().apply {
            addSource(skuDetailsList) { value = augment(it, hideAdsLiveData.value) }
            addSource(hideAdsLiveData) { value = augment(skuDetailsList.value, it) }
        }
    }

    val donateDoneEvent = LiveEvent<String>()

    fun startDataSourceConnections() {
        if (connections++ > 0) return
        if (!::localCacheBillingClient.isInitialized) {
            localCacheBillingClient = LocalBillingDb.create(application)
        }
        playStoreBillingClient.startConnection(this)
    }

    fun endDataSourceConnections() {
        if (--connections == 0) {
            playStoreBillingClient.endConnection()
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetailsAsync()
            queryPurchasesAsync()
        }
    }

    override fun onBillingServiceDisconnected() {
        // Nothing is asked of the store until the next startDataSourceConnections.
    }

    private fun querySkuDetailsAsync() {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(INAPP_SKUS)
            .setType(BillingClient.SkuType.INAPP)
            .build()
        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetails ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                skuDetailsList.postValue(skuDetails.orEmpty())
            }
        }
    }

    fun queryPurchasesAsync() {
        playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchases)
            }
        }
    }

    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        val skuDetails = skuDetailsList.value?.find { it.sku == augmentedSkuDetails.sku } ?: return
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        playStoreBillingClient.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A cancelled or failed flow changes nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases?.let { processPurchases(it) }
        }
    }

    /**
     * hide_ads is kept and acknowledged, so the store does not refund it; a donation is consumed,
     * so it can be given again, and thanked for once that is done.
     */
    private fun processPurchases(purchases: List<Purchase>) {
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
            if (HIDE_ADS in purchase.skus) {
                // Room does not write on the main thread.
                localCacheBillingClient.queryExecutor.execute {
                    localCacheBillingClient.entitlementsDao().insert(HideAds(true))
                }
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                    playStoreBillingClient.acknowledgePurchase(params) {}
                }
            } else {
                val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                playStoreBillingClient.consumeAsync(params) { billingResult, _ ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        donateDoneEvent.postValue(application.getString(R.string.thanks_for_donation))
                    }
                }
            }
        }
    }

    private fun augment(skuDetails: List<SkuDetails>?, hideAds: HideAds?) = skuDetails.orEmpty().map {
        AugmentedSkuDetails(
            canPurchase = !(it.sku == HIDE_ADS && hideAds?.entitled == true),
            sku = it.sku,
            title = it.title,
            description = it.description,
            price = it.price,
        )
    }

    companion object {
        private const val HIDE_ADS = "hide_ads"
        private val INAPP_SKUS = listOf(HIDE_ADS, "donate_s", "donate_m", "donate_l", "donate_ll")

        private var INSTANCE: BillingRepository? = null

        /** One repository per Application: a new Application gets its own. */
        fun getInstance(application: Application): BillingRepository =
            INSTANCE?.takeIf { it.application === application }
                ?: BillingRepository(application).also { INSTANCE = it }
    }
}
