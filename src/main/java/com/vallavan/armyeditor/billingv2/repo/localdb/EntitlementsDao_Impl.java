/*
 * Stores and reads the hide_ads entitlement flag in SQLite through Room. The constructor builds
 * three adapters that hold the insert, delete and update SQL and bind HideAds fields to the
 * statement slots. Each HideAds write method wraps its adapter call in a transaction on the shared
 * RoomDatabase. The varargs Entitlement methods open a transaction and hand this object to
 * EntitlementsDao.DefaultImpls. getHideAds exposes the first row as LiveData, which reruns its
 * query when the invalidation tracker reports that hide_ads changed.
 */
package com.vallavan.armyeditor.billingv2.repo.localdb;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EntitlementsDao_Impl implements EntitlementsDao {
    private final RoomDatabase db;
    private final EntityDeletionOrUpdateAdapter<HideAds> deletionAdapterOfHideAds;
    private final EntityInsertionAdapter<HideAds> insertionAdapterOfHideAds;
    private final EntityDeletionOrUpdateAdapter<HideAds> updateAdapterOfHideAds;

    public EntitlementsDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfHideAds = new EntityInsertionAdapter<HideAds>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // OR REPLACE means a row whose id already exists is replaced instead of raising a
                // conflict, so insert also serves as an upsert.
                return "INSERT OR REPLACE INTO `hide_ads` (`entitled`,`id`) VALUES (?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, HideAds value) {
                // SQLite has no boolean column type, so entitled is stored as 1 or 0 and read back
                // in getHideAds as true for any nonzero value.
                stmt.bindLong(1, value.getEntitled() ? 1 : 0);
                stmt.bindLong(2, (long) value.getId());
            }
        };
        this.deletionAdapterOfHideAds = new EntityDeletionOrUpdateAdapter<HideAds>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `hide_ads` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, HideAds value) {
                stmt.bindLong(1, (long) value.getId());
            }
        };
        this.updateAdapterOfHideAds = new EntityDeletionOrUpdateAdapter<HideAds>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // The id is bound twice: slot 2 is the value to write and slot 3 selects the row,
                // so an update leaves the id unchanged. OR ABORT makes a constraint violation fail
                // the statement.
                return "UPDATE OR ABORT `hide_ads` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, HideAds value) {
                stmt.bindLong(1, value.getEntitled() ? 1 : 0);
                stmt.bindLong(2, (long) value.getId());
                stmt.bindLong(3, (long) value.getId());
            }
        };
    }

    @Override // com.vallavan.armyeditor.billingv2.repo.localdb.EntitlementsDao
    public void insert(final HideAds hideAds) {
        // setTransactionSuccessful is reached only if the adapter call returns, so an exception
        // ends the transaction in the finally block without committing the write.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfHideAds.insert(hideAds);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.vallavan.armyeditor.billingv2.repo.localdb.EntitlementsDao
    public void delete(final HideAds hideAds) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deletionAdapterOfHideAds.handle(hideAds);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.vallavan.armyeditor.billingv2.repo.localdb.EntitlementsDao
    public void update(final HideAds hideAds) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAdapterOfHideAds.handle(hideAds);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.vallavan.armyeditor.billingv2.repo.localdb.EntitlementsDao
    public void insert(final Entitlement... entitlements) {
        // Unlike the HideAds methods, this makes no suspending-transaction check. Writes that
        // DefaultImpls makes through this DAO run inside this outer transaction, so they commit or
        // roll back together.
        this.db.beginTransaction();
        try {
            EntitlementsDao.DefaultImpls.insert(this, entitlements);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.vallavan.armyeditor.billingv2.repo.localdb.EntitlementsDao
    public void update(final Entitlement... entitlements) {
        this.db.beginTransaction();
        try {
            EntitlementsDao.DefaultImpls.update(this, entitlements);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.vallavan.armyeditor.billingv2.repo.localdb.EntitlementsDao
    public LiveData<HideAds> getHideAds() {
        // The query has zero bind arguments and is acquired once per getHideAds call. The same
        // statement is reused on every rerun and is released only in the callable's finalize.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM hide_ads LIMIT 1", 0);
        // The false argument means the query does not run inside a transaction. The callable
        // reruns whenever hide_ads is invalidated while the LiveData is active.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"hide_ads"}, false, new Callable<HideAds>() {
            @Override // java.util.concurrent.Callable
            public HideAds call() throws Exception {
                HideAds _result = null;
                Cursor _cursor = DBUtil.query(EntitlementsDao_Impl.this.db, statement, false, null);
                try {
                    int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // On an empty table the LiveData emits null. There is no ORDER BY, so if
                    // several rows exist, which one LIMIT 1 returns is not fixed.
                    if (_cursor.moveToFirst()) {
                        boolean _tmpEntitled = _cursor.getInt(_cursorIndexOfEntitled) != 0;
                        // The constructor takes only the flag, so the id read from the cursor has
                        // to be set afterwards.
                        HideAds hideAds = new HideAds(_tmpEntitled);
                        hideAds.setId(_cursor.getInt(_cursorIndexOfId));
                        _result = hideAds;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override // java.lang.Object
            protected void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Room asks for the type converters this DAO needs; no converters are needed here, since both
     * columns map directly to integers.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
