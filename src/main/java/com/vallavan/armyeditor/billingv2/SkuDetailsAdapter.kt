package com.vallavan.armyeditor.billingv2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.vallavan.armyeditor.R
import com.vallavan.armyeditor.billingv2.repo.localdb.AugmentedSkuDetails

/**
 * An adapter that exposes a single method that allows for the caller to handle the click
 * of an item.
 */
open class SkuDetailsAdapter : RecyclerView.Adapter<SkuDetailsAdapter.SkuDetailsViewHolder>() {

    private var skuDetailsList = emptyList<AugmentedSkuDetails>()

    override fun getItemCount() = skuDetailsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuDetailsViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.inventory_item, parent, false)
        return SkuDetailsViewHolder(v)
    }

    override fun onBindViewHolder(holder: SkuDetailsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // Returns null if the list is empty.
    fun getItem(position: Int): AugmentedSkuDetails? {
        // On a non-empty list the position must be in range, or indexing throws.
        return if (skuDetailsList.isEmpty()) null else skuDetailsList[position]
    }

    fun setSkuDetailsList(list: List<AugmentedSkuDetails>) {
        // List equality compares elements, so an equal list skips re-sorting and redrawing.
        if (list != skuDetailsList) {
            // Fixed display order: hide ads first, then donations from small to large
            skuDetailsList = list.sortedBy {
                when(it.sku)
                {
                    "hide_ads" -> 1
                    "donate_s" -> 2
                    "donate_m" -> 3
                    "donate_l" -> 4
                    "donate_ll" -> 5
                    else -> 0
                }
            }
            // Whole-list refresh, since sorting may move every row.
            notifyDataSetChanged()
        }
    }

    open fun onSkuDetailsClicked(item: AugmentedSkuDetails) {}

    inner class SkuDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // Empty list gives null, so the click is ignored.
                val item = getItem(adapterPosition) ?: return@setOnClickListener

                // Notifies item has been clicked. Used to initiate purchase flow
                onSkuDetailsClicked(item)
            }
        }

        private val skuTitle: AppCompatTextView = itemView.findViewById(R.id.sku_title)
        private val skuDescription: AppCompatTextView = itemView.findViewById(R.id.sku_description)
        private val skuPrice: AppCompatTextView = itemView.findViewById(R.id.sku_price)
        private val skuImage: AppCompatImageView = itemView.findViewById(R.id.sku_image)

        /* Bind the values of the item to the view holder. */
        fun bind(item: AugmentedSkuDetails?) {
            item?.let {
                // Title without the trailing part in parentheses
                skuTitle.text = if (it.title != null) it.title.substring(
                    0,
                    it.title.indexOf("(")
                ) else null
                skuDescription.text = it.description
                skuPrice.text = it.price

                // Value for Drawable
                val skuDrawableId = getSkuDrawableId(it.sku, itemView)
                skuImage.setImageResource(skuDrawableId)

                // Value for Enabled/Disabled
                itemView.isEnabled = it.canPurchase
                // Change the UI styling
                onDisabled(it.canPurchase)
            }
        }

        /**
         * Styles the item as enabled or disabled.
         */
        private fun onDisabled(enabled: Boolean) {
            // Both branches set every colour because holders are recycled and would keep the
            // previous row's styling.
            if (enabled) {
                val color = ContextCompat.getColor(itemView.context, R.color.colorAccentLight)
                itemView.setBackgroundColor(color)
                val textColor = ContextCompat.getColor(itemView.context, R.color.textColor)
                skuTitle.setTextColor(textColor)
                skuDescription.setTextColor(textColor)
                skuPrice.setTextColor(textColor)
                // Clears the grey tint a recycled holder may carry from a disabled row.
                skuImage.colorFilter = null
            } else {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.textDisabledHint)
                )
                val textColor = ContextCompat.getColor(itemView.context, R.color.imgDisableHint)
                skuImage.setColorFilter(textColor)
                skuTitle.setTextColor(textColor)
                skuDescription.setTextColor(textColor)
                skuPrice.setTextColor(textColor)
            }
        }

        /**
         * Get a drawable id based on the skuId provided.
         */
        private fun getSkuDrawableId(skuId: String, itemView: View) = itemView.resources.getIdentifier(
            if(skuId.startsWith("gold_")) "gold_subs_icon" else skuId, //every type of golds is icon named gold_subs_icon
            "drawable", itemView.context.packageName
        )
    }
}
