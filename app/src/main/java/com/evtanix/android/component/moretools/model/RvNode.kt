package com.evtanix.android.component.moretools.model

/**
 * 应用     类型 1      data 站内app
 * 分组标题  类型 2
 * 空白     类型 3
 * 空分割线  类型 4
 */
class RvNode {
    /**
     * Defaults to an app entry, whose data holds the app.
     */
    var type = TYPE_APP
    var data: Any? = null

    /**
     * Type values 1 to 4 match the layout kinds listed above.
     */
    companion object {
        const val TYPE_APP = 1
        const val TYPE_GROUP_TITLE = 2
        const val TYPE_FILL = 3
        const val TYPE_DIV = 4
    }
}
