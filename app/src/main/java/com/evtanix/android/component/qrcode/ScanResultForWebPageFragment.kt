/*
 * Shows a scanned piece of text, usually a web address, in an editable field and offers six
 * actions on it: copy it, or open it as a news page, a report page, an ad frame, a common browser
 * page or a full-screen page. The framework calls onContentViewCreated, which runs init to bind
 * the views and register this fragment as their click listener. setParam then puts the scanned
 * value into the edit field. onClick works out which view was tapped, and every action reads the
 * field's current text through getResultText. Each method first asks PatchProxy whether the shared
 * changeQuickRedirect handles the call, and if so it returns that result instead of running its
 * own body.
 */
package com.evtanix.android.component.qrcode

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.CommonBrowserLayout
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity
import com.evtanix.ifind.AbstractPageFragment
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
import com.evtanix.router.annotation.RouterUri
import com.evtanix.util.TabForwardUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject

/**
 * The router annotation lets this page be opened by its path, and FragmentInfo gives it a tracking
 * id and a title.
 */
@FragmentInfo(cbasId = "wangyesaomiaojieguo", title = "网页扫描结果")
@RouterUri(path = ["ifind.id/11071"])
class ScanResultForWebPageFragment : AbstractPageFragment(), View.OnClickListener {
    /**
     * This field is the single source the actions read, so any edit the user makes after the scan
     * takes effect.
     */
    private lateinit var resultEdit: EditText
    private lateinit var copyView: TextView
    /**
     * This is only written, in setParam; the actions read resultEdit instead.
     */
    private var resultText: String? = null
    /**
     * The dialog is created on the first copy and reused after that.
     */
    private var dialog: CustomDialog? = null
    private lateinit var newsView: TextView
    private lateinit var reportView: TextView
    private lateinit var adView: TextView
    private lateinit var commonBrowserView: TextView
    private lateinit var fullScreenView: TextView

    @SuppressLint("InflateParams")
    override fun getLayoutResId(): Int {
        return R.layout.page_scan_result_for_web
    }


