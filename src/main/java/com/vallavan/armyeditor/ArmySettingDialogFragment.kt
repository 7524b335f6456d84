/*
 * Builds a dialog that holds the army-setting screens. It inflates its own layout, sizes the
 * window to 85% of screen width and full screen height, and puts ArmySettingTopFragment into its
 * child container. The window stays non-focusable from creation until onResume, where hideSystemUI
 * runs first and the flag is cleared after it.
 */
package com.vallavan.armyeditor

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.vallavan.armyeditor.databinding.DialogFragmentArmySettingBinding

class ArmySettingDialogFragment : DialogFragment() {

    private lateinit var binding: DialogFragmentArmySettingBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogFragmentArmySettingBinding.inflate(layoutInflater)

        val dialog = super.onCreateDialog(savedInstanceState).apply {
            setContentView(binding.root)
        }

        // For a screen 1080 px wide this gives (1080 * 0.85).toInt() = 918 px.
        val dialogWidth = (resources.displayMetrics.widthPixels * 0.85).toInt()
        val dialogHeight = resources.displayMetrics.heightPixels
        dialog.window?.setLayout(dialogWidth, dialogHeight)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // 表示開始時はフォーカスを取らないようにし、onResume で解除する
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // The top fragment is added under its TAG so that later lookups by findFragmentByTag can
        // reach it.
        childFragmentManager.beginTransaction().apply {
            add(
                R.id.fragmentContainer,
                ArmySettingTopFragment(),
                ArmySettingTopFragment.TAG
            )
            commit()
        }

        return dialog
    }

    override fun onResume() {
        super.onResume()

        hideSystemUI(dialog?.window)

        // The flag is cleared only after hideSystemUI has been called on the window, which keeps
        // the order the earlier comment describes.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

}
