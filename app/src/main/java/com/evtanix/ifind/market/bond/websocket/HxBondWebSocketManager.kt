/*
 * Maintains one shared WebSocket connection for bond push data and passes incoming messages to
 * page callbacks and connection status listeners. A status listener registered with request
 * enabled can trigger connect(), which sets status 1 and registers an auth-process listener. When
 * that auth flow returns and the communication service is connected, the builder goes to
 * WebSocketPool and the returned id is kept. OkHttp callbacks move the integer status, and a text
 * containing "connId" sets status 3 on the main thread. Push messages become PushData and go to
 * the callbacks registered under their instanceId.
 */
package com.evtanix.ifind.market.bond.websocket

import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.market.bond.model.WsConnectInfo
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.request.websocket.WebSocketPool
import com.evtanix.request.websocket.WebSocketStatusListener
import com.evtanix.request.websocket.core.WebSocketBuilder
import okhttp3.Headers
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 债券 WebSocket 管理类
 *
 */

class HxBondWebSocketManager {

    companion object {
        /**
         * Shared instance, created by the InstanceHelper object when first accessed.
         */
        val instance: HxBondWebSocketManager
            get() = InstanceHelper.instance

        private const val TAG = "HxBondWebSocketManager"

        /**
         * Compared only in onClosing, where a match adds one extra log line and changes nothing
         * else.
         */
        private const val ERROR_CLOSE_CODE = 1002

        const val TEST_URL = "ws://test.push.example:880/ws?tag=bond"
        const val YFB_URL = "ws://staging.push.example:80/ws?tag=bond"
        const val WS_URL = "ws://push.example:80/ws?tag=bond"
        const val WSS_URL = "wss://push.example:443/ws?tag=bond"
    }

    /**
     * Id returned by WebSocketPool.addConnection; it stays -1 until an auth callback actually adds
     * a connection, and close() passes it to the pool.
     */
    @Volatile
    private var socketId = -1
    /**
     * websocket状态
     * 1 初始化，2 已打开，3 已连接，4 关闭中，5 已关闭，6 失败
     * */
    @Volatile
    private var status = 5
    /**
     * websocket连接信息
     * */
    private var connectInfo: WsConnectInfo? = null
    /**
     * Holds the connId of the connectInfo that was replaced by the latest connect message, not the
     * current one; clearConnId and close reset it.
     */
    private var connId: String? = null
    /**
     * Set in prepareWebSocket and removed and nulled in dispatchStatus, so it can start a
     * connection only until the next status dispatch.
     */
    private var authProcessListener: AuthProcessListener? = null
    private var authListener: AuthListener? = null

    /**
     * 数据回调列表
     * 向不同页面，分发消息
     * */
    private val callbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<DataCallback>>()
    /**
     * 状态回调列表
     * */
    private val statusListeners = CopyOnWriteArrayList<WebSocketStatusListener>()

    @Synchronized
    private fun isClosed(): Boolean {
        return status == 5
    }

    @Synchronized
    private fun isClosing(): Boolean {
        return status == 4
    }

    @Synchronized
    private fun isConnecting(): Boolean {
        // Status 1 (waiting for auth) and status 2 (socket open, no connId message yet) both count
        // as connecting, so connect() does not start a second attempt.
        return status == 1 || status == 2
    }

    @Synchronized
    private fun isConnected(): Boolean {
        return status == 3
    }

    @Synchronized
    private fun isFailed(): Boolean {
        return status == 6
    }

    @Synchronized
    private fun updateStatus(status: Int) {
        this.status = status
    }

    object InstanceHelper {
        val instance = HxBondWebSocketManager()
    }
    /**
    * 准备 websocket
    * 创建 websocketBuilder
    *
    * 注册授权监听
    * */
    private fun prepareWebSocket() {
        // The cookie has its spaces removed here, and it is read again when authentication
        // returns, so the connection uses the cookie current at that moment.
        val builder = WebSocketBuilder()
                .setUrl(serverUrl)
                .setHeaders(Headers.Builder().add("Cookie", AppProvider.getCookie("")?.replace(" ", "")).build())
                .setListener(object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        Log.i("AM_BOND", "HxBondWebSocketManager.onOpen()")
                        // Status 2 is not dispatched; listeners hear onOpen only after the
                        // server's connId message sets status 3.
                        updateStatus(2)
                        super.onOpen(webSocket, response)
                    }

                    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                        Log.i("AM_BOND", "HxBondWebSocketManager.onFailure(), error = " + t.message + ", response = " + response?.toString())
                        ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.onFailure(), error = " + t.message + ", response = " + response?.toString())
                        // Dispatching status 6 calls failed() on every status listener and
                        // detaches the auth listeners.
                        updateStatus(6)
                        dispatchStatus()
                    }

