/*
 * Loads the upcoming IPO list for the calendar's selected date and shows it as a column of rows,
 * one per stock, each with a stage progress bar. request() posts the date to the URL resolved from
 * getRequestKey() and registers this object as the parse listener. onParseFinish or onFailed then
 * replaces or clears dataList. refreshView() rebuilds every row from dataList. On tablets, a
 * screen-change listener added in init calls refreshView() again, and onRemove() unregisters it.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.haibin.calendarviewproject.ifind.NodeProgressView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.economiccalendar.model.ECStockIpoResponseModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.screen.ScreenChangeManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import java.util.ArrayList
import java.util.LinkedHashMap

class EconomicCalendarColumnNewStockCtrl(context: Context) : EconomicCalendarColumnCtrl(context), BaseRequest.IOnParseFinishListener<ECStockIpoResponseModel> {
    /**
     * Only this list feeds refreshView(). A successful parse replaces it as a whole, and a failure
     * empties it.
     */
    private var dataList: MutableList<ECStockIpoResponseModel.Bean> = ArrayList()
    /**
     * Stays null unless isIpad returned true, so onRemove() checks for null before unregistering.
     */
    private var onConfigurationChangedListener: OnConfigurationChangedListener? = null

    override fun getLayoutId(): Int {
        return super.getLayoutId()
    }

    init {
        //横竖屏切换需要刷新视图
        if (AppProvider.instance.isIpad(context)) {
            // Rebuilds the rows from the data already held and sends no new request.
            onConfigurationChangedListener = OnConfigurationChangedListener {
                refreshView()
            }
            ScreenChangeManager.getInstance().addListener(onConfigurationChangedListener)
        }
    }

    override fun request() {
        super.request()

        // A new request object is built on every call and kept in baseRequestImp, so stopRequest()
        // cancels only the most recent one.
        baseRequestImp = GsonBaseRequestImp(getRequestKey(), ECStockIpoResponseModel::class.java)
        val requestModel = HttpRequestModel()
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl(getRequestKey())
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        val postParams = LinkedHashMap<String, String>()
        postParams["date"] = date
        // Asks for the first page with a page size of four, so the server is asked for at most
        // four items.
        postParams["page"] = "1"
        postParams["pageSize"] = "4"
        requestModel.postParams = postParams

        requestModel.timeout = 8000
        val requestConfig = RequestConfig()
        requestConfig.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        baseRequestImp!!.startRequest(requestModel, this, requestConfig)
    }

    override fun stopRequest() {
        super.stopRequest()
        if (baseRequestImp != null) {
            baseRequestImp!!.stopRequest()
        }
    }

    override fun onFailed(canToast: Boolean) {
        // Emptying the list makes a later refreshView(), such as one from a screen change, hide
        // the column instead of redrawing old rows.
        dataList.clear()
        hideContentView()
    }

    override fun onParseFinish(data: ECStockIpoResponseModel?) {
        // The column is hidden when either the response or its data field is null.
        if (data?.data != null) {
            dataList = data!!.data!!.toMutableList()
            refreshView()
        } else {
            hideContentView()
        }
    }

    override fun refreshView() {
        // With no column bound or no items, the whole content view is hidden.
        if (column == null || dataList.size <= 0) {
            hideContentView()
        } else {
            showContentView()
            val linearLayout = mContentView as LinearLayout
            // Clears the earlier rows so that a repeated refresh does not add them a second time.
            linearLayout.removeAllViews()

            val titleView = layoutInflater.inflate(R.layout.item_economic_calendar_custom_column_title, null)
            val titleViewHolder = EconomicCalendarColumnCtrl.TiTleViewHolder(titleView)
            linearLayout.addView(titleViewHolder.itemView)
            titleViewHolder.tvTitle.text = column?.title
            // Clicking "more" sends an analytics event and a jump event built from the tab id,
            // then opens a frame with no parameter.
            titleViewHolder.ivMore.setOnClickListener {
                NewCBASBuilder()
                        .addParam("tabName", "股票")
                        .addParam("sector", "新股日历").send("caiJingRiLi_msgTypeList_more")
                MiddlewareProxy.sendCbasJump("${tabCtrl?.tabBean?.id}.gd", 5324)
                val action = EQGotoFrameAction(1, 5324)
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
            }
            if (dataList.size > 0) {
                dataList.forEach { item ->
                    val view = layoutInflater.inflate(R.layout.item_economic_calendar_new_stock_row, null)
                    val viewHolder = ViewHolder(view)
                    viewHolder.tvTitle.text = "${item.name}　${item.code}"
                    viewHolder.tvPrice.text = "预计发行价格: ${item.price}元"
                    viewHolder.tvCount.text = "预计发行总数 (万股): ${item.totalIssue}"

                    // Maps the market label to a drawable. Any other label, or a null label, gives
                    // the -1 sentinel and the tag is hidden.
                    val labelResource = when (item.label) {
                        "沪" -> R.drawable.ifind_drawable_hu
                        "深" -> R.drawable.ifind_drawable_shen
                        "科创" -> R.drawable.ifind_drawable_kechuan
                        else -> -1
                    }
                    if (labelResource != -1) {
                        viewHolder.tvLabel.visibility = View.VISIBLE
                        viewHolder.tvLabel.background = context.resources.getDrawable(labelResource)
                    } else {
                        viewHolder.tvLabel.visibility = View.GONE
                    }

                    // Every row gets the same six stage nodes in a fixed order, whatever the item
                    // holds.
                    val itemList: MutableList<NodeProgressView.Item> = ArrayList()
                    itemList.add(NodeProgressView.Item("询价开始"))
                    itemList.add(NodeProgressView.Item("询价终止"))
                    itemList.add(NodeProgressView.Item("询价结果"))
                    itemList.add(NodeProgressView.Item("网上/网下申购"))
                    itemList.add(NodeProgressView.Item("中签结果"))
                    itemList.add(NodeProgressView.Item("中签缴款"))
                    // The index passed is getCurrentProcess() minus one. A process value of 3
                    // selects index 2, the third node.
                    viewHolder.nodeProgressView.setItems(itemList, item.getCurrentProcess() - 1)

                    // Read into a local for each item, so each row's click opens that row's own
                    // url.
                    val url = item.url
                    viewHolder.itemView.setOnClickListener {
                        NewCBASBuilder()
                                .addParam("tabName", "股票")
                                .addParam("itemName", item.name)
                                .addParam("sector", "新股日历").send("caiJingRiLi_msgTypeList_viewDetail")
                        // Opens the same frame as the "more" button, but passes the item's url as
                        // a parameter.
                        val action = EQGotoFrameAction(1, 5324)
                        val param = EQGotoParam(19, url)
                        action.param = param
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
                    }
                    linearLayout.addView(viewHolder.itemView)
                }
            }


        }
    }

    /**
     * Finds each row's child views once, when the row is inflated. The title id comes from a
     * different R class than the other ids.
     */
    class ViewHolder(itemView: View) {
        var itemView: View
        var tvLabel: TextView
        var tvTitle: TextView
        var tvPrice: TextView
        var tvCount: TextView
        var nodeProgressView: NodeProgressView

        init {
            this.itemView = itemView
            tvLabel = itemView.findViewById(R.id.tv_label)
            tvTitle = itemView.findViewById(com.fennevex.R.id.tv_title)
            tvPrice = itemView.findViewById(R.id.tv_price)
            tvCount = itemView.findViewById(R.id.tv_count)
            nodeProgressView = itemView.findViewById(R.id.nodeProgressView)
        }
    }

    /**
     * The same key is used for the request and for resolving the server URL in request().
     */
    override fun getRequestKey(): String {
        return "economic_calendar_stock_ipo"
    }

    //移除横竖屏监听事件
    override fun onRemove() {
        // Unregisters the tablet listener so that ScreenChangeManager stops calling refreshView()
        // on a removed column.
        super.onRemove()
        if (onConfigurationChangedListener != null) {
            ScreenChangeManager.getInstance().removeListener(onConfigurationChangedListener)
        }
    }
}
