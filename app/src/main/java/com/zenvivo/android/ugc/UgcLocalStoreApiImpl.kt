/*
 * Keeps one business's list in memory, persists it as a JSON array through PersistManager, and
 * stores its version in multi-process SharedPreferences. Changes fan out to registered listeners
 * on the main thread. config must succeed first, because it sets the context and PersistManager
 * that query and modify check for. query loads storage into memory, and modify writes storage and
 * then memory; both answer the callback on the calling thread. Listener access is guarded by a
 * lock, and each dispatch iterates a copy.
 */
package com.zenvivo.android.ugc

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import com.blankj.utilcode.util.GsonUtils
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.util.SPUtils
import com.zenvivo.android.ugc.domain.PersistManager
import com.zenvivo.android.ugc_api.IDataCallback
import com.zenvivo.android.ugc_api.IDataChangedListener
import com.zenvivo.android.ugc_api.ILocalStoreApi
import com.zenvivo.android.ugc_api.model.BusinessContext
import com.zenvivo.android.ugc_api.model.ErrorInfo
import com.zenvivo.android.ugc_api.model.OperationType
import com.zenvivo.android.ugc_api.model.RequestParams
import com.sankuai.waimai.router.annotation.RouterService
import org.json.JSONArray
import java.io.IOException

@Keep
@RouterService(interfaces = [ILocalStoreApi::class], key = ["ILocalStoreApi"], singleton = false)
class UgcLocalStoreApiImpl<T : Any> : ILocalStoreApi<ArrayList<T>> {

    /**
     * Assigned only together with persistManager in config, so the persistManager null checks in
     * query and modify also guard this lateinit.
     */
    private lateinit var context: Context
    private var businessContext: BusinessContext? = null
    private var persistManager: PersistManager? = null

    private var dataList: ArrayList<T>? = null
    /**
     * Stays 0 until modify sets it or query reads it back from preferences.
     */
    private var dataVersion: Long = 0

    private val dataChangedListenerArray = ArrayList<IDataChangedListener<ArrayList<T>>>()

    private fun callbackException(message: String, callback: IDataCallback<ArrayList<T>>?, exceptionType: Int) {
        callback?.onError(ErrorInfo(exceptionType, message))
    }

    override fun config(businessContext: BusinessContext): Boolean {
        // A null context returns false and leaves any earlier configuration in place.
        businessContext.context?.let {
            this.context = it
            this.businessContext = businessContext
            this.persistManager = PersistManager(businessContext)
            return true
        }
        return false
    }

    override val currentVersion: Long
        get() {
        return dataVersion
    }

    @WorkerThread
    override fun modify(
        params: RequestParams<ArrayList<T>>,
        operationType: OperationType,
        originData: Any?,
        callback: IDataCallback<ArrayList<T>>?
    ) {
        // Only IOException is caught; it yields -1001 and leaves the version and memory unchanged.
        // On success, the version is then committed to file sp_<bizName> under key
        // sp_<bizName>_version_<subBizName>, the same pair query reads.
        try {
            if (persistManager == null) {
                callbackException("modify -> persistManager == null", callback, -1001)
                return
            }
            // A null params.data is written, and later kept in memory, as an empty list.
            val json = GsonUtils.toJson(params.data ?: ArrayList<T>())
            persistManager?.writeContent(context, json)
        } catch (e: IOException) {
            val message = "modifyException -> ${e.message}"
            callbackException(message, callback, -1001)
            return
        }

        // 保存当前的版本
        SPUtils.commitLongMultiProcess(
            context, "sp_${businessContext?.bizName}",
            "sp_${businessContext?.bizName}_version_${businessContext?.subBizName}", params.version
        )

        dataList = params.data ?: ArrayList()
        dataVersion = params.version

        // The callback and the listeners receive this same copy, so a change one makes to it is
        // visible to the other, while dataList stays private.
        val cloneList = ArrayList(dataList!!)

        // onData and onComplete run on the calling thread, while listeners are posted to the main
        // thread and receive originData as passed in.
        callback?.onData(cloneList, dataVersion)
        callback?.onComplete()

        // 通知数据更改
        this.notifyDataSetChanged(cloneList, operationType, originData)
    }

