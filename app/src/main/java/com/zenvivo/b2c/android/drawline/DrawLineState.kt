/*
 * Tracks the drawing mode as a bit pattern in a LiveData that observers read through
 * editingStateLiveData, and forwards line type, adsorption and continuous settings to
 * DrawLineBasicManager. Transitions overwrite the whole value while the queries test bits, so
 * several queries can be true at once.
 */
package com.zenvivo.b2c.android.drawline

import androidx.lifecycle.MutableLiveData

import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.api.IStateApi

/**
 * @Description : 画线状态
 */
object DrawLineState : IStateApi {
    /**
     * The values nest as bits (0, 1, 3, 7), so each later state contains every bit of the earlier
     * ones.
     */
    const val STATE_NONE = 0
    const val STATE_ONE = 1     // 绘画状态
    const val STATE_TWO = 3     // 编辑状态
    const val STATE_THREE = 7 // 取消绘制状态


    private var enabled = true
    private val stateLiveData: MutableLiveData<Int> = MutableLiveData()

    init {
        // postValue applies later on the main thread, so value may read null until then; the
        // queries treat null as no state and the transitions treat it as a fresh start.
        stateLiveData.postValue(STATE_NONE)
    }

    override fun isDrawing(): Boolean {
            val state = stateLiveData.value

            // True in the drawing, editing and cancel states alike, because 1 and 1, 3 and 1, and
            // 7 and 1 all give 1.
            return state != null && state and STATE_ONE == STATE_ONE
        }

    override fun setDrawing(drawing: Boolean) {
        // Assigning value goes through LiveData's setValue, which must run on the main thread, as
        // must the transitions below.
        stateLiveData.value = if (drawing) STATE_ONE else STATE_NONE
    }

    override var isEditing: Boolean
        get() {
            return enabled
        }
        set(value) {
            enabled = value
        }

    override fun startDrawing() {
        val state = stateLiveData.value
        stateLiveData.value = if (state == null) {
            STATE_ONE
        } else {
            // Masking with STATE_NONE, which is 0, clears every bit first, so the result is
            // STATE_ONE whatever the prior value was. finishDrawing and cancelDrawing follow the
            // same pattern.
            state and STATE_NONE or STATE_ONE
        }
    }

    override fun finishDrawing() {
        val state = stateLiveData.value
        stateLiveData.value = if (state == null) {
            STATE_TWO
        } else {
            state and STATE_NONE or STATE_TWO
        }
    }

    override fun cancelDrawing() {
        val state = stateLiveData.value
        stateLiveData.value = if (state == null) {
            STATE_THREE
        } else {
            state and STATE_NONE or STATE_THREE
        }
    }

    override fun reset() {
        stateLiveData.value = STATE_NONE
    }

    override fun getCurrentLineType(): LineType? {
        return DrawLineBasicManager.currentLineType
    }

    override fun setCurrentLineType(value: LineType?) {
        DrawLineBasicManager.currentLineType = value
    }

    override fun isAdsorption(): Boolean {
        return DrawLineBasicManager.isAdsorption()
    }

    override fun isLineSelected(): Boolean {
        val state = stateLiveData.value

        // Holds for 3 and 7, since 7 and 3 gives 3.
        return state != null && state and STATE_TWO == STATE_TWO
    }

    override val editingStateLiveData: MutableLiveData<Int>
        get() = stateLiveData

    override fun isContinuous(): Boolean {
        return DrawLineBasicManager.isContinuous()
    }

    override fun isCrossPeriodActive(): Boolean {
        val state = stateLiveData.value

        // Only 7 passes, because 3 and 7 gives 3.
        return state != null && state and STATE_THREE == STATE_THREE
    }

    override fun setAdsorption(value: Boolean) {
        DrawLineBasicManager.setAdsorption(value)
    }

    override fun setContinuous(value: Boolean) {
        DrawLineBasicManager.setContinuous(value)
    }
}
