/*
 * Shows a rounded home-page card with the current user's latest one or two messages, and hides the
 * card when there is nothing to show or the load fails. initView inflates the layout, caches every
 * row view and registers for login and theme callbacks. Each time the card comes to the
 * foreground, and after a login that changes the stored user id, requestLatestMessages posts a
 * request. Its parsed result goes to bindMessages, which sizes the card and fills either the
 * single-row or the two-row layout. Tapping a row opens the message list for that message's type,
 * and onRemove unregisters every listener.
 */
package com.evtanix.android.component.homepage.view

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.round.RoundRelativeLayout
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.login.CookieManager
import com.evtanix.ifind.messagecenter.model.LatestMsgModel
import com.evtanix.ifind.messagecenter.model.MsgBean
import com.evtanix.ifind.messagecenter.utils.MsgCenterConstant
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.fennevex.R

/**
 * Implements the auth and theme callbacks itself, so the same instance is added to the listener
 * registries in initView and must be taken out of them in onRemove.
 */
class MsgCenterView : BaseViewItem(),
    AuthProcessListener,
    OnThemeChangeListener{

    /**
     * 消息中心容器
     */
    private lateinit var container: RoundRelativeLayout
    /**
     * Views for the two-message layout: names ending in 1 belong to the first row, names ending in
     * 2 to the second, and vLine separates them.
     */
    private lateinit var llTwoMsgContainer: LinearLayout
    private lateinit var rlMsg1: RelativeLayout
    private lateinit var rlMsg2: RelativeLayout
    private lateinit var vPoint1: View
    private lateinit var tvMsgType1: TextView
    private lateinit var tvTime1: TextView
    private lateinit var tvMsgTitle1: TextView
    private lateinit var vLine: View
    private lateinit var vPoint2: View
    private lateinit var tvMsgType2: TextView
    private lateinit var tvTime2: TextView
    private lateinit var tvMsgTitle2: TextView
    /**
     * Views for the single-message layout, shown instead of llTwoMsgContainer when exactly one
     * message arrives.
     */
    private lateinit var rlOneMsgContainer: RelativeLayout
    private lateinit var vPointSingle: View
    private lateinit var tvMsgTypeSingle: TextView
    private lateinit var tvTimeSingle: TextView
    private lateinit var tvMsgTitleSingle: TextView
    /**
     * Created on the first request and reused after that; a later call stops whatever this object
     * is running before starting the new request.
     */
    private var mRequest: GsonBaseRequestImp? = null

    /**
     * Must run before any other method, because every lateinit view field and the listener
     * registration are set up only here.
     */
    override fun initView(): ViewGroup {
        container = View.inflate(mContext, com.evtanix.ifind.android.R.layout.home_page_message_item, null) as RoundRelativeLayout

        llTwoMsgContainer = container.findViewById(com.evtanix.ifind.android.R.id.llTwoMsgContainer)
        rlMsg1 = container.findViewById(com.evtanix.ifind.android.R.id.rlMsg1)
        rlMsg2 = container.findViewById(com.evtanix.ifind.android.R.id.rlMsg2)
        vPoint1 = container.findViewById(com.evtanix.ifind.android.R.id.vPoint1)
        tvMsgType1 = container.findViewById(com.evtanix.ifind.android.R.id.tvMsgType1)
        tvTime1 = container.findViewById(com.evtanix.ifind.android.R.id.tvTime1)
        tvMsgTitle1 = container.findViewById(com.evtanix.ifind.android.R.id.tvMsgTitle1)
        vLine = container.findViewById(com.evtanix.ifind.android.R.id.vLine)
        vPoint2 = container.findViewById(com.evtanix.ifind.android.R.id.vPoint2)
        tvMsgType2 = container.findViewById(com.evtanix.ifind.android.R.id.tvMsgType2)
        tvTime2 = container.findViewById(com.evtanix.ifind.android.R.id.tvTime2)
        tvMsgTitle2 = container.findViewById(com.evtanix.ifind.android.R.id.tvMsgTitle2)
        rlOneMsgContainer = container.findViewById(com.evtanix.ifind.android.R.id.rlOneMsgContainer)
        vPointSingle = container.findViewById(com.evtanix.ifind.android.R.id.vPointSingle)
        tvMsgTypeSingle = container.findViewById(com.evtanix.ifind.android.R.id.tvMsgTypeSingle)
        tvTimeSingle = container.findViewById(com.evtanix.ifind.android.R.id.tvTimeSingle)
        tvMsgTitleSingle = container.findViewById(com.evtanix.ifind.android.R.id.tvMsgTitleSingle)

        container.setRadius(mContext.resources.getDimension(R.dimen.DP_6))
        // Joins the auth registry of AuthProcessListenerManager when no CommunicationService
        // instance exists, and MiddlewareProxy's registry otherwise.
        if (CommunicationService.getInstance() == null) {
            AuthProcessListenerManager.instance.addListener(this)
        } else {
            MiddlewareProxy.addAuthListener(this)
        }
        ThemeManager.addThemeChangeListener(this)
        return container
    }

    /**
     * Reloads messages for the stored user id on every foreground, including the first, before the
     * base class handles the event.
     */
    override fun onForeground(isInit: Boolean) {
        loadCachedUserMessages()
        super.onForeground(isInit)
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // updateLoginUser changes view visibility, so the work is posted to the main thread.
        GlobalHandler.runOnMain {
            updateLoginUser()
        }
    }

    private fun updateLoginUser() {
        // With no user info the stored id is cleared, so later foreground loads skip the request
        // while the card stays hidden.
        if (MiddlewareProxy.isUserInfoMissing()) {
            SPConfig.writeString(
                mContext, "sp_name_user_info",
                "login_userid", ""
            )

            // 退出登录
            container.visibility = View.GONE
        } else {
            // 用户登录
            val newUserId = MiddlewareProxy.getUserId()
            // Read before the write below. Reading after it would always match newUserId, and no
            // request would ever be sent from here.
            val oldUserId = SPConfig.readString(
                mContext, "sp_name_user_info",
                "login_userid"
            )
            SPConfig.writeString(
                mContext, "sp_name_user_info",
                "login_userid", newUserId
            )
            // Stored "a" with new "b" sends a request. The same id again sends none, because
            // onForeground already loads that user's messages.
            if (newUserId != oldUserId) {
                requestLatestMessages(newUserId)
            }
        }
    }

    /**
     * 从缓存中读取已有用户的消息
     */
    private fun loadCachedUserMessages() {
        val loginUserId = SPConfig.readString(
            mContext, "sp_name_user_info",
            "login_userid"
        )
        // An empty stored id means no request is made, and the card keeps its current visibility.
        if (!TextUtils.isEmpty(loginUserId)) {
            requestLatestMessages(loginUserId)
        }
    }

    /**
     * 请求最新消息的数据
     */
    private fun requestLatestMessages(userId: String) {
        // Without a network the method returns early and leaves the card exactly as it was.
        if (!MiddlewareProxy.checkNetworkAvailable(mContext)) {
            return
        }
        val httpRequestModel = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("msg_center_list_last_msg")
        val postParams: MutableMap<String, String> = HashMap<String, String>()
        postParams["messageTypes"] = MsgCenterConstant.getMessageTypes()
        httpRequestModel.setPostParams(postParams)
        httpRequestModel.setUrlStr(url)
        httpRequestModel.setTimeout(5 * 1000)
        // The cookie is built from the given userId, so the server answers for that user rather
        // than for a global session.
        val cookieString = CookieManager.getInstance().buildCookieString(null, null, userId)
        httpRequestModel.setCookie(cookieString)
        if (mRequest == null) {
            mRequest = GsonBaseRequestImp(requestTag, LatestMsgModel::class.java)
        } else {
            mRequest!!.stopRequest()
        }
        val requestConfig = RequestConfig()
        // Turns off the request cache for this call, so each load goes to the server.
        requestConfig.setCacheMode(RequestConfig.CacheMode.NONE_CACHE)
        mRequest!!.startRequest(httpRequestModel, object : BaseRequest.IOnParseFinishListener<LatestMsgModel?> {
            override fun onParseFinish(latestMsgModel: LatestMsgModel?) {
                val msgData = latestMsgModel?.data
                // A null model, null data or an empty list hides the card. A failed request below
                // does the same.
                if (msgData == null || msgData.isEmpty()) {
                    container.visibility = View.GONE
                } else {
                    bindMessages(msgData)
                }
            }

            override fun onFailed(canToast: Boolean) {
                container.visibility = View.GONE
            }
        }, requestConfig)
    }

    /**
     * 绑定消息，根据数据条数对视图进行不同的初始化
     */
    private fun bindMessages(msgData: List<MsgBean>) {
        // Set visible first, but the else branch hides it again. For example, three messages fall
        // to else and the card ends up GONE; only counts of 1 or 2 are displayed.
        container.visibility = View.VISIBLE
        when (msgData.size) {
            1 -> {
                // Height comes from DP_40 here and from DP_65 for two rows, and it is reassigned
                // through layoutParams so the new size is applied.
                val layoutParams = container.layoutParams
                layoutParams.height = mContext.resources.getDimensionPixelSize(R.dimen.DP_40)
                container.layoutParams = layoutParams
                llTwoMsgContainer.visibility = View.GONE
                rlOneMsgContainer.visibility = View.VISIBLE
                val msgBean = msgData[0]
                tvMsgTypeSingle.text = msgBean.messageTypeName
                bindMsgText(tvMsgTitleSingle, msgBean.messageTitle, msgBean.messageContent)
                tvTimeSingle.text = DateUtil.formatTimestampMillis(msgBean.messageUpdateTime)
                // The lambda captures this msgBean, so a later bind replaces the listener along
                // with the data it opens.
                rlOneMsgContainer.setOnClickListener { openMessageList(msgBean.messageType, msgBean.messageTypeName) }
            }
            2 -> {
                val layoutParams = container.layoutParams
                layoutParams.height = mContext.resources.getDimensionPixelSize(R.dimen.DP_65)
                container.layoutParams = layoutParams
                llTwoMsgContainer.visibility = View.VISIBLE
                rlOneMsgContainer.visibility = View.GONE
                val msgBean1 = msgData[0]
                val msgBean2 = msgData[1]

                tvMsgType1.text = msgBean1.messageTypeName
                bindMsgText(tvMsgTitle1, msgBean1.messageTitle, msgBean1.messageContent)
                tvTime1.text = DateUtil.formatTimestampMillis(msgBean1.messageUpdateTime)

                tvMsgType2.text = msgBean2.messageTypeName
                bindMsgText(tvMsgTitle2, msgBean2.messageTitle, msgBean2.messageContent)
                tvTime2.text = DateUtil.formatTimestampMillis(msgBean2.messageUpdateTime)

                // Each row opens its own message's type; rows are not shared between the two
                // messages.
                rlMsg1.setOnClickListener { openMessageList(msgBean1.messageType, msgBean1.messageTypeName) }
                rlMsg2.setOnClickListener { openMessageList(msgBean2.messageType, msgBean2.messageTypeName) }
            }
            else -> container.visibility = View.GONE
        }
    }

    /**
     * Prefers the content and falls back to the title when the content is null or empty. For
     * example, title "A" with content "" shows "A".
     */
    private fun bindMsgText(textView: TextView, msgTitle: String?, msgContent: String?) {
        if (TextUtils.isEmpty(msgContent)) {
            textView.text = msgTitle
        } else {
            textView.text = msgContent
        }
    }

    private fun openMessageList(messageType: String?, messageTypeName: String?) {
        // A missing type or type name makes the tap do nothing: no event is sent and no navigation
        // happens.
        if (TextUtils.isEmpty(messageType) || TextUtils.isEmpty(messageTypeName)) {
            return
        }
        CBASUtil.sendCbas("kapian.message")
        // The action's two arguments are passed as they stand, and the selected type and its name
        // ride along under the keys messageTypes and messageTypeName.
        val eqAction: EQAction = EQGotoFrameAction(1, 11106)
        val param = EQParam()
        param.putValue("messageTypes", messageType)
        param.putValue("messageTypeName", messageTypeName)
        eqAction.setParam(param)

        // The action runs against the activity that AppProvider finds from mContext.
        ModuleProxy.executeAction(AppProvider.getInstance().findActivityFrom(mContext), eqAction)
    }

    /**
     * Reapplies skin resources to all three row groups and the divider whether or not they are
     * visible, so whichever layout bindMessages shows next already matches the theme. Type and
     * title use the main text color, and times use the assist color.
     */
    override fun notifyThemeChanged() {
        /* point1 */
        vPoint1.background = SkinManager.getInstance().getBackground(com.evtanix.ifind.android.R.drawable.msg_point)
        tvMsgType1.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
        tvTime1.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color))
        tvMsgTitle1.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
        /* point2 */
        vPoint2.background = SkinManager.getInstance().getBackground(com.evtanix.ifind.android.R.drawable.msg_point)
        tvMsgType2.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
        tvTime2.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color))
        tvMsgTitle2.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
        /* point-single */
        vPointSingle.background = SkinManager.getInstance().getBackground(com.evtanix.ifind.android.R.drawable.msg_point)
        tvMsgTypeSingle.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
        tvTimeSingle.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color))
        tvMsgTitleSingle.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))

        /* line */
        vLine.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color))
    }

    override fun onRemove() {
        // Leaves both auth registries, whichever one initView joined, then the theme registry, and
        // finishes with the base class cleanup.
        AuthProcessListenerManager.instance.removeListener(this)
        // Listeners are removed from the manager, from MiddlewareProxy and from the theme
        // listener, so either auth path registered in initView is undone here.
        MiddlewareProxy.removeAuthProcessListener(this)
        ThemeManager.removeThemeChangeListener(this)
        super.onRemove()
    }

    companion object {
        /**
         * Tag handed to GsonBaseRequestImp when the request object is first created.
         */
        const val requestTag = "MsgCenterView"
    }
}
