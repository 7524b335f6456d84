/*
 * A header preference page opens sub-pages for unit, trap and spell-circle sizes in the same
 * container, and each page is pushed onto the back stack. The activity title is taken from the
 * tapped preference, saved in the instance state, and reset to the settings string when the back
 * stack empties. Every page derives from Page, which sends NumberPickerPreference dialogs to the
 * custom fragment and leaves other preferences to the library.
 */
package com.vallavan.armyeditor

import android.os.Bundle
import androidx.annotation.XmlRes
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.vallavan.armyeditor.databinding.SettingsActivityBinding

private const val TITLE_TAG = "settingsActivityTitle"
/**
 * This is the tag the preference library uses for its own dialogs, so the duplicate check in Page
 * also finds dialogs that the base class showed.
 */
private const val DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG"

/**
 * Sizes of the unit buttons and their spell circles: a header page that leads to the pages.
 */
class SettingsActivity : AppCompatActivity(),
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    private lateinit var binding: SettingsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only on first creation; after recreation the fragment manager restores the current page
        // itself, so only the title needs restoring.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.settings, HeaderFragment()).commit()
        } else {
            title = savedInstanceState.getCharSequence(TITLE_TAG)
        }
        supportFragmentManager.addOnBackStackChangedListener {
            // A pushed page's title was set directly on the activity, so returning to the header
            // needs this reset.
            if (supportFragmentManager.backStackEntryCount == 0) {
                setTitle(R.string.settings)
            }
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence(TITLE_TAG, title)
    }

    /** Up leaves a page for the header, and the header for the main screen as it was left. */
    override fun onSupportNavigateUp(): Boolean {
        if (!supportFragmentManager.popBackStackImmediate()) {
            finish()
        }
        return true
    }

    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        // The class named by the preference's fragment attribute is built by the fragment factory
        // and receives the preference's extras as its arguments.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, pref.fragment!!)
        fragment.arguments = pref.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings, fragment)
            .addToBackStack(null)
            .commit()
        title = pref.title
        return true
    }

    /** A page of preferences whose number pickers open in NumberPickerPreferenceDialogFragment. */
    abstract class Page(@XmlRes private val preferencesResId: Int) : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // rootKey lets the library show a nested screen taken from the same XML.
            setPreferencesFromResource(preferencesResId, rootKey)
        }

        override fun onDisplayPreferenceDialog(preference: Preference) {
            if (preference !is NumberPickerPreference) {
                super.onDisplayPreferenceDialog(preference)
                return
            }
            // A second tap while the dialog is up must not stack another one.
            if (parentFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) return
            val dialog = NumberPickerPreferenceDialogFragment.newInstance(preference.key)
            // PreferenceDialogFragmentCompat finds its preference through the target fragment.
            @Suppress("DEPRECATION")
            dialog.setTargetFragment(this, 0)
            dialog.show(parentFragmentManager, DIALOG_FRAGMENT_TAG)
        }
    }

    /**
     * Each page only binds its XML resource; a no-argument constructor lets the fragment manager
     * recreate it and onPreferenceStartFragment build it by class name.
     */
    class HeaderFragment : Page(R.xml.header_preferences)
    class UnitSizeFragment : Page(R.xml.unit_size_preferences)
    class TrapSizeFragment : Page(R.xml.trap_size_preferences)
    class SpellCircleFragment : Page(R.xml.spell_circle_preferences)
}
