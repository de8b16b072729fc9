/*
 * Loads pages of news items over HTTP and shows them in a pull-to-refresh list. The list also has
 * a no-data view, greys out items already read, and offers a long-press popup that unfollows an
 * item's source. loadDynamicData starts a request for currentNode and pageIndex, and the parsed
 * response arrives in onParseFinish. onParseFinish replaces the list on page 1 or appends to it,
 * then hands the same dataList object to WechatNewsAdapter. Tapping an item records its uid in
 * MarketStateManager's shared used list and opens every loaded item in a web page frame at the
 * tapped index. onFinishInflate must run first, since it builds the adapter and the no-data view
 * and registers with EventBus, which onRemove undoes.
 */
package com.evtanix.android.component.researchReport.page

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.collection.ArrayMap

import build.hexin.pulltorefresh.library.PullToRefreshBase

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.live.VideoConstants
import com.evtanix.android.component.researchReport.ReportItemList
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.detail.manager.MarketStateManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.researchreport.manager.SubscribeWechatManager
import com.evtanix.ifind.researchreport.model.WechatBean
import com.evtanix.ifind.researchreport.model.WechatNewsResponseModel
import com.evtanix.ifind.researchreport.view.CommonNoDataView
import com.evtanix.ifind.tool.action.EQGotoActivityAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.ctrl.RequestConfig.CacheMode
import com.evtanix.request.model.HttpRequestModel

import de.greenrobot.event.EventBus

import java.util.ArrayList
import java.util.HashMap

class WechatNewsItemList : ReportItemList, BaseRequest.IOnParseFinishListener<WechatNewsResponseModel> {

    /**
     * Created on the first load and reused afterwards; a new load stops any request still running
     * on it before starting again.
     */
    private var newsRequest: WechatNewsItemListRequest? = null
    /**
     * Holds every item loaded so far across pages. The adapter is given this same list object, so
     * clearing or appending here changes what the adapter counts and binds.
     */
    private var dataList: MutableList<WechatNewsResponseModel.DataBean> = ArrayList()
    private var responseModel: WechatNewsResponseModel? = null
    /**
     * Inflated in onFinishInflate and attached or detached as a child by showNotice and
     * hideNotice.
     */
    private var noDataView2: CommonNoDataView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Builds one web page bean covering the whole list, so the web frame can move between items.
     * url_webs and arrayParams are filled in step, so index i of each refers to lists[i].
     */
    private fun buildWebPageBean(lists: MutableList<WechatNewsResponseModel.DataBean>): WebViewPageBean {
        val webViewPageBean = WebViewPageBean()
        val paramsArray = ArrayList<Map<Int, Map<String, Any?>>>()
        val urlWebs = ArrayList<String>()
        for (item in lists) {
            urlWebs.add(item.url.toString())
            // Per-item parameter map keyed by the integer slots the web page frame reads: 2, 4, 5,
            // 6 and 7, each filled with its own map below.
            val dataMap: MutableMap<Int, Map<String, Any?>> = ArrayMap()
            val webShowParams: MutableMap<String, Any> = ArrayMap()
            dataMap[2] = webShowParams

            val cbasParams: MutableMap<String, Any?> = ArrayMap()
            cbasParams["title"] = item.title  //标题
            cbasParams["source"] = item.source

            // 分享时的内容
            val shareParams: MutableMap<String, Any?> = ArrayMap()
            shareParams["shareTitle"] = item.title  //分享标题
            shareParams["shareUrl"] = item.url  //分享链接
            shareParams["shareUrlFrientster"] = null
            // 指定分享description
            shareParams["shareDescription"] = ""

            // 收藏
            val collectionParams: MutableMap<String, String> = HashMap()
            collectionParams["type"] = "1"

            val newsParams: MutableMap<String, Any> = HashMap()
            dataMap[6] = newsParams
            dataMap[2] = webShowParams
            dataMap[7] = cbasParams
            dataMap[5] = shareParams
            dataMap[4] = collectionParams
            paramsArray.add(dataMap)
        }
        webViewPageBean.url_webs = urlWebs
        // The page title is the same fixed string resource for every item; the page opens in frame
        // 5014, can go back and has its bottom bar hidden.
        webViewPageBean.titleString = context.resources.getString(R.string.information)
        webViewPageBean.arrayParams = paramsArray
        webViewPageBean.onHXWebViewListener = null
        webViewPageBean.webViewFrameId = 5014
        webViewPageBean.setWebCanGoback(true)
        webViewPageBean.isBottomVisible = false
        return webViewPageBean
    }

    override fun hideNotice() {
        super.hideNotice()
        removeView(noDataView2)
    }

