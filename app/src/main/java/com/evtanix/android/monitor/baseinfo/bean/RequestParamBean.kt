/*
 * Holds a request's parameters as nullable strings, all null at first; @Keep stops code shrinking
 * from removing or renaming them.
 */
package com.evtanix.android.monitor.baseinfo.bean

import androidx.annotation.Keep

@Keep
class RequestParamBean {
    var baseInfo: String? = null
    var appId: String? = null
    var keyId: String? = null
    var publicKey: String? = null
    var md5: String? = null
    var uuid: String? = null
}
