/*
 * Hosts a two-tab fund retrieval screen with a public offering fund tab and a fund manager tab.
 * The first onCreateView inflates the layout and parses the "extra:general" JSON argument into
 * currentTab and defSelectData. It then builds the custom tab bar and adds only the starting tab's
 * child fragment, which is the only one given the arguments bundle. Tab clicks run onTabSelected
 * and switchTabFragment, which add the other fragment when first needed and show or hide both in
 * one transaction. onResume installs the tab bar in the host title bar, while onResume,
 * onConfigurationChanged and onInnerBack handle full screen and the return to portrait.
 */
package com.evtanix.ifind.market.detail.fund.retrieval

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentTransaction
import com.evtanix.android.ui.framework.fragment.BaseFragment
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.title.CustomTabTitleBar
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.action.EQBackAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.zenvivo.event_capture_api.event.Action
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The frame id 11141 matches the router path and the frame that onInnerBack reopens when it leaves
 * landscape.
 */
@SupportPage(cbasId = "jijinjiansuo", frameId = 11141, stackLevel = 20)
@RouterUri(path = ["ifind.id/11141"])
class FundRetrievalPage : BaseFragment() {

    companion object {
        /**
         * Both keys are read from the JSON string stored under "extra:general", not from Bundle
         * keys.
         */
        const val KEY_SELECT_INDEX = "selectIndex"
        const val KEY_DEF_SELECT_DATAS = "defSelectDatas"

        /**
         * Tab indexes follow the order of tabTitles, so index 0 is "公募基金" and index 1 is "基金经理".
         */
        const val TAB_PUBLIC_OFFERING = 0
        const val TAB_FUND_MANAGER = 1


        /**
         * These titles feed the tab bar, and onTabSelected sends them as tabName, so they are
         * indexed by the TAB_ constants.
         */
        val tabTitles = arrayOf("公募基金", "基金经理")
        val tabIds = arrayOf("gongmujijin", "jijinjingli")
    }

    /**
     * Caching the root view lets a repeated onCreateView return the same view without running
     * setup again; onDestroy clears it so the next creation rebuilds everything.
     */
    private var rootView: View? = null
    private var firstViewCreated = true
    /**
     * Both fragments are assigned in initFragments, which must run before any tab click reaches
     * switchTabFragment.
     */
    private lateinit var publicOfferingFundFragment: PublicOfferingFundPage
    private lateinit var fundManagerFragment: FundManagerPage
    private var tabTitleBar: CustomTabTitleBar? = null
    /**
     * The index of the visible tab, set by readArguments and updated only after a switch is
     * committed.
     */
    private var currentTab = 0
    private var defSelectData: JSONArray? = null

    /**
     * Stores the preselected JSON array as a string under KEY_DEF_SELECT_DATAS, or returns an
     * empty bundle when there is none.
     */
    private fun buildArguments(): Bundle {
        val bundle = Bundle()
        if (defSelectData != null) {
            bundle.putString(KEY_DEF_SELECT_DATAS, defSelectData.toString())
        }

        return bundle
    }

    /**
     * Only the current tab's fragment is added here; switchTabFragment adds the other one later.
     * Any currentTab other than 0 takes the else branch, so a selectIndex of 5 shows the fund
     * manager page while currentTab stays 5.
     */
    private fun initFragments() {
        publicOfferingFundFragment = PublicOfferingFundPage()
        fundManagerFragment = FundManagerPage()

        val transaction = childFragmentManager.beginTransaction()
        if (currentTab == TAB_PUBLIC_OFFERING) {
            publicOfferingFundFragment.arguments = buildArguments()
            transaction.add(R.id.fragment_content, publicOfferingFundFragment)
        } else {
            fundManagerFragment.arguments = buildArguments()
            transaction.add(R.id.fragment_content, fundManagerFragment)
        }
        transaction.commit()
    }

    private fun initTabBar() {
        // Without a context the tab bar is never built, and onResume then passes a null
        // tabTitleBar.
        if (context == null) {
            return
        }
        tabTitleBar = CustomTabTitleBar.Builder(requireContext()).setContents(tabTitles).setTabClickListener { onTabSelected(it) }
            .setLeftListener { onTabBarActionClick(it) }.build() as CustomTabTitleBar
        // This marks the starting tab from readArguments so the bar matches the fragment added by
        // initFragments.
        tabTitleBar?.changeTabSelect(currentTab)
    }

