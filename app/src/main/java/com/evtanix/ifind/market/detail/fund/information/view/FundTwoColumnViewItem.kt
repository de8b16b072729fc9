/*
 * Shows a fund-information section as a vertical list of title/value rows, with the row layout
 * taken from a "config" array in extData and the values taken from the HTTP response.
 * initContainerView builds a RelativeLayout holding a RecyclerView, and its setupRecyclerView step
 * installs the adapter and parses the config once. refreshView parses mModel.data into
 * responseModel and rebinds the list. Each row looks up its value in the response data by the
 * row's key. Tapping a value dispatches on the row's jumpType to an F9, fund company or fund
 * manager page, and onClickMore opens the F9 page named by extData.
 */
package com.evtanix.ifind.market.detail.fund.information.view

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.information.FundInformationManager
import com.evtanix.ifind.market.detail.fund.information.model.FundTwoColumnResponseModel
import com.evtanix.ifind.market.detail.manager.GGTabControl
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class FundTwoColumnViewItem : FundInformationViewItemBase() {
    
    /**
     * Assigned only in initContainerView; being lateinit, any use before that throws.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * refreshView calls notifyDataSetChanged on this, so initContainerView must run before the
     * first refresh.
     */
    private lateinit var adapter: FundTwoColumnAdapter
    
    /**
     * Assigned before the success check, so a failed response still replaces earlier data,
     * although the retry view is shown then.
     */
    private var responseModel: FundTwoColumnResponseModel? = null
    /**
     * One entry per row, in row order. If parsing throws, the previous value stays, which at first
     * is an empty list giving zero rows.
     */
    private var configList: List<TwoColumnConfigModel>? = ArrayList()
    
    
    override fun initContainerView(): View {
        setContentView(RelativeLayout(mContext))
        // Create a RecyclerView for two-column layout
        recyclerView = RecyclerView(mContext)
        getContentView()?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The bottom margin leaves DP_12 of space under the last row inside the container.
        params.bottomMargin = mContext.resources.getDimensionPixelOffset(R.dimen.DP_12)
        recyclerView.layoutParams = params
        recyclerView.setHasFixedSize(true)
        (getContentView() as RelativeLayout).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        (getContentView() as RelativeLayout).addView(recyclerView)
        // This also runs initConfig, so the config is read once at container creation and never
        // again on refresh.
        setupRecyclerView()
        return getContentView() as ViewGroup
    }
    
    private fun setupRecyclerView() {
        // Auto-measure lets the list size itself to its rows when the parent gives no fixed
        // height.
        recyclerView.layoutManager = LinearLayoutManager(mContext).apply {
            setAutoMeasureEnabled(true)
        }
        adapter = FundTwoColumnAdapter()
        recyclerView.adapter = adapter
        // With nested scrolling off, an enclosing scroll view scrolls the rows instead of this
        // list.
        recyclerView.isNestedScrollingEnabled = false
        
        // Load configuration data from extData
        initConfig()
    }
    
    private fun initConfig() {
        // Get config array from extData
        val configArray = extData?.get("config")
        // The raw extData value is serialised back to JSON and then parsed as a typed list, e.g. a
        // list of maps becomes a list of TwoColumnConfigModel.
        try {
            val type = object : TypeToken<ArrayList<TwoColumnConfigModel>>() {
            }.type
            configList = GsonUtil.fromJsonType(
                    GsonUtil.getGson().toJson(configArray),
                    type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Sends the event "<prefix><cbasStr>gengduo" before checking f9NodeId, so the event fires even
     * when no page opens; a missing cbasStr appears as "null" in the template.
     */
    override fun onClickMore() {
        val cbasStr = extData["cbasStr"]
        CBASUtil.sendCbas("${GGTabControl.getFundCbasPrefix(getStockInfo())}${cbasStr}gengduo")
        
        val f9NodeId = extData["f9NodeId"]?.toString() ?: ""
        // 根据f9NodeId跳转到F9页面
        if (TextUtils.isEmpty(f9NodeId)) return
        
        F9JumpUtils.openF9Page(mContext, getStockInfo(), f9NodeId)
    }
    
    /**
     * The outcome depends on the data: a non-SimpleHttpDataModel, a failed result code, a null or
     * unsuccessful parse, or any exception each show the retry view, and only a successful parse
     * rebinds the rows.
     */
    override fun refreshView() {
        super.refreshView()
        
        val currentData = mModel.data
        if (currentData is SimpleHttpDataModel) {
            if (!checkDataIsSuccess(currentData.result, currentData.resultCode)) {
                showRetryView()
                return
            }
            
            try {
                val baseModel = mModel.data as SimpleHttpDataModel
                val model = GsonUtil.fromJsonClass(baseModel.result, FundTwoColumnResponseModel::class.java)
                responseModel = model
                if (model == null || !model.requestSuccess()) {
                    showRetryView()
                } else {
                    // This rebinds every row against the new responseModel; configList itself
                    // stays unchanged.
                    adapter.notifyDataSetChanged()
                    showContentView()
                }
            } catch (e: Exception) {
                showRetryView()
                e.printStackTrace()
            }
        } else {
            showRetryView()
        }
    }
    
    /**
     * Gson reads this through SerializedName when parsing the extData config, and the Moshi
     * annotations pair it with its JsonAdapter.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class TwoColumnConfigModel {
        @SerializedName("key")
        @Json(name = "key")
        var key: String? = null
        
        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null
        
        @SerializedName("value")
        @Json(name = "value")
        var value: String? = null
        
        @SerializedName("jumpType")
        @Json(name = "jumpType")
        val jumpType: String? = null  // 跳转类型：fundF9, fundCompany, fundManager 等
        
        @SerializedName("f9NodeId")
        @Json(name = "f9NodeId")
        val f9NodeId: String? = null  // f9节点ID（当jumpType为fundF9时使用）
        
        @SerializedName("jumpUrl")
        @Json(name = "jumpUrl")
        val jumpUrl: String? = null   // 跳转URL
    }
    
    /**
     * As an inner class, it reads the outer configList and responseModel directly, so both must be
     * current before a rebind.
     */
    inner class FundTwoColumnAdapter : RecyclerView.Adapter<FundTwoColumnAdapter.FundTwoColumnViewHolder>() {
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundTwoColumnViewHolder {
            val inflater = LayoutInflater.from(mContext)
            val itemView = inflater.inflate(R.layout.item_tto_fund_information_introduction, parent, false)
            return FundTwoColumnViewHolder(itemView)
        }
        
        override fun onBindViewHolder(holder: FundTwoColumnViewHolder, position: Int) {
            // position is always below configList's size, because getItemCount returns that size.
            val config = configList?.get(position)
            
            val title = FundInformationManager.valueOrPlaceholder(config?.title)
            val key = FundInformationManager.valueOrPlaceholder(config?.key)
            // 直接从key字段获取值，而不是从config的value字段
            val value = FundInformationManager.valueOrPlaceholder(
                    responseModel?.data?.get(key)
            )
            val jumpType = config?.jumpType
            
            holder.tvTitle.text = title
            holder.tvTitle.typeface = Typeface.DEFAULT
            holder.tvValue.text = value
            holder.tvValue.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            
            // 如果没有跳转类型或值为空（无数据），则不响应点击事件
            if (FundInformationManager.isEmptyOrPlaceholder(value) || jumpType.isNullOrEmpty()) {
                holder.tvValue.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
                holder.tvValue.setOnClickListener(null)
            } else {
                holder.tvValue.setTextColor(SkinManager.getInstance().getColor(R.color.color_T6))
                holder.tvValue.setOnClickListener {
                    // jumpType is smart-cast to non-null here, since the empty check above
                    // excluded null.
                    handleItemClick(jumpType, this@FundTwoColumnViewItem, position, it)
                }
            }
        }
        
        /**
         * Any jumpType other than the three listed does nothing. The fundF9 branch passes the
         * row's own f9NodeId, which may be null. The other two branches first send an event ending
         * in "jijingongsi" or "jijinjingli", then open the page with the response's companyId or
         * the fund's mHexinCode.
         */
        private fun handleItemClick(jumpType: String, item: FundTwoColumnViewItem, position: Int, view: View) {
            when (jumpType) {
                "fundF9" -> {
                    val f9NodeId = item.configList?.get(position)?.f9NodeId
                    F9JumpUtils.openF9Page(item.mContext, item.getStockInfo(), f9NodeId)
                }
                
                "fundCompany" -> {
                    // 获取基金公司ID并打开基金公司页面
                    val companyId = item.responseModel?.data?.get("companyId")
                    val cbasStr = item.extData["cbasStr"]
                    CBASUtil.sendCbas("${GGTabControl.getFundCbasPrefix(item.getStockInfo())}${cbasStr}jijingongsi")
                    FundInformationManager.gotoFundCompany(item.mContext, companyId)
                }
                
                "fundManager" -> {
                    // 打开基金经理页面，使用基金代码
                    val fundCode = item.getStockInfo()?.mHexinCode
                    val cbasStr = item.extData["cbasStr"]
                    CBASUtil.sendCbas("${GGTabControl.getFundCbasPrefix(item.getStockInfo())}${cbasStr}jijinjingli")
                    FundInformationManager.gotoFundManager(item.mContext, fundCode)
                }
            }
        }
        
        override fun getItemCount(): Int {
            return configList?.size ?: 0
        }
        
        /**
         * The inflated layout must contain views with ids title and value, or findViewById fails
         * here.
         */
        inner class FundTwoColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTitle: TextView = itemView.findViewById(R.id.title)
            val tvValue: TextView = itemView.findViewById(R.id.value)
        }
    }
}
