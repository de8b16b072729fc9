/*
 * Presents an F9InformationTabLayout as an ITTOThirContent page. getShowView inflates the layout
 * once and looks up the tab layout inside it. After that, clearUI, foreground, background and
 * refreshPage calls are forwarded to the tab layout. Before getShowView runs, tabLayout is null,
 * so those forwarded calls do nothing. The page-state, working, theme, activity and load-failure
 * listener hooks are empty, and isWorking always returns false.
 */
package com.evtanix.ifind.market.detail.f9

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed
import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class F9InformationContainer(var context: Context) : ITTOThirContent {
    private var view: View? = null
    private var tabLayout: F9InformationTabLayout? = null

    override fun clearUI() {
        tabLayout?.clearUI()
    }

    override fun savePageState() {
    }

    override fun setWorking(isWorking: Boolean) {
    }

    override fun isWorking(): Boolean = false

    override fun onForeGround() {
        tabLayout?.onForeGround()
    }

    override fun onBackGround() {
        tabLayout?.onBackGround()
    }

    override fun getShowView(): View {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.f9_information_container, null, false) as View

            tabLayout = view?.findViewById(R.id.f9_information)
        }
        // This is non-null here because the branch above assigns the view on the first call.
        return view!!
    }

    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any) {
        tabLayout?.refreshPage(stockInfo,objs)
    }

    override fun themeChanged() {
    }

    override fun onActivity() {
    }

    override fun removePageLoadFailedListener() {
    }

    override fun setPageLoadFailedListener(listener: ITTOPageLoadFailed?) {
    }
}
