/*
 * Shows a bottom popup tip when a web page reports that an item was collected or subscribed, and
 * lets the user jump from the tip to the matching list. onEventAction parses the JSON message,
 * keeps its "type" field and passes it to showTipAddSelfCode. That method builds a PopupWindow,
 * anchors it to the current AbstractHexin base layout and then calls handleDelayDismiss. The
 * window is held in the shared pop field, so the handler's timed message, the button click and
 * each newly shown tip all close whichever window it holds at that moment.
 */
package com.evtanix.android.component.webjs

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.PopupWindow
import android.widget.TextView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.view.HexinBaseLayout
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.android.AbstractHexin
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

class EDBPopBottomToolTipJSInterface : PrinterJavaScriptInterface() {

    companion object {
        private const val TAG = "EDBPopBottomToolTipJSInterface"

        private const val COLLECT = "collect"
        private const val SUBSCRIBE = "subscribe"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Holds the popup shown last; showTipAddSelfCode dismisses it before replacing it, and the
     * handler and the click listener dismiss whatever it holds when they run.
     */
    private var pop: PopupWindow? = null

    /**
     * Written by onEventAction before the value is passed on; the shown methods read their
     * argument, not this field.
     */
    private var type: String? = null

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(msg),
                    this,
                    changeQuickRedirect,
                    false,
                    37603,
                    arrayOf<Class<*>>(Message::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            // Any message posted to this handler closes the current popup. Earlier delayed
            // messages are removed before a new one is queued.
            pop?.dismiss()
        }
    }

