/*
 * Implements IDataService on top of the Room DAO, forwarding each call to a single DAO method.
 * Inserts are launched on the shared SDK coroutine scope, so insertData returns before the row is
 * written, while queries and deletes run on the calling thread. Delete failures are logged and
 * passed to DataManager instead of being thrown.
 */
package com.zenvivo.hxcbas.database

import com.zenvivo.event_capture_api.event.DataManager
import com.zenvivo.hxcbas.database.entity.HxCbasDataEntity
import com.zenvivo.hxcbas.interfaces.IDataService
import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.utils.SdkCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class DatabaseManager(private val database: HxCbasRoomDatabase) :
    IDataService {

    private val scope: CoroutineScope = SdkCoroutineScope.scope

    /**
     * Both bounds are inclusive: startTime 100 and endTime 200 remove rows of that type whose time
     * is 100 through 200.
     */
    override fun deleteData(startTime: Long, endTime: Long, type: Int) {
        try {
            database.dao().deleteByTimeRange(startTime, endTime, type)
        } catch (e: Exception) {
            Logger.e("HX_CBAS", e.message)
            DataManager.dispatchException(e.message)
        }

    }

    /**
     * Returns at most limit rows of the given type with time at or before time, newest first.
     */
    override fun queryData(time: Long, type: Int, limit: Int): List<HxCbasDataEntity> {
        return database.dao().queryRecent(time, type, limit)
    }

    override fun insertData(entity: HxCbasDataEntity) {
        scope.launch {
            database.dao().insert(entity)
        }
    }

    override fun observeCount(type: Int): Flow<Int> {
        return database.dao().countByType(type)
    }
}
