/*
 * Shows a news list under a collapsing app bar and offers push-notification subscriptions in a
 * dialog. onContentViewCreated must run first: it stores the root view, binds the list and app
 * bar, starts the first load and registers the offset and theme listeners. Each time the page
 * comes to the foreground with the settings switch on and a user logged in, it fetches a
 * subscription offer. The offer becomes a dialog at most once per calendar day. Confirming goes
 * through login and then submits the chosen subscriptions. Cancelling stores today's time and
 * reports the declined message types. Back presses go to whatever IBackActionListener1 was
 * registered, and getPageInfoModel exports the rows currently on screen.
 */
package com.evtanix.android.component.zixun

import android.app.AlertDialog
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.appbar.AppBarLayout
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.newfirstpage.model.FocusNewsImportantModel
import com.evtanix.android.component.newfirstpage.model.FocusNewsNormalModel
import com.evtanix.android.component.newfirstpage.view.FocusNewsListPage
import com.evtanix.android.component.systemconfig.ZixunOrderDialog
import com.evtanix.android.component.systemconfig.model.PushOrderModel
import com.evtanix.android.component.systemconfig.model.PushSettingModel
import com.evtanix.android.component.systemconfig.model.SetPushSwitchModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.util.SnackBarUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.permissionlibrary.JumpPermissionSettings
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Types

import kotlin.math.abs

import org.json.JSONArray
import org.json.JSONObject

/**
 * 资讯中心
 */
public class FocusNewsPage : AbstractPage(), OnThemeChangeListener, IBackActionListener1 {
    /**
     * Assigned only in onContentViewCreated; snackbars in submitPushOrder anchor to it, so reading
     * it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var contentView: View // page contentView
    private var appBarLayout: AppBarLayout? = null
    private var newsListPage: FocusNewsListPage? = null
    var pushSwitchView: PushSwitchView? = null
    /**
     * Only the IBackActionListener1 overload of setBackActionListener stores this; while it is
     * null, onBack and onBackWithTouchJudge return false.
     */
    private var backActionListener: IBackActionListener1? = null
    /**
     * Keeps the last dialog built so showOrderDialog can skip while one is showing, and so the
     * button handlers can dismiss it.
     */
    var orderDialog: AlertDialog? = null
    private var loadingAnimation: AnimationDrawable? = null
    /**
     * Each of these three request holders is created on first use and kept; later calls stop the
     * in-flight request on the same object before starting a new one.
     */
    private var pushOrderRequest: GsonBaseRequestImp? = null //推送订阅
    private var setOrderRequest: GsonBaseRequestImp? = null //订阅设置回调
    private var noOrderRequest: GsonBaseRequestImp? = null //不订阅上报
    /**
     * Holds one of the STATE_* constants and starts expanded, matching the app bar's first layout
     * so pull-to-refresh is allowed from the start.
     */
    private var scrollState = defaultState
    /**
     * 绑定view
     */
    private fun bindViews(contentView: View?) {
        // Every lookup is null-safe, so a layout without one of these ids leaves that field null
        // instead of crashing.
        appBarLayout = contentView?.findViewById(R.id.appBarLayout)
        pushSwitchView = contentView?.findViewById(R.id.view_push_switch)
        newsListPage = contentView?.findViewById(R.id.focusNewsListPage)
        newsListPage?.refreshView?.setRefreshBackTop(false)
        newsListPage?.supportPullInAbnormal = false
        // Starts the initial list load as soon as the list is bound.
        newsListPage?.firstRequest()
    }

