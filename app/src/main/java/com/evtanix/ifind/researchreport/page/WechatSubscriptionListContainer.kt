/*
 * Shows the signed-in user's subscribed WeChat public accounts as a list that loads twenty entries
 * per page, with pull-down refresh and pull-up load-more. After inflation the view wires its
 * children, registers on EventBus and requests page 1 once a session check passes. Each reply
 * arrives in onParseFinish or onFailed, which update the page counter, the adapter's items, the
 * footer and the loading, failed or no-data state. The page field is shared by every load path:
 * pull-up raises it before requesting, and a failed load-more lowers it again. Unfollowing a row
 * removes it locally and posts an event that this view ignores, while other events of the same
 * type reload from page 1.
 */
package com.evtanix.ifind.researchreport.page

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil

import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.listview.HeaderAndFooterWrapper
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.manager.SubscribeWechatManager
import com.evtanix.ifind.researchreport.model.WechatBean
import com.evtanix.ifind.researchreport.model.WechatSubscriptionResponseModel
import com.evtanix.ifind.researchreport.view.CommonNoDataView
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import de.greenrobot.event.EventBus

class WechatSubscriptionListContainer : RelativeLayout, Component, BaseRequest.IOnParseFinishListener<WechatSubscriptionResponseModel> {
    companion object {
        /**
         * Posted as the result code after an unfollow from this list; onEventMainThread skips the
         * reload for it, because removeItem has already dropped the row locally.
         */
        @JvmField
        public val RESULT_CODE_CANCEL_SUBSCRIBE_FROM_SUBSCRIPTION_LIST = 2

        /**
         * The retry of the list's common page (SubscriptionListRetryListener calls it): shows
         * loading and reloads from page 1. A null container does nothing.
         */
        @JvmStatic
        fun retryLoad(container: WechatSubscriptionListContainer?) {
            container ?: return
            container.commonPage?.loading()
            container.page = 1
            container.requestList()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Number of the page most recently requested, starting at 1. A value of 1 means the reply
     * replaces the list, and any higher value means the reply is appended.
     */
    private var page = 1
    private var pullRefreshView: PullToRefreshRecyclerView? = null
    private var adapter: MyAdapter? = null
    private var request: GsonBaseRequestImp? = null
    private var headerFooterWrapper: HeaderAndFooterWrapper<MyAdapter>? = null
    private var noDataView: CommonNoDataView? = null
    private var orderImage: ImageView? = null
    private var commonPage: CommonPage? = null
    //cbas页面标识
    private val cbasPagePrefix = "wodedingyue.dingyuegongzhonghao"
    /**
     * 控制内容可见性
     */
    private fun setContentVisible(visible: Boolean) {
        pullRefreshView?.visibility = if (visible) View.VISIBLE else View.GONE
        orderImage?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Builds the request object on the first call and reuses it afterwards, calling stopRequest on
     * it before each new start. It posts the current page with pagesize 20 and an 8-second
     * timeout, and this view receives the result as listener.
     */
    private fun requestList() {
        if (request == null) {
            request = GsonBaseRequestImp("wechat_subscription_list", WechatSubscriptionResponseModel::class.java)
        } else {
            request?.stopRequest()
        }
        val requestModel = HttpRequestModel()
        requestModel.setUrlStr(AppProvider.getServer("wechat_subscription_list_url"))
        requestModel.setCookie(AppProvider.getCookie())
        val param = ArrayMap<String, String>()
        param["page"] = page.toString()
        param["pagesize"] = "20"
        requestModel.setPostParams(param)
        requestModel.setTimeout(8000)
        request?.startRequest(requestModel, this, null, false)
    }

    /**
     * Asks for the "sessionid" auth and loads only when the callback reports success. On failure
     * nothing is shown or requested.
     */
    private fun checkLoginAndLoad() {
        AppProvider.getAuth("sessionid", object : AuthListener() {

            override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                if (bRet) {
                    commonPage?.loading()
                    requestList()
                }
            }
        })
    }

    /**
     * EventBus main-thread handler. Any type-126 event reloads from page 1 without showing the
     * loading state, except the one this list posts itself after an unfollow.
     */
    public fun onEventMainThread(eventResult: EventResult) {
        if (eventResult.resultType == 126) {
            if (eventResult.resultCode == RESULT_CODE_CANCEL_SUBSCRIBE_FROM_SUBSCRIPTION_LIST) {
                return
            }

            page = 1
            requestList()
        }
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    /**
     * A failure on page 1 switches the common page to its failed state and hides the list. A
     * failure on a later page steps the counter back, so after page 3 fails the counter is 2 and
     * the next pull-up asks for page 3 again.
     */
    override fun onFailed(canToast: Boolean) {
        pullRefreshView?.onRefreshComplete()
        if (page == 1) {
            commonPage?.failed()
            setContentVisible(false)
        } else {
            page--
        }
        if (canToast) {
            ToastUtil.showTextToastOnMain(AppProvider.getApplication(), AppProvider.getApplication()?.getString(R.string.http_request_error), 2000)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Paired with the unregister in onRemove.
        EventBus.getDefault().register(this)
        orderImage = findViewById(R.id.order_image)
        orderImage?.setOnClickListener {
            CBASUtil.sendCbas(cbasPagePrefix + ".dingyue")
            // Opens frame 7010, the same destination as tapping the no-data view.
            val action = EQGotoFrameAction(1, 7010, false)
            AppProvider.startPage(context, action)
        }
        commonPage = findViewById(R.id.commonPage)
        // Same steps as retryLoad: show loading, reset to page 1 and request.
        commonPage?.setRetryListener {
            commonPage?.loading()
            page = 1
            requestList()
        }
        noDataView = findViewById(R.id.no_data_view)
        noDataView?.setTips(context.getString(R.string.report_wechat_subscription_no_data_tips))


        val tips = context.getString(R.string.report_wechat_news_no_data_tips)
        val spannableString = SpannableString(tips)
        // Both spans cover the last four characters of the tip string, so that resource text must
        // be at least four characters long.
        spannableString.setSpan(UnderlineSpan(), spannableString.length - 4, spannableString.length, 0)
        spannableString.setSpan(ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.ifind_color_EA433A)), spannableString.length - 4, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        noDataView?.tipsView?.setText(spannableString)
        noDataView?.setContentOnClickListener {
            val action = EQGotoFrameAction(1, 7010, false)
            AppProvider.startPage(context, action)
        }
        pullRefreshView = findViewById(R.id.pullToRefreshRecyclerView)
        ModuleProxy.setupPullToRefresh(pullRefreshView)
        adapter = MyAdapter(context)

        // BOTH enables refresh and load-more. onParseFinish narrows the mode to PULL_FROM_START
        // when a page comes back empty and restores BOTH on the next non-empty page.
        pullRefreshView?.mode = PullToRefreshBase.Mode.BOTH
        val recyclerView = pullRefreshView?.refreshableView as RecyclerView?
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // The adapter is wrapped so a footer can be added. The wrapper is what the RecyclerView
        // holds, so change notifications go through it.
        headerFooterWrapper = HeaderAndFooterWrapper(adapter);
        recyclerView?.adapter = headerFooterWrapper

        pullRefreshView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {

            override fun onPulling() {

            }

            override fun onHeaderReturn() {

            }

            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                page = 1
                requestList()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // The counter rises before the request; onFailed or a non-1 code lowers it again.
                page++
                requestList()
            }
        })
        // The first load waits for the auth check.
        checkLoginAndLoad()
    }

    /**
     * Ends the refresh animation and the loading state before reading the reply. For code 1 with
     * no items on page 1, it shows the no-data view, hides the list and returns before clearLists,
     * so earlier items stay in the adapter but hidden. With no items on a later page, it adds a
     * no-more-data footer, disables pull-up and keeps the counter, so page 2 stays 2.
     */
    override fun onParseFinish(responseModel: WechatSubscriptionResponseModel?) {
        pullRefreshView?.onRefreshComplete()
        commonPage?.complete()
        if (responseModel != null) {
            if (1 == responseModel.code) {
                // Footers are cleared on every successful reply, so at most one no-more-data
                // footer exists.
                headerFooterWrapper?.clearFooterViews()
                if (responseModel.data == null || (responseModel.data?.size ?: 0) <= 0) {
                    pullRefreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
                    if (page == 1) {
                        noDataView?.visibility = View.VISIBLE
                        setContentVisible(false)
                        return
                    } else {
                        val noMoreView = LayoutInflater.from(context).inflate(R.layout.istrategy_no_more_data, null)
                        noMoreView.setBackgroundColor(Color.TRANSPARENT)
                        headerFooterWrapper?.addFooterView(noMoreView)
                    }
                } else {
                    pullRefreshView?.mode = PullToRefreshBase.Mode.BOTH
                }
                noDataView?.visibility = View.GONE
                setContentVisible(true)
                // Replace on page 1, otherwise append to the loaded rows.
                if (page == 1) {
                    adapter?.clearLists()
                }
                adapter?.addLists(responseModel.data)
                headerFooterWrapper?.notifyDataSetChanged()
                RefreshLoadingLayoutUtil.updateLoadingLayout(pullRefreshView)
            } else {
                // A response code other than 1 leaves the list and paging mode untouched and only
                // shows the server message. A failed load-more steps the page number back.
                if (page > 1) {
                    page--
                }
                ToastUtil.showTextToastOnMain(context, responseModel.msg, 2000)
            }
        } else {
            // A null model only shows the data-error toast; the page counter and list are left as
            // they are.
            ToastUtil.showTextToastOnMain(AppProvider.getApplication(), AppProvider.getApplication()?.getString(R.string.http_data_error), 2000)
        }
    }

    /**
     * Stops EventBus delivery once the component is removed.
     */
    override fun onRemove() {
        EventBus.getDefault().unregister(this)
    }

    override fun onActivity() {

    }

    override fun onBackground() {

    }

    override fun onForeground() {

    }

    override fun lock() {

    }

    override fun unlock() {

    }

    override fun onPageFinishInflate() {

    }

    override fun parseRuntimeParam(param: EQParam?) {

    }

    /**
     * Declared inner so rows can reach the container's wrapper, tracking prefix and context. The
     * container clears and appends its items, and rows remove themselves after an unfollow.
     */
    inner class MyAdapter(context: Context) : RecyclerView.Adapter<MyAdapter.SubscriptionViewHolder>() {
        private var beans: MutableList<WechatBean> = arrayListOf()
        private val context: Context = context
        /**
         * The default avatar is shown while an image loads, when the logo URL is empty and when
         * loading fails; loaded images are cached in memory.
         */
        private var imageOptions: DisplayImageOptions?
        init {
            val defaultImageResId: Int = R.drawable.ifind_wechat_subscription_avatar_default
            imageOptions = DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImageResId)
                .showImageForEmptyUri(defaultImageResId)
                .showImageOnFail(defaultImageResId)
                .cacheInMemory(true)
                .build()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
            val itemView = View.inflate(context, R.layout.item_wechat_subscription, null)
            return SubscriptionViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return beans.size
        }

        /**
         * Binds the logo, name and an approval-dependent status label; the selected state mirrors
         * isApproval. Only approved rows respond to taps. Both click listeners capture this bean
         * and position when the row is bound.
         */
        override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
            var bean = beans.get(position)
            ImageLoader.getInstance().displayImage(bean.logo, holder.avatarView, imageOptions)
            holder.nameView?.setText(bean.name)
            holder.verifyStatusView?.isSelected = bean.isApproval
            holder.verifyStatusView?.setText(if (bean.isApproval) getResources().getString(R.string.report_cancel_follow) else getResources().getString(R.string.report_reviewing))
            holder.verifyStatusView?.setOnClickListener {
                if (bean.isApproval) {
                    CBASUtil.sendCbas(cbasPagePrefix + ".quxiaoguanzhu")
                    // On success the row is removed and the event is posted with the code that
                    // tells this container not to reload.
                    SubscribeWechatManager.getInstance().cancelFollowByName(bean.name.toString(), object : SubscribeWechatManager.OnRequestListener {
                        override fun onRequestResult(result: Boolean, wechatBean: WechatBean?) {
                            if (result) {
                                removeItem(bean)
                                EventBus.getDefault().post(EventResult(126, RESULT_CODE_CANCEL_SUBSCRIBE_FROM_SUBSCRIPTION_LIST))
                            }
                        }
                    })
                }
            }
            holder.itemView.setOnClickListener {
                if (bean.isApproval){
                    // The tracking id carries the row's 1-based position, so the first row sends
                    // ".detail.1".
                    CBASUtil.sendCbasToFrame(cbasPagePrefix + ".detail." + (position+1), 7011)
                    val action = EQGotoFrameAction(1, 7011, false)
                    // Passes the account's name and weicode to frame 7011 under keys 242 and 243.
                    val param = EQParam(12, null)
                    param.setValue(242, bean.name)
                    param.setValue(243, bean.weicode)
                    action.setParam(param)
                    AppProvider.startPage(this@WechatSubscriptionListContainer.context, action)
                }
            }
        }

        /**
         * A null list is ignored, and the caller triggers the refresh.
         */
        public fun addLists(beans: List<WechatBean>?) {
            if (beans != null) {
                this.beans.addAll(beans)
            }
        }

        public fun clearLists() {
            beans.clear()
        }

        /**
         * Removes the first element equal to the bean and refreshes through the wrapper rather
         * than this adapter.
         */
        public fun removeItem(bean: WechatBean?) {
            beans.remove(bean)
            headerFooterWrapper?.notifyDataSetChanged()
        }

        public inner class SubscriptionViewHolder : RecyclerView.ViewHolder {
            var avatarView: ImageView? = null

            var nameView: TextView? = null

            var verifyStatusView: TextView? = null
            /**
             * Looks up the three child views once per holder so binding does not search again.
             */
            constructor(itemView: View) : super(itemView) {
                avatarView = itemView.findViewById(R.id.iv_avatar)
                nameView = itemView.findViewById(R.id.tv_name)
                verifyStatusView = itemView.findViewById(R.id.tv_verify_status)
            }
        }
    }
}
