/*
 * Subscribes to short-term alert data for either the all-stock list or the self-selected-stock
 * list, and turns pushed responses into lists for a display view. sendRequest registers one of two
 * lazily created network clients with QueueManagement and sends a key/value request body. The
 * active client calls back onResultReceived, which parses the text and posts dispatchResult to
 * GlobalHandler. Results are merged with the cache named by cacheKey and trimmed against it
 * according to the view's current tab. Subclasses supply only requestKey and cacheKey.
 */
package com.evtanix.android.component.fenshitab.dxjl.request

import com.evtanix.android.component.fenshitab.dxjl.ShortTermElfUtils
import com.evtanix.android.component.fenshitab.dxjl.cache.ShortTermElfCacheManager
import com.evtanix.android.component.fenshitab.dxjl.setting.ShortTermElfManagerFactory
import com.evtanix.exception.QueueFullException
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.handicap.dxjl.model.DxjlDataResultModel
import com.evtanix.ifind.market.detail.handicap.dxjl.request.IShortTermElfShowView
import com.evtanix.ifind.market.detail.handicap.model.DxjlDataModel
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.QueueManagement

abstract class AbstractShortTermElfRequestManager : IShortTermElfDataReceive {

    /**
     * Set through setShowView; while it is null, results are still parsed but nothing is shown and
     * the tab-specific cache handling is skipped.
     */
    private var showView: IShortTermElfShowView? = null

    /**
     * 是否有已发出但尚未处理结果的请求
     */
    private var requestPending = false

    /**
     * all stock
     * currentIndex index == 0
     * self selected stock index == 1
     */
    override var currentIndex: Int = 1


    /**
     * all stock manager
     */
    private val allStockClient: ShortTermElfNetworkClient by lazy {
        // Client for bar type 0; it drops any response unless currentIndex is also 0, and the
        // client for bar type 1 works the same way.
        ShortTermElfNetworkClient(0, this)
    }


    /**
     *  Self selected stock manager
     */
    private val selfCodeListClient: ShortTermElfNetworkClient by lazy {
        ShortTermElfNetworkClient(1, this)
    }


    /**
     * 获取请求标识
     */
    abstract val requestKey: String

    /**
     * 获取缓存标识
     */
    abstract val cacheKey: String

    /**
     * 设置数据展示视图
     */
    fun setShowView(view: IShortTermElfShowView) {
        this.showView = view

    }


    fun sendRequest(currentBarIndex: Int, isRequestStop: Boolean = false) {
        // Set before sending so that a later response that parses to null is treated as the answer
        // to this request in dispatchResult, which clears the flag again.
        requestPending = true
        MarketRequest.sendBufferedRequest(
            6002,
            1003,
            acquireQueueId(currentBarIndex),
            buildRequestParams(currentBarIndex, isRequestStop)
        )
        MarketRequest.sendTypedRequestWithAck(
            6002,
            1003,
            acquireQueueId(currentBarIndex),
            buildRequestParams(currentBarIndex, isRequestStop),
            true,
            false,
            0x40000
        )
    }

    /**
     * 请求入队列
     */
    private fun acquireQueueId(currentBarIndex: Int): Int {
        // Stays -1 when the queue is full or currentBarIndex is neither 0 nor 1, and that -1 is
        // then used as the queue id for the send.
        var id = -1
        when (currentBarIndex) {
            0 -> try {
                // Registering one client and removing the other keeps only the active list's
                // client queued; for example, index 0 registers allStockClient and drops
                // selfCodeListClient.
                id =
                    QueueManagement.getInstanceId(allStockClient)
                QueueManagement.removeClient(selfCodeListClient)
            } catch (e: QueueFullException) {
                Log.printStackTrace(e)
            }

            1 -> try {
                id = QueueManagement.getInstanceId(
                    selfCodeListClient
                )
                QueueManagement.removeClient(allStockClient)
            } catch (e: QueueFullException) {
                Log.printStackTrace(e)
            }

            else -> {}
        }
        return id
    }

    /**
     * 构造请求参数
     */
    private fun buildRequestParams(currentBarIndex: Int, isRequestStop: Boolean): String {
        val paramSb = StringBuffer()

        paramSb.append("key=").append(requestKey).append(CRLF)
        // An unsubscribe body ends after the action line; for the Hk subclass it is key=dxjl_hk,
        // CRLF, action=unsubscribe, with no trailing CRLF.
        if (isRequestStop) {
            paramSb.append(ACTION_PREFIX).append("unsubscribe")
            return paramSb.toString()
        }
        // The subscribe body adds the opened data ids for cacheKey, the stock list (selfstock for
        // index 1, all for any other index) and a message cap of 5.
        paramSb.append(ACTION_PREFIX).append("subscribe").append(CRLF)
            .append("data_id_list=").append(ShortTermElfUtils.joinOpenedIds(cacheKey)).append(CRLF)
            .append("stock_list=")
            .append(if (currentBarIndex == 1) SELF_STOCK_TYPE else ALL_STOCK_TYPE)
            .append(CRLF)
            .append("max_msg_num=").append(5)
        return paramSb.toString()
    }