    /**
     * The cache flag picks PUBLIC_CACHE when true and NONE_CACHE when false. Nothing is sent, not
     * even the analytics event, while currentNode is empty.
     */
    override fun loadDynamicData(cache: Boolean) {
        val keyForNode = MiddlewareProxy.getServerUrlCompat("report_item_list")
        if (TextUtils.isEmpty(currentNode)) {
            return
        }
        MiddlewareProxy.sendCbasModel(CbasModel(2, "$tabBehavior.load.$pageIndex", CbasJumpPageModel(true), null))
        // The server template is filled with currentNode and then pageIndex. The !! throws if no
        // URL is configured under "report_item_list".
        var tempUrl = String.format(keyForNode!!, currentNode, pageIndex)
        if ("14" == currentNode) {
            tempUrl += "&type=cust"
        }

        if (MiddlewareProxy.checkNetworkAvailable(context)) {
            val model = HttpRequestModel()
            model.urlStr = tempUrl
            model.timeout = 5000
            model.cookie = MiddlewareProxy.getLoginCookie()
            // Stopping the previous request first keeps an older page's response from arriving
            // after this one.
            newsRequest?.also {
                it.stopRequest()
            } ?: run {
                newsRequest = WechatNewsItemListRequest()
            }
            val requestConfig = RequestConfig()
            if (cache) requestConfig.setCacheMode(CacheMode.PUBLIC_CACHE) else requestConfig.setCacheMode(CacheMode.NONE_CACHE)
            newsRequest!!.startRequest(model, this, requestConfig)
        } else {
            lastLoadFailed = true
            hideLoadingView()
            refreshListView.postDelayed({
                finishRefresh(this)
            }, 1000L)
            VideoConstants.setVisible(pageReload, true)
        }
    }

    /**
     * Unfollows by the item's source name. Only a successful result reloads the list from page 1,
     * so the unfollowed source's items drop out; a failure leaves the list as it is.
     */
    fun onCancelPopWindowClick(dataBean: WechatNewsResponseModel.DataBean) {
        SubscribeWechatManager.getInstance().cancelFollowByName("${dataBean.source}", object : SubscribeWechatManager.OnRequestListener {
            override fun onRequestResult(result: Boolean, wechatBean: WechatBean?) {
                if (result) {
                    //取消成功
                    reloadFromFirstPage()
                }
            }
        })
    }

    /**
     * Empties the shown list and loads again from page 1.
     */
    private fun reloadFromFirstPage() {
        // The adapter is given the emptied list before the request goes out, so old rows vanish at
        // once instead of staying until the response.
        pageIndex = 1
        dataList.clear()
        (adapter as WechatNewsAdapter).setDataList(dataList)
        loadDynamicData(true)
    }

    /**
     * Called by EventBus on the main thread for each posted EventResult while this view is
     * registered. Result types 126 and 128 are handled the same way: hide the notice, show loading
     * and reload from page 1; any other type is ignored.
     */
    fun onEventMainThread(result: EventResult) {
        when (result.resultType) {
            126 -> {
                hideNotice()
                loadingView.visibility = View.VISIBLE
                reloadFromFirstPage()
            }
            128 -> {
                hideNotice()
                loadingView.visibility = View.VISIBLE
                reloadFromFirstPage()
            }
        }
    }

    override fun onFailed(toast: Boolean) {
        requestFailed(toast)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The no-data view is kept detached here and only added when showNotice runs.
        noDataView2 = LayoutInflater.from(context).inflate(R.layout.view_common_no_data, null) as CommonNoDataView
        noDataView2?.setTips(context.getString(R.string.report_wechat_news_no_data_tips))

        // the last four characters of the tip are shown as an underlined link
        val spannableString = SpannableString(context.getString(R.string.report_wechat_news_no_data_tips))
        // The span covers the last four characters of the tip, so the string must be at least four
        // characters long; otherwise the start index is negative and setSpan throws.
        spannableString.setSpan(UnderlineSpan(), spannableString.length - 4, spannableString.length, 0)
        spannableString.setSpan(ForegroundColorSpan(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_color_EA433A)), spannableString.length - 4, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        noDataView2?.tipsView?.text = spannableString

        // Tapping the no-data view opens frame 7010 through openNewsFrame.
        noDataView2?.setContentOnClickListener {
            openNewsFrame(this@WechatNewsItemList, it)
        }

        adapter = WechatNewsAdapter(context)
        refreshListView?.setAdapter(adapter)
        refreshListView.refreshableView.divider = null
        refreshListView.refreshableView.dividerHeight = 0

        // Registering here pairs with the unregister in onRemove; without onRemove this view stays
        // registered with EventBus.
        EventBus.getDefault().register(this)
    }

    override fun onForeground() {
        super.onForeground()
    }

