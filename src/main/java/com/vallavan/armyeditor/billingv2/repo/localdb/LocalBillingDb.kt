package com.vallavan.armyeditor.billingv2.repo.localdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The entitlements kept on the device, so what was bought shows before the store answers.
 */
@Database(entities = [HideAds::class], version = 1, exportSchema = false)
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun entitlementsDao(): EntitlementsDao

    companion object {
        private const val DATABASE_NAME = "purchase_db"

        fun create(context: Context): LocalBillingDb =
            Room.databaseBuilder(context.applicationContext, LocalBillingDb::class.java, DATABASE_NAME)
                .build()
    }
}
