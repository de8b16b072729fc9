/*
 * Supplies the economic calendar view with per-day marker dots. requestDayStatus posts a date
 * range to the server, and onParseFinish turns each returned day's flags into a list of colored
 * Calendar.Scheme entries through getSchemeList and getTabColor. It stores those lists in
 * statusMap, keyed by the server's date string, and then notifies onSchemeRequestFinish.
 * getSchemes is the lookup for each drawn day, keyed by Calendar.toString(), so it only finds a
 * day when that string equals the server's key. Map entries are only added or overwritten across
 * requests, and a single request object is reused.
 */
package com.evtanix.android.component.economiccalendar

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import com.evtanix.android.component.economiccalendar.model.ECDayStatusResponseModel
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.calendar.Calendar
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel

/**
 * Covers the theme-less Resources.getColor calls in getTabColor.
 */
@Suppress("DEPRECATION")
object EconomicCalendarHelper : BaseRequest.IOnParseFinishListener<ECDayStatusResponseModel> {

    const val INVALID_COLOR = -1

    /**
     * Resolved once, when this object is first initialized, from whichever activity is current at
     * that moment.
     */
    val WEEKS: Array<String> =
        MiddlewareProxy.getCurrentActivity().resources.getStringArray(R.array.chinese_week_string_array)

    /**
     * Single listener slot: assigning a new one replaces the previous one.
     */
    var onSchemeRequestFinish: OnSchemeRequestFinish? = null

    /**
     * The getter replaces a null field with a LinkedHashMap on first access, so the !! uses below
     * cannot fail on null.
     */
    private var statusMap: MutableMap<String, MutableList<Calendar.Scheme>>? = null
        get() {
            if (field == null) {
                field = LinkedHashMap()
            }
            return field
        }
    /**
     * Kept between calls so requestDayStatus can stop the previous request before reusing this
     * instance.
     */
    private var baseRequestImp: GsonBaseRequestImp? = null

    const val ID_GP: String = "gp"

    /**
     * getTabColor has no branch for this id, so it maps to INVALID_COLOR.
     */
    const val ID_JRSL: String = "jrsl"

    const val ID_ZQ: String = "zq"

    const val ID_JJ: String = "jj"

    const val ID_HG: String = "hg"

    const val ID_QS: String = "qs"

    /**
     * 给calendarview撑数据的
     */
    @JvmStatic
    fun getSchemes(calendar: Calendar): MutableList<Calendar.Scheme> =
        if (statusMap!!.containsKey(calendar.toString())) {
            // Returns the cached list itself, so changes a caller makes to it alter the stored
            // entry; an unknown date gets a fresh empty list instead.
            statusMap!![calendar.toString()]!!
        } else
            mutableListOf()

    /**
     * 星期
     *
     * @param index 星期序号，7 按 0 处理
     */
    @JvmStatic
    fun getWeek(index: Int): String =
        if (index == 7) {
            // getWeek(7) and getWeek(0) both return WEEKS[0]; any other index must lie within
            // WEEKS or the access throws.
            WEEKS[0]
        } else {
            WEEKS[index]
        }

    /**
     * 饼状图颜色
     *
     * @param index 序号
     */
    fun getPieColor(index: Int): Int = CommonColorUtils.getStrongContrastColor(index)

    fun getPointDrawable(id: String?): Drawable {
        // Each call builds a new oval filled with the module color; an unknown id fills it with
        // INVALID_COLOR.
        val builder = HxDrawableUtil.newBuilder(GradientDrawable.OVAL)
        builder.solidColor(getTabColor(id))
        val drawable = builder.build() as GradientDrawable
        val size = MiddlewareProxy.getAppContext().resources.getDimensionPixelSize(R.dimen.global_5)
        // Square size taken from the global_5 dimension, so width and height are always equal.
        drawable.setSize(size, size)
        return drawable
    }

