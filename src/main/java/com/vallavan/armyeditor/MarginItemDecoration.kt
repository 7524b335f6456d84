package com.vallavan.armyeditor

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item the same margin on each side, so icons in a list or grid never touch.
 */
class MarginItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.set(margin, margin, margin, margin)
    }

    companion object {
        fun create(context: Context) =
            MarginItemDecoration(context.resources.getDimensionPixelSize(R.dimen.list_item_margin))
    }
}
