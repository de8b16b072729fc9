package com.evtanix.android.component.selfcode.tableHead

import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri

/**
 * Table head editor page of route ifind.id/2557, the parent of the table head web page
 * (TableHeadEditFragment), which asks it to switch display state.
 */
@RouterUri(path = ["ifind.id/2557"])
class EditorFragment : PageFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.page_table_head_editor
    }

    /**
     * State 0: the web page draws its own header, the native title bar is hidden (the web page covers the
     * switch with its fake title bar); state 1: the native title bar is shown. Other states are not
     * applied (false).
     */
    fun setDisplayState(state: Int): Boolean {
        if (state != STATE_WEB_TITLE && state != STATE_NATIVE_TITLE) {
            return false
        }
        val bar = AppProvider.getTitleBar(context) as TitleBar? ?: return false
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.isTitleBarVisible = state == STATE_NATIVE_TITLE
        bar.setTitleBarStruct(titleBarStruct, "")
        return true
    }

    companion object {
        private const val STATE_WEB_TITLE = 0
        private const val STATE_NATIVE_TITLE = 1
    }
}