    override fun notifyDataCenterDemote(error: ErrorInfo) {
        // Only relays the error to listeners; memory and storage are left as they are.
        GlobalHandler.postToMain {
            synchronized(dataChangedListenerArray) {
                // Iterating a copy lets a listener register or unregister from inside its callback
                // without disturbing the loop, since the lock is re-entrant for the main thread.
                for (listener in ArrayList(dataChangedListenerArray)) {
                    listener.onError(error)
                }
            }
        }
    }

    @WorkerThread
    override fun query(callback: IDataCallback<ArrayList<T>>?, clazz: Class<*>) {
        var jsonArrayString: String? = null
        try {
            if (persistManager == null) {
                callbackException("query -> persistManager == null", callback, -1001)
                return
            }
            jsonArrayString = persistManager?.readContent(context)
        } catch (e: IOException) {
            val message = "readException -> ${e.message}"
            callbackException(message, callback, -1001)
            return
        }

        // Missing or empty content skips parsing and the version read, so the existing dataList,
        // or an empty list, and dataVersion are reported.
        if (!jsonArrayString.isNullOrEmpty()) {
            try {
                val jsonArray = JSONArray(jsonArrayString)

                // 解析
                val list = ArrayList<T>()

                val length = jsonArray.length()
                for (i in 0 until length) {
                    // For String, each element's toString text is kept as is; otherwise that text
                    // is parsed with Gson into clazz, and null results are skipped.
                    val jsonObject = jsonArray[i]
                    val jsonString = jsonObject.toString()

                    if (clazz == String::class.java) {
                        @Suppress("UNCHECKED_CAST")
                        list.add(jsonString as T)
                    } else {
                        GsonUtils.fromJson(jsonString, clazz)?.let {
                            @Suppress("UNCHECKED_CAST")
                            list.add(it as T)
                        }
                    }
                }
                // Memory is replaced only after every element parses; any exception instead
                // reports code 500 and keeps the previous list.
                this.dataList = list
            } catch (e: Exception) {
                val message = "readParseException -> ${e.message}"
                callbackException(message, callback, 500)
                return
            }

            // 读取当前版本
            dataVersion = SPUtils.getLongMultiProcess(
                context, "sp_${businessContext?.bizName}",
                "sp_${businessContext?.bizName}_version_${businessContext?.subBizName}"
            )
        }

        val cloneList = ArrayList(dataList ?: ArrayList())
        // Listeners get the loaded copy as both data and originData, tagged QUERY_LOCAL, and share
        // that copy with the callback below.
        notifyDataSetChanged(cloneList, OperationType.QUERY_LOCAL, cloneList)

        callback?.onData(cloneList, dataVersion)
        callback?.onComplete()
    }

    override fun registerDataChangedListener(listener: IDataChangedListener<ArrayList<T>>) {
        synchronized(dataChangedListenerArray) {
            // Listeners equal to one already held are ignored, so each is notified once per
            // change.
            if (!dataChangedListenerArray.contains(listener)) {
                dataChangedListenerArray.add(listener)
            }
        }
    }

    override fun unRegisterDataChangedListener(listener: IDataChangedListener<ArrayList<T>>) {
        synchronized(dataChangedListenerArray) {
            dataChangedListenerArray.remove(listener)
        }
    }

    override val currentData: ArrayList<T>?
        get() {
        // Null until query or modify has set the list; otherwise a copy is returned, so callers
        // cannot change the stored list.
        val list = dataList ?: return null
        return ArrayList(list)
    }

    override fun notifyDataSetChanged(data: ArrayList<T>, operationType: OperationType, originData: Any?) {
        // data is captured as passed, not copied, so changes made to it before the main thread
        // runs are what listeners see.
        GlobalHandler.postToMain {
            synchronized(dataChangedListenerArray) {
                for (listener in ArrayList(dataChangedListenerArray)) {
                    listener.onDataChanged(data, operationType, originData)
                }
            }
        }
    }
}
