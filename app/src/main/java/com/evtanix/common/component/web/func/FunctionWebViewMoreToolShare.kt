/*
 * Runs the "more tools" button in the web view's title bar and builds the option list behind it.
 * draw places the icon, and a click reports statistics and calls showWeixinDialog.
 * createShareManager turns flags from the parent class into the ordered option names handed to
 * NewShareManager. Collecting and uncollecting sends a request whose reply flips isCollection and
 * posts EventResult 134. Every instance registered with EventBus, this one included, copies that
 * state in onEventMainThread. Registration happens in initParams and must be undone in onRemove.
 */
package com.evtanix.common.component.web.func

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.evtanix.android.theme.SkinManager
import com.evtanix.common.component.share.NewShareManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.share.CastScreenManager
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.zenvivo.event_capture_api.event.Action
import com.garnodex.clicklimit.annotation.ClickLimit

import de.greenrobot.event.EventBus

import org.json.JSONException
import org.json.JSONObject

/**
 * 浏览器右上角 工具集合
 */
internal open class FunctionWebViewMoreToolShare : FunctionWebViewShare {

    /**
     * Set from the "type" callback parameter. It is the second format argument of the collection
     * URLs, and the value "3" triggers the research-report statistic. collectOrCancel does nothing
     * while it is null.
     */
    private var newType: String? = null
    /**
     * Created on first use and reused afterwards, with any running request stopped before a new
     * one starts.
     */
    private var baseRequestImp: GsonBaseRequestImp? = null

    // 是否支持分享
    var isSupportShare = false

    /**
     * 仅支持投屏
     */
    var onlySupportCastScreen = false

    private val TAG = "FunctionWebViewMoreToolShare"

    override fun getTag(): String {
        return TAG
    }

    constructor() : super() {}
    constructor(type: Int) : super(type) {}

