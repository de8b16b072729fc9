/*
 * Fragment form of the global bond page, reachable through the router path "ifind.id/5453" and
 * given the title and id in its FragmentInfo annotation. When the content view is created,
 * initView binds the browser and loading view and registers for theme and user changes. It then
 * loads the web URL after a session auth callback. Theme changes and name changes go back through
 * loadWebUrl, lifecycle callbacks are forwarded to the browser, and onRemove undoes both
 * registrations.
 */
package com.evtanix.ifind.market.bond.global

import android.view.View
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.android.b2c.falcon.FalconSDK
import org.json.JSONObject

@FragmentInfo(cbasId = "quanqiuguozhai\$marketQuanQiuGuoZhai", title = "全球国债")
@PageInfoContent(pageInfoId = "Bonds_Trends_Global")
@RouterUri(path = ["ifind.id/5453"])
class BondGlobalFirstPageFragment : AbstractPageFragment(), OnThemeChangeListener, UserChangeListener {
    /**
     * Set only in initView; as lateinit fields, reading either one earlier, for example from
     * onBackground before the view exists, throws UninitializedPropertyAccessException.
     */
    private lateinit var browser: Browser
    private lateinit var commonPage: CommonPage

    private fun initView(contentView: View) {
        browser = contentView.findViewById(R.id.browser)
        commonPage = contentView.findViewById(R.id.id_commonpage)
        browser.setUseCurrentFontSize(false)
        browser.setReloadWhenConfigChange(true)
        ThemeManager.addThemeChangeListener(this)
        // Registered after the views are bound, so a callback arriving right away can already
        // reach browser and commonPage; onRemove removes both listeners again.
        UserInfoManager.instance.addUserChangeListener(this)
        // The loading view stays up until the auth callback in loadWebUrl calls complete.
        commonPage.loading()
        loadWebUrl()
    }

    private fun createPageData(): JSONObject = JSONObject().apply {
        put("dataId", "everywhere_bondMarcoNewsList")
    }

    // Loads the page URL once the session auth callback arrives.
    private fun loadWebUrl() {
        HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
            // The callback reads neither bRet nor ret, so the loading view ends and the configured
            // URL loads on every callback.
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

    override fun getPageInfoModel(): PageInfoModel = PageInfoModel().apply {
        // The card description is rebuilt on each call as
        // {"dataId":"everywhere_bondMarcoNewsList"}.
        pageId = CurPageInfoManager.getInstance().getPageInfoId(this@BondGlobalFirstPageFragment)
        cardDescription = createPageData()
    }

    override fun notifyThemeChanged() {
        // The night-theme flag is updated first, and only then does the reload start through the
        // auth request.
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
        // The base class runs first, and then the browser and both listener registrations from
        // initView are released.
        super.onRemove(isRemoveRequest)
        browser.onRemove()
        ThemeManager.removeThemeChangeListener(this)
        UserInfoManager.instance.removeUserChangeListener(this)
    }

    override fun onSidChanged(oldSid: String?, newSid: String?) {
    }

    override fun onNameChanged(oldUser: String?, newUser: String?) {
        // A new signed-in name triggers the same auth-gated reload used at startup.
        loadWebUrl()
    }

    override fun onReceiveSid(originSid: String?) {}
}
