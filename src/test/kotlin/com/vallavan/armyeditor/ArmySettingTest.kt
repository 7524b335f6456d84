/*
 * Drives the army setting dialog from the main screen's button and checks both what it stores and
 * what the screen shows. Each test first seeds preferences with saveArmySetting or
 * saveArmySettingRowId. It then opens the dialog and clicks views found inside the dialog's
 * topmost child fragment. Finally it reads back through loadArmySetting, loadArmySettingRowId and
 * the adapters' data lists. One test chooses a row for the bottom list. The other builds a row in
 * the editor, reorders it, saves it, then clears it and cancels.
 */
package com.vallavan.armyeditor

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The army setting dialog from the main screen: choosing a row and editing one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h1200dp")
class ArmySettingTest {
    /**
     * Built once per test instance, so every test starts from a freshly launched main screen with
     * its own preferences.
     */
    private val activity = startMain().get() as AppCompatActivity
    private val bottomList = activity.findViewById<RecyclerView>(R.id.bottomUnitsView)

    /**
     * The click only posts the dialog's transaction, so the looper must be idled before the
     * fragment manager lists it; single() fails if none or two are open.
     */
    private fun openDialog(): ArmySettingDialogFragment {
        activity.findViewById<View>(R.id.armySettingButton).performClick()
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<ArmySettingDialogFragment>().single()
    }

    /**
     * Searches the last child fragment only, so after Edit it finds views of the editor and after
     * Save or Cancel those of the row list again.
     */
    private fun ArmySettingDialogFragment.view(id: Int): View =
        childFragmentManager.fragments.last().requireView().findViewById(id)

    /**
     * Reads the adapter's backing list directly, so the comparison covers order as well as
     * content.
     */
    private fun RecyclerView.units() = (adapter as RecyclerAdapter).data

    /**
     * The !! fails when the position has no laid-out holder, for example when it is scrolled out
     * of the list.
     */
    private fun RecyclerView.item(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun setChoosesTheRowOfTheBottomList() {
        // Row 3 is filled before the dialog opens, so its row view must be built from the stored
        // list.
        saveArmySetting(activity, 3, listOf(Unit.KING, Unit.BOMB))
        val dialog = openDialog()
        // Row views are looked up by resource name row0 to row7; getIdentifier returns 0 for a
        // name with no id, and the cast then fails.
        val rows = (0..7).map { dialog.view(resources("row$it")) as ArmySettingRowView }
        val row0 = rows[0]
        assertEquals(Unit.validValues(), row0.findViewById<RecyclerView>(R.id.unitsRecyclerView).units())
        // Row 0 always lists every valid unit and offers no Edit, while a user row such as 3 does.
        assertEquals(View.GONE, row0.findViewById<View>(R.id.editButton).visibility)
        assertEquals(View.VISIBLE, rows[3].findViewById<View>(R.id.editButton).visibility)

        // Set stores the row id, closes the dialog and refills the bottom list with that row's
        // units.
        rows[3].findViewById<View>(R.id.setButton).performClick()
        idle()
        assertEquals(3, loadArmySettingRowId(activity))
        assertFalse(dialog.isAdded)
        assertEquals(listOf(Unit.KING, Unit.BOMB), bottomList.units())
    }

    @Test
    fun editingARowSavesTheChosenUnitsInOrder() {
        // Row 2 is stored as the current row, so the later save also shows in the bottom list.
        saveArmySettingRowId(activity, 2)
        val dialog = openDialog()
        dialog.view(R.id.row2).findViewById<View>(R.id.editButton).performClick()
        idle()
        val grid = dialog.view(R.id.selectUnits) as RecyclerView
        val chosen = dialog.view(R.id.selectedUnits) as RecyclerView

        // Each type starts a fresh line of 4: the gaps are the invisible padding.
        val padding = (0 until grid.adapter!!.itemCount).filter { grid.item(it).visibility == View.INVISIBLE }
        // The visible cells are 0, 4, 8 and so on up to 24, then 25 and 28 onward, the first of
        // each type; the test clicks only these.
        assertEquals(listOf(1, 2, 3, 5, 6, 7, 9, 10, 11, 13, 14, 15, 17, 18, 19, 21, 22, 23, 26, 27), padding)

        grid.item(0).performClick()
        grid.item(4).performClick()
        grid.item(8).performClick()
        // A second click on cell 4 takes its unit back out, so the chosen list keeps 0 and 8 in
        // the order they were clicked.
        grid.item(4).performClick()
        idle()
        // A chosen cell's image is dimmed to alpha 128; an unchosen or unchosen-again cell stays
        // at 255.
        assertEquals(128, grid.item(0).findViewById<ImageView>(R.id.image).imageAlpha)
        assertEquals(255, grid.item(4).findViewById<ImageView>(R.id.image).imageAlpha)
        assertEquals(listOf(Unit.BARBARIAN, Unit.REINFORCEMENTS), chosen.units())

        // The long-press drag reorders through the helper's callback.
        val helper = (0 until chosen.itemDecorationCount).map { chosen.getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().single()
        // ItemTouchHelper keeps its callback in a private field, so reflection is the way to reach
        // it; calling onMove from 0 to 1 swaps the two chosen units.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onMove(chosen, chosen.findViewHolderForAdapterPosition(0)!!, chosen.findViewHolderForAdapterPosition(1)!!)

        dialog.view(R.id.saveButton).performClick()
        idle()
        // The saved order is the swapped one, and the same list appears in the row view and the
        // bottom list.
        assertEquals(listOf(Unit.REINFORCEMENTS, Unit.BARBARIAN), loadArmySetting(activity, 2))
        val row2 = dialog.view(R.id.row2).findViewById<RecyclerView>(R.id.unitsRecyclerView)
        assertEquals(listOf(Unit.REINFORCEMENTS, Unit.BARBARIAN), row2.units())
        assertEquals(listOf(Unit.REINFORCEMENTS, Unit.BARBARIAN), bottomList.units())

        // The trash empties the chosen list; Cancel keeps what was stored.
        dialog.view(R.id.row2).findViewById<View>(R.id.editButton).performClick()
        idle()
        // Trash empties the editor's chosen list at once, with no looper idle needed.
        dialog.view(R.id.trashButton).performClick()
        assertEquals(0, (dialog.view(R.id.selectedUnits) as RecyclerView).adapter!!.itemCount)
        dialog.view(R.id.cancelButton).performClick()
        idle()
        // Cancel leaves the editor without writing, so row 2 still holds the list saved before.
        assertEquals(listOf(Unit.REINFORCEMENTS, Unit.BARBARIAN), loadArmySetting(activity, 2))
    }

    /**
     * Looks up a view id by its resource name in the app's own package.
     */
    private fun resources(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)
}
