package com.vallavan.armyeditor.billingv2.repo.localdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written by hand in the form Room's annotation processor gives, since EntitlementsDao_Impl is
 * kept as source and the processor would write a second one. Room.databaseBuilder finds this
 * class by its name.
 */
public final class LocalBillingDb_Impl extends LocalBillingDb {
  private volatile EntitlementsDao _entitlementsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns are those that EntitlementsDao_Impl binds and reads.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hide_ads` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `hide_ads`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The tracker needs the open database before any LiveData query can be invalidated.
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHideAds = new HashMap<String, TableInfo.Column>(2);
        _columnsHideAds.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHideAds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoHideAds = new TableInfo("hide_ads", _columnsHideAds, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingHideAds = TableInfo.read(_db, "hide_ads");
        if (! _infoHideAds.equals(_existingHideAds)) {
          return new RoomOpenHelper.ValidationResult(false, "hide_ads(com.vallavan.armyeditor.billingv2.repo.localdb.HideAds).\n"
                  + " Expected:\n" + _infoHideAds + "\n"
                  + " Found:\n" + _existingHideAds);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "hide_ads");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `hide_ads`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public EntitlementsDao entitlementsDao() {
    if (_entitlementsDao != null) {
      return _entitlementsDao;
    } else {
      synchronized(this) {
        if(_entitlementsDao == null) {
          _entitlementsDao = new EntitlementsDao_Impl(this);
        }
        return _entitlementsDao;
      }
    }
  }

  /** Stored in room_master_table; Room refuses to open a file whose schema has another hash. */
  private static final String IDENTITY_HASH = "4a0d2a1f6b3c5e7d9f8a1b2c3d4e5f60";
}