    /**
     * 添加折叠监听
     */
    private fun addAppBarListener() {
        // The offset is 0 when fully expanded and grows negative while collapsing; with
        // totalScrollRange 300, offset -300 gives COLLAPSED and -120 gives SCROLLING.
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, position ->
            scrollState = when {
                position == 0 -> STATE_EXPANDED
                abs(position) == layout.totalScrollRange -> STATE_COLLAPSED
                else -> STATE_SCROLLING
            }
            //仅当AppBar展开时支持下拉刷新
            newsListPage?.refreshView?.setSupportPullToRefresh(scrollState == STATE_EXPANDED)
        })
    }

    /**
     * 请求订阅开关
     */
    private fun requestPushOrder() {
        //网络不可用
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            // Returns without a request or dialog; the next onForeground tries again.
            return
        }
        val model = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("get_msg_order")
        val postParams = HashMap<String, String>()
        postParams["showType"] = "1"
        model.setPostParams(postParams)
        model.setUrlStr(url) //设置访问地址
        model.setTimeout(5000) //设置超时时长
        //支持配置cookie
        model.setCookie(MiddlewareProxy.getLoginCookie())
        // The elvis branch runs only when the holder is null, so the request object is built once;
        // otherwise the previous call is stopped first.
        pushOrderRequest?.stopRequest() ?: let {
            pushOrderRequest = GsonBaseRequestImp(TAG, PushOrderModel::class.java)
        }
        val requestConfig = RequestConfig()
        // No caching, so the offer and its showAlert flag always come from the server.
        requestConfig.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        pushOrderRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<PushOrderModel> {
            override fun onParseFinish(data: PushOrderModel?) {
                //仅当前页面为资讯页时弹出
                if (MiddlewareProxy.getCurrentFrameId() == 2690) {
                    showOrderDialog(data)
                }
            }

            // Failures are silent: no dialog and no message.
            override fun onFailed(canToast: Boolean) {
            }
        }, requestConfig)
    }

    /**
     * 提交推送订阅状态
     */
    private fun submitPushOrder(requestParams: SetPushSwitchModel) {
        //网络不可用
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            return
        }
        val model = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("set_msg_order")
        val postParams = HashMap<String, String?>()
        // Builds the List<PushSwitchListBean> type so actionData is serialized as a JSON array and
        // not as a single object.
        val mutableList = Types.newParameterizedType(MutableList::class.java, SetPushSwitchModel.PushSwitchListBean::class.java)
        postParams["actionData"] = GsonUtil.toJsonType(requestParams.actionData, mutableList)
        postParams["actionType"] = requestParams.actionType
        model.setPostParams(postParams)
        model.setUrlStr(url) //设置访问地址
        model.setTimeout(3000) //设置超时时长
        //支持配置cookie
        model.setCookie(MiddlewareProxy.getLoginCookie())
        setOrderRequest?.stopRequest() ?: let {
            // The reply is parsed as NewBaseResponseModel<String>; only requestSuccess() is read
            // from it.
            setOrderRequest = GsonBaseRequestImp(TAG, Types.newParameterizedType(NewBaseResponseModel::class.java, String::class.java))
        }
        val requestConfig = RequestConfig()
        requestConfig.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        setOrderRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<String>> {
            override fun onParseFinish(data: NewBaseResponseModel<String>?) {
                // A null reply counts as a failure and shows the order_failed snackbar.
                if (data?.requestSuccess() == true) {
                    //11：通知权限
                    if (CommonUtils.isOpAllowed(MiddlewareProxy.getAppContext(), 11)) {
                        SnackBarUtil.showSnackBar(context, contentView, context.getString(R.string.order_success), -1)
                    } else {
                        CustomDialog.createCustomViewDialog(context,
                            context.resources.getString(R.string.order_success),
                            context.resources.getString(R.string.open_system_notification_tip),
                            context.resources.getString(R.string.open_system_notification_ok),
                            context.resources.getString(com.fennevex.R.string.cacel),
                            SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main),
                            SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                            { dialog, _ ->
                                dialog.dismiss()
                                // The settings screen opens only when a current activity exists;
                                // otherwise the dialog just closes.
                                val activity = MiddlewareProxy.getCurrentActivity2()
                                activity?.let {
                                    JumpPermissionSettings.open(it)
                                }
                            }, { dialog, _ ->
                                dialog.dismiss()
                            }, false, null).show()
                    }
                } else {
                    SnackBarUtil.showSnackBar(context, contentView, context.getString(R.string.order_failed), -1)
                }
            }

            override fun onFailed(canToast: Boolean) {
                // The failure snackbar appears only when the request layer allows a toast.
                if (canToast) {
                    SnackBarUtil.showSnackBar(context, contentView, context.getString(R.string.order_failed), -1)
                }
            }
        }, requestConfig)
    }

    /**
     * 提交忽略推送订阅类型
     */
    private fun submitNoOrderTypes(data: List<PushSettingModel.PushSwitchBean>?) {
        //网络不可用
        if (!MiddlewareProxy.checkNetworkAvailable(context) || data == null
        ) {
            return
        }
        // Entries with a null messageType are dropped; an empty result is still sent, as an empty
        // JSON array.
        val types = data.mapNotNull {
            it.messageType
        }
        val model = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("set_message_no_order")
        val postParams = HashMap<String, String>()
        postParams["messageTypes"] = GsonUtil.toJsonType(types, Types.newParameterizedType(MutableList::class.java, String::class.java))
        model.setPostParams(postParams)
        model.setUrlStr(url) //设置访问地址
        model.setTimeout(3000) //设置超时时长
        //支持配置cookie
        model.setCookie(MiddlewareProxy.getLoginCookie())
        noOrderRequest?.stopRequest() ?: let {
            noOrderRequest = GsonBaseRequestImp(TAG, Types.newParameterizedType(NewBaseResponseModel::class.java, String::class.java))
        }
        // No RequestConfig is passed, and neither callback acts on the outcome.
        noOrderRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<String>> {
            override fun onParseFinish(data: NewBaseResponseModel<String>?) {
            }

            override fun onFailed(canToast: Boolean) {
            }
        })
    }

    /**
     * 显示推送订阅弹框
     */
    private fun showOrderDialog(data: PushOrderModel?) {
        // The dialog must pass several checks in turn: data present, rows non-empty, showAlert
        // equal to 1, no dialog already showing, and no cancel recorded today.
        val pushOrderBean = data?.data ?: return
        val rows = pushOrderBean.rows ?: return
        if (rows.isEmpty()) {
            return
        }
        //弹窗状态判断
        if (pushOrderBean.showAlert != 1) {
            return
        }
        //已经显示，不重复显示
        orderDialog?.let {
            if (it.isShowing) {
                return
            }
        }
        //当天已取消过，不再显示
        val currentMillis = DateUtil.getServiceOrLocalMillis(true)
        // Comparing formatted dates gates by calendar day rather than by 24 hours: a cancel at
        // 23:50 still allows the dialog at 00:05 the next day.
        val currentMillisFormat = DateUtil.formatMillis(currentMillis, "yyyy-MM-dd")
        val lastMillis = SPUtils.getLong("sp_name_push_order_time", "sp_key_push_order_time")
        val lastMillisFormat = DateUtil.formatMillis(lastMillis, "yyyy-MM-dd")
        if (currentMillisFormat == lastMillisFormat) {
            return
        }
        val builder = AlertDialog.Builder(context, R.style.PushOrderDialogStyle)
        // The inflated root is cast to ZixunOrderDialog, so the layout's root must be that type or
        // a ClassCastException is thrown.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.zixun_order_dialog_layout, null) as ZixunOrderDialog
        val btnOrder = dialogView.findViewById<Button>(R.id.btnOrder)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        orderDialog = builder.create()
        // The dialog cannot be dismissed from outside, so it closes only through one of the two
        // buttons, each of which records the user's choice.
        orderDialog?.setCanceledOnTouchOutside(false)
        orderDialog?.setCancelable(false)
        orderDialog?.setView(dialogView)
        dialogView.setOrderData(data)
        btnOrder.setOnClickListener {
            // Login comes first. Dismissal, logging and submission happen only on successful
            // login, and nothing is sent if getSetOrderModel returns null.
            MiddlewareProxy.gotoLoginPage(object : LoginDirectPageHelper.OnLoginResultListener {
                override fun onLoginResult(isLoginSuccess: Boolean, `object`: Any?) {
                    if (isLoginSuccess) {
                        orderDialog!!.dismiss()
                        //cbas统计
                        MiddlewareProxy.sendCbasJump("dingyue.queding", -1)
                        dialogView.getSetOrderModel()?.let { model -> submitPushOrder(model) }
                    }
                }
            })
        }
        // Cancel needs no login; the time it stores blocks the dialog for the rest of that day.
        tvCancel.setOnClickListener {
            orderDialog!!.dismiss()
            //cbas统计
            MiddlewareProxy.sendCbasJump("dingyue.quxiao", -1)
            SPUtils.putLong("sp_name_push_order_time", "sp_key_push_order_time", DateUtil.getServiceOrLocalMillis(true))
            // Reports the same rows the dialog displayed as declined types.
            submitNoOrderTypes(data.data?.rows)
        }
        orderDialog!!.show()
        //修改弹窗宽度
        var attributes: WindowManager.LayoutParams? = null
        orderDialog!!.window?.run {
            attributes = this.attributes
        }
        attributes?.let {
            it.width = resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_293)
            orderDialog!!.window?.attributes = it
        }
    }

    /**
     * pageId is left empty; cardData always holds a "news" array, which is empty when no visible
     * range can be read.
     */
    override fun getPageInfoModel(): PageInfoModel {
        val pageInfoModel = PageInfoModel()
        pageInfoModel.pageId = ""

        val newsData = JSONArray()
        // -1 stands for a missing list or refresh view and makes the range check below fail.
        val firstVisibleItemPosition = newsListPage?.let {
            it.refreshView?.firstVisiblePosition ?: -1
        } ?: -1

        val lastVisibleItemPosition = newsListPage?.let {
            it.refreshView?.lastVisiblePosition ?: -1
        } ?: -1

        // The last position must be below the list size to keep subList in bounds; subList's end
        // is exclusive, so first 2 and last 4 export items 2, 3 and 4.
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0 && lastVisibleItemPosition < (newsListPage?.adapter?.lists?.size
                ?: 0)) {
            newsListPage?.adapter?.lists?.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1)?.let { list ->
                list.forEach {
                    val newsItem = JSONObject()
                    // Items of any other type still add an empty object to the array.
                    when (it) {
                        is FocusNewsImportantModel.ResultBean -> {
                            val contentId = it.contentId
                            // seq is the part after the underscore only when the id splits into
                            // exactly two parts: "abc_123" gives "123", while "abc" or "a_b_c"
                            // gives "".
                            val seq = if (it.contentId != null && contentId!!.split("_").size == 2) {
                                contentId.split("_")[1]
                            } else {
                                ""
                            }
                            newsItem.put("seq", seq)
                            newsItem.put("title", it.title)
                            newsItem.put("time", it.ctime)
                            newsItem.put("source", it.source)
                        }
                        is FocusNewsNormalModel.ResultBean -> {
                            val id = it.id
                            val seq = if (it.id != null && id!!.split("_").size == 2) {
                                id.split("_")[1]
                            } else {
                                ""
                            }
                            newsItem.put("seq", seq)
                            newsItem.put("title", it.title)
                            newsItem.put("time", it.ctime)
                            newsItem.put("source", it.source)
                        }
                    }
                    newsData.put(newsItem)
                }
            }
        }
        val cardData = JSONObject().put("news", newsData)
        pageInfoModel.cardData = cardData
        return pageInfoModel
    }

    /**
     * This overload ignores its argument; only the IBackActionListener1 overload registers a
     * listener.
     */
    override fun setBackActionListener(backActionListener: IBackActionListener) {

    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val result = TitleBarStruct()
        result.title = "资讯中心"
        // Tapping the search view calls searchAction.
        val rightView = TitleBarViewBuilder.inflateSearchView(context, { searchAction() }, true)
        val imageAssistant = rightView.findViewById<ImageView>(R.id.new_title_assistant)
        // The skin drawable is cast to AnimationDrawable; any other drawable type throws
        // ClassCastException.
        loadingAnimation = SkinManager.getInstance().getDrawable(R.drawable.selfcode_audio_list) as AnimationDrawable
        imageAssistant.setImageDrawable(loadingAnimation)
        // The assistant image gets the animation but stays hidden.
        imageAssistant.visibility = View.GONE
        result.rightView = rightView
        // The title bar shows no left element.
        result.isTitleBarLeftVisible = false
        return result
    }

    override fun onBack(): Boolean {
        return backActionListener?.onBack() ?: false
    }

    override fun onBackWithTouchJudge(): Boolean {
        return backActionListener?.onBackWithTouchJudge() ?: false
    }

    /**
     * The root view is stored before bindViews so later snackbars have an anchor; the theme
     * listener added here is removed in onRemove.
     */
    override fun onContentViewCreated(view: View) {
        contentView = view
        bindViews(contentView)
        addAppBarListener()
        ThemeManager.addThemeChangeListener(this)
    }

    override fun onInnerBack(): Boolean {
        // Inner back presses take the same path as touch-judged back presses.
        return onBackWithTouchJudge()
    }

    override fun onRemove() {
        super.onRemove()
        // Unregisters the theme listener added in onContentViewCreated, then lets the list release
        // its own resources.
        ThemeManager.removeThemeChangeListener(this)
        newsListPage?.onRemove()
    }

    override fun setBackActionListener(backActionListener: IBackActionListener1) {
        this.backActionListener = backActionListener
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        // Tells the push switch view and the list that the page is showing again.
        pushSwitchView?.onForeground()//界面已显示
        newsListPage?.onForeground()
        //获取推送开关信息,已开关，已登录
        if (CodeSwitch.getSwitchFlagWithDefault("switch_push_settings", true) && MiddlewareProxy.isLoggedIn() &&
                !TextUtils.isEmpty(MiddlewareProxy.getUserId())) {
            requestPushOrder()
        }
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        newsListPage?.onBackground()
    }

    override fun getLayoutResId() = R.layout.page_zixun_focus_news

    override fun getBottomVisible() = true

    /**
     * Empty, so registering for theme changes has no visible effect on this page.
     */
    override fun notifyThemeChanged() {
    }

    /**
     * 搜索
     */
    private fun searchAction() {
        // Sends the event first, then opens the target frame in the activity that owns this page's
        // context.
        MiddlewareProxy.sendCbasJump("sousuo", 7340)
        val action = EQGotoFrameAction(1, 7340)
        action.param = EQParam(189, 4)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
    }

    companion object {
        private const val TAG = "FocusNewsPage"
        /**
         * The states are ordered from expanded (1) through scrolling (2) to collapsed (3).
         */
        const val STATE_EXPANDED = 1
        const val STATE_COLLAPSED = 3
        const val STATE_SCROLLING = 2
        private const val defaultState = STATE_EXPANDED
    }
}
