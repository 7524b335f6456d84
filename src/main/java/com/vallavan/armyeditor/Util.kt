/*
 * Small view helpers: forcing a view square at a pixel size, showing an image grey and half
 * transparent or undoing that, and hiding the status and navigation bars with the API of the
 * running Android version.
 */
package com.vallavan.armyeditor

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.ImageView

fun updateSize(view: View, size: Int) {
    // Requires the view to already have layout params, as inflated or added views do; they are
    // changed in place.
    val params = view.layoutParams
    params.width = size
    params.height = size
    view.requestLayout()
}

fun doGrayout(imageView: ImageView) {
    val matrix = ColorMatrix()
    // Saturation 0 maps every colour to grey; alpha 128 of 255 is about half opacity.
    matrix.setSaturation(0F)
    imageView.colorFilter = ColorMatrixColorFilter(matrix)
    imageView.imageAlpha = 128
}

fun cancelGrayout(imageView: ImageView) {
    // Undoes doGrayout: removes the filter and restores full opacity.
    imageView.colorFilter = null
    imageView.imageAlpha = 255
}

fun hideSystemUI(window: Window?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // On Android 11 and later the bars hide and reappear briefly on a swipe from the edge; a
        // null window does nothing.
        window?.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        window?.insetsController?.systemBarsBehavior =
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    } else {
        @Suppress("DEPRECATION")
        window?.decorView?.systemUiVisibility = ((View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                )
    }
}
