/*
 * Holds the share tracking tag names; the menu tag extends the base tag, giving "share.menu".
 */
package com.evtanix.android.component.share.sdk

object ShareCBAS {

    /**
     * 分享相关的cbas tag
     */
    const val shareCbasName: String = "share"

    /**
     * 分享菜单项点击cbas tag
     */
    const val shareMenuCbasName: String = "${shareCbasName}.menu"
}
