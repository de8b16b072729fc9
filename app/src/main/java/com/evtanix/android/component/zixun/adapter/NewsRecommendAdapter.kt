/*
 * Shows a recommended-news feed in a RecyclerView and handles clicks and view tracking for it.
 * Each model becomes one row whose child views are built from its combination entries, plus an
 * optional footer row. The footer shows either "loading" or "no more data" and is controlled by
 * footerState. A click first sends a tracking event, then requests the item's click-report URL in
 * the background, then records the item, and last opens a page chosen by its itemType. Callers
 * must pass a Context through the two-argument constructor, because binding and page opening need
 * it; they also set the prefix and the recommend flag before events are sent.
 */
package com.evtanix.android.component.zixun.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.component.newfirstpage.model.FocusNewsNormalModel
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy
import com.evtanix.android.component.zixun.NewsRecommendDislikeDialog
import com.evtanix.android.component.zixun.NewsRecommendItemViewFactory
import com.evtanix.android.component.zixun.model.NewsRecommendItemModel
import com.evtanix.app.URLParse
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.news.AnnouncementJumpModel
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.middleware.HxURLIntentInstance
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.util.HexinUtils
import com.evtanix.util.UrlUtil
import com.zenvivo.event_capture_api.event.Action
import org.json.JSONObject

/**
 * <p>
 * 说明：资讯推荐的adapter
 */
class NewsRecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 是否为推荐数据
     */
    private var recommend = false

    /**
     * Holds only real items, never the footer, so any index below dataList.size is an item and
     * index dataList.size is the footer slot.
     */
    private var dataList: ArrayList<NewsRecommendItemModel> = ArrayList()
    /**
     * Maps each position to the holder last bound there, footer included; refreshClickedItem looks
     * up the clicked row's holder here.
     */
    private var holderMap: MutableMap<Int, RecyclerView.ViewHolder> = LinkedHashMap()

    /**
     * The position last clicked, or -1 when no row has been clicked yet.
     */
    private var clickedPosition = -1
    /**
     * Goes in front of every event name, for example "_viewDetail" when the prefix is still empty.
     */
    private var cbasPrefix: String = ""

    /**
     * Holds one of STATE_NORMAL, STATE_NO_MORE or STATE_LOADING, which decides whether
     * getItemCount adds a footer row.
     */
    private var footerState = STATE_NORMAL
    private var context: Context? = null
    private var dislikeListener: NewsRecommendDislikeDialog.OnRecommendDislikeListener? = null

    constructor()

    /**
     * The only constructor that sets context and the dislike listener; with the no-argument one,
     * rows get no child views and opening a news page fails on context!!.
     */
    constructor(context: Context, onRecommendDislikeListener: NewsRecommendDislikeDialog.OnRecommendDislikeListener) : this() {
        this.context = context
        this.dislikeListener = onRecommendDislikeListener
    }


    /**
     * 处理item点击事件
     */
    private fun handleItemClick(itemModel: NewsRecommendItemModel) {
        //统计
        trackItemEvent(itemModel)

        //埋点
        if (!TextUtils.isEmpty(itemModel.info?.clickUrl)) {
            openClickUrl(itemModel.info!!.clickUrl)
        }
        //上报
        if(itemModel.info?.itemId != null){
            // The record key is the item id joined directly to the user id.
            MiddlewareProxy.saveRecordPart(itemModel.info!!.itemId + AppProvider.getUserId(), "资讯推荐", 0)
        }

        //跳转
        when (itemModel.info?.itemType) {
            // Each branch returns, so exactly one destination opens per click, after tracking and
            // reporting are done.
            REPORT_TYPE -> {
                //打开研报
                AppProvider.jumpResearchReportDetail(itemModel.info!!.changeToReportBean())
                return
            }
            PUBNOTE_TYPE -> {
                //打开公告
                openAnnouncement(itemModel.info!!.changeToAnnModel())
                return
            }
            NEWS_TYPE -> {
                //资讯
                openNewsWebPage(itemModel)
                return
            }
            else -> {
                //跳转窗体
                if (!TextUtils.isEmpty(itemModel.info?.androidJump)) {
                    HxURLIntentInstance.getInstance().openClientUrl(itemModel.info!!.androidJump!!)
                }
                return
            }
        }
    }

    /**
     * 跳转到资讯详情
     * @param itemModel NewsRecommendItemModel
     */
    private fun openNewsWebPage(itemModel: NewsRecommendItemModel) {
        val mHxWebViewProxy = HXWebViewProxy(context)
        val news: FocusNewsNormalModel.ResultBean = itemModel.info!!.changeToNewsBean()
        val pageParam = buildWebViewPageBean(context!!, news)
        pageParam.setCurParamsIndex(0)
        // Screen id 4 is used unless the news type is "8", which switches to 8, allows going back
        // and sets the topic title.
        var jumpScreenId = 4

        if (news.type == "8") { // 是主题
            jumpScreenId = 8
            pageParam.setWebCanGoback(true)
            pageParam.setTitleString(context!!.resources.getString(R.string.zixun_zhuanti_title))
        }

        pageParam.setNeedShotViewWhenShare(true)
        mHxWebViewProxy.loadPage(pageParam, jumpScreenId)

    }

    /**
     * 跳转到F10公告
     */
    private fun openAnnouncement(jumpModel: AnnouncementJumpModel?) {
        SelfCodeAnncDetailProxy.jumpWithLoginCheck(
                context, EQParam(12, jumpModel))
    }

    /**
     * 在后台请求点击上报地址
     */
    private fun openClickUrl(clickUrl: String) {
        var url = clickUrl
        // A relative click URL gets this scheme and the selected server put in front, and an
        // absolute http or https URL is used as it is.
        val conf = if (HttpOrHttpsSwitch.getUseHttpsDns()) "https://" else "http://"
        val serverBase = conf + URLParse.getInstance().getSelectedServerUrl(MiddlewareProxy.getAppContext())
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = serverBase + url
        }
        // Returns without any request when UrlUtil.isHttpUrl rejects the URL.
        if (!UrlUtil.isHttpUrl(url)) {
            return
        }
        val requestUrl = url
        // The cookie header is added only when the final URL's host matches the selected server's
        // host, so a report to another host carries no cookie.
        val sendCookie = isAppServerUrl(requestUrl, serverBase)
        // The request is sent on HexinThreadPool with 5-second connect and read timeouts, and its
        // response is not read.
        HexinThreadPool.execute {
            OkHttpUtils.get().url(requestUrl)
                    .apply { if (sendCookie) addHeader("cookie", AppProvider.getCookie()) }
                    .addHeader("User-Agent", HexinUtils.getUserAgent(HexinApplication.getApplication())).build()
                    .connTimeOut(5000L).readTimeOut(5000L).execute()
        }
    }

    /**
     * 判断地址是否指向应用自身的请求服务器
     */
    private fun isAppServerUrl(url: String, serverBase: String): Boolean {
        // A URL or base with no parseable host gives false, so no cookie is sent; hosts are
        // compared ignoring case.
        val host = Uri.parse(url).host ?: return false
        val serverHost = Uri.parse(serverBase).host ?: return false
        return host.equals(serverHost, ignoreCase = true)
    }


    /**
     * 发送埋点
     *
     * @param isShow    true表示曝光，false表示点击
     */
    private fun trackItemEvent(itemModel: NewsRecommendItemModel, isShow: Boolean = false) {
        // Both branches send the same event, but recommended data also adds buryPoint as recInfo.
        if (recommend) {
            NewCBASBuilder().addParam("type", itemModel.info?.itemType)
                    .addParam("itemId", itemModel.info?.itemId)
                    .addParam("itemName", itemModel.info?.title)
                    .addParam("recInfo", itemModel.info?.buryPoint)
                    .send(String.format("%s_viewDetail", cbasPrefix), if (isShow) Action.SHOW else Action.CLICK)
        } else {
            NewCBASBuilder().addParam("type", itemModel.info?.itemType)
                    .addParam("itemId", itemModel.info?.itemId)
                    .addParam("itemName", itemModel.info?.title)
                    .send(String.format("%s_viewDetail", cbasPrefix),
                            if (isShow) Action.SHOW else Action.CLICK)
        }
    }

    /**
     * 判断是否显示footer
     */
    private fun isFooterEnable(pos: Int): Boolean {
        // True only for the last position while a footer state is set; with 5 items and
        // STATE_NO_MORE, only position 5 qualifies.
        return footerState != STATE_NORMAL && pos == itemCount - 1
    }

    /**
     * 创建loadingView
     */
    private fun createLoadingView(): View {
        // It is inflated with no parent, so the layout params set next are the only ones the
        // footer view has.
        val loadView = View.inflate(context, com.evtanix.form.R.layout.home_page_view_loading_wait_rotation, null)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        loadView.layoutParams = params
        return loadView
    }


    /**
     * 获取WebViewPageBean
     */
    fun buildWebViewPageBean(context: Context, news: FocusNewsNormalModel.ResultBean?): WebViewPageBean {
        val pageParam = WebViewPageBean()
        val arrayParams = ArrayList<Map<Int, Map<String, Any>>>()
        val url_webs = ArrayList<String>()

        // A null news bean gives a bean with no URL list or params set.
        if (news == null) {
            return pageParam
        }


        // A null resolved URL turns into an empty string, so the page and share URL are "" rather
        // than null.
        val url = MiddlewareProxy.resolveUrl(news.url) ?: ""
        url_webs.add(url)

        val shareParams = HashMap<Int, Map<String, Any>>()

        val pageUrlMap = HashMap<String, Any>()

        val headerTitleMap = HashMap<String, Any>()
        headerTitleMap["title"] = news.title ?: ""

        val shareContntMap = HashMap<String, Any>()
        shareContntMap["shareTitle"] = news.title ?: ""
        // The share link is the same resolved URL the page loads.
        shareContntMap["shareUrl"] = url

        val shareCtrlMap = HashMap<String, Any>()
        shareCtrlMap["type"] = "1"

        val favoriteCtrlMap = HashMap<String, Any>()
        favoriteCtrlMap["informationId"] = news.id ?: ""
        favoriteCtrlMap["type"] = "1"

        // One map is added per integer key; the favorite map carries the news id and the header
        // map carries the title.
        shareParams[4] = shareCtrlMap
        shareParams[11] = favoriteCtrlMap
        shareParams[2] = pageUrlMap
        shareParams[7] = headerTitleMap
        shareParams[5] = shareContntMap


        arrayParams.add(shareParams)
        pageParam.url_webs = url_webs
        pageParam.titleString = context.resources.getString(R.string.information)
        pageParam.arrayParams = arrayParams
        return pageParam
    }

    /**
     * 标识起始曝光条目
     */
    fun trackVisibleItems(startPosition: Int, endPosition: Int) {
        // Indices outside dataList are skipped, so the footer is never tracked; for range 3..7
        // with 5 items, only indices 3 and 4 send a SHOW event, and a start above the end sends
        // none.
        for (index in startPosition..endPosition){
            if (index >= 0 && index < dataList.size) {
                trackItemEvent(dataList[index], true)
            }
        }
    }


    /**
     * 刷新点击过的条目
     */
    fun refreshClickedItem() {
        // The stored holder is bound again directly with no notify call, so the row is redrawn
        // even if RecyclerView would not ask for it.
        if (clickedPosition < 0 || clickedPosition >= dataList.size || holderMap[clickedPosition] == null) {
            return
        }
        val holder = holderMap[clickedPosition]
        onBindViewHolder(holder!!, clickedPosition)
    }

    /**
     * 设置前缀
     */
    fun setCbasPrefix(cbasPrefix: String?) {
        // A null prefix keeps the previous one.
        if (cbasPrefix != null) {
            this.cbasPrefix = cbasPrefix
        }
    }

    /**
     * 设置是推荐数据
     */
    fun setRecommend(recommend: Boolean) {
        this.recommend = recommend
    }


    /**
     * 设置数据
     */
    fun setData(newData: List<NewsRecommendItemModel>) {
        // Replaces the whole list and redraws everything, but leaves footerState unchanged.
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Adds one row only for the NO_MORE and LOADING states; for example 10 items while loading
        // gives 11.
        return dataList.size + if (footerState == STATE_NO_MORE || footerState == STATE_LOADING) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (isFooterEnable(position)) {
            // Loading gives VIEW_TYPE_LOADING and any other footer state gives VIEW_TYPE_NO_MORE;
            // with 10 items while loading, position 10 is VIEW_TYPE_LOADING.
            if (footerState == STATE_LOADING) VIEW_TYPE_LOADING else VIEW_TYPE_NO_MORE
        } else {
            VIEW_TYPE_ITEM
        }
    }

    /**
     * 是否为无数据状态
     */
    fun isNoMoreData(): Boolean {
        return footerState == STATE_NO_MORE
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Saved before the type check, so footer holders are stored by position too.
        holderMap[position] = holder
        if (holder is NewsRecommendAdapter.NewRecommendViewHolder) {
            val model = dataList[position]
            // The item holder is marked not recyclable, and its children are rebuilt each time it
            // is bound.
            holder.setIsRecyclable(false)
            val viewHolder = holder

            // The old children are removed first; otherwise binding the same holder again, for
            // example from refreshClickedItem, would add the child views twice.
            viewHolder.contentView.removeAllViews()

            // Shared by every child view and the container, and it captures this bind's position
            // and model, so a click always reports the row as it was when bound.
            val onClickListener = View.OnClickListener {
                clickedPosition = position
                handleItemClick(model)
            }

            // Only a single tap on a chart does something: it sends a PRESS event named
            // prefix_chart that includes recInfo.
            val onChartGestureListener = object : OnChartGestureListener {
                override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

                override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

                override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}

                override fun onChartDoubleTapped(me: MotionEvent?) {}

                override fun onChartSingleTapped(me: MotionEvent?) {
                    NewCBASBuilder().addParam("type", model.info?.itemType)
                            .addParam("itemId", model.info?.itemId)
                            .addParam("itemName", model.info?.title)
                            .addParam("recInfo", model.info?.buryPoint)
                            .send(String.format("%s_chart", cbasPrefix), Action.PRESS)
                }

                override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}

                override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

                override fun onChartLongPressed(me: MotionEvent?) {}
            }

            // One child view per combination entry; a null combination gives an empty row.
            for (i in 0 until (model.combination?.size ?: 0)) {
                // Without a context, every entry is skipped and the row stays empty.
                if (context == null) {
                    continue
                }
                // Each entry is parsed into a JSONObject before the factory builds a view from it,
                // and entries for which the factory returns null are left out.
                val item = JSONObject(model.combination!![i])
                val view = NewsRecommendItemViewFactory.getInstance().createItemView(
                        context!!, item, model.info?.itemId, position, dislikeListener,
                        onClickListener, onChartGestureListener)
                if (view != null) {
                    viewHolder.contentView.addView(view)
                }
            }
            // The container also takes the click, so taps outside the child views open the item
            // too.
            viewHolder.contentView.setOnClickListener(onClickListener)

        } else if (holder is NewsRecommendAdapter.NoMoreDataViewHolder) {
            // The no-more view was inflated with no parent, so it gets full-width, wrap-height
            // params here.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            holder.itemView.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_NO_MORE -> {
                // Inflating with a null root drops the layout's own root params, which is why
                // binding sets them again.
                val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.news_recommend_no_more_data_item_layout, null)
                return NoMoreDataViewHolder(view)
            }
            VIEW_TYPE_LOADING -> {
                // The loading footer uses NoDataViewHolder, which has no binding branch; its
                // layout params come from createLoadingView.
                val view = createLoadingView()
                return NoDataViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.news_recommend_item_layout, null)
                return NewRecommendViewHolder(view)
            }
        }
    }

    /**
     * 移除footer
     */
    fun removeFootView() {
        // Dropping the footer shrinks the count by one, so the whole list is refreshed.
        footerState = STATE_NORMAL
        notifyDataSetChanged()
    }

    /**
     * 设置为加载状态
     */
    fun setLoadingView() {
        footerState = STATE_LOADING
        // itemCount is read after the state change, so the notified position is the footer's slot.
        notifyItemChanged(itemCount - 1)
    }

    /**
     * 设置无更多数据
     * @param noMoreData  true:无更多数据  false:还有更多数据
     */
    fun setNoMoreData(noMoreData: Boolean) {
        // false clears the footer completely instead of switching to the loading footer.
        if (noMoreData) {
            setNoMoreView()
        } else {
            removeFootView()
        }
    }

    /**
     * 设置footer
     */
    fun setNoMoreView() {
        footerState = STATE_NO_MORE
        notifyItemChanged(itemCount - 1)
    }

    /**
     * The holder for item rows; contentView is the container that receives the child views built
     * from combination.
     */
    inner class NewRecommendViewHolder : RecyclerView.ViewHolder {
        var contentView: LinearLayout

        constructor(itemView: View) : super(itemView) {
            contentView = itemView.findViewById(com.evtanix.form.R.id.contentView)
        }
    }


    inner class NoMoreDataViewHolder : RecyclerView.ViewHolder {

        constructor(itemView: View) : super(itemView) {

        }
    }


    inner class NoDataViewHolder : RecyclerView.ViewHolder {

        constructor(itemView: View) : super(itemView) {

        }

    }

    /**
     * The view-type constants are what getItemViewType returns and onCreateViewHolder switches on,
     * and the three type strings are matched against info.itemType in handleItemClick.
     */
    companion object {
        /**
         * item的条目
         */
        const val VIEW_TYPE_ITEM = 1

        /**
         * 无更多数据的item
         */
        const val VIEW_TYPE_NO_MORE = 2

        /**
         * 正在加载更多的item
         */
        const val VIEW_TYPE_LOADING = 3


        // 研报
        const val REPORT_TYPE = "ifind_report"
        // 资讯
        const val NEWS_TYPE = "ifind_news"
        // 公告
        const val PUBNOTE_TYPE = "ifind_pubnote"


        /**
         * 不显示footer
         */
        private const val STATE_NORMAL = 100000

        /**
         * 显示无更多数据footer
         */
        private const val STATE_NO_MORE = 100001

        /**
         * 显示加载中footer
         */
        private const val STATE_LOADING = 100002

    }
}
