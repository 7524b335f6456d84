package com.vallavan.armyeditor.billingv2.repo.localdb

/**
 * A product as the store describes it, with whether it may be bought now. The title keeps the
 * store's "Name (app name)" form.
 */
data class AugmentedSkuDetails(
    val canPurchase: Boolean,
    val sku: String,
    val title: String?,
    val description: String?,
    val price: String?,
)
