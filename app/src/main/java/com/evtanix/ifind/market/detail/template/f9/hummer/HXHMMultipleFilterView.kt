/*
 * Bridges a horizontal multi-filter bar into Hummer scripts: setData reads a JSON payload with a
 * "style" section and a "data" section, turns "data" into filter configs, and rebuilds the layout
 * from them. While the layout builds, its action listener files each single-choice control into
 * filterControlMap and each tab or grid control into multiFilterControlMap, keyed by id or name.
 * When default selection finishes, the result listener is attached. From then on, each selection
 * change runs parseSelectResult, which builds one JSON snapshot of all tracked controls and sends
 * it to the callback stored by registerEvent. createViewInstance must run before setData, because
 * setData uses the lateinit layout.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.text.TextUtils
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.MultipleFilterParseUtils
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterCustomInputItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.model.MultipleFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiGridSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiTabSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.DimensUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Scripts see this component as "HXFilterListView" and can call clearData, registerEvent and
 * setData on it.
 */
@Component("HXFilterListView")
class HXHMMultipleFilterView(context: HummerContext?, jsValue: JSValue?, viewID: String?) : HMBase<HorizontalMultipleFilterLayout>(context, jsValue, viewID), HXHMMultipleFilterInterface {

    /**
     * These are keys read from the setData payload or written into the result sent to the script.
     */
    companion object{
        const val NOT_RE_INIT = "notReInit"
        const val DEFAULT_SELECTED_ITEMS = "defaultSelectedItems"
        const val DATA = "data"
        const val STYLE = "style"
        const val FILTER_BTN_MAX_WIDTH = "filterBtnMaxWidth"
        const val FILTER_DEFAULT_SPREAD_HEIGHT = "defSpreadHeight"
        const val SHOW_FROM_BOTTOM = "showFromBottom"

        const val CLICK_TO_SPREAD = "clickToSpread"
        const val SHOW_FROM_BOTTOM_SURE = "1"

        const val SELECT_WITH_FILTER_STR = "selectWithFilterStr"
        const val SCROLL_TO_BOTTOM = "scrollToBottom"

        const val SELECT_ITEM = "selectItem"
        const val ITEMS = "items"
        const val ID = "id"
        const val SELECT_ALL_ITEMS = "selectAllItems"
        /**
         * This is the item type for a custom-input entry. Its exObject holds
         * FilterCustomInputItemModel values, which parseSelectResult writes as top-level id/value
         * pairs instead of putting them in the filter's id array.
         */
        const val DIALOG_CUSTOM_INPUT = "2"
    }

    /**
     * registerEvent sets this. While it is null, parseSelectResult still builds the result, but
     * nothing receives it.
     */
    private var mCallback: JSCallback? = null
    /**
     * Assigned only in createViewInstance, so setData and the listeners need the view to exist
     * first.
     */
    private lateinit var multipleFilter: HorizontalMultipleFilterLayout
    /**
     * Replaced with a new list on each setData call, filled from style.defaultSelectedItems, and
     * passed to the layout's init.
     */
    private var filterDefaultSelects: ArrayList<HMFilterDefaultSelectModel>? = null
    /**
     * Holds single-choice controls keyed by id, or by name when the id is empty. Its insertion
     * order decides the order in which parseSelectResult visits them.
     */
    private val filterControlMap: MutableMap<String, ISelectionControl> = LinkedHashMap()
    /**
     * Holds tab and grid multi-level controls, using the same keying rule as filterControlMap.
     */
    private val multiFilterControlMap: MutableMap<String, ISelectionControl> = LinkedHashMap()
    /**
     * Built once in initFilterLayout but attached only after default selection finishes, so
     * applying defaults does not report a change.
     */
    private var onSelectResultListener: FilterView.OnSelectResultListener? = null

    /**
     * The body is empty, so the controls, the maps and the layout stay as they are until the next
     * setData.
     */
    @JsMethod("clearData")
    override fun clearData() {
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
        mCallback = jsCallback
    }

