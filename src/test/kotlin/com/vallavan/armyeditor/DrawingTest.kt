/*
 * Checks drawing on the plan and the preview, save and copy buttons on a freshly started main
 * screen. Tools are chosen by clicking their buttons. Strokes are fed as touch events to the
 * content view, and the result is read by rendering drawView into a bitmap and sampling pixels.
 * Save and copy go through Robolectric's shadow content resolver. That resolver counts each insert
 * and hands the saved bytes to a registered stream, and the copied clip must point at the second
 * inserted image.
 */
package com.vallavan.armyeditor

import android.content.ClipboardManager
import android.content.ContentUris
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

/** The drawing tools, and preview, save and copy of the plan. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingTest {
    private val activity = startMain().get()
    private val content = activity.findViewById<View>(android.R.id.content)
    private val drawView = activity.findViewById<DrawView>(R.id.drawView)

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * Renders the whole view again for each sample, so the check always sees the current undo and
     * redo state.
     */
    private fun drawnAt(x: Int, y: Int) = pixels(drawView).getPixel(x, y)

    @Test
    fun pensDrawAndUndoRedoAndEraseAndMoveStopsDrawing() {
        // A horizontal stroke at y 150 from x 40 to 200 covers x 120, which must come out pure
        // red.
        click(R.id.redPen)
        stroke(content, 40f, 200f, 150f)
        assertEquals(Color.RED, drawnAt(120, 150))

        click(R.id.undo)
        assertEquals(Color.TRANSPARENT, drawnAt(120, 150))
        click(R.id.redo)
        assertEquals(Color.RED, drawnAt(120, 150))

        click(R.id.eraser)
        // The eraser stroke from 100 to 140 clears x 120 but leaves x 60, which lies outside it.
        stroke(content, 100f, 140f, 150f)
        assertEquals(Color.TRANSPARENT, drawnAt(120, 150))
        assertEquals(Color.RED, drawnAt(60, 150))

        click(R.id.bluePen)
        // In move mode a blue stroke at y 250 leaves no pixel, so move switches drawing off.
        click(R.id.move)
        stroke(content, 40f, 200f, 250f)
        assertEquals(Color.TRANSPARENT, drawnAt(120, 250))
    }

    @Test
    fun previewHidesThePanelsAndSaveAndCopyKeepThePlan() {
        // The last stroke keeps its own colour once another tool is chosen.
        click(R.id.redPen)
        stroke(content, 40f, 200f, 150f)
        click(R.id.eraser)

        // Preview hides the pen panel and the bottom list but keeps its own button, so a second
        // click can bring them back.
        click(R.id.previewButton)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pensContainer).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomUnitsView).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.previewButton).visibility)
        click(R.id.previewButton)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pensContainer).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomUnitsView).visibility)

        // The host's content resolver numbers its inserts from 1.
        val resolver = shadowOf(activity.contentResolver)
        val saved = ByteArrayOutputStream()
        // The stream is registered for id 1, the id the first insert gets, so the saved PNG bytes
        // land in the buffer.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved)
        click(R.id.saveButton)
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        val picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        // The saved picture is the width of zoomableViewGroup, and its pixel at 120, 150 is the
        // red stroke.
        assertEquals(activity.findViewById<View>(R.id.zoomableViewGroup).width, picture.width)
        assertEquals(Color.RED, picture.getPixel(120, 150))
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast())

        click(R.id.copyButton)
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        // Copy makes a second insert, and the clip holds that insert's uri, id 2.
        assertEquals(2, resolver.insertStatements.size)
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), clip.getItemAt(0).uri)
    }
}
