/*
 * Declares the contract for a voice assistant manager: lifecycle calls (init, release), display
 * control (show, hide, dismiss), search entry points, and paired setters and getters for session
 * state such as query, title, session id, url and container type. The companion function turns a
 * frame id and the current stock into an integer quote type. It checks the stock code first and
 * falls back to frame checks through HexinCBASUtil.
 */
package com.tordabex

import android.content.Context
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinCBASUtil
import org.json.JSONObject

interface IVoiceAssistantManager {

    companion object {
        /**
         * The stock codes "1A0001", "399001" and "399006" each pick one of a fixed pair of values,
         * chosen by isWeituoFrame, so isWeituoQueryFrame is never consulted for them. For example,
         * "399001" in a frame where isWeituoFrame is true gives 73. Any other code gives 40 when
         * isWeituoFrame is true, 41 when only isWeituoQueryFrame is true, and otherwise keeps the
         * default 2.
         */
        fun resolveStockType(frameId: Int, currentStockInfo: EQBasicStockInfo) :Int {
            var quoteType = 2
            if ("1A0001" == currentStockInfo.mStockCode) {
                quoteType = if (HexinCBASUtil.isWeituoFrame(
                        frameId
                    )
                ) 71 else 72
            } else if ("399001" == currentStockInfo.mStockCode) {
                quoteType = if (HexinCBASUtil.isWeituoFrame(frameId)) 73 else 74
            } else if ("399006" == currentStockInfo.mStockCode) {
                quoteType =
                    if (HexinCBASUtil.isWeituoFrame(frameId)) 75 else 76
            } else if (HexinCBASUtil.isWeituoFrame(frameId)) {
                quoteType = 40
            } else if (HexinCBASUtil.isWeituoQueryFrame(frameId)) {
                quoteType = 41
            }

            return quoteType
        }
    }

    /**
     * Takes a nullable context, so implementations must handle null. release() is its counterpart.
     */
    fun init(context: Context?)

    fun release()

    fun show()

    fun hide()

    fun setCategory(category: String?)

    fun setSource(source: String?)

    fun setPageName(pageName: String?)

    fun setStock(stock: EQBasicStockInfo)

    fun setContentConfig(hasSetContentConfigComeFrom: Boolean, entryFromCommon: Int)
    fun setEntryFrom(entryFrom: Int?)
    fun getEntryFrom(): Int?
    fun setPendingState(state: Boolean?)
    fun getPendingState(): Boolean?
    fun setHint(hint: String?)
    fun getContainerView(containerType: Int): VoiceAssistantView?

    val isShowing: Boolean

    val isEnabled: Boolean
    fun setShowing(showing: Boolean)
    fun isReady(): Boolean

    fun setHalfScreenType(voiceAssistantHalfScreenType: Int)
    fun search(query: String?)
    fun getSourceName(): String?
    fun setVisible(visible: Boolean)
    fun setKeyword(keyword: String?)
    val keyword: String?
    fun searchStock(query: String, stock: EQBasicStockInfo)
    fun searchWithFlag(query: String?, flag: Int)
    fun setTitle(title: String?)
    fun getTitle(): String?
    fun setSessionId(sessionId: String?)
    fun getSessionId(): String?
    fun clear()
    fun start()
    fun setQuery(query: String?)
    fun getCurrentQuery(): String?
    fun setLastQuery(query: String?)
    fun getLastQuery(): String?
    fun getSubtitle(): String?
    fun getAnswerText(): String?
    fun getCardType(): String?
    fun getRegisterInfo(): JSONObject?
    fun setUrl(url: String?)
    fun getUrl(): String?
    fun isSupported(): Boolean
    fun isListening(): Boolean
    fun dismiss()
    fun stopRecognition()
    fun setRecording(recording: Boolean)
    fun setContainerType(containerType: Int?)
    fun getContainerType(): Int?
    fun addShakeListener(onShakeListener: ShakeControl.OnShakeListener)
    fun setComeFrom(comfromFlag: Int)
    fun getComeFrom(): Int?
}
