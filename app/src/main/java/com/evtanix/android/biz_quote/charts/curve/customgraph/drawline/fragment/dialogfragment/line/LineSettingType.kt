/*
 * Lists three line styles: solid, sparse dotted and dense dotted.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.line

enum class LineSettingType{
    SOLID_LINE,
    SPARSE_DOTTED_LINE,
    DENSE_DOTTED_LINES
}
