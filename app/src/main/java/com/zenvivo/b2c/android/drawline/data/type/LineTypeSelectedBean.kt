package com.zenvivo.b2c.android.drawline.data.type

import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean

/**
 *  画线工具选中类型
 *  @isShowContent 是否显示内容
 *  @isShowTitle 是否分组显示标题
 *  @isTitleType 选中类型是否为标题
 *  @title 当前分组显示标题名称
 *  @contentBean 标题下的选中内容
 *  @groupSize 当前分组包含类型数量
 *  @relativeGroupPosition 相对于当前分组类型的索引
 */
data class LineTypeSelectedBean(
    var isShowTitle: Boolean = true,
    var isShowContent: Boolean = true,
    var isTitleType: Boolean = false,
    var title: String = "",
    var contentBean: LineTypeBean? = null,
    var groupSize: Int = 0,
    var relativeGroupPosition: Int = -1
)
