/*
 * Shows a list of Unit icons as square images of one shared size and marks at most one position as
 * selected with a white background. A tap stores its position as selected, passes that Unit to the
 * listener, then rebinds every item so the old highlight clears. Without a listener, items get no
 * click handler, so a tap never changes the selection. clearSelect and updateSize also redraw the
 * whole list.
 */
package com.vallavan.armyeditor

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class RecyclerAdapter(
    private val context: Context,
    var data: List<Unit>,
    private val listener: OnRecyclerListener?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Side length in pixels applied to every icon on bind; it starts from the
     * lower_icon_default_size dimension.
     */
    private var settingSize = context.resources.getDimension(R.dimen.lower_icon_default_size).toInt()
    /**
     * A position is stored rather than a Unit, so assigning new data keeps the highlight on the
     * same index until clearSelect.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws when the holder is created if list_item has no view with the id image.
         */
        val image = itemView.findViewById<ImageView>(R.id.image)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view  = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // Calls the top-level updateSize from Util, which sets the image's layout width and
            // height, not this class's one-argument overload.
            updateSize(holder.image, settingSize)
            holder.image.setImageResource(data[position].icon)
            if (position == selectedPosition) {
                holder.image.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            } else {
                holder.image.setBackgroundColor(Color.TRANSPARENT)
            }
            if (listener != null) {
                holder.itemView.setOnClickListener {
                    // Reads the position at click time, so it stays right after items move. There
                    // is none until the list is laid out after a data-set change: that tap is dropped.
                    if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION)
                        return@setOnClickListener
                    selectedPosition = holder.bindingAdapterPosition
                    listener.onRecyclerClicked(data[holder.bindingAdapterPosition])
                    // Rebinds every item so the previously highlighted one also repaints.
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getItemCount() = data.size

    fun updateSize(size: Int) {
        settingSize = size
        notifyDataSetChanged()
    }

    fun clearSelect() {
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

}
