/*
 * A titled cell with a period picker. notifyRequestData takes a HashMap with a "name" title and a
 * "content" list of name/value/cbas maps, keeps the valid entries as ItemBeans and loads them into
 * the picker. When the user picks an entry, the listener set in init sends its cbas string through
 * CBASUtil and passes a one-entry map {changeKey: value} to functionCallback with code 1.
 * changeKey is read from cellConfigMap in init; while it is empty, picks do nothing. onBackground
 * retracts the picker's popup.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import java.util.ArrayList

/**
 * @package: com.evtanix.ifind.market.detail.template.f9.cellcontrol
 */
class F9PeriodChangeCell(context: Context, configModel: F9NodeItemsDataModule) : F9CommonTitleCellCtrl(context, configModel) {

    private lateinit var tvName: TextView
    private lateinit var pickerView: ExpandPopupWindowPickerView

    /**
     * Last list handed to the picker. It is kept so a refresh with equal entries does not rebuild
     * the picker.
     */
    private var items: List<ItemBean> = ArrayList()

    /**
     * Key under which the picked value is reported. It stays "" if the config has no String for
     * "changeKey", and then picks are ignored.
     */
    private var changeKey = ""

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_period_change_cell
    }

    override fun init() {
        super.init()
        tvName = mContentView.findViewById(R.id.tv_name)
        pickerView = mContentView.findViewById(R.id.view_picker)

        pickerView.onResultListener = object : ExpandPopupWindowPickerView.OnResultListener{

            override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                val itemValue = item?.value
                // Picked values that are not ItemBeans are ignored.
                if (itemValue is ItemBean && changeKey.isNotEmpty()) {
                    val cbas = itemValue.cbas
                    // cbas上报
                    if (!cbas.isNullOrEmpty()) {
                        CBASUtil.sendCbas(cbas)
                    }

                    // 发送function Callback
                    if (changeKey.isNotEmpty()) {
                        val resultMap = mutableMapOf<String, String>()
                        resultMap[changeKey] = itemValue.value ?: ""
                        // For example, with changeKey "period" and a picked value "1Y", the
                        // callback receives code 1 and {period=1Y}.
                        functionCallback?.functionCallback(1, resultMap)
                    }
                }
            }
        }

        // The listener reads changeKey only when a pick happens, so assigning it after the
        // listener is set up still takes effect.
        changeKey = cellConfigMap["changeKey"] as? String ?: changeKey
    }

    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)
        if (data is HashMap<*, *>) {
            val contentAny = data["content"]
            // If content is present but not an ArrayList, the whole update is skipped, including
            // the title.
            if (contentAny != null && contentAny !is ArrayList<*>) {
                return
            }

            if (data["name"] is String) {
                tvName.text = data["name"].toString()
            }

            val contentList = data["content"] as ArrayList<*>?
            val itemList: MutableList<ItemBean> = ArrayList()
            contentList?.forEach {
                if (it is HashMap<*, *>) {
                    val name = it["name"] as String?
                    val value = it["value"] as String?
                    val cbas = it["cbas"] as String?
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                        itemList.add(ItemBean(name, value, cbas))
                    }
                }
            }

            // The picker is rebuilt only when the list changes in count or in any item's name,
            // value or cbas.
            if (items.size != itemList.size || items.indices.any {
                    // For example, with old [A, B] and new [A, C], index 1 differs, so the picker
                    // is reset.
                    items[it].name != itemList[it].name || items[it].value != itemList[it].value ||
                        items[it].cbas != itemList[it].cbas
                }) {
                // A missing or empty content list gives an empty itemList. If items held entries
                // before, the picker is then set to an empty list.
                items = itemList
                val pickerItemList = mutableListOf<ExpandPopupWindowPickerView.Item>()
                items.forEach {
                    // Each picker entry shows the item's name and carries the ItemBean itself as
                    // its value, which onResult reads back.
                    pickerItemList.add(ExpandPopupWindowPickerView.Item(it.name, it))
                }
                pickerView.setData(pickerItemList)
            }
        }
    }

    override fun onBackground() {
        super.onBackground()
        // Closes any open picker popup when the cell goes to the background.
        pickerView.retractContent()
    }

    /**
     * A plain class without generated equals, which is why the change check above compares name,
     * value and cbas field by field.
     */
    class ItemBean(var name: String?, var value: String?, var cbas: String?)
}
