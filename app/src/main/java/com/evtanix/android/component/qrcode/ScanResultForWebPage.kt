/*
 * Shows a scanned text in an editable field and offers several ways to open or reuse it. The copy
 * action puts the text on the clipboard and confirms with a dialog. The news and report actions
 * load it in a web proxy, another action routes a JSON request for page 5055 through the
 * tab-forward utility, and the last two open a common-browser frame or a full-screen frame. Views
 * are bound in init from onContentViewCreated, and setParam then fills the field. Every action
 * reads the live field text through getUrl, so edits made by the user are what gets opened or
 * copied.
 */
package com.evtanix.android.component.qrcode

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.CommonBrowserLayout
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.model.MDataModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DpToPXUtil
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.TabForwardUtil
import org.json.JSONObject

class ScanResultForWebPage : AbstractPage(), View.OnClickListener {

    private lateinit var tvCopy: TextView//复制
    private lateinit var etResult: EditText//扫描结果
    private lateinit var tvNews: TextView//新闻
    private lateinit var tvReport: TextView//研报
    private lateinit var tvAd: TextView//热点
    private lateinit var tvCommonBrowser: TextView//通用浏览器
    private lateinit var tvFullScreen: TextView//全屏
    /**
     * Built lazily on the first copy tap and reused on later taps.
     */
    private var dialog: CustomDialog? = null
    /**
     * Set only by setParam; the click actions read the field instead, so this value never
     * overrides user edits.
     */
    private var scanResult: String? = null

    /**
     * 获取layoutId
     */
    @SuppressLint("InflateParams")
    public override fun getLayoutResId(): Int {
        return R.layout.page_scan_result_for_web;
    }

    /**
     * 框架的LAYOUT已经加载至内容界面
     */
    public override fun onContentViewCreated(view: View) {
        init(view)
    }

    /**
     * Must run before setParam or getUrl, because the views are lateinit and reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    fun init(view: View) {
        tvCopy = view.findViewById(R.id.tv_copy)
        etResult = view.findViewById(R.id.et_result)
        tvNews = view.findViewById(R.id.tv_news)
        tvReport = view.findViewById(R.id.tv_report)
        tvAd = view.findViewById(R.id.tv_ad)
        tvCommonBrowser = view.findViewById(R.id.tv_common_browser)
        tvFullScreen = view.findViewById(R.id.tv_full_screen)
        tvCopy.setOnClickListener(this)
        tvNews.setOnClickListener(this)
        tvReport.setOnClickListener(this)
        tvAd.setOnClickListener(this)
        tvCommonBrowser.setOnClickListener(this)
        tvFullScreen.setOnClickListener(this)
    }

    /**
     * 接收扫描结果并显示在输入框中
     */
    public override fun setParam(param: EQParam?) {
        // Only value type 224 with a non-null value is accepted, and the value must be a String
        // for the cast to succeed; any other parameter leaves the field unchanged.
        if (param != null && param.value != null && param.valueType == 224) {
            scanResult = param.value as String
            etResult.setText(scanResult)
        }
    }

