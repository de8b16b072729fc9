/*
 * Extends the group edit pop layout for the OCR flow. On init it binds the list view to an
 * OCRAdapter and rebuilds the group list, with the self group first and then the custom groups. It
 * then marks the group whose id equals StockOcrInstance.recognizedText, refreshes the adapter and
 * scrolls to that group.
 */
package com.evtanix.android.component.selfcode.group

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView
import com.evtanix.android.component.ocr.StockOcrInstance
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * [OCRSelectGroupPopLayout]自选股分组选择悬浮pop，处理ocr选股分组所需事件
 */
class OCRSelectGroupPopLayout : SelfCodeGroupEditPopLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun initView() {
        // When the PatchProxy redirect reports the call as supported, that call replaces this body
        // and nothing below runs.
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 31211, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        listView = findViewById<ListView>(R.id.ocr_select_group_list)
        adapter = OCRAdapter()
        listView.adapter = adapter
        adapter.setData(groups)
        // Item clicks are sent to this layout's own listener implementation.
        listView.onItemClickListener = this

        // 组合分组数据
        groups = ArrayList<SelfCodeGroupBean>()
        // The self group always sits at index 0, ahead of the custom groups.
        groups.add(SelfCodeCustomGroupManager.getInstance().selfGroup)
        groups.addAll(SelfCodeCustomGroupManager.getInstance().getCustomGroups())

        // If no id matches, pos stays 0 and the list scrolls to the self group. With several
        // matches the last one wins: matches at 1 and 3 give pos 3, though both stay marked.
        var pos = 0
        groups.forEachIndexed { index, item ->
            if (item != null && item.id == StockOcrInstance.recognizedText) {
                item.isSelectStatus = true
                pos = index
            }
        }
        adapter.setData(groups)
        scrollToPosition(pos)
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field, which the PatchProxy check in initView
         * reads.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
