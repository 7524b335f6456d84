/*
 * Tests placing, counting, dragging and removing unit buttons on the base and the zoom and pan of
 * zoomableViewGroup, on a fresh main screen. Units are placed by choosing them in the bottom list
 * and tapping the content view. Housing totals are read from the troops and spells text views.
 * Drags are driven as touch events followed by hand-built DragEvents sent to the group. Pinches
 * are built from multi-pointer MotionEvents sent to the content view.
 */
package com.vallavan.armyeditor

import android.graphics.Rect
import android.os.SystemClock
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.DragEventBuilder

/** Placing units on the base, their buttons, the housing totals, zoom and pan. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UnitsTest {
    private val activity = startMain().get()
    private val content = activity.findViewById<View>(android.R.id.content)
    private val base = activity.findViewById<ZoomableViewGroup>(R.id.zoomableViewGroup)

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Only UnitButton children count, so other children of the base are ignored.
     */
    private fun buttons() = base.children.filterIsInstance<UnitButton>().toList()

    private fun UnitButton.click(id: Int) = findViewById<View>(id).performClick()

    private fun UnitButton.body() = findViewById<View>(R.id.unitMainLayout)

    /** The unit's body, once laid out, is centred at x, y on the base. */
    private fun assertBodyCentredAt(button: UnitButton, x: Float, y: Float) {
        idle()
        // The body's drawing rect is mapped into the button's coordinates; adding button.x and y
        // moves its centre onto the base, within 1 pixel.
        val body = Rect().also { button.body().getDrawingRect(it); button.offsetDescendantRectToMyCoords(button.body(), it) }
        assertEquals(x, button.x + body.exactCenterX(), 1f)
        assertEquals(y, button.y + body.exactCenterY(), 1f)
    }

    @Test
    fun tapOnTheBasePlacesTheSelectedUnitThere() {
        // One barbarian counts 1 toward troops, and the button is exactly as wide as its body.
        val button = activity.place(Unit.BARBARIAN, 100f, 120f)
        assertEquals(Unit.BARBARIAN, button.unit)
        assertBodyCentredAt(button, 100f, 120f)
        assertEquals(button.body().width, button.width)
        assertEquals("Troops 1", text(R.id.troopsSpaceText))
        assertEquals("Spells 0", text(R.id.spellsSpaceText))

        // The selection is cleared, so the next tap places nothing.
        tap(content, 60f, 200f)
        assertEquals(1, buttons().size)

        // A healing spell adds 2 to spells and nothing to troops.
        activity.place(Unit.HEALING_SPELL, 150f, 200f)
        assertEquals("Troops 1", text(R.id.troopsSpaceText))
        assertEquals("Spells 2", text(R.id.spellsSpaceText))

        // A quick second tap on the list, before it is laid out again, keeps the first choice.
        idle()
        val item = activity.findViewById<RecyclerView>(R.id.bottomUnitsView)
            .findViewHolderForAdapterPosition(Unit.validValues().indexOf(Unit.HEALING_SPELL))!!.itemView
        item.performClick()
        item.performClick()
        tap(content, 60f, 200f)
        // Two quick clicks still leave healing spell chosen, so the tap places a second one: 2 + 2
        // = 4.
        assertEquals("Spells 4", text(R.id.spellsSpaceText))
    }

    @Test
    fun unitButtonCountsAndIsRemoved() {
        val button = activity.place(Unit.SUPER_BARBARIAN, 100f, 120f)
        // Tapping the button's touch view shows its plus and minus controls.
        button.click(R.id.touchView)
        assertEquals(View.VISIBLE, button.findViewById<View>(R.id.plusButton).visibility)
        button.click(R.id.plusButton)
        button.click(R.id.plusButton)
        button.click(R.id.minusButton)
        assertEquals("x2", button.findViewById<TextView>(R.id.unitNumText).text.toString())
        // From 1, two plus and one minus leave 2; at 5 housing each, 2 × 5 gives 10.
        assertEquals("Troops 10", text(R.id.troopsSpaceText))

        button.click(R.id.minusButton)
        button.click(R.id.minusButton)
        // Minus stops at 1: two more clicks from 2 leave x1 and 5 troops.
        assertEquals("x1", button.findViewById<TextView>(R.id.unitNumText).text.toString())
        assertEquals("Troops 5", text(R.id.troopsSpaceText))

        button.click(R.id.plusButton)
        // Trash removes the button whatever its count, and its housing leaves the total.
        button.click(R.id.trashButton)
        assertTrue(buttons().isEmpty())
        assertEquals("Troops 0", text(R.id.troopsSpaceText))
    }

    @Test
    fun draggedButtonStandsWhereItIsDropped() {
        val button = activity.place(Unit.BOMB, 100f, 120f)
        val touchView = button.findViewById<View>(R.id.touchView)
        motion(touchView, MotionEvent.ACTION_DOWN, 10f, 10f)
        motion(touchView, MotionEvent.ACTION_MOVE, 40f, 40f)
        // A move after a down on the touch view marks this button as the group's dragUnitButton.
        assertEquals(button, base.dragUnitButton)

        // The host draws no drag shadow, so the system's drag events are handed to the group here.
        idle()
        base.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
            .setLocalState(button).build())

        // The drop at 200, 220 is where the body must end up centred.
        base.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
            .setX(200f).setY(220f).setLocalState(button).build())
        base.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
            .setResult(true).setLocalState(button).build())
        assertEquals(View.VISIBLE, button.visibility)
        assertBodyCentredAt(button, 200f, 220f)
        // After a successful end the button is visible again and no longer dragging.
        assertEquals(false, button.isDragging)
    }

    private fun fingers(action: Int, vararg xs: Float) {
        val properties = Array(xs.size) {
            MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER }
        }
        // Every pointer sits at y 300 and has its index as its id, so only x varies.
        val coords = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 300f } }
        val time = SystemClock.uptimeMillis()
        // The pointer count comes from the number of x values, and pressure and size are both 1.
        val event = MotionEvent.obtain(time, time, action, xs.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        content.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun pinchZoomsAndADragPans() {
        // Pointer index 1 shifted into place marks the second finger in the pointer down and up
        // actions.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        fingers(MotionEvent.ACTION_DOWN, 40f)
        fingers(MotionEvent.ACTION_POINTER_DOWN or second, 40f, 240f)
        fingers(MotionEvent.ACTION_MOVE, 20f, 270f)
        fingers(MotionEvent.ACTION_MOVE, 10f, 280f)
        fingers(MotionEvent.ACTION_POINTER_UP or second, 10f, 280f)
        fingers(MotionEvent.ACTION_UP, 10f)
        // The spans are 200 at pointer down, then 250 and 270; the scale is 270 / 250, so the span
        // at pointer down is not part of the ratio.
        assertEquals(270f / 250f, base.scale, 0.01f)

        val before = base.translationX
        fingers(MotionEvent.ACTION_DOWN, 100f)
        fingers(MotionEvent.ACTION_MOVE, 160f)
        fingers(MotionEvent.ACTION_UP, 160f)
        // One finger moved from 100 to 160 must shift translationX by 60, within 1 pixel.
        assertEquals(before + 60f, base.translationX, 1f)
    }
}
