/*
 * Shows the detail page of one portfolio: the body is built from control classes named by the
 * detail models that ZhglModuleManager supplies, and a bottom bar offers mock trading, share,
 * delete and ranking entries. setParam stores the values the parent page passes in a map, and the
 * bottom bar's visibility is toggled from them. The click handlers turn those values into server
 * URLs and open pages through AppProvider. Each control reports request state back through
 * RequestStateListener, which counts failures and offers one reusable dialog that asks every
 * control to retry. Lifecycle calls reach the control views, and onRemove cancels the pending
 * delete request and detaches the listeners.
 */
package com.evtanix.android.component.portfoliomanagement.page

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.evtanix.android.component.CommonBrowserLayout
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.android.component.portfoliomanagement.PortfolioManagementConstants
import com.evtanix.android.component.portfoliomanagement.RequestStateListener
import com.evtanix.android.component.portfoliomanagement.ZhglModuleManager
import com.evtanix.android.component.portfoliomanagement.control.IZuheCtrl
import com.evtanix.android.component.portfoliomanagement.model.ZuheDetailCtrlModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.approvider.provider.NetProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQBackAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.model.MDataModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.DpToPXUtil
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

class ZuheDetailPage : AbstractPage(), RequestStateListener {

    companion object {
        /**
         * onRequestFail compares its running failure count against this limit before it hides the
         * loading dialog.
         */
        private const val MAX_RETRY_COUNT = 3
        /**
         * The delete POST is sent under this tag so that onRemove can cancel it by the same tag.
         */
        private const val DELETE_REQUEST_TAG = "portfolio_delete"
    }

    private var contentLayout: LinearLayout? = null
    private var titleTextView: TextView? = null
    private var deleteDialog: CustomDialog? = null
    /**
     * This dialog is built on first use in onRequestSuccess and then reused, in the same way as
     * deleteDialog.
     */
    private var retryDialog: CustomDialog? = null

    // 父page 传递的参数：
    private var portfolioName: String? = null
    /**
     * The id is appended to the mock-trade URL, formatted into the share URL, posted with the
     * delete request and used in getCBASId; while it is null those strings carry "null".
     */
    private var portfolioId: String? = null
    private var portfolioType: String? = null
    private var competition: String? = null
    private var showBottomBar: String? = null
    private var competitionName: String? = null
    /**
     * Each of these flags counts as set only when it equals "1"; null and any other value count as
     * unset.
     */
    private var openAward: String? = null
    // 重试计数器
    private var retryCount: Int = 0

    /* 底部 */
    private var mockTradingLayout: RelativeLayout? = null
    private var shareLayout: RelativeLayout? = null
    private var deleteLayout: RelativeLayout? = null
    private var bottomLayout: LinearLayout? = null

    /* 收益榜单 */
    private var rankingLayout: RelativeLayout? = null

    /**
     * The list is replaced on every loadControls call with whatever ZhglModuleManager returns,
     * which may be null.
     */
    private var ctrlModels: List<ZuheDetailCtrlModel>? = ArrayList<ZuheDetailCtrlModel>()
    /**
     * ctrls and components receive entries together in loadControls, one per loaded control, and
     * onRemove clears both.
     */
    private val ctrls = ArrayList<IZuheCtrl>()
    private val components = ArrayList<Component>()

