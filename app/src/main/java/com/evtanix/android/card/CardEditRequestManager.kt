/*
 * Fetches a user's page card layouts from the server, reconciles them with locally stored copies,
 * and pushes changed layouts back. downloadPageCards posts the user id with an MD5 key and, when
 * subCode is "0", passes the map of page keys to card data to applyCards. applyCards first lets
 * mergeToolCards fill a firstPageMarket entry that has no valid timestamp from the specialTools
 * entry, then stores each non-empty entry through saveCardData. The upload result decides whether
 * a pending local record is kept or cleared. All access goes through one lazily built singleton.
 */
package com.evtanix.android.card

import com.evtanix.android.component.firstpage.FirstPageToolManager
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.MD5Util
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Types
import kotlin.LazyThreadSafetyMode

class CardEditRequestManager {
    /**
     * Shared by every downloadPageCards call: the first call creates it, and later calls stop its
     * in-flight request and reuse it, so only the newest download reports a result.
     */
    var request: GsonBaseRequestImp? = null

    companion object {
        const val downloadUrlKey = "down_page_cards_url"
        const val uploadUrlKey = "upload_page_cards_url"
        const val offlineTradeName = "mnjy"

        /**
         * Created on first access under a lock, so every caller gets the same manager and the same
         * request field.
         */
        val instance: CardEditRequestManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CardEditRequestManager() }
    }

    private fun saveCardData(key: String, userId: String, value: GlobalCardModel.Data, isChangeAccount: Boolean) {
        val localManager = CardEditLocalManager.instance
        val appContext = MiddlewareProxy.getAppContext()
        // With no stored copy the server data is saved as is; otherwise it is saved only when its
        // edit flag is "0" or its getNonTimeStamp value is >= that of the stored model, so an
        // older server copy does not replace a newer local one.
        if (!localManager.hasSavedData(appContext, key, userId)) {
            GlobalCardManager.instance.saveCard(appContext, key, userId, value, false, true, isChangeAccount)
        } else {
            val localManager1 = CardEditLocalManager.instance
            val appContext1 = MiddlewareProxy.getAppContext()
            val oldValue = localManager1.getSavedModel(appContext1, key, userId)
            //判断是否编辑过
            if (value.edit == "0" || value.getNonTimeStamp() >= oldValue.getNonTimeStamp()) {
                val appContext2 = MiddlewareProxy.getAppContext()
                GlobalCardManager.instance.saveCard(appContext2, key, userId, value, false, true, isChangeAccount)
            }
        }
    }

    private fun applyCards(response: GlobalCardModel?, userId: String, isChangeAccount: Boolean) {
        // A null response or null data returns without touching local storage; the cast treats
        // data as a map from page key to card data.
        val results = (response?.data as Map<String, GlobalCardModel.Data>?) ?: return
        // Must run before the loop: mergeToolCards can change the firstPageMarket object inside
        // this same map, and the loop then saves that changed object.
        syncToolData(results)
        for ((key, value) in results) {
            // Entries whose showCardIds is null or empty are skipped and leave any stored copy
            // alone.
            if (value?.showCardIds?.isNotEmpty() == true) {
                saveCardData(key, userId, value, isChangeAccount)
            }
        }
    }

    private fun joinCardIds(source: GlobalCardModel.Data): String {
        // For ids ["a", "b"] this gives "a,b"; null ids give an empty string.
        return source.showCardIds?.joinToString(",") ?: ""
    }

    private fun hasValidTimeStamp(card: GlobalCardModel.Data?): Boolean {
        // True only for a numeric timestamp above zero: "123" passes, while "0" and "abc" fail.
        return StringUtils.isNumeric(card?.getNonTimeStamp()) && card!!.getNonTimeStamp().toLong() > 0
    }

    private fun reportRequestResult(success: Boolean) {
        FirstPageToolManager.onRequestFinished(success, "card_request_key")
    }

    private fun syncToolData(cardMap: Map<String, GlobalCardModel.Data>) {
        val firstPageMarketCard = cardMap["firstPageMarket"]
        val specialToolsCard = cardMap["specialTools"]
        mergeToolCards(specialToolsCard, firstPageMarketCard, refreshData = false)  // 在 applyCards 中 refreshData=false
    }

    fun mergeToolCards(oldToolData: GlobalCardModel.Data?, storeToolData: GlobalCardModel.Data?, refreshData: Boolean) {
        // Does nothing unless the source card has ids and a target card exists.
        if (oldToolData == null || oldToolData.showCardIds.isNullOrEmpty() || storeToolData == null) return
        val firstValid = hasValidTimeStamp(storeToolData)
        val secondValid = hasValidTimeStamp(oldToolData)
        // Acts only when the target has no valid timestamp and the source does, so a target that
        // already carries a valid timestamp is never overwritten.
        if (!firstValid && secondValid) {
            val inputIds = oldToolData.showCardIds!!
            val validIds = filterCardIds(inputIds)
            // Applies the change only when filtering leaves ids and they differ from the current
            // ones, so an unchanged list causes no upload.
            if (validIds.isNotEmpty() && validIds != storeToolData.showCardIds) {
                storeToolData.showCardIds = validIds
                // Stamping with server time makes the target valid, so later calls with the same
                // data skip this branch.
                storeToolData.timeStamp = ServerTimeProvider.getCurrentTimeMillis().toString()
                val userId = MiddlewareProxy.getUserId()
                uploadConfig("firstPageMarket", userId, storeToolData)
                // When called from syncToolData this is false, because applyCards saves the
                // changed object itself.
                if (refreshData) {
                    GlobalCardManager.instance.putCardModel(storeToolData, "firstPageMarket")
                    val appContext = MiddlewareProxy.getAppContext()
                    CardEditLocalManager.instance.saveModel(appContext, "firstPageMarket", userId, storeToolData)
                }
            }
        }
    }
    
    // firstPageMarket 没有有效时间戳时返回 true
    fun isFirstPageMarketStale(): Boolean {
        val firstPageMarket = GlobalCardManager.instance.getCardModel("firstPageMarket")
        return !hasValidTimeStamp(firstPageMarket)
    }

    fun downloadPageCards(userId: String, isChangeAccount: Boolean) {
        // Reads the field once so the null check and stopRequest act on the same instance.
        val activeRequest = request
        if (activeRequest == null) {
            request = GsonBaseRequestImp(downloadUrlKey, GlobalCardModel::class.java)
        } else {
            activeRequest.stopRequest()
        }
        val requestModel = HttpRequestModel()
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl(downloadUrlKey)
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        val params = mutableMapOf<String, String>()
        params["userid"] = userId
        val uploadKey = MD5Util.getMD5String("ifind$userId")
        params["uploadkey"] = uploadKey
        requestModel.postParams = params
        requestModel.timeout = 5000
        request?.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<GlobalCardModel> {
            override fun onParseFinish(data: GlobalCardModel?) {
                // Only subCode "0" applies cards; any other code, a null result or onFailed
                // reports failure, so each request reports exactly once.
                if (data?.subCode == "0") {
                    applyCards(data, userId, isChangeAccount)
                    reportRequestResult(success = true)
                } else {
                    reportRequestResult(success = false)
                }
            }

            override fun onFailed(canToast: Boolean) {
                reportRequestResult(success = false)
            }
        })
    }

    fun filterCardIds(ids: ArrayList<String>): ArrayList<String> {
        val filteredIds = ArrayList<String>()
        // Returns an empty list when there are no ids or no feed nodes to match against.
        if (ids.isEmpty()) return filteredIds
        
        val currentNodes = FirstpageFeedNodeManager.getInstance().getAppInfoNodes()
        if (currentNodes.isEmpty()) {
            return filteredIds
        }

        for (id in ids) {
            var moduleName = id
            
            // 针对模拟交易的特殊处理：iPad 上跳过，否则改用模拟交易
            if ("jy" == moduleName && !WeituoOfflineManager.instance.shouldShowOfflineTip!!) {
                if (AppProvider.isIpad(MiddlewareProxy.getAppContext())) {
                    continue
                }
                moduleName = offlineTradeName
            }

            // For id "abc" this is "^name=abc", and any node whose jumpurl contains that text
            // counts as a match.
            val moduleNameTip = "^name=$moduleName"
            // 在当前节点列表中查找
            currentNodes.forEach { node ->
                val jumpUrl = node.jumpurl
                if (jumpUrl != null && jumpUrl.contains(moduleNameTip)) {
                    val tid = node.getId()
                    if (tid != null) {
                        filteredIds.add(tid)
                    }
                }
            }
        }
        return filteredIds
    }

    fun uploadConfig(pageKey: String, userId: String, model: GlobalCardModel.Data?) {
        if (model == null) return
        val type = Types.newParameterizedType(NewBaseResponseModel::class.java, String::class.java)
        // A new request is built for each upload, so uploads are never stopped by later downloads
        // or uploads.
        val request = GsonBaseRequestImp(uploadUrlKey, type)
        val requestModel = HttpRequestModel()
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl(uploadUrlKey)
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        val params = mutableMapOf<String, String>()
        val modules = joinCardIds(model)
        params["function"] = pageKey
        params["modules"] = modules
        params["timestamp"] = model.getNonTimeStamp()
        // The key is built from the page key and the joined ids, so it changes whenever the id
        // list changes.
        val uploadKey = MD5Util.getMD5String("ifind$pageKey$modules")
        params["uploadkey"] = uploadKey
        requestModel.postParams = params
        requestModel.timeout = 5000
        request.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<String>> {
            override fun onParseFinish(data: NewBaseResponseModel<String>?) {
                if (data != null) {
                    if (data.subCode != "0") {
                        // A non-zero subCode, a null result or a failed request all keep the model
                        // as a local record; only subCode "0" clears it.
                        CardEditLocalManager.instance.saveModelRecord(MiddlewareProxy.getAppContext(), pageKey, userId, model, true)
                    } else {
                        CardEditLocalManager.instance.clearSaved(MiddlewareProxy.getAppContext(), pageKey, userId)
                    }
                } else {
                    CardEditLocalManager.instance.saveModelRecord(MiddlewareProxy.getAppContext(), pageKey, userId, model, true)
                }
            }

            override fun onFailed(canToast: Boolean) {
                CardEditLocalManager.instance.saveModelRecord(MiddlewareProxy.getAppContext(), pageKey, userId, model, true)
            }
        })
    }
}
