/*
 * Handles messages with what equal to 1 by mapping the Int in obj to a state string and storing it
 * in UsPrePostMarketManager only while the current state is "-1".
 */
package com.evtanix.android.component.hangqing.hkus

import android.os.Handler
import android.os.Message

class UsHqPrePostStateHandler : Handler() {

    override fun handleMessage(msg: Message) {
        if (msg.what == 1) {
            handlePrePostState(msg)
        }
    }

    private fun handlePrePostState(msg: Message) {
        // A null or non-Int obj ends handling silently.
        val marketState = msg.obj as? Int ?: return
        val preMarketState = mapMarketState(marketState)

        val statesMgr = UsPrePostMarketManager
        val curState = statesMgr.getCurrentState()
        // Only a "-1" state is overwritten; any other current state makes the message a no-op.
        if ("-1" == curState) { // 当前是无效状态
            statesMgr.updateState(preMarketState) // 此时将交易状态置为有效状态
        }
    }

    private fun mapMarketState(raw: Int): String = when (raw) {
        // Example: raw 5 gives "2", while raw 4 falls to "-1", which leaves an invalid manager
        // state unchanged.
        1, 6, 3, 7 -> "0"
        5 -> "2"
        2 -> "1"
        else -> "-1"
    }
}