    private fun mergeWithCache(
        resultDataList: List<DxjlDataModel>
    ): List<DxjlDataModel> {

        // Combines the cached data, the list the view is showing and the new results for the
        // view's tab; the view values are null when no view is set.
        var mergedList = ShortTermElfCacheManager.mergeDataModels(
            ShortTermElfCacheManager.getCacheData(cacheKey),
            showView?.getShowingDataModel(),
            resultDataList, showView?.getCurrentTabIndex()
        )
        return mergedList
    }


    /**
     * 资讯数据接收
     *
     * @param resultString 返回的字符串
     */
    override fun onResultReceived(resultString: String) {
        // Parsing runs on the thread that delivered the data, and only the dispatch is posted.
        val dataResultModel = with(ShortTermElfUtils) { parseResponse(resultString) }
        GlobalHandler.post{
            dispatchResult(dataResultModel,this)
        }
    }

    private fun handleResult(resultList: List<DxjlDataModel>, result: String?) {
        var resultList = resultList
        // Any result other than the exact string success, including null, is merged with the cache
        // before display.
        if ("success" != result) {
            resultList = mergeWithCache(resultList)
        }

        showView?.let {
            // On the all-stock tab the list shown is resultList itself; the owned-stock subset
            // only feeds the cache sort, which runs after the self-stock cache is trimmed.
            if (it.getCurrentTabIndex() == 0) {
                val tmpList: List<DxjlDataModel> =
                    ShortTermElfCacheManager.filterByOwnedStocks(resultList)
                filterCacheBySelfStock()
                ShortTermElfCacheManager.sortAndLimit(
                    ShortTermElfCacheManager.getCacheData(cacheKey),
                    tmpList, 5
                )
            }
            if (it.getCurrentTabIndex() == 1) {
                // On the self-stock tab the cache is trimmed to the opened ids first, and the list
                // shown is the sorted result capped at 5.
                filterCacheBySelfStock()
                resultList = ShortTermElfCacheManager.sortAndLimit(
                    ShortTermElfCacheManager.getCacheData(cacheKey),
                    resultList, 5
                )
            }
            it.showResultWithExpandedStatus(resultList)
        }
    }


    /**
     * Keeps only the cached self-stock entries whose data ids pass the setting's filter of opened
     * ids for cacheKey, and writes that list back to the cache.
     */
    private fun filterCacheBySelfStock() {
        val selfStockList =
            ShortTermElfCacheManager.getCacheData(cacheKey).getSelfStockDataModels()
        val list =
            ShortTermElfManagerFactory.getSetting(cacheKey).openedDataIds
        val tmpList = ShortTermElfCacheManager.filterByOpenedIds(
            selfStockList,
            ShortTermElfManagerFactory.getSetting(cacheKey).filterOpenedDataIds(list)
        )
        ShortTermElfCacheManager.getCacheData(cacheKey).setSelfStockDataModels(tmpList)
    }

    fun stopRequest(currentBarIndex: Int) {
        // The unsubscribe is sent before both clients are removed, because acquireQueueId
        // registers a client to get the queue id that the send uses.
        sendRequest(currentBarIndex, true)
        QueueManagement.removeClient(allStockClient)
        QueueManagement.removeClient(selfCodeListClient)
    }


    companion object {
        private const val CRLF = "\r\n"

        private const val ALL_STOCK_TYPE = "all"

        private const val SELF_STOCK_TYPE = "selfstock"

        private const val ACTION_PREFIX = "action="

        /**
         * 在主线程分发解析结果；无数据时按当前tab处理缓存并刷新界面
         */
        private fun dispatchResult(
            dataResultModel: DxjlDataResultModel?,
            manager: AbstractShortTermElfRequestManager
        ) {
            if (dataResultModel != null) {
                val dataModels = dataResultModel.getDataModels()
                // A non-null model with a null or empty list leaves the screen unchanged; only the
                // pending flag is reset below.
                if (dataModels != null && dataModels.size > 0) {
                    manager.handleResult(dataModels, dataResultModel.getResult())
                }
            } else {
                // A null parse result reaches the view only while a request is pending, so
                // repeated empty pushes after the first one are ignored.
                if(manager.requestPending){

                    var tempList: MutableList<DxjlDataModel> = mutableListOf()


                    val cacheData = ShortTermElfCacheManager.getCacheData(manager.cacheKey)
                    // On the self-stock tab the view gets the self-stock cache after it is trimmed
                    // to the opened ids and sorted with no new data, capped at 5.
                    if (manager.showView != null
                        && (manager.showView?.getCurrentTabIndex()
                            ?: 0) == 1
                    ) {
                        manager.filterCacheBySelfStock()
                        ShortTermElfCacheManager.sortAndLimit(
                            cacheData,
                            null,
                            5
                        )
                        tempList = cacheData.getSelfStockDataModels()
                    } else if (manager.showView != null  && (manager.showView?.getCurrentTabIndex()
                            ?: 0) == 0
                    ) {
                        // On the all-stock tab both cached lists are cleared and the view gets the
                        // empty tempList.
                        cacheData.setAllStockDataModels(null)
                        cacheData.setSelfStockDataModels(null)
                    }
                    manager.showView?.showResultDataModel(tempList)
                }

            }
            // Reset on every dispatch, whether or not anything was shown.
            manager.requestPending = false
        }
    }
}
