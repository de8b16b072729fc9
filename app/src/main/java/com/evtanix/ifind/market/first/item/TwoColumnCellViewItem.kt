/*
 * Shows a titled item that requests a list of two-column rows over HTTP and renders one view per
 * row into a vertical container, switching between loading, empty, retry and content states.
 * onParam adds the current stock's code to the request and shows loading. refreshView parses the
 * returned JSON into ResponseModel and handleResponse chooses the state to show. initContainerView
 * must run before the lifecycle callbacks or refreshes, because cell and llContainer are lateinit
 * and are only assigned there.
 */
package com.evtanix.ifind.market.first.item

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.cellcontrol.F9TwoColumnContentCell
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.market.detail.template.f9.module.TwoColumnDataModel
import com.evtanix.ifind.market.detail.template.f9.util.TwoColumnDataViewFactory
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

/**
 * 请求两列数据并逐行展示的标题项
 */
open class TwoColumnCellViewItem : BaseTitleViewItem() {

    companion object {
        const val TAG = "InformationCellViewItem"
        const val THS_CODE = "thsCode"
    }
    private lateinit var container: ViewGroup
    private lateinit var llContainer: LinearLayout
    private lateinit var cell: F9TwoColumnContentCell
    /**
     * Shared with the cell created in initContainerView, so both work on the same module instance.
     */
    private val dataModule = F9NodeItemsDataModule()
    
    @SuppressLint("InflateParams")
    override fun initContainerView(): View {
        cell = F9TwoColumnContentCell(mContext, dataModule)
        // With no parent passed, the root layout's own layout params are not applied here; the
        // caller sizes the returned view when it adds it.
        container = LayoutInflater.from(mContext).inflate(R.layout.layout_two_column_content_cell, null) as ViewGroup
        llContainer = container.findViewById(R.id.ll_container)
        showLoadingView()
        return container
    }

    override fun onParam(param: EQParam?) {
        super.onParam(param)
        getStockInfo()?.let {
            // The code is added only when stock info exists; if any link in the model chain is
            // null, the request goes out without it.
            mModel?.jsonModel?.net?.requestModelHttp?.addPostParam(THS_CODE, it.mHexinCode)
        }
        showLoadingView()
    }

    override fun refreshView() {
        super.refreshView()
        // Only a result that checkDataIsSuccess accepts is parsed; any other data type or failed
        // result falls through to the retry view.
        if (mModel.data is SimpleHttpDataModel && checkDataIsSuccess((mModel.data as SimpleHttpDataModel).result,
                (mModel.data as SimpleHttpDataModel).resultCode)) {
            try {
                val response = GsonUtil.fromJsonClass((mModel.data as SimpleHttpDataModel).result, ResponseModel::class.java)
                handleResponse(response)
                // Returning here skips the retry view; a parse or render exception instead falls
                // through and shows retry.
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        showRetryView()
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        cell.onForeground()
    }

    override fun onBackground() {
        super.onBackground()
        cell.onBackground()
    }

    override fun onRemove() {
        super.onRemove()
        cell.onRemove()
    }

    /**
     * A null or unsuccessful response shows retry, while a successful one with null or empty data
     * shows the empty view, so failure and "nothing to show" stay distinct.
     */
    private fun handleResponse(responseModel: ResponseModel?) {
        if (responseModel != null && responseModel.requestSuccess()) {
            responseModel.data?.let {
                if (it.isEmpty()) {
                    showEmptyView()
                } else {
                    showContentView()
                    renderCells(it)
                }
            } ?: showEmptyView()
        } else showRetryView()
    }
    
    private fun renderCells(list: List<TwoColumnDataModel>) {
        // Clearing first keeps repeated refreshes from stacking duplicate rows: two refreshes of
        // three rows still leave three children.
        llContainer.removeAllViews()
        list.forEach { 
            llContainer.addView(createCellView(it))
        }
    }

    /**
     * Open so subclasses can swap the row view while keeping the request and state handling.
     */
    open fun createCellView(model: TwoColumnDataModel): View {
        return TwoColumnDataViewFactory.createView(mContext, model)
    }
    
    /******* 数据结构定义 *********************************************************************************/
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ResponseModel : NewBaseResponseModel<List<TwoColumnDataModel>>()

}
