/*
 * Runs DraftDao's statements on a RoomDatabase. Insert and delete go through prepared entity
 * adapters inside a transaction, while count and the two list queries bind their arguments to a
 * pooled RoomSQLiteQuery and read a cursor. Both list queries share readAll, which maps each row
 * into a new DraftData by column name. Every method first asserts it is not inside a suspending
 * transaction, and the queries close the cursor and release the statement in finally.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The statements of {@link DraftDao} on the DraftData table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDao_Impl implements DraftDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DraftData> __insertionAdapterOfDraftData;

  private final EntityDeletionOrUpdateAdapter<DraftData> __deletionAdapterOfDraftData;

  public DraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraftData = new EntityInsertionAdapter<DraftData>(__db) {
      @Override
      protected String createQuery() {
        // An id of 0 is sent as NULL, which lets SQLite assign the key of an integer primary key;
        // with OR ABORT, an id that already exists makes the insert fail.
        return "INSERT OR ABORT INTO `DraftData` (`id`,`type`,`time`,`tag`,`userId`,`entity`,`articleId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DraftData entity) {
        // Bind indexes follow the column order of the statement above, from 1 for id through 7 for
        // articleId.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTime());
        bindText(stmt, 4, entity.getTag());
        bindText(stmt, 5, entity.getUserId());
        bindText(stmt, 6, entity.getEntity());
        bindText(stmt, 7, entity.getArticleId());
      }
    };
    this.__deletionAdapterOfDraftData = new EntityDeletionOrUpdateAdapter<DraftData>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched on id only, so a DraftData must carry the id read from the table; its
        // other fields are ignored.
        return "DELETE FROM `DraftData` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DraftData entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
  }

  // bindString rejects null, so a null string binds as SQL NULL instead.
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(final DraftData data) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
    // exception rolls the insert back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDraftData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DraftData... data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once for each item and sums the changed rows, so drafts
      // already gone add 0 and an empty array returns 0.
      _total += __deletionAdapterOfDraftData.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int count(final String tag, final String userId, final int type) {
    final String _sql = "SELECT COUNT(id) FROM DraftData WHERE tag = ? AND userId = ? AND type = ?";
    // acquire takes a statement sized for 3 arguments from a shared pool; release in finally
    // returns it, so it must not be used afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    bindArg(_statement, 1, tag);
    bindArg(_statement, 2, userId);
    _statement.bindLong(3, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT always yields one row; the 0 fallback only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DraftData> queryByType(final String tag, final String userId, final int type) {
    final String _sql = "SELECT * FROM DraftData WHERE tag = ? AND userId = ? AND type = ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    bindArg(_statement, 1, tag);
    bindArg(_statement, 2, userId);
    _statement.bindLong(3, type);
    return readAll(_statement);
  }

  @Override
  public List<DraftData> queryByArticle(final String tag, final String userId, final int type,
      final String articleId) {
    final String _sql = "SELECT * FROM DraftData WHERE tag = ? AND userId = ? AND type = ? AND articleId = ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    bindArg(_statement, 1, tag);
    bindArg(_statement, 2, userId);
    _statement.bindLong(3, type);
    // A null articleId binds NULL, and articleId = NULL is never true in SQL, so such a call
    // returns an empty list.
    bindArg(_statement, 4, articleId);
    return readAll(_statement);
  }

  private static void bindArg(RoomSQLiteQuery statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private List<DraftData> readAll(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up once by name before the loop, so the mapping does not depend on the
      // column order of SELECT *; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      // Sized from the row count, so an empty result gives an empty list, never null.
      final List<DraftData> _result = new ArrayList<DraftData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DraftData _item = new DraftData();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        // Text columns become null when the stored value is NULL; id, type and time are read
        // directly as numbers.
        _item.setTag(_cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag));
        _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _item.setEntity(_cursor.isNull(_cursorIndexOfEntity) ? null : _cursor.getString(_cursorIndexOfEntity));
        _item.setArticleId(_cursor.isNull(_cursorIndexOfArticleId) ? null : _cursor.getString(_cursorIndexOfArticleId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column maps to a plain number or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
