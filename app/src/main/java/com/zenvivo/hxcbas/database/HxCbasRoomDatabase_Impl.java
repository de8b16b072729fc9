/*
 * Room database implementation for one table, tb_cbas_data, whose rows hold id, type, content and
 * time. createOpenHelper wires a version-1 RoomOpenHelper delegate that creates, validates and
 * drops the schema and forwards lifecycle events to registered callbacks.
 * createInvalidationTracker watches that single table so observers learn of its changes.
 * clearAllTables wipes it, and dao lazily builds one HxCbasDao_Impl bound to this database.
 * mDatabase and the invalidation tracker are only set up in onOpen, so both depend on the helper
 * having been opened.
 */
package com.zenvivo.hxcbas.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenvivo.hxcbas.database.dao.HxCbasDao;
import com.zenvivo.hxcbas.database.dao.HxCbasDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked",
                   "deprecation"})
public final class HxCbasRoomDatabase_Impl extends HxCbasRoomDatabase {

  // Volatile so the unlocked read in dao sees a fully constructed instance published by another
  // thread.
  private volatile HxCbasDao _hxCbasDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version. The first hash passed after the delegate is the
    // identity hash RoomOpenHelper compares with room_master_table on open, and the second is the
    // legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_cbas_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored identity hash must equal the first hash passed to RoomOpenHelper, or opening
        // reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a49ee831fcc5b5f8a88265d843239dc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table, then lets each registered callback react through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `tb_cbas_data`");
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
        // mDatabase is set and the invalidation tracker initialized before user callbacks run, so
        // callbacks that query see a ready database.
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
        // Removes full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema: id is a nullable INTEGER primary key at position 1, and the other three
        // columns are NOT NULL with no defaults. There are no foreign keys or indices. Any
        // difference from TableInfo.read fails validation, with both descriptions in the message.
        final HashMap<String, TableInfo.Column> _columnsTbCbasData = new HashMap<String, TableInfo.Column>(4);
        _columnsTbCbasData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCbasData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCbasData.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCbasData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbCbasData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbCbasData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbCbasData = new TableInfo("tb_cbas_data", _columnsTbCbasData, _foreignKeysTbCbasData, _indicesTbCbasData);
        final TableInfo _existingTbCbasData = TableInfo.read(_db, "tb_cbas_data");
        if (! _infoTbCbasData.equals(_existingTbCbasData)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_cbas_data(com.zenvivo.hxcbas.database.entity.HxCbasDataEntity).\n"
                  + " Expected:\n" + _infoTbCbasData + "\n"
                  + " Found:\n" + _existingTbCbasData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0a49ee831fcc5b5f8a88265d843239dc", "af1e1a16f76a337b3125e8619fe3fbfb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so tb_cbas_data is the only tracked name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_cbas_data");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless main-thread queries were allowed, since the
    // delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_cbas_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint flushes the log. VACUUM then runs only
      // if no enclosing transaction is still open, because SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HxCbasDao dao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (_hxCbasDao != null) {
      return _hxCbasDao;
    } else {
      synchronized(this) {
        if(_hxCbasDao == null) {
          _hxCbasDao = new HxCbasDao_Impl(this);
        }
        return _hxCbasDao;
      }
    }
  }
}
