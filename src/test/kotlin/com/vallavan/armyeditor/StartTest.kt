/*
 * Starts the app at LaunchActivity the way a user meets it and saves a screenshot of each screen
 * it reaches. Room runs synchronously in each test, and AndroidViewModelFactory's cached
 * Application is cleared before every launch. Loading follows the started intents by hand: the
 * picker request gets a result carrying a generated picture, then the MainActivity intent is
 * built. Purchasing opens MakePurchaseFragment; StandInBillingClient.completePurchase then decides
 * ownership, the ad area and the thanks dialog.
 */
package com.vallavan.armyeditor

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.recyclerview.widget.RecyclerView
import com.vallavan.armyeditor.billingv2.MakePurchaseFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import standin.billing.StandInBillingClient

/**
 * The app from its start, LaunchActivity, as a user meets it; also the README's start command,
 * which leaves a screenshot of each screen in target/screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Before
    fun setUp() = runRoomAtOnce()

    private fun start(): LaunchActivity {
        // Must run before the activity is built, so its view models bind to this test's
        // Application.
        forgetEarlierApplications()
        return Robolectric.buildActivity(LaunchActivity::class.java).setup().get().also { idle() }
    }

    @After
    fun tearDown() = ArchTaskExecutor.getInstance().setDelegate(null)


    @Test
    fun launchScreenShowsLoadPurchaseAndTheAdArea() {
        val activity = start()
        screenshot(activity, "launch")
        // All three must be visible on a fresh start, with nothing bought yet.
        for (id in listOf(R.id.loadButton, R.id.button_purchase, R.id.adViewContainer)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun loadShowsThePickedPictureInTheMainScreen() {
        val activity = start()
        activity.findViewById<View>(R.id.loadButton).performClick()

        // Load must have asked for any image through ACTION_GET_CONTENT and waited for a result.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("image/*", picker.type)
        val picture = basePicture()
        // Answering the request with RESULT_OK and the picture's uri is what makes the launch
        // screen start MainActivity.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(picture))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        screenshot(main, "main")
        val shown = main.findViewById<ImageView>(R.id.loadImage).drawable as BitmapDrawable
        // The shown bitmap keeps the generated picture's 160 by 120 size.
        assertEquals(160, shown.bitmap.width)
        assertEquals(120, shown.bitmap.height)
    }

    @Test
    fun purchaseListsTheProductsAndOnlyAPaidOneIsOwned() {
        val activity = start()
        activity.findViewById<View>(R.id.button_purchase).performClick()
        idle()
        screenshot(activity, "purchase")

        val fragment = (activity as AppCompatActivity).supportFragmentManager
            .findFragmentByTag(MakePurchaseFragment.TAG)!!
        // The list comes from the fragment's own view, found by MakePurchaseFragment.TAG once the
        // click has been idled.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.inapp_inventory)
        val titles = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView
                .findViewById<TextView>(R.id.sku_title).text.toString()
        }
        // The titles are compared exactly as shown, trailing spaces included, in product order.
        assertEquals(
            listOf("Hide ads ", "Small donation ", "Medium donation ", "Large donation ", "Huge donation "),
            titles
        )

        val hideAds = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Clicking only starts a purchase flow; nothing is owned until completePurchase, so the
        // row stays enabled and the ads stay.
        hideAds.performClick()
        idle()
        assertTrue(hideAds.isEnabled)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adViewContainer).visibility)

        // Paid for by the test: hide_ads is owned, so it is disabled and the ad area goes.
        StandInBillingClient.completePurchase("hide_ads")
        idle()
        assertFalse(list.findViewHolderForAdapterPosition(0)!!.itemView.isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adViewContainer).visibility)
        // A finished donation is thanked for in a dialog.
        StandInBillingClient.completePurchase("donate_s")
        idle()
        assertEquals(
            activity.getString(R.string.thanks_for_donation),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        )

        // Back removes the purchase fragment, so the tag no longer finds it.
        activity.onBackPressed()
        idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(MakePurchaseFragment.TAG))
    }
}
