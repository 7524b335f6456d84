/*
 * Holds the shared helpers the Robolectric tests use to drive the app. They launch activities
 * against a generated base picture and feed touch sequences to views. They render views into
 * bitmaps for pixel checks and screenshots. They also control when posted and background work
 * runs. Tests call idle() after any action whose effect is posted to the main looper, and call
 * runRoomAtOnce before Room work, resetting ArchTaskExecutor afterwards.
 */
package com.vallavan.armyeditor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import kotlin.concurrent.thread

/**
 * Runs the tasks queued on the main looper that are due now; actions that post their effects need
 * this before checking.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Room's work runs on a thread of its own, as it must, but is done before the call returns. */
fun runRoomAtOnce() {
    // Handler captured here so results from worker threads are posted back to the main looper.
    val main = Handler(Looper.getMainLooper())
    ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        // A new thread keeps Room off the main thread, while join makes the caller wait until the
        // work is done.
        override fun executeOnDiskIO(runnable: Runnable) = thread { runnable.run() }.join()
        override fun postToMainThread(runnable: Runnable) {
            // Posted work runs only when the test idles the looper.
            main.post(runnable)
        }
        override fun isMainThread() = Looper.getMainLooper().isCurrentThread
    })
}

fun motion(view: View, action: Int, x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    // A single pointer with no meta state; down time and event time are both now.
    val event = MotionEvent.obtain(time, time, action, x, y, 0)
    view.dispatchTouchEvent(event)
    // The event is recycled only after dispatch has returned.
    event.recycle()
}

fun tap(view: View, x: Float, y: Float) {
    motion(view, MotionEvent.ACTION_DOWN, x, y)
    motion(view, MotionEvent.ACTION_UP, x, y)
}

fun stroke(view: View, fromX: Float, toX: Float, y: Float) {
    motion(view, MotionEvent.ACTION_DOWN, fromX, y)
    motion(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y)
    // A stroke is three events with one midpoint move, so the drawn path is a straight segment
    // from fromX to toX.
    motion(view, MotionEvent.ACTION_UP, toX, y)
}

/** A picture of a base, as the image picker would hand it over. */
fun basePicture(): Uri {
    // 160 by 120, the size StartTest expects the main screen to show.
    val bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.rgb(30, 120, 40))
    // Always the same file in the cache dir, overwritten on each call.
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "base.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return Uri.fromFile(file)
}

/**
 * lifecycle 2.3 keeps the first Application it meets in a static factory, and a ViewModel made
 * through it would join that one; each test has an Application of its own.
 */
fun forgetEarlierApplications() {
    // The field is static, so both the receiver and the new value passed to set are null.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
}

fun startMain(): ActivityController<MainActivity> {
    forgetEarlierApplications()
    // The data uri carries the picture MainActivity would get from the launch screen.
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(basePicture())
    // setup() takes the activity through create, start and resume before window focus is reported
    // to it.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().windowFocusChanged(true)
}

/** Chooses the unit in the bottom list, then taps the base at x, y, as a user places a unit. */
fun MainActivity.place(unit: Unit, x: Float, y: Float): UnitButton {
    val list = findViewById<RecyclerView>(R.id.bottomUnitsView)
    // The list position is taken as the unit's index in Unit.validValues(), the full list row 0
    // shows.
    val position = Unit.validValues().indexOf(unit)
    list.scrollToPosition(position)
    // The scroll takes effect only after idle, and the holder must exist before it can be clicked.
    idle()
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    tap(findViewById(android.R.id.content), x, y)
    // The newest button is the last UnitButton child of zoomableViewGroup.
    return findViewById<ZoomableViewGroup>(R.id.zoomableViewGroup).children.filterIsInstance<UnitButton>().last()
}

fun pixels(view: View): Bitmap {
    // createBitmap fails for a view that has not been laid out, since its width or height is then
    // 0.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

/** Writes what the activity shows to target/screenshots, for a person to look at. */
fun screenshot(activity: Activity, name: String) {
    val bitmap = pixels(activity.window.decorView)
    // The path is relative to the working directory the tests run in.
    File("target/screenshots").mkdirs()
    File("target/screenshots/$name.png").outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}
