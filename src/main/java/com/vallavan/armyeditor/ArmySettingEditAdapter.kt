/*
 * Binds a grid of unit icons in which Unit.NONE entries stand as invisible spacers. The
 * selectedUnits list is shared with the caller and changed here in place. Tapping an icon adds or
 * removes its unit, rebinds that item so its grayout state follows, and then tells the listener so
 * that other views of the same list can refresh.
 */
package com.vallavan.armyeditor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class ArmySettingEditAdapter(
    private val context: Context,
    private val data: Array<Unit>,
    private val selectedUnits: MutableList<Unit>,
    private val listener: OnRecyclerListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(ArmySettingEditItem(context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ViewHolder) {

            val unit = data[holder.bindingAdapterPosition]

            if (unit == Unit.NONE) {
                holder.itemView.visibility = View.INVISIBLE
                return
            } else {
                // A recycled holder may last have shown a NONE spacer, so its visibility must be
                // set back on each bind.
                holder.itemView.visibility = View.VISIBLE
            }

            holder.image.setImageResource(data[position].icon)

            // Units that are already in the shared list are shown grayed out.
            if (selectedUnits.contains(unit)) {
                doGrayout(holder.image)
            } else {
                cancelGrayout(holder.image)
            }

            // The click handler captures this bind's unit, so it is set again on every bind.
            holder.itemView.setOnClickListener {
                if (selectedUnits.contains(unit)) {
                    selectedUnits.remove(unit)
                } else {
                    selectedUnits.add(unit)
                }
                notifyItemChanged(holder.bindingAdapterPosition)
                listener.onRecyclerClicked(unit)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
