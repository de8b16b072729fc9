/*
 * Builds a row of condition-filter buttons for an F9 cell and turns popup choices into request
 * parameters. `init` reads the `chooseCtrl` entries from the cell config. The first data delivery
 * matches each entry to a list in the data map and builds a single-select or multi-select
 * `ConditionFilterModule`, then inflates one clickable row per module. `selectedMap` keeps the
 * current choices per `filterType` across popups. A confirmed change is joined into a comma string
 * and sent through `functionCallback` with code 3.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.filter_multi.ConditionFilterModule
import com.evtanix.hexinuilib.component.filter_multi.OnFilterSelectedListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.market.detail.template.f9.view.ConditionFilterPopupWindow

class F9ConditionFilterCell(context: Context, configModel: F9NodeItemsDataModule) :
        F9CellAbstractCtrl(context, configModel) {
    lateinit var layoutInflater: LayoutInflater
    lateinit var contentContainer: LinearLayout
    /**
     * Current selection per module `filterType`. Each list is seeded once from the module's
     * default `checkedValues`. Later changes are made in place, so the list handed to the popup
     * stays the same object.
     */
    var selectedMap: MutableMap<String, MutableList<String>> = mutableMapOf()
    var filterPopupWindow:ConditionFilterPopupWindow?=null
    /**
     * Cleared by `addContentCell`, so rows are built from the first data that reaches it. Later
     * deliveries only run the superclass handling.
     */
    var isFirstReceiveData = true
    /**
     * Stays null unless the config value is an `ArrayList`; `notifyRequestData` then builds
     * nothing.
     */
    var chooseCtrl: ArrayList<*>? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_condition_filter_cell
    }

    override fun init() {
        super.init()
        layoutInflater = LayoutInflater.from(context)
        contentContainer = mContentView.findViewById(R.id.ll_container)
        if (cellConfigMap["chooseCtrl"] is ArrayList<*>) {
            val ctrl = cellConfigMap["chooseCtrl"] as ArrayList<*>
            this.chooseCtrl = ctrl
        }
    }

    /**
     * Returns before building when `chooseCtrl` is null, and in that case `isFirstReceiveData`
     * stays true.
     */
    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)

        if (!isFirstReceiveData) return
        if (this.chooseCtrl == null) return

        val filterModules: ArrayList<ConditionFilterModule> = arrayListOf()
        // Each entry is read as a string map of `key`, `title`, `type` and `requestKey`. Entries
        // whose `key` is empty, or whose data value is not a list, are skipped. A `type` that
        // matches neither module type adds nothing.
        this.chooseCtrl?.forEach {
            val map = it as LinkedTreeMap<String, String>
            val key = map["key"]
            val itemTitle = map["title"]
            val type = map["type"]
            val requestKey = map["requestKey"]

            if (TextUtils.isEmpty(key)) return@forEach
            if (data !is HashMap<*, *>) return@forEach
            if (data[key] !is ArrayList<*>) return@forEach

            val itemList = data[key] as ArrayList<Any>
            if (ConditionFilterModule.getSingleSelectType() == type) {
                val singleSelectModule = createSingleSelectModule(itemList)
                // `selectedValue` holds the config title shown on the row, and `selectedTitle`
                // holds the request key.
                singleSelectModule.selectedValue = itemTitle
                singleSelectModule.filterType = key!!
                singleSelectModule.selectedTitle = requestKey
                filterModules.add(singleSelectModule)
            }
            if (ConditionFilterModule.getMultiSelectType() == type) {
                val checkGroupModule = createCheckGroupModule(itemList)
                checkGroupModule.selectedValue = itemTitle
                checkGroupModule.filterType = key!!
                checkGroupModule.selectedTitle = requestKey
                filterModules.add(checkGroupModule)
            }
        }

        addContentCell(filterModules)
    }

    /**
     * With a null list, the module is returned with only its `key` set.
     */
    private fun createSingleSelectModule(itemList: ArrayList<Any>?): ConditionFilterModule {
        val singleSelectModule = ConditionFilterModule()
        singleSelectModule.key = ConditionFilterModule.getSingleSelectType()
        val selectItems = arrayListOf<ConditionFilterModule.SelectModule>()
        if (itemList == null) return singleSelectModule

        // Holds the first non-empty `value` among the items. That value becomes the default check,
        // so items `[{title:A,value:""},{title:B,value:b}]` default to `["b"]`.
        var selectValue: String? = null
        itemList.forEach {
            val map = it as HashMap<String, String>
            val name = map["title"]
            val value = map["value"]
            // The item's `title` is stored in `SelectModule.value` and its `value` in
            // `SelectModule.title`. `findModuleByKey` matches on `title` and shows `value`
            // according to this layout.
            val selectModule = ConditionFilterModule.SelectModule().apply {
                this.value = name
                this.title = value
            }
            selectItems.add(selectModule)
            if (TextUtils.isEmpty(selectValue)) {
                selectValue = value
            }
        }
        if (!TextUtils.isEmpty(selectValue)) {
            singleSelectModule.checkedValues = listOf(selectValue!!)
        }
        singleSelectModule.selectItems = selectItems
        return singleSelectModule
    }

    /**
     * Each list item is a group with a `title` and a `values` list of `name`/`value`/`choose`
     * maps. Every chosen, non-empty value from all groups goes into one shared `checkedValues`
     * list.
     */
    private fun createCheckGroupModule(itemList: ArrayList<Any>?): ConditionFilterModule {
        val conditionFilterModule = ConditionFilterModule()
        conditionFilterModule.key = ConditionFilterModule.getMultiSelectType()

        val checkGroups = arrayListOf<ConditionFilterModule.CheckGroupModule>()

        if (itemList == null) return conditionFilterModule

        val defaultSelectValues = ArrayList<String>()
        itemList.forEach {
            val map = it as HashMap<String, Any>
            val title = map["title"] as String?
            val values = map["values"] as ArrayList<Any>?

            val checkGroupModule = ConditionFilterModule.CheckGroupModule()
            val selectItems = arrayListOf<ConditionFilterModule.SelectModule>()
            values?.forEach { filterItemMap ->
                val filterItem = filterItemMap as HashMap<String, Any>
                val name = filterItem["name"] as String?
                val value = filterItem["value"] as String?
                val choose = filterItem["choose"] as Boolean?
                val selectModule = ConditionFilterModule.SelectModule().apply {
                    this.value = name
                    this.title = value
                }
                selectItems.add(selectModule)
                // A `choose` that is missing or false leaves the value unchecked.
                if (choose == true && !TextUtils.isEmpty(value)) {
                    defaultSelectValues.add(value!!)
                }
            }

            checkGroupModule.title = title
            checkGroupModule.selectItems = selectItems

            checkGroups.add(checkGroupModule)
        }

        conditionFilterModule.checkedValues = defaultSelectValues
        conditionFilterModule.checkGroups = checkGroups

        return conditionFilterModule
    }

    private fun addContentCell(allModules: MutableList<ConditionFilterModule>) {
        // The container is cleared only when there is something to add.
        if (allModules.size > 0) {
            contentContainer.removeAllViews()
        }
        allModules.forEach { itemModule ->
            val itemcontainer = LayoutInflater.from(context).inflate(R.layout.ifind_layout_condition_filter_item, null) as LinearLayout
            val tv_filter_title = itemcontainer.findViewById<TextView>(R.id.tv_filter_title)
            val iv_right_icon = itemcontainer.findViewById<ImageView>(R.id.iv_right_icon)
            iv_right_icon.setColorFilter(SkinManager.getInstance().getColor(R.color.common_main_text_color));
            // The row's own title view and icon are captured, so the popup callbacks restyle only
            // this row.
            itemcontainer.setOnClickListener {
                onItemClicked(itemModule,tv_filter_title,iv_right_icon)
            }
            // The config title is shown first and may be replaced below by the name of the default
            // choice.
            tv_filter_title?.text = itemModule.selectedValue
            contentContainer.addView(itemcontainer)
            // Seeding happens only for a `filterType` not already present, so choices made earlier
            // are not overwritten.
            if (!selectedMap.containsKey(itemModule.filterType)) {
                selectedMap[itemModule.filterType] = arrayListOf()
                itemModule.checkedValues?.forEach {
                    selectedMap[itemModule.filterType]?.add(it)
                }
                // For single-select modules, this shows the display name of the default item in
                // place of the config title. Multi-select modules keep the config title.
                val conditionFilterModule = findModuleByKey(itemModule, selectedMap[itemModule.filterType] ?: listOf())
                if (conditionFilterModule != null) {
                    tv_filter_title.text = conditionFilterModule.value
                }
            }
        }
        // Set even when no module was built, which ends further row building.
        isFirstReceiveData = false
    }

    /**
     * `expand` true paints the title and icon in `common_main` with the shrink icon. False
     * restores `common_main_text_color` with the expand icon.
     */
    fun updateViewStatus(titleTextView:TextView,imageView:ImageView,expand:Boolean){
        if (expand) {
            imageView.setColorFilter(SkinManager.getInstance().getColor(R.color.common_main));
            titleTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main))
            imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_label_shrink))
        } else {
            imageView.setColorFilter(SkinManager.getInstance().getColor(R.color.common_main_text_color));
            titleTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
            imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_label_expand))
        }
    }

    /**
     * A new popup is created on every click and stored in `filterPopupWindow`, so `onRemove` can
     * dismiss the latest one. The `!!` depends on `addContentCell` having seeded this module's
     * entry.
     */
    private fun onItemClicked(itemModule: ConditionFilterModule, tv_filter_title:TextView,iv_right_icon:ImageView) {
        updateViewStatus(tv_filter_title,iv_right_icon,true)
        filterPopupWindow = ConditionFilterPopupWindow(context)
        val params = filterPopupWindow?.createParams(ConditionFilterPopupWindow.Params.getTypeRadio(),viewPagerHeightCallBack?.getViewPagerHeight())
        filterPopupWindow?.bindContent(params,itemModule, selectedMap[itemModule.filterType]!! , object : OnFilterSelectedListener {
                override fun onDismiss() {
                    updateViewStatus(tv_filter_title,iv_right_icon,false)
                    // Recolors the title by comparing the module defaults with the stored
                    // selection.
                    updateSelectStatus(itemModule.checkedValues,selectedMap[itemModule.filterType],tv_filter_title)
                    if(filterPopupWindow != null){
                        filterPopupWindow?.resetFilterModule()
                    }
                }

                override fun onSelected(keys: MutableList<String>, requestKey: String?,hasChanged:Boolean,updateTitle:Boolean) {
                    filterPopupWindow?.dismiss()
                    // Nothing is stored or sent when the popup reports no change.
                    if(hasChanged){
                        // Clears and refills the list instead of replacing it, so the list given
                        // to `bindContent` sees the new choices.
                        selectedMap[itemModule.filterType]?.clear()
                        selectedMap[itemModule.filterType]?.addAll(keys)
                        updateSelectStatus(itemModule.checkedValues,keys,tv_filter_title)
                        if (!TextUtils.isEmpty(requestKey)) {
                            val map: MutableMap<String, String> = mutableMapOf()
                            val builder = StringBuilder()
                            // Joins keys with commas, so `["a","b"]` gives `"a,b"`. An empty list
                            // makes the range `0..-1`, which gives an empty string.
                            for (index in 0..keys.size - 1) {
                                if(index == keys.size -1){
                                    builder.append("${keys[index]}")
                                }else{
                                    builder.append("${keys[index]}" + ",")
                                }
                            }
                            if(updateTitle){
                                // Only single-select modules yield a match, so only their titles
                                // follow the choice.
                                val conditionFilterModule = findModuleByKey(itemModule, keys ?: listOf())
                                if (conditionFilterModule != null) {
                                    tv_filter_title.text = conditionFilterModule.value
                                }
                            }
                            map[requestKey!!] = builder.toString()
                            // The page is reset to `1` with each new filter value, and code 3
                            // passes the map to the callback.
                            map["page"] = "1"
                            functionCallback?.functionCallback(3, map)
                        }
                    }
                }
            })
        filterPopupWindow?.showPopup(contentContainer)
    }

    /**
     * `ischanged` is true when the current selection matches the defaults. Defaults `[a]` with
     * current `[a]` keep the normal text color. Current `[b]` switches to `common_main`.
     */
    fun updateSelectStatus(defaultSelectList:List<String>?,currentSelectList:List<String>?,titleTextView: TextView){
        var ischanged:Boolean = false
        if(defaultSelectList != null && currentSelectList != null){
            // Matching means equal size and every current value found in the defaults, regardless
            // of order.
            ischanged = (defaultSelectList.size == currentSelectList.size && defaultSelectList.containsAll(currentSelectList))
        }else if(defaultSelectList != null && currentSelectList == null){
            ischanged = defaultSelectList.isEmpty()
        }else if(defaultSelectList == null && currentSelectList != null){
            ischanged = currentSelectList.isEmpty()
        }
        // Two empty or null lists also count as unchanged.
        if((defaultSelectList.isNullOrEmpty() && currentSelectList.isNullOrEmpty()) || ischanged){
            titleTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        }else{
            titleTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main))
        }
    }

    /**
     * Looks only at the first key and only in single-select modules. It returns the item whose
     * `title` equals that key, or null.
     */
    fun findModuleByKey(itemModule: ConditionFilterModule, keys: List<String>): ConditionFilterModule.SelectModule? {
        if (keys.isEmpty()) return null
        val itemTitle = keys[0]
        if (itemModule.key == ConditionFilterModule.getSingleSelectType()) {
            itemModule.selectItems?.forEach {
                if (it.title == itemTitle) {
                    return it
                }
            }
        }
        return null
    }

    override fun onRemove() {
        super.onRemove()
        // Closes any open popup when the cell is removed.
        filterPopupWindow?.dismiss()
    }
}
