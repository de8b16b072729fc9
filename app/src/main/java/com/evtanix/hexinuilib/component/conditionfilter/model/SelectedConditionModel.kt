/*
 * Holds one chosen filter condition, with its composite id, display name, code, shown value,
 * second-level selected values and a selection flag.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

class SelectedConditionModel {

    //筛选条件id，跟code定义区分，减少不必要的合并逻辑
    //筛选id与正常筛选item的id意义不同，是选中后与一级item选择对比用到的id进行拼接的；
    //例如：一级id_二级item的id的拼接，用于对比长按收藏
    var id: String? = null

    //筛选名称，显示和入收藏用到
    var name: String? = null

    //筛选项的code值，值来源不同，可能是选中的code集合，也可能是筛选值域返回的code
    var code: String? = null

    //筛选项锁显示的值
    var value: String? = null

    //其他筛选控件可能用到二级selectItem选中值(如切换品种)
    var selectedValues: List<String> = ArrayList()
        set(value) {
            // The assigned list reference is stored as is, so later changes to the caller's list
            // show through here.
            field = value
        }

    /**
     * A new condition starts as selected.
     */
    var isSelected = true
}
