package com.zenvivo.b2c.android.drawline.data.setting

/**
 * standardPointSize is the number of points needed to draw this line type.
 */
data class LineTypeBean(
    val index: String,//序号
    val key: String,//matrixId段位
    var name: String,//中文名称
    var imgResUnSelected: Int,//未选中的图片资源路径
    var imgResSelected: Int,//选中的图片资源路径
    var cbasKey: String,//埋点字段中文或者英文 cutting_edge
    var toolsGroup: Int,//所属分组id
    val standardPointSize: Int//画这种线所需要的标准点个数,
)
