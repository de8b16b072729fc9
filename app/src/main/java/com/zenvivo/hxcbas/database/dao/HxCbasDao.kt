/*
 * Room DAO for tb_cbas_data whose SQL filters rows by the time column and, in most methods, by
 * type. Methods other than countByType are plain functions that run on the calling thread, and the
 * delete methods return the number of rows removed.
 */
package com.zenvivo.hxcbas.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zenvivo.hxcbas.database.entity.HxCbasDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HxCbasDao {

    @Insert
    fun insert(entity: HxCbasDataEntity)

    @Query("SELECT * FROM tb_cbas_data WHERE time = :time")
    fun queryByTime(time: Long): HxCbasDataEntity?

    @Query("SELECT * FROM tb_cbas_data WHERE time <= :time AND type = :type")
    fun queryBeforeType(time: Long, type: String): List<HxCbasDataEntity>

    /**
     * Example: time 500 and limit 2, with rows at times 300, 450 and 600, returns 450 and then
     * 300.
     */
    @Query("SELECT * FROM tb_cbas_data WHERE time <= :time AND type = :type ORDER BY time DESC LIMIT :limit")
    fun queryRecent(time: Long, type: Int, limit: Int): List<HxCbasDataEntity>

    /**
     * Because it returns a Flow, Room re-runs this count and emits the new value after writes to
     * the table.
     */
    @Query("SELECT COUNT(id) FROM tb_cbas_data WHERE type = :type")
    fun countByType(type: Int): Flow<Int>

    @Query("DELETE FROM tb_cbas_data WHERE time = :time")
    fun deleteByTime(time: Long): Int

    @Query("DELETE FROM tb_cbas_data WHERE time >= :startTime AND time <= :endTime AND type = :type")
    fun deleteByTimeRange(startTime: Long, endTime: Long, type: Int): Int

    @Query("DELETE FROM tb_cbas_data WHERE time <= :time AND type = :type")
    fun deleteBeforeByType(time: Long, type: Int): Int

}
