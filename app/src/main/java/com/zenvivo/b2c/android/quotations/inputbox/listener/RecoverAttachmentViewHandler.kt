package com.zenvivo.b2c.android.quotations.inputbox.listener

import android.view.View

/*
    用于恢复附件View的回调
    */
interface RecoverAttachmentViewHandler {

    /**
     * 根据类型和数据生成附件View
     */
    fun createAttachmentView(type: Int, data: Any?): View?
}
