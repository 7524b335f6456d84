package com.vallavan.armyeditor.billingv2.repo.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * What a purchase gives the user. Each kind keeps a single row, so the id is the same for all.
 */
abstract class Entitlement {
    @PrimaryKey
    var id: Int = 1
}

/** Owned once hide_ads is bought: the ad areas stay hidden. */
@Entity(tableName = "hide_ads")
data class HideAds(val entitled: Boolean) : Entitlement()
