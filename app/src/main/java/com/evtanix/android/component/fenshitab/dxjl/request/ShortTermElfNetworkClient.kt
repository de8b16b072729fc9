/*
 * Receives pushed data for one list index and hands it to the request manager as text.
 */
package com.evtanix.android.component.fenshitab.dxjl.request

import android.text.TextUtils
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct

class ShortTermElfNetworkClient(
    private val currentBarType: Int,
    private val resultDataReceiver: IShortTermElfDataReceive
) : NetWorkClinet {


    override fun request() {}

    /**
     * 处理返回的数据结果
     */
    override fun receive(struct: StuffBaseStruct?) {
        // Each manager owns two clients with bar types 0 and 1, so a response for the list that is
        // not selected is dropped here.
        if (currentBarType != resultDataReceiver.currentIndex) return  //当前索引和大盘索引不一致，不处理
        if (struct is StuffResourceStruct) {
            // Only resource structs of type 5 are decoded as UTF-8; other types and empty text are
            // silently ignored.
            if ((struct).type == 5) {
                val buffer = (struct).buffer
                val resultString = String(buffer, Charsets.UTF_8)
                if (!TextUtils.isEmpty(resultString)) {
                    resultDataReceiver.onResultReceived(resultString)
                }
            }
        } else {
            Log.debug("ShortTermElfNetworkClient", "receive Data Type is illegal")
        }
    }
}
