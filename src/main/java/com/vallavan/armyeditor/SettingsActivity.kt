package com.vallavan.armyeditor

private const val TITLE_TAG = "settingsActivityTitle"
/**
 * Matches the tag PreferenceFragmentCompat uses for its own preference dialogs.
 */
private const val DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG"
