/*
 * Hands a share straight to AppProvider.share, but only when both the key and the model are
 * non-null; otherwise the call does nothing.
 */
package com.evtanix.ifind.share.imp

import android.content.Context
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel

class WebCollectImpl(context: Context, shareConfig: ShareConfig) :
    BaseShareImp(context, shareConfig) {

    override fun share(key: String?, shareModel: ShareModel?) {
        if (key == null || shareModel == null) {
            return
        }
        AppProvider.share(key, shareModel)
    }
}
