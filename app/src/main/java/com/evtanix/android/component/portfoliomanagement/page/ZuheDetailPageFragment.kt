/*
 * Shows one portfolio's detail page: a vertical stack of module views built at runtime from
 * configured controller class names, plus a bottom bar with mock trading, share, delete and
 * ranking entries. setParam fills the portfolio fields from a string map and decides which
 * bottom-bar entries appear, while init wires the click handlers and builds the modules. Each
 * module controller reports its request state back through RequestStateListener, and the page
 * forwards background, foreground and removal events to the module views. Deleting goes through a
 * confirmation dialog, a tagged POST request and, when the server reports success, a back action;
 * onRemove cancels that request and detaches the controllers.
 */
package com.evtanix.android.component.portfoliomanagement.page

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.evtanix.android.component.CommonBrowserLayout
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.android.component.portfoliomanagement.PortfolioManagementConstants
import com.evtanix.android.component.portfoliomanagement.RequestStateListener
import com.evtanix.android.component.portfoliomanagement.ZhglModuleManager
import com.evtanix.android.component.portfoliomanagement.control.IZuheCtrl
import com.evtanix.android.component.portfoliomanagement.model.ZuheDetailCtrlModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.approvider.provider.NetProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.AbstractPageFragment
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
import com.evtanix.router.annotation.RouterUri

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

@FragmentInfo(title = "", cbasId = "zuheguanli_list_zuhedetail")
@RouterUri(path = ["ifind.id/11091"])
class ZuheDetailPageFragment : AbstractPageFragment() , RequestStateListener {

    private var contentLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var requestFailedDialog: CustomDialog? = null
    private var deleteDialog: CustomDialog? = null
    private var portfolioName: String? = null               // 组合名称
    private var portfolioId: String? = null                 // 组合ID
    private var portfolioType: String? = null               // 组合类型 1=模拟组合
    private var competition: String? = null                 // 分享链接中的 competition 参数
    private var showBottomBar: String? = null               // 是否显示底部栏 1=显示
    /**
     * Counts failures reported by modules since the last onRequestStart, which sets it back to 0.
     */
    private var retryCount: Int = 0
    private var competitionName: String? = null             // 组合排行榜名称

    private var openAward: String? = null                   // 是否显示排行榜入口 1=显示
    private var mockTradingLayout: RelativeLayout? = null   // 模拟交易
    private var shareLayout: RelativeLayout? = null         // 分享
    private var deleteLayout: RelativeLayout? = null        // 删除
    private var bottomLayout: LinearLayout? = null          // 底部栏
    private var rankingListLayout: RelativeLayout? = null   // 排行榜

    /**
     * Replaced in createModuleViews by the manager's list; each entry's moduleCtrl names the
     * controller class to instantiate.
     */
    private var ctrlModels: List<ZuheDetailCtrlModel>? = ArrayList()

    /**
     * Controllers in configuration order; components holds each controller's view cast to
     * Component, so page lifecycle events can be forwarded to them. Both lists are emptied on
     * every rebuild and in onRemove.
     */
    private val ctrls: MutableList<IZuheCtrl>? = ArrayList()
    private val components: MutableList<Component>? = ArrayList()


