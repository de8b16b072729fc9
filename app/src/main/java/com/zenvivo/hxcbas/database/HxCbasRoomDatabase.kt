/*
 * Declares the Room database with the single table HxCbasDataEntity at schema version 1; dao() is
 * its only access point.
 */
package com.zenvivo.hxcbas.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zenvivo.hxcbas.database.dao.HxCbasDao
import com.zenvivo.hxcbas.database.entity.HxCbasDataEntity

@Database(entities = [HxCbasDataEntity::class], exportSchema = false, version = 1)
abstract class HxCbasRoomDatabase : RoomDatabase() {
    abstract fun dao(): HxCbasDao
}
