/*
 * Declares the single entry point to line drawing. It exposes the state, gesture, drawing, config,
 * share and proxy sub-APIs, adds calls that push line deletes and updates to the cloud, and adds
 * callbacks for deletion, attribute changes and type selection.
 */
package com.zenvivo.b2c.android.drawline.export.api

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean
import com.zenvivo.b2c.android.drawline.data.type.Platform

interface IApi {

    /**
     * platform is the only writable property here; the six sub-APIs are read-only vals.
     */
    var platform: Platform

    val state: IStateApi

    val gesture: IGestureApi

    val drawing: IDrawingApi

    val config: IConfigApi

    val share: IShareApi

    val proxy: IProxyApi

    /**
     * deleteLineToCloud is overloaded for one line or a list, while updating is split into
     * updateOrAddLineToCloud for one line and updateLineToCloud for a list.
     */
    fun deleteLineToCloud(baseLine: BaseLine)

    fun deleteLineToCloud(lines: List<BaseLine>)

    fun updateOrAddLineToCloud(baseLine: BaseLine)

    fun updateLineToCloud(lines: List<BaseLine>)

    fun onDeleteLine(baseLine: BaseLine)

    fun mergeData(key: String, lines: List<BaseLine>)

    fun onDeleteLines(lines: List<BaseLine>)

    fun onLineAttributesUpdate(baseLine: BaseLine)

    fun onLineTypeSelected(type: LineTypeBean)

    fun clearDrawLineState()

    /**
     * Takes points as Long and Double pairs and reports completion only through a no-argument
     * callback, so nothing is returned to the caller.
     */
    fun createKeyPoints(
        points: List<Pair<Long, Double>>,
        param: DrawLineParam,
        callback: () -> Unit
    )
}