    /**
     * Rebuilds the module stack from scratch: earlier controllers, views and components are
     * cleared first, so a repeated call does not stack duplicate modules. A null or empty
     * configuration leaves the content area empty.
     */
    private fun createModuleViews() {
        ctrls?.clear()
        contentLayout!!.removeAllViews()
        components!!.clear()

        ctrlModels = ZhglModuleManager.getInstance().getZuheDetails()
        if (ctrlModels == null || ctrlModels!!.isEmpty()){
            return
        }

        for (model in ctrlModels!!) {
            val moduleCtrl: String = model.moduleCtrl
            try {
                if (!TextUtils.isEmpty(moduleCtrl)) {
                    // 按配置的类名反射创建模块控制器
                    val ctrl = Class.forName(moduleCtrl).newInstance()
                    // An instantiated class that does not implement IZuheCtrl is dropped without
                    // any log.
                    if (ctrl is IZuheCtrl){
                        ctrls!!.add(ctrl)
                        contentLayout!!.addView(ctrl.view)
                        // Registers the page so the controller's start and failure callbacks reach
                        // onRequestStart and onRequestFail.
                        ctrl.setRequestStateListener(this)
                        components!!.add(ctrl.view as Component)
                    }
                }
            } catch (e: ClassNotFoundException) {
                // A failing class only skips its own module; the loop carries on with the
                // remaining entries.
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: Fragment.InstantiationException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens the ranking page in a full-screen frame without a title bar. The status bar height is
     * converted from px to dp and filled, followed by competitionName, into the portfolio_ranking
     * template in that order, so the template's placeholders must match that order.
     */
    private fun openRankingList() {
        val height = ScreenUtils.getStatusBarHeightFromSystem(HXCommonContext.getAppContext())
        val value = DpToPXUtil.px2dip(HXCommonContext.getAppContext(), height.toFloat())
        val server = String.format(AppProvider.getServer("portfolio_ranking"), value, competitionName)
        val eData = MDataModel()
        eData.url = server
        eData.fullScreen = 1
        eData.notitleBar = 1
        eData.statusBarDarkMode = HxThemeManager.getCurrentTheme().toString()
        val action = EQGotoFrameAction(1, 5058)
        action.setParam(EQParam(0, eData))
        AppProvider.startPage(context, action)
    }

    private fun openShare() {
        val height = ScreenUtils.getStatusBarHeightFromSystem(HXCommonContext.getAppContext())
        val value = DpToPXUtil.px2dip(HXCommonContext.getAppContext(), height.toFloat())
        // Template arguments go in the order name, id, then status bar height in dp.
        var server = String.format(AppProvider.getServer("portfolio_share"), portfolioName, portfolioId, value)

        // competition 等于 1 时在链接后面拼接 competition 参数
        if ("1" == competition) {
            // The parameter is only appended when competition equals 1, so the added text is
            // always &competition=1.
            server = "$server&competition=$competition"
        }

        val eData = MDataModel()
        eData.url = server
        eData.fullScreen = 1
        eData.notitleBar = 1
        eData.statusBarDarkMode = HxThemeManager.getCurrentTheme().toString()
        val action = EQGotoFrameAction(1, 5058)
        action.setParam(EQParam(0, eData))

        AppProvider.startPage(context, action)
    }

    /**
     * Opens the mock trading browser page. portfolioId is appended directly to the
     * portfolio_mock_trade server value, so a null id ends the URL with the text null.
     */
    private fun openMockTrade() {
        val gotoRealizable = EQGotoFrameAction(1, 2804)
        var commonBrowserEnity = CommonBrowserLayout.createCommonBrowserEnity(null, AppProvider.getServer("portfolio_mock_trade") + portfolioId)
        commonBrowserEnity.from = "client_jump"
        commonBrowserEnity.isTitleShare = false
        commonBrowserEnity.isReloadWhenConfigChange = true
        gotoRealizable.setReplaceOld(true)
        gotoRealizable.setParam(EQGotoParam(19, commonBrowserEnity))
        AppProvider.startPage(context, gotoRealizable)
    }

    /**
     * Sends the delete POST for portfolioId. The caller shows a progress dialog first, and every
     * path here except a canceled call cancels it: no network, transport failure, or any response.
     * The request carries DELETE_REQUEST_TAG so onRemove can cancel it, and canceled calls return
     * early without touching the page.
     */
    private fun requestDelete() {
        if (!NetProvider.isNetAvailable(context)) {
            MiddlewareProxy.cancelProgressDialog()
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
                    // Dialog work is posted with GlobalHandler.runOnMain because this callback may
                    // arrive off the main thread.
                    override fun onFailure(call: Call, e: IOException) {
                        if (call.isCanceled) {
                            return
                        }

                        ElkLogUploadManager.uploadLog(PortfolioManagementConstants.PREFIX, "request delete pms failed. error = $e")
                        GlobalHandler.runOnMain(Runnable { MiddlewareProxy.cancelProgressDialog() })
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (call.isCanceled) {
                            return
                        }

                        GlobalHandler.runOnMain(Runnable { MiddlewareProxy.cancelProgressDialog() })

                        // A code outside 200 to 299 is logged and the response closed without
                        // reading the body.
                        if (!response.isSuccessful) {
                            ElkLogUploadManager.uploadLog(PortfolioManagementConstants.PREFIX, "request delete pms failed. errorCode = " + response.code())
                            response.close()
                            return
                        }

                        try {
                            // An unparsable body lands in the catch below with no message to the
                            // user; the progress dialog has already been cancelled by then.
                            val obj = JSONObject(response.body()?.string())
                            GlobalHandler.runOnMain(Runnable {
                                // error equal to 1 counts as success and a back action leaves the
                                // page; any other value shows the server's message as a toast, or
                                // nothing when the message is empty.
                                if (obj.optInt("error") == 1) {
                                    // 删除成功
                                    val gotoRealizable = EQBackAction(1)
                                    AppProvider.startPage(context, gotoRealizable)
                                } else {
                                    val message = obj.optString("message")
                                    if (!TextUtils.isEmpty(message)) {
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })
    }

    /**
     * Applies the flags from setParam: the bar shows only when showBottomBar is 1, mock trading
     * only for portfolioType 1 and the ranking entry only when openAward is 1, while share and
     * delete keep their layout visibility. A null flag counts as not 1. Before the views are
     * found, the ?. calls make this do nothing.
     */
    private fun updateBottomBarVisibility() {
        if (showBottomBar == "1") {
            bottomLayout?.visibility = View.VISIBLE

            if (portfolioType == "1") {
                mockTradingLayout?.visibility = View.VISIBLE
            } else {
                mockTradingLayout?.visibility = View.GONE
            }

            if (openAward == "1") {
                rankingListLayout?.visibility = View.VISIBLE
            } else {
                rankingListLayout?.visibility = View.GONE
            }
        } else {
            bottomLayout?.visibility = View.GONE
        }
    }

    override fun onRequestStart() {
        MiddlewareProxy.cancelProgressDialog()
        retryCount = 0
        onRequestSuccess()
    }

    override fun onRequestFail() {
        // The counter resets after MAX_RETRY_COUNT failures. For example, with 3 the third failure
        // calls cancelProgressDialog and starts counting again from 0.
        retryCount++
        if (retryCount >= MAX_RETRY_COUNT) {
            MiddlewareProxy.cancelProgressDialog()
            retryCount = 0
        }
    }

    override fun onRequestSuccess() {
        if (deleteDialog != null && deleteDialog!!.isShowing) {
            deleteDialog!!.dismiss()
        }

        if (requestFailedDialog == null) {
            requestFailedDialog = CustomDialog.createSimpleDialog(
                    context,
                    null,
                    resources.getString(R.string.zhgl_request_failed_dialog_content),
                    resources.getString(R.string.ifind_string_button_confirm),
                    resources.getString(com.fennevex.R.string.cacel),
                    SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                    SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                    DialogInterface.OnClickListener { _, _ ->
                        if (ctrls != null) {
                            // Confirm shows the progress dialog again and asks each controller to
                            // retry; their later callbacks to onRequestStart or onRequestFail are
                            // what cancel it.
                            MiddlewareProxy.showProgress()
                            ctrls.forEach {
                                it.retryRequest()
                            }
                        }
                    },
                    DialogInterface.OnClickListener { _, _ ->
                        MiddlewareProxy.cancelProgressDialog()
                        requestFailedDialog?.dismiss()
                    },
                    0)
        }
        if (requestFailedDialog?.isShowing!!) {
            return
        }
        requestFailedDialog?.show()
    }
    
    /**
     * Creates the confirmation dialog once and reuses it; the isShowing check keeps a second tap
     * from showing it twice. Confirm shows progress and starts the delete, cancel hides both the
     * progress and the dialog.
     */
    private fun showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = CustomDialog.createSimpleDialog(
                    context,
                    null,
                    resources.getString(R.string.confirm_delete_portfolio_tip),
                    resources.getString(R.string.ifind_string_button_confirm),
                    resources.getString(com.fennevex.R.string.cacel),
                    SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                    SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                    DialogInterface.OnClickListener { _, _ ->
                        MiddlewareProxy.showProgress()
                        // requestDelete is responsible for cancelling the progress dialog shown
                        // just above.
                        requestDelete()
                    },
                    DialogInterface.OnClickListener { _, _ ->
                        MiddlewareProxy.cancelProgressDialog()
                        deleteDialog?.dismiss()
                    },
                    0)
        }
        if (deleteDialog?.isShowing!!) {
            return
        }
        deleteDialog?.show()
    }

    /**
     * Looks up the bottom-bar entries, binds each to its action and builds the modules last, since
     * createModuleViews needs contentLayout to be set.
     */
    private fun init(view: View) {
        contentLayout = view.findViewById(R.id.llContent)

        mockTradingLayout = view.findViewById(R.id.rlMockTrading)   // 模拟交易
        shareLayout = view.findViewById(R.id.rlShare)               // 分享
        deleteLayout = view.findViewById(R.id.rlDelete)             // 删除
        rankingListLayout = view.findViewById(R.id.rlRankingList)   // 排行榜
        bottomLayout = view.findViewById(R.id.llBottom)         // 底部栏

        mockTradingLayout?.setOnClickListener{
            openMockTrade()
        }
        shareLayout?.setOnClickListener{
            openShare()
        }
        deleteLayout?.setOnClickListener{
            showDeleteDialog()
        }
        rankingListLayout?.setOnClickListener{
            openRankingList()
        }

        // 创建模块视图
        createModuleViews()
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_zhgl_detail
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    /**
     * The title text is set only when setParam has already supplied a portfolio name; otherwise
     * the middle view stays empty.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleView = HxViewUtil.createTitleText(context, "") as TextView
        if (portfolioName != null) {
            titleView!!.ellipsize = TextUtils.TruncateAt.MARQUEE
            // A limit of -1 repeats the marquee without end, and the marquee only scrolls while
            // the view is selected.
            titleView!!.marqueeRepeatLimit = -1
            titleView!!.isSelected = true
            titleView!!.text = portfolioName
        }
        titleBarStruct.setMiddleView(titleView)
        return titleBarStruct
    }

    /**
     * Forwards the background event to every module view, then paints the title bar and status bar
     * with the title_area_bk color.
     */
    override fun onBackground(type: Int) {
        super.onBackground(type)


        for (component in components!!){
            component.onBackground()
        }

        val barView = AppProvider.getTitleBar(context) as TitleBar?
        barView?.setBGColorRes(SkinManager.getInstance().getColor(com.evtanix.form.R.color.title_area_bk))
        val frameView = MiddlewareProxy.getStatusBarView(context)
        frameView?.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.title_area_bk))
    }

    /**
     * Restores the common_main color on the status and title bars, forwards the foreground event
     * to every module view, then shows a progress dialog that module callbacks to onRequestStart
     * or onRequestFail dismiss.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)

        val frameView = MiddlewareProxy.getStatusBarView(context)
        frameView?.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
        val barView = AppProvider.getTitleBar(context) as TitleBar?
        barView?.setBGColorRes(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))

        components?.forEach {
            it.onForeground()
        }

        MiddlewareProxy.showProgress()
    }

    /**
     * Cancels any pending delete so its callbacks see a canceled call and skip all UI work, then
     * tells each module it is removed and detaches the page as listener before dropping both
     * lists.
     */
    override fun onRemove() {
        super.onRemove()

        OkHttpUtils.getInstance().cancelTag(DELETE_REQUEST_TAG)

        components?.forEach {
            it.onRemove()
        }

        ctrls?.forEach {
            it.setRequestStateListener(null)
        }

        ctrls?.clear()
        components?.clear()
    }


    /**
     * Only a param with valueType 255 and a Map value updates the portfolio fields and the bottom
     * bar; any other param leaves them unchanged.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param != null && param.valueType == 255 && param.value is Map<*, *>){
            // Unchecked cast: every map value is read as a String, and a missing key leaves its
            // field null.
            val params = param.value as Map<String, String>
            portfolioName = params["portfolioName"]
            portfolioId = params["portfolioId"]
            portfolioType = params["portfolioType"]
            competition = params["competition"]
            showBottomBar = params["showBottomBar"]
            openAward = params["openAward"]
            competitionName = params["competitionName"]

            // 更新底部栏显示状态
            updateBottomBarVisibility()
        }

        // Runs for every param, including null or non-map ones, so each module view that is a
        // Component parses it as well.
        ctrls?.forEach {
            val component = it.view
            if (component != null && component is Component) {
                component.parseRuntimeParam(param)
            }
        }
    }

    /**
     * The portfolio id is appended to the id; when it is null the suffix is the text null.
     */
    override fun getCBASId(): String {
        return "zuheguanli_list_zuhedetail_" + portfolioId
    }

    companion object {
        /**
         * The number of failures counted before cancelProgressDialog is called and the counter resets.
         */
        private const val MAX_RETRY_COUNT = 3
        /**
         * Shared by requestDelete when tagging the POST and by onRemove when cancelling it, so
         * both must use this one value.
         */
        private const val DELETE_REQUEST_TAG = "portfolio_delete"
    }
}
