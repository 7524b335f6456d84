/*
 * Builds one selectable row of army settings from layout attributes. The constructor reads the
 * row's id, loads that row's units into a list via loadArmySetting, and highlights the row when
 * its id matches the id returned by loadArmySettingRowId. It also wires the edit and set buttons
 * to a listener, which must be attached with setListener before any click is reported. refresh
 * reloads the units after they have changed elsewhere.
 */
package com.vallavan.armyeditor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.vallavan.armyeditor.databinding.ViewArmySettingRowBinding

class ArmySettingRowView : FrameLayout {
    private val binding =
        ViewArmySettingRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Nullable, so the safe calls in the click handlers drop any click that arrives before
     * setListener.
     */
    private var listener: ArmySettingRowViewListener? = null

    /**
     * Stays -1 only until the constructor reads the styled attribute; the click handlers and
     * refresh all use the value read there.
     */
    private var rowId = -1

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ArmySettingRowView,
            0, 0
        ).apply {

            try {
                // A row without rowId gets id 0, the row that has no edit button.
                rowId = getInteger(R.styleable.ArmySettingRowView_rowId, 0)
            } finally {
                // Releases the TypedArray even when reading the attribute throws.
                recycle()
            }
        }

        val settingRowIdNow = loadArmySettingRowId(context)

        if(rowId == settingRowIdNow) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.army_setting_selected_bg))
        }

        binding.unitsRecyclerView.adapter = RecyclerAdapter(
            context,
            loadArmySetting(context, rowId),
            null
        )

        binding.unitsRecyclerView.addItemDecoration(
            MarginItemDecoration.create(context))

        // The size is applied only after the adapter is attached; the safe cast skips it if the
        // adapter is not a RecyclerAdapter.
        val iconSize = resources.getDimensionPixelSize(R.dimen.army_setting_icon_default_size)
        (binding.unitsRecyclerView.adapter as? RecyclerAdapter)?.updateSize(iconSize)

        if(rowId == 0) {
            binding.editButton.visibility = View.GONE
        } else {
            binding.editButton.setOnClickListener {
                listener?.onClickEditButton(rowId)
            }
        }

        binding.setButton.setOnClickListener {
            listener?.onClickSetButton(rowId)
        }
    }

    fun setListener(listener: ArmySettingRowViewListener) {
        this.listener = listener
    }

    interface ArmySettingRowViewListener {
        fun onClickEditButton(rowId: Int)
        fun onClickSetButton(rowId: Int)
    }

    fun refresh() {
        // The cast throws if the adapter is not the RecyclerAdapter set in the constructor; the
        // whole list is redrawn because any unit may have changed.
        val adapter = binding.unitsRecyclerView.adapter as RecyclerAdapter
        adapter.data = loadArmySetting(context, rowId)
        binding.unitsRecyclerView.adapter?.notifyDataSetChanged()
    }
}
