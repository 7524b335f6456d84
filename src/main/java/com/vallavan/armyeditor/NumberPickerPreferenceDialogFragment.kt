/*
 * Shows a NumberPickerPreference as a centred NumberPicker whose wheel index selects from a list
 * of the allowed values as strings, running from min to max by step. On bind it builds that list
 * and selects the entry equal to the current value. On a positive close it maps the chosen index
 * back to an Int and stores it if the change listener accepts it. newInstance passes the
 * preference key under the base class's ARG_KEY.
 */
package com.vallavan.armyeditor

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.NumberPicker
import androidx.preference.PreferenceDialogFragmentCompat

class NumberPickerPreferenceDialogFragment : PreferenceDialogFragmentCompat() {
    companion object {
        fun newInstance(key: String): NumberPickerPreferenceDialogFragment {
            return NumberPickerPreferenceDialogFragment().apply {
                arguments = Bundle(1).apply { putString(ARG_KEY, key) }
            }
        }
    }

    /**
     * Index i holds the text of the picker's i-th choice; onBindDialogView and onDialogClosed both
     * rely on this mapping.
     */
    private val values = mutableListOf<String>()
    private lateinit var picker: NumberPicker

    private val numberPickerPreference: NumberPickerPreference
        get() = preference as NumberPickerPreference

    override fun onCreateDialogView(context: Context): View {
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        picker = NumberPicker(context).apply {
            this.layoutParams = layoutParams
        }

        return FrameLayout(requireContext()).apply { addView(picker) }
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        picker.minValue = 0
        // Example: min 0, max 10, step 3 gives 3, so indices 0..3 stand for 0, 3, 6 and 9; max
        // itself is left out when max − min isn't a multiple of step.
        picker.maxValue = (numberPickerPreference.maxValue - numberPickerPreference.minValue) /
                numberPickerPreference.step
        picker.displayedValues = createValues()
        picker.wrapSelectorWheel = numberPickerPreference.wrapSelectorWheel

        // A current value that isn't on the step grid (e.g. 5 with step 3) isn't found, and the
        // wheel starts at the first entry.
        var index = values.indexOf(numberPickerPreference.value.toString())
        index = if (index != -1) index else 0
        picker.value = index
    }

    private fun createValues(): Array<String> {
        val minValue = numberPickerPreference.minValue
        val maxValue = numberPickerPreference.maxValue
        val step = numberPickerPreference.step

        if (step <= 0) {
            throw IllegalArgumentException("Step must be positive, was: $step.")
        }

        IntProgression.fromClosedRange(minValue, maxValue, step).forEach { value ->
            values.add(value.toString())
        }

        return values.toTypedArray()
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // Clearing focus commits any number typed into the picker's text field before its
            // value is read.
            picker.clearFocus()
            // Reads the text back from values rather than computing min + index × step; both give
            // the same number.
            val value = values[picker.value].toInt()
            if (numberPickerPreference.callChangeListener(value)) {
                numberPickerPreference.value = value
            }
        }
    }
}
