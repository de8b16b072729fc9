/*
 * Loads one date's issuance statistics and shows them as a table in the column's content view.
 * request() posts the date to the server url resolved from getRequestKey(), with the login cookie.
 * The parsed response comes back to onParseFinish or onFailed, which replace items and then
 * rebuild or hide the view. refreshView() reads items and column, so nothing shows until a
 * response with at least one entry has arrived.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.component.economiccalendar.model.ECBondFundReleaseResponseModel
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnPublishBean
import com.evtanix.ifind.android.R
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel

/**
 * 经济数据日历 发行统计栏目基础类：标题行，三列表头（类型、发行数量、发行量），每个类型一行。
 * 子类给出请求的栏目 key，并可改表头和行的左右边距、表头第一列。
 */
abstract class EconomicCalendarColumnPublishCtrl(context: Context) :
    EconomicCalendarColumnCtrl(context), BaseRequest.IOnParseFinishListener<ECBondFundReleaseResponseModel> {

    /**
     * 表头，refreshView 建好后才有
     */
    var viewHolder: ViewHolder? = null

    /**
     * Rows of the last response; it starts empty, so the content stays hidden until data arrives.
     */
    private var items: List<EconomicCalendarColumnPublishBean.Item> = ArrayList()

    /**
     * Clearing items keeps a later refreshView from showing rows of an earlier response.
     */
    override fun onFailed(canToast: Boolean) {
        items = ArrayList()
        hideContentView()
    }

    /**
     * A null body or null list hides the content; an empty list goes through refreshView, which
     * hides it too because items is then empty.
     */
    override fun onParseFinish(data: ECBondFundReleaseResponseModel?) {
        data?.data?.let { list ->
            items = list.map { EconomicCalendarColumnPublishBean.Item(it.name, it.number, it.amount) }
            refreshView()
        } ?: run {
            hideContentView()
        }
    }

    /**
     * Each call removes all views and builds them again, so repeated calls never stack rows;
     * viewHolder then points at the new header, and changes made to the previous header are lost.
     */
    override fun refreshView() {
        if (column == null || items.isEmpty()) {
            hideContentView()
            return
        }
        showContentView()

        val layout = mContentView as LinearLayout
        layout.removeAllViews()

        val titleHolder = TiTleViewHolder(layoutInflater.inflate(R.layout.item_economic_calendar_custom_column_title, null))
        titleHolder.tvTitle.text = column?.title
        titleHolder.ivMore.visibility = View.GONE
        layout.addView(titleHolder.itemView)

        val holder = ViewHolder(layoutInflater.inflate(R.layout.item_economic_calendar_publish_head, null))
        viewHolder = holder
        layout.addView(holder.itemView)

        for (item in items) {
            layout.addView(getRowView(item.name, item.publishNumber, item.publishAmount))
        }
    }

    /**
     * 一行：类型、发行数量、发行量
     */
    open fun getRowView(col1: String?, col2: String?, col3: String?): View {
        val view = layoutInflater.inflate(R.layout.item_economic_calendar_publish_row, null)
        view.findViewById<TextView>(R.id.tv_publish_col1).text = col1
        view.findViewById<TextView>(R.id.tv_publish_col2).text = col2
        view.findViewById<TextView>(R.id.tv_publish_col3).text = col3
        return view
    }

    /**
     * The request object is made once with the first key and reused; a later call stops the
     * pending request before sending the new one, which waits at most 8000 ms and may use the
     * public cache.
     */
    override fun request() {
        if (baseRequestImp == null) {
            baseRequestImp = GsonBaseRequestImp(getRequestKey(), ECBondFundReleaseResponseModel::class.java)
        } else {
            baseRequestImp!!.stopRequest()
        }
        val requestModel = HttpRequestModel()
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl(getRequestKey())
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        val params = LinkedHashMap<String, String>()
        params["date"] = date
        requestModel.postParams = params
        requestModel.timeout = 8000
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        baseRequestImp!!.startRequest(requestModel, this, config)
    }

    override fun stopRequest() {
        super.stopRequest()
        baseRequestImp?.stopRequest()
    }

    /**
     * itemView is cast directly, so the head layout's root must be a LinearLayout or construction
     * throws.
     */
    class ViewHolder(val itemView: View) {
        val llHead: LinearLayout = itemView as LinearLayout
        val tvHeadCol1: TextView = itemView.findViewById(R.id.tv_publish_head_col1)
    }
}
