/*
 * Reports a metadata lookup as either one loaded OriginalMeta or onEmpty when there is none.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.listener

import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.OriginalMeta

interface MetaDataCallback {
    // 成功
    fun onMetaLoaded(metadata: OriginalMeta)

    // 没有元数据
    fun onEmpty()
}
