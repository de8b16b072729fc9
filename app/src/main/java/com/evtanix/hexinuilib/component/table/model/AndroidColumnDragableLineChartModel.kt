/*
 * Extends AndroidColumnDragableTableModel with optional x labels and an array of float arrays for
 * line points, both null until set. Every constructor passes straight to the superclass.
 */
package com.evtanix.hexinuilib.component.table.model

/**
 * Description: AndroidColumnDragableTableModel的子类，增加折线图的数据
 */

class AndroidColumnDragableLineChartModel : AndroidColumnDragableTableModel {

    var xLabels: List<String>? = null //x轴标签

    var lineData: Array<FloatArray>? = null //折线数据

    constructor(ctrlId: Int, ids: IntArray?, header: Array<String>?) : super(ctrlId, ids, header)
    constructor(ctrlId: Int) : super(ctrlId)
    constructor()

}
