/*
 * Callbacks that each receive a FileModel: one for a click, one for a long click returning a
 * Boolean, and one for a filter check.
 */
package com.evtanix.hexinuilib.component.filebrowser

public interface OnActionListener {
    public fun onItemClick(folder: FileModel)
    public fun onItemLongClick(folder: FileModel): Boolean

    /**
     * 是否过滤该文件
     */
    public fun filterFile(folder: FileModel): Boolean
}
