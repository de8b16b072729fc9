/*
 * Fetches the fund dividend entries for the current date and shows them as a titled grid of cards,
 * three per row, inside the content LinearLayout. request posts the date with paging parameters
 * and registers this object as the parse listener, so onParseFinish receives the result, replaces
 * dataList and calls refreshView. A missing payload or a failure hides the content instead.
 * Tapping a card sends an analytics event and opens a stock frame; tapping the title's more icon
 * sends an event and calls gotoMorePage. Subclasses can override tabName, sector and gotoMorePage
 * to change the analytics values and the more-page target.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.economiccalendar.model.ECFundBonusResponseModel
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel

/**
 *  财经日历中的基金分红栏目
 */
open class EconomicCalendarColumnDividendCtrl(context: Context) : EconomicCalendarColumnCtrl(context),
    BaseRequest.IOnParseFinishListener<ECFundBonusResponseModel> {

    override fun getLayoutId(): Int {
        return super.getLayoutId()
    }

    /**
     * Empty by default; sent as the tabName analytics parameter on both title and card clicks.
     */
    open val tabName: String
        get() = ""

    open val sector: String
        get() = ""

    /**
     * The jump string is the current tab bean's id followed by ".gd", passed with a fixed code.
     */
    open fun gotoMorePage() {
        MiddlewareProxy.sendCbasJump("${this.tabCtrl?.tabBean?.id}.gd", 2360)
    }

    /**
     * Clearing the list as well as hiding means a later refreshView keeps the content hidden until
     * new data arrives.
     */
    override fun onFailed(canToast: Boolean) {
        dataList.clear()
        hideContentView()
    }

    override fun refreshView() {
        Log.i(TAG, "refreshView()")
        // An absent column or an empty list leaves nothing to draw, so the view is hidden and no
        // rows are built.
        if (column == null || dataList.size <= 0) {
            hideContentView()
            return
        }
        showContentView()
        val mContentView = mContentView as LinearLayout
        // Clears views from any earlier refresh so that repeated calls do not stack duplicate
        // titles and rows.
        mContentView.removeAllViews()

        //    创建title
        val ctrlTitle = layoutInflater.inflate(R.layout.item_economic_calendar_custom_column_title, null)
        val holder = TiTleViewHolder(ctrlTitle)
        mContentView.addView(holder.itemView)
        holder.tvTitle.text = column!!.title
        holder.viewBottomDivider.visibility = View.VISIBLE
        holder.ivMore.setOnClickListener {
            NewCBASBuilder().addParam("tabName", tabName)
                .addParam("sector", sector).send("caiJingRiLi_msgTypeList_more")
            gotoMorePage()
        }
        // Placeholder only: index 0 always satisfies index % col == 0, so a real row replaces this
        // before any card is added.
        var linearRow = LinearLayout(context)

        //定义每一个item的高度
        val itemHeight = context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_80)

        val smallMargin = context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_5)
        val bigMargin = context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_16)

        val col = COL
        dataList.forEachIndexed { index, bean ->
            Log.i(TAG, "forEachIndexed,$index\t${bean.name}")

            // Starts a new row at every multiple of COL; with 6 items, rows begin at indexes 0 and
            // 3.
            if (index % col == 0) {
                linearRow = LinearLayout(context)
                val llparam = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Each card adds smallMargin on both sides, so the row's side margin of bigMargin
                // - smallMargin puts the outer card edges bigMargin from the container.
                llparam.leftMargin = bigMargin - smallMargin
                llparam.rightMargin = bigMargin - smallMargin
                mContentView.addView(linearRow, llparam)
            }

            //创建item
            val view = layoutInflater.inflate(R.layout.item_economic_calendar_dividend_row, null)
            val viewHolder = ViewHolder(view)
            // Zero width with weight 1 makes the cards, and any blank fillers, share the row width
            // equally.
            val param = LinearLayout.LayoutParams(0, itemHeight)
            param.weight = 1f
            param.setMargins(smallMargin, smallMargin, smallMargin, smallMargin)
            linearRow.addView(viewHolder.itemView, param)

            viewHolder.tvStockName.text = bean.name
            viewHolder.tvStockCode.text = "(${bean.hqcode})"
            viewHolder.tvContent.text = bean.bonus
            viewHolder.itemView.setOnClickListener {
                Log.i(TAG, "onclick:1:${System.currentTimeMillis()}")
                // Cards whose name or hqcode is null stay clickable but do nothing; the frame is
                // opened with thscode as the stock's mHexinCode.
                if (bean.name != null && bean.hqcode != null) {
                    MiddlewareProxy.showProgress()
                    val eqRunTimeParam: EQRunTimeParam = EQGotoParam(1, EQBasicStockInfo(bean.name, "").apply {
                        mHexinCode = bean.thscode
                    })
                    eqRunTimeParam.resetDefaults()
                    val eqGotoFrameAction = EQGotoFrameAction(1, 5233, false)
                    eqGotoFrameAction.setParam(eqRunTimeParam)
                    eqGotoFrameAction.setReplaceOld(true)
                    Log.i(TAG, "onclick:2:${System.currentTimeMillis()}")
                    NewCBASBuilder().addParam("tabName", tabName)
                        .addParam("itemName", bean.name).addParam("secCode", bean.thscode)
                        .addParam("stock", bean.hqcode).addParam("sector", sector)
                        .send("caiJingRiLi_msgTypeList_viewDetail")
                    // The progress indicator shown above is cancelled right after the frame is
                    // opened.
                    MiddlewareProxy.openFrameWithStock(eqGotoFrameAction)
                    Log.i(TAG, "onclick:3:${System.currentTimeMillis()}")
                    MiddlewareProxy.cancelProgressDialog()
                }
            }
            Log.i(TAG, "forEachIndexed,mid $index")

            // Pads the final row with blank views so its cards keep the same width as full rows;
            // with 5 items the last row holds 2 cards and the range 1..1 adds one blank, while a
            // full row gives the empty range 1..0.
            if (index == dataList.size - 1) {
                //创建空item
                val lp = linearRow.layoutParams as LinearLayout.LayoutParams
                lp.bottomMargin = context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_14)
                for (j in 1..col - linearRow.childCount) {
                    val v = View(context)
                    val vp = LinearLayout.LayoutParams(0, itemHeight)
                    vp.weight = 1f
                    vp.setMargins(smallMargin, smallMargin, smallMargin, smallMargin)
                    linearRow.addView(v, vp)
                }
            } else if (index == 0) {
                val lp = linearRow.layoutParams as LinearLayout.LayoutParams
                lp.topMargin = context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_5)
            }

            Log.i(TAG, "forEachIndexed,last $index")

        }

    }

    override fun request() {
        super.request()
        // A new Gson request object is created on every call, replacing any earlier one held in
        // baseRequestImp.
        baseRequestImp = GsonBaseRequestImp(getRequestKey(), ECFundBonusResponseModel::class.java)
        val requestModel = HttpRequestModel()
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl(getRequestKey())
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        val params = LinkedHashMap<String, String>().apply {
            put("date", date)
            put("page", "1")//默认第一页
            // Only the first page of up to 6 entries is requested, which fills at most two rows of
            // three.
            put("pageSize", "6")//默认6条
        }
        requestModel.postParams = params
        requestModel.timeout = 8000
        val config = RequestConfig()
        config.setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE)
        // Passing this as the listener routes the parsed model to onParseFinish.
        this@EconomicCalendarColumnDividendCtrl.baseRequestImp!!.apply {
            startRequest(requestModel, this@EconomicCalendarColumnDividendCtrl, config)
        }
    }

    override fun stopRequest() {
        super.stopRequest()
        // baseRequestImp is null until request has run, so the check skips stopping when nothing
        // was started.
        if (baseRequestImp != null) {
            baseRequestImp!!.stopRequest()
        }
    }

    override fun onParseFinish(data: ECFundBonusResponseModel?) {
        val responseData = data?.data
        // When the model or its data is null the content is hidden but dataList keeps its previous
        // entries.
        if (responseData != null) {
            dataList = responseData
            refreshView()
        } else {
            hideContentView()
        }
    }


    override fun getRequestKey(): String {
        return "economic_calendar_fund_bonus"
    }

    /**
     * Holds the code, name and bonus text views of one inflated card layout.
     */
    class ViewHolder(var itemView: View) {
        var tvStockCode: TextView = itemView.findViewById(R.id.tv_stockcode)
        var tvStockName: TextView = itemView.findViewById(R.id.tv_stockname)
        var tvContent: TextView = itemView.findViewById(com.fennevex.R.id.tv_content)
    }

    /**
     * Rows shown by refreshView; replaced by the parsed list and emptied on failure.
     */
    private var dataList: MutableList<ECFundBonusResponseModel.Bean> = mutableListOf()

    private companion object {
        val TAG = "EconomicCalendarColumnD"
        // Number of cards per row; drives both row breaks and the padding of the last row.
        val COL = 3
    }
}
