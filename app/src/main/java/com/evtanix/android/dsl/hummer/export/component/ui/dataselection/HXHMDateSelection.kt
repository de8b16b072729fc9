/*
 * Exposes a date and filter selection bar to Hummer JavaScript under the name HXTimeChooseView.
 * createViewInstance builds the DateSelectionLayout that every other method uses. setData parses a
 * JSON string into style and data models, styles the layout's titles and stores the filter and
 * time models. registerEvent saves the JS callback and attaches listeners to the layout. When the
 * user picks a filter item or dates, those listeners read the stored models and call the callback
 * with choiceFilterFinished or choiceDateFinished and a map of results. Each method first defers
 * to the patch hook in changeQuickRedirect when that hook reports support.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean.DateSelectionDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean.DateSelectionFilterDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean.DateSelectionStyleModel
import com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean.DateSelectionTimeDataModel
import com.evtanix.hexinuilib.component.picker.DoubleAndSingleDatePicker
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.fennevex.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

@Component("HXTimeChooseView")
class HXHMDateSelection(context: HummerContext?, jsValue: JSValue?, viewID: String?) : HMBase<DateSelectionLayout?>(context, jsValue, viewID), HXHMDateSelectionInterface {

    /**
     * Set by parseDataModel; while it is null, the filter listener sends nothing.
     */
    private var filterDate: DateSelectionFilterDataModel? = null

    /**
     * Set by parseDataModel; it supplies the scene, the request key names and the output date
     * pattern, and while it is null, date picks send nothing.
     */
    private var timeDate: DateSelectionTimeDataModel? = null

    /**
     * Replaced on each registerEvent; both listeners read it when an event happens, so they always
     * call the latest callback.
     */
    private var customJSCallback: JSCallback? = null

    /**
     * Assigned only in createViewInstance; registerEvent, setData and the parse methods use it, so
     * calling them first throws UninitializedPropertyAccessException.
     */
    private lateinit var dateSelectionLayout: DateSelectionLayout


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Fallbacks for null parts of a picked date, so the joined string keeps the yyyy-MM-dd
         * shape before it is reformatted.
         */
        const val DEFAULT_MONTH_DAY = "00"
        const val DEFAULT_YEAR = "0000"
        /**
         * Top-level keys read from the JSON passed to setData.
         */
        const val STYLE = "style"
        const val DATA = "data"

        /**
         * Names shared with the JavaScript side; the first three match the keys that handle puts
         * into its result map.
         */
        const val CHOICE_DATE_SCENE = "choiceDateScene"
        const val REQUEST_PARAMETER_BEGIN_DATE = "requestParameterBeginDate"
        const val REQUEST_PARAMETER_END_DATE = "requestParameterEndDate"
        const val CHOICE_DATE_FINISHED = "choiceDateFinished"
        const val CHOICE_FILTER_FINISHED = "choiceFilterFinished"
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
        if (changeQuickRedirect != null) {
            val patch = PatchProxy.proxy(arrayOf<Any?>(jsCallback), this,
                    changeQuickRedirect, false, 40005,
                    arrayOf<Class<*>>(JSCallback::class.java),
                    Void.TYPE)
            if (patch.isSupported) {
                return
            }
        }
        customJSCallback = jsCallback
        // The filter listener forwards only map values; an item whose value is anything else, or
        // any item picked before setData has stored filter data, produces no event.
        dateSelectionLayout.setFilterOnResultListener(object : ExpandPopupWindowPickerView.OnResultListener {
            override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                if (changeQuickRedirect != null) {
                    val patch = PatchProxy.proxy(arrayOf<Any?>(item), this,
                            changeQuickRedirect, false, 40010,
                            arrayOf<Class<*>>(ExpandPopupWindowPickerView.Item::class.java),
                            Void.TYPE)
                    if (patch.isSupported) {
                        return
                    }
                }
                val selectValue = item?.value
                if (filterDate == null) {
                    return
                }
                if (selectValue is MutableMap<*, *>) {
                    customJSCallback?.call(CHOICE_FILTER_FINISHED, selectValue)
                }
            }
        })
        // Each date pick is turned into request strings of the form key=date, shown on the layout
        // and sent as choiceDateFinished.
        dateSelectionLayout.setDateSelectionListener(object : DoubleAndSingleDatePicker.ResultHandler {
            override fun handle(selectedBeginDate: Array<String?>?, selectedEndDate: Array<String?>?) {
                if (changeQuickRedirect != null) {
                    val patch = PatchProxy.proxy(arrayOf(selectedBeginDate,
                            selectedEndDate),
                            this,
                            changeQuickRedirect, false, 40011,
                            arrayOf<Class<*>>(Array<String>::class.java, Array<String>::class.java),
                            Void.TYPE)
                    if (patch.isSupported) {
                        return
                    }
                }
                if (timeDate == null) {
                    return
                }
                // A LinkedHashMap keeps insertion order, so JavaScript sees the scene first, then
                // the begin date, then the end date in double mode.
                val paramsData: MutableMap<String, String> = LinkedHashMap()
                // Any scene value other than "double" is handled as single: only the begin date is
                // sent, and an empty end text is passed to the layout.
                if (timeDate!!.choiceDateScene.equals("double")) {
                    paramsData["choiceDateScene"] = "double"
                    val beginTime = parseRequestTime(selectedBeginDate)
                    // For example, with requestParameterBeginDateKey "begin" and a formatted date
                    // d, the stored value is "begin=d".
                    paramsData["requestParameterBeginDate"] = timeDate!!.requestParameterBeginDateKey + "=" + beginTime
                    val endTime = parseRequestTime(selectedEndDate)
                    paramsData["requestParameterEndDate"] = timeDate!!.requestParameterEndDateKey + "=" + endTime
                    dateSelectionLayout.setBeginTimeAndEndTimeTv(beginTime, endTime)
                    customJSCallback?.call(CHOICE_DATE_FINISHED, paramsData)
                } else {
                    paramsData["choiceDateScene"] = "single"
                    val requestTime = parseRequestTime(selectedBeginDate)
                    paramsData["requestParameterBeginDate"] = timeDate!!.requestParameterBeginDateKey + "=" + requestTime
                    dateSelectionLayout.setBeginTimeAndEndTimeTv(requestTime, "")
                    customJSCallback?.call(CHOICE_DATE_FINISHED, paramsData)
                }
            }

            override fun dialogDisMiss() {

            }
        })
    }

    /**
     * Joins a picked [year, month, day] array into yyyy-MM-dd text and converts it to timeDate's
     * dateFormatStyle; it returns an empty string when timeDate or the array is null, or when the
     * array is empty.
     */
    private fun parseRequestTime(times: Array<String?>?): String {
        if (changeQuickRedirect != null) {
            val patch = PatchProxy.proxy(arrayOf(times), this,
                    changeQuickRedirect, false, 40006,
                    arrayOf<Class<*>>(Array<String>::class.java),
                    String::class.java)
            if (patch.isSupported) {
                return patch.result as String
            }
        }
        if (timeDate == null || times == null || times.isEmpty()) {
            return ""
        }
        // Missing or null parts fall back: a one-element array [y] becomes "y-00-00", [y, m]
        // becomes "y-m-00", and a null year becomes "0000".
        var month = DEFAULT_MONTH_DAY
        var day = DEFAULT_MONTH_DAY
        val length = times.size
        if (times.size >= 2) {
            month = times[1] ?: DEFAULT_MONTH_DAY
        }
        if (length >= 3) {
            day = times[2] ?: DEFAULT_MONTH_DAY
        }
        val year = times[0] ?: DEFAULT_YEAR
        var requestTime = "$year-$month-$day"
        // Without a dateFormatStyle, the output pattern is yyyy-MM-dd, the same as the input
        // pattern.
        val dateFormatStyle = timeDate?.dateFormatStyle ?: "yyyy-MM-dd"
        requestTime = com.evtanix.util.DateUtil.transformDateFormat(requestTime, "yyyy-MM-dd", dateFormatStyle)
        return requestTime
    }

    /**
     * Stores the layout in dateSelectionLayout before returning it, at full width and with a fixed
     * height taken from the DP_50 dimension and truncated to whole pixels by toInt.
     */
    override fun createViewInstance(context: Context): DateSelectionLayout {
        if (changeQuickRedirect != null) {
            val patch = PatchProxy.proxy(arrayOf<Any?>(context), this,
                    changeQuickRedirect, false, 40004,
                    arrayOf<Class<*>>(Context::class.java),
                    DateSelectionLayout::class.java)
            if (patch.isSupported) {
                return patch.result as DateSelectionLayout
            }
        }
        dateSelectionLayout = DateSelectionLayout(context)
        dateSelectionLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimension(R.dimen.DP_50).toInt())
        return dateSelectionLayout
    }

    @JsMethod("setData")
    override fun setData(data: String?) {
        if (changeQuickRedirect != null) {
            val patch = PatchProxy.proxy(arrayOf<Any?>(data), this,
                    changeQuickRedirect, false, 40007,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE)
            if (patch.isSupported) {
                return
            }
        }
        if (!TextUtils.isEmpty(data)) {
            try {
                val jsonObject = JSONObject(data)
                // optString turns a nested object into its JSON text, which Gson then parses; a
                // missing key gives an empty string.
                val style = jsonObject.optString(STYLE)
                val value = jsonObject.optString(DATA)
                val styleModel = GsonUtil.fromJsonClass(style, DateSelectionStyleModel::class.java)
                val dataModel = GsonUtil.fromJsonClass(value, DateSelectionDataModel::class.java)
                // Style is applied before data, and both calls run even when a parsed model is
                // null, because each method handles null itself.
                parseStyleModel(styleModel)
                parseDataModel(dataModel)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun parseDataModel(dataModel: DateSelectionDataModel?) {
        if (changeQuickRedirect != null) {
            val patch = PatchProxy.proxy(arrayOf<Any?>(dataModel), this,
                    changeQuickRedirect, false, 40009,
                    arrayOf<Class<*>>(DateSelectionDataModel::class.java),
                    Void.TYPE)
            if (patch.isSupported) {
                return
            }
        }
        // A null model clears both stored models, which silences later date and filter events; the
        // layout receives the same parts, possibly null.
        filterDate = dataModel?.filterData
        timeDate = dataModel?.timeData
        dateSelectionLayout.setDateSelectionData(dataModel?.timeData)
        dateSelectionLayout.setFilterData(dataModel?.filterData)

    }

    private fun parseStyleModel(styleModel: DateSelectionStyleModel?) {
        if (changeQuickRedirect != null) {
            val patch = PatchProxy.proxy(arrayOf<Any?>(styleModel), this,
                    changeQuickRedirect, false, 40008,
                    arrayOf<Class<*>>(DateSelectionStyleModel::class.java),
                    Void.TYPE)
            if (patch.isSupported) {
                return
            }
        }
        // Each title style is applied only when present, so a missing one leaves that title's
        // current style in place.
        styleModel?.timeStyle?.let { dateSelectionLayout.setDateSelectionTitleStyle(it) }
        styleModel?.filterStyle?.let { dateSelectionLayout.setFilterTitleStyle(it) }
    }

    @JsMethod("clearData")
    override fun clearData() {

    }
}