    override fun getLayoutResId(): Int {
        return R.layout.page_zhgl_detail
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    /**
     * Binds the bottom-bar views and their click handlers before loadControls fills the content
     * area, so the content layout already exists when controls are added to it.
     */
    private fun init(view: View) {
        contentLayout = view.findViewById(R.id.llContent)
        mockTradingLayout = view.findViewById(R.id.rlMockTrading)
        shareLayout = view.findViewById(R.id.rlShare)
        deleteLayout = view.findViewById(R.id.rlDelete)
        rankingLayout = view.findViewById(R.id.rlRankingList)
        bottomLayout = view.findViewById(R.id.llBottom)
        mockTradingLayout?.setOnClickListener { v -> openMockTrade() }
        shareLayout?.setOnClickListener { v -> openShare() }
        deleteLayout?.setOnClickListener { v -> showDeleteDialog() }
        rankingLayout?.setOnClickListener { v -> openRankingList() }

        loadControls()
    }


    /**
     * 加载控件
     */
    private fun loadControls() {
        // All three collections are cleared first, so a repeated call rebuilds the content instead
        // of adding a second set of controls.
        ctrls.clear()
        contentLayout!!.removeAllViews()
        components.clear()
        ctrlModels = ZhglModuleManager.getInstance().getZuheDetails()
        // With a null or empty model list the page keeps an empty content area and no controls
        // receive listener callbacks.
        if (ctrlModels == null || ctrlModels!!.isEmpty()) {
            return
        }
        for (ctrlModel in ctrlModels!!) {
            val moduleCtrl = ctrlModel.getModuleCtrl()
            try {
                if (!TextUtils.isEmpty(moduleCtrl)) {
                    // Each model names a class that is created by reflection through its
                    // no-argument constructor. An instance that is not an IZuheCtrl is dropped,
                    // and views are added to the layout in model-list order.
                    val clazz = Class.forName(moduleCtrl)
                    val controlObj = clazz.newInstance()
                    if (controlObj is IZuheCtrl) {
                        ctrls.add(controlObj)
                        contentLayout!!.addView(controlObj.getView())
                        controlObj.setRequestStateListener(this)
                        components.add(controlObj.getView() as Component)
                    }
                }
            } catch (ee: ClassNotFoundException) {
                ee.printStackTrace()
            } catch (eee: IllegalAccessException) {
                eee.printStackTrace()
            } catch (eeee: InstantiationException) {
                eeee.printStackTrace()
            }

        }
    }

    /* 模拟交易 */
    private fun openMockTrade() {
        val mockTradeEQAction = EQGotoFrameAction(1, 2804)
        val appProvider = AppProvider
        // The URL is the configured portfolio_mock_trade server string followed directly by the
        // portfolio id, with no separator added.
        val mockTradeUrl = appProvider.getServer("portfolio_mock_trade") + portfolioId
        val model = CommonBrowserLayout.createCommonBrowserEnity(null, mockTradeUrl)
        model.from = "client_jump"
        model.isTitleShare = false
        model.isReloadWhenConfigChange = true
        // The goto action has its replace-old flag set, and the browser model carries the
        // mock-trade URL with title sharing off.
        mockTradeEQAction.setReplaceOld(true)
        mockTradeEQAction.setParam(EQGotoParam(19,
                model))
        appProvider.startPage(context, mockTradeEQAction)
    }

    /* 分享 */
    private fun openShare() {
        // The status-bar height is read in pixels and converted with px2dip before it is formatted
        // into the share URL, so the web page receives a dp-scale number.
        val statusH = ScreenUtils.getStatusBarHeightFromSystem(HXCommonContext.getAppContext())
        val statusHeight = DpToPXUtil.px2dip(
            HXCommonContext.getAppContext(), statusH.toFloat())
        val appProvider = AppProvider
        // The server template is expected to take three arguments in this order: name, id, then
        // status-bar height.
        var url = String.format(
            appProvider.getServer("portfolio_share"),
            portfolioName, portfolioId, statusHeight
        )
        // For a competition portfolio the flag is appended as a query parameter. For example, a
        // formatted URL ending in "?id=7" becomes "?id=7&competition=1".
        if (competition == "1") {
            url = "$url&competition=$competition"
        }
        val model = MDataModel()
        model.url = url
        model.fullScreen = 1
        model.notitleBar = 1
        // The current theme is turned into a string and passed as the status-bar mode value for
        // the full-screen page without a title bar.
        model.statusBarDarkMode = HxThemeManager.getCurrentTheme().toString() + ""
        val action = EQGotoFrameAction(1, 5058)
        action.setParam(EQParam(0, model))
        appProvider.startPage(context, action)
    }

    /* 删除 */
    private fun showDeleteDialog() {
        // The dialog is built once and reused. If it is already on screen, the method returns so
        // the dialog is not shown twice.
        if (deleteDialog == null) {
            deleteDialog = CustomDialog.createSimpleDialog(context,
                null,
                resources.getString(R.string.confirm_delete_portfolio_tip),
                resources.getString(R.string.ifind_string_button_confirm),
                resources.getString(com.fennevex.R.string.cacel),
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                DialogInterface.OnClickListener { dialog, which ->
                    MiddlewareProxy.showLoadingDialog()
                    // The loading dialog is shown before the request. Both callbacks of
                    // requestDeletePortfolio hide it again on the main thread.
                    requestDeletePortfolio()
                },
                DialogInterface.OnClickListener { dialog, which ->
                    MiddlewareProxy.dismissLoadingDialog()
                    // Cancel hides both the loading indicator and this dialog.
                    deleteDialog?.dismiss()
                },
                0)
        } else if (deleteDialog?.isShowing == true) {
            return
        }
        deleteDialog?.show()
    }

    /* 排行榜*/
    private fun openRankingList() {
        val statusH = ScreenUtils.getStatusBarHeightFromSystem(HXCommonContext.getAppContext())
        val statusHeight = DpToPXUtil.px2dip(
            HXCommonContext.getAppContext(), statusH.toFloat())
        val appProvider = AppProvider
        // The ranking template takes the status-bar height first and the competition name second,
        // the reverse of the share template's order for the height.
        val url = String.format(
            appProvider.getServer("portfolio_ranking"),
            statusHeight, competitionName
        )
        val model = MDataModel()
        model.url = url
        model.fullScreen = 1
        model.notitleBar = 1
        model.statusBarDarkMode = HxThemeManager.getCurrentTheme().toString() + ""
        val action = EQGotoFrameAction(1, 5058)
        action.setParam(EQParam(0, model))
        appProvider.startPage(context, action)
    }

    /**
     * 请求删除组合
     */
    private fun requestDeletePortfolio() {
        // Without a network connection no request is sent and the method returns without any
        // message.
        if (!NetProvider.isNetAvailable(context)) {
            return
        }
        OkHttpUtils
                .post()
                .tag(DELETE_REQUEST_TAG)
                .url(AppProvider.getServer("portfolio_delete"))
                .addHeader("cookie", AppProvider.getCookie(""))
                .addParams("portfolioId", portfolioId)
                .build()
                .execute(object : Callback {

                    // The callbacks return early for a cancelled call so that nothing touches the
                    // page after onRemove has cancelled the tag. UI work is posted through
                    // GlobalHandler.runOnMain.
                    override fun onFailure(call: Call, e: IOException) {
                        if (call.isCanceled) {
                            return
                        }
                        ElkLogUploadManager.uploadLog(PortfolioManagementConstants.PREFIX, "request delete pms failed. error = $e")
                        GlobalHandler.runOnMain {
                            MiddlewareProxy.dismissLoadingDialog()
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (call.isCanceled) {
                            return
                        }
                        GlobalHandler.runOnMain {
                            MiddlewareProxy.dismissLoadingDialog()
                        }
                        // A non-2xx status is only logged. The body is not read, and the user sees
                        // no message.
                        if (!response.isSuccessful) {
                            ElkLogUploadManager.uploadLog(PortfolioManagementConstants.PREFIX, "request delete pms failed. errorCode = " + response.code())
                            return
                        }
                        // Parsing errors, including a body that is not JSON, are caught here and
                        // only printed.
                        try {
                            val resultJsonStr = response.body()?.string()
                            val resultJson = JSONObject(resultJsonStr)
                            GlobalHandler.runOnMain {
                                // When the response's error field equals 1, EQBackAction leaves
                                // this page. Any other value shows the server's message as a
                                // toast, and only when that message is non-empty.
                                if (resultJson!!.optInt("error") == 1) {
                                    AppProvider.startPage(
                                            context, EQBackAction(1))
                                } else {
                                    val message = resultJson!!.optString("message")

                                    if (!TextUtils.isEmpty(message)) {
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })


    }

    /**
     * Resets the failure count, hides the loading dialog and then runs onRequestSuccess, which
     * shows the retry dialog.
     */
    override fun onRequestStart() {
        MiddlewareProxy.dismissLoadingDialog()
        retryCount = 0
        onRequestSuccess()
    }

    override fun onRequestFail() {
        // The dialog is hidden only on the third failure. The first two calls raise the count to 1
        // and 2 and return. The third call reaches 3, hides the loading dialog and starts the
        // count again from 0.
        retryCount++
        if (retryCount < MAX_RETRY_COUNT) {
            return
        }
        MiddlewareProxy.dismissLoadingDialog()
        retryCount = 0
    }

    override fun onRequestSuccess() {
        // A delete confirmation that is still open is closed before the retry dialog appears, so
        // the two dialogs never stack.
        if (deleteDialog?.isShowing == true) {
            deleteDialog?.dismiss()
        }
        // The dialog is created lazily once and then reused. Its confirm button shows the loading
        // dialog and calls retryRequest on every loaded control. Its cancel button hides the
        // loading indicator and the dialog.
        if (retryDialog == null) {
            retryDialog = CustomDialog.createSimpleDialog(context,
                    null,
                    resources.getString(R.string.zhgl_request_failed_dialog_content),
                    resources.getString(R.string.ifind_string_button_confirm),
                    resources.getString(com.fennevex.R.string.cacel),
                    SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                    SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                    DialogInterface.OnClickListener { dialog, which ->
                        if (ctrls != null) {
                            MiddlewareProxy.showLoadingDialog()
                            for (ctrl in ctrls!!) {
                                ctrl.retryRequest()
                            }
                        }
                    },
                    DialogInterface.OnClickListener { dialog, which ->
                        MiddlewareProxy.dismissLoadingDialog()
                        retryDialog?.dismiss()
                    },
                    0)
        } else if (retryDialog?.isShowing == true) {
            return
        }
        retryDialog?.show()
    }

    override fun getCBASId(): String {
        // The id is the fixed prefix plus the portfolio id, for example
        // "zuheguanli_list_zuhedetail_42" for id "42".
        return "zuheguanli_list_zuhedetail_" + portfolioId
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        // A new title view is created on each call and kept in titleTextView. Without a portfolio
        // name it stays empty.
        titleTextView = HxViewUtil.createTitleText(context, "") as TextView
        if (portfolioName != null) {
            titleTextView?.ellipsize = TextUtils.TruncateAt.MARQUEE
            // A repeat limit of -1 makes the marquee scroll without end. The view must be selected
            // for the marquee to run at all.
            titleTextView?.marqueeRepeatLimit = -1
            titleTextView?.isSelected = true
            titleTextView?.text = portfolioName
        }
        titleBarStruct.setMiddleView(titleTextView)
        return titleBarStruct
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        // The status bar and title bar take the common_main colour while this page is in front.
        // onBackground sets them back to title_area_bk.
        val frameLayout = MiddlewareProxy.getStatusBarView(context)
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
        }
        val titleBar = AppProvider.getTitleBar(context) as TitleBar?
        if (titleBar != null) {
            titleBar.setBGColorRes(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
        }
        if (components != null) {
            // Every control view is told it is in the foreground, and then the loading dialog is
            // shown. The dialog is hidden by the listener callbacks or by the delete flow.
            for (componentBase in components) {
                componentBase.onForeground()
            }
        }
        MiddlewareProxy.showLoadingDialog()
    }

    override fun onRemove() {
        super.onRemove()
        // Cancelling by tag makes a delete response that is still in flight hit the isCanceled
        // checks and do nothing.
        OkHttpUtils.getInstance().cancelTag(DELETE_REQUEST_TAG)
        if (components != null) {
            for (componentBase in components) {
                componentBase.onRemove()
            }
        }
        if (ctrls != null) {
            // The listener is cleared on every control before the lists are emptied, so the
            // controls no longer call back into this removed page.
            for (ctrl in ctrls) {
                ctrl.setRequestStateListener(null)
            }
        }
        ctrls?.clear()
        components?.clear()
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        if (components != null) {
            // The components are told they are in the background before the shared title bar and
            // status bar get their default colours back.
            for (componentBase in components) {
                componentBase.onBackground()
            }
        }
        val titleBar = AppProvider.getTitleBar(context) as TitleBar?
        if (titleBar != null) {
            titleBar.setBGColorRes(SkinManager.getInstance().getColor(com.evtanix.form.R.color.title_area_bk))
        }
        val frameLayout = MiddlewareProxy.getStatusBarView(context)
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.title_area_bk))
        }
    }

    override fun setParam(eqParam: EQParam?) {
        super.setParam(eqParam)
        // Only a value of type 255 that holds a Map is read. A missing key leaves the field null,
        // and updateBottomBar then hides the items that depend on it.
        if (eqParam != null && eqParam.getValueType() == 255 && eqParam.getValue() != null && eqParam.getValue() is Map<*, *>) {
            portfolioName = (eqParam.getValue() as Map<String, String>).get("portfolioName") as String?
            portfolioId = (eqParam.getValue() as Map<String, String>).get("portfolioId") as String?
            portfolioType = (eqParam.getValue() as Map<String, String>).get("portfolioType") as String?
            competition = (eqParam.getValue() as Map<String, String>).get("competition") as String?
            showBottomBar = (eqParam.getValue() as Map<String, String>).get("showBottomBar") as String?
            openAward = (eqParam.getValue() as Map<String, String>).get("openAward") as String?
            competitionName = (eqParam.getValue() as Map<String, String>).get("competitionName") as String?

            updateBottomBar()
        }
        // The parameter is passed on to every control view that is a Component, even when it was
        // not the expected map.
        if (ctrls != null) {
            for (ctrl in ctrls) {
                val view = ctrl.getView()
                if (view != null && view is Component) {
                    view.parseRuntimeParam(eqParam)
                }
            }
        }
    }

    /* 更新底部栏 */
    private fun updateBottomBar() {
        // Example: with showBottomBar "1", portfolioType "2" and openAward "1", the bar is
        // visible, mock trading is gone and the ranking entry is visible. Before init has bound
        // the layouts, the ?. calls do nothing.
        if ("1" == showBottomBar) {
            bottomLayout?.visibility = View.VISIBLE
            if ("1" == portfolioType) {
                mockTradingLayout?.visibility = View.VISIBLE
            } else {
                mockTradingLayout?.visibility = View.GONE
            }
            if ("1" == openAward) {
                rankingLayout?.visibility = View.VISIBLE
            } else {
                rankingLayout?.visibility = View.GONE
            }
        } else {
            bottomLayout?.visibility = View.GONE
        }
    }
}