                    override fun onMessage(webSocket: WebSocket, text: String) {
                        Log.i("AM_BOND", "HxBondWebSocketManager.onMessage(), text = $text")
                        handleMessage(text)
                    }

                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        Log.i("AM_BOND", "HxBondWebSocketManager.onClosing(), code = $code, reason = $reason")
                        ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.onClosing(), code = $code, reason = $reason")
                        if (code == ERROR_CLOSE_CODE) {
                            ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.onClosing: closing by error, code = $code, reason = $reason")
                        }
                        // Status 4 is not dispatched; listeners are told of the close only from
                        // onClosed.
                        updateStatus(4)
                        super.onClosing(webSocket, code, reason)

                    }

                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                        Log.i("AM_BOND", "HxBondWebSocketManager.onClosed(), code = $code, reason = $reason")
                        ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.onClosed(), code = $code, reason = $reason")
                        updateStatus(5)
                        dispatchStatus()
                    }
                })
        // Once auth processing fires, a "sessionid" auth is requested. The socket is added to the
        // pool only when CommunicationService exists and reports a server connection. In both
        // other branches nothing is added and status stays 1.
        authProcessListener = AuthProcessListener {
            ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.startWebSocket(), receive hangqing auth callback.")
            authListener = object : AuthListener() {
                override fun authRet(bRet: Boolean, map: Map<String, Any>) {
                    ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.startWebSocket(), receive jgbService auth callback.")
                    val communicationService = CommunicationService.getInstance()
                    if (communicationService == null) {
                        ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.startWebSocket(), communicationService is null.")
                    } else if (!communicationService.isConnectedToServer) {
                        ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.startWebSocket(), session is not exist.")
                    } else {
                        ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.startWebSocket(), start connect WebSocket.")
                        builder.setHeaders(Headers.Builder().add("Cookie", AppProvider.getCookie("")?.replace(" ", "")).build())
                        socketId = WebSocketPool.getInstance().addConnection(builder)
                    }
                }
            }
            // Requested under the key "sessionid"; dispatchStatus removes the listener from
            // HXAuthorManager under the same key.
            AppProvider.getAuth("sessionid", authListener!!)
        }
        // Registered here and removed in dispatchStatus.
        AuthProcessListenerManager.instance.addListenerOnly(authProcessListener!!)
    }

    /**
     * 通知数据回调（到DataCallback）
     * @param instanceId 页面标识
     * @param data 回调数据
     * */
    private fun notifyCallbacks(instanceId: String, data: Any) {
        // A message for an instanceId with no entry, or with an empty list, is dropped without
        // notice.
        val dataCallbacks = callbacks[instanceId]
        if (dataCallbacks == null || dataCallbacks.isEmpty()) {
            return
        }
        // Iterating a CopyOnWriteArrayList uses a snapshot, so a callback may remove itself inside
        // onDataReceive. Callbacks run on the thread that delivered onMessage, not on the main
        // thread.
        for (callback in dataCallbacks) {
            callback.onDataReceive(data)
        }
    }

    /**
     * 分发链接状态
     *
     */
    private fun dispatchStatus() {
        // Every dispatch detaches both auth listeners, including dispatches for states other than
        // the ones mapped below, so a later auth event cannot add a connection.
        val processListener = authProcessListener
        if (processListener != null) {
            AuthProcessListenerManager.instance.removeListener(processListener)
            authProcessListener = null
        }
        val sessionListener = authListener
        if (sessionListener != null) {
            HXAuthorManager.getInstance().removeAuthListener("sessionid", sessionListener)
            authListener = null
        }
        ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.dispatchStatus: 分发WebSocket状态 = $status")
        for (listener in statusListeners) {
            // Only 3, 5 and 6 reach listeners; a dispatch made while status is 1, 2 or 4 notifies
            // nobody.
            when (status) {
                3 -> listener.onOpen()
                5 -> listener.onClose()
                6 -> listener.failed()
            }
        }
    }

    /**
     * 根据服务器配置获取不同地址
     */
    private val serverUrl: String
        get() {
            val appProvider = AppProvider
            // Reads the stored server index, which defaults to 0 and so to WSS_URL. For example, a
            // stored 1 gives TEST_URL, 2 gives YFB_URL, and 3 gives WSS_URL.
            val serverType = SPConfig.readInt(appProvider.getApplication(), "sp_address_http_index", "sp_address_http_index_type", 0)
            return when (serverType) {
                1 -> TEST_URL
                2 -> YFB_URL
                else -> WSS_URL
            }
        }

    /**
     * 处理消息
     * - 连接成功消息
     * - 推送消息
     * */
    private fun handleMessage(message: String) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        // 判断为连接成功消息
        if (message.contains("connId")) {
            ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.handleMessage: connect success, message = $message")
            // Posted to the main thread, so status 3 and the onOpen calls happen there.
            GlobalHandler.runOnMain { handleConnectMessage(message) }
            return
        }

        ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.handleMessage: receive message = $message")

        // 解析服务器数据
        var pushModel: PushData? = null
        try {
            // Gson is used only to tell an object from an array; org.json does the field
            // extraction.
            val element = JsonParser().parse(message)
            if (element is JsonObject) {
                /*
                 *  如果最外层为 Object 类型，消息格式为 {"extention":[{"instanceId":"xpzh-81565619669759"}],"datas":[{"data":"{\"businessId\":\"600010\",\"moduleId\":\"f10\",\"instanceId\":\"xpzh-81565619669759\",
                 *  \"data\":\"{\\\"input_allzq\\\":{\\\"order\\\":1,\\\"amt_data\\\":{\\\"netasset\\\":354766300000,\\\"totalmv\\\":414200207136,\\\"nettomv\\\":128782665457}}}\",\"func\":\"create_node\",\"prop\":\"\"}"}]}
                 */
                val main = JSONObject(message)
                // If a key is missing, the cast throws, the catch below takes over, and no
                // callback runs.
                val extention = main.optJSONArray("extention") as JSONArray
                val datas = main.optJSONArray("datas") as JSONArray
                // Only index 0 of each array is used. Both arrays must be non-empty and equal in
                // length: lengths 1 and 1 proceed, while 1 and 2 leave pushModel null and the
                // message is ignored.
                if (extention.length() > 0 && datas.length() == extention.length()) {
                    if (extention.isNull(0) || datas.isNull(0)) {
                        return
                    }
                    val obj = extention.optJSONObject(0)
                    // In the object form the routing key comes from extention[0], not from the
                    // decoded payload.
                    val instanceId = obj.optString("instanceId")
                    pushModel = PushData()
                    pushModel.instanceId = instanceId
                    val jsonObject = datas.optJSONObject(0)
                    val data = jsonObject.optString("data")
                    // The "data" field is itself a JSON string and is decoded a second time; the
                    // inner "data" is kept as a raw string for the consumer.
                    val dataObj = JSONObject(data)
                    pushModel.businessId = dataObj.optString("businessId")
                    pushModel.moduleId = dataObj.optString("moduleId")
                    pushModel.data = dataObj.optString("data")
                }
            } else if (element is JsonArray) {
                /*
                 *  如果最外层为 Array 类型，消息格式为 [{"data":"{\"businessId\":\"600010\",\"moduleId\":\"hangqing\",\"instanceId\":\"longhuqiansuo-&1|main_\",
                 *  \"data\":\"{\\\"11\\\":{\\\"10\\\":\\\"0.00\\\",\\\"11\\\":\\\"17.05\\\"}}\",\"func\":\"\",\"prop\":\"\"}"}]
                 *
                 */
                val rootArray = JSONArray(message)
                if (rootArray.isNull(0)) {
                    return
                }

                val jsonObject = rootArray.optJSONObject(0)
                val data = jsonObject.optString("data")

                // In the array form the instanceId is read from the decoded inner object.
                val dataObj = JSONObject(data)
                pushModel = PushData()
                pushModel.businessId = dataObj.optString("businessId")
                pushModel.moduleId = dataObj.optString("moduleId")
                pushModel.instanceId = dataObj.optString("instanceId")
                pushModel.data = dataObj.optString("data")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (pushModel == null) {
            return
        }

        // 通知回调
        notifyCallbacks(instanceIdOf(pushModel), pushModel)
    }

    /**
     * 处理链接成功消息
     * @param message 消息
     * */
    private fun handleConnectMessage(message: String) {
        try {
            // The old connectInfo's connId is kept before it is replaced. On the first connect
            // message it is null; on the second it is the first message's connId.
            connId = if (connectInfo != null) connectInfo!!.connId else null
            connectInfo = GsonUtil.fromJsonClass(message, WsConnectInfo::class.java)
            // Setting status 3 and then dispatching tells every status listener onOpen. A message
            // that fails to parse is only logged, the status stays as it was, and nobody is
            // notified.
            status = 3
            dispatchStatus()
        } catch (e: Exception) {
            ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.handleMessage: connect message invalid, message = $message")
        }

    }

    /**
     * 连接服务器
     * 准备 websocket
     *
     * */
    fun connect() {
        // Returns early for statuses 1, 2 and 3, so a repeated call cannot register a second auth
        // listener for the same attempt.
        if (isConnected() || isConnecting()) {
            return
        }
        //如果网络未连接，直接返回错误
        if (!ModuleProxy.isNetworkConnected()) {
            Log.i("AM_BOND", "HxBondWebSocketManager.startConnectWebSocket(), error = netWork is not avaliable")
            ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.onFailure(), error = netWork is not avaliable")
            updateStatus(6)
            dispatchStatus()
            return
        }
        // Status 1 is set before preparing, so calls made while waiting for auth return at the
        // guard.
        updateStatus(1)
        ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.addStatusListener: 准备连接WebSocket")
        prepareWebSocket()
    }

    /**
     * 添加数据回调
     */
    fun addDataCallback(key: String, dataCallback: DataCallback) {
        // The list for a key is created on first use. Duplicates are ignored, so a callback gets
        // each message once per key.
        var dataCallbacks: CopyOnWriteArrayList<DataCallback>? = callbacks[key]
        if (dataCallbacks == null) {
            dataCallbacks = CopyOnWriteArrayList()
            callbacks[key] = dataCallbacks
        }
        if (!dataCallbacks.contains(dataCallback)) {
            dataCallbacks.add(dataCallback)
        }
    }

    /**
     * 移除数据回调
     */
    fun removeDataCallback(key: String, dataCallback: DataCallback) {
        val dataCallbacks = callbacks[key]
        if (dataCallbacks == null || dataCallbacks.isEmpty()) {
            return
        }
        // An emptied list stays in the map under its key.
        dataCallbacks.remove(dataCallback)
    }

    /**
     * 添加websocket状态监听
     * 链接websocket
     */
    fun addStatusListener(listener: WebSocketStatusListener?) {
        // Passing true lets registration start a connection when none is in progress.
        addStatusListenerWithRequest(listener, true)
    }

    /**
     * 添加webscoket链接状态监听
     * - 重连websocket
     */
    fun addStatusListenerWithRequest(listener: WebSocketStatusListener?, request: Boolean) {
        if (listener == null) {
            return
        }
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener)
        }

        // For example, status 6 with request false calls failed() on this listener only, while
        // status 6 with request true calls connect(). When a connection is already in progress,
        // the listener just waits for the next dispatch.
        if (isConnected()) {
            // 若已连接，分发连接通知
            ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.addStatusListener: WebSocket已连接，回调connected()方法")
            listener.onOpen()
        } else if (request && !isConnecting()) {
            // connect() may dispatch failed() to every listener, this one included, when offline.
            connect()
        } else if (!request && (isFailed() || isClosed() || isClosing())) {
            listener.failed()
        } else {
            ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.addStatusListener: WebSocket连接中或open状态")
        }
    }

    /**
     * 移除websocket状态监听
     */
    fun removeStatusListener(listener: WebSocketStatusListener?) {
        if (listener == null) {
            return
        }
        statusListeners.remove(listener)
    }

    /**
     * 清除链接id
     */
    fun clearConnId() {
        connId = null
    }

    /**
     * 关闭websocket链接
     */
    fun close() {
        ElkLogUploadManager.logDebug("AM_BOND", "HxBondWebSocketManager.closeWs: call closeWs(), WebSocket will close.")
        // Listeners get onClose and the auth listeners are detached before the pool is asked to
        // close the socket.
        updateStatus(5)
        dispatchStatus()
        WebSocketPool.getInstance().closeConnection(socketId)
        WebSocketPool.getInstance().removeConnection(socketId)
        // Afterwards both getConnId and currentConnId return null.
        connectInfo = null
        connId = null
    }

    // 提取标识key
    fun instanceIdOf(model: PushData): String {
        val instanceId = model.instanceId
        return instanceId ?: ""
    }

    /**
     * Newest connId from the last connect message, unlike getConnId, which returns the one it
     * replaced.
     */
    val currentConnId: String?
        get() = connectInfo?.connId

    fun getConnId():String? {
        return connId
    }

    // 标识连接关闭
    fun markClosed() {
        // Only the status changes, with no dispatch and no pool call, so listeners are not told,
        // and a later connect() passes its guard.
        updateStatus(5)
    }
}
