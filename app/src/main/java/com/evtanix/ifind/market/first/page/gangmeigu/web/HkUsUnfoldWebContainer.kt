/*
 * Adds a fold toggle button to the Hong Kong/US web container, on top of HkUsWebContainer's
 * loading, theming and foreground/background handling. A click flips the folded flag, reports it
 * through CBAS when a prefix is set, relabels the button and tells the web page through
 * AppProvider. The flag is stored in shared preferences when the container goes to the background
 * and read back when it returns. An empty SP key or prefix turns persistence or reporting off, so
 * the setters must be called before these events for them to take effect.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.web

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.hxcbas.model.CBASVersionType
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.SPUtils
import kotlin.math.roundToInt

/**
 *  可折叠的港美股网页容器
 *  1、添加折叠按钮
 *  2、页面加载失败时，折叠按钮隐藏
 *  3、页面从后台返回，折叠状态的保持
 */
class HkUsUnfoldWebContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HkUsWebContainer(context, attrs, defStyleAttr) {

    companion object {
        private const val SP_NAME_HK_US_BROWSER = "sp_name_hk_us_browser"
        const val SP_KEY_HK_STATISTICAL_CHART_UNFOLD = "sp_key_hk_statistical_chart_unfold"//(港美股)个股-统计图表-折叠按钮

        const val RESULT_CODE_SUCCESS = 0
        const val RESULT_CODE_FAIL = 1
        const val RESULT_CODE_2 = 2

        private const val CBAS_OPEN = "open" // 展开
        private const val ITEM_NAME_OPEN = "展开"
        private const val CBAS_CLOSE = "close" //收起
        private const val ITEM_NAME_CLOSE = "收起"

        const val KEY_HK_US_FOLD = "fold"//收起
        const val KEY_HK_US_UNFOLD = "unfold"

        /**
         * The flag is flipped first, so every event and label reflects the new state. For example,
         * false becomes true, so the old-format id gets "close" appended and the item name is 收起.
         */
        private fun onUnfoldClick(container: HkUsUnfoldWebContainer, view: View) {
            container.folded = !container.folded
            // An empty prefix skips only the analytics; the label update and the web notification
            // still run.
            if (container.cbasPreString.isNotEmpty()) {
                val originCbasId =
                    NewCBASUtil.getInstance().parseCbasId(container.cbasPreString, CBASVersionType.OLD)
                CBASUtil.sendCbasModel(CbasModel(if (container.folded) originCbasId + CBAS_CLOSE else originCbasId + CBAS_OPEN))
                val newCbasId = NewCBASUtil.getInstance().parseCbasId(container.cbasPreString, CBASVersionType.NEW)
                // The new-format event is sent only when the prefix parses to a non-empty new id.
                if (!TextUtils.isEmpty(newCbasId)) {
                    NewCBASBuilder().addParam("itemName", if (container.folded) ITEM_NAME_CLOSE else ITEM_NAME_OPEN)
                        .send(newCbasId)
                }
            }
            container.updateUnfoldText()
            // Each toggle notifies the web side with the fold or unfold key and the success code;
            // the native code here does not resize the page itself.
            if (container.folded) {
                AppProvider.getInstance().notifyNativeShareToWeb(KEY_HK_US_FOLD, RESULT_CODE_SUCCESS, null, null)
            } else {
                AppProvider.getInstance().notifyNativeShareToWeb(KEY_HK_US_UNFOLD, RESULT_CODE_SUCCESS, null, null)
            }
        }
    }

    /**
     * This is resolved on first use after inflation; if the layout lacks the id it stays null and
     * every button call becomes a no-op.
     */
    private val unfoldTextView: TextView? by lazy {
        this@HkUsUnfoldWebContainer.findViewById<TextView>(
            R.id.web_unfold_button
        )
    }

    /**
     * Starts unfolded; it is saved and restored only under unfoldSpKey.
     */
    private var folded = false
    private var unfoldSpKey: String = ""
    private var cbasPreString: String = ""

    /**
     * The label names the action the next click will perform: expand while folded, fold while
     * unfolded.
     */
    private fun updateUnfoldText() {
        unfoldTextView?.text = if (folded) context.getText(R.string.expand) else context.getText(
            R.string.fold
        )
    }

    private fun bindUnfoldClick() {
        unfoldTextView?.setOnClickListener { onUnfoldClick(this, it) }
    }

    private fun restoreFoldState() {
        // With no key nothing is read. A key with no saved value yields false, and the web page is
        // not notified of the restored state.
        if (unfoldSpKey.isNotEmpty()) {
            folded = SPUtils.getBoolean(SP_NAME_HK_US_BROWSER, unfoldSpKey, false)
            updateUnfoldText()
        }
    }

    private fun saveFoldState() {
        if (unfoldSpKey.isNotEmpty()) {
            SPUtils.putBoolean(SP_NAME_HK_US_BROWSER, unfoldSpKey, folded)
        }
    }

    override fun changeLoadingResult(isSuccess: Boolean, emptyType: Int) {
        super.changeLoadingResult(isSuccess, emptyType)
        // Hiding the button with GONE on failure keeps users from toggling a page that did not
        // load.
        unfoldTextView?.visibility = if (isSuccess) View.VISIBLE else View.GONE
    }

    override fun initTheme() {
        super.initTheme()
        unfoldTextView?.setTextColor(SkinManager.get().getColor(R.color.common_Level_3_alpha_32_text_color))
        unfoldTextView?.background =
            SkinManager.get().getDrawable(R.drawable.shape_hkus_v02_button_corner_10dp)
    }

    override fun onBackground() {
        super.onBackground()
        saveFoldState()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This sets the webView's browser client listener; the super call keeps the base error
        // handling.
        webView?.setBrowserClientListener(object : Browser.BrowserClientListener() {
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // -15..-1 is the range of WebViewClient ERROR_* codes, so any of those load errors
                // fixes the page height at 250dp.
                if (errorCode in -15..-1) {//加载出错时，把网页高度设为 250dp
                    val params: ViewGroup.LayoutParams = webView!!.layoutParams
                    params.height =
                        context.resources.getDimension(R.dimen.DP_250).roundToInt()
                    webView!!.layoutParams = params
                }
            }
        })
        // The click is bound here because the button child exists only after inflation.
        bindUnfoldClick()
    }

    override fun onForeground() {
        super.onForeground()
        restoreFoldState()
    }

    /**
     * The old and new CBAS ids are parsed from this prefix on each click.
     */
    fun setUnfoldCbasPreString(cbasPreString: String) {
        this.cbasPreString = cbasPreString
    }

    /**
     * This should be set before onForeground or onBackground runs, or the fold state is neither
     * restored nor saved.
     */
    fun setUnfoldSpKey(unfoldSpKey: String) {
        this.unfoldSpKey = unfoldSpKey
    }
}
