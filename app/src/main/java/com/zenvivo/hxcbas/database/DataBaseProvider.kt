/*
 * Lazily builds one encrypted Room database for the process and returns the same instance on every
 * later call. createDatabase plugs a WCDB open-helper factory, configured with a passphrase and
 * cipher spec, into Room's builder, and getDatabase guards the lazy creation with the object's
 * monitor.
 */
package com.zenvivo.hxcbas.database

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory

object DataBaseProvider {
    private var database: HxCbasRoomDatabase? = null
    private val PASSPHRASE = "DB_PASSPHRASE_PLACEHOLDER".toByteArray()
    /**
     * Page size and the key-derivation iteration count go into the cipher spec; the TRUNCATE
     * journal mode is set explicitly rather than left to Room's automatic choice.
     */
    private fun createDatabase(application: Application): HxCbasRoomDatabase {
        val config = SQLiteCipherSpec()
            .setPageSize(4096)
            .setKDFIteration(64000)
        val factory = WCDBOpenHelperFactory()
            .passphrase(PASSPHRASE)
            .cipherSpec(config)
            .asyncCheckpointEnabled(true)
        return Room.databaseBuilder(application, HxCbasRoomDatabase::class.java, "hx-cabs-capture-db")
            .openHelperFactory(factory)
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
            .build()
    }

    @Synchronized
    fun getDatabase(application: Application): HxCbasRoomDatabase {
        if (database == null) {
            database = createDatabase(application)
        }
        return database!!
    }

}
