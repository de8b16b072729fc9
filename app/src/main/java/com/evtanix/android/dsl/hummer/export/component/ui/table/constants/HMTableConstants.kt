/*
 * Collects the string keys and integer codes shared by the table component: three footer states
 * (loading, no more data, normal), event names for selection, title selection and the two request
 * kinds, map keys for state, vertical content offset, scroll state, selection and model list, and
 * the scroll-state value treated as idle.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.constants

object HMTableConstants {
    const val TYPE_FOOTER_LOADING = 0 // 正在加载中
    const val TYPE_FOOTER_NO_MORE = 1    // 已加载完全部
    const val TYPE_FOOTER_NORMAL = 2  // 正常展示
    const val KEY_STATE = "state"
    const val KEY_CONTENT_OFFSET_Y = "contentOffsetY"

    const val LISTVIEW_DIDSELECT_SINGLE_CONTENT = "listViewDidSelectSingleContent"
    const val LISTVIEW_DIDSELECT_CONTENT = "listViewDidSelectContent"
    const val LISTVIEW_START_VERNIER_REQUEST = "listViewStartVernierRequest"
    const val LISTVIEW_START_NORMAL_REQUEST = "listViewStartNormalRequest"

    const val LISTVIEW_DID_SELECT_TITLE = "listViewDidSelectTitle"

    const val LIST_VIEW_SCROLL_STATE = "listViewScrollState"

    const val VALUE_SCROLL_STATE_IDLE = 2

    const val SELECT_MODEL = "selectModel"

    const val MODEL_LIST = "modelList"

}
