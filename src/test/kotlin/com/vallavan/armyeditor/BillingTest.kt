/*
 * Tests the purchase rules through BillingViewModel, built the way a screen gets it, in a fresh
 * ViewModelStore per call. StandInBillingClient.completePurchase finishes a purchase. Its effects
 * are read through LiveData that the test activates with a no-op observer and then settles by
 * idling the main looper. Room work is made synchronous in setUp and put back in tearDown. A paid
 * hide_ads becomes a stored entitlement that can't be bought again. A donation raises one keyed
 * thanks event per purchase and can be bought again.
 */
package com.vallavan.armyeditor

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.vallavan.armyeditor.billingv2.BillingViewModel
import com.vallavan.armyeditor.billingv2.repo.localdb.LocalBillingDb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.billing.StandInBillingClient

/** The purchase rules, through BillingViewModel as the purchase screen uses it. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every store made by start() is kept, so tearDown can clear all of them and the view models'
     * onCleared runs.
     */
    private val stores = mutableListOf<ViewModelStore>()

    /**
     * Room's background work must finish before each call returns, or the LiveData reads below
     * would still be empty.
     */
    @Before
    fun setUp() = runRoomAtOnce()

    @After
    fun tearDown() {
        stores.forEach { it.clear() }
        // A null delegate puts ArchTaskExecutor back on its default executors for the next test
        // class.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    private fun start(): BillingViewModel {
        val store = ViewModelStore().also { stores += it }
        // AndroidViewModelFactory gives the view model the test's Application; each call yields a
        // new instance, because the store is new.
        return ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory(app))
            .get(BillingViewModel::class.java)
    }

    /**
     * The no-op observer makes the LiveData active so its source starts loading, and idle()
     * delivers the values posted to the main thread.
     */
    private fun <T> LiveData<T>.current(): T? {
        observeForever {}
        idle()
        return value
    }

    /**
     * single() fails unless exactly one listed product has this sku.
     */
    private fun BillingViewModel.canPurchase(sku: String) =
        inappSkuDetailsListLiveData.current()!!.single { it.sku == sku }.canPurchase

    @Test
    fun paidHideAdsIsEntitledAndStoredInTheDatabase() {
        val viewModel = start()
        assertTrue(viewModel.canPurchase("hide_ads"))

        StandInBillingClient.completePurchase("hide_ads")

        // A completed hide_ads shows as entitled, and the same sku is then no longer offered,
        // while donate_s still is.
        assertEquals(true, viewModel.hideAdsLiveData.current()?.entitled)
        assertFalse(viewModel.canPurchase("hide_ads"))
        assertTrue(viewModel.canPurchase("donate_s"))
        // A new start reads the entitlement back from the database file.
        stores.forEach { it.clear() }
        // A second database handle over the same file sees the stored row; it is closed so the
        // next test does not share it.
        val database = LocalBillingDb.create(app)
        assertEquals(true, database.entitlementsDao().getHideAds().current()?.entitled)
        database.close()
    }

    @Test
    fun paidDonationIsThankedOnceAndCanBeGivenAgain() {
        val owner = object : LifecycleOwner {
            // A registry set to RESUMED makes the observers active at once, with no activity
            // needed.
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        val viewModel = start()
        val thanks = mutableListOf<String>()
        // The event is observed under the key "donate"; each delivery appends the thanks text to
        // the list.
        viewModel.donateDoneEvent.observe(owner, "donate") { thanks += it }

        StandInBillingClient.completePurchase("donate_m")
        idle()
        assertEquals(listOf(app.getString(R.string.thanks_for_donation)), thanks)
        // A donation stays purchasable after it is paid, unlike hide_ads.
        assertTrue(viewModel.canPurchase("donate_m"))

        // An observer that comes back under the same key is not thanked again for it.
        viewModel.donateDoneEvent.observe(owner, "donate") { thanks += it }
        idle()
        assertEquals(1, thanks.size)

        // A second purchase of the same donation raises a new event, giving 2.
        StandInBillingClient.completePurchase("donate_m")
        idle()
        assertEquals(2, thanks.size)
    }
}
