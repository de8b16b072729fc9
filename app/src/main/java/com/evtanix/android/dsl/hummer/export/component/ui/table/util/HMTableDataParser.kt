/*
 * Builds the row models a table displays, taken either from a list of string maps or from a
 * StuffTableStruct whose columns are looked up by numeric id strings. Both getValueModelList
 * variants return an empty list unless valueKey and subValueKey are non-null and the same length.
 * Otherwise they produce one HMTableDataListValueModel per source row, with one value per valueKey
 * and one sub value per subValueKey. For the struct source, getValueById and getColorById read
 * each cell's text and color. needReplaceSuspension swaps in a fixed string resource and the theme
 * color for -1 on flagged rows. getTableDataModel then wraps headers, sort ids, sub headers and
 * rows into one HMTableDataModel.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.util

import android.text.TextUtils
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object HMTableDataParser {
    /**
     * Placeholder for a missing or empty cell.
     */
    private const val VALUE_DEFAULT = "--"

    /**
     * Returns "" when idStr is null, empty or not all digits. Returns "--" when the column is
     * absent, the row is out of range or the cell is empty. Example: getData(10) = ["a", ""] gives
     * "a" for position 0, "--" for position 1 and "--" for position 5.
     */
    private fun getValueById(struct: StuffTableStruct, idStr: String?, position: Int): String {
		var proxy = PatchProxy.proxy(arrayOf<Any?>(struct, idStr, position), this, changeQuickRedirect, false, 40260, arrayOf<Class<*>>(StuffTableStruct::class.java, String::class.java, Int::class.java), String::class.java)
        if(proxy.isSupported){
           return proxy.result as String;
        }
        idStr?.run {
            if (this.isNotEmpty() && TextUtils.isDigitsOnly(idStr)) {
                // A digit string beyond Int range, such as "99999999999", makes parseInt throw.
                val id = Integer.parseInt(this)
                if (needReplaceSuspension(struct, id, position)) {
                    return HXCommonContext.getAppContext().resources.getString(R.string.ifind_string_stock_delist)
                } else {
                    struct.getData(id)?.run {
                        return if (position in 0 until this.size && !TextUtils.isEmpty(this[position])) {
                            this[position]
                        } else VALUE_DEFAULT
                    }
                    // Reached only when getData returns null, because every branch inside the run
                    // block above returns from the function.
                    return VALUE_DEFAULT
                }
            }
        }
        return ""
    }

    /**
     * Looks up the integer color code for the cell, maps it through the theme manager, turns it
     * into a hex string and converts that to an rgba string. Returns "" for an invalid id, a
     * missing color array or an out-of-range row.
     */
    private fun getColorById(struct: StuffTableStruct, idStr: String?, position: Int): String {
		var proxy = PatchProxy.proxy(arrayOf<Any?>(struct, idStr, position), this, changeQuickRedirect, false, 40261, arrayOf<Class<*>>(StuffTableStruct::class.java, String::class.java, Int::class.java), String::class.java)
        if(proxy.isSupported){
           return proxy.result as String;
        }
        idStr?.run {
            if (this.isNotEmpty() && TextUtils.isDigitsOnly(idStr)) {
                val id = Integer.parseInt(this)
                if (needReplaceSuspension(struct, id, position)) {
                    // Replaced rows take the theme color for code -1 instead of the column's own
                    // color.
                    return ColorUtils.convertColorToRgba(Integer.toHexString(HxThemeManager.getNormalThemeColor(-1, HXCommonContext.getAppContext())))
                } else {
                    struct.getDataColor(id)?.run {
                        if (position in 0 until this.size) {
                            return ColorUtils.convertColorToRgba(Integer.toHexString(HxThemeManager.getNormalThemeColor(this[position], HXCommonContext.getAppContext())))
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * 当前id需要替换为停牌/退市
     *
     * @param id           所取数据列id
     * @param position     行
     * @return 是否需要替换
     */
    private fun needReplaceSuspension(struct: StuffTableStruct, id: Int, position: Int): Boolean {
		// Only id 34818 can be replaced. The decision reads the same row of column 34393 and is
		// true only when that cell exists and HexinUtils.isHangqingSuspended accepts it.
		var proxy = PatchProxy.proxy(arrayOf<Any?>(struct, id, position), this, changeQuickRedirect, false, 40262, arrayOf<Class<*>>(StuffTableStruct::class.java, Int::class.java, Int::class.java), Boolean::class.java)
        if(proxy.isSupported){
           return proxy.result as Boolean;
        }
        if (id == 34818) {
            struct.getData(34393)?.run {
                if (position in 0 until this.size && HexinUtils.isHangqingSuspended(this[position])) {
                    return true
                }
            }
        }
        return false
    }

    fun getTableDataModel(
        headerTitles: ArrayList<String>?,
        sortIds: ArrayList<String>?,
        subHeaderTitles: HashMap<String, ArrayList<String>>?, valueModelList: ArrayList<HMTableDataListValueModel>?
    ): HMTableDataModel {
		// The casts only change generic types, so the very list and map objects passed in are
		// stored in the model, and null inputs stay null.
		var proxy = PatchProxy.proxy(arrayOf<Any?>(headerTitles, sortIds, subHeaderTitles, valueModelList), this, changeQuickRedirect, false, 40263, arrayOf<Class<*>>(java.util.ArrayList::class.java, java.util.ArrayList::class.java, java.util.HashMap::class.java, java.util.ArrayList::class.java), HMTableDataModel::class.java)
        if(proxy.isSupported){
           return proxy.result as HMTableDataModel;
        }
        return HMTableDataModel().apply {
            this.headerTitles = headerTitles as ArrayList<String?>?
            this.subHeaderTitles = subHeaderTitles as HashMap<String?, ArrayList<String?>?>?
            this.sortIds = sortIds as ArrayList<String?>?
            this.list = valueModelList as ArrayList<HMTableDataListValueModel?>?
        }
    }

    /**
     * Each map is one row. A missing or empty value becomes "--", while a missing sub value
     * becomes "" and an empty one is kept. Example: valueKey ["a","b"], subValueKey ["c","d"] and
     * map {"a":"","c":"x"} give value ["--","--"] and subValue ["x",""].
     */
    fun getValueModelList(
        sourceData: ArrayList<HashMap<String, String>>?,
        valueKey: List<String>?,
        subValueKey: List<String>?,
        clickableList: ArrayList<Boolean>?,
        judgeClickTextLength: ArrayList<Boolean>?,
        showEndText: ArrayList<Boolean>?,
        endText: ArrayList<String>?
    ): ArrayList<HMTableDataListValueModel> {
		var proxy = PatchProxy.proxy(arrayOf<Any?>(sourceData, valueKey, subValueKey, clickableList, judgeClickTextLength, showEndText, endText), this, changeQuickRedirect, false, 40258, arrayOf<Class<*>>(java.util.ArrayList::class.java, java.util.List::class.java, java.util.List::class.java, java.util.ArrayList::class.java, java.util.ArrayList::class.java, java.util.ArrayList::class.java, java.util.ArrayList::class.java), java.util.ArrayList::class.java)
        if(proxy.isSupported){
           return proxy.result as ArrayList<HMTableDataListValueModel>;
        }
        val list = ArrayList<HMTableDataListValueModel>()
        if (sourceData == null) {
            return list
        }
        // Values and sub values are expected to pair up key by key, so mismatched lengths produce
        // no rows at all.
        if (valueKey == null || subValueKey == null || valueKey.size != subValueKey.size) {
            return list
        }
        for (map in sourceData) {
            val model = HMTableDataListValueModel()
            val value = ArrayList<String>()
            val subValue = ArrayList<String>()
            model.apply {
                this.value = value
                this.subValue = subValue
                // The same four list instances are assigned to every row model, so changing one
                // row's list changes it for all rows.
                this.clickable = clickableList
                this.judgeClickTextLength = judgeClickTextLength
                this.showEndText = showEndText
                this.endText = endText
            }
            for (v in valueKey) {
                var s = map[v]
                if (s == null) s = VALUE_DEFAULT
                value.add(if (!TextUtils.isEmpty(s)) s else VALUE_DEFAULT)
            }
            for (k in subValueKey) {
                var s = map[k]
                if (s == null) s = ""
                subValue.add(s)
            }
            list.add(model)
        }
        return list
    }

    /**
     * Row count comes from struct.row, and a count of zero or less yields an empty list. Unlike
     * the map variant, this one leaves showEndText and endText unset.
     */
    fun getValueModelList(
        struct: StuffTableStruct?,
        valueKey: List<String>?,
        subValueKey: List<String>?,
        clickableList: ArrayList<Boolean>?,
        judgeClickTextLength: ArrayList<Boolean>?
    ): ArrayList<HMTableDataListValueModel> {
		var proxy = PatchProxy.proxy(arrayOf<Any?>(struct, valueKey, subValueKey, clickableList, judgeClickTextLength), this, changeQuickRedirect, false, 40259, arrayOf<Class<*>>(StuffTableStruct::class.java, java.util.List::class.java, java.util.List::class.java, java.util.ArrayList::class.java, java.util.ArrayList::class.java), java.util.ArrayList::class.java)
        if(proxy.isSupported){
           return proxy.result as ArrayList<HMTableDataListValueModel>;
        }
        val list = ArrayList<HMTableDataListValueModel>()
        if (struct == null) {
            return list
        }
        if (valueKey == null || subValueKey == null || valueKey.size != subValueKey.size) {
            return list
        }
        val count = struct.row
        if (count > 0) {
            for (i in 0 until count) {
                val model = HMTableDataListValueModel()
                val value = ArrayList<String>()
                val contentColor = ArrayList<String>()
                val subValue = ArrayList<String>()
                model.apply {
                    this.value = value
                    this.subValue = subValue
                    this.contentColor = contentColor
                    // Dark mode gets the very same list object as light mode, so both show
                    // identical colors.
                    this.contentDarkColor = contentColor
                    this.clickable = clickableList
                    this.judgeClickTextLength = judgeClickTextLength
                }
                for (v in valueKey) {
                    value.add(getValueById(struct, v, i))
                    // Colors are added in step with values, so index n of contentColor belongs to
                    // index n of value. Sub values get no colors.
                    contentColor.add(getColorById(struct, v, i))
                }
                for (k in subValueKey) {
                    subValue.add(getValueById(struct, k, i))
                }
                list.add(model)
            }
        }
        return list
    }
	
	        /**
	         * Static field passed to every PatchProxy.proxy call in this object.
	         */
	        @JvmField
	        var changeQuickRedirect: ChangeQuickRedirect? = null
}