    // Reads the initial tab and the preselected data from the page's JSON argument
    private fun readArguments() {
        val arguments = arguments
        // Only a String value is parsed, so a missing or non-string value leaves tab 0 and no
        // preselected data. For example, {"selectIndex":1} opens the fund manager tab.
        val status = arguments?.get("extra:general")
        if (status is String) {
            try {
                val jsonObject = JSONObject(status)
                currentTab = jsonObject.optInt(KEY_SELECT_INDEX, TAB_PUBLIC_OFFERING)
                defSelectData = jsonObject.optJSONArray(KEY_DEF_SELECT_DATAS)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    // Hides the status bar and goes full screen in landscape, restores both otherwise
    private fun setLandscapeFullScreen(landscape: Boolean) {
        // Outside compat mode this method changes nothing.
        if (!HexinUtils.needsCompatMode()) {
            return
        }
        val appProvider = AppProvider.instance
        if (landscape) {
            appProvider.getStatusBar(context)?.visibility = View.GONE
            appProvider.getActivity()?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            appProvider.getStatusBar(context)?.visibility = View.VISIBLE
            appProvider.getActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Shows the fragment of the selected tab, adding it on first use, and hides the other one.
     */
    private fun switchTabFragment(position: Int, transaction: FragmentTransaction) {
        // A position other than 0 or 1 leaves the transaction empty.
        when (position) {
            TAB_PUBLIC_OFFERING -> {
                // This isAdded check is needed because initFragments adds only one fragment, and
                // adding the same fragment twice is not allowed.
                if (!publicOfferingFundFragment.isAdded) {
                    transaction.add(R.id.fragment_content, publicOfferingFundFragment).hide(fundManagerFragment)
                } else {
                    transaction.show(publicOfferingFundFragment).hide(fundManagerFragment)
                }
            }

            TAB_FUND_MANAGER -> {
                if (!fundManagerFragment.isAdded) {
                    transaction.add(R.id.fragment_content, fundManagerFragment).hide(publicOfferingFundFragment)
                } else {
                    transaction.show(fundManagerFragment).hide(publicOfferingFundFragment)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On iPads the title bar and full screen state are left unchanged on rotation.
        if (AppProvider.instance.isIpad(context)) {
            return
        }
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                val titleBar = AppProvider.instance.getTitleBar(context) as TitleBar?
                titleBar?.visibility = View.VISIBLE
                setLandscapeFullScreen(false)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                val titleBar = AppProvider.instance.getTitleBar(context) as TitleBar?
                titleBar?.visibility = View.GONE
                setLandscapeFullScreen(true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_fund_retrieval_view, container, false)
            readArguments()
            initTabBar()
            initFragments()
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (firstViewCreated) {
            firstViewCreated = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rootView = null
    }

    /**
     * In landscape, back returns to portrait and consumes the event instead of leaving the page.
     * Compat mode only resets the requested orientation, while other modes reopen frame 11141 with
     * landscape off.
     */
    override fun onInnerBack(): Boolean {
        if (HexinUtils.needsCompatMode()) {
            val activity = AppProvider.instance.getActivity()
            if (activity != null && activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            }
        } else if (ModuleProxy.isLandscapeMode()) {
            AppProvider.instance.startPage(requireContext(), EQGotoFrameAction(1, 11141).apply { setLandscape(false) })
            return true
        }
        return super.onInnerBack()
    }

    override fun onResume() {
        super.onResume()
        // The host's default title is hidden and type 1 carries the custom tab bar instead; it is
        // installed only when not in landscape or on an iPad.
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setTitleBarVisible(false)
        titleBarStruct.titleBarType = 1
        titleBarStruct.setmTitleBar(tabTitleBar)

        if (!ModuleProxy.isActivityLandscape() || AppProvider.instance.isIpad(context)) {
            val titleBar = AppProvider.instance.getTitleBar(context) as TitleBar?
            titleBar?.setTitleBarStruct(titleBarStruct, "")
        }

        val activity = AppProvider.instance.getActivity()
        if (activity != null) {
            // Full screen follows the requested orientation, so a page resumed while forced to
            // landscape stays full screen.
            val force = activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            setLandscapeFullScreen(force)
        }

        NewCBASUtil.getInstance().sendEventById("jiJinJianSuo", Action.SHOW)
    }

    private fun onTabSelected(position: Int) {
        // Tapping the visible tab again does nothing and sends no click event.
        if (position == currentTab) {
            return
        }

        val transaction = childFragmentManager.beginTransaction()
        switchTabFragment(position, transaction)
        // tabTitles[position] requires a position of 0 or 1, which the two-title tab bar supplies.
        NewCBASBuilder().addParam("tabName", tabTitles[position]).send("jiJinJianSuo_topTab_tabSwitch", Action.CLICK)
        transaction.commit()
        // currentTab is updated only after the commit, so switchTabFragment sees the new position
        // while the old tab is still the current one.
        currentTab = position
    }

    private fun onTabBarActionClick(view: View) {
        // The left title bar button sends EQBackAction(1) to leave the page and ignores the
        // clicked view.
        AppProvider.instance.startPage(requireContext(), EQBackAction(1))
    }
}
