/*
 * Persists the queue of audio uploads in the hx_record_upload table of search.db, limited to the
 * current user id, and reports results to one listener. Each public method builds an
 * SQLRequestModel (insert, transaction of inserts, update, delete or query) and hands it to a
 * RequestCtrl taken from requestCtrlMap by action key. Most requests run asynchronously and come
 * back through onRequestFinish, which turns query cursors into AudioUploadBean lists and posts
 * every result to the listener through GlobalHandler. querySingleUploadData and
 * updateUploadProgress run through requestDirect instead and are not routed to the listener. Rows
 * move between state 0 and 1 as uploads are paused or started, and state 3 rows are left out of
 * the full query; release is meant to be called last.
 */
package com.evtanix.ifind.hxrecord.control

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import androidx.collection.ArrayMap

import com.evtanix.databasemodule.model.DeleteTableBean
import com.evtanix.databasemodule.model.InsertTableBean
import com.evtanix.databasemodule.model.QueryTableBean
import com.evtanix.databasemodule.model.TransactionTableBean
import com.evtanix.databasemodule.model.UpdateTableBean
import com.evtanix.databasemodule.util.DataBaseUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.hxrecord.base.PublicInterface
import com.evtanix.ifind.hxrecord.bean.AudioUploadBean
import com.evtanix.request.ctrl.RequestCtrl
import com.evtanix.request.inter.OnRequestFinishListener
import com.evtanix.request.model.SQLRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Passes itself as the callback for every asynchronous request it starts, so all such results go
 * through onRequestFinish before reaching the constructor's listener.
 */
class AudioUploadDataManager(requestFinishListener: OnRequestFinishListener?) : OnRequestFinishListener {
    /**
     * Nullable and cleared by release; the posted delivery in onRequestFinish reads it only when
     * it runs, so results posted after release reach no one.
     */
    private var listener: OnRequestFinishListener? = requestFinishListener
    /**
     * Holds one RequestCtrl per action key; entries are added only in getRequestCtrl and are all
     * stopped and removed in release.
     */
    private val requestCtrlMap: ArrayMap<String, RequestCtrl> = ArrayMap<String, RequestCtrl>()

    companion object {
        // Every method passes this to PatchProxy.proxy; when the returned result is supported,
        // that result is used and the method body is skipped.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val LOG_TAG = "AudioUploadManager"

        //表名
        const val TABLE_NAME = "hx_record_upload"

        // Each action string is both the requestCtrlMap key and the request name handed back in
        // onRequestFinish, so a listener tells results apart by comparing against these constants.
        const val ACTION_GET_UPLOAD_DATA = "get_upload_data"
        const val ACTION_INSERT_UPLOAD_DATA = "insert_upload_data"
        const val ACTION_INSERT_GROUP_UPLOAD_DATA = "insert_group_upload_data"
        const val ACTION_DELETE_UPLOAD_DATA = "delete_upload_data"
        const val ACTION_PAUSE_UPLOAD_DATA = "pause_upload_data"
        const val ACTION_PAUSE_ALL_UPLOAD_DATA = "pause_all_upload_data"
        const val ACTION_START_UPLOAD_DATA = "start_upload_data"
        const val ACTION_START_ALL_UPLOAD_DATA = "start_all_upload_data"
        const val ACTION_UPDATE_UPLOAD_DATA_STATE = "update_upload_data_state"
        const val ACTION_UPDATE_UPLOAD_DATA_PROGRESS = "update_upload_data_progress"
        const val ACTION_UPDATE_UPLOAD_DATA_SUCCESS = "update_upload_data_success"
        const val ACTION_UPDATE_UPLOAD_DATA_ID = "update_upload_data_id"

        // Used by querySingleUploadData, which reads synchronously; onRequestFinish still parses
        // it like ACTION_GET_UPLOAD_DATA if it arrives as an asynchronous result.
        const val ACTION_GET_SINGLE_UPLOAD_DATA: String = "get_single_upload_data"

        // Column names are shared by toInsertBean, the where clauses and parseCursor, so a rename
        // has to match the table schema in all of them.
        private const val COLUMN_ID = "id"
        private const val COLUMN_NAME = "name"//名字
        private const val COLUMN_FILE_EXTENSION = "fileExtension"//文件扩展名
        private const val COLUMN_TOTAL_SIZE = "totalSize"//音频文件总大小
        private const val COLUMN_UPLOAD_SIZE = "uploadSize" //上传的大小
        private const val COLUMN_PART_SIZE = "partSize"///分片大小
        private const val COLUMN_STATE = "state"//状态 0 暂停状态 1上传 3上传文件成功
        private const val COLUMN_UPLOAD_PRIORITY = "uploadPriority" // 上传的优先级
        private const val COLUMN_LEAD_TIME = "leadTime" // 文件创建的时间戳（即生成fileId）
        private const val COLUMN_FILE_PATH = "filePath" // 本地存储路径
        private const val COLUMN_DURATION = "duration" // 时长
        private const val COLUMN_USER_ID = "userId" // 当前用户id

        const val LOCAL_SUFFIX = "_local" // 本地上传的id
    }

