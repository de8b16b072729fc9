/*
 * Loads a stock's financial summary and its information digest over HTTP and hands the parsed
 * results to the bound layout and to each column's control. request() stores the stock, clears the
 * cached response and starts the summary call, then always starts the digest call through
 * requestYlyc(). A successful summary is split by dispatchData into one FinancialSummaryColumnBean
 * per configured column. The digest result goes to onCustomDataReceiveListener, and its retry or
 * no-data states are shown only while no summary response is cached. bind() must run first, or
 * every layout update is silently dropped by the null-safe calls.
 */
package com.evtanix.ifind.market.detail.financial.summary.control

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnBean
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryIndexDataBean
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryResponseModel
import com.evtanix.ifind.market.detail.financial.summary.view.IFinancialSummaryLayout
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

/**
 * The single shared instance in Holder keeps the bound Context for the life of the process, which
 * is why the leak lint warning is suppressed.
 */
@SuppressLint("StaticFieldLeak")
class FinancialSummaryRequestManager {

    /**
     * Written by request() and read by requestYlyc() for its post parameters, so calling
     * requestYlyc() on its own sends empty codes until request() has run.
     */
    var stockInfo :EQBasicStockInfo? =null

    // 财务摘要请求
    private var baseRequestImp: GsonBaseRequestImp? = null

    // 资讯摘要请求
    private var ylycRequestImp: GsonBaseRequestImp? = null

    private var context: Context? = null
    private var iFinancialSummaryLayout: IFinancialSummaryLayout? = null

    @SuppressLint("StaticFieldLeak")
    object Holder {
        val INSTANCE = FinancialSummaryRequestManager()
    }

    /**
     * Non-null only after a summary response with errno "0"; the digest callbacks use it to avoid
     * replacing loaded content with a retry or no-data state.
     */
    private var responseModel: FinancialSummaryResponseModel? = null

    /**
     * Receives the digest result only when it is a non-empty list.
     */
    var onCustomDataReceiveListener:OnCustomDataReceiveListener? = null

    companion object {
        fun getInstance(): FinancialSummaryRequestManager =
                Holder.INSTANCE
    }

    fun bind(context: Context, iFinancialSummaryLayout: IFinancialSummaryLayout) {
        this?.context = context
        this.iFinancialSummaryLayout = iFinancialSummaryLayout
    }

