/*
 * A list item view that inflates its layout straight into itself, so the item is its own root. The
 * two shorter constructors forward to the three-argument one, which does the inflating, and
 * measuring passes the height spec for both dimensions.
 */
package com.vallavan.armyeditor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

class ArmySettingEditItem : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,
        attrs, defStyle) {

        LayoutInflater.from(context)
            .inflate(R.layout.list_item_army_setting_edit, this, true)

    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is measured under the height's constraint, so the item is sized by the height
        // it is given.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }
}
