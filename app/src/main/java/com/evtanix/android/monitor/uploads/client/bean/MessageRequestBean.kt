/*
 * Request bean whose content lands in the JSON field named msgs.
 */
package com.evtanix.android.monitor.uploads.client.bean

import androidx.annotation.Keep

@Keep
class MessageRequestBean : RequestBean() {

    private var msgs: String? = null

    override fun setContent(content: String?) {
        this.msgs = content
    }
}