    /**
     * Builds an insert row from the bean and stamps it: with a clock reading of 12345 ms and name
     * "memo", the row id becomes "12345_memo_local" and uploadBean.leadTime becomes 12345, so id
     * and leadTime come from one clock read. uploadBean.id itself is not set here, so the caller's
     * bean does not carry the stored id.
     */
    private fun toInsertBean(uploadBean: AudioUploadBean): InsertTableBean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(uploadBean),
            this,
            changeQuickRedirect,
            false,
            62990,
            arrayOf<Class<*>?>(AudioUploadBean::class.java),
            InsertTableBean::class.java
        )
        // Same guard as in every method: a supported proxy result replaces the rest of the body.
        if (proxyResult.isSupported) {
            return proxyResult.result as InsertTableBean
        }
        val insertTableBean = InsertTableBean()
        insertTableBean.tableName =
            TABLE_NAME
        val userId = PublicInterface.getUserId()
        val contentValues = ContentValues()
        //新创建的id为时间 + 名字 + LOCAL_SUFFIX
        val currentTimeMillis = System.currentTimeMillis()
        contentValues.put(
            COLUMN_ID,
            currentTimeMillis.toString() + "_" + uploadBean.name + LOCAL_SUFFIX
        )
        contentValues.put(COLUMN_NAME, uploadBean.name)
        contentValues.put(COLUMN_FILE_EXTENSION, uploadBean.fileExtension)
        contentValues.put(COLUMN_TOTAL_SIZE, uploadBean.totalSize)
        contentValues.put(COLUMN_UPLOAD_SIZE, uploadBean.uploadSize)
        contentValues.put(COLUMN_PART_SIZE, uploadBean.partSize)
        contentValues.put(COLUMN_STATE, uploadBean.state)
        contentValues.put(COLUMN_UPLOAD_PRIORITY, uploadBean.uploadPriority)
        // leadTime is overwritten on the caller's bean before being stored, so bean and row agree,
        // and queryUploadData's newest-first order follows insertion time.
        uploadBean.leadTime = currentTimeMillis
        contentValues.put(COLUMN_LEAD_TIME, uploadBean.leadTime)
        contentValues.put(COLUMN_FILE_PATH, uploadBean.filePath)
        contentValues.put(COLUMN_DURATION, uploadBean.duration)
        contentValues.put(COLUMN_USER_ID, userId)
        insertTableBean.values = contentValues
        return insertTableBean
    }

    /**
     * Synchronized on this instance, so two threads cannot create two controllers for one key at
     * the same moment. A key seen for the first time gets a new controller; the two query keys
     * reuse theirs after stopping it; any other key is replaced by a fresh controller.
     */
    @Synchronized
    private fun getRequestCtrl(key: String): RequestCtrl {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(key),
            this,
            changeQuickRedirect,
            false,
            62991,
            arrayOf<Class<*>?>(String::class.java),
            RequestCtrl::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as RequestCtrl
        }
        var requestCtrl: RequestCtrl? = null
        if (requestCtrlMap.containsKey(key)) {
            requestCtrl = requestCtrlMap[key]
        }
        if (requestCtrl == null) {
            requestCtrl = RequestCtrl()
            requestCtrlMap[key] = requestCtrl
        } else if (ACTION_GET_UPLOAD_DATA == key || ACTION_GET_SINGLE_UPLOAD_DATA == key) {
            // The reused query controller is stopped before it is returned, so a new query stops
            // whatever request was still pending on it.
            requestCtrl.stopRequest()
        } else {
            // Writes get their own controller so an earlier pending write still completes.
            requestCtrl = RequestCtrl()
            requestCtrlMap[key] = requestCtrl
        }
        return requestCtrl
    }

    /**
     * Returns null when result is not a Cursor, null included, an empty list when the cursor has
     * no rows, and otherwise one bean per row in cursor order. If reading a row throws, the
     * exception is printed and the beans read so far are returned. The cursor is closed in finally
     * in every case, so callers must not touch it afterwards.
     */
    @Suppress("UNCHECKED_CAST")
    private fun parseCursor(result: Any?): List<AudioUploadBean>? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(result),
            this,
            changeQuickRedirect,
            false,
            62989,
            arrayOf<Class<*>?>(Any::class.java),
            List::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as List<AudioUploadBean>?
        }
        if (result !is Cursor) {
            return null
        }
        val cursor = result
        var list: MutableList<AudioUploadBean>? = null
        try {
            list = ArrayList<AudioUploadBean>()
            while (cursor.moveToNext()) {
                val bean = AudioUploadBean()
                // Columns are looked up by name on each row; the userId column is not copied into
                // the bean.
                bean.id = cursor.getString(cursor.getColumnIndex(COLUMN_ID))
                bean.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME))
                bean.fileExtension =
                    cursor.getString(cursor.getColumnIndex(COLUMN_FILE_EXTENSION))
                bean.totalSize = cursor.getLong(cursor.getColumnIndex(COLUMN_TOTAL_SIZE))
                bean.uploadSize =
                    cursor.getLong(cursor.getColumnIndex(COLUMN_UPLOAD_SIZE))
                bean.partSize = cursor.getLong(cursor.getColumnIndex(COLUMN_PART_SIZE))
                bean.state = cursor.getInt(cursor.getColumnIndex(COLUMN_STATE))
                bean.uploadPriority =
                    cursor.getInt(cursor.getColumnIndex(COLUMN_UPLOAD_PRIORITY))
                bean.leadTime =
                    cursor.getLong(cursor.getColumnIndex(COLUMN_LEAD_TIME))
                bean.filePath = cursor.getString(cursor.getColumnIndex(COLUMN_FILE_PATH))
                bean.duration = cursor.getInt(cursor.getColumnIndex(COLUMN_DURATION))
                list.add(bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            DataBaseUtil.close(cursor)
        }
        return list
    }

    /**
     * Deletes the bean's row for the current user only; the result reaches the listener later as
     * ACTION_DELETE_UPLOAD_DATA, unparsed.
     */
    fun deleteData(uploadBean: AudioUploadBean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uploadBean),
                this,
                changeQuickRedirect,
                false,
                62979,
                arrayOf<Class<*>?>(AudioUploadBean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        Log.d(LOG_TAG, "deleteData uploadBean = $uploadBean")
        val requestCtrl = getRequestCtrl(ACTION_DELETE_UPLOAD_DATA)
        val sqlRequestModel = SQLRequestModel()
        // Every request in this class names search.db, so moving the table means changing each
        // method.
        sqlRequestModel.dbName =
            "search.db"
        val deleteTableBean = DeleteTableBean()
        deleteTableBean.tableName =
            TABLE_NAME
        val userId = PublicInterface.getUserId()
        // Single quotes in the id are doubled so the value stays one SQL string literal, e.g. id
        // a'b is written as 'a''b'.
        deleteTableBean.whereClause =
            "id = '" + uploadBean.id?.replace("'", "''") + "' AND " + COLUMN_USER_ID + " = '" + userId + "'"
        sqlRequestModel.tableBean = deleteTableBean
        requestCtrl.startRequest(ACTION_DELETE_UPLOAD_DATA, sqlRequestModel, this, null)
    }

    /**
     * Runs the query on the calling thread through requestDirect and returns the first matching
     * bean, or null when there is no cursor, parsing gives null, or no row matches. The listener
     * is not called. Because the query key reuses one controller, anything pending on it is
     * stopped first.
     */
    fun querySingleUploadData(id: String): AudioUploadBean? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(id),
            this,
            changeQuickRedirect,
            false,
            62988,
            arrayOf<Class<*>?>(String::class.java),
            AudioUploadBean::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as AudioUploadBean?
        }
        val requestCtrl = getRequestCtrl(ACTION_GET_SINGLE_UPLOAD_DATA)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        val queryTableBean = QueryTableBean()
        queryTableBean.tableName =
            TABLE_NAME
        val userId = PublicInterface.getUserId()
        queryTableBean.selection =
            "id = '${id.replace("'", "''")}' AND $COLUMN_USER_ID = '$userId'"
        sqlRequestModel.tableBean = queryTableBean
        // The direct result is cast to Cursor?; parseCursor closes it after reading.
        val result = requestCtrl.requestDirect(sqlRequestModel) as Cursor?
        var result0: AudioUploadBean? = null
        if (result != null) {
            val list = parseCursor(result)
            if (list != null && !list.isEmpty()) {
                result0 = list[0]
            }
        }
        return result0
    }

    /**
     * 获取所有的数据来遍历
     */
    fun queryUploadData() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                62976,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val requestCtrl = getRequestCtrl(ACTION_GET_UPLOAD_DATA)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        val queryTableBean = QueryTableBean()
        queryTableBean.tableName =
            TABLE_NAME
        val userId = PublicInterface.getUserId()
        // Selects every row of the current user except state 3, so finished uploads drop out, and
        // orders by leadTime descending, largest first.
        queryTableBean.selection =
            COLUMN_USER_ID + " = '" + userId + "' AND " + COLUMN_STATE + " != '" + 3 + "'"
        queryTableBean.orderBy = "$COLUMN_LEAD_TIME desc"
        sqlRequestModel.tableBean = queryTableBean
        // Asynchronous: onRequestFinish parses the cursor into a List<AudioUploadBean> before the
        // listener sees it.
        requestCtrl.startRequest(ACTION_GET_UPLOAD_DATA, sqlRequestModel, this, null)
    }

    /**
     * Inserts all beans in one TransactionTableBean; each bean goes through toInsertBean, which
     * takes its own clock reading and sets its leadTime. An empty list gives a transaction with no
     * inserts.
     */
    fun insertGroupUploadData(beanList: List<AudioUploadBean>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(beanList),
                this,
                changeQuickRedirect,
                false,
                62978,
                arrayOf<Class<*>?>(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        Log.d(LOG_TAG, "insertGroupUploadData beanList = $beanList")
        val requestCtrl =
            getRequestCtrl(ACTION_INSERT_GROUP_UPLOAD_DATA)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        val transactionTableBean =
            TransactionTableBean()
        transactionTableBean.beans = ArrayList<InsertTableBean>()
        for (uploadBean in beanList) {
            val insertTableBean = toInsertBean(uploadBean)
            transactionTableBean.beans.add(insertTableBean)
        }
        sqlRequestModel.tableBean = transactionTableBean
        requestCtrl.startRequest(
            ACTION_INSERT_GROUP_UPLOAD_DATA,
            sqlRequestModel,
            this,
            null
        )
    }

    /**
     * Single-row form of insertGroupUploadData; the bean's leadTime is set before the request
     * starts, while the generated row id stays only in the table.
     */
    fun insertUploadData(uploadBean: AudioUploadBean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uploadBean),
                this,
                changeQuickRedirect,
                false,
                62977,
                arrayOf<Class<*>?>(AudioUploadBean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        Log.d(LOG_TAG, "insertUploadData uploadBean = $uploadBean")
        val requestCtrl = getRequestCtrl(ACTION_INSERT_UPLOAD_DATA)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        sqlRequestModel.tableBean = toInsertBean(uploadBean)
        requestCtrl.startRequest(ACTION_INSERT_UPLOAD_DATA, sqlRequestModel, this, null)
    }

    /**
     * Pauses only rows now in state 1, setting state 0 and priority -1; paused and finished rows
     * are untouched. No bean in memory is changed, so beans held elsewhere keep their old state
     * until read again.
     */
    fun pauseAllUploadData() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                62981,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val requestCtrl = getRequestCtrl(ACTION_PAUSE_ALL_UPLOAD_DATA)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        val updateTableBean = UpdateTableBean()
        updateTableBean.tableName =
            TABLE_NAME
        val userId = PublicInterface.getUserId()
        updateTableBean.whereClause =
            COLUMN_STATE + " = '" + 1 + "' AND " + COLUMN_USER_ID + " = '" + userId + "'"
        val values = ContentValues()
        values.put(COLUMN_STATE, 0)
        values.put(COLUMN_UPLOAD_PRIORITY, -1)
        updateTableBean.values = values
        sqlRequestModel.tableBean = updateTableBean
        requestCtrl.startRequest(ACTION_PAUSE_ALL_UPLOAD_DATA, sqlRequestModel, this, null)
    }

    /**
     * Sets state 0 and priority -1 on the bean before writing, so the caller's bean matches the
     * row even before the asynchronous update finishes.
     */
    fun pauseUploadData(uploadBean: AudioUploadBean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uploadBean),
                this,
                changeQuickRedirect,
                false,
                62980,
                arrayOf<Class<*>?>(AudioUploadBean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val requestCtrl = getRequestCtrl(ACTION_PAUSE_UPLOAD_DATA)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        val updateTableBean = UpdateTableBean()
        updateTableBean.tableName =
            TABLE_NAME
        val userId = PublicInterface.getUserId()
        updateTableBean.whereClause =
            "id = '" + uploadBean.id?.replace("'", "''") + "' AND " + COLUMN_USER_ID + " = '" + userId + "'"
        val values = ContentValues()
        uploadBean.state = 0
        uploadBean.uploadPriority = -1
        values.put(COLUMN_STATE, uploadBean.state)
        values.put(COLUMN_UPLOAD_PRIORITY, uploadBean.uploadPriority)
        updateTableBean.values = values
        sqlRequestModel.tableBean = updateTableBean
        requestCtrl.startRequest(ACTION_PAUSE_UPLOAD_DATA, sqlRequestModel, this, null)
    }

    /**
     * Starts every row of the user that is neither in state 1 nor in state 3: each gets state 1
     * and priority 1, so a paused row with priority -1 ends at priority 1. Beans in memory are not
     * changed.
     */
    fun startAllUploadData() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                62983,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val requestCtrl = getRequestCtrl(ACTION_START_ALL_UPLOAD_DATA)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        val updateTableBean = UpdateTableBean()
        updateTableBean.tableName =
            TABLE_NAME
        updateTableBean.whereClause =
            COLUMN_STATE + " != '" + 1 + "' AND " + COLUMN_STATE + " != '" + 3 + "' AND " + COLUMN_USER_ID + " = '" + PublicInterface.getUserId() + "'"
        val values = ContentValues()
        values.put(COLUMN_STATE, 1)
        values.put(COLUMN_UPLOAD_PRIORITY, 1)
        updateTableBean.values = values
        sqlRequestModel.tableBean = updateTableBean
        requestCtrl.startRequest(ACTION_START_ALL_UPLOAD_DATA, sqlRequestModel, this, null)
    }

    /**
     * Mirrors pauseUploadData: the bean and its row both get state 1 and priority 1, whatever
     * state the bean had before.
     */
    fun startUploadData(uploadBean: AudioUploadBean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uploadBean),
                this,
                changeQuickRedirect,
                false,
                62982,
                arrayOf<Class<*>?>(AudioUploadBean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val requestCtrl = getRequestCtrl(ACTION_START_UPLOAD_DATA)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        val updateTableBean = UpdateTableBean()
        updateTableBean.tableName =
            TABLE_NAME
        val userId = PublicInterface.getUserId()
        updateTableBean.whereClause =
            "id = '" + uploadBean.id?.replace("'", "''") + "' AND " + COLUMN_USER_ID + " = '" + userId + "'"
        val values = ContentValues()
        uploadBean.state = 1
        uploadBean.uploadPriority = 1
        values.put(COLUMN_STATE, uploadBean.state)
        values.put(COLUMN_UPLOAD_PRIORITY, uploadBean.uploadPriority)
        updateTableBean.values = values
        sqlRequestModel.tableBean = updateTableBean
        requestCtrl.startRequest(ACTION_START_UPLOAD_DATA, sqlRequestModel, this, null)
    }

    /**
     * Stops every controller, empties the map and clears listener. Later calls still run, since
     * getRequestCtrl creates new controllers, but their results are posted to a null listener and
     * dropped.
     */
    fun release() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                62975,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        for ((_, value) in requestCtrlMap) {
            value.stopRequest()
        }
        requestCtrlMap.clear()
        listener = null
    }

    /**
     * Called back by each controller started with this as callback. Only the two query actions
     * have their result replaced by parseCursor, which also closes the cursor; other actions pass
     * their result on unchanged. Delivery is posted to GlobalHandler, so the listener runs later
     * on that handler, not inside this call.
     */
    override fun onRequestFinish(request: String?, result: Any?, statusCode: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(request, result, statusCode),
                this,
                changeQuickRedirect,
                false,
                62974,
                arrayOf<Class<*>?>(String::class.java, Any::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var res = result
        if (ACTION_GET_UPLOAD_DATA == request ||
            ACTION_GET_SINGLE_UPLOAD_DATA == request
        ) {
            //解析数据库结果
            res = parseCursor(result)
        }
        // The final value is copied into a val for the posted lambda; listener itself is read only
        // when the lambda runs, so a release in between stops the delivery.
        val oldRes = res
        GlobalHandler.post { listener?.onRequestFinish(request, oldRes, statusCode) }
    }

    /**
     * Renames a row, e.g. from a local id such as "12345_memo_local" to newId. The where clause is
     * built from the old id before uploadBean.id is replaced; reversing those steps would match
     * newId and update no row.
     */
    fun updateUploadDataId(
        uploadBean: AudioUploadBean,
        newId: String
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uploadBean, newId),
                this,
                changeQuickRedirect,
                false,
                62987,
                arrayOf<Class<*>?>(AudioUploadBean::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val requestCtrl = getRequestCtrl(ACTION_UPDATE_UPLOAD_DATA_ID)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        val updateTableBean = UpdateTableBean()
        updateTableBean.tableName =
            TABLE_NAME
        val userId = PublicInterface.getUserId()
        updateTableBean.whereClause =
            "id = '" + uploadBean.id?.replace("'", "''") + "' AND " + COLUMN_USER_ID + " = '" + userId + "'"
        uploadBean.id = newId
        val values = ContentValues()
        values.put(COLUMN_ID, newId)
        updateTableBean.values = values
        sqlRequestModel.tableBean = updateTableBean
        requestCtrl.startRequest(ACTION_UPDATE_UPLOAD_DATA_ID, sqlRequestModel, this, null)
    }

    /**
     * Writes only uploadSize for the given id, synchronously through requestDirect on the calling
     * thread; the result is ignored and the listener is not called. Since this is a write key,
     * getRequestCtrl gives each call a new controller.
     */
    fun updateUploadProgress(id: String, uploadSize: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(id, uploadSize),
                this,
                changeQuickRedirect,
                false,
                62985,
                arrayOf<Class<*>?>(String::class.java, Long::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val requestCtrl = getRequestCtrl(ACTION_UPDATE_UPLOAD_DATA_PROGRESS)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        val updateTableBean = UpdateTableBean()
        updateTableBean.tableName =
            TABLE_NAME
        val userId = PublicInterface.getUserId()
        updateTableBean.whereClause =
            "id = '" + id.replace("'", "''") + "' AND " + COLUMN_USER_ID + " = '" + userId + "'"
        val values = ContentValues()
        values.put(COLUMN_UPLOAD_SIZE, uploadSize)
        updateTableBean.values = values
        sqlRequestModel.tableBean = updateTableBean
        requestCtrl.requestDirect<Any>(sqlRequestModel)
    }

    /**
     * Stores whatever state and uploadPriority the bean holds now; unlike pause and start it
     * changes neither field, so the caller sets both before calling.
     */
    fun updateUploadDataState(uploadBean: AudioUploadBean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uploadBean),
                this,
                changeQuickRedirect,
                false,
                62984,
                arrayOf<Class<*>?>(AudioUploadBean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val requestCtrl = getRequestCtrl(ACTION_UPDATE_UPLOAD_DATA_STATE)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        val updateTableBean = UpdateTableBean()
        updateTableBean.tableName =
            TABLE_NAME
        val userId = PublicInterface.getUserId()
        updateTableBean.whereClause =
            "id = '" + uploadBean.id?.replace("'", "''") + "' AND " + COLUMN_USER_ID + " = '" + userId + "'"
        val values = ContentValues()
        values.put(COLUMN_STATE, uploadBean.state)
        values.put(COLUMN_UPLOAD_PRIORITY, uploadBean.uploadPriority)
        updateTableBean.values = values
        sqlRequestModel.tableBean = updateTableBean
        requestCtrl.startRequest(
            ACTION_UPDATE_UPLOAD_DATA_STATE,
            sqlRequestModel,
            this,
            null
        )
    }

    /**
     * Writes the same two columns as updateUploadDataState under its own action key, so the
     * listener can tell a success write apart. The state is taken from the bean unchanged; this
     * method does not set it to 3.
     */
    fun updateUploadDataSuccess(bean: AudioUploadBean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(bean),
                this,
                changeQuickRedirect,
                false,
                62986,
                arrayOf<Class<*>?>(AudioUploadBean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val requestCtrl = getRequestCtrl(ACTION_UPDATE_UPLOAD_DATA_SUCCESS)
        val sqlRequestModel = SQLRequestModel()
        sqlRequestModel.dbName =
            "search.db"
        val updateTableBean = UpdateTableBean()
        updateTableBean.tableName =
            TABLE_NAME
        val userId = PublicInterface.getUserId()
        updateTableBean.whereClause =
            "id = '" + bean.id?.replace("'", "''") + "' AND " + COLUMN_USER_ID + " = '" + userId + "'"

        // state为3 为上传成功
        val values = ContentValues()
        values.put(COLUMN_STATE, bean.state)
        values.put(COLUMN_UPLOAD_PRIORITY, bean.uploadPriority)
        updateTableBean.values = values
        sqlRequestModel.tableBean = updateTableBean
        requestCtrl.startRequest(ACTION_UPDATE_UPLOAD_DATA_SUCCESS, sqlRequestModel, this, null)
    }
}
