/*
 * Loads the table-head configuration through SelfCodeTableHeadRepo, picks the group named by
 * used_id, turns its entries into head objects and installs them in SelfHeadManager. refresh reads
 * the cache only and falls back to the default plan on any failure, while updateData may reach the
 * server and only logs failures. Both paths share handleOnSuccess, which notifies the callback
 * stored by requestHeads after an install. requestHeads starts no request itself.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

import com.evtanix.android.component.selfcode.tableHead.model.BaseHead
import com.evtanix.android.component.selfcode.tableHead.model.FuyaoHead
import com.evtanix.android.component.selfcode.tableHead.model.SocketHead
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.util.Log
import org.json.JSONArray
import org.json.JSONObject
import kotlin.random.Random

private const val TAG = "SSTHDataManager"

/**
 * 解析服务端头部数据，更新选中
 */
class SSTHDataManager : SelfPCHeadManager() {

    private val repo = SelfCodeTableHeadRepo()
    /**
     * Stays null until requestHeads runs; until then heads are still installed, but nobody is
     * notified.
     */
    private var callBack: PCHeadDataCallBack? = null

    @Throws
    private fun handleOnSuccess(data: String, onFailure: (Exception) -> Unit) {
        HXLog.tableHeadLogger().i(TAG, "handleOnSuccess: ")
        try {
            HXLog.tableHeadLogger().d(TAG, "handleOnSuccess: $data")
            val jObj = JSONObject(data)
            if (jObj.getInt("status_code") != 0) {
                onFailure(Exception("status code is nonzero!"))
                return
            }
            val dataJObj = jObj.getJSONObject("data")
            val target = dataJObj.getString("used_id")
            val listArr = dataJObj.getJSONArray("list")
            // The first matching group wins; later groups with the same id are ignored because of
            // the return.
            listArr.forEach {
                if (it is JSONObject && it.getString("id") == target) {
                    val list = it.getJSONArray("ids")
                    parseHeadList(list)
                    HXLog.tableHeadLogger().i(TAG, "call Back is null: ${callBack == null}")
                    callBack?.pcHeadCallBack()
                    HXLog.tableHeadLogger().i(TAG, "handleOnSuccess: ")
                    return
                }
            }
            onFailure(Exception("can`t find target group"))

        } catch (e: Exception) {
            onFailure.invoke(e);
        }
    }

    private fun parseHeadList(ids: JSONArray) {
        val list = mutableListOf<BaseHead>()
        ids.forEach {
            if (it is JSONObject) {
                val head = parseHeadItem(it)
                head?.let { head ->
                    list.add(head)
                }
            }
        }
        // Throwing here reaches handleOnSuccess's catch, so updateCurrentHeads is never given an
        // empty list.
        if (list.size == 0) {
            throw Exception("there is no data!")
        }
        if (RepositoryInstanceHolder.isFuyaoEnabled) {
            removeDuplicateIds(list)
        }
        SelfHeadManager.instance.updateCurrentHeads(list)
    }

    /**
     * Changes Fuyao head ids in place so that none collides with a non-Fuyao head or an earlier
     * Fuyao head; list order is kept. The cast below relies on FuyaoHead being a WencaiHead.
     */
    private fun removeDuplicateIds(allHead: MutableList<BaseHead>) {
        val fuyaoList = mutableListOf<BaseHead>()
        allHead.forEach {
            if (it is FuyaoHead) {
                fuyaoList.add(it)
            }
        }
        val wencaiList = mutableListOf<BaseHead>()
        allHead.forEach {
            if (it !is FuyaoHead) {
                wencaiList.add(it)
            }
        }
        // 检查 fuyao 头部的id和其它头部的id是否有重复
        val allHeadIds = wencaiList.map { it.id }.toMutableSet()
        fuyaoList.forEach {
            val it = it as WencaiHead
            // For example, with other ids {5, 7}, a Fuyao head with id 7 gets a random Int added
            // until add succeeds, and the new id then blocks later Fuyao heads. The sum may be
            // negative and wraps on overflow.
            while (!allHeadIds.add(it.id)) {
                HXLog.tableHeadLogger().d(TAG, "any id repeat. id: ${it.id}")
                it.id += Random.nextInt()
                HXLog.tableHeadLogger().d(TAG, "any id repeat. modified id: ${it.id}")
            }
        }
    }

