/*
 * Adds a list of push entries to the base reply, stored only after the base succeed call has run
 * with an empty head and body.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.zenvivo.android.b2c.gms.dto.PushResponse

open class BaseSubscribeResponse : BaseResponse() {

    var pushData: List<PushResponse.PushData>? = null

    /**
     * 以空正文标记成功并保存推送数据，不触发正文解析。
     */
    open fun succeedWithPushData(pushData: List<PushResponse.PushData>?) {
        super.succeed("", "")
        this.pushData = pushData
    }
}
