package com.zenvivo.hxcbas.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Setting id to null lets SQLite assign the key on insert; time defaults to 0 when it is not
 * given.
 */
@Entity(tableName = "tb_cbas_data")
data class HxCbasDataEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long?,
    val type: Int,
    val content: String,
    val time: Long = 0
)