    /**
     * A missing required key or a non-numeric id throws, is logged and yields null, so one bad
     * entry is skipped; missing optional fields become 0 or an empty string. Unknown types are
     * dropped, and so are fuyao entries when Fuyao is disabled.
     */
    private fun parseHeadItem(it: JSONObject): BaseHead? {
        try {
            val type = it.getString("type")
            if (type == "hq") {
                val head = SocketHead()
                head.pcId = it.getString("id").toInt()
                head.width = it.optInt("width")
                return head
            }
            if (type == "iwc") {
                val head = WencaiHead()
                head.id = it.getString("id").toInt()
                head.width = it.optInt("width")
                val data = it.getJSONObject("iwc_data")
                head.setName(data.optString("name"))
                head.chunk = data.optString("chunk")
                head.chunkIndex = data.optInt("chunk_index")
                head.option = data.optInt("option")
                head.scheme = data.optString("scheme")
                head.showName = data.optString("show_name")
                head.timeStamp = data.optString("time_stamp")
                head.timeStamp = head.timeStamp ?: ""
                head.indexShowName = data.optString("index_show_name")
                head.cbas = "wencai"
                return head
            }
            if (type == "fuyao" && RepositoryInstanceHolder.isFuyaoEnabled) {
                return FuyaoHead.fromJson(it)
            }
            return null
        } catch (e: Exception) {
            uploadErrorLog("parseHeadItem", e.message + ":" + Log.getStackTraceText(e))
            return null
        }
    }

    private fun uploadErrorLog(local: String, msg: String) {
        val dObj = JSONObject()
        dObj.put("local", local)
        dObj.put("msg", msg)
        ElkLogUploadManager.logDebugJson(TAG, null, dObj)
        HXLog.tableHeadLogger().i(TAG, dObj.toString())
    }

    private fun useDefaultPlan() {
        HXLog.tableHeadLogger().i(TAG, "useDefaultPlan:")
        SelfHeadManager.instance.copyDefaultToCurrent()
    }

    //解析本地上一次缓存的表头数据
    override fun refresh() {
        // With no version and no force flag the repo reads the cache only. A missing cache and a
        // parse failure both replace the current heads with the default plan.
        HXLog.tableHeadLogger().i(TAG, "parseLastUserCache: ")
        repo.request(object : CachedReqCallback {
            override fun onFailure(e: Exception) {
                uploadErrorLog(
                    "parseLastUserCache:FAI",
                    e.message + ":" + Log.getStackTraceText(e)
                )
                useDefaultPlan();
            }

            override fun onSuccess(data: String) {
                handleOnSuccess(data) {
                    uploadErrorLog(
                        "parseLastUserCache:SUC",
                        it.message + ":" + Log.getStackTraceText(it)
                    )
                    useDefaultPlan();
                }
            }
        }, null)
    }

    override fun requestHeads(callBack: PCHeadDataCallBack?) {
        this.callBack = callBack
    }

    fun updateData(version: Int) {
        // A negative version forces a server request; otherwise the cache for that version and
        // user is tried first. Failures are only logged, and no default plan is applied.
        HXLog.tableHeadLogger().i(TAG, "updateData: $version")
        repo.request(object : CachedReqCallback {
            override fun onFailure(e: Exception) {
                uploadErrorLog(
                    "updateData:FAI",
                    e.message + ":" + Log.getStackTraceText(e)
                )
            }

            override fun onSuccess(data: String) {
                handleOnSuccess(data) {
                    uploadErrorLog(
                        "updateData:SUC",
                        it.message + ":" + Log.getStackTraceText(it)
                    )
                }
            }
        }, version, version < 0)
    }
}
