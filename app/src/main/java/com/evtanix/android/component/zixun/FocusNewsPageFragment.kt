/*
 * Hosts a news list page under a collapsing app bar and, when the page returns to the foreground
 * for a logged-in user, asks the server whether to offer a push-subscription dialog.
 * onContentViewCreated finds the views, starts the list's first load and watches the app bar
 * offset so pull-to-refresh works only while the bar is fully open. onForeground calls
 * requestOrderInfo, whose response goes to showOrderDialog. Confirming the dialog passes through
 * login and then submitPushSwitch, while cancelling stores the current time and sends
 * requestNoOrder. getPageInfoModel turns the rows currently visible in the list into a JSON
 * summary.
 */
package com.evtanix.android.component.zixun

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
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
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.util.SnackBarUtil
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQAction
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
import com.evtanix.router.annotation.RouterUri
import com.squareup.moshi.Types

import org.json.JSONArray
import org.json.JSONObject

import kotlin.math.abs

/**
 * Page fragment that also listens for theme changes and forwards back presses to an
 * IBackActionListener1 set from outside; the list view does the news loading, and this class adds
 * the app bar, title bar and subscription flow.
 */
@FragmentInfo(cbasId = "yaowen", title = "要闻")
@RouterUri(path = ["ifind.id/1564"])
class FocusNewsPageFragment : AbstractPageFragment(), OnThemeChangeListener,
        IBackActionListener1 {

     /**
      * Found in initViews and told about each foreground so it can refresh itself; stays null if
      * the layout has no view with that id.
      */
     var pushSwitchView: PushSwitchView? = null
    private var appBarLayout: AppBarLayout? = null
    private var newsListPage: FocusNewsListPage? = null
    private var assistantAnimation: AnimationDrawable? = null
    private var backActionListener: IBackActionListener1? = null

     /**
      * Holds the most recently built subscription dialog. showOrderDialog reads it to avoid
      * opening a second dialog while one is showing, and replaces it each time a new one is built.
      */
     var orderDialog: AlertDialog? = null
    private lateinit var contentView: View

    /**
     * Each of the three request fields is created on first use and then reused. Before a new call
     * starts, the previous one is stopped, so at most one request of each kind is in flight.
     */
    private var getOrderRequest: GsonBaseRequestImp? = null
    private var setOrderRequest: GsonBaseRequestImp? = null
    private var noOrderRequest: GsonBaseRequestImp? = null

    /**
     * Starts at defaultRequestType, which is 1, the same value as STATE_EXPANDED. Only the offset
     * listener changes it.
     */
    private var scrollState = defaultRequestType //记录列表的滚动状态，默认展开


    /**
     * contentView may be null, so every lookup is a safe call; a missing view leaves its field
     * null, and later calls on that field do nothing. firstRequest starts the list's initial load
     * once the refresh options are set.
     */
    private fun initViews(contentView: View?) {
        appBarLayout = contentView?.findViewById(R.id.appBarLayout)
        pushSwitchView = contentView?.findViewById(R.id.view_push_switch)
        newsListPage = contentView?.findViewById(R.id.focusNewsListPage)
        newsListPage?.refreshView?.setRefreshBackTop(false)
        newsListPage?.supportPullInAbnormal = false
        newsListPage?.firstRequest()
    }

    private fun addOffsetListener() {
        appBarLayout?.apply {
            // AppBarLayout reports 0 when fully expanded and minus totalScrollRange when fully
            // collapsed. With a range of 300: offset 0 gives EXPANDED, -300 gives COLLAPSED and
            // -120 gives SCROLLING. If the range is 0, the first branch wins and the state is
            // EXPANDED.
            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                scrollState = when {
                    verticalOffset == 0 -> STATE_EXPANDED
                    abs(verticalOffset) == layout.totalScrollRange -> STATE_COLLAPSED
                    else -> STATE_SCROLLING
                }

                // The pull gesture refreshes the list only while the bar is fully open; in any
                // partly or fully collapsed state it is turned off.
                newsListPage?.refreshView?.setSupportPullToRefresh(scrollState == STATE_EXPANDED)
            })
        }

    }


    override fun getLayoutResId(): Int {
        return R.layout.page_zixun_focus_news
    }

    /**
     * Builds a title bar with no left button and a search view on the right. Tapping the search
     * view sends a tracking event and then runs a goto-frame action with an EQParam on the current
     * activity.
     */
    override fun getTitleBarStruct(): TitleBarStruct {

        val titleBarStruct = TitleBarStruct()
        titleBarStruct.title = "资讯中心"
        val searchView = TitleBarViewBuilder.inflateSearchView(context, View.OnClickListener {
            MiddlewareProxy.sendCbasJump("sousuo", 7340)
            val action: EQAction = EQGotoFrameAction(1, 7340)
            action.setParam(EQParam(189, 4))
            MiddlewareProxy.executeAction(ActivityUtil.findActivity(context), action)
        },   true)

        val assistantView = searchView.findViewById<ImageView>(R.id.new_title_assistant)

        // The skinned drawable must be an AnimationDrawable, or the `as` cast throws. It is set on
        // the assistant image, but that image is then hidden.
        assistantAnimation = SkinManager.getInstance()
                .getDrawable(R.drawable.selfcode_audio_list) as AnimationDrawable

        assistantView.setImageDrawable(assistantAnimation)
        assistantView.visibility=View.GONE
        titleBarStruct.rightView = searchView
        titleBarStruct.isTitleBarLeftVisible = false
        return titleBarStruct
    }

    /**
     * Only the IBackActionListener1 overload is stored; a listener passed through this overload is
     * ignored.
     */
    override fun setBackActionListener(backActionListener: IBackActionListener) {}

    override fun setBackActionListener(backActionListener: IBackActionListener1) {
        this.backActionListener = backActionListener
    }
    override fun notifyThemeChanged() {

    }

    /**
     * Removes the theme listener that onContentViewCreated registered, then lets the list release
     * its own resources.
     */
    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(this)
        newsListPage?.onRemove()
    }
    override fun onBackground(type: Int) {
        super.onBackground(type)
        newsListPage?.onBackground()
    }

    /**
     * Returns false when no back listener has been set, so the back press is not treated as
     * handled here.
     */
    override fun onBack(): Boolean {
        return backActionListener?.onBack() ?: false
    }

    override fun onBackWithTouchJudge(): Boolean {
        return backActionListener?.onBackWithTouchJudge() ?: false
    }

    /**
     * contentView must be assigned before initViews runs. addOffsetListener depends on
     * appBarLayout having been found by initViews; if it is null, no offset listener is attached.
     */
    override fun onContentViewCreated(view: View) {
        this.contentView = view
        initViews(contentView)
        addOffsetListener()
        ThemeManager.addThemeChangeListener(this)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        pushSwitchView?.onForeground()
        newsListPage?.onForeground()

        // The remote switch defaults to on. The order request is made only for a logged-in user
        // whose id is not empty, and it runs again on every foreground.
        if (CodeSwitch.getSwitchFlagWithDefault("switch_push_settings", true) &&
                MiddlewareProxy.isLoggedIn() && !TextUtils.isEmpty(MiddlewareProxy.getUserId()) ) {
            requestOrderInfo()
        }
    }

    /**
     * Inner back uses the same touch-aware path as onBackWithTouchJudge.
     */
    override fun onInnerBack(): Boolean {
        return onBackWithTouchJudge()
    }


    /**
     * Describes the visible part of the list as the "news" array in cardData. Any failed check on
     * the positions yields an empty array, never an error.
     */
    override fun getPageInfoModel(): PageInfoModel {
        val model = PageInfoModel()

        /**
         * cardData 格式：
         * {
         *   "news": [
         *     {
         *       "seq": 新闻序列号,
         *       "title": 新闻标题,
         *       "time": 新闻时间,
         *       "source": 新闻来源
         *     }
         *   ]
         * }
         */
        model.pageId = ""
        val list = JSONArray()
        // -1 stands in when the list or refresh view is missing, and that sends the method down
        // the empty branch.
        var startPosition = newsListPage?.refreshView?.firstVisiblePosition ?: -1
        var endPosition = newsListPage?.refreshView?.lastVisiblePosition ?: -1
        // Rejects negative positions and a last position past the adapter's list. For example,
        // with 20 items, first 3 and last 7 are accepted.
        if (startPosition < 0 || endPosition < 0 || endPosition >= (newsListPage?.adapter?.lists?.size ?: 0)) {
            //不合法，返回空数组
        }
        else {
            // subList's end is exclusive, hence the +1. For first 3 and last 7 this takes items 3
            // to 7, which is five rows.
            newsListPage?.adapter?.lists?.subList(startPosition, endPosition + 1)?.forEach {
                val json = JSONObject()
                // Items of any other type match no branch, so an empty JSON object is still added
                // for them.
                when(it) {
                    is FocusNewsImportantModel.ResultBean -> {
                        // seq is the part after the underscore only when the id splits into
                        // exactly two parts: "abc_123" gives "123", while "123", "a_b_c" or a null
                        // id give "".
                        val seq = it.contentId?.split("_")?.let { if (it.size == 2) it[1] else "" } ?: ""
                        json.put("seq", seq)
                        json.put("title", it.title)
                        json.put("time", it.ctime)
                        json.put("source", it.source)
                    }
                    is FocusNewsNormalModel.ResultBean -> {
                        val seq = it.id?.split("_")?.let { if (it.size == 2) it[1] else "" } ?: ""
                        json.put("seq", seq)
                        json.put("title", it.title)
                        json.put("time", it.ctime)
                        json.put("source", it.source)
                    }
                }

                list.put(json)
            }

        }
        val cardData = JSONObject()
        cardData.put("news", list)
        model.cardData = cardData
        return model
    }

    override fun getBottomVisible(): Boolean {
        return true
    }

    /**
     * Returns silently without a network. Otherwise it posts showType=1 with the login cookie, a
     * 5000 ms timeout and caching turned off.
     */
    private fun requestOrderInfo() {
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            return
        }
        val request = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("get_msg_order")
        val params = HashMap<String, String>()
        params["showType"] = "1"
        request.postParams = params
        request.urlStr = url
        request.timeout = 5000
        request.cookie = MiddlewareProxy.getLoginCookie()
        if (getOrderRequest == null) {
            getOrderRequest = GsonBaseRequestImp(requestTag, PushOrderModel::class.java)
        } else {
            getOrderRequest!!.stopRequest()
        }
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        getOrderRequest!!.startRequest(request, object : BaseRequest.IOnParseFinishListener<PushOrderModel> {
            override fun onParseFinish(data: PushOrderModel?) {
                // The dialog is offered only if the current frame id is 2690 when the response
                // arrives; otherwise the result is dropped.
                if (MiddlewareProxy.getCurrentFrameId() == 2690) {
                    showOrderDialog(data)
                }
            }

            // A failed order lookup is ignored, so no dialog and no message appear.
            override fun onFailed(canToast: Boolean) {}
        }, config)
    }

    /**
     * Sends the choices collected by the dialog. actionData is serialized as a JSON list and
     * actionType is passed as it is, with a 3000 ms timeout and no cache.
     */
    private fun submitPushSwitch(requestParams: SetPushSwitchModel) {
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            return
        }
        val request = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("set_msg_order")
        val params = HashMap<String, String?>()
        // Builds the runtime type List<PushSwitchListBean> so that GsonUtil can serialize
        // actionData as a typed list.
        val type = Types.newParameterizedType(MutableList::class.java, SetPushSwitchModel.PushSwitchListBean::class.java)
        params["actionData"] = GsonUtil.toJsonType(requestParams.actionData, type)
        params["actionType"] = requestParams.actionType
        request.postParams = params
        request.urlStr = url
        request.timeout = 3000
        request.cookie = MiddlewareProxy.getLoginCookie()
        if (setOrderRequest == null) {
            setOrderRequest = GsonBaseRequestImp(requestTag, Types.newParameterizedType(NewBaseResponseModel::class.java, String::class.java))
        } else {
            setOrderRequest!!.stopRequest()
        }
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        setOrderRequest!!.startRequest(request, object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<String>> {
            override fun onParseFinish(data: NewBaseResponseModel<String>?) {
                // On success, CommonUtils.isOpAllowed with op 11 decides the feedback. If it
                // returns true, only a snackbar is shown; if it returns false, a dialog offers to
                // open the permission settings.
                if (data != null && data.requestSuccess()) {
                    val isNotificationOpen = CommonUtils.isOpAllowed(MiddlewareProxy.getAppContext(), 11)
                    if (isNotificationOpen) {
                        SnackBarUtil.showSnackBar(context, contentView, context.getString(R.string.order_success), -1)
                    } else {
                        CustomDialog.createCustomViewDialog(context, context.resources.getString(R.string.order_success),
                                context.resources.getString(R.string.open_system_notification_tip),
                                context.resources.getString(R.string.open_system_notification_ok),
                                context.resources.getString(com.fennevex.R.string.cacel),
                                SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main),
                                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                                DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                    // The settings screen opens only when a current activity
                                    // exists; otherwise the dialog simply closes.
                                    if (MiddlewareProxy.getCurrentActivity2() != null) {
                                        JumpPermissionSettings.open(MiddlewareProxy.getCurrentActivity2())
                                    }
                                },
                                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }, false, null
                        ).show()
                    }

                } else {
                    // A null response or one that is not successful counts as a failed
                    // subscription.
                    SnackBarUtil.showSnackBar(context, contentView,
                            context.getString(R.string.order_failed), -1)
                }
            }

            // Network or parse failures show the failure snackbar only when the request layer
            // allows a toast.
            override fun onFailed(canToast: Boolean) {
                if (canToast) {
                    SnackBarUtil.showSnackBar(context, contentView,
                            context.getString(R.string.order_failed), -1)
                }
            }
        }, config)
    }

    /**
     * Tells the server the user declined. A null row list returns early. Rows without a
     * messageType are skipped, so types "a", null, "b" are sent as ["a","b"]. The responses are
     * ignored, and no RequestConfig is passed.
     */
    private fun requestNoOrder(data: List<PushSettingModel.PushSwitchBean>?) {
        if (!MiddlewareProxy.checkNetworkAvailable(context) || data == null) {
            return
        }
        val messageTypes = ArrayList<String>()
        data.forEachIndexed { _, bean ->
            bean.messageType?.let {
                messageTypes.add(it)
            }
        }
        val request = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("set_message_no_order")
        val params = HashMap<String, String>()
        val type = Types.newParameterizedType(MutableList::class.java, String::class.java)
        params["messageTypes"] = GsonUtil.toJsonType(messageTypes, type)
        request.postParams = params
        request.urlStr = url
        request.timeout = 3000
        request.cookie = MiddlewareProxy.getLoginCookie()
        if (noOrderRequest == null) {
            noOrderRequest = GsonBaseRequestImp(requestTag, Types.newParameterizedType(NewBaseResponseModel::class.java, String::class.java))
        } else {
            noOrderRequest!!.stopRequest()
        }
        noOrderRequest!!.startRequest(request, object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<String>> {
            override fun onParseFinish(data: NewBaseResponseModel<String>?) {

            }

            override fun onFailed(canToast: Boolean) {
            }
        })
    }

    /**
     * Several checks return early: no data, no rows, showAlert not equal to 1, a dialog already
     * showing, or a stored time that falls on today.
     */
    private fun showOrderDialog(data: PushOrderModel?) {
        val dialogData = data?.data
        if (dialogData == null  // 数据异常
                || dialogData.rows.isNullOrEmpty() // 推送设置为空
                || dialogData.showAlert != 1
           ) {
            return
        }
            if (orderDialog != null && orderDialog!!.isShowing) {
                return // 弹窗已经显示
            }
            // Both times are formatted as yyyy-MM-dd strings and compared. Only a cancel writes
            // the stored time, so after a cancel the dialog is held back until the calendar day
            // changes. Confirming writes no time, so it does not start this limit.
            val serverTimeMillis = DateUtil.getServiceOrLocalMillis(true)
            val beforeTime = DateUtil.formatMillis(SPUtils.getLong("sp_name_push_order_time", "sp_key_push_order_time"), "yyyy-MM-dd")
            val afterTime = DateUtil.formatMillis(serverTimeMillis, "yyyy-MM-dd")
            if (afterTime == beforeTime) {
                return // 每天最多弹一次
            }
            // The dialog cannot be cancelled by a back press or an outside touch, so only its two
            // buttons close it.
            val builder = AlertDialog.Builder(context, R.style.PushOrderDialogStyle)
            val dialogView: ZixunOrderDialog = LayoutInflater.from(context).inflate(R.layout.zixun_order_dialog_layout, null) as ZixunOrderDialog
            val orderConfirmButton = dialogView.findViewById<Button>(R.id.btnOrder)
            val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
            orderDialog = builder.create()
            orderDialog!!.setCanceledOnTouchOutside(false)
            orderDialog!!.setCancelable(false)
            orderDialog!!.setView(dialogView)
            // The view gets the whole response model and later builds the SetPushSwitchModel from
            // the user's choices.
            dialogView.setOrderData(data)
            // Confirming first goes through the login page. Only a successful login closes the
            // dialog and submits the choices; if login fails, the dialog stays open.
            orderConfirmButton.setOnClickListener {
                MiddlewareProxy.gotoLoginPage(object : LoginDirectPageHelper.OnLoginResultListener {
                    override fun onLoginResult(t: Boolean, arg: Any?) {
                        if (t) {
                            orderDialog!!.dismiss()
                            MiddlewareProxy.sendCbasJump("dingyue.queding", -1)
                            val setOrderModel: SetPushSwitchModel? = dialogView.getSetOrderModel()
                            if (setOrderModel != null) {
                                submitPushSwitch(setOrderModel)
                            }
                        }
                    }
                })
            }
            // Cancelling closes the dialog and records the current time for the once-a-day check.
            // It then sends the same rows that were shown, as declined message types.
            tvCancel.setOnClickListener {
                orderDialog!!.dismiss()
                MiddlewareProxy.sendCbasJump("dingyue.quxiao", -1)
                SPUtils.putLong("sp_name_push_order_time", "sp_key_push_order_time", DateUtil.getServiceOrLocalMillis(true))
                val dialogDataBean = data?.data
                requestNoOrder(dialogDataBean?.rows)
            }

        // The width is set from the DP_293 dimension after show(), by writing back the window
        // attributes; if the window has no attributes, the default width stays.
        orderDialog!!.show()
            val params = orderDialog!!.window?.attributes
            if (params != null) {
                params.width = resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_293)
                orderDialog!!.window?.attributes = params
            }

    }

    /**
     * The three STATE_ values are what scrollState holds. requestTag is shared by all three
     * requests, and defaultRequestType seeds scrollState with the expanded value.
     */
    companion object {
        const val STATE_EXPANDED: Int = 1
        const val STATE_SCROLLING: Int = 2
        const val STATE_COLLAPSED: Int = 3

        private const val requestTag = "FocusNewsPage"
        private const val defaultRequestType = 1

    }
}
