/*
 * Declares drawing-mode state: the drawing and editing flags, the current line type, selection,
 * cross-period, adsorption and continuous flags, and calls to start, cancel, finish and reset
 * drawing.
 */
package com.zenvivo.b2c.android.drawline.export.api

import androidx.lifecycle.MutableLiveData
import com.zenvivo.b2c.android.drawline.data.type.LineType

/**
 * isEditing is a property, while the other flags use is and set method pairs; editingStateLiveData
 * carries the editing state as an Int.
 */
interface IStateApi {
    /**
     * 是否为画线MODE
     */
    fun isDrawing(): Boolean

    /**
     * Sets the flag directly, beside startDrawing, cancelDrawing and finishDrawing, which take no
     * argument.
     */
    fun setDrawing(drawing: Boolean)

    fun startDrawing()

    /**
     * 是否在编辑态
     */
    var isEditing: Boolean

    /**
     * 获取当前编辑态
     */
    val editingStateLiveData: MutableLiveData<Int>

    /**
     * 获取当前画的线
     */
    fun getCurrentLineType(): LineType?

    /**
     * 当前画线
     */
    fun setCurrentLineType(lineType: LineType?)

    /**选中的画线**/
    fun isLineSelected(): Boolean

    /**
     * 获取当前是否跨周期
     */
    fun isCrossPeriodActive(): Boolean

    /**
     * 是否允许吸附
     */
    fun isAdsorption(): Boolean

    fun setAdsorption(adsorption: Boolean)

    /**
     * 是否是连续画线
     */
    fun isContinuous(): Boolean


    fun setContinuous(canContinue: Boolean)

    /**
     * 取消画线
     */
    fun cancelDrawing()

    fun finishDrawing()

    fun reset()
}
