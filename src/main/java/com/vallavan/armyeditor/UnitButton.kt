/*
 * A custom RelativeLayout shows one army unit as an icon, an optional "xN" count and, for spells,
 * a radius circle, with trash, minus and plus controls that a tap shows or hides. Touches on the
 * inner touch view are judged as either a click or a drag; a drag hides this view and starts a
 * platform drag that has the parent ZoomableViewGroup's scale and a reference to this button.
 * Assigning `unit` runs update(), which resizes the icon, layout and spell circle from default
 * shared preferences, so those sizes only change when update() runs. Count changes and trash taps
 * are reported through the listener given to setListener.
 */
package com.vallavan.armyeditor

import android.content.Context
import android.graphics.PointF
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.preference.PreferenceManager

import com.vallavan.armyeditor.databinding.ButtonUnitBinding

import kotlin.math.abs

/**
 * Only the two-argument constructor reads the unitSrc attribute, and every constructor then runs
 * init to inflate and wire the children.
 */
class UnitButton : RelativeLayout, OnClickListener, OnTouchListener {

    private lateinit var binding: ButtonUnitBinding

    interface UnitButtonListener {
        fun onClickTrashButton(unitNum: Int)
        fun onClickMinusButton()
        fun onClickPlusButton()
    }
    /**
     * The count shown as "xN". It starts at 1, and onClick never lets the minus button take it
     * below 1.
     */
    var unitNum = 1
        private set
    private var listener: UnitButtonListener? = null
    /**
     * The ACTION_DOWN position in touch-view coordinates, which each ACTION_MOVE measures against
     * to decide whether a drag has begun.
     */
    private val startPoint = PointF()
    /**
     * Lets onSizeChanged skip only the first 0x0 layout, so the button's initial position is not
     * shifted.
     */
    private var firstSizeChanged = true
    private var attrSrc = 0
    /**
     * Set to true when a drag starts, so one gesture starts at most one drag. Within this class it
     * goes back to false only when the drag fails to start.
     */
    var isDragging = false

