/*
 * Freehand drawing surface with undo and redo. While active, each touch gesture becomes one
 * stroke, stored with the colour set when it starts. Strokes are rendered into an offscreen bitmap
 * that onDraw copies to the screen, and Color.TRANSPARENT turns a stroke into a wider eraser. Undo
 * moves the last stroke to a redo list and repaints the bitmap from the remaining strokes. Redo
 * moves it back and paints it on top, and starting a new stroke empties the redo list. Until the
 * bitmap exists after the first window focus, nothing is shown and undo and redo do nothing.
 */
package com.vallavan.armyeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class DrawView : View, View.OnTouchListener {

    /**
     * Strokes in drawing order; while mPath is set, the last entry is the stroke being drawn.
     */
    private val mPathList = ArrayList<PathSet>()
    private val mRedoPathList = ArrayList<PathSet>()
    private var mPaint: Paint? = null
    /**
     * The stroke still being drawn; undo and redo set it to null so onDraw stops painting it into
     * the bitmap.
     */
    private var mPath: Path? = null
    private var mColor: Int = 0
    private var mActive: Boolean = false

    private var drawPathBitmap: Bitmap? = null
    private var drawPathCanvas: Canvas? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        setOnTouchListener(this)

        mPaint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (drawPathBitmap == null) {
            // Created once, sized to the view at first focus; later size changes keep this first
            // bitmap.
            drawPathBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawPathCanvas = Canvas(drawPathBitmap!!)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawPathCanvas != null) {
            // The growing stroke is drawn again on every frame, so the bitmap picks up each new
            // segment. Its colour comes from the last list entry, which is this stroke's PathSet.
            mPath?.let { drawCanvas(drawPathCanvas!!, it, mPathList.last().color) }
            canvas.drawBitmap(drawPathBitmap!!, 0f, 0f, null)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        // Returning false while inactive leaves the touch unconsumed, so nothing is recorded.
        if(!mActive) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mPath = Path().apply {
                    moveTo(event.x, event.y)
                }
                mPathList.add(PathSet(mPath!!, mColor))
                mRedoPathList.clear()
            }
            MotionEvent.ACTION_MOVE -> mPath?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> mPath?.lineTo(event.x, event.y)
        }
        invalidate()
        return true
    }

    fun setActive(isActive:Boolean) {
        mActive = isActive
    }

    fun setColor(color: Int) {
        mColor = color
    }

    private fun drawCanvas(canvas: Canvas, path: Path, color: Int) {
        mPaint!!.apply {
            this.color = color
            // CLEAR mode erases the bitmap's pixels along the path; painting the transparent
            // colour normally would leave them unchanged.
            if(color == Color.TRANSPARENT) {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                strokeWidth = resources.getDimension(R.dimen.stroke_width_eraser)
            } else {
                xfermode = null
                strokeWidth = resources.getDimension(R.dimen.stroke_width_pen)
            }
            canvas.drawPath(path, this)
        }
    }

    private fun drawCanvasAll(canvas: Canvas) {
        mPathList.forEach { pathSet -> drawCanvas(canvas, pathSet.path,pathSet.color) }
    }

    private fun clearCanvas(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    fun undo() {

        if (mPathList.isEmpty()) return

        if (drawPathCanvas != null) {
            mPath = null
            // The bitmap is wiped and rebuilt from the remaining strokes, since one stroke cannot
            // be removed from the pixels on its own.
            clearCanvas(drawPathCanvas!!)
            val pathSet = mPathList[mPathList.size - 1]
            mPathList.remove(pathSet)
            mRedoPathList.add(pathSet)
            drawCanvasAll(drawPathCanvas!!)
            invalidate()
        }
    }

    fun redo() {

        if (mRedoPathList.isEmpty()) return

        if (drawPathCanvas != null) {
            mPath = null
            val pathSet = mRedoPathList[mRedoPathList.size - 1]
            mRedoPathList.remove(pathSet)
            mPathList.add(pathSet)
            // Only the restored stroke is painted: it was the newest one, so drawing it last keeps
            // the original stacking.
            drawCanvas(drawPathCanvas!!, pathSet.path, pathSet.color)
            invalidate()
        }
    }

    private inner class PathSet(var path: Path, var color: Int)
}
