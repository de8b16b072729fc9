/*
 * Implements the DAO by hand over a RoomDatabase. Inserts go through an EntityInsertionAdapter.
 * Deletes share one helper that runs a single statement inside a transaction and returns the
 * number of rows changed. Reads share another helper that binds the arguments, walks the cursor
 * and maps each row with read. countByType instead opens a callbackFlow that registers an
 * InvalidationTracker observer, sends the current count, and counts again on each invalidation
 * until the collector cancels.
 */
package com.zenvivo.hxcbas.database.dao

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.zenvivo.hxcbas.database.entity.HxCbasDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * The queries of HxCbasDao on tb_cbas_data; countByType emits the count again whenever the table
 * changes.
 */
class HxCbasDao_Impl(private val db: RoomDatabase) : HxCbasDao {

    /**
     * The column order in this statement fixes bind indexes 1 to 4 below; INSERT OR ABORT makes a
     * conflicting row fail the insert with an exception instead of replacing it.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<HxCbasDataEntity>(db) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `tb_cbas_data` (`id`,`type`,`content`,`time`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: HxCbasDataEntity) {
            val id = entity.id
            // A null id is bound as SQL NULL rather than as a number.
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindLong(2, entity.type.toLong())
            statement.bindString(3, entity.content)
            statement.bindLong(4, entity.time)
        }
    }

    /**
     * Each arg is bound as a long at positions 1..n in the order given, so callers pass values in
     * placeholder order and convert Ints first (type.toLong()); the commit happens only if
     * executeUpdateDelete returns, and the statement is released even on failure.
     */
    private fun delete(sql: String, vararg args: Long): Int {
        // A new statement object is made per call, so nothing is shared between calls.
        val statement = object : SharedSQLiteStatement(db) {
            override fun createQuery(): String = sql
        }
        db.assertNotSuspendingTransaction()
        val stmt = statement.acquire()
        args.forEachIndexed { index, value -> stmt.bindLong(index + 1, value) }
        db.beginTransaction()
        try {
            val rows = stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
            return rows
        } finally {
            db.endTransaction()
            statement.release(stmt)
        }
    }

    /**
     * Binds by runtime type: Strings as text, anything else cast to Number and bound as a long, so
     * a value of another type throws ClassCastException; for queryRecent, (time, type, limit) bind
     * as longs at 1, 2 and 3.
     */
    private fun query(sql: String, vararg args: Any): List<HxCbasDataEntity> {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, value ->
            if (value is String) statement.bindString(index + 1, value) else statement.bindLong(index + 1, (value as Number).toLong())
        }
        db.assertNotSuspendingTransaction()
        val cursor = db.query(statement, null)
        try {
            val result = ArrayList<HxCbasDataEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(read(cursor))
            }
            return result
        } finally {
            // The cursor is closed before the query is released, and both happen even if read
            // throws.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Columns are looked up by name, so SELECT * column order does not matter; a NULL id stays
     * null.
     */
    private fun read(cursor: Cursor): HxCbasDataEntity {
        val id = cursor.getColumnIndexOrThrow("id")
        return HxCbasDataEntity(
            if (cursor.isNull(id)) null else cursor.getLong(id),
            cursor.getInt(cursor.getColumnIndexOrThrow("type")),
            cursor.getString(cursor.getColumnIndexOrThrow("content")),
            cursor.getLong(cursor.getColumnIndexOrThrow("time"))
        )
    }

    override fun insert(entity: HxCbasDataEntity) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertionAdapter.insert(entity)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun queryByTime(time: Long): HxCbasDataEntity? =
        query("SELECT * FROM tb_cbas_data WHERE time = ?", time).firstOrNull()

    /**
     * Here type arrives as a String, and query binds it as text.
     */
    override fun queryBeforeType(time: Long, type: String): List<HxCbasDataEntity> =
        query("SELECT * FROM tb_cbas_data WHERE time <= ? AND type = ?", time, type)

    /**
     * Returns the newest rows first; with limit 10 it yields at most 10 rows whose time is at or
     * before the given time.
     */
    override fun queryRecent(time: Long, type: Int, limit: Int): List<HxCbasDataEntity> =
        query("SELECT * FROM tb_cbas_data WHERE time <= ? AND type = ? ORDER BY time DESC LIMIT ?", time, type, limit)

    override fun countByType(type: Int): Flow<Int> = callbackFlow {
        fun count(): Int {
            val statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM tb_cbas_data WHERE type = ?", 1)
            statement.bindLong(1, type.toLong())
            val cursor = db.query(statement, null)
            try {
                // A COUNT query yields one row, and the 0 covers a cursor with none.
                return if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                statement.release()
            }
        }
        val observer = object : InvalidationTracker.Observer("tb_cbas_data") {
            override fun onInvalidated(tables: Set<String>) {
                // trySend is used because this callback cannot suspend; a count the channel cannot
                // accept is dropped instead of blocking the tracker.
                trySend(count())
            }
        }
        // The observer is registered before the first count, so a change that lands right after
        // that count still triggers a new one.
        db.invalidationTracker.addObserver(observer)
        send(count())
        // Keeps the flow open until the collector cancels, then unregisters the observer so it
        // stops querying.
        awaitClose { db.invalidationTracker.removeObserver(observer) }
    }.flowOn(Dispatchers.IO)

    override fun deleteByTime(time: Long): Int =
        delete("DELETE FROM tb_cbas_data WHERE time = ?", time)

    /**
     * Both bounds are inclusive; a startTime after endTime deletes nothing and returns 0.
     */
    override fun deleteByTimeRange(startTime: Long, endTime: Long, type: Int): Int =
        delete("DELETE FROM tb_cbas_data WHERE time >= ? AND time <= ? AND type = ?", startTime, endTime, type.toLong())

    override fun deleteBeforeByType(time: Long, type: Int): Int =
        delete("DELETE FROM tb_cbas_data WHERE time <= ? AND type = ?", time, type.toLong())
}
