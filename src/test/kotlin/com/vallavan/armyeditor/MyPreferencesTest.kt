/*
 * Checks the preference helpers against the default SharedPreferences of a fresh Robolectric
 * application, so every test starts with no stored values. Counts, version names and the chosen
 * row id read back what was saved, or else their defaults. An army row is stored as a JSON list
 * under ARMY_SETTING_KEY followed by the row number; reading keeps the saved order. An empty list
 * removes the key, unreadable JSON reads as empty, and row 0 always yields every valid unit.
 */
package com.vallavan.armyeditor

import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyPreferencesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The raw preferences object lets tests check keys and write bad data past the helpers.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun publicCallsKeepWhatIsSaved() {
        // Defaults before any save are 0 for the count, null for the version name and 0 for the
        // row id.
        assertEquals(0, loadCount(context))
        saveCount(context, 3)
        assertEquals(3, loadCount(context))
        assertNull(loadVersionName(context))
        saveVersionName(context, "6.2.0")
        assertEquals("6.2.0", loadVersionName(context))
        assertEquals(0, loadArmySettingRowId(context))
        saveArmySettingRowId(context, 5)
        assertEquals(5, loadArmySettingRowId(context))
    }

    @Test
    fun armyRowsKeepTheirOrder() {
        val row = listOf(Unit.BOMB, Unit.BARBARIAN, Unit.HEALING_SPELL)
        saveArmySetting(context, 2, row)
        assertEquals(row, loadArmySetting(context, 2))
        // A row never saved reads as an empty list rather than failing.
        assertEquals(emptyList<Unit>(), loadArmySetting(context, 3))
    }

    @Test
    fun anEmptyRowRemovesItsKey() {
        saveArmySetting(context, 4, listOf(Unit.KING))
        saveArmySetting(context, 4, emptyList())
        // Saving an empty list removes the key entirely, and reading again still gives an empty
        // list.
        assertFalse(prefs.contains("${ARMY_SETTING_KEY}4"))
        assertEquals(emptyList<Unit>(), loadArmySetting(context, 4))
    }

    @Test
    fun malformedJsonReadsAsEmpty() {
        // The stored text lacks its closing bracket, so parsing fails and the row reads as empty.
        prefs.edit().putString("${ARMY_SETTING_KEY}6", "[\"BOMB\"").commit()
        assertEquals(emptyList<Unit>(), loadArmySetting(context, 6))
    }

    @Test
    fun rowZeroIsAlwaysEveryUnit() {
        // Whatever is saved to row 0 is ignored: it always reads as Unit.validValues(), which
        // leaves out Unit.NONE.
        saveArmySetting(context, 0, listOf(Unit.BOMB))
        assertEquals(Unit.validValues(), loadArmySetting(context, 0))
        assertFalse(Unit.NONE in loadArmySetting(context, 0))
    }
}
