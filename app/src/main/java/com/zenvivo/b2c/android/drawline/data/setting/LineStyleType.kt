package com.zenvivo.b2c.android.drawline.data.setting

//线条样式类型
enum class LineStyleType {
    /**
     * Comments mark the Chinese meaning of each style.
     */
    SOLID_LINE,//实线
    SPARSE_DOTTED_LINE,//稀疏的虚线
    DENSE_DOTTED_LINES//密集的虚线
}
