/*
 * Forwards a share to the square publisher: it stops if checkLoginOrGoto fails, records a jump
 * event, then passes the forwardInfo entry under "squarePublisher" to the web side; nothing is
 * forwarded when forwardInfo is null.
 */
package com.evtanix.ifind.share.imp

import android.content.Context
import com.evtanix.android.component.webjs.utils.ShareForwardUtils
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.middleware.MiddlewareProxy

class SquarePublisherShare(context: Context?, shareConfig: ShareConfig?) :
    BaseShareImp(context, shareConfig) {

    override fun share(key: String?, shareModel: ShareModel?) {
        if (!MiddlewareProxy.checkLoginOrGoto(context)) {
            return
        }
        MiddlewareProxy.sendCbasJump(getCbas("fx.square", shareModel), -1);
        shareModel?.forwardInfo?.let {
            ShareForwardUtils.sendClientEventToWeb("squarePublisher", it["squarePublisher"])
        }
    }
}
