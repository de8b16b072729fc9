/*
 * Exposes the drawing-line API as a single Kotlin object that clients call directly, while the
 * real work lives in an IApi implementation registered with the router under DRAW_LINE_API_KEY.
 * Every sub-API property and every method goes through impl(), which resolves that implementation
 * once and then reuses it, passing arguments on unchanged and returning its results. The
 * implementation must be registered before the first call that reaches impl(). Only platform is
 * kept here and never touches it.
 */
package com.zenvivo.b2c.android.drawline.export

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean
import com.zenvivo.b2c.android.drawline.data.type.Platform
import com.zenvivo.b2c.android.drawline.export.api.IApi
import com.zenvivo.b2c.android.drawline.export.api.IConfigApi
import com.zenvivo.b2c.android.drawline.export.api.IDrawingApi
import com.zenvivo.b2c.android.drawline.export.api.IGestureApi
import com.zenvivo.b2c.android.drawline.export.api.IProxyApi
import com.zenvivo.b2c.android.drawline.export.api.IShareApi
import com.zenvivo.b2c.android.drawline.export.api.IStateApi
import com.sankuai.waimai.router.Router

object DrawLineApi : IApi {

    // The implementation is looked up through the router on first use
    private val apiLazy = lazy {
        // If the router has no service for the key, the elvis throws inside the lazy initializer.
        // Kotlin's lazy then stays uninitialized, so the next call repeats the lookup instead of
        // keeping the failure.
        Router.getService(IApi::class.java, "DRAW_LINE_API_KEY")
            ?: throw IllegalStateException("IApi.class can not be initialized")
    }

    private fun impl(): IApi = apiLazy.value

    /**
     * These properties are read from the implementation on every access, so each access forces
     * the router lookup and can throw until the implementation is registered.
     */
    override val config: IConfigApi get() = impl().config

    override val drawing: IDrawingApi get() = impl().drawing

    override val gesture: IGestureApi get() = impl().gesture

    override val proxy: IProxyApi get() = impl().proxy

    override val state: IStateApi get() = impl().state

    override val share: IShareApi get() = impl().share

    /**
     * Stored in this object with Platform.DEFAULT as its starting value. Reads and writes never
     * reach the router-backed implementation, so nothing set here is passed on to it.
     */
    override var platform: Platform = Platform.DEFAULT

    override fun mergeData(key: String, lines: List<BaseLine>) {
        impl().mergeData(key, lines)
    }

    override fun clearDrawLineState() {
        impl().clearDrawLineState()
    }

    override fun updateOrAddLineToCloud(baseLine: BaseLine) {
        impl().updateOrAddLineToCloud(baseLine)
    }

    override fun onLineTypeSelected(type: LineTypeBean) {
        impl().onLineTypeSelected(type)
    }

    override fun onLineAttributesUpdate(baseLine: BaseLine) {
        impl().onLineAttributesUpdate(baseLine)
    }

    override fun onDeleteLine(baseLine: BaseLine) {
        impl().onDeleteLine(baseLine)
    }

    override fun onDeleteLines(lines: List<BaseLine>) {
        impl().onDeleteLines(lines)
    }

    override fun updateLineToCloud(lines: List<BaseLine>) {
        impl().updateLineToCloud(lines)
    }

    override fun deleteLineToCloud(lines: List<BaseLine>) {
        impl().deleteLineToCloud(lines)
    }

    override fun deleteLineToCloud(baseLine: BaseLine) {
        impl().deleteLineToCloud(baseLine)
    }

    override fun createKeyPoints(
        points: List<Pair<Long, Double>>,
        param: DrawLineParam,
        callback: () -> Unit
    ) {
        impl().createKeyPoints(points, param, callback)
    }

}
