/*
 * Fetches the data of one F9 page, either over HTTP or from a cached local JSON file, and reports
 * the outcome through an F9SinglePageRequestCallBack. Each path creates a fresh
 * F9SinglePageRequest, binds the page's F9SecondLevelDataModule to it and sets its request id
 * before use, because parsing reads the bound module. The result code of the parsed
 * F9RequestDataModule picks the callback: "0" means success, "10" means empty, and any other code
 * means failure. The companion holds one shared instance, which getInstance creates lazily.
 */
package com.evtanix.ifind.market.detail.template.f9.request

import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.template.f9.callback.F9SinglePageRequestCallBack
import com.evtanix.ifind.market.detail.template.f9.module.F9RequestDataModule
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.request.BaseRequest
import com.evtanix.request.model.HttpRequestModel

class F9RequestManager {
    /**
     * Replaced on every call, so it refers only to the most recent request.
     */
    var singlePageRequest: F9SinglePageRequest? = null

    companion object {
        /**
         * After setCurrentInstance(null), the next getInstance call creates a new manager.
         */
        private var currentInstance: F9RequestManager? = null


        /**
         * 获取当前F9RequestManager
         *
         * @return currentInstance
         */
        fun getCurrentInstance(): F9RequestManager? {
            return currentInstance
        }

        /**
         * 设置当前F9RequestManager
         * @param requestManager 传入的F9RequestManager
         */
        fun setCurrentInstance(requestManager: F9RequestManager?) {
            currentInstance = requestManager
        }

        /**
         * get instance, creating it on first use
         *
         * @return F9RequestManager
         */
        fun getInstance(): F9RequestManager {
            if (getCurrentInstance() == null) {
                setCurrentInstance(F9RequestManager())
            }
            // The value was set just above when it was null, so the non-null assertion holds
            // unless another caller clears it in between.
            return getCurrentInstance()!!
        }
    }

    /**
     * Requests the data of a single F9 page from the network.
     *
     * @param stockInfo stockInfo
     * @param singlePageConfig singlePageConfig
     * @param singlePageRequestCallBack singlePageRequestCallBack
     */
    fun requestSinglePageData(
        stockInfo: EQBasicStockInfo?,
        singlePageConfig: F9SecondLevelDataModule,
        singlePageRequestCallBack: F9SinglePageRequestCallBack?
    ) {
        val url = MarketUtil.getUrlByKey(singlePageConfig.requestUrlKey)
        // Starts as an empty HashMap and is used only when the page config supplies no parameters.
        var postParams: MutableMap<String, String> = HashMap()
        if (singlePageConfig.requestParams.size > 0) {
            postParams = singlePageConfig.requestParams
        }
        // Without a hexin code nothing is sent and no callback runs at all.
        if (stockInfo != null && stockInfo.getmHexinCode() != null) {
            postParams["thsCode"] = stockInfo.getmHexinCode()
            singlePageRequest = F9SinglePageRequest()
            singlePageRequest?.bindSecondLevelDataModule(singlePageConfig)
            val requestUrlKey = singlePageConfig.requestUrlKey
            if (requestUrlKey != null) {
                singlePageRequest?.setRequestId(requestUrlKey)
            }
            val model = HttpRequestModel()
            model.urlStr = url
            model.postParams = postParams
            // Cast to a nullable String, so a missing result leaves the cookie null.
            val cookie = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String?
            model.cookie = cookie
            // 1000 * 8 gives 8000.
            model.timeout = 1000 * 8
            singlePageRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<F9RequestDataModule?> {
                override fun onParseFinish(data: F9RequestDataModule?) {
                    // A null parse result ends silently, without any callback.
                    if (data == null) {
                        return
                    }
                    if ("0" == data.result) {
                        singlePageRequestCallBack?.requestSuccessCallBack(data)
                    } else if ("10" == data.result) {
                        singlePageRequestCallBack?.requestEmptyCallBack()
                    } else {
                        singlePageRequestCallBack?.requestFailCallBack(data.errorMessage, data.result)
                    }
                }

                // Network failure uses the no-argument fail callback and ignores canToast.
                override fun onFailed(canToast: Boolean) {
                    singlePageRequestCallBack?.requestFailCallBack()
                }
            })
        }
    }

    /**
     * Loads a single page from the cached local file when fileName is a .json file,
     * otherwise requests it from the network.
     * @param stockInfo  stockInfo
     * @param singlePageConfig  singlePageConfig
     * @param singlePageRequestCallBack  singlePageRequestCallBack
     * @param fileName  fileName
     */
    fun requestSinglePageDataWithFile(
        stockInfo: EQBasicStockInfo?,
        singlePageConfig: F9SecondLevelDataModule,
        singlePageRequestCallBack: F9SinglePageRequestCallBack?,
        fileName: String?
    ) {
        // fileName must be non-null or the assertion throws; the suffix check ignores case, so
        // "page.JSON" also takes the file path.
        if (!fileName!!.endsWith(".json", true)) {
            requestSinglePageData(stockInfo, singlePageConfig, singlePageRequestCallBack)
        } else {
            // Same setup as the network path; stockInfo is not used when reading from the file.
            singlePageRequest = F9SinglePageRequest()
            singlePageRequest?.bindSecondLevelDataModule(singlePageConfig)
            val requestUrlKey = singlePageConfig.requestUrlKey
            if (requestUrlKey != null) {
                singlePageRequest?.setRequestId(requestUrlKey)
            }

            // The file is looked up under the "f9/" folder of FileUpdateCtrl's file cache.
            val filepath = FileUpdateCtrl.getInstance().getFileCache("f9/$fileName")
            val json: String = FileUtil.readStreamAsString(filepath)
            // parseJson depends on the module bound at the step above; without it the parsed data
            // map stays empty.
            val model = singlePageRequest?.parseJson(json)
            if (model != null) {
                // The local path treats "0" as success and "10" as no data, as the network path does.
                if ("0".equals(model.result)) {
                    singlePageRequestCallBack?.requestSuccessCallBack(model)
                } else if ("10".equals(model.result)) {
                    singlePageRequestCallBack?.requestEmptyCallBack()
                } else {
                    singlePageRequestCallBack?.requestFailCallBack(model.errorMessage, model.result)
                }
            }
        }
    }

}
