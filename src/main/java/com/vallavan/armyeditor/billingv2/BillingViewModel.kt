/*
 * Exposes the billing repository's ad-removal state, donation-complete events and in-app product
 * list to the UI, and passes purchase requests on to it. On construction it gets the repository
 * through getInstance, opens its data source connections, then stores the repository's own
 * LiveData references so that observers read the repository's streams directly. onCleared closes
 * those connections and cancels the private coroutine scope, so the connections last as long as
 * this ViewModel.
 */
package com.vallavan.armyeditor.billingv2

import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.vallavan.armyeditor.LiveEvent
import com.vallavan.armyeditor.billingv2.repo.BillingRepository
import com.vallavan.armyeditor.billingv2.repo.localdb.AugmentedSkuDetails
import com.vallavan.armyeditor.billingv2.repo.localdb.HideAds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class BillingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Main-dispatcher scope with its own Job, so one cancel in onCleared stops everything launched
     * in it.
     */
    private val viewModelScope = CoroutineScope(Job() + Dispatchers.Main)
    private val repository: BillingRepository

    val hideAdsLiveData: LiveData<HideAds>
    val donateDoneEvent: LiveEvent<String>
    val inappSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>>

    init {
        repository = BillingRepository.getInstance(application)
        // Must run before the ViewModel is used; endDataSourceConnections in onCleared is its
        // counterpart.
        repository.startDataSourceConnections()

        hideAdsLiveData = repository.hideAdsLiveData
        donateDoneEvent = repository.donateDoneEvent
        inappSkuDetailsListLiveData = repository.inappSkuDetailsListLiveData
    }

    fun queryPurchases() = repository.queryPurchasesAsync()

    override fun onCleared() {
        super.onCleared()
        repository.endDataSourceConnections()
        viewModelScope.coroutineContext.cancel()
    }

    fun makePurchase(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        repository.launchBillingFlow(activity, augmentedSkuDetails)
    }

    companion object {
        private const val LOG_TAG = "BillingViewModel"
    }
}
