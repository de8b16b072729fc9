/*
 * Forwards every IBussiness call unchanged to the wrapped requestProxyImpl, so callers hold one
 * fixed IBussiness while the work is done by whatever implementation is passed in at construction.
 * No argument is checked, reordered or transformed. Each result or failure reaches the caller only
 * through the callback it passed, which goes straight to the inner implementation.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core

import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_api.request.IBussiness
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineVersion
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.DownloadLinesBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.OriginalMeta

/**
 * Holds no state besides the delegate, so any change to how a request is handled belongs in the
 * implementation passed here.
 */
class RequestProxy(private val requestProxyImpl: IBussiness) : IBussiness {
    override fun addLines(
        code: String,
        market: String,
        period: Int,
        page: String,
        lines: List<LocalBaseLine>,
        callback: IResponseCallback<List<LineVersion>>
    ) {
        requestProxyImpl.addLines(code, market, period, page, lines, callback)
    }

    /**
     * Unlike addLines, the parameters here run page before period. They are passed on in that same
     * order, so calls to the two methods are not interchangeable.
     */
    override fun updateLines(
        code: String,
        market: String,
        page: String,
        period: Int,
        lines: List<LocalBaseLine>,
        lineVersions: List<String>,
        callback: IResponseCallback<List<LineVersion>>
    ) {
        requestProxyImpl.updateLines(code, market, page, period, lines, lineVersions, callback)
    }

    /**
     * The callback comes before souce here, matching the interface signature, and both are handed
     * on as received.
     */
    override fun downloadMeta(
        code: String,
        market: String,
        callBack: IResponseCallback<List<OriginalMeta>>,
        souce: Int
    ) {
        requestProxyImpl.downloadMeta(code, market, callBack, souce)
    }

    override fun downloadLines(
        code: String,
        market: String,
        lineIds: List<Long>,
        callback: IResponseCallback<DownloadLinesBean>
    ) {
        requestProxyImpl.downloadLines(code, market, lineIds, callback)
    }

    override fun deleteLines(
        code: String,
        market: String,
        ids: List<Long>,
        period: Int,
        page: String,
        callback: IResponseCallback<Boolean>
    ) {
        requestProxyImpl.deleteLines(code, market, ids, period, page, callback)
    }

    override fun fetchUserState(callback: IResponseCallback<Boolean>) {
        requestProxyImpl.fetchUserState(callback)
    }

    override fun requestIds(count: Int, callBack: IResponseCallback<List<Long>>) {
        requestProxyImpl.requestIds(count, callBack)
    }

    override fun reportPushTime(changeId: String, pushTime: Long, callback: IResponseCallback<String>) {
        requestProxyImpl.reportPushTime(changeId, pushTime, callback)
    }
}