    private fun handleDelayDismiss() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                37600,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        val message = Message()
        // The tip closes itself 3000 ms after it is shown. Earlier queued messages are
        // removed first, so each tip gets its full visible time.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.sendMessageDelayed(message, 3000)
    }

    private fun showTipAddSelfCode(webView: WebView, type: String?) {
        // If a hot patch is installed through changeQuickRedirect and PatchProxy reports
        // isSupported, the patched code has already run and this body is skipped; the same guard
        // opens every method and lambda here.
        if (PatchProxy.proxy(
                arrayOf<Any?>(webView, type),
                this,
                changeQuickRedirect,
                false,
                37599,
                arrayOf<Class<*>>(WebView::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Any other type shows nothing and starts no timer. This includes the empty string
        // optString returns for a missing field.
        if (type == COLLECT || type == SUBSCRIBE) {
            val activity = MiddlewareProxy.getCurrentActivity()
            val baseLayout: HexinBaseLayout? =
                if (activity != null && activity is AbstractHexin) activity.getBaseLayout() else null
            // Without an AbstractHexin activity there is no layout to anchor the popup to, so the
            // method stops before it touches pop.
            baseLayout ?: return

            // Closing the earlier tip first keeps at most one popup on screen once pop is
            // reassigned below.
            pop?.dismiss()

            val view = LayoutInflater.from(MiddlewareProxy.getAppContext())
                .inflate(R.layout.ifind_layout_tip_add_selfcode_group, null)
            val noticeTv = view.findViewById<TextView>(R.id.notice_tv)
            val managerSelfCodeTv = view.findViewById<TextView>(R.id.manager_self_code_group) as TextView

            // The shared sentence takes one word chosen by type: the collection string for COLLECT
            // and the order string otherwise. If the resource lookup yields null, formatStr stays
            // null and the notice view gets null text.
            var formatStr =  MiddlewareProxy.getAppContext()?.resources?.getString(R.string.ifind_string_edb_ordered_or_collected)
            formatStr?.let {
                formatStr = String.format(formatStr!!, if (type == COLLECT) MiddlewareProxy.getAppContext()?.resources?.getString(R.string.ifind_string_edb_collection_str) else MiddlewareProxy.getAppContext()?.resources?.getString(R.string.ifind_string_edb_order_str))
            }
            noticeTv.text = formatStr
            managerSelfCodeTv.text = MiddlewareProxy.getAppContext().resources.getString(R.string.ifind_string_edb_ordered_or_collected_checked)

            managerSelfCodeTv.setOnClickListener {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(type, this, webView, it),
                        null,
                        changeQuickRedirect,
                        true,
                        37602,
                        arrayOf<Class<*>>(String::class.java, EDBPopBottomToolTipJSInterface::class.java, WebView::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported
                ) return@setOnClickListener
                val action = EQGotoFrameAction(
                    1,
                    11130
                )
                // COLLECT maps to list position 2 and page name shoucang. Only COLLECT and
                // SUBSCRIBE pass the check above, so the else branch means SUBSCRIBE and gives
                // position 3 and dingyue.
                var jumpPageName = ""
                var position = 2
                if (type == COLLECT) { //我的收藏
                    position = 2
                    jumpPageName = "shoucang"
                } else {
                    position = 3  //我的定阅
                    jumpPageName = "dingyue"
                }
                val param = EQParam(
                    0,
                    position
                )
                val cbasJumpPageModel = CbasJumpPageModel()
                // For COLLECT this yields EDB.zhibiaoxiangqingye.shoucang.dianjichakan, which is
                // sent through HexinCBASUtil before navigation starts.
                val s = ("EDB.zhibiaoxiangqingye.${jumpPageName}.dianjichakan")
                val model = CbasModel(0, s, cbasJumpPageModel, null)
                model.isAppendPageCbas = false
                HexinCBASUtil.sendCbasModel(model)
                action.setParam(param)
                // Navigation is queued on the main thread with the activity found from the
                // WebView's context, after the param carrying the position has been attached to
                // the action.
                GlobalHandler.runOnMain {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(webView, action),
                            null,
                            changeQuickRedirect,
                            true,
                            37601,
                            arrayOf<Class<*>>(WebView::class.java, EQGotoFrameAction::class.java),
                            Void.TYPE
                        ).isSupported
                    ) return@runOnMain
                    MiddlewareProxy.executeAction(
                        ActivityUtil.findActivity(webView.context),
                        action
                    )
                }
                // Dismissing here means the later timed message finds the tip already closed.
                pop?.dismiss()
            }

            // Width and height come from the DP_300 and DP_40 dimension resources, truncated to
            // whole pixels by toInt.
            pop = PopupWindow(
                view,
                MiddlewareProxy.getAppContext().resources.getDimension(com.fennevex.R.dimen.DP_300)
                    .toInt(),
                MiddlewareProxy.getAppContext().resources.getDimension(com.fennevex.R.dimen.DP_40)
                    .toInt()
            )
            // A background drawable together with outside-touchable and focusable lets a tap
            // outside the popup or the back key close it.
            pop?.setBackgroundDrawable(BitmapDrawable())
            pop?.isOutsideTouchable = true
            pop?.isFocusable = true
            // The popup is placed against the base layout's window at the bottom, centred
            // horizontally and lifted by the DP_60 dimension.
            pop?.showAtLocation(
                baseLayout,
                Gravity.BOTTOM, 0,
                MiddlewareProxy.getAppContext().resources.getDimension(com.fennevex.R.dimen.DP_60)
                    .toInt()
            )

            handleDelayDismiss()
        }
    }

    override fun onEventAction(webview: WebView, callbackId: String, message: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(webview, callbackId, message),
                this,
                changeQuickRedirect,
                false,
                37598,
                arrayOf<Class<*>>(WebView::class.java, String::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) return
        super.onEventAction(webview, callbackId, message)
        Log.info(TAG, "onEventAction message=$message")
        if (webview is Browser) {
            // Only Browser instances get the protocol name popBottomToolTip, and they get it
            // before the message is parsed.
            webview.setJsProtocolStr("popBottomToolTip")
        }
        try {
            // A message that is not valid JSON is printed and ignored, so no tip appears.
            val jsonObject = JSONObject(message)
            type = jsonObject.optString("type")

            showTipAddSelfCode(webview, type)

        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }

}
