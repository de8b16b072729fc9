package com.zenvivo.hxcbas.interfaces

import com.zenvivo.hxcbas.database.entity.HxCbasDataEntity
import kotlinx.coroutines.flow.Flow

/**
 * Storage operations keyed by event type and timestamp.
 */
interface IDataService {
    /**
     * 根据查询时间和类型 取数据
     * @param time 截止时间，按时间倒序排列，需要 limit
     * @param type 类型
     */
    fun queryData(time: Long, type: Int, limit: Int): List<HxCbasDataEntity>

    /**
     * 删除时间范围内指定类型的数据
     * @param startTime 起始时间
     * @param endTime 终止时间
     * @param type 类型
     */
    fun deleteData(startTime: Long, endTime: Long, type: Int)

    /**
     * 插入数据
     */
    fun insertData(entity:HxCbasDataEntity)

    /**
     * 按类型观察数据条数
     */
    fun observeCount(type: Int): Flow<Int>
}
