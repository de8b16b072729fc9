/*
 * Holds the text and type of a fund search and fetches matching funds from the server with a POST
 * request. A caller sets queryText and calls setType, then calls request(). request() reuses one
 * GsonBaseRequestImp and calls stopRequest on it before each new start. The parse callback writes
 * searchResults in one of three ways: a copied list when items arrive, an empty list when the
 * request succeeds with no items, and null when the request fails. Observers can therefore tell
 * "no matches" apart from an error.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundSearchModel
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 基金检索 - 搜索 ViewModel
 */
class FundSearchViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * The setter replaces the LiveData object itself, not its value, so observers attached to the
     * old object would not see values posted later. When the PatchProxy result is supported, the
     * setter returns without storing.
     */
    var queryText: MutableLiveData<String> = MutableLiveData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 73420,
                    arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * Holds null after any failure and an empty list after a successful search with no items, as
     * decided in onParseFinish below.
     */
    var searchResults: MutableLiveData<ArrayList<FundSearchModel.Data>> = MutableLiveData()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 73421,
                    arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Sent as the "type" POST parameter; a null value is sent as the string "null" because of
     * toString().
     */
    private var type: String? = null
    /**
     * Created on the first request() call and reused by later calls; it stays null until then.
     */
    private var request: GsonBaseRequestImp? = null

    fun setType(type: String?) {
        this.type = type
    }

    /**
     * 取消搜索请求
     */
    fun cancelRequest() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 73423,
                emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Does nothing before the first request(), since request is still null.
        request?.stopRequest()
    }

    override fun request() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 73422,
                emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The first call builds the request object; later calls stop the previous call on the same
        // object before reusing it.
        if (request == null) {
            // The same key names the request here and is resolved to a server URL on the next
            // lines.
            request = GsonBaseRequestImp("fund_retrieval_search_url", FundSearchModel::class.java)
        } else {
            request!!.stopRequest()
        }
        val model = HttpRequestModel()
        model.urlStr = AppProvider.getServer("fund_retrieval_search_url")
        model.cookie = AppProvider.getCookie()
        model.timeout = 5000
        val params = HashMap<String, String>()
        // An unset query value also becomes the string "null".
        params["query"] = queryText.value.toString()
        params["type"] = type.toString()
        model.postParams = params

        request?.startRequest(model, object : BaseRequest.IOnParseFinishListener<FundSearchModel> {
            override fun onParseFinish(data: FundSearchModel?) {
                if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 73424,
                        arrayOf<Class<*>>(FundSearchModel::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Example: a successful response with 2 items gives a 2-element list, while a
                // successful response with null or empty data gives an empty list. A null model or
                // an unsuccessful response falls to null.
                if (data != null && data.requestSuccess() && data.data != null && data.data!!.isNotEmpty()) {
                    // Copies into a new ArrayList, so the posted list is separate from the parsed
                    // model's collection.
                    searchResults.value = ArrayList(data.data!!)
                } else if (data != null && data.requestSuccess()) {
                    searchResults.value = ArrayList()
                } else {
                    searchResults.value = null
                }
            }

            // A failure clears results the same way an unsuccessful parse does; canToast is not
            // used here.
            override fun onFailed(canToast: Boolean) {
                // The Boolean is passed to PatchProxy as a byte, 1 for true and 0 for false.
                if (PatchProxy.proxy(arrayOf<Any>(if (canToast) 1.toByte() else 0.toByte()), this,
                        changeQuickRedirect, false, 73425,
                        arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                    return
                }
                searchResults.value = null
            }
        })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
