/*
 * Loads the stock closures for the current date and draws them as a titled column. request() posts
 * the date and paging parameters through a request object it reuses, which calls back
 * onParseFinish or onFailed. A parsed list replaces dataList and triggers refreshView; a failure
 * clears the list and hides the column. refreshView rebuilds the LinearLayout from scratch: one
 * title row, then one row per bean.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.component.economiccalendar.model.ECClosedResponseModel
import com.evtanix.ifind.android.R
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel

open class EconomicCalendarColumnClosedCtrl(context: Context) :
    EconomicCalendarColumnCtrl(context), BaseRequest.IOnParseFinishListener<ECClosedResponseModel> {
    override fun getLayoutId(): Int {
        return super.getLayoutId()
    }

    private var dataList: MutableList<ECClosedResponseModel.Bean> = ArrayList()
    override fun getRequestKey(): String = "economic_calendar_stock_closed"

    override fun onFailed(canToast: Boolean) {
        dataList.clear()
        hideContentView()
    }

    /**
     * A null response or null data list hides the view but keeps the old dataList, unlike
     * onFailed, which clears it.
     */
    override fun onParseFinish(data: ECClosedResponseModel?) {
        data?.data?.let {
            dataList = it
            refreshView()
        } ?: run {
            hideContentView()
        }
    }

    /**
     * Holds the views of one closure row. Note that tvTitle is taken from a different R class than
     * the other views.
     */
    class ViewHolder(var itemView: View) {
        var tvTitle: TextView = itemView.findViewById(com.fennevex.R.id.tv_title)
        var ivLocation: ImageView = itemView.findViewById(R.id.iv_location)
        var tvLocation: TextView = itemView.findViewById(R.id.tv_location)
        var tvReason: TextView = itemView.findViewById(R.id.tv_reason)
    }

    override fun refreshView() {
        // Without a column, or with an empty list, the whole column is hidden. An empty list after
        // a successful parse is hidden too.
        if (column == null || dataList.size <= 0) {
            hideContentView()
            return
        }
        showContentView()

        val layout = mContentView as LinearLayout
        // Removing every child first means each refresh shows exactly one title plus one row per
        // bean.
        layout.removeAllViews()

        val view = layoutInflater.inflate(R.layout.item_economic_calendar_custom_column_title, null)
        val holder = TiTleViewHolder(view)
        layout.addView(holder.itemView)

        holder.tvTitle.text = column?.title
        holder.ivMore.visibility = View.GONE

        for (i in dataList) {
            val childView =
                layoutInflater.inflate(R.layout.item_economic_calendar_closed_row, null)
            val childViewHolder = ViewHolder(childView)
            childViewHolder.tvTitle.text = i.title
            // An empty or null location hides both the pin icon and its text.
            if (TextUtils.isEmpty(i.location)) {
                childViewHolder.tvLocation.visibility = View.GONE
                childViewHolder.ivLocation.visibility = View.GONE
            } else {
                childViewHolder.tvLocation.visibility = View.VISIBLE
                childViewHolder.ivLocation.visibility = View.VISIBLE
                childViewHolder.tvLocation.text = i.location
            }
            childViewHolder.tvReason.text = i.reason
            layout.addView(childView)
        }
    }

    override fun request() {
        // The request object is created once and then reused. A repeat call stops any request
        // still running before it starts a new one.
        if (baseRequestImp == null) {
            baseRequestImp = GsonBaseRequestImp(getRequestKey(), ECClosedResponseModel::class.java)
        } else {
            baseRequestImp!!.stopRequest()
        }
        val requestModel = HttpRequestModel()
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl(getRequestKey())
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        val params = LinkedHashMap<String, String>()
        params["date"] = date
        // Only page 1 with a page size of 10 is requested, so at most ten closures are asked for.
        params["page"] = "1"
        params["pageSize"] = "10"
        requestModel.postParams = params
        requestModel.timeout = 8000
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        baseRequestImp!!.startRequest(requestModel, this, config)
    }

    override fun stopRequest() {
        // Stops the base class's work, then this control's own request if one was ever created.
        super.stopRequest()
        baseRequestImp?.stopRequest()
    }


}
