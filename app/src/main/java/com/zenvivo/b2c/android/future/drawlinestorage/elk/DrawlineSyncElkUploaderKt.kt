/*
 * Lets a DrawLineSynElkBean upload itself through DrawlineSyncElkUploader.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.elk

import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean

fun DrawLineSynElkBean.upload() {
    DrawlineSyncElkUploader.upload(this)
}