    fun dispatchData(data: MutableMap<String, Any?>?) {
        // A "data" entry that is a list is treated as nothing to show, and no column control is
        // notified.
        if (data == null || data["data"] is List<*>) {
            return
        }
        val mapType: ParameterizedType = Types.newParameterizedType(MutableMap::class.java, String::class.java, FinancialSummaryIndexDataBean::class.java)
        val mapType1: ParameterizedType = Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)
        // The untyped "data" entry is serialised back to JSON and parsed again as a map from index
        // key to FinancialSummaryIndexDataBean, so every column can look its indexes up by key.
        val dataTitleType: String = GsonUtil.toJsonType(data["data"], mapType1)
        if (TextUtils.isEmpty(dataTitleType)) {
            return
        }
        val dataMap: MutableMap<String, FinancialSummaryIndexDataBean> = GsonUtil.fromJsonType<MutableMap<String, FinancialSummaryIndexDataBean>>(dataTitleType, mapType) ?: return
        // With "data" removed, the remaining entries are the per-column objects found below by
        // each column's dataKey.
        data?.remove("data")
        iFinancialSummaryLayout?.getColumns()?.let { list ->
            list.forEach { financialSummaryColumnConfigModel ->
                val mapType2: ParameterizedType = Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)
                // Each column's own entry goes through the same JSON round trip to become a
                // FinancialSummaryColumnBean.
                val gsonType: String = GsonUtil.toJsonType(data[financialSummaryColumnConfigModel.dataKey], mapType2)
                val columnBean: FinancialSummaryColumnBean? = GsonUtil.fromJsonClass(gsonType, FinancialSummaryColumnBean::class.java)
                columnBean?.let { bean ->
                    bean.dataList = mutableListOf()
                    // Index keys missing from dataMap are skipped. A bean with no type takes the
                    // column's type: with index [{key:"a", type:2}] and dataMap["a"].type null,
                    // the bean gets type 2 and is appended. dataMap beans are shared objects, so
                    // the first column to fill a type fixes it for the rest.
                    bean.index?.forEach { fsIndexBean ->
                        dataMap[fsIndexBean.key]?.let { indexDataBean ->
                            if (indexDataBean?.type == null) {
                                indexDataBean?.type = fsIndexBean.type
                            }
                            bean.dataList?.add(indexDataBean)
                        }
                    }
                }
                // The control is called even when parsing failed, so dataReceive must accept null.
                financialSummaryColumnConfigModel?.control?.dataReceive(columnBean)
            }
        }
    }

    /**
     * 请求资讯摘要
     */
    fun requestYlyc(){
        // One request object is reused, and any call still running is stopped so only the newest
        // response reaches the callback.
        if (ylycRequestImp == null) {
            ylycRequestImp = GsonBaseRequestImp("ifind_information_digest_url", Any::class.java)
        } else {
            ylycRequestImp?.stopRequest()
        }
        val httpRequestModel = HttpRequestModel()
        // The endpoint URL comes from the module manager under this key, and the cookie comes from
        // the "ifind" module.
        val url: String? = HxModuleManager.getInstance().getResult("market",
                ModuleEvent(3, "ifind_information_digest_url")) as String?
        httpRequestModel.urlStr = url
        httpRequestModel.cookie = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String?
        val postParams: MutableMap<String, String> = mutableMapOf<String,String>()
        postParams.put("label","financial")
        postParams.put("category","sh")
        postParams.put("thscode",stockInfo?.mStockCode?:"")
        postParams.put("mhexincode",stockInfo?.mHexinCode?:"")
        httpRequestModel.postParams = postParams
        httpRequestModel.timeout = 8000
        // A null result shows retry, a non-empty list goes to the listener, and anything else
        // shows no data; each state is shown only while responseModel is null.
        ylycRequestImp?.startRequest(httpRequestModel,object : BaseRequest.IOnParseFinishListener<Any>{
            override fun onParseFinish(data: Any?) {
                if(data==null){
                    if (responseModel == null) iFinancialSummaryLayout?.showRetry()
                }else{
                    if(data is List<*>&&data.size>0){
                        onCustomDataReceiveListener?.dataReceive(data!!)
                    }else{
                        if (responseModel == null) iFinancialSummaryLayout?.showNoData()
                    }
                }
            }

            override fun onFailed(canToast: Boolean) {
                if (responseModel == null) iFinancialSummaryLayout?.showRetry()
            }

        },null)
    }

    /**
     * 发起网路请求
     */
    fun request(stockInfo:EQBasicStockInfo?) {
        this.stockInfo=stockInfo
        // Cleared first so that digest callbacks from this round treat the summary as not yet
        // loaded.
        responseModel = null
        if (baseRequestImp == null) {
            baseRequestImp = GsonBaseRequestImp("financial_summary_list", FinancialSummaryResponseModel::class.java)
        } else {
            baseRequestImp?.stopRequest()
        }
        val httpRequestModel = HttpRequestModel()
        val url: String? = HxModuleManager.getInstance().getResult("market",
                ModuleEvent(3, "financial_summary_list")) as String?
        httpRequestModel.urlStr = url
        httpRequestModel.cookie = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String?
        val postParams: MutableMap<String, String> = mutableMapOf<String,String>()
        // The "thscode" parameter is filled from mHexinCode here, while requestYlyc fills it from
        // mStockCode.
        postParams.put("thscode",stockInfo?.mHexinCode?:"")
        httpRequestModel.postParams = postParams
        httpRequestModel.timeout = 8000
        baseRequestImp?.startRequest(httpRequestModel,object : BaseRequest.IOnParseFinishListener<FinancialSummaryResponseModel>{
            override fun onParseFinish(data: FinancialSummaryResponseModel?) {
                if(data==null){
                    iFinancialSummaryLayout?.showRetry()
                }else if(data!!.errno.equals("0")){
                    responseModel=data
                    dispatchData(data!!.data as MutableMap<String, Any?>?)
                    iFinancialSummaryLayout?.showContent()
                }else{
                    iFinancialSummaryLayout?.showNoData()
                }
            }

            override fun onFailed(canToast: Boolean) {
                iFinancialSummaryLayout?.showRetry()
            }

        },null)
        // 同时请求资讯摘要
        requestYlyc()
    }

    /**
     * Implemented by the screen that displays the digest list.
     */
    interface OnCustomDataReceiveListener{
        fun dataReceive(dataList:Any)
    }
}