    /**
     * 根据模块获得颜色
     */
    fun getTabColor(id: String?): Int =
        when (id) {
            ID_GP -> {
                MiddlewareProxy.getAppContext().resources.getColor(R.color.ifind_color_EA433A)
            }
            ID_ZQ -> {
                MiddlewareProxy.getAppContext().resources
                    .getColor(com.evtanix.ifind.android.R.color.ifind_color_FFA41F)
            }
            ID_JJ -> {
                MiddlewareProxy.getAppContext().resources
                    .getColor(com.evtanix.ifind.android.R.color.ifind_color_A81FFF)
            }
            ID_HG -> {
                MiddlewareProxy.getAppContext().resources
                    .getColor(com.evtanix.ifind.android.R.color.ifind_color_3AA3EA)
            }
            ID_QS -> {
                MiddlewareProxy.getAppContext().resources
                    .getColor(com.evtanix.ifind.android.R.color.ifind_color_B3B3B3)
            }
            else -> {
                INVALID_COLOR
            }
        }

    /**
     * 获取各条线日历上标志
     */
    fun getSchemeList(bean: ECDayStatusResponseModel.Bean): MutableList<Calendar.Scheme> {
        // The order of the checks fixes the dot order: macro, stock, bond, fund, then future. For
        // example, a day with hasStock and hasFund set gives [GP color, JJ color], and a day with
        // no flags gives an empty list.
        val list: MutableList<Calendar.Scheme> = mutableListOf()
        if (bean.hasMacro()) {
            list.add(Calendar.Scheme(getTabColor(ID_HG), ""))
        }
        if (bean.hasStock()) {
            list.add(Calendar.Scheme(getTabColor(ID_GP), ""))
        }
        if (bean.hasBond()) {
            list.add(Calendar.Scheme(getTabColor(ID_ZQ), ""))
        }
        if (bean.hasFund()) {
            list.add(Calendar.Scheme(getTabColor(ID_JJ), ""))
        }
        if (bean.hasFuture()) {
            list.add(Calendar.Scheme(getTabColor(ID_QS), ""))
        }
        return list
    }

    /**
     * 请求起止日期内各日期的状态
     */
    fun requestDayStatus(startDate: String, endDate: String) {
        // The local copy allows the smart cast; a newly made instance is also written back to the
        // field.
        var baseRequestImp = baseRequestImp
        if (baseRequestImp == null)
            baseRequestImp = GsonBaseRequestImp(
                "economic_calendar_item_status",
                ECDayStatusResponseModel::class.java
            ).also {
                this.baseRequestImp = it
            } else {
            // An existing instance is stopped before it is reused for the new range.
            baseRequestImp.stopRequest()
        }
        val httpRequestModel =
            HttpRequestModel().also {
                it.urlStr =
                    MiddlewareProxy.resolveServerUrl("economic_calendar_item_status")
                it.cookie = MiddlewareProxy.getLoginCookie()
                // The dates are posted exactly as given; the date strings the server returns
                // become the statusMap keys.
                val maps = mutableMapOf<String, String>().also { maps ->
                    maps["startDate"] = startDate
                    maps["endDate"] = endDate
                }
                it.postParams = maps
                it.timeout = 8000
            }

        val requestConfig = RequestConfig().also {
            it.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        }
        // Passes this object as the listener, so results arrive in onParseFinish.
        baseRequestImp.startRequest(httpRequestModel, this, requestConfig)
    }

    override fun onParseFinish(data: ECDayStatusResponseModel?) {
        // Null or empty data leaves the map untouched and skips the listener callback.
        if (data?.data != null && data.data!!.isNotEmpty()) {
            data.data?.forEach {
                if (!it.date.isNullOrEmpty()) {
                    // Days without a date are skipped; a date seen before has its list replaced,
                    // not extended.
                    statusMap!![it.date!!] = getSchemeList(it)
                }
            }
            onSchemeRequestFinish?.onRefreshScheme()
        }
    }

    override fun onFailed(canToast: Boolean) {
    }

    /**
     * Implemented by the calendar's owner to redraw after onParseFinish has stored new schemes.
     */
    interface OnSchemeRequestFinish {
        fun onRefreshScheme()
    }
}
