package com.zenvivo.b2c.android.future.drawlinestorage_model.filetype

/**
 * desc   :文件类型
 */

enum class DrawLineFileType {
    /**
     * 分时K线
     */
    FenshiKLine,

    /**
     * 跨周期画线
     */
    CrossPeriod,
}