    /**
     * EventBus throws if the same subscriber registers twice, hence the check.
     */
    override fun initParams() {
        super.initParams()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCallBack(hasNext: Boolean, params: Map<String, *>?) {
        super.onCallBack(hasNext, params)
        // A missing or non-String "type", or a call with hasNext false, leaves the previous
        // newType in place.
        if (hasNext && null != params) {
            if (null != params["type"] && params["type"] is String) {
                newType = params["type"] as String?
            }
        }
    }

    override fun setShareViewParam() {
        // Share channels appear only when shouldShowShareButton is exactly 1.
        isSupportShare = shouldShowShareButton == 1
    }

    private fun sendNewCbasContent() {
        //研报详情页分享
        if ("3" == newType) {
            NewCBASBuilder().addParam("id", informationId)
                .send("yanBaoDetail_NavBar_share")
        }
    }

    /**
     * Share channels come first, followed by the tool entries. Example: no share channels,
     * contentHeight 0, no card, the collect menu shown but not collected, pageType 1, no casting,
     * and the knowledge item shown but not added. The tools become [web_collect, share_font_size,
     * share_complain]. Since that is three entries, the knowledge item goes in at index 2, giving
     * [web_collect, share_font_size, ai_knowledge_add, share_complain].
     */
    override fun createShareManager(): ShareManager? {
        sendNewCbasContent()
        var shareOptions: MutableList<String> = ArrayList()
        if (isSupportShare) {
            shareOptions = mutableListOf(
                    "share_supercall",
                    "share_wechat",
                    "share_wechat_friend",
                    "share_weibo",
                    "share_qq",
                    "share_copy_url")
        }
        val shareToolDefaultOption: MutableList<String> = ArrayList()
        //长图
        if (contentHeight != 0) {
            shareToolDefaultOption.add("share_long_image")
        }
        //生成卡片
        if (isShowGenerateCardMenu) {
            shareToolDefaultOption.add("share_generate_card")
        }
        //收藏
        if (isShowCollectMenu) {
            shareToolDefaultOption.add(if (isTrue(isCollected)) "web_cancel_collect" else "web_collect")
        }
        shareToolDefaultOption.add("share_font_size")
        //投诉
        if (9 != pageType && 5 != pageType) {
            shareToolDefaultOption.add("share_complain")
        }
        // Clearing both lists here discards everything added above. Because supportCastScreen is
        // then true, the menu ends up as tool_cast_screen, plus the knowledge item appended after
        // it when that item is shown.
        if (onlySupportCastScreen) {
            shareOptions.clear()
            shareToolDefaultOption.clear()
        }
        //投屏
        if (supportCastScreen()) {
            shareToolDefaultOption.add("tool_cast_screen")
        }
        // 知识库
        if (isShowAddKnowledge) {
            val content =
                if (hasAddedKnowledgeBase()) "ai_knowledge_cancel_add" else "ai_knowledge_add"
            // The index 2 is counted within the tool entries, so any share channels still come
            // before it in the final array.
            if (shareToolDefaultOption.size >= 3) {
                shareToolDefaultOption.add(2 ,content)
            } else {
                shareToolDefaultOption.add(content)
            }
        }
        shareOptions.addAll(shareToolDefaultOption)
        val shareToolOption = shareOptions.toTypedArray()
        // The manager is built with the icon's context, so draw must already have created
        // imgShare.
        return NewShareManager(
            imgShare.context,
            shareToolOption
        )
    }
    private fun supportCastScreen(): Boolean {
        return onlySupportCastScreen || CastScreenManager.isCastableWebType(
            pageType
        )
    }

    private fun collectOrCancel(isCollect: Boolean) {
        if (null == informationId || null == newType) {
            return
        }
        // The collection list is marked for refresh before the request is sent, whatever the
        // request's outcome.
        MiddlewareProxy.setMyCollectionNeedRefresh(true)
        requestCancelOrCollection(isCollect)
    }

    /**
     * Uses the same reuse and reattach steps as the plain share icon. Here the box is DP_22 wide
     * and DP_45 tall, with a margin on the right only.
     */
    override fun draw(viewGroup: ViewGroup?) {
        if (imgShare == null) {
            imgShare = ImageView(viewGroup?.context)
            SkinManager.getInstance()
                .setDrawable(imgShare, R.drawable.ifind_drawable_function_tool_more)
            imgShare?.setOnClickListener(object : View.OnClickListener {
                @ClickLimit(1000)
                override fun onClick(v: View?) {
                    // 自定义行为分析
                    MiddlewareProxy.reportBehavior("af_fx$userBehaviorAnalysisSuf")
                    // CBAS统计
                    NewCBASBuilder()
                        .addParam("news", seq)
                        .send("ziXunDetail_NavBar_share", Action.CLICK, false)
                    showWeixinDialog()
                }
            })
        }
        viewGroup?.removeView(imgShare)
        removeParent(imgShare)
        if (viewGroup is LinearLayout) {
            val groupWidth =
                viewGroup.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_22)
            val groupHeight =
                viewGroup.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_45)
            val margin = viewGroup.context.resources
                .getDimensionPixelSize(R.dimen.titlebar_right_textview_textsize)
            val layoutParams = LinearLayout.LayoutParams(groupWidth, groupHeight)
            layoutParams.setMargins(0, 0, margin, 0)
            imgShare?.layoutParams = layoutParams
        }
        viewGroup?.addView(imgShare)
    }

    private fun requestCollection(isCollect: Boolean) {
        if (!MiddlewareProxy.isLoggedIn()) {
            // When the user is logged out, no request is sent. After the login page returns, the
            // cookie is injected and the page reloaded, whether or not login succeeded.
            MiddlewareProxy.gotoLoginPage(object : LoginDirectPageHelper.OnLoginResultListener {
                override fun onLoginResult(success: Boolean, ext: Any?) {
                    if (browser != null) {
                        browser.loadCustomerJS("document.cookie='" + AppProvider.getCookie() + "'")
                        browser.reload()
                    }
                }
            })
        } else {
            collectOrCancel(isCollect)
        }
    }

    private fun requestCancelOrCollection(isCancel: Boolean) {
        if (baseRequestImp == null) {
            baseRequestImp = GsonBaseRequestImp("collection_request", Any::class.java)
        } else {
            baseRequestImp?.stopRequest()
        }
        val model = HttpRequestModel()
        // true selects the cancel endpoint. Both URLs are format strings that are filled with
        // informationId and then newType.
        val url: String = if (isCancel) {
            AppProvider.getServer("information_collection_cancel")
        } else {
            AppProvider.getServer("information_collection")
        }
        val formatUrl = String.format(url, informationId, newType)
        model.urlStr = formatUrl
        model.cookie = AppProvider.getCookie()
        model.timeout = 3000
        val config = RequestConfig()
        // NONE_CACHE is set so that each toggle goes to the network and never uses a stored reply.
        config.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        baseRequestImp?.startRequest(
            model,
            object : BaseRequest.IOnParseFinishListener<Any?> {
                override fun onParseFinish(`object`: Any?) {
                    // A null or empty reply is dropped without a toast, leaving isCollection
                    // unchanged.
                    if (`object` != null && `object`.toString() != "") {
                        requestSuccess(`object`.toString())
                    }
                }

                override fun onFailed(isNetError: Boolean) {
                    // The failure message is chosen from the current state. An isCollection value
                    // other than "true" or "false" shows no message.
                    if ("true" == isCollection) {
                        showToast("取消收藏失败（网络请求失败）")
                    } else if ("false" == isCollection) {
                        showToast("收藏失败（网络请求失败）")
                    }
                }
            }, config
        )
    }

    private fun requestSuccess(resultMsg: String?) {
        var error = ""
        var errno = ""
        var stat = ""
        // If the JSON is malformed, errno stays empty, so neither branch below runs and the state
        // is left alone.
        try {
            val jobj = JSONObject(resultMsg)
            errno = jobj.optString("errno")
            error = jobj.optString("error")
            val jobjData = jobj.optJSONObject("data")
            stat = jobjData?.optString("stat") ?: ""
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // With errno "0", the server's error text is shown and the state is inverted, so "true"
        // becomes "false" and the reverse. With errno "1", only the text is shown.
        if (errno == "0") {
            if ("true" == isCollection) {
                showToast(error)
                isCollection = "false"
            } else if ("false" == isCollection) {
                showToast(error)
                isCollection = "true"
            }
            //发送收藏状态变更事件
            EventBus.getDefault().post(EventResult(134).apply { resultObj = isCollection; extObj = informationId })
        } else if (errno == "1") {
            showToast(error)
        }
    }

    private fun showToast(msg: String) {
        ToastUtil.showTextToastOnMain(context, msg, Toast.LENGTH_LONG)
    }

    override fun onRemove() {
        super.onRemove()
        // Undoes the registration from initParams so that EventBus no longer holds or calls this
        // removed instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Called by EventBus on the main thread; it keeps the collection state in step with posts from
     * any instance for the same item (or naming none), including this one.
     */
    fun onEventMainThread(result: EventResult) {
        if (result.resultType == 134) {
            // resultObj must be a String, otherwise the event is ignored even when the item
            // matches.
            if (result.resultObj is String && (result.extObj !is String || result.extObj == informationId)) {
                isCollection = result.resultObj as String
            }
        }
    }
}
