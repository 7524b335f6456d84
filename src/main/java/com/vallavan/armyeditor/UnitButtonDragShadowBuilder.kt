/*
 * Builds a drag shadow that draws the given view scaled by mScale, sizes it from the view's
 * measured size times that scale, and puts the touch point at its centre.
 */
package com.vallavan.armyeditor

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import android.view.ViewGroup

class UnitButtonDragShadowBuilder(view: View, private val mScale: Float): View.DragShadowBuilder(view) {
    private var mWidth = 0
    private var mHeight = 0

    init {
        // The size is fixed here, so later changes to the view don't resize the shadow.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mWidth = (view.measuredWidth * mScale).toInt()
        mHeight = (view.measuredHeight * mScale).toInt()
    }

    override fun onProvideShadowMetrics(
        outShadowSize: Point,
        outShadowTouchPoint: Point
    ) {
        outShadowSize.set(mWidth, mHeight)
        // Example: a 100×60 view at scale 1.5 gives a 150×90 shadow touched at (75, 45).
        outShadowTouchPoint.set(mWidth / 2, mHeight / 2)
    }

    override fun onDrawShadow(canvas: Canvas) {
        // Scaling the canvas first lets the view, drawn at full size, fill the scaled shadow.
        canvas.scale(mScale, mScale)
        view.draw(canvas)
    }

}