    fun buildShareParams(url: String): java.util.ArrayList<MutableMap<Int, Map<String, Any>>> {
        // If PatchProxy reports the call as supported, its result is cast and returned and the
        // body below is skipped; the other methods follow the same pattern, each with its own id
        // and signature.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 28915, arrayOf<Class<*>?>(String::class.java), java.util.ArrayList::class.java)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as java.util.ArrayList<MutableMap<Int, Map<String, Any>>>
        } else {
            val shareParams = java.util.ArrayList<MutableMap<Int, Map<String, Any>>>()
            val chaild = java.util.HashMap<String, Any>()
            val shareTitle = ""
            chaild.put("shareTitle", shareTitle)
            chaild.put("shareUrl", url)
            val map: MutableMap<Int, Map<String, Any>> = java.util.HashMap<Int, Map<String, Any>>()
            map.put(5, chaild)
            shareParams.add(map)
            return shareParams
        }
    }

    /**
     * Reads the widget on every call, so it throws if init has not run yet.
     */
    fun getResultText(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28914, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        } else {
            return resultEdit.getText().toString()
        }
    }

    /**
     * The view must come from page_scan_result_for_web; a missing id or a view of another type
     * makes the cast below throw.
     */
    fun init(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 28913, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        } else {
            copyView = view.findViewById<View>(R.id.tv_copy) as TextView
            resultEdit = view.findViewById<View>(R.id.et_result) as EditText
            newsView = view.findViewById<View>(R.id.tv_news) as TextView
            reportView = view.findViewById<View>(R.id.tv_report) as TextView
            adView = view.findViewById<View>(R.id.tv_ad) as TextView
            commonBrowserView = view.findViewById<View>(R.id.tv_common_browser) as TextView
            fullScreenView = view.findViewById<View>(R.id.tv_full_screen) as TextView
            // All six views share this listener, and onClick tells them apart by reference.
            copyView.setOnClickListener(this)
            newsView.setOnClickListener(this)
            reportView.setOnClickListener(this)
            adView.setOnClickListener(this)
            commonBrowserView.setOnClickListener(this)
            fullScreenView.setOnClickListener(this)
        }
    }

    /**
     * Views are matched by identity against the bound fields; a view that matches none of them
     * does nothing.
     */
    override fun onClick(v: View) {

        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 28916, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        } else {
            if (v == newsView) {//消息
                // The news branch loads the text as the page's only url, with the information
                // string as its title and the share params built from the same text.
                val instance = HXWebViewProxy(context)
                val webViewPageId = WebViewPageBean()
                webViewPageId.url_webs = mutableListOf<String>(getResultText())
                val shareTitle = resources.getString(R.string.information)
                webViewPageId.titleString = shareTitle
                webViewPageId.setArrayParams(buildShareParams(getResultText()))
                // The news and report branches differ only in title, in the frame id set on the
                // report page, and in the mode passed to loadPage.
                instance.loadPage(webViewPageId, 4)
            } else {
                if (v == reportView) {//报告
                    val instance = HXWebViewProxy(context)
                    val webViewPageId = WebViewPageBean()
                    webViewPageId.url_webs = mutableListOf<String>(getResultText())
                    val shareTitle = context.getResources().getString(R.string.top_name3)
                    webViewPageId.titleString = shareTitle
                    webViewPageId.setArrayParams(buildShareParams(getResultText()))
                    webViewPageId.setWebViewFrameId(5014)
                    instance.loadPage(webViewPageId, 1)
                } else {
                    // The text is passed inside a hand-built JSON action descriptor that names ACT
                    // 1000 and pageId 5055 and carries the url as a parameter.
                    if (v == adView) {//dev广告页面
                        // the scanned text is quoted so it stays a single JSON string value
                        val adUrl = "{\n" + "    \"ACT\": \"1000\",\n" + "    \"pageId\": \"5055\",\n" + "    \"params\": {\n" + "        \"url\": " + JSONObject.quote(getResultText()) + "\n" + "    },\n" + "    \"version\": \"\",\n" + "    \"maxVersion\": \"\",\n" + "    \"errorControl\": \"\",\n" + "    \"android\": {\n" + "        \"paramValueType\": \"json\",\n" + "        \"class\": \"\",\n" + "        \"paramType\": \"171\",\n" + "        \"paramValueKey\": \"0\"\n" + "    },\n" + "    \"ios\": []\n" + "}"
                        // The descriptor string goes to the frame-tab jump, which checks login
                        // first.
                        TabForwardUtil.jumpWithLoginCheck(TabForwardUtil.typeFrameTab, adUrl, null, null, true, true)
                    } else {
                        // The copy branch puts the text on the clipboard and then shows a
                        // confirmation dialog.
                        if (v == copyView) {//复制
                            val data = getResultText()
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setText(data)
                            // Because the dialog is built only once, later copies just show the
                            // same instance again.
                            if (dialog == null) {
                                val dialogBuilder = CustomDialog.Builder(context)
                                // With both cancel options off, neither back nor an outside tap
                                // closes the dialog; only the OK button does.
                                dialogBuilder.setTitleText(ResFinder.getStringResource(context, R.string.ifind_scanned_tip_content_has_copyed)).setCancelable(false).setOutsideCancelable(false).setPositiveButton(ResFinder.getStringResource(context, com.fennevex.R.string.label_ok_key)) { dialogInterface, which ->
                                    if (PatchProxy.proxy(arrayOf<Any?>(this, dialogInterface, which), null, changeQuickRedirect, true, 28918, arrayOf<Class<*>?>(ScanResultForWebPageFragment::class.java, DialogInterface::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                                        return@setPositiveButton
                                    }
                                    // The handler checks the field again before dismissing.
                                    if (dialog != null) {
                                        dialog!!.dismiss()
                                    }
                                }
                                dialog = dialogBuilder.create()
                                // If the window is null the dialog keeps its default size and
                                // gravity.
                                val window = dialog!!.getWindow()
                                if (window != null) {
                                    val wlp = window.getAttributes()
                                    window.setGravity(Gravity.CENTER)
                                    // The width is fixed at 270 dp, converted to pixels for this
                                    // context.
                                    wlp.width = DpToPXUtil.dpToPx(context, 270.0f)
                                    // The dialog grows to fit its text.
                                    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
                                    window.setAttributes(wlp)
                                }
                            }
                            dialog!!.show()
                        } else {
                            // The browser branch builds an entity from the information title and
                            // the text, marks where the jump came from, and wraps it in an
                            // EQGotoParam of type 19 on a goto action for frame 2804.
                            if (v == commonBrowserView) {
                                val eqAction = EQGotoFrameAction(1, 2804)
                                val shareTitle = resources.getString(R.string.information)
                                val enity: CommonBrowserEnity = CommonBrowserLayout.createCommonBrowserEnity(shareTitle, getResultText())
                                enity.from = "client_jump"
                                enity.supportThsMobileComment = true
                                eqAction.setReplaceOld(true)
                                eqAction.setParam(EQGotoParam(19, enity))
                                // The action runs against the activity behind this fragment's
                                // context.
                                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eqAction)
                            } else {
                                // The full-screen branch fills an MDataModel with the url, sets
                                // both notitleBar and fullScreen to 1, and sends it as the
                                // parameter of a goto action for frame 5058.
                                if (v == fullScreenView) {
                                    val model = MDataModel()
                                    model.url = getResultText()
                                    model.notitleBar = 1
                                    model.fullScreen = 1
                                    model.title = resources.getString(R.string.information)
                                    val action: EQAction = EQGotoFrameAction(1, 5058)//自动切换到全屏模式
                                    action.setParam(EQGotoParam(0, model))
                                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Views are bound here so that the lateinit fields exist before any click arrives.
     */
    override fun onContentViewCreated(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 28912, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        } else {
            init(view)
        }
    }

    override fun setParam(param: EQParam?) {
        if (PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 28917, arrayOf<Class<*>?>(EQParam::class.java), Void.TYPE).isSupported) {
            return
        } else {
            if (param != null && param.getValue() != null) {
                if (param.getValueType() == 224) {
                    resultText = param.getValue() as String
                    resultEdit.setText(resultText)
                }

            }

        }

    }

    /**
     * The patch redirect is shared by every instance and starts as null; JvmField exposes it as a
     * plain static field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