    /**
     * The analytics position is 1-based, so a tap on row 0 is sent as "detail.1". The bean is
     * built from the whole list, and curParamsIndex picks which of its pages opens first. The call
     * throws if lists is null or position is outside it.
     */
    fun onItemClick(position: Int, lists: MutableList<WechatNewsResponseModel.DataBean>?) {
        val cbasJumpPageModel = CbasJumpPageModel()
        cbasJumpPageModel.extraTargid = lists!![position].source
        cbasJumpPageModel.setmWebResourceId(lists[position].url)
        cbasJumpPageModel.setmFrameId("5014")
        val model = CbasModel(1, "$tabBehavior.detail.${position + 1}", cbasJumpPageModel, null)
        MiddlewareProxy.sendCbasModel(model)
        val webPageBean = buildWebPageBean(lists)
        webPageBean.curParamsIndex = position
        val mouleEvent = ModuleEvent(4130, context)
        mouleEvent.putExtra("execute_webPageBean", webPageBean)
        mouleEvent.putExtra("execute_webPage_type", 1)
        HxModuleManager.getInstance().dispatch("ifind", mouleEvent)
    }

    override fun onRemove() {
        super.onRemove()
        // Stops an in-flight request so its response no longer reaches this removed view, then
        // unregisters from EventBus.
        newsRequest?.stopRequest()
        EventBus.getDefault().unregister(this)
    }

    override fun setHasRead(position: Int) {
        super.setHasRead(position)
        // Out-of-range positions are ignored, so only uids of loaded items enter the shared used
        // list that getView checks when greying rows.
        if (position < 0 || position >= dataList.size) return
        val bean = dataList[position]
        MarketStateManager.getUsedList().add(bean.uid)
    }

    /**
     * noticeString is not used; the same no-data view is always shown. The parent check keeps
     * addView from being called on a view that already has a parent, which Android rejects.
     */
    override fun showNotice(noticeString: String?) {
        if (noDataView2 != null && noDataView2!!.parent == null) {
            addView(noDataView2)
        }
    }

    /**
     * An empty or null result on page 1 with nothing loaded shows the no-data view and leaves the
     * pull mode unchanged. An empty later page, or an empty page 1 while items are still shown,
     * limits pulling to the start and shows the no-more-data footer.
     */
    override fun onParseFinish(model: WechatNewsResponseModel?) {
        lastLoadFailed = false
        hideLoadingView()
        refreshListView?.onRefreshComplete()
        if (model == null || model.data.isNullOrEmpty()) {
            if (pageIndex == 1) {
                if (dataList.size < 1) {
                    showNotice(context.resources.getString(R.string.personal_no_data))
                    return
                }
            }
            //没有数据了，bothPull模式改为只有push down
            refreshMode = PullToRefreshBase.Mode.PULL_FROM_START
            refreshListView?.mode = refreshMode
            showNoMoreData()
            return
        }
        // Data arrived, so pulling from both ends is allowed again.
        refreshMode = PullToRefreshBase.Mode.BOTH
        refreshListView?.mode = refreshMode
        hideNoMoreData()
        if (pageIndex == 1) {
            hideNotice()
        }
        showListview()
        // Page 1 replaces the list, for example after a refresh; any later page appends to it.
        if (pageIndex == 1) {
            dataList.clear()
        }
        model.data?.let { dataList.addAll(it) }
        (adapter as WechatNewsAdapter).setDataList(dataList)
    }

