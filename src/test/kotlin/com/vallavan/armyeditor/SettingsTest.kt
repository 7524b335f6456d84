/*
 * Opens the settings screen from the main screen and checks that the chosen unit and spell-circle
 * sizes reach buttons already placed there. The settings activity is built from the intent the
 * main screen started. Pages are opened by clicking the list row whose title matches. The number
 * picker dialog is reached through the tag PreferenceFragmentCompat gives its dialog fragments.
 * The main activity is paused and stopped meanwhile, and the effect shows only after it is
 * restarted.
 */
package com.vallavan.armyeditor

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The settings screen from the main screen's settings button. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    private val main = startMain()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(main.get())

    /**
     * Pausing and stopping main here lets main.restart() later take the screen through a real
     * return to the foreground.
     */
    private fun openSettings(): ActivityController<SettingsActivity> {
        main.get().findViewById<View>(R.id.settingsButton).performClick()
        // The settings button only records an intent under Robolectric; the activity is built from
        // that intent by hand.
        val intent = shadowOf(main.get()).nextStartedActivity
        main.pause().stop()
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().also { idle() }
    }

    private fun SettingsActivity.page() =
        supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat

    private fun SettingsActivity.open(titleId: Int) {
        // Only rows already laid out in the list view are searched; first() fails if no title
        // matches.
        page().listView.children.first { it.findTitle() == getString(titleId) }.performClick()
        idle()
    }

    private fun View.findTitle() = findViewById<TextView>(android.R.id.title)?.text?.toString()

    /**
     * The cast fails if the dialog open is not NumberPickerPreferenceDialogFragment.
     */
    private fun SettingsActivity.pickerDialog() =
        supportFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")!!
            .let { it as NumberPickerPreferenceDialogFragment }

    @Test
    fun sizesChosenInSettingsApplyToPlacedButtons() {
        // A barbarian and an earthquake stand on the base before the settings are opened.
        val barbarian = main.get().place(Unit.BARBARIAN, 80f, 200f)
        val earthquake = main.get().place(Unit.EARTHQUAKE_SPELL, 200f, 200f)

        val settings = openSettings().get()
        settings.open(R.string.title_unit_size)
        // Opening a sub-page sets the activity title to that page's title.
        assertEquals(settings.getString(R.string.title_unit_size), settings.title)
        settings.open(R.string.title_all_unit_size)
        val dialog = settings.pickerDialog()
        // The picker is found by walking the dialog window's views, since the dialog's layout
        // gives no id to look it up by.
        val picker = (dialog.requireDialog().window!!.decorView as ViewGroup).findPicker()!!
        assertEquals(5, picker.value) // 100 on the 50..200 grid in steps of 10
        // Index 10 on the same grid is 50 + 10 × 10 = 150, which OK stores and shows as the
        // summary.
        picker.value = 10
        (dialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(150, prefs.getInt(settings.getString(R.string.key_all_unit_size), 0))
        assertEquals("150", settings.page().findPreference<NumberPickerPreference>(
            settings.getString(R.string.key_all_unit_size))!!.summary)

        // One up returns from the unit size page to the root; after the spell circle page, two ups
        // leave it and then finish the activity.
        settings.onSupportNavigateUp()
        idle()
        settings.open(R.string.title_spell_circle)
        settings.page().findPreference<ListPreference>(
            settings.getString(R.string.key_spell_circle_earthquake_level))!!.value = "1"
        settings.onSupportNavigateUp()
        settings.onSupportNavigateUp()
        assertTrue(settings.isFinishing)

        main.restart().start().resume()
        idle()
        // 150 percent of the default unit size gives the expected width, 1.5 times the dimension.
        val size = main.get().resources.getDimension(R.dimen.unit_button_default_size) * 1.5
        assertEquals(size.toInt(), barbarian.findViewById<View>(R.id.unitMainLayout).layoutParams.width)
        val circle = main.get().resources.getDimension(R.dimen.spell_circle_default_width) * 3.5 / 5.0
        assertEquals(circle.toInt(), earthquake.findViewById<View>(R.id.spellCircle).layoutParams.width)
    }

    /**
     * Depth-first over the view tree; the first NumberPicker in child order wins, and null means
     * there is none.
     */
    private fun ViewGroup.findPicker(): NumberPicker? = children.firstNotNullOfOrNull {
        it as? NumberPicker ?: (it as? ViewGroup)?.findPicker()
    }

    @Test
    fun pickerDialogStartsOffGridValuesAtTheFirstIndexAndCancelStoresNothing() {
        val key = main.get().getString(R.string.key_all_unit_size)
        // 155 is not on the grid of steps of 10, so the picker starts at index 0.
        prefs.edit().putInt(key, 155).commit()
        val controller = openSettings()
        controller.get().open(R.string.title_unit_size)
        // The page's title survives the activity being recreated.
        controller.recreate()
        idle()
        val settings = controller.get()
        assertEquals(settings.getString(R.string.title_unit_size), settings.title)

        settings.open(R.string.title_all_unit_size)
        val dialog = settings.pickerDialog().requireDialog() as AlertDialog
        val picker = (dialog.window!!.decorView as ViewGroup).findPicker()!!
        assertEquals(0, picker.value)
        picker.value = 3
        // Negative dismisses without writing, so the stored 155 stays even though the picker was
        // moved to index 3.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(155, prefs.getInt(key, 0))
    }
}
