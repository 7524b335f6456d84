/*
 * A DialogPreference that holds one Int, with a range, step and wrap flag read from the npp_ XML
 * attributes when it is built. Setting value persists it and notifies listeners, so the summary
 * (by default the number itself) refreshes. NumberPickerPreferenceDialogFragment reads these
 * fields to build its picker and writes value back when the choice is confirmed.
 */
package com.vallavan.armyeditor

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import androidx.preference.DialogPreference
import androidx.preference.Preference

class NumberPickerPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = getAttr(R.attr.dialogPreferenceStyle, context, android.R.attr.dialogPreferenceStyle),
    defStyleRes: Int = 0
) : DialogPreference(context, attrs, defStyleAttr, defStyleRes) {

    // 外部可調整這些參數
    val minValue: Int
    val maxValue: Int
    val step: Int
    val wrapSelectorWheel: Boolean
    /**
     * onSetInitialValue also goes through this setter, so a restored or default value is written
     * back to storage as well.
     */
    var value: Int = 0
        // 用 set 寫入 persist
        set(value) {
            field = value
            persistInt(value)
            notifyChanged()
        }

    companion object {
        private const val DEFAULT_MIN_VALUE = 0
        private const val DEFAULT_MAX_VALUE = 10
        private const val DEFAULT_STEP = 1
        private const val DEFAULT_WRAP_SELECTOR_WHEEL = true
        private const val DEFAULT_USE_SIMPLE_SUMMARY_PROVIDER = true

        private fun getAttr(attr: Int, context: Context, fallbackAttr: Int): Int {
            val value = TypedValue()
            context.theme.resolveAttribute(attr, value, true)
            // Returns the attribute id itself, not the resolved style; resourceId 0 means the
            // theme did not resolve attr to a resource.
            return if (value.resourceId != 0) attr else fallbackAttr
        }
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerPreference)
        minValue = a.getInteger(R.styleable.NumberPickerPreference_npp_min, DEFAULT_MIN_VALUE)
        maxValue = a.getInteger(R.styleable.NumberPickerPreference_npp_max, DEFAULT_MAX_VALUE)
        // Nothing here checks that step is positive; NumberPickerPreferenceDialogFragment throws
        // IllegalArgumentException for a step of zero or less when it builds its values.
        step = a.getInteger(R.styleable.NumberPickerPreference_npp_step, DEFAULT_STEP)
        wrapSelectorWheel = a.getBoolean(
            R.styleable.NumberPickerPreference_npp_wrap,
            DEFAULT_WRAP_SELECTOR_WHEEL
        )

        val useSimpleSummaryProvider = a.getBoolean(
            R.styleable.NumberPickerPreference_npp_useSimpleSummaryProvider,
            DEFAULT_USE_SIMPLE_SUMMARY_PROVIDER
        )
        if (useSimpleSummaryProvider) {
            // 每次更新 value，就trigger summary
            summaryProvider = Preference.SummaryProvider<NumberPickerPreference> {
                it.value.toString()
            }
        }
        a.recycle()
    }

    /**
     * Reads android:defaultValue as an int, using minValue if it has no int value.
     */
    override fun onGetDefaultValue(a: TypedArray, index: Int): Int {
        return a.getInt(index, minValue)
    }

    // 用sharedPreference，儲存或讀出值
    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        // Restoring falls back to minValue when nothing is stored; otherwise the default from
        // onGetDefaultValue is taken and, through the setter, persisted.
        value = if (restorePersistedValue) {
            getPersistedInt(minValue)
        } else {
            defaultValue as Int
        }
    }
}
