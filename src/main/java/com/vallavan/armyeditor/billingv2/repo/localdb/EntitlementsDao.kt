package com.vallavan.armyeditor.billingv2.repo.localdb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface EntitlementsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(hideAds: HideAds)

    @Update
    fun update(hideAds: HideAds)

    @Delete
    fun delete(hideAds: HideAds)

    @Query("SELECT * FROM hide_ads LIMIT 1")
    fun getHideAds(): LiveData<HideAds>

    /** Hands each entitlement to the method of its own type. */
    @Transaction
    fun insert(vararg entitlements: Entitlement) {
        entitlements.forEach {
            when (it) {
                is HideAds -> insert(it)
            }
        }
    }

    @Transaction
    fun update(vararg entitlements: Entitlement) {
        entitlements.forEach {
            when (it) {
                is HideAds -> update(it)
            }
        }
    }
}
