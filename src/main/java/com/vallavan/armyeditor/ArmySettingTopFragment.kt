/*
 * Hosts eight setting rows and acts as the listener for each of them. An edit click pushes an edit
 * fragment for that row onto the back stack. A set click stores the row id as the current one and
 * closes the enclosing dialog when the parent is an ArmySettingDialogFragment. refresh reloads a
 * single row, chosen by id, after its data changes.
 */
package com.vallavan.armyeditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vallavan.armyeditor.databinding.FragmentArmySettingTopBinding

class ArmySettingTopFragment : Fragment(), ArmySettingRowView.ArmySettingRowViewListener {

    private lateinit var binding: FragmentArmySettingTopBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentArmySettingTopBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Listeners are attached only once the view exists; until then, row clicks do nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.row0.setListener(this)
        binding.row1.setListener(this)
        binding.row2.setListener(this)
        binding.row3.setListener(this)
        binding.row4.setListener(this)
        binding.row5.setListener(this)
        binding.row6.setListener(this)
        binding.row7.setListener(this)
    }

    override fun onClickEditButton(rowId: Int) {
        val armySettingEditFragment = ArmySettingEditFragment.newInstance(rowId)
        // Using add rather than replace keeps this fragment's view under the edit fragment, and
        // addToBackStack lets the back button return to it.
        parentFragmentManager.beginTransaction().add(
            R.id.fragmentContainer,
            armySettingEditFragment,
            ArmySettingEditFragment.TAG
        ).addToBackStack(ArmySettingEditFragment.TAG).commit()
    }

    override fun onClickSetButton(rowId: Int) {
        val context = requireContext()
        saveArmySettingRowId(context, rowId)

        (parentFragment as? ArmySettingDialogFragment)?.dismiss()
    }

    /**
     * Ids outside 0 to 7 match no branch, so the call does nothing.
     */
    fun refresh(rowId: Int) {
        when(rowId) {
            0 -> binding.row0.refresh()
            1 -> binding.row1.refresh()
            2 -> binding.row2.refresh()
            3 -> binding.row3.refresh()
            4 -> binding.row4.refresh()
            5 -> binding.row5.refresh()
            6 -> binding.row6.refresh()
            7 -> binding.row7.refresh()
        }
    }

    companion object{
        val TAG = ArmySettingTopFragment::class.simpleName
    }
}
