package com.evtanix.ifind.market.manager

import android.content.Context
import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.net.okhttp.OkHttpUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * 股价预警管理类（原生功能入口）
 * Native logic for opening stock price warning H5 page
 *
 * 用法Usage:
 * 1. openStockWarning(context, stockBean)  — 打开单只股票预警页Open single stock warning page
 * 2. openAllWarnings(context)              — 打开全部预警页Open all warnings page
 */
object StockPriceWarningManager {

    /** 超时时间（毫秒）Request timeout in ms */
    private const val TIMEOUT = 5000L

    /** 日志标签Log tag */
    const val TAG = "StockPriceWarningManager"

    /** 是否正在请求中（防重复点击）Whether request in progress (prevent duplicate clicks) */
    private var requesting = false

    /** 超时后重置请求状态 / Resets the requesting flag after the timeout */
    private val resetRequestingRunnable = Runnable { clearRequesting() }

    /**
     * 打开单只股票预警页
     * Open single stock warning page
     *
     * [降级处理Degradation] stockBean为null时静默返回，避免NPE
     *
     * @param context Activity / Fragment 上下文
     * @param stockBean 股票基本信息（可为null）
     */
    @JvmStatic
    fun openStockWarning(context: Context, stockBean: EQBasicStockInfo?) {
        val url = MarketUtil.getUrlByKey("stock_price_warning")
        // A missing template or stock returns without opening anything and without any message.
        if (TextUtils.isEmpty(url) || null == stockBean) {
            return
        }
        val stockCode = stockBean.mStockCode
        val stockName = stockBean.mStockName
        val market = stockBean.mMarket
        // The template receives code, name and market in that order as its three format arguments;
        // a template with fewer placeholders ignores the extra ones.
        val formatUrl = String.format(url!!, stockCode, stockName, market)
        openWarningBrowser(context, formatUrl)
    }

    /**
     * 打开全部预警页
     * Open all warnings page
     *
     * [降级处理Degradation] URL为空时静默返回，不做网络请求
     *
     * @param context Activity / Fragment 上下文
     */
    @JvmStatic
    fun openAllWarnings(context: Context) {
        val url = MarketUtil.getUrlByKey("stock_price_warning_all")
        if (TextUtils.isEmpty(url)) {
            return
        }
        openWarningBrowser(context, url)
    }

    /**
     * 构建 GotoFrame 动作并触发预警浏览器页面打开
     * Build GotoFrame action and open warning browser page
     */
    private fun openWarningBrowser(context: Context, url: String) {
        val gotoFrameAction = EQGotoFrameAction(
            1,
            2804
        )
        val jumpEntry = CommonBrowserUtil.createWithTitle(null, url)
        jumpEntry.from = "client_jump"
        jumpEntry.cbasId = "yujing"
        jumpEntry.shareCbasId = "yujing.fx"
        gotoFrameAction.setParam(
            EQGotoParam(
                19,
                jumpEntry
            )
        )
        // Taps arriving while a request is in flight are dropped, not queued; the flag is only
        // checked after the action is built, so the build runs on every tap.
        if (requesting) {
            return
        }
        requesting = true
        // The timer releases the in-flight flag if no callback ever arrives, so one lost request
        // cannot block every later tap; each exit path removes it again.
        GlobalHandler.postDelayed(resetRequestingRunnable, TIMEOUT)
        // 鉴权流程完成后再执行 / Run after the auth process
        AuthProcessListenerManager.instance.runWithHQAuthCallBack(Runnable {
            requestAuthAndOpen(context, gotoFrameAction)
        })
    }