    /**
     * The initializer does not run this setter, so the icon stays as attrSrc until a unit is
     * assigned. Each assignment reloads the icon, shows or hides the count and reapplies the
     * preference sizes.
     */
    var unit: Unit = Unit.BARBARIAN
        set(unit) {
            field = unit
            binding.unitImage.setImageResource(unit.icon)
            if (unit.numberVisible) {
                binding.unitNumText.visibility = VISIBLE
            } else {
                binding.unitNumText.visibility = GONE
            }
            update()
        }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // unitSrc is read as the image resource. The three-argument constructor skips this, so
        // attrSrc stays 0 there.
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.UnitButton, 0, 0
        )
        // The default of 0 is kept when the attribute is absent.
        try {
            attrSrc = a.getResourceId(R.styleable.UnitButton_unitSrc, 0)
        } finally {
            a.recycle()
        }
        // attrSrc must be read before init, because init passes it straight to the image view.
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    private fun init(context: Context) {
        // The binding is attached to this layout and must exist before any other child access,
        // including the `unit` setter.
        binding = ButtonUnitBinding.inflate(LayoutInflater.from(context), this, true)
        binding.unitImage.setImageResource(attrSrc)
        // The touch listener and the click listener both go on the same child. Clicks reach
        // onClick only through performClick in onTouch, because onTouch consumes every event.
        binding.touchView.setOnTouchListener(this)
        binding.touchView.setOnClickListener(this)
        // The typeface is loaded again from assets on each construction.
        val clashRegularTypeface = Typeface.createFromAsset(context.assets, "Clash-Regular.otf")
        binding.unitNumText.typeface = clashRegularTypeface
        binding.trashButton.setOnClickListener(this)
        binding.minusButton.setOnClickListener(this)
        binding.plusButton.setOnClickListener(this)
        // Shows the starting count, "x1".
        setUnitNumText(unitNum)
    }

    fun setListener(listener: UnitButtonListener) {
        this.listener = listener
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            // Every later move in the gesture is measured from this point.
            MotionEvent.ACTION_DOWN -> startPoint.set(event.x, event.y)
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - startPoint.x
                val dy = event.y - startPoint.y
                // Example: a move of (3, 4) pixels is still a click, while (6, 0) starts a drag.
                // isDragging stops a second drag from starting in the same gesture.
                if (!isClick(dx, dy) && !isDragging) {
                    isDragging = true
                    if (binding.trashButton.visibility == VISIBLE) {
                        // The controls are put away before the view is hidden and its shadow is
                        // built.
                        setChildVisibility(false)
                    }
                    visibility = GONE
                    // This cast fails unless the parent is a ZoomableViewGroup. The scale is
                    // passed so the drag shadow matches the zoomed size.
                    val zoomLevel = (parent as ZoomableViewGroup).scale
                    val shadowBuilder = UnitButtonDragShadowBuilder(
                        this, zoomLevel
                    )
                    (parent as ZoomableViewGroup).dragUnitButton = this
                    // startDragAndDrop needs API 24 (N); older devices use startDrag. This view is
                    // passed as the drag's local state.
                    val isSuccess = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        startDragAndDrop(
                            null, shadowBuilder, this, 0
                        )
                    } else {
                        startDrag(
                            null, shadowBuilder, this, 0
                        )
                    }
                    // If the platform refuses the drag, the button is shown again and the next
                    // move may try again.
                    if (!isSuccess) {
                        this.visibility = VISIBLE
                        isDragging = false
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Turns the end of a gesture into a touchView click. This runs even when the
                // finger moved less than the threshold.
                v.performClick()
            }
            else -> {}
        }
        // Returning true keeps ACTION_MOVE and ACTION_UP coming for the whole gesture.
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.minusButton -> {
                // At 1 the tap is ignored and the listener is not notified.
                if (unitNum <= 1) return
                --unitNum
                setUnitNumText(unitNum)
                listener?.onClickMinusButton()
            }
            R.id.plusButton -> {
                ++unitNum
                setUnitNumText(unitNum)
                listener?.onClickPlusButton()
            }
            R.id.touchView -> {
                // Each tap on the icon toggles the controls. Whether the trash button is visible
                // serves as the on/off state.
                setChildVisibility(binding.trashButton.visibility != VISIBLE)
            }
            // Gives the current count, so the listener knows how many units the removal covers.
            R.id.trashButton -> listener?.onClickTrashButton(unitNum)
        }
    }

    /**
     * Hiding uses INVISIBLE, not GONE, so the children keep their layout space and the size does
     * not jump.
     */
    fun setChildVisibility(visible: Boolean) {
        if (visible) {
            binding.trashButton.visibility = VISIBLE
            // Minus and plus appear only for units whose count is shown.
            if (unit.numberVisible) {
                binding.minusButton.visibility = VISIBLE
                binding.plusButton.visibility = VISIBLE
                measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            }
            // Raises this button above its siblings in the parent so the shown controls are not
            // covered.
            bringToFront()
            requestLayout()
            invalidate()
        } else {
            binding.trashButton.visibility = INVISIBLE
            if (unit.numberVisible) {
                binding.minusButton.visibility = INVISIBLE
                binding.plusButton.visibility = INVISIBLE
            }
        }
    }

    // Touches are consumed only while the controls are shown
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While the controls are hidden, touches outside the touch view fall through to views
        // underneath.
        return binding.trashButton.visibility == VISIBLE
    }

    // Keeps the button centred on the same point when its size changes
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The first layout from 0x0 is the initial placement, not a resize, so it must not move
        // the view.
        if (oldw == 0 && oldh == 0 && firstSizeChanged) {
            firstSizeChanged = false
            return
        }
        // Example: if the width grows from 100 to 140, dx is -20, and x moves 20 left so the
        // centre stays put.
        val dx = (oldw - w) / 2f
        val dy = (oldh - h) / 2f
        x += dx
        y += dy
    }

    fun update() {
        updateUnitMainSize()
        updateIconSize()
        // Units without a circle icon leave the spell circle as it is.
        unit.circleIcon?.let { setSpellCircle(it) }
    }

    private fun updateUnitMainSize() {
        val layoutParams = binding.unitMainLayout.layoutParams
        val allUnitSizeKey = resources.getString(R.string.key_all_unit_size)
        val allUnitSizeDefValue = resources.getInteger(R.integer.default_all_unit_size)
        val allUnitSize = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt(allUnitSizeKey, allUnitSizeDefValue)
        val defSize = resources.getDimension(R.dimen.unit_button_default_size).toDouble()
        // The preference is a percentage. Example: a default size of 120px and a setting of 150
        // give 180px on both sides.
        layoutParams.height = (defSize * (allUnitSize / 100.0)).toInt()
        layoutParams.width = (defSize * (allUnitSize / 100.0)).toInt()
        binding.unitMainLayout.requestLayout()
    }

    private fun updateIconSize() {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        // Most types have one percentage preference. Traps are looked up per unit, and a trap with
        // no case of its own keeps 100, meaning no scaling.
        val iconSize = when (unit.type) {
            Unit.Type.TROOP, Unit.Type.SUPER_TROOP -> {
                pref.getInt(resources.getString(R.string.key_icon_size_troops),
                    resources.getInteger(R.integer.default_icon_size_troops))
            }
            Unit.Type.REINFORCEMENTS_SYMBOL -> {
                pref.getInt(resources.getString(R.string.key_icon_size_reinforcements_symbol),
                    resources.getInteger(R.integer.default_icon_size_reinforcements_symbol))
            }
            Unit.Type.SIEGE_MACHINE -> {
                pref.getInt(resources.getString(R.string.key_icon_size_siege_machines),
                    resources.getInteger(R.integer.default_icon_size_siege_machines))
            }
            Unit.Type.HERO -> {
                pref.getInt(resources.getString(R.string.key_icon_size_heroes),
                    resources.getInteger(R.integer.default_icon_size_heroes))
            }
            Unit.Type.PET -> {
                pref.getInt(resources.getString(R.string.key_icon_size_pets),
                    resources.getInteger(R.integer.default_icon_size_pets))
            }
            Unit.Type.SPELL -> {
                pref.getInt(resources.getString(R.string.key_icon_size_spells),
                    resources.getInteger(R.integer.default_icon_size_spells))
            }
            Unit.Type.TRAP -> when (unit) {
                Unit.HIDDEN_TESLA -> {
                    pref.getInt(resources.getString(R.string.key_icon_size_hidden_tesla),
                        resources.getInteger(R.integer.default_icon_size_hidden_tesla))
                }
                Unit.BOMB -> {
                    pref.getInt(resources.getString(R.string.key_icon_size_bomb),
                        resources.getInteger(R.integer.default_icon_size_bomb))
                }
                Unit.SPRING_TRAP -> {
                    pref.getInt(resources.getString(R.string.key_icon_size_spring_trap),
                        resources.getInteger(R.integer.default_icon_size_spring_trap))
                }
                Unit.TORNADO_TRAP -> {
                    pref.getInt(resources.getString(R.string.key_icon_size_tornado_trap),
                        resources.getInteger(R.integer.default_icon_size_tornado_trap))
                }
                Unit.GIANT_BOMB -> {
                    pref.getInt(resources.getString(R.string.key_icon_size_giant_bomb),
                        resources.getInteger(R.integer.default_icon_size_giant_bomb))
                }
                Unit.AIR_BOMB -> {
                    pref.getInt(resources.getString(R.string.key_icon_size_air_bomb),
                        resources.getInteger(R.integer.default_icon_size_air_bomb))
                }
                Unit.SEEKING_AIR_MINE -> {
                    pref.getInt(resources.getString(R.string.key_icon_size_seeking_air_mine),
                        resources.getInteger(R.integer.default_icon_size_seeking_air_mine))
                }
                Unit.SKELETON_TRAP_GROUND -> {
                    pref.getInt(resources.getString(R.string.key_icon_size_skeleton_trap_ground),
                        resources.getInteger(R.integer.default_icon_size_skeleton_trap_ground))
                }
                Unit.SKELETON_TRAP_AIR -> {
                    pref.getInt(resources.getString(R.string.key_icon_size_skeleton_trap_air),
                        resources.getInteger(R.integer.default_icon_size_skeleton_trap_air))
                }
                else -> 100
            }
        }
        // Example: 80 becomes a scale of 0.8. Scaling the container changes only how it is drawn;
        // the layout size set by updateUnitMainSize stays the same.
        val iconSizeScale = iconSize / 100f
        binding.unitImageContainer.scaleX = iconSizeScale
        binding.unitImageContainer.scaleY = iconSizeScale
    }

    private fun setUnitNumText(unitNum: Int) {
        val text = "x$unitNum"
        binding.unitNumText.text = text
    }

    /**
     * The image is set for any unit that has a circle icon, but the two helpers below change
     * visibility and size only for SPELL units.
     */
    private fun setSpellCircle(circleIcon: Int) {
        binding.spellCircle.setImageResource(circleIcon)
        val spellCircleVisibleKey = resources.getString(R.string.key_spell_circle_visible)
        val spellCircleVisibleDef = resources.getBoolean(R.bool.default_spell_circle_visible)
        val spellCircleVisible = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(spellCircleVisibleKey, spellCircleVisibleDef)
        setSpellCircleVisible(spellCircleVisible)
        val spellCircleSizeKey = resources.getString(R.string.key_spell_circle_size)
        val spellCircleSizeDef = resources.getInteger(R.integer.default_spell_circle_size)
        val spellCircleSize = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt(spellCircleSizeKey, spellCircleSizeDef)
        setSpellCircleSize(spellCircleSize)
    }

    private fun setSpellCircleVisible(visible: Boolean) {
        if (unit.type != Unit.Type.SPELL)
            return
        if (visible)
            binding.spellCircle.visibility = VISIBLE
        else
            binding.spellCircle.visibility = INVISIBLE
    }

    private fun setSpellCircleSize(size: Int) {
        if (unit.type != Unit.Type.SPELL)
            return
        val layoutParams: ViewGroup.LayoutParams = binding.spellCircle.layoutParams
        // Earthquake's radius depends on a stored 1-based level, held as a string preference; with
        // no value it falls back to 5. The pre-decrement turns level 3 into index 2. Every other
        // spell uses its first radius.
        val maxDamageLimit = when (unit) {
            Unit.EARTHQUAKE_SPELL -> {
                val levelKey = resources.getString(R.string.key_spell_circle_earthquake_level)
                val defLevel = resources.getString(R.string.default_spell_circle_earthquake_level)
                var level = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(levelKey, defLevel)?.toInt() ?: 5
                unit.circleRadius[--level]
            }
            else -> unit.circleRadius.first()
        }
        val defaultWidth = resources.getDimension(R.dimen.spell_circle_default_width)
        val defaultHeight = resources.getDimension(R.dimen.spell_circle_default_height)
        // Circle sizes scale with the radius relative to the healing spell's radius. Example: a
        // radius 1.4 times the healing radius at a size setting of 100 gives 1.4 times the default
        // dimensions.
        val baseDamageLimit = Unit.HEALING_SPELL.circleRadius.first()
        layoutParams.width = (maxDamageLimit * (defaultWidth / baseDamageLimit) * (size / 100.0)).toInt()
        layoutParams.height = (maxDamageLimit * (defaultHeight / baseDamageLimit) * (size / 100.0)).toInt()
        binding.spellCircle.requestLayout()
    }

    /**
     * Both axes must stay strictly under the threshold, so a movement of exactly 5 pixels on
     * either axis counts as a drag.
     */
    private fun isClick(dx: Float, dy: Float) = abs(dx) < CLICK_THRESHOLD && abs(dy) < CLICK_THRESHOLD

    companion object {
        /**
         * The threshold is in raw pixels, not dp, so the same distance covers more of the screen
         * on lower-density displays.
         */
        private const val CLICK_THRESHOLD = 5.0f
    }
}
