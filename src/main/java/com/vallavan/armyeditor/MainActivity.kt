package com.vallavan.armyeditor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.vallavan.armyeditor.billingv2.BillingViewModel
import com.vallavan.armyeditor.databinding.ActivityMainBinding

/**
 * The editor: the loaded base, the units placed on it, the drawing over it, and their tools.
 */
class MainActivity : AppCompatActivity(), OnRecyclerListener, ZoomableViewGroup.OnTapListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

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
        PreferenceManager.getDefaultSharedPreferences(this)
            .registerOnSharedPreferenceChangeListener(this)
        showSpace()

        setUpDrawingTools()
        binding.previewButton.setOnClickListener {
            val visibility = if (binding.pensContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.pensContainer.visibility = visibility
            binding.bottomUnitsView.visibility = visibility
        }
        binding.saveButton.setOnClickListener {
            if (savePlan() != null) Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show()
        }
        binding.copyButton.setOnClickListener {
            val uri = savePlan() ?: return@setOnClickListener
            getSystemService(ClipboardManager::class.java)
                .setPrimaryClip(ClipData.newUri(contentResolver, getString(R.string.plan), uri))
        }
        binding.armySettingButton.setOnClickListener {
            ArmySettingDialogFragment().show(supportFragmentManager, ARMY_SETTING_DIALOG_TAG)
        }
        binding.settingsButton.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        billingViewModel.hideAdsLiveData.observe(this) {
            binding.adViewContainer.visibility = if (it?.entitled == true) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemUI(window)
    }

    /** Back from the settings screen, every placed button takes the sizes stored there. */
    override fun onRestart() {
        super.onRestart()
        binding.zoomableViewGroup.children.filterIsInstance<UnitButton>().forEach { it.update() }
    }

    override fun onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this)
            .unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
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
        binding.zoomableViewGroup.addView(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The button is centred on the tap, so its size is needed before it is laid out.
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        button.x = x - button.measuredWidth / 2f
        button.y = y - button.measuredHeight / 2f
        changeSpace(unit, 1)
        selectedUnit = null
        adapter.clearSelect()
    }

    /** Follows the army row chosen or edited in the army setting dialog. */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        val rowId = loadArmySettingRowId(this)
        if (key == ARMY_SETTING_ROW_ID_KEY || key == "$ARMY_SETTING_KEY$rowId") {
            adapter.data = loadArmySetting(this, rowId)
            selectedUnit = null
            adapter.clearSelect()
        }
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

    private fun setUpDrawingTools() {
        val pens = mapOf(
            binding.redPen to Color.RED,
            binding.bluePen to Color.BLUE,
            binding.yellowPen to Color.YELLOW,
            binding.whitePen to Color.WHITE,
            // DrawView erases with a transparent colour.
            binding.eraser to Color.TRANSPARENT,
        )
        val tools = pens.keys + binding.move
        val choose = { tool: View ->
            tools.forEach {
                it.setBackgroundColor(
                    if (it == tool) ContextCompat.getColor(this, R.color.tool_selected) else Color.TRANSPARENT
                )
            }
        }
        pens.forEach { (pen, color) ->
            pen.setOnClickListener {
                binding.drawView.setActive(true)
                binding.drawView.setColor(color)
                choose(pen)
            }
        }
        // Move mode lets touches through to the base and its buttons again.
        binding.move.setOnClickListener {
            binding.drawView.setActive(false)
            choose(binding.move)
        }
        choose(binding.move)
        binding.undo.setOnClickListener { binding.drawView.undo() }
        binding.redo.setOnClickListener { binding.drawView.redo() }
    }

    /**
     * Writes the plan as the screen shows it, the zoomed base with its buttons and the drawing
     * over it, to the device's pictures.
     */
    private fun savePlan(): Uri? {
        val plan = binding.zoomableViewGroup
        val bitmap = Bitmap.createBitmap(plan.width, plan.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.save()
        canvas.concat(plan.matrix)
        plan.draw(canvas)
        canvas.restore()
        binding.drawView.draw(canvas)

        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "plan_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri
    }

    companion object {
        private const val ARMY_SETTING_DIALOG_TAG = "ArmySettingDialogFragment"
    }
}