    /**
     * 获取session，判断是否需要弹推送开关
     * Get session, decide whether to push-notify
     */
    private fun requestAuthAndOpen(context: Context, gotoFrameAction: EQGotoFrameAction) {
        val event = ModuleEvent(4, "sessionid")
        event.putExtra("get_auth_listener", object : AuthListener() {
            override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                if (!bRet) {
                    handleRequestFailure()
                    return
                }
                // 开关已开启/已保存 → 直接跳转 / Already ON or saved → open directly
                if (!needsPushPrompt()) {
                    // This path cancels the reset timer before clearing the flag.
                    GlobalHandler.removeCallbacks(resetRequestingRunnable)
                    requesting = false
                    openGotoFrame(context, gotoFrameAction)
                    return
                }
                // 需要通知 → 调接口 / Needs push prompt → send API
                requestSetPushState(context, gotoFrameAction)
            }
        })
        HxModuleManager.getInstance().getResult<Any>("ifind", event)
    }

    /**
     * 是否需要先调用接口开启推送
     * Whether the push state must be set via API first
     *
     * @return true - 需调用接口开启推送 / set push state via API first
     *         false - 直接跳转 / skip and open directly
     */
    private fun needsPushPrompt(): Boolean {
        // When the order switch flag is true the API call is made every time, whatever the saved
        // per-user state says.
        val isStockPriceWarningOrderSwitchKnown = SPUtils.getBoolean(
            "sp_name_stock_price_warning_push_state",
            "sp_key_stock_price_warning_order_switch",
            false
        )
        if (isStockPriceWarningOrderSwitchKnown) {
            return true
        }
        val isStockPriceWarningPushStateKnown = isPushStateSaved()
        // With no saved state for this user the API is called once; savePushState then makes later
        // opens go straight to the page.
        return !isStockPriceWarningPushStateKnown
    }

    /**
     * 推送开关状态持久化Push notification state persistence
     * 账号隔离Account isolation: key含userId区分账号 / per-user key prevents cross-account sharing
     */
    private fun isPushStateSaved(): Boolean {
        val app = AppProvider.getApplication()
        // The key ends with the user id, so switching account reads a different entry and that
        // account is prompted afresh.
        return SPConfig.readBoolean(
            app,
            "sp_name_stock_price_warning_push_state",
            "sp_key_stock_price_warning_push_state" + AppProvider.getUserId(),
            false
        )
    }

    private fun savePushState() {
        val app = AppProvider.getApplication()
        SPConfig.writeBoolean(
            app,
            "sp_name_stock_price_warning_push_state",
            "sp_key_stock_price_warning_push_state" + AppProvider.getUserId(),
            true
        )
    }

    /** 发送推送开关接口Send push-notification-on request */
    private fun requestSetPushState(context: Context, gotoFrameAction: EQGotoFrameAction) {
        val url = AppProvider.getServer("stock_price_warning_set_push_state")
        val cookie = AppProvider.getCookie("")

        OkHttpUtils.get()
            .url(url)
            .addHeader("cookie", cookie)
            .addParams("state", "1")
            .build(null)
            .connTimeOut(TIMEOUT)
            .execute(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    handleRequestFailure()
                }

                override fun onResponse(call: Call, response: Response) {
                    handleResponse(context, response, gotoFrameAction)
                }
            })
    }

    /** 处理接口响应Handle API response */
    private fun handleResponse(context: Context, response: Response, gotoFrameAction: EQGotoFrameAction) {
        // The timer is cancelled before the status check, so an HTTP error is reported through
        // handleRequestFailure, which cancels it again harmlessly.
        GlobalHandler.removeCallbacks(resetRequestingRunnable)
        requesting = false
        // A response with no body returns with the flag already cleared, but shows no toast and
        // does not open the page.
        val body = response.body() ?: return
        if (200 != response.code()) {
            body.close()
            handleRequestFailure()
            return
        }
        try {
            // Reading the body can throw IOException, which is caught below together with
            // malformed JSON.
            val json = body.string()
            val jsonObject = JSONObject(json)
            val code = jsonObject.optInt("code")
            if (1 == code) {
                // The flag is stored only when the server answers code 1, so a failed or rejected
                // call prompts again next time.
                savePushState()
                // OkHttp delivers this callback on a background thread, so the page start is
                // posted to the main thread.
                GlobalHandler.runOnMain(Runnable {
                    openGotoFrame(context, gotoFrameAction)
                })
            } else {
                handleRequestFailure()
            }
        } catch (e: JSONException) {
            handleRequestFailure()
            e.printStackTrace()
        } catch (e: IOException) {
            handleRequestFailure()
            e.printStackTrace()
        }
    }

    /** 跳转到GotoFrame页面Navigate to GotoFrame page */
    private fun openGotoFrame(context: Context, gotoFrameAction: EQGotoFrameAction) {
        AppProvider.startPage(context, gotoFrameAction)
    }

    /** 请求失败Handle request failure */
    private fun handleRequestFailure() {
        GlobalHandler.removeCallbacks(resetRequestingRunnable)
        requesting = false
        val app = AppProvider.getApplication()
        if (null != app) {
            val resources = app.resources
            // When resources are unavailable the toast is passed null text.
            val text = if (null != resources) resources.getString(R.string.net_time_out) else null
            ToastUtil.showTextToastOnMain(app, text, 2000)
        }
    }

    /** 重置请求状态Reset requesting flag */
    private fun clearRequesting() {
        requesting = false
    }
}
