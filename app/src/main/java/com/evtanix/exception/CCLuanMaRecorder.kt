/*
 * Captures diagnostic data for a single tracked request in process-wide state. recordRequest notes
 * the packageId of a request whose pageId is 1891. Later, recordBuffer and recordDesState store
 * byte buffers and DES engine state only when a MiniDataHead's requestId equals that packageId.
 * Calls made before recordRequest are dropped. The getters expose what was captured, and it stays
 * until reset clears it.
 */
package com.evtanix.exception

import com.evtanix.middleware.protocol.RequestInfo
import com.evtanix.middleware.security.DesEngineManager
import com.evtanix.middleware.session.MiniDataHead

object CCLuanMaRecorder {
    private val buffers: MutableMap<String, ByteArray> = LinkedHashMap<String, ByteArray>()
    /**
     * The only key ever used is 1891. A newer matching request overwrites the earlier packageId,
     * so only the latest one is followed.
     */
    private val pendingIds: MutableMap<Int, Int> = LinkedHashMap<Int, Int>()
    private var desMode: DesEngineManager.ExecuteDesMode? = null
    private var firstUseNativeDesEngine = false
    private var useNativeDesEngine = false
    private var loadSuccess = false

    fun reset() {
        buffers.clear()
        pendingIds.clear()
        desMode = null
        firstUseNativeDesEngine = false
        useNativeDesEngine = false
        loadSuccess = false
    }

    fun recordRequest(requestInfo: RequestInfo) {
        if (requestInfo.pageId == 1891) {
            pendingIds.put(1891, requestInfo.packageId)
        }
    }

    fun recordBuffer(stage: Stage, buffer: ByteArray, head: MiniDataHead) {
        val requestId: Int = head.requestId
        val pageId = pendingIds.get(1891)
        // For example, with a stored packageId of 57, a head whose requestId is 58 returns here
        // without storing anything.
        if (pageId == null || requestId != pageId.toInt()) {
            return
        }
        // A second buffer for the same stage replaces the first, so each key holds at most one
        // buffer.
        if (stage === Stage.SOURCE) {
            buffers.put(sourceKey, buffer)
        } else if (stage === Stage.DECRYPT) {
            buffers.put(decryptKey, buffer)
        }
    }

    fun recordDesState(mode: DesEngineManager.ExecuteDesMode, head: MiniDataHead, firstUseNativeDesEngine: Boolean, useNativeDesEngine: Boolean, loadSuccess: Boolean) {
        val requestId: Int = head.requestId
        val pageId = pendingIds.get(1891)
        if (pageId == null || requestId != pageId.toInt()) {
            return
        }
        desMode = mode
        // The receiver is qualified because the parameters shadow the fields of the same names.
        CCLuanMaRecorder.firstUseNativeDesEngine = firstUseNativeDesEngine
        CCLuanMaRecorder.useNativeDesEngine = useNativeDesEngine
        CCLuanMaRecorder.loadSuccess = loadSuccess
    }

    /**
     * Returns the backing map itself, so a later reset also empties the map the caller holds.
     */
    fun getBuffers(): MutableMap<String, ByteArray> {
        return buffers
    }

    fun getDesMode(): DesEngineManager.ExecuteDesMode? {
        return desMode
    }

    val isFirstUseNativeDesEngine: Boolean
        get() {
            return firstUseNativeDesEngine
        }

    val isUseNativeDesEngine: Boolean
        get() {
            return useNativeDesEngine
        }

    val isLoadSuccess: Boolean
        get() {
            return loadSuccess
        }

    enum class Stage {
        SOURCE,
        DECRYPT
    }

    /**
     * These are the keys recordBuffer uses for the two stages.
     */
    const val sourceKey: String = "source"
    const val decryptKey: String = "decrypt"
    const val desModelKey: String = "desModel"
    const val desKeyName: String = "desKey"
}
