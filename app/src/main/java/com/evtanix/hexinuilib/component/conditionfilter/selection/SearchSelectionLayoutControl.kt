/*
 * Adds server-side search to a selection list. When the search text is non-empty, it stops any
 * running request and sends the encoded text to the model's search URL. The parsed reply comes
 * back to onParseFinish, which replaces the adapter's items or shows a no-data message. Clearing
 * the text stops the request and restores the model's own select list. One request object is
 * created on the first search and reused after that.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.text.TextUtils
import android.view.View
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSearchSelectionResponseModel
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import java.net.URLEncoder

class SearchSelectionLayoutControl:SelectionLayoutControl(), BaseRequest.IOnParseFinishListener<FilterSearchSelectionResponseModel> {

    private var baseRequestImp: GsonBaseRequestImp? = null

    /**
     * A null msg falls back to the no-search-result string resource.
     */
    private fun showMessage(msg:String? = null) {
        tvNoData.text = msg ?: ResFinder.getStringResource(HXCommonContext.getAppContext(),R.string.ifind_string_no_search_result)
        tvNoData.visibility = View.VISIBLE
    }

    private fun refreshSelectList() {
        adapter.items = copySelectItems(model.selectList)
        adapter.notifyDataSetChanged()
    }

    override fun onParseFinish(data: FilterSearchSelectionResponseModel?) {
        if (data != null && data.requestSuccess()){
            if (data.data.isNullOrEmpty()) {
                showMessage(data.subMsg)
            } else {
                tvNoData.visibility = View.GONE
            }
            // On success the list is replaced even when the data is empty or null, so earlier
            // results are never left under the message.
            adapter.items = copySelectItems(data.data ?: arrayListOf())
            adapter.notifyDataSetChanged()
        }else {
            // A null or unsuccessful reply is handled like a failure: the default message shows
            // and the list is emptied.
            onFailed(false)
        }
    }

    override fun onFailed(canToast: Boolean) {
        showMessage()
        adapter.items = copySelectItems(arrayListOf())
        adapter.notifyDataSetChanged()
    }

    override fun refresh(model: FilterConfigModel?) {
        super.refresh(model)
        llSearchContainer.visibility = View.VISIBLE
    }

    override fun filterItems(searchContent:String?) {
        if (TextUtils.isEmpty(searchContent)) {
            baseRequestImp?.stopRequest()
            tvNoData.visibility = View.GONE
            refreshSelectList()
            return
        }
        // An existing request object is stopped before reuse. A new one is created only when none
        // exists yet.
        baseRequestImp?.apply { stopRequest() }?:let {
            baseRequestImp = GsonBaseRequestImp("filter_selection_search",FilterSearchSelectionResponseModel::class.java)
        }
        val httpModel = HttpRequestModel()
        // The encoded text is appended directly to the completed URL, so searchUrl must end where
        // the query value starts; for example, "a b" becomes "a+b".
        httpModel.urlStr = AppProvider.completeUrl(model.searchUrl) + URLEncoder.encode(searchContent, "UTF-8")
        // Cookie is provided by the "ifind" module
        httpModel.cookie = HxModuleManager.getInstance()
            .getResult("ifind", ModuleEvent(17)) as String?
        httpModel.timeout = 8000
        // Passing this as the listener routes the parsed reply to onParseFinish.
        baseRequestImp?.startRequest(httpModel,this,null,false)
    }
}
