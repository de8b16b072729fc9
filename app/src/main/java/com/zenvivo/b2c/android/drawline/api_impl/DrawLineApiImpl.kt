/*
 * Exposes the drawing feature through one IApi registered with the WMRouter service loader as a
 * singleton under DRAW_LINE_API_KEY. Each sub-API is wired to an existing singleton object, and
 * the line operations are forwarded to DrawLineBasicManager. The class keeps no state of its own
 * besides the mutable platform, which starts as Platform.DEFAULT.
 */
package com.zenvivo.b2c.android.drawline.api_impl

import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineConfigManager
import com.zenvivo.b2c.android.drawline.DrawLineState
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean
import com.zenvivo.b2c.android.drawline.data.type.Platform
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.api.IApi
import com.zenvivo.b2c.android.drawline.export.api.IConfigApi
import com.zenvivo.b2c.android.drawline.export.api.IDrawingApi
import com.zenvivo.b2c.android.drawline.export.api.IGestureApi
import com.zenvivo.b2c.android.drawline.export.api.IProxyApi
import com.zenvivo.b2c.android.drawline.export.api.IShareApi
import com.zenvivo.b2c.android.drawline.export.api.IStateApi
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.proxy.DrawLineShareManager
import com.sankuai.waimai.router.annotation.RouterService

/**
 * @Description : 画线api接口
 */
@RouterService(interfaces = [IApi::class], key = ["DRAW_LINE_API_KEY"], singleton = true)
class DrawLineApiImpl : IApi {

    override var platform: Platform = Platform.DEFAULT

    override val config: IConfigApi = DrawLineConfigManager

    override val drawing: IDrawingApi = DrawLineBasicManager

    /**
     * The same object serves as the gesture API, so DrawLineBasicManager must also implement
     * IGestureApi, or constructing this class throws ClassCastException.
     */
    override val gesture: IGestureApi = drawing as IGestureApi

    override val proxy: IProxyApi = DrawLineProxyManager

    override val state: IStateApi = DrawLineState

    override val share: IShareApi = DrawLineShareManager

    override fun clearDrawLineState() {
        // Order matters here. finishEditingLine reads mEditingLine, so it has to run before that
        // value is cleared, and the redraw comes last so the view shows the cleared state.
        DrawLineBasicManager.resetEditingState()
        DrawLineBasicManager.tipManager.finishEditingLine()
        DrawLineCache.mEditingLine.value = null
        DrawLineProxyManager.basicProxy.notifyDraw()
    }

    override fun onLineTypeSelected(type: LineTypeBean) {
        DrawLineBasicManager.startNewLine(type)
    }

    override fun onLineAttributesUpdate(baseLine: BaseLine) {
        DrawLineBasicManager.startEditingLine(baseLine)
    }

    override fun createKeyPoints(points: List<Pair<Long, Double>>, param: DrawLineParam, callback: () -> Unit) {
        // The points and the callback are handed on unchanged, with no filtering or conversion
        // here.
        DrawLineBasicManager.appendPoints(points, param, callback)
    }

    override fun onDeleteLines(lines: List<BaseLine>) {
        // The list goes to loadLines as it is.
        DrawLineBasicManager.loadLines(lines)
    }

    override fun onDeleteLine(baseLine: BaseLine) {
        DrawLineBasicManager.removeLine(baseLine)
    }

    override fun updateOrAddLineToCloud(baseLine: BaseLine) {
        // The cloud-named methods map onto saveLine, saveLines, deleteFromStorage and
        // deleteLinesFromStorage. mergeData passes its key and lines to updateCache.
        DrawLineBasicManager.saveLine(baseLine)
    }

    override fun mergeData(key: String, lines: List<BaseLine>) {
        DrawLineBasicManager.updateCache(key, lines)
    }

    override fun updateLineToCloud(lines: List<BaseLine>) {
        DrawLineBasicManager.saveLines(lines)
    }

    override fun deleteLineToCloud(baseLine: BaseLine) {
        DrawLineBasicManager.deleteFromStorage(baseLine)
    }

    override fun deleteLineToCloud(lines: List<BaseLine>) {
        DrawLineBasicManager.deleteLinesFromStorage(lines)
    }
}
