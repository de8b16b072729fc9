/*
 * Keeps one shared set of draggable page-queue nodes, split into a common list and a not-common
 * list and indexed by uuid, and fetches the all-day news tag list. loadConfig fills the nodes from
 * the cached config file, or from the bundled node config when the cache is empty. requestConfig
 * fetches a fresh copy from the server, writes it to the cache and replaces the lists. All parsing
 * goes through ZixunConfigRequestManager.parseConfig, so server text and cached text produce the
 * same model. Callers reach the object through the companion's lazily created instance.
 */
package com.evtanix.common.component.dragableEditView.pagequeue.zixun

import android.content.Context
import android.text.TextUtils
import com.evtanix.android.component.newfirstpage.listener.IAllDayNewsTagListener
import com.evtanix.android.component.newfirstpage.model.AllDayNewsTagResponseModel
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel

class ZixunConfigManager {
     private val configUrl = "zixun_config_url"
     private val newsTagUrl = "news_live_tag_url"
     private val newsTagRequestId = "news_live_tag_request"
     private val configFilePath = "/zixun/zixunConfig.json"
     private val nodeConfigPath = "pagequeue/zixun_node_config.json"
     private  var context: Context = HXCommonContext.getApplicationContext()
     var commonNodes = ArrayList<DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel>()
     var notCommonNodes = ArrayList<DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel>()
     /**
      * Only updateNodeCaches adds entries here, and only loadConfig clears it before reloading.
      */
     var nodesByUuid: HashMap<String, DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel> = LinkedHashMap()
     /**
      * Filled only by callers through putNodeByPageId; loading or requesting config never touches
      * it.
      */
     private  val nodesByPageId = HashMap<Int, DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel>()
     private  var requestManager = ZixunConfigRequestManager()
     private  var newsTagRequest: GsonBaseRequestImp? = null
     private  val tagBeans: MutableList<AllDayNewsTagResponseModel.TagBean> = ArrayList()

    // Writes the fetched config to the cache file on a worker thread when it differs from the cached copy
    private fun saveConfigAsync(data: DraggablePageQueueConfigModel) {
        // An empty response never overwrites the cache, and comparing with the cached text first
        // skips a disk write when nothing changed.
        if (!TextUtils.isEmpty(data.content)) {
            HexinThreadPool.execute {
                val json = FileUtils.readCacheString(configFilePath, context)
                if (data.content != json) {
                    FileUtils.writeCacheString(context, configFilePath, data.content)
                }
            }
        }
    }

    /**
     * A null model leaves every cache as it was. If a uuid appears in both lists, the not-common
     * node wins because it is put second. Uuids missing from the new data stay in nodesByUuid
     * unless the caller clears it first, as loadConfig does.
     */
    private fun updateNodeCaches(data: DraggablePageQueueConfigModel?) {
        if (data != null) {
            commonNodes.clear()
            commonNodes.addAll(data.commonArray)
            notCommonNodes.clear()
            notCommonNodes.addAll(data.notCommonArray)
            for (node in commonNodes) {
                if (node?.uuid != null) {
                    nodesByUuid.put(node.uuid.toString(), node)
                }
            }
            for (node in notCommonNodes) {
                if (node?.uuid != null) {
                    nodesByUuid.put(node.uuid.toString(), node)
                }
            }
        }
    }

    fun putNodeByPageId(pageId: Int, nodeModel: DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel) {
        nodesByPageId.put(pageId, nodeModel)
    }

    /**
     * The lookup scans both lists rather than the map. If the loaded config has no node with a
     * uuid, the map stays empty, so every call reads the config again.
     */
    fun containsNodeUuid(uuid: Int): Boolean {
        if (nodesByUuid.isEmpty()) {
            loadConfig()
        }
        for (node in commonNodes) {
            if (node != null && node.uuid != null && node.uuid == uuid) {
                return true
            }
        }
        for (node in notCommonNodes) {
            if (node != null && node.uuid != null && node.uuid == uuid) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the live list itself, whose contents each successful tag request replaces.
     */
    fun getTagBeans(): MutableList<AllDayNewsTagResponseModel.TagBean> {
        return tagBeans
    }

    fun loadConfig() {
        var json = FileUtils.readCacheString(configFilePath, context)
        // If the cache file is empty, the bundled node config is read instead. If both are empty,
        // the existing caches stay untouched.
        if (TextUtils.isEmpty(json)) {
            val inputStream = FileUpdateCtrl.getInstance().getFileStreamInternal(nodeConfigPath, true, true)
            if (inputStream != null) {
                json = FileUtil.readStreamAsString(inputStream)
            }
        }
        if (!TextUtils.isEmpty(json)) {
            nodesByUuid.clear()
            updateNodeCaches(requestManager.parseConfig(json))
        }
    }

    fun getNodeByPageId(pageId: Int): DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel? {
        return if (nodesByPageId.containsKey(pageId)) nodesByPageId[pageId] else null
    }

    fun requestConfig() {
        val requestModel = HttpRequestModel()
        requestModel.setUrlStr(MiddlewareProxy.resolveServerUrl(configUrl))
        // The cookie comes from the ifind module's result for ModuleEvent(17).
        requestModel.setCookie(HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String?)
        requestModel.setTimeout(8000)
        requestManager.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<DraggablePageQueueConfigModel> {
            override fun onParseFinish(data: DraggablePageQueueConfigModel?) {
                // The cache is written before the lists are replaced. Failures are ignored, so the
                // previously loaded nodes stay in use.
                if (data != null) {
                    saveConfigAsync(data)
                    updateNodeCaches(data)
                }
            }

            override fun onFailed(canToast: Boolean) {}
        })
    }

    fun requestAllDayNewsTags(listener: IAllDayNewsTagListener?) {
        // One request object is reused, and any request still running is stopped before the new
        // one starts.
        if (newsTagRequest == null) {
            newsTagRequest = GsonBaseRequestImp(newsTagRequestId, AllDayNewsTagResponseModel::class.java)
        } else {
            newsTagRequest?.stopRequest()
        }
        val requestModel = HttpRequestModel()
        requestModel.setUrlStr(MiddlewareProxy.resolveServerUrl(newsTagUrl))
        requestModel.setCookie(HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String?)
        requestModel.setTimeout(8000)
        newsTagRequest?.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<AllDayNewsTagResponseModel> {
            override fun onParseFinish(data: AllDayNewsTagResponseModel?) {
                // The listener gets the shared tagBeans list only when code is 1. If code is 1 but
                // data is null, the list is cleared and passed on empty. Any other code passes
                // null.
                if (data != null && data.code == 1) {
                    tagBeans.clear()
                    if (data.data != null) {
                        tagBeans.addAll(data.data!!)
                    }
                    if (listener != null) {
                        listener.onRequestTagFinish(tagBeans)
                    }
                } else if (listener != null) {
                    listener.onRequestTagFinish(null)
                }
            }

            override fun onFailed(canToast: Boolean) {
                if (listener != null) {
                    listener.onRequestTagFinish(null)
                }
            }
        })
    }

    companion object {
     var orNull: ZixunConfigManager? = null
     private  val lock = Any()

        val instance: ZixunConfigManager
            get() {
                // Double-checked locking means only the first callers take the lock. Later reads
                // return the stored object directly.
                if (orNull == null) {
                    synchronized(lock) {
                        if (orNull == null) {
                            orNull = ZixunConfigManager()
                        }
                    }
                }
                val zixunConfigManager = orNull!!
                return zixunConfigManager
            }
    }
}
