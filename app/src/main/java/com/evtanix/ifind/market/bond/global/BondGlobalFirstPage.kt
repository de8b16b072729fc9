/*
 * Shows a bond market web page in an embedded browser, with a common loading view covering it
 * until the first load. onContentViewCreated runs initView, which registers for theme and user
 * changes and then starts loadWebUrl. The same reload path runs again when the theme changes or
 * the signed-in name changes. Lifecycle callbacks are forwarded to the browser, and onRemove drops
 * both listeners that setup added.
 */
package com.evtanix.ifind.market.bond.global

import android.view.View
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.zenvivo.android.b2c.falcon.FalconSDK
import org.json.JSONObject

@PageInfoContent(pageInfoId = "Bonds_Trends_Global")
class BondGlobalFirstPage : AbstractPage(), OnThemeChangeListener, UserChangeListener {
    /**
     * Both views are lateinit and are set only in initView, so a lifecycle callback that reaches
     * them before onContentViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var browser: Browser
    private lateinit var commonPage: CommonPage

    private fun initView(contentView: View) {
        browser = contentView.findViewById(R.id.browser)
        commonPage = contentView.findViewById(R.id.id_commonpage)
        browser.setUseCurrentFontSize(false)
        browser.setReloadWhenConfigChange(true)
        // These two registrations pair with the removals in onRemove, so change them together.
        ThemeManager.addThemeChangeListener(this)
        UserInfoManager.instance.addUserChangeListener(this)
        commonPage.loading()
        loadWebUrl()
    }

    private fun createPageData(): JSONObject = JSONObject().apply {
        put("dataId", "everywhere_bondMarcoNewsList")
    }

    // Loads the page URL once the session auth callback arrives.
    private fun loadWebUrl() {
        HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
            // Neither bRet nor ret is read here: every callback ends the loading view and loads
            // the URL stored under the "bond_global_web_url" server key.
            override fun authRet(bRet: Boolean, ret: Map<String?, Any?>?) {
                commonPage.complete()
                val url = AppProvider.getServer("bond_global_web_url")
                browser.loadCustomerUrl(url)
            }
        })
    }

    override fun getLayoutResId(): Int = R.layout.layout_bond_global_page

    override fun onContentViewCreated(view: View) {
        initView(view)
    }

    override fun getBottomVisible(): Boolean = true

    /**
     * The card description is a fresh JSON object, {"dataId":"everywhere_bondMarcoNewsList"},
     * built on each call.
     */
    override fun getPageInfoModel(): PageInfoModel = PageInfoModel().apply {
        pageId = CurPageInfoManager.getInstance().getPageInfoId(this@BondGlobalFirstPage)
        cardDescription = createPageData()
    }

    override fun notifyThemeChanged() {
        // The dark flag is set before the reload, so the auth request made by loadWebUrl starts
        // after the flag has changed.
        FalconSDK.setIsDark(ThemeManager.isNightTheme())
        loadWebUrl()
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        browser.onBackground()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        browser.onForeground()
    }

    override fun onRemove(isRemoveRequest: Boolean) {
        super.onRemove(isRemoveRequest)
        browser.onRemove()
        ThemeManager.removeThemeChangeListener(this)
        UserInfoManager.instance.removeUserChangeListener(this)
    }

    override fun onSidChanged(oldSid: String?, newSid: String?) {
    }

    /**
     * A change of signed-in name reloads the page through the same auth-gated path.
     */
    override fun onNameChanged(oldUser: String?, newUser: String?) {
        loadWebUrl()
    }

    override fun onReceiveSid(originSid: String?) {}
}