    /**
     * Creates the layout, colours its background from the current skin, and wires its listeners
     * before handing it to Hummer.
     */
    override fun createViewInstance(context: Context?): HorizontalMultipleFilterLayout {
        multipleFilter = HorizontalMultipleFilterLayout(context, true)
        multipleFilter.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_new_content_bg))
        initFilterLayout()
        return multipleFilter
    }

    private fun initFilterLayout() {
        multipleFilter.setOnActionListener(object : HorizontalMultipleFilterLayout.OnActionListener {

            override fun onReset() {
            }

            // Tab and grid controls go to the multi map. Other controls go to the single map only
            // when they have a config and it is not a sub-filter item, so sub-filters never become
            // keys in the result.
            override fun onSelectionAdded(iSelectionControl: ISelectionControl) {
                if (iSelectionControl is MultiTabSelectionLayoutControl || iSelectionControl is MultiGridSelectionLayoutControl) {
                    putMultiFilterControlMap(iSelectionControl)
                } else {
                    val filterConfigModel = iSelectionControl.getFilterConfigModel()
                    if (filterConfigModel == null || filterConfigModel.isSubFilterItem) {
                        return
                    }
                    putFilterControlMap(iSelectionControl)
                }
            }

            override fun onBeforeSelect(view: FilterView): Boolean {
                return true
            }

            override fun onFilterInitialized(filterView: FilterView) {
            }
        })
        onSelectResultListener = object : FilterView.OnSelectResultListener {
            override fun onItemSelected(
                selectionControl: ISelectionControl?,
                item: FilterSelectionItemModel
            ) {
            }

            // Each change rebuilds the whole snapshot of all tracked controls, not only the filter
            // that changed.
            override fun onSelectResultChanged(filterListModel: FilterConfigModel) {
                parseSelectResult()
            }
        }
        multipleFilter.setNeedCalculateLocationY(true)
        multipleFilter.setJudgeSupportMultiSelect(true)
    }

    /**
     * Example payload:
     * {"style":{"notReInit":"1","defSpreadHeight":200,"filterBtnMaxWidth":80,"showFromBottom":"1","defaultSelectedItems":[...]},"data":{...}}.
     * A null or empty string does nothing, and text that is not valid JSON makes the JSONObject
     * constructor throw.
     */
    @JsMethod("setData")
    override fun setData(data: String?) {
        if (!TextUtils.isEmpty(data)) {
            val controlJsonObject: JSONObject = JSONObject(data)
            filterDefaultSelects = ArrayList<HMFilterDefaultSelectModel>()
            val notReInit: String? =
                controlJsonObject.optJSONObject(STYLE)?.optString(NOT_RE_INIT)
            // With notReInit "1" and filters already in the container, the method returns without
            // rebuilding. By this point filterDefaultSelects has already been replaced by an empty
            // list.
            if (!TextUtils.isEmpty(notReInit)) {
                if (notReInit == "1") {
                    val childCount: Int = multipleFilter.getLLContainer().childCount
                    if (childCount != 0) {
                        return
                    }
                }
            }
            val defaultSelectedItems: JSONArray? =
                controlJsonObject.optJSONObject(STYLE)?.optJSONArray(DEFAULT_SELECTED_ITEMS)
            if (defaultSelectedItems != null) {
                val length: Int = defaultSelectedItems.length()
                if (length > 0) {
                    var i: Int = 0
                    // The length > 0 check makes the do-while safe. Each element is turned back
                    // into a string and parsed by Gson into a default-select model.
                    do {
                        val defaultSelectJsonStr: String = defaultSelectedItems.get(i).toString()
                        val defaultSelect = HexinUtils.getGson().fromJson(defaultSelectJsonStr, HMFilterDefaultSelectModel::class.java)
                        filterDefaultSelects?.add(defaultSelect)
                        i++
                    } while (i < length)
                }
            }
            val multipleFilterObject: JSONObject? = controlJsonObject.optJSONObject(DATA)
            val multipleFilterJsonStr: String? = multipleFilterObject?.toString()
            // When "data" is missing, the string is null and Gson returns null, so the later calls
            // on the model are null-safe.
            val multipleFilterModel: MultipleFilterModel? = HexinUtils.getGson().fromJson(multipleFilterJsonStr, MultipleFilterModel::class.java)
            MultipleFilterParseUtils.attachSubFilterConfigs(multipleFilterModel)
            // optInt gives 0 for a missing key, and -1 comes only from a missing style object.
            // Either way the branch is skipped. A positive value, such as 200, is converted from
            // dp to pixels and stored on every top-level select item.
            val defSpreadHeight: Int = controlJsonObject.optJSONObject(STYLE)?.optInt(FILTER_DEFAULT_SPREAD_HEIGHT) ?: -1
            if (defSpreadHeight > 0) {
                val defSpreadHeightPx: Int = DimensUtils.dip2px(getContext(), defSpreadHeight)
                multipleFilterModel?.let {
                    it.selectFilterItems?.forEach { item ->
                        item.defSpreadHeight = defSpreadHeightPx
                    }
                }
            }
            val filterConfigModels: List<FilterConfigModel> =
                MultipleFilterParseUtils.toFilterConfigList(multipleFilterModel?.selectFilterItems)
            // A positive width is converted from dp to pixels. Otherwise 0 or -1 is passed to init
            // unchanged.
            var filterBtnMaxWidth: Int = controlJsonObject.optJSONObject(STYLE)?.optInt(
                FILTER_BTN_MAX_WIDTH
            ) ?: -1
            if (filterBtnMaxWidth > 0) {
                filterBtnMaxWidth = DimensUtils.dip2px(getContext(), filterBtnMaxWidth)
            }
            // The view and both maps are cleared before init, because init re-adds controls
            // through onSelectionAdded and stale entries would otherwise stay in the maps.
            multipleFilter.clearView()
            filterControlMap.clear()
            multiFilterControlMap.clear()
            // This detaches the result listener before init, so default selections applied during
            // init do not trigger parseSelectResult.
            setOnDefaultSelectListener()
            // optString turns a number into text, so both "1" and a numeric 1 enable
            // showFromBottom. Any other value, or a missing key, disables it.
            for (filterConfigModel in filterConfigModels) {
                filterConfigModel.showFromBottom =
                    controlJsonObject.optJSONObject(STYLE)?.optString(SHOW_FROM_BOTTOM) == "1"
            }
            multipleFilter.init(
                filterConfigModels,
                -1,
                filterDefaultSelects,
                filterBtnMaxWidth,
                multipleFilterModel?.combinedFilter
            )
        }
    }

    private fun setOnDefaultSelectListener() {
        multipleFilter.setOnSelectResultListener(null)
        multipleFilter.setOnDefaultSelectFinishListener(object : FilterView.OnDefaultSelectFinishListener {
            override fun onDefaultSelectFinished(filterView: FilterView) {
                // The listener is set on both the layout and the FilterView that finished, so
                // later changes from either reach parseSelectResult.
                multipleFilter.setOnSelectResultListener(onSelectResultListener)
                filterView.onSelectResultListener = onSelectResultListener
            }
        })
    }

    /**
     * The first control for a key wins. If a non-empty id is already taken, the control is
     * dropped, because the name fallback runs only when the id is empty. For example, id "" with
     * name "Region" is stored under "Region", and a control with neither id nor name is not
     * stored.
     */
    private fun putFilterControlMap(selectionControl: ISelectionControl) {
        val filterConfigModel = selectionControl.getFilterConfigModel()
        if (filterConfigModel != null) {
            if (!TextUtils.isEmpty(filterConfigModel.id)) {
                if (!filterControlMap.containsKey(filterConfigModel.id!!)) {
                    filterControlMap[filterConfigModel.id!!] = selectionControl
                    return
                }
            }
            if (TextUtils.isEmpty(filterConfigModel.id) && !TextUtils.isEmpty(filterConfigModel.name)) {
                if (!filterControlMap.containsKey(filterConfigModel.name!!)) {
                    filterControlMap[filterConfigModel.name!!] = selectionControl
                }
            }
        }
    }

    /**
     * Uses the same keying and first-wins rule as putFilterControlMap, applied to
     * multiFilterControlMap.
     */
    private fun putMultiFilterControlMap(selectionControl: ISelectionControl) {
        val filterConfigModel = selectionControl.getFilterConfigModel()
        if (filterConfigModel != null) {
            if (!TextUtils.isEmpty(filterConfigModel.id)) {
                if (!multiFilterControlMap.containsKey(filterConfigModel.id!!)) {
                    multiFilterControlMap[filterConfigModel.id!!] = selectionControl
                    return
                }
            }
            if (TextUtils.isEmpty(filterConfigModel.id) && !TextUtils.isEmpty(filterConfigModel.name)) {
                if (!multiFilterControlMap.containsKey(filterConfigModel.name!!)) {
                    multiFilterControlMap[filterConfigModel.name!!] = selectionControl
                }
            }
        }
    }

    /**
     * Builds an object like {"<filter key>":[...], "<input id>":"value"} and sends it as
     * {"selectItem": map} with the event name "selectWithFilterStr".
     */
    private fun parseSelectResult() {
        val jsonObject: JSONObject = JSONObject()
        var selectedCustomInput: Boolean
        var id: String?
        var selectList: List<FilterSelectionItemModel?>? = null
        for (controlMapEntry: MutableMap.MutableEntry<String, ISelectionControl> in filterControlMap.entries) {
            val selectJSONArray: JSONArray = JSONArray()
            selectedCustomInput = false
            val filterConfigModel = controlMapEntry.value.getFilterConfigModel()
            // selectList is captured inside the condition. When the config or its selectList is
            // null, this filter gets an empty array.
            if (filterConfigModel != null && filterConfigModel.selectList.also {
                    selectList = it
                } != null) {
                selectList?.forEach {
                    // Multi-select controls add one object per selected item. Other controls add
                    // plain id strings.
                    if (controlMapEntry.value is MultiSelectionLayoutControl) {
                        //多选模式的参数拼接
                        parseSelectItems(it!!, selectJSONArray)
                    } else {
                        val type = it!!.type
                        when (type) {
                            // Each input value is written at the top level of the result under its
                            // input id, or under "" when the id is null, not into this filter's
                            // array.
                            DIALOG_CUSTOM_INPUT -> {
                                if (it.exObject is ArrayList<*>) {
                                    val arrayList: ArrayList<*> = it.exObject as ArrayList<*>
                                    for (obj in arrayList) {
                                        if (obj is FilterCustomInputItemModel) {
                                            id = if (obj.id == null) {
                                                ""
                                            } else {
                                                obj.id
                                            }
                                            jsonObject.put(id, obj.value)
                                        }
                                    }
                                }
                                // Copies the entered values back to the matching entry in allList,
                                // so the full item list carries them as well.
                                controlMapEntry.value.getFilterConfigModel()?.allList?.forEach { model -> //更新exObject
                                    if (model.id == it.id) {
                                        model.exObject = it.exObject
                                    }
                                }
                                selectedCustomInput = true
                            }
                            else -> {
                                // Items with an empty id add nothing to the array.
                                if (!TextUtils.isEmpty(it.id)) {
                                    selectJSONArray.put(it.id)
                                }
                            }
                        }
                    }
                }
            }

            // Every tracked control gets a key, with an empty array when nothing is selected.
            jsonObject.put(controlMapEntry.key, selectJSONArray)
            clearCustomInputValue(selectedCustomInput, controlMapEntry, jsonObject)
        }
        for (controlMapEntry: MutableMap.MutableEntry<String, ISelectionControl> in multiFilterControlMap.entries) {
            val selectJSONArray: JSONArray = JSONArray()
            // Reads the uncommitted selection and encodes each child as "parentId-id-level". For
            // example, parent "10", id "3" and level 2 give "10-3-2".
            for (model: FilterSelectionItemModel in controlMapEntry.value.getUnCommitSelectList()) {
                val items = model.items
                items?.let {
                    for (item in it) {
                        selectJSONArray.put("${item.parentId}-${item.id}-${item.level}")
                    }
                }
            }
            jsonObject.put(controlMapEntry.key, selectJSONArray)
        }
        val resultParams: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
        // Gson turns the JSONObject text into a LinkedTreeMap, so the script callback receives a
        // map rather than a JSONObject.
        val jsonObj: LinkedTreeMap<*, *> = GsonUtil.getGson().fromJson(jsonObject.toString(), LinkedTreeMap::class.java)
        resultParams.put(SELECT_ITEM, jsonObj)
        mCallback?.call(SELECT_WITH_FILTER_STR, resultParams)
    }

    /**
     * When this filter had no custom-input selection, every custom-input value in allList is set
     * to null and "" is written under its id. The script then sees those fields cleared. Despite
     * its name, jsonArray is the result object.
     */
    private fun clearCustomInputValue(
        isInputSelected: Boolean,
        controlMapEntry: MutableMap.MutableEntry<String, ISelectionControl>,
        jsonArray: JSONObject
    ) {
        if (!isInputSelected) {
            controlMapEntry.value.getFilterConfigModel().apply {
                this?.allList?.forEach {
                    if (it.type == DIALOG_CUSTOM_INPUT && it.exObject is ArrayList<*>) {
                        val array: ArrayList<*> = it.exObject as ArrayList<*>
                        for (obj in array) {
                            if (obj is FilterCustomInputItemModel) {
                                obj.value = null
                                val idStr: String = obj.id ?: ""
                                jsonArray.put(idStr, "")
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Appends {"id": selection id, "items":[{"id":...},...], "selectAllItems":"1" or "0"} to the
     * given array. A selection with null items gets an empty "items" array.
     */
    private fun parseSelectItems(
        selection: FilterSelectionItemModel,
        jsonArray: JSONArray
    ) {
        val itemArray: JSONArray = JSONArray()
        val jsonObject: JSONObject = JSONObject()
        jsonObject.put(ID, selection.id)
        val items: List<FilterSelectionItemModel>? = selection.items
        if (items != null) {
            for (item: FilterSelectionItemModel in items) {
                val itemObject: JSONObject = JSONObject()
                itemObject.put(ID, item.id)
                itemArray.put(itemObject)
            }
        }
        jsonObject.put(ITEMS, itemArray)
        jsonObject.put(SELECT_ALL_ITEMS, if (selection.selectAllItems) "1" else "0")
        jsonArray.put(jsonObject)
    }
}