    /**
     * Binds the outer list's items to rows. It keeps one PopupWindow for the adapter's lifetime
     * and reuses it on each long press.
     */
    inner class WechatNewsAdapter(context: Context) : ReportItemList.ResearchReportAdapter(context) {
        private var dataList: MutableList<WechatNewsResponseModel.DataBean>? = null
        private var popupWindow: PopupWindow? = null

        override fun getCount(): Int {
            return dataList?.size ?: 0
        }

        /**
         * Rows are recycled through the NewsViewHolder stored in the view's tag. Colours and
         * listeners are therefore set on every bind, so a reused row never keeps the previous
         * item's read colour or click target.
         */
        override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View? {
            var convertViews = convertView
            val viewHolder: NewsViewHolder
            if (convertViews == null) {
                convertViews = LayoutInflater.from(this@WechatNewsItemList.context).inflate(R.layout.item_wechat_news, null)
                convertViews.background = SkinManager.getInstance().getDrawable(R.drawable.report_item_select)
                viewHolder = NewsViewHolder(convertViews)
                convertViews.tag = viewHolder
            } else {
                viewHolder = convertViews.tag as NewsViewHolder
            }
            val bean = dataList!![position]
            viewHolder.getTitleView()?.text = bean.title
            viewHolder.getSourceView()?.text = bean.source
            viewHolder.getTimeView()?.text = bean.time

            // An item counts as read once its uid is in the shared used list; read rows get a
            // fixed grey, unread rows the current skin's colours.
            if (MarketStateManager.getUsedList().contains(bean.uid)) {
                viewHolder.getTitleView()?.setTextColor(Color.rgb(151, 151, 151))
                viewHolder.getSourceView()?.setTextColor(Color.rgb(151, 151, 151))
                viewHolder.getTimeView()?.setTextColor(Color.rgb(151, 151, 151))
            } else {
                viewHolder.getTitleView()?.setTextColor(SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_333333))
                viewHolder.getSourceView()?.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.ifind_color_999999_666666))
                viewHolder.getTimeView()?.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.ifind_color_999999_666666))
            }
            convertViews.setOnLongClickListener {
                return@setOnLongClickListener showPopupWindow(this@WechatNewsItemList, this@WechatNewsAdapter, bean, it)
            }
            convertViews.setOnClickListener {
                onItemTapped(bean, this@WechatNewsItemList, position, this@WechatNewsAdapter, it)
            }
            return convertViews
        }

        fun setDataList(lists: MutableList<WechatNewsResponseModel.DataBean>?) {
            dataList = lists
            notifyDataSetChanged()
        }

        /**
         * Records the uid as read before navigating, so the row is greyed the next time it is
         * bound.
         */
        private fun onItemTapped(dataBean: WechatNewsResponseModel.DataBean, itemList: WechatNewsItemList, pos: Int, newsAdapter: WechatNewsItemList.WechatNewsAdapter, view: View) {
            MarketStateManager.getUsedList().add(dataBean.uid)
            itemList.onItemClick(pos, newsAdapter.dataList)
        }

        private fun dismissPopupAndCancel(newsAdapter: WechatNewsItemList.WechatNewsAdapter, itemList: WechatNewsItemList, dataBean: WechatNewsResponseModel.DataBean, view: View) {
            newsAdapter.popupWindow?.dismiss()
            itemList.onCancelPopWindowClick(dataBean)
        }

        /**
         * dy is the row's on-screen top minus half the screen height; for example, a row at y=1500
         * on a 2000-pixel screen gives 500. The content click listener is set again on each long
         * press, so it acts on the last item pressed. Returning true consumes the long press.
         */
        private fun showPopupWindow(itemList: WechatNewsItemList, newsAdapter: WechatNewsItemList.WechatNewsAdapter, dataBean: WechatNewsResponseModel.DataBean, view: View): Boolean {
            val site = IntArray(2)
            view.getLocationOnScreen(site)
            val dy = site[1] - ScreenUtils.getScreenHeight(itemList.context) / 2
            newsAdapter.popupWindow?.contentView?.setOnClickListener {
                return@setOnClickListener dismissPopupAndCancel(newsAdapter, itemList, dataBean, it)
            }
            newsAdapter.popupWindow?.also {
                it.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, dy)
            }
            return true
        }

        init {
            // The popup is focusable and touchable outside its bounds, and it is given a
            // background drawable.
            popupWindow = PopupWindow(View.inflate(this@WechatNewsItemList.context, R.layout.view_wechat_news_pop, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isFocusable = true
            popupWindow?.setBackgroundDrawable(BitmapDrawable())
        }

        /**
         * Looks up the three text views once per inflated row, so getView does not search the
         * hierarchy on every bind.
         */
        inner class NewsViewHolder(itemView: View) {
            private var titleView: TextView? = null
            private var sourceView: TextView? = null
            private var timeView: TextView? = null

            init {
                titleView = itemView.findViewById(com.fennevex.R.id.tv_title)
                sourceView = itemView.findViewById(R.id.tv_source)
                timeView = itemView.findViewById(com.evtanix.ifind.market.R.id.tv_date)
            }

            fun getTitleView(): TextView? {
                return titleView
            }

            fun setTitleView(titleView: TextView?) {
                this.titleView = titleView
            }

            fun getSourceView(): TextView? {
                return sourceView
            }

            fun setSourceView(sourceView: TextView?) {
                this.sourceView = sourceView
            }

            fun getTimeView(): TextView? {
                return timeView
            }

            fun setTimeView(timeView: TextView?) {
                this.timeView = timeView
            }
        }
    }

    companion object {

        private fun finishRefresh(itemList: WechatNewsItemList) {
            itemList.refreshListView.onRefreshComplete()
            return
        }

        /**
         * Opens frame 7010, going through an activity action when user info is missing and
         * straight to the frame otherwise.
         */
        private fun openNewsFrame(news: WechatNewsItemList, v: View) {
            if (MiddlewareProxy.isUserInfoMissing()) {
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(news.context), EQGotoActivityAction(1, 0, false).also {
                    it.setFrameId(7010)
                })
            } else {
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(news.context), EQGotoFrameAction(1, 7010, false))
            }
        }
    }
}
