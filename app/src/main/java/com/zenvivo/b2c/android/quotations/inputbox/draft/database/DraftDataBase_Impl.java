/*
 * Implements DraftDataBase on androidx.room with one table, DraftData, at schema version 1.
 * createOpenHelper gives RoomOpenHelper a delegate that creates, drops and validates that table
 * and passes lifecycle events on to the registered callbacks, then asks the configured factory for
 * the SQLite helper. The invalidation tracker watches only DraftData. clearAllTables empties the
 * table and then checkpoints and vacuums. getDraftDao builds one DraftDao_Impl per database
 * instance on first request and returns that one afterwards.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDataBase_Impl extends DraftDataBase {
  // Volatile so that the unlocked first read in getDraftDao sees a fully built DraftDao_Impl that
  // another thread wrote.
  private volatile DraftDao _draftDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version. The two strings after the delegate are
    // the identity hash and the legacy hash that RoomOpenHelper compares with the value stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Defaults fill omitted columns. A row inserted with only a type gets time -1, tag and
        // userId 'default', and empty entity and articleId. AUTOINCREMENT assigns id and never
        // reuses a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DraftData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `time` INTEGER NOT NULL DEFAULT -1, `tag` TEXT DEFAULT 'default', `userId` TEXT DEFAULT 'default', `entity` TEXT DEFAULT '', `articleId` TEXT DEFAULT '')");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row, so running creation again overwrites the
        // stored hash instead of failing on the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8acf7b822414c1193bb87e6a8e58dfcc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DraftData`");
        // mCallbacks is null when no callbacks were registered. Each registered callback is told
        // only after the table has been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored first, so the invalidation tracker and the callbacks below run
        // against an opened RoomDatabase.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration step; DraftData itself is a plain table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema with the same seven columns as the CREATE statement. Each Column gives
        // the name, the SQL type, the NOT NULL flag, the primary-key position (1 for id, 0 for the
        // rest) and the default expression as written, so 'default' keeps its quotes.
        final HashMap<String, TableInfo.Column> _columnsDraftData = new HashMap<String, TableInfo.Column>(7);
        _columnsDraftData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftData.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, "'default'", TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, "'default'", TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftData.put("entity", new TableInfo.Column("entity", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftData.put("articleId", new TableInfo.Column("articleId", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraftData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraftData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDraftData = new TableInfo("DraftData", _columnsDraftData, _foreignKeysDraftData, _indicesDraftData);
        // TableInfo.read inspects the live table. Any difference in columns, defaults, foreign
        // keys or indices makes equals return false.
        final TableInfo _existingDraftData = TableInfo.read(_db, "DraftData");
        // On a mismatch the result carries both descriptions, so the failure shows the expected
        // and found tables side by side. RoomOpenHelper then refuses to open the database.
        if (! _infoDraftData.equals(_existingDraftData)) {
          return new RoomOpenHelper.ValidationResult(false, "DraftData(com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftData).\n"
                  + " Expected:\n" + _infoDraftData + "\n"
                  + " Found:\n" + _existingDraftData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8acf7b822414c1193bb87e6a8e58dfcc", "48500cf4935781bcd6f56f7915d04b26");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views. Observers are
    // therefore notified only for writes to DraftData.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DraftData");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below can
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so an exception rolls it back and leaves the rows in
      // place. The cleanup in the finally block still runs.
      _db.execSQL("DELETE FROM `DraftData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction. A full WAL checkpoint writes the changes back to the main file.
      // VACUUM is skipped while an outer transaction is still open, because SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes that DraftDao_Impl reports as required.
    _typeConvertersMap.put(DraftDao.class, DraftDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DraftDao getDraftDao() {
    // Double-checked lazy creation. Once the DAO exists, the fast path skips locking. The second
    // null check under the lock stops two threads from each building a DAO.
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized(this) {
        if(_draftDao == null) {
          _draftDao = new DraftDao_Impl(this);
        }
        return _draftDao;
      }
    }
  }
}