    override fun onClick(v: View) {
        // Branches match the clicked view by identity against the bound views, so a click from any
        // other view does nothing.
        if (v === tvNews) {
            //新闻
            val hxWebViewProxy = HXWebViewProxy(this.context)
            val webViewPageBean = WebViewPageBean()
            val url_webs: MutableList<String> = ArrayList()
            // The page gets a one-element URL list containing the current field text.
            url_webs.add(getUrl())
            webViewPageBean.setUrl_webs(url_webs)
            //title
            webViewPageBean.setTitleString(resources.getString(R.string.information))
            //分享集合
            val arrayParams = buildArrayParams(getUrl())
            webViewPageBean.setArrayParams(arrayParams)
            // Endpoint 4 is passed unchanged to loadPage for the news title; the report branch
            // passes 1.
            val endPoint = 4
            hxWebViewProxy.loadPage(webViewPageBean, endPoint)
        } else if (v === tvReport) {
            //研报
            val hxWebViewProxy = HXWebViewProxy(context)
            val webViewPageBean = WebViewPageBean()
            val url_webs: MutableList<String> = ArrayList()
            url_webs.add(getUrl())
            webViewPageBean.setUrl_webs(url_webs)
            //title
            webViewPageBean.setTitleString(context.resources.getString(R.string.top_name3))
            //分享集合
            val arrayParams = buildArrayParams(getUrl())
            webViewPageBean.setArrayParams(arrayParams)
            // Only the report branch sets web frame id 5014; the news branch leaves the bean's
            // default.
            webViewPageBean.setWebViewFrameId(5014)
            val endPoint = 1
            hxWebViewProxy.loadPage(webViewPageBean, endPoint)
        } else if (v === tvAd) {
            //热点
            //step1 构造pageId打开任意本地页面请求
            val ACT = "1000"
            // ACT and pageId are inserted raw between quotes, which is fine for these fixed
            // digits. The URL is JSON-quoted, so field text say"hi" becomes "say\"hi\"" inside
            // params.
            val pageId = "5055"
            // The URL is quoted as a JSON string before it is inserted into the JSON text.
            val param =
                "{\n" +
                        "    \"ACT\": \"$ACT\",\n" +
                        "    \"pageId\": \"$pageId\",\n" +
                        "    \"params\": {\n" +
                        "        \"url\": ${JSONObject.quote(getUrl())}\n" +
                        "    },\n" +
                        "    \"version\": \"\",\n" +
                        "    \"maxVersion\": \"\",\n" +
                        "    \"errorControl\": \"\",\n" +
                        "    \"android\": {\n" +
                        "        \"paramValueType\": \"json\",\n" +
                        "        \"class\": \"\",\n" +
                        "        \"paramType\": \"171\",\n" +
                        "        \"paramValueKey\": \"0\"\n" +
                        "    },\n" +
                        "    \"ios\": []\n" +
                        "}"
            //step2 处理跳转时携带的参数
            TabForwardUtil.jumpWithLoginCheck(TabForwardUtil.typeFrameTab, param, null, null, true, true)
        } else if (v === tvCopy) {
            //复制
            val scanResult = getUrl()
            // Copies the current field text, which may differ from the stored scanResult if the
            // user edited it.
            val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE)
            (systemService as ClipboardManager).text = scanResult
            // The dialog cannot be cancelled by back or by an outside touch, so its positive
            // button is the only way to close it.
            if (dialog == null) {
                val builder = CustomDialog.Builder(context)
                builder.setTitleText(
                    ResFinder.getStringResource(
                        context,
                        R.string.ifind_scanned_tip_content_has_copyed
                    )
                )
                    .setCancelable(false)
                    .setOutsideCancelable(false)
                    .setPositiveButton(ResFinder.getStringResource(context, com.fennevex.R.string.label_ok_key)) { dialogInterface, i ->
                        dismissDialog(this, dialogInterface, i)
                    }
                dialog = builder.create()
                // The window may be null, in which case the default size is kept; otherwise the
                // dialog is centered, 270dp wide converted to pixels, and wraps its height.
                val dialogWindow: Window? = dialog!!.window
                if (dialogWindow != null) {
                    val lp: WindowManager.LayoutParams = dialogWindow.getAttributes()
                    dialogWindow.setGravity(Gravity.CENTER)
                    lp.width = DpToPXUtil.dpToPx(context, 270f)
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                    dialogWindow.setAttributes(lp)
                }
            }
            // Shown again on every copy tap, including when the instance is reused.
            dialog!!.show()
        } else if (v === tvCommonBrowser) {
            //通用浏览器
            val action = EQGotoFrameAction(1, 2804)
            val title = resources.getString(R.string.information)
            val url = getUrl();
            val commonBrowserEnity: CommonBrowserEnity =
                CommonBrowserLayout.createCommonBrowserEnity(title, url)
            commonBrowserEnity.from = "client_jump"
            commonBrowserEnity.supportThsMobileComment = true
            // The browser frame replaces the current page instead of stacking on top of it.
            action.setReplaceOld(true)
            action.param =
                EQGotoParam(19, commonBrowserEnity)
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
        } else if (v === tvFullScreen) {
            //全屏
            val mDataModel = MDataModel()
            mDataModel.url = getUrl()
            // Both flags are set to 1 so the target frame hides its title bar and runs full
            // screen.
            mDataModel.notitleBar = 1
            mDataModel.fullScreen = 1
            mDataModel.title = resources.getString(R.string.information)
            val action: EQAction = EQGotoFrameAction(1, 5058)
            val param = EQGotoParam(0, mDataModel)
            action.param = param
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
        }
    }

    /**
     * Returns a one-element list whose map keys the share info under 5. For url "abc" the result
     * is [{5={shareTitle=, shareUrl=abc}}], with the share title left blank.
     */
    fun buildArrayParams(url: String): ArrayList<Map<Int, Map<String, Any>>> {
        val arrayParams = ArrayList<Map<Int, Map<String, Any>>>()
        //分享信息
        val map1 = HashMap<String, Any>()
        map1["shareTitle"] = ""
        map1["shareUrl"] = url
        val map2 = HashMap<Int, Map<String, Any>>()
        map2[5] = map1
        arrayParams.add(map2)
        return arrayParams
    }

    //获取结果输入框中的url
    fun getUrl(): String {
        // Returns the raw text without trimming, so leading or trailing spaces reach every action.
        return etResult.text.toString()
    }

    companion object {
        /**
         * Dismisses the dialog but keeps the reference, so the next copy tap reuses the same
         * instance.
         */
        private fun dismissDialog(
            scanResultForWebPage: ScanResultForWebPage,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            val dialog = scanResultForWebPage.dialog
            dialog?.dismiss()
        }
    }
}
