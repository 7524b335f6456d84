/*
 * Lets the user edit the unit list of one army row, chosen by a row id passed in the arguments.
 * The list is loaded in onCreate, and the same MutableList is handed to both RecyclerViews. The
 * upper list shows the current order and can be reordered by dragging, and the lower grid shows
 * every valid unit and toggles membership on tap. Taps in the grid notify the upper adapter
 * through the listener, and the trash button empties the list and refreshes both views. Cancel
 * pops the back stack without saving, and save writes the list for the row, refreshes the top
 * fragment and then pops.
 */
package com.vallavan.armyeditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.vallavan.armyeditor.databinding.FragmentArmySettingEditBinding

class ArmySettingEditFragment : Fragment() {

    private lateinit var binding: FragmentArmySettingEditBinding

    /**
     * This must be filled in onCreate, before onViewCreated hands it to the adapters and before
     * the drag callback touches it.
     */
    private lateinit var selectedUnits: MutableList<Unit>

    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(
        object : ItemTouchHelper.SimpleCallback(
            (ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT), // ・長押し後可能な方向
            0 // ・スワイプで削除を有効にするかどうか
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // ・リストデータの要素をドラッグしたところからターゲットへリストを入れ替える
                selectedUnits.run {
                    // Example: with [A, B, C], dragging A from 0 onto 2 removes A to give [B, C],
                    // then inserts it at 2 to give [B, C, A].
                    val from = this[viewHolder.bindingAdapterPosition]
                    removeAt(indexOf(from))
                    add(target.bindingAdapterPosition, from)
                }
                // ・↑配列を入れ替えたのでビューも入れ替え
                binding.selectedUnits.adapter?.notifyItemMoved(
                    viewHolder.bindingAdapterPosition,
                    target.bindingAdapterPosition
                )
                return true // ビューの移動をするなのでtrue
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // この処理では使用しない
            }
        }
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedUnits = loadArmySetting(requireContext(), rowId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentArmySettingEditBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.selectedUnits.run {
            adapter = RecyclerAdapter(requireContext(), selectedUnits, null)

            val iconSize = this@ArmySettingEditFragment.resources
                .getDimensionPixelSize(R.dimen.army_setting_icon_default_size)

            (binding.selectedUnits.adapter as? RecyclerAdapter)?.updateSize(iconSize)

            addItemDecoration(MarginItemDecoration.create(requireContext()))
        }

        binding.selectUnits.run {
            adapter = ArmySettingEditAdapter(
                requireContext(),
                createSelectUnitsItem(),
                selectedUnits,
                object : OnRecyclerListener {
                    // The whole upper list is rebound because a tap may add a unit at its end or
                    // remove one from anywhere in it.
                    override fun onRecyclerClicked(unit: Unit) {
                        (binding.selectedUnits.adapter as RecyclerAdapter).notifyDataSetChanged()
                    }
                }
            )

            addItemDecoration(MarginItemDecoration.create(requireContext()))
        }

        // Clearing the shared list changes what both views show, so both adapters are told to
        // rebind.
        binding.trashButton.setOnClickListener {
            selectedUnits.clear()
            binding.selectedUnits.adapter!!.notifyDataSetChanged()
            binding.selectUnits.adapter!!.notifyDataSetChanged()
        }

        binding.cancelButton.setOnClickListener {
            popBackStack()
        }

        binding.saveButton.setOnClickListener {
            saveArmySetting(requireContext(), rowId, selectedUnits)
            refreshTopFragment()
            popBackStack()
        }

        // The helper is attached only to the upper list, so only the selected units can be
        // dragged.
        itemTouchHelper.attachToRecyclerView(binding.selectedUnits)
    }

    /**
     * Builds the grid contents for a 4-column layout, padding with Unit.NONE so that each unit
     * type starts on a new row. Example: six units of one type followed by another type gives a
     * remainder of 6 % 4 = 2, so two NONE entries are added and the new type starts at index 8.
     * Nothing is added when the remainder is 0, or for the first unit, where lastOrNull is null.
     */
    private fun createSelectUnitsItem(): Array<Unit> {
        val units = mutableListOf<Unit>()
        Unit.validValues().forEach {

            // 種類が変わるときは 4 列の行末まで空きで埋める
            val remainder = units.size % 4
            val addSize = (units.lastOrNull()?.let { u ->
                if (u.type != it.type) {
                    if (remainder != 0) 4 - remainder else 0
                } else 0
            } ?: 0)

            repeat(addSize) {
                units.add(Unit.NONE)
            }
            units.add(it)
        }

        return units.toTypedArray()
    }


    /**
     * Falls back to row 0 when the fragment has no arguments.
     */
    private val rowId: Int
        get() = arguments?.getInt(ARG_ROW_ID) ?: 0

    private fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    /**
     * The refresh runs only when a fragment under the top fragment's TAG exists in the same
     * fragment manager and is an ArmySettingTopFragment; otherwise nothing happens.
     */
    private fun refreshTopFragment() {
        parentFragmentManager.findFragmentByTag(ArmySettingTopFragment.TAG)
            ?.let { it as? ArmySettingTopFragment }
            ?.refresh(rowId)
    }

    companion object {
        val TAG: String = ArmySettingEditFragment::class.java.simpleName
        private const val ARG_ROW_ID: String = "row_id"

        /**
         * Use this factory so that rowId is stored in the arguments and survives the fragment
         * being recreated.
         */
        fun newInstance(rowId: Int) : ArmySettingEditFragment = ArmySettingEditFragment().apply {
            arguments = Bundle(1).apply { putInt(ARG_ROW_ID, rowId) }
        }
    }
}
