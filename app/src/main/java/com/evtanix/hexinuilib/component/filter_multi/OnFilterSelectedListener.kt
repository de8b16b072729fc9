/*
 * Callback contract through which the filter adapter reports selection changes and dismissal to
 * its host.
 */
package com.evtanix.hexinuilib.component.filter_multi

interface OnFilterSelectedListener {
    /**
     * 条件筛选选择后的回调。
     */
    fun onSelected(
        keys: MutableList<String>,
        requestKey: String?,
        hasChanged: Boolean,
        updateTitle: Boolean
    )

    fun onDismiss()
}
