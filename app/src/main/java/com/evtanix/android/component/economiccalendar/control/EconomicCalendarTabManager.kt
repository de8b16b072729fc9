/*
 * Reads the economic calendar page configuration as JSON and parses it into pageConfig and
 * tabList. It prefers a file from FileUpdateCtrl and falls back to a bundled asset. It also
 * listens to tab segment and ViewPager events: the tab callbacks only log, while onPageScrolled
 * detects that the page's current tab controller has changed. When that happens it backgrounds the
 * old controller, requests data for the selected date and foregrounds the new one. The tabCtrl
 * field is shared state that startRequest, onCalendarSelect and onPageScrolled all overwrite.
 * Every method first offers its call to PatchProxy and skips its own body when the result reports
 * isSupported.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.viewpager.widget.ViewPager
import com.evtanix.android.component.economiccalendar.IEconomicCalendarPage
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarPageConfig
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarTabBean
import com.evtanix.hexinuilib.component.calendar.Calendar
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.util.HexinUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.io.File
import java.io.InputStream

class EconomicCalendarTabManager(private val economicCalendarPage: IEconomicCalendarPage) : QMUITabSegment.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Relative path used twice: as the key passed to FileUpdateCtrl.loadFile and, under the
     * fileupdate asset folder, as the bundled fallback.
     */
    private val DATA_FILE_NAME = "economic_calendar/page_config.json"
    /**
     * Last tab controller handled here; onPageScrolled compares it with the page's current one to
     * tell that the visible tab has changed.
     */
    var tabCtrl: EconomicCalendarTabCtrl? = null

    /**
     * Stays null until parseConfig decodes a non-empty config; a failed parse leaves the earlier
     * value in place.
     */
    var pageConfig: EconomicCalendarPageConfig? = null

    var tabList: List<EconomicCalendarTabBean> = ArrayList()
        set(value) {
            // When PatchProxy reports the call supported, the assignment is dropped and the old
            // list stays.
            if(PatchProxy.proxy(arrayOf<Any>(value),
                            this,
                            changeQuickRedirect,
                            false,
                            20955,
                            arrayOf(List::class.java),
                            Void.TYPE).isSupported){
                return
            }
            field = value
        }
    private var baseRequestImp: GsonBaseRequestImp? = null
    /**
     * Date string from the last calendar selection; startRequest takes its date from the page, not
     * from this field.
     */
    private var selectDate: String = ""
    /**
     * Written inside the loadFile callback and then returned by getConfig.
     */
    private var localConfigStr: String? = null

    /**
     * Returns the config text that the loadFile callback left in localConfigStr; the !! throws
     * NullPointerException if no value has been stored by the time loadFile returns.
     */
    private fun getConfig(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        20957,
                        arrayOf(),
                        String::class.java)
        if(result.isSupported){
                // Here the diverted call supplies the String to return in place of the loaded
                // file.
                return result.result as String
        }
        FileUpdateCtrl.getInstance().loadFile(DATA_FILE_NAME) {
            if(PatchProxy.proxy(arrayOf<Any?>(this, it),
                            null,
                            changeQuickRedirect,
                            true,
                            20968,
                            arrayOf(EconomicCalendarTabManager::class.java, InputStream::class.java),
                            Void.TYPE).isSupported){
                return@loadFile
            }
            // A null stream means no updated file is available, so the bundled asset is read
            // instead, e.g. fileupdate/economic_calendar/page_config.json using the platform
            // separator.
            localConfigStr = if (it != null) {
                FileUtil.readStreamAsString(it)
            } else {
                //本地加载assets
                HexinUtils.readAssetText(
                        MiddlewareProxy.getCurrentActivity2().assets,
                        "fileupdate" + File.separator + DATA_FILE_NAME)
            }
        }
        return localConfigStr!!
    }

    private fun parseConfig(context: Context, config: String) {
        if(PatchProxy.proxy(arrayOf<Any>(context, config),
                        this,
                        changeQuickRedirect,
                        false,
                        20958,
                        arrayOf(Context::class.java, String::class.java),
                        Void.TYPE).isSupported){
            return
        }
        // Empty text leaves pageConfig and tabList as they were.
        if (config == "") {
            return
        }
        // Parse errors are printed and swallowed, so callers cannot tell a failed parse from a
        // config without tabs.
        try {
            pageConfig = GsonUtil.fromJsonClass(config, EconomicCalendarPageConfig::class.java)
            // tabList is replaced only when the config has a tab array; otherwise the previous
            // list, initially empty, is kept.
            if (pageConfig?.tab != null) {
                tabList = pageConfig?.tab!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the chosen date and takes the page's current tab controller as tabCtrl. That
     * controller first stops its running request and then requests data for the new date; with no
     * current controller nothing is requested.
     */
    fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        if(PatchProxy.proxy(arrayOf<Any>(calendar, isClick),
                        this,
                        changeQuickRedirect,
                        false,
                        20967,
                        arrayOf(Calendar::class.java, Boolean::class.javaPrimitiveType),
                        Void.TYPE).isSupported){
            return
        }
        Log.i(TAG, "onCalendarSelect():")
        selectDate = calendar.dateStr
        tabCtrl = economicCalendarPage?.getCurrentTabCtrl()
        if (tabCtrl != null) {
            tabCtrl?.stopRequest()
            tabCtrl?.request(selectDate)
        }
    }

    override fun onDoubleTap(index: Int) {
        if(PatchProxy.proxy(arrayOf<Any>(index),
                        this,
                        changeQuickRedirect,
                        false,
                        20962,
                        arrayOf(Integer.TYPE),
                        Void.TYPE).isSupported){
            return
        }
        Log.i(TAG, "onDoubleTap():" + index)
    }

    /**
     * Only logs; controller switching is done in onPageScrolled.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if(PatchProxy.proxy(arrayOf<Any>(state),
                        this,
                        changeQuickRedirect,
                        false,
                        20963,
                        arrayOf(Integer.TYPE),
                        Void.TYPE).isSupported){
            return
        }
        Log.i(TAG, "onPageScrollStateChanged():" + state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if(PatchProxy.proxy(arrayOf<Any>(position, positionOffset,positionOffsetPixels),
                        this,
                        changeQuickRedirect,
                        false,
                        20964,
                        arrayOf(Integer.TYPE, Float::class.javaPrimitiveType, Integer.TYPE),
                        Void.TYPE).isSupported){
            return
        }
        Log.i(TAG, "onPageScrolled():" + position + "," + positionOffset + "," +
                positionOffsetPixels)
        // This callback fires many times during one swipe, so the work below runs only when the
        // current tab controller differs from the one handled last.
        if (economicCalendarPage?.getCurrentTabCtrl() === tabCtrl) {
            return
        }
        // The old controller must be backgrounded before startRequest, because startRequest
        // overwrites tabCtrl with the current controller.
        tabCtrl?.onBackground()
        // Requests data for the page's selected date on the new controller; nothing is requested
        // when that date is null or empty.
        startRequest()
        tabCtrl = economicCalendarPage?.getCurrentTabCtrl()
        tabCtrl?.run {
            // The jump is reported only when the current tab controller has a bean.
            this.tabBean?.let { MiddlewareProxy.sendCbasJump(it.id, -1) }
            // Sends the analytics event caiJingRiLi_topTab_tabClick with the new tab's title,
            // which may be null.
            NewCBASBuilder().addParam("tabName", tabCtrl?.tabBean?.title).send(CBAS_PRE + "_topTab_tabClick")
        }
        // Foregrounding runs last, after the new controller has been asked to request.
        tabCtrl?.onForeground()
    }

    override fun onPageSelected(position: Int) {
        if(PatchProxy.proxy(arrayOf<Any>(position),
                        this,
                        changeQuickRedirect,
                        false,
                        20965,
                        arrayOf(Integer.TYPE),
                        Void.TYPE).isSupported){
            return
        }
        Log.i(TAG, "onPageSelected():" + position)
    }

    override fun onTabReselected(index: Int) {
        if(PatchProxy.proxy(arrayOf<Any>(index),
                        this,
                        changeQuickRedirect,
                        false,
                        20961,
                        arrayOf(Integer.TYPE),
                        Void.TYPE).isSupported){
            return
        }
        Log.i(TAG, "onTabReselected():" + index)
    }

    /**
     * Tab callbacks only log; switching controllers is driven by the ViewPager through
     * onPageScrolled.
     */
    override fun onTabSelected(index: Int) {
        if(PatchProxy.proxy(arrayOf<Any>(index),
                        this,
                        changeQuickRedirect,
                        false,
                        20959,
                        arrayOf(Integer.TYPE),
                        Void.TYPE).isSupported){
            return
        }
        Log.i(TAG, "onTabSelected():" + index)
    }

    override fun onTabUnselected(index: Int) {
        if(PatchProxy.proxy(arrayOf<Any>(index),
                        this,
                        changeQuickRedirect,
                        false,
                        20960,
                        arrayOf(Integer.TYPE),
                        Void.TYPE).isSupported){
            return
        }
        Log.i(TAG, "onTabUnselected():" + index)
    }

    /**
     * Entry point for loading tabs: getConfig, then parseConfig. tabList is filled only after this
     * returns, and only if the config parsed and had tabs.
     */
    fun parsePageConfig(context: Context) {
        if(PatchProxy.proxy(arrayOf<Any>(context),
                        this,
                        changeQuickRedirect,
                        false,
                        20956,
                        arrayOf(Context::class.java),
                        Void.TYPE).isSupported){
            return
        }
        val lastPageConfig = getConfig()
        parseConfig(context, lastPageConfig)
    }

    /**
     * Re-reads the current tab controller into tabCtrl and asks it for the page's selected date.
     * TextUtils.isEmpty treats both null and empty as no date, so no request is made in either
     * case.
     */
    fun startRequest() {
        if(PatchProxy.proxy(arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        20966,
                        arrayOf(),
                        Void.TYPE).isSupported){
            return
        }
        Log.i(TAG, "startRequest():")
        tabCtrl = economicCalendarPage?.getCurrentTabCtrl()
        if (tabCtrl != null) {
            val date = economicCalendarPage?.getSelectedDate()
            if (!TextUtils.isEmpty(date)) {
                tabCtrl!!.request(date!!)
            }
        }
    }

    companion object {
        /**
         * Prefix for analytics event names, combined with a suffix as in onPageScrolled.
         */
        const val CBAS_PRE = "caiJingRiLi"
        const val TAG = "EconomicCalendarTabMgr"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
