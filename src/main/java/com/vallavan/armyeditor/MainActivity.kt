package com.vallavan.armyeditor

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.vallavan.armyeditor.billingv2.BillingViewModel
import com.vallavan.armyeditor.databinding.ActivityMainBinding

/**
 * The editor: the loaded base, the units placed on it, the drawing over it, and their tools.
 */
class MainActivity : AppCompatActivity(), OnRecyclerListener, ZoomableViewGroup.OnTapListener {

    private lateinit var binding: ActivityMainBinding
    private lateinit var billingViewModel: BillingViewModel
    private lateinit var adapter: RecyclerAdapter

    /** The unit chosen in the bottom list, placed by the next tap on the base. */
    private var selectedUnit: Unit? = null
    private var troopsSpace = 0
    private var spellsSpace = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.loadImage.setImageURI(intent.data)

        adapter = RecyclerAdapter(this, loadArmySetting(this, loadArmySettingRowId(this)), this)
        binding.bottomUnitsView.adapter = adapter
        binding.bottomUnitsView.addItemDecoration(MarginItemDecoration.create(this))
        binding.zoomableViewGroup.onTapListener = this
        showSpace()

        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        billingViewModel.hideAdsLiveData.observe(this) {
            binding.adViewContainer.visibility = if (it?.entitled == true) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemUI(window)
    }

    override fun onRecyclerClicked(unit: Unit) {
        selectedUnit = unit
    }

    override fun onTap(x: Float, y: Float) {
        val unit = selectedUnit ?: return
        val button = UnitButton(this)
        button.unit = unit
        button.setListener(object : UnitButton.UnitButtonListener {
            override fun onClickTrashButton(unitNum: Int) {
                binding.zoomableViewGroup.removeView(button)
                changeSpace(unit, -unitNum)
            }

            override fun onClickMinusButton() = changeSpace(unit, -1)

            override fun onClickPlusButton() = changeSpace(unit, 1)
        })
        binding.zoomableViewGroup.addView(button)
        // The button is centred on the tap, so its size is needed before it is laid out.
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        button.x = x - button.measuredWidth / 2f
        button.y = y - button.measuredHeight / 2f
        changeSpace(unit, 1)
        selectedUnit = null
        adapter.clearSelect()
    }

    private fun changeSpace(unit: Unit, count: Int) {
        when (unit.type) {
            Unit.Type.TROOP, Unit.Type.SUPER_TROOP -> troopsSpace += unit.housingSpace * count
            Unit.Type.SPELL -> spellsSpace += unit.housingSpace * count
            else -> return
        }
        showSpace()
    }

    private fun showSpace() {
        binding.troopsSpaceText.text = getString(R.string.troops_space, troopsSpace)
        binding.spellsSpaceText.text = getString(R.string.spells_space, spellsSpace)
    }
}
