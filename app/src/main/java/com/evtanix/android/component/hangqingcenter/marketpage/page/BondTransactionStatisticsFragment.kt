/*
 * Hosts the bond statistics tabs on top of MultiTabHQPageFragment and gates them behind a session
 * check. onContentViewCreated binds the CommonPage overlay and starts the check before the
 * superclass builds its content, and onResume repeats the check. The listener hides the overlay
 * when a session id comes back and shows the no-permission state otherwise. initExtras loads four
 * fixed pages into pageModel, and dealArguments records a requested tab path to locate.
 * updateTabStyle draws each tab as a rounded text chip, which stands in for the indicator that
 * setupTabIndicator removes.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.page

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.first.model.MultiPageModel
import com.evtanix.ifind.market.first.model.MultiPageModel.Page
import com.evtanix.ifind.market.first.page.MultiTabHQPageFragment
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Container page for the four bond statistics tabs; the tab list is fixed in
 * initExtras rather than fetched.
 */
@FragmentInfo(cbasId = "", title = "成交统计")
@RouterUri(path = ["ifind.id/2329"])
class BondTransactionStatisticsFragment :
    MultiTabHQPageFragment() {

    /**
     * Assigned in initCommonPage before the first checkSessionAuth call; reading it before then
     * throws UninitializedPropertyAccessException, and the auth callback reads it.
     */
    private lateinit var commonPage: CommonPage

    override fun getLayoutResId(): Int {
        return R.layout.fragment_transaction_statistics
    }

    /**
     * Runs at view creation and again on every onResume, so a session gained or lost while the
     * page was away updates the overlay when it returns.
     */
    private fun checkSessionAuth() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25175,
                arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        HXAuthorManager.getInstance().getAuth(
                "sessionid", object : AuthListener() {
            override fun authRet(bRet: Boolean, ret: Map<String, Any?>?) {
                if (PatchProxy.proxy(
                                arrayOf(java.lang.Byte.valueOf((if (bRet) 1 else 0).toByte()), ret),
                                this,
                                changeQuickRedirect,
                                false,
                                25182,
                                arrayOf<Class<*>>(java.lang.Boolean.TYPE, MutableMap::class.java),
                                Void.TYPE
                        ).isSupported) {
                    return
                }
                // A session id means the user may see the page; otherwise show the no-permission view
                if (ret != null && ret["sessionid"] != null) {
                    hideCommonPage()
                } else {
                    showNoPermission()
                }
            }
        })
    }

    private fun initCommonPage(view: View) {
        if (PatchProxy.proxy(
                arrayOf(view), this, changeQuickRedirect, false, 25173,
                arrayOf<Class<*>>(View::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Must be bound before checkSessionAuth below, whose callback reads commonPage.
        commonPage = view.findViewById(R.id.commonPage)
        commonPage.setPageType(25)
        checkSessionAuth()
    }

    private fun hideCommonPage() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25176,
                arrayOfNulls(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        commonPage.visibility = View.GONE
    }

    private fun showNoPermission() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25177,
                arrayOfNulls(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        commonPage.visibility = View.VISIBLE
        commonPage.noPermission()
    }

    /**
     * Uses up the "tabPath" argument once: the path and the whole Bundle are kept as pending
     * values, and the locate is applied now or after the tabs are built.
     */
    override fun dealArguments(arguments: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(arguments), this,
                changeQuickRedirect, false, 25179, arrayOf(Bundle::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        arguments?.let {
            val tabPath = it.getString(tabPathKey)
            if (tabPath != null) {
                Log.i(
                        "MultiTabHQPage", "locateChild() " + tabPath + "\t"
                )

                pendingTabPath = tabPath
                pendingBundle = it

                // Removed after it is stored, so a second call with the same Bundle finds no path
                // and does not locate again.
                it.remove(tabPathKey)

                // Only re-renders when the tabs already exist; otherwise the stored
                // pendingTabPath is applied once they are built.
                if (isViewPagerReady() && fragmentModels.size > 0) {
                    applyPendingLocate()
                }
            }
        }
    }

    override fun initExtras() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25178,
                arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // Runs first, so the fixed list built below replaces any pages the superclass put into
        // pageModel.
        super.initExtras()
        val pages = ArrayList<Page>()
        val page = Page()
        page.title = "利率债"
        // pageId and id both use the number from the tab's router path, for example 2330 for
        // ifind.id/2330 on the interest-rate fragment; key is a separate string name.
        page.pageId = 2330
        page.id = 2330
        page.key = "interest_rate_bond"
        pages.add(page)
        val page1 = Page()
        page1.title = "信用债"
        page1.pageId = 2331
        page1.id = 2331
        page1.key = "credit_bond"
        pages.add(page1)
        val page2 = Page()
        page2.title = "NCD二级"
        page2.pageId = 2332
        page2.id = 2332
        page2.key = "ncd_level2"
        pages.add(page2)
        val page3 = Page()
        page3.title = "NCD一级"
        page3.pageId = 11149
        page3.id = 11149
        page3.key = "ncd_level1"
        pages.add(page3)
        // super.initExtras may leave pageModel null, so one is created before the
        // fixed pages are set.
        if (pageModel == null) {
            pageModel = MultiPageModel()
        }
        pageModel?.let {
            it.pages = pages
        }
    }

    override fun setupTabIndicator() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25180,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Passing null removes the selected-tab indicator drawable, so selection shows only
        // through the background and text styling in updateTabStyle.
        tabLayout.setSelectedTabIndicator(null)
    }

    override fun onContentViewCreated(view: View) {
        if (PatchProxy.proxy(
                arrayOf(view), this,
                changeQuickRedirect, false, 25172, arrayOf<Class<*>>(View::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Called before the superclass hook, so commonPage is bound and the session check has
        // started before the tabs are set up.
        initCommonPage(view)
        super.onContentViewCreated(view)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25174,
                arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // Called after super.onResume, so the check runs each time the page comes back to the
        // foreground.
        checkSessionAuth()
    }

    override fun updateTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        if (PatchProxy.proxy(
                        arrayOf(
                                tab,
                                java.lang.Byte.valueOf((if (selected) 1 else 0).toByte())
                        ),
                        this, changeQuickRedirect, false, 25181, arrayOf<Class<*>>(
                TabLayout.Tab::class.java, java.lang.Boolean.TYPE
        ), Void.TYPE
                ).isSupported
        ) {
            return
        }

        // A null tab is ignored and nothing is styled.
        tab ?: return

        // The custom view is created once per tab. Later calls reuse it and only restyle it, so
        // its text is not refreshed if tab.text changes afterwards.
        if (tab.customView == null) {
            val textView = TextView(requireContext())
            // 12dp padding on the left and right, none on the top and bottom.
            val padding = requireContext().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12)
            val height = requireContext().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_28)
            // Height is fixed at the 28dp dimension.
            val layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

            textView.setPadding(padding, 0, padding, 0)
            textView.layoutParams = layoutParams
            textView.text = tab.text
            textView.isSingleLine = true
            textView.gravity = Gravity.CENTER
            tab.customView = textView
        }

        // A custom view set elsewhere that is not a TextView is left unstyled.
        if (tab.customView is TextView) {
            val textView = tab.customView as TextView

            val backgroundNormal = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1)
            // A selected tab gets color_P9 at 0.1 alpha as background with bold color_P9 text; an
            // unselected tab gets an opaque color_E1 background with normal color_T2 text.
            val backgroundColor = if (selected) {
                SkinManager.getInstance().getColorWithAlpha(com.evtanix.form.R.color.color_P9, 0.1F)
            } else {
                backgroundNormal
            }

            // Solid rounded rectangle with 4dp corner radius, rebuilt on every call so its color
            // follows the current selection state.
            val background = HxDrawableUtil.Builder(0)
                    .solidColor(backgroundColor)
                    .cornerRadius(
                            requireContext().resources.getDimension(com.fennevex.R.dimen.DP_4)
                    ).build()

            textView.background = background
            val typefaceStyle = if (selected) Typeface.BOLD else Typeface.NORMAL
            textView.typeface = Typeface.defaultFromStyle(typefaceStyle)
            // Holds a color resource id for either state, not only the unselected one; it is
            // resolved through SkinManager below.
            val textNormal = if (selected) com.evtanix.form.R.color.color_P9 else com.evtanix.form.R.color.color_T2
            textView.setTextColor(
                    SkinManager.getInstance().getColor(
                            textNormal
                    )
            )
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Argument key that dealArguments reads and then removes from the incoming Bundle.
         */
        const val tabPathKey = "tabPath"
    }
}
