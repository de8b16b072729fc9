/*
 * Holds the inputs of the group dialog in one Serializable object, while the companion gives
 * string keys under which the same settings can be passed separately, plus the allowed values for
 * type, mode and action.
 */
package com.evtanix.android.component.selfcode.group

import com.evtanix.android.component.stockgroup.BanKuaiModel
import java.io.Serializable

class SelfGroupDialogParam : Serializable {
    /** 自选标题 */
    var allGroupTitleId: Int? = null

    /** 传输model */
    var model: BanKuaiModel? = null

    /** 动作监听 */
    var actionListener: SelfGroupDialogActionListener? = null

    /** 动态股不可编辑,<p/>
     * 自选股为编辑状态，
     */
    var editable: Boolean = true

    /** 决定拉取自选数据的类型 */
    var type: Int = 0

    /** 组分类号 */
    var groupId: String? = null

    /**
     * The TYPE_ constants are the values for type, and the class default of 0 equals TYPE_DEFAULT.
     */
    companion object {
        const val KEY_EDITABLE = "editable"
        const val KEY_MODEL = "model"
        const val KEY_GROUP_ID = "groupId"
        const val KEY_TITLE = "title"

        const val KEY_TYPE = "type"

        /** 动态自选股普通类型, 默认构造 */
        const val TYPE_DEFAULT = 0

        /** 动态自选股--只有全部自选股 */
        const val TYPE_ONLY_ALL = 1

        /**
         * 动态股选择模式
         */
        const val MODE_SELECT = 1

        /**
         * 自选股选择和编辑模式
         */
        const val MODE_SELECT_AND_EDIT = 2

        /**
         * 重置选中项
         */
        const val ACTION_RESET_SELECT = 1
    }
}
