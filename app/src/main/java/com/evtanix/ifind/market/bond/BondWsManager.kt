/*
 * Keeps bond data callbacks grouped under a session key built from the current BusinessParamModel,
 * and ties this manager to the shared HxBondWebSocketManager. requestData stores the model, reads
 * optional parameters, schedules a once-a-day refresh, registers the callback and starts listening
 * for socket and network status. When the socket opens, onOpen makes a fresh instance id, attaches
 * this object as that instance's data callback and calls loadData. Subscriptions are set and
 * cancelled with form-encoded HTTP POSTs carrying business, module and connect ids. If the socket
 * reports failure, failed() starts a loop that calls disconnect every ten seconds until connect()
 * or clear() removes it; most hooks here are empty for subclasses to fill.
 */
package com.evtanix.ifind.market.bond

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.net.NetWorkStatusObservable
import com.evtanix.ifind.android.net.NetWorkStatusObserver
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.listener.IBondWsManager
import com.evtanix.ifind.market.bond.model.BondTabName
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.websocket.HxBondWebSocketManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.request.websocket.WebSocketStatusListener
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 债券ws数据管理
 */
open class BondWsManager : IBondWsManager, DataCallback,
  WebSocketStatusListener, NetWorkStatusObserver {

  /**
   * The key is the session id from getSessionId; CopyOnWriteArrayList lets the notify methods
   * iterate while callbacks are added or removed from other threads.
   */
  private val callbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<DataCallback>>()
  private var paramModel: BusinessParamModel? = null
  /**
   * Appended to today's date and parsed as HH:mm:ss by scheduleRefresh; while null, no refresh is
   * scheduled.
   */
  var autoRefreshTime: String? = null // 23:59:59
  var historyRequestType: String? = BondTabName.interestRate.name
  var yLabelMatchKey: String? = null
  var stockInfo: EQBasicStockInfo? = null
  /**
   * Set from the current millisecond time on each onOpen, sent with every subscribe request and
   * used as the key for this object's data callback on the socket manager.
   */
  private var instanceId: String? = null

  /**
   * True while the network is considered up; setStatus flips it so a reconnect is only handled
   * once per drop.
   */
  var networkFlag: AtomicBoolean = AtomicBoolean(true)
  /**
   * True while the HTTP polling fallback runs; failed() checks it so a second loop is not started.
   */
  private val pollingFlag: AtomicBoolean = AtomicBoolean(false)
  private var pollRunnable: Runnable? = null
  private var refreshRunnable: Runnable? = null
  /**
   * A private handler so notifyLatestData can drop its own pending posts without touching
   * GlobalHandler work.
   */
  private val mainHandler: Handler = Handler(Looper.getMainLooper())

  /**
   * A null key (no param model yet) or null callback is ignored, and the same callback is not
   * stored twice under one key.
   */
  private fun addCallback(key: String?, dataCallback: DataCallback?) {
    if (key == null || dataCallback == null)
      return

    var callbacks = callbacks[key]
    if (callbacks == null) {
      callbacks = CopyOnWriteArrayList()
      this.callbacks[key] = callbacks
    }

    if (!callbacks.contains(dataCallback))
      callbacks.add(dataCallback)
  }

  open fun registerStatusListener() {
    HxBondWebSocketManager.instance.addStatusListener(this)
  }

  /**
   * Only keys present in the parameter map overwrite the current values; autoRefreshTime and
   * yLabelMatchKey keep their old value when the new one is not a String, while stockInfo is
   * always replaced, even with null.
   */
  private fun updateParams(param: BusinessParamModel?) {
    val mp = param?.parameters
    if (mp != null && mp.containsKey("historyRequestType")) {
      historyRequestType = mp["historyRequestType"] as String?
        ?: BondTabName.interestRate.name
    }

    if (mp != null && mp.containsKey("autoRefreshTime")) {
      if (mp["autoRefreshTime"] is String) {
        autoRefreshTime = mp["autoRefreshTime"] as String
      }
    }

    if (mp != null && mp.containsKey("yLabelMatchKey")) {
      if (mp["yLabelMatchKey"] is String) {
        yLabelMatchKey = mp["yLabelMatchKey"] as String
      }
    }

    stockInfo = param?.stockInfo
  }

  /**
   * Uses the current session id, so it only takes effect after requestData has set a param model.
   */
  fun registerCallback(dataCallback: DataCallback?) {
    addCallback(getSessionId(), dataCallback)
  }

  /**
   * Without lastWsConnectId, the cancel is refused while the current session still has callbacks,
   * so only the last listener leaving unsubscribes. With lastWsConnectId, that check is skipped
   * and the cancel targets that older connection instead of the current one.
   */
  fun cancelSubscribe(subscribeId: String?, lastWsConnectId: String? = null) {
    if (!isCallbackEmpty() && TextUtils.isEmpty(lastWsConnectId)) {
      ElkLogUploadManager.logDebug("AM_BOND", "BondWsManager.cancelSubscribe: 还有callback未移除，不能取消订阅")
      return
    }
    val wsConnectId: String? = if (!TextUtils.isEmpty(lastWsConnectId)) lastWsConnectId
      else HxBondWebSocketManager.instance.currentConnId
    if (wsConnectId.isNullOrEmpty()) {
      ElkLogUploadManager.logDebug(
        "AM_BOND",
        "BondWsManager.cancelSubscribe(), wsConnectId is null, subscribeId = $subscribeId}"
      )
      return
    }
    if (subscribeId.isNullOrEmpty()) {
      ElkLogUploadManager.logDebug(
        "AM_BOND",
        "BondWsManager.cancelSubscribe(), subscribeId is null, connectId = $wsConnectId"
      )
      return
    }
    ElkLogUploadManager.logDebug(
      "AM_BOND", "BondWsManager.cancelSubscribe(), 发送取消订阅请求, connectId = ${wsConnectId}, " +
        "subscribeId = $subscribeId"
    )
    // The local record is removed before the request is sent, so it is gone even if the POST then
    // fails.
    HxBondManager.getInstance().removeSubscription(wsConnectId, subscribeId)
    val mp = mutableMapOf<String, String>()
    mp["businessId"] = getBusinessId()
    mp["moduleId"] = subscribeId
    mp["connectId"] = wsConnectId
    decorateParams(mp)

    OkHttpUtils.post().url(buildRequestUrl(false))
      .params(mp).tag(CANCEL_ORDER_PATH)
      .addHeader("Cookie", AppProvider.getCookie(""))
      .addHeader("Content-Type", "application/x-www-form-urlencoded")
      .build(null)
      .execute(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
          ElkLogUploadManager.logDebug(
            "AM_BOND",
            "BondWsManager.cancelSubscribe(), onFailure: msg = ${e.message}, connectId = ${wsConnectId}, moduleId = $subscribeId"
          )
        }

        override fun onResponse(call: Call, response: Response) {
          // Closing first is fine here because only the status line is read afterwards, never the
          // body.
          response.close()
          if (response.isSuccessful()) {
            ElkLogUploadManager.logDebug("AM_BOND", "BondWsManager.cancelSubscribe:取消订阅成功, subscribeId = $subscribeId")
            // clearConnId runs only when an older connection id was targeted; a normal cancel
            // leaves the stored connection id as it is.
            if (!TextUtils.isEmpty(lastWsConnectId)) {
              HxBondWebSocketManager.instance.clearConnId()
            }
          } else {
            ElkLogUploadManager.logDebug(
              "AM_BOND",
              "BondWsManager.cancelSubscribe(), response code = ${response.code()}, " +
                "msg = ${response.message()}" +
                "connectId = $wsConnectId, moduleId = $subscribeId"
            )
          }
        }
      })
  }

  /**
   * Example: with autoRefreshTime 08:00:00 and the server time at 09:00:00, delayTime is minus one
   * hour, so a day is added and the refresh fires after 23 hours. A delay of exactly zero is not
   * corrected and runs at once.
   */
  private fun scheduleRefresh() {
    val refreshTime = autoRefreshTime ?: return

    val currentMillis = ServerTimeProvider.getCurrentTimeMillis()
    val todayMillis = DateUtil.dateToTimestamp(
      "${DateUtil.formatMillis(currentMillis, "yyyy-MM-dd")} $refreshTime",
      "yyyy-MM-dd HH:mm:ss"
    )
    var delayTime = todayMillis - currentMillis
    Log.i(
      "AM_BOND",
      "handleRefreshTime： delayTime = $delayTime, 初次计算的时间 = ${delayTime / (60 * 60 * 1000)}小时"
    )
    if (delayTime < 0) {
      // 已经过了今天的执行时间，计算明天的时间
      var tomorrowMillis = todayMillis + 24 * 60 * 60 * 1000
      delayTime = tomorrowMillis - currentMillis
      Log.i(
        "AM_BOND",
        "handleRefreshTime： 重新计算的delayTime = $delayTime, 校正时间 = ${delayTime / (60 * 60 * 1000)}小时"
      )
    }

    // Removing first means repeated requestData calls leave one pending refresh; refreshRunnable
    // does not reschedule itself, so the next one is only set when scheduleRefresh runs again.
    GlobalHandler.removeCallbacks(refreshRunnable)
    GlobalHandler.postDelayed(refreshRunnable, delayTime)
  }

  // 在主线程通知该key下的所有回调收到数据
  fun notifyData(key: String?, data: Any?) {
    if (!key.isNullOrEmpty() && data != null) {
      val callbacks = callbacks[key]
      if (!callbacks.isNullOrEmpty()) {
        for (callback in callbacks) {
          // Each callback gets its own post, so callbacks are called one by one in list order on
          // the main thread.
          GlobalHandler.runOnMain(Runnable { callback.onDataReceive(data) })
        }
      }
    }
  }

  // 在主线程通知该key下的所有回调发生错误
  fun notifyErrors(key: String?, errorCode: Int) {
    if (key.isNullOrEmpty())
      return

    val callbacks = callbacks[key]
    if (!callbacks.isNullOrEmpty()) {
      for (callback in callbacks) {
        // The message is always empty; the codes used in this class are 1 for no connection or a
        // failed request and 2 for an unsuccessful response.
        GlobalHandler.runOnMain(Runnable { callback.onDataError(errorCode, "") })
      }
    }
  }

  // 丢弃主线程上尚未分发的数据，只通知最新一次的数据
  fun notifyLatestData(key: String?, data: Any?) {
    if (!key.isNullOrEmpty() && data != null) {
      val callbacks = callbacks[key]
      if (!callbacks.isNullOrEmpty()) {
        // This clears every pending post on mainHandler, for all keys of this manager, so only the
        // newest data is delivered.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.post {
          for (callback in callbacks) {
            callback.onDataReceive(data)
          }
        }
      }
    }
  }

  /**
   * cancelSubscribe without an older connection id only goes ahead once this has emptied the
   * current session's list.
   */
  fun removeCallback(key: String?, dataCallback: DataCallback?) {
    if (TextUtils.isEmpty(key) || dataCallback == null) return
    var callbacks = callbacks[key]
    if (callbacks.isNullOrEmpty()) return
    callbacks.remove(dataCallback)

    // When the last callback for a key is removed, the key is dropped and this manager detaches
    // from the socket data for its instance.
    if (callbacks.isEmpty()) {
      this.callbacks.remove(key)
      instanceId?.let { HxBondWebSocketManager.instance.removeDataCallback(it, this) }
    }
  }

  /**
   * Unhooks from socket and network status; registered callbacks and the server-side subscription
   * are left in place.
   */
  override fun clear() {
    HxBondWebSocketManager.instance.removeStatusListener(this)
    NetWorkStatusObservable.getInstance().removeObserver(this)
    // The pending refresh and any running poll loop are removed here.
    GlobalHandler.removeCallbacks(refreshRunnable)
    pollingFlag.set(false)
    pollRunnable?.let { GlobalHandler.removeCallbacks(it) }
  }

  // 数据接收异常：停止轮询，通知错误并取消订阅
  fun onReceiveError(receiveFlag: AtomicBoolean, errorCode: Int, errorMsg: String) {
    // The flag belongs to the caller and is only set to false if it was true.
    receiveFlag.compareAndSet(true, false)
    ElkLogUploadManager.logDebug("AM_BOND", "" + errorMsg)
    // In this class connect() only stops the polling loop.
    connect()
    notifyErrors(getSessionId(), errorCode)
    // The channel id (businessType) serves as the subscribe id; as no older connection id is
    // passed, this cancel only goes out if the session has no callbacks left.
    cancelSubscribe(getChannelId())
  }

  fun sendSubscribeRequest(subscribeId: String?) {
    val wsManager = HxBondWebSocketManager.instance
    var lastWsConnectId = wsManager.getConnId()
    val wsConnectId = wsManager.currentConnId

    // Example: if the stored id is A and the socket now reports B, the subscription is first
    // cancelled on A before subscribing on B.
    if (!TextUtils.isEmpty(lastWsConnectId) && lastWsConnectId != wsConnectId) {
      ElkLogUploadManager.logDebug(
        "AM_BOND",
        "BondWsManager.sendSubscribeRequest(), need cancel last connect, lastWsConnectId = $lastWsConnectId"
      )
      cancelSubscribe(subscribeId, lastWsConnectId)
    }

    if (subscribeId.isNullOrEmpty()) {
      ElkLogUploadManager.logDebug(
        "AM_BOND",
        "BondWsManager.sendSubscribeRequest(), subscribeId is null, " +
          "connectId = $wsConnectId"
      )
      return
    }

    if (wsConnectId.isNullOrEmpty()) {
      ElkLogUploadManager.logDebug(
        "AM_BOND",
        "BondWsManager.sendSubscribeRequest(), wsConnectId is null, " +
          "subscribeId = $subscribeId"
      )
      notifyErrors(getSessionId(), 1)
      return
    }
    val businessId = getBusinessId()
    val instanceId = resolveInstanceId()
    ElkLogUploadManager.logDebug(
      "AM_BOND",
      "BondWsManager.sendSubscribeRequest:发送订阅请求, subscribeId = $subscribeId, " +
        "connectId = ${wsConnectId}, businessId = $businessId, instanceId = $instanceId"
    )
    // The subscription is recorded locally before the POST and is not removed if the request
    // fails.
    HxBondManager.getInstance().addSubscription(wsConnectId, subscribeId)

    val mp = mutableMapOf<String, String>()
    mp["businessId"] = businessId
    mp["moduleId"] = subscribeId
    mp["connectId"] = wsConnectId
    mp["instanceId"] = instanceId
    decorateParams(mp)

    OkHttpUtils.post().url(buildRequestUrl(true))
      .params(mp).tag(SET_ORDER_PATH)
      .addHeader("Cookie", AppProvider.getCookie(""))
      .addHeader("Content-Type", "application/x-www-form-urlencoded")
      .build(null)
      .execute(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
          ElkLogUploadManager.logDebug(
            "AM_BOND",
            "BondWsManager.sendSubscribeRequest(), onFailure: msg = ${e.message}, connectId = ${wsConnectId}, moduleId = $subscribeId"
          )
          notifyErrors(getSessionId(), 1)
        }

        override fun onResponse(call: Call, response: Response) {
          response.close()
          if (response.isSuccessful()) {
            ElkLogUploadManager.logDebug(
              "AM_BOND",
              "BondWsManager.sendSubscribeRequest:订阅成功, subscribeId = $subscribeId, connectId = $wsConnectId"
            )
            // Subclasses react to a confirmed subscription here with the model that was current
            // when the response arrived.
            onRequestSucceeded(paramModel)
          } else {
            ElkLogUploadManager.logDebug(
              "AM_BOND",
              "BondWsManager.sendSubscribeRequest(), response code = ${response.code()}, " +
                "msg = ${response.message()}" +
                "connectId = $wsConnectId, moduleId = $subscribeId"
            )
            notifyErrors(getSessionId(), 2)
          }
        }
      })
  }

  /**
   * Creates an id only when none exists, so repeated subscribes on one connection reuse the id
   * made in onOpen.
   */
  private fun resolveInstanceId(): String {
    if (TextUtils.isEmpty(instanceId)) {
      generateInstanceId()
    }
    return instanceId!!
  }

  private fun generateInstanceId() {
    instanceId = System.currentTimeMillis().toString()
  }

  /**
   * Subclasses override this to subscribe under a different business.
   */
  open fun getBusinessId(): String {
    return "bond_zhp"
  }

  // 如果各业务方有自己的处理方式，则重写
  open fun decorateParams(paramMap: MutableMap<String, String>) {
  }

  open fun onRequestSucceeded(modelParam: BusinessParamModel?) {
  }

  /**
   * Null until requestData sets a model, which makes addCallback and registerCallback do nothing.
   */
  override fun getSessionId(): String? =
    paramModel?.let { HxBondManager.getInstance().buildManagerKey(it) }

  override fun getChannelId(): String? = paramModel?.businessType

  fun getCurrentParamModel(): BusinessParamModel? {
    return paramModel
  }

  override fun init() {
  }

  /**
   * Called from onOpen and onReceiveError; besides stopping the loop, the flag is reset so
   * failed() can start polling again later.
   */
  override fun connect() {
    pollingFlag.compareAndSet(true, false)
    pollRunnable?.let { GlobalHandler.removeCallbacks(it) }
  }

  override fun disconnect() {
  }

  override fun loadData(param: BusinessParamModel?) {
  }

  /**
   * The loop starts at most once: the first tick runs now on the main thread and pollRunnable then
   * reposts itself every RETRY_INTERVAL_MS.
   */
  override fun failed() {
    if (pollingFlag.get())
      return
    pollingFlag.compareAndSet(false, true)
    ElkLogUploadManager.logDebug("AM_BOND", "BondWsManager.failed(): 降级，开始执行http轮询")
    // pollRunnable is set in init; any queued tick is removed first so two loops never overlap.
    pollRunnable?.let {
      GlobalHandler.removeCallbacks(it)
      GlobalHandler.runOnMain(it)
    }
  }

  /**
   * Status 0 re-adds the socket status listener only after a recorded drop; status 1 removes it
   * and marks the socket closed; other values are ignored.
   */
  override fun setStatus(status: Int) {
    when (status) {
      0 -> {
        if (!networkFlag.get()) {
          ElkLogUploadManager.logDebug(
            "AM_BOND",
            "BondWsManager.netWorkStatusChange:网络重连成功"
          )
          networkFlag.compareAndSet(false, true)
          HxBondWebSocketManager.instance.addStatusListener(this)
        }
      }

      1 -> {
        ElkLogUploadManager.logDebug(
          "AM_BOND",
          "BondWsManager.netWorkStatusChange:网络断开"
        )
        networkFlag.compareAndSet(true, false)
        HxBondWebSocketManager.instance.removeStatusListener(this)
        HxBondWebSocketManager.instance.markClosed()
      }
    }

  }

  /**
   * The model must be stored before the later steps, since updateParams fills autoRefreshTime for
   * scheduleRefresh and getSessionId needs the model to build the callback key.
   */
  override fun requestData(paramModel: BusinessParamModel?, dataCallback: DataCallback?) {
    this.paramModel = paramModel
    updateParams(paramModel)
    scheduleRefresh()
    addCallback(getSessionId(), dataCallback)
    registerStatusListener()
    NetWorkStatusObservable.getInstance().addObserver(this)
  }

  override fun notifiedNetWorkStatus(type: Int) {
    setStatus(type)
  }

  /**
   * A new instance id is made on every open, so data for an earlier connection's id no longer
   * reaches this object after it is replaced.
   */
  override fun onOpen() {
    connect()
    generateInstanceId()
    HxBondWebSocketManager.instance.addDataCallback(resolveInstanceId(), this)
    ElkLogUploadManager.logDebug("AM_BOND", "BondWsManager.connected: WebSocket已连接，准备发送订阅请求，this = $this")
    loadData(paramModel)
  }

  override fun onClose() {
  }

  override fun onDataReceive(data: Any?) {
  }

  override fun onDataError(errorCode: Int, errorMsg: String?) {
  }

  override fun onDestroy() {
  }

  /**
   * Subclasses can send subscribe and cancel requests to other endpoints by overriding this.
   */
  open fun buildRequestUrl(isSubscribe: Boolean): String?  {
    return if (isSubscribe) AppProvider.completeUrl(SET_ORDER_PATH)
    else AppProvider.completeUrl(CANCEL_ORDER_PATH)
  }

  /**
   * Checks only the list for the current session id.
   */
  fun isCallbackEmpty(): Boolean {
    val callbacks = callbacks[getSessionId()]
    return callbacks.isNullOrEmpty()
  }

  companion object {
    private const val TAG = "BondWsManager"
    /**
     * Ten seconds between polling ticks.
     */
    private const val RETRY_INTERVAL_MS = 10000L
    private const val SET_ORDER_PATH = "/standardgwapi/bff/mobile_bff/bond_quote_order/set_order"
    private const val CANCEL_ORDER_PATH = "/standardgwapi/bff/mobile_bff/bond_quote_order/cancel_order"
    private const val CONTENT_TYPE_FORM = "application/x-www-form-urlencoded"
  }

  /**
   * Built in init because pollRunnable reposts itself by reference; refreshRunnable reads
   * paramModel when it runs, so it loads whatever model is current then.
   */
  init {
    pollRunnable = Runnable {
      disconnect()
      GlobalHandler.postDelayed(pollRunnable, RETRY_INTERVAL_MS)
    }

    refreshRunnable = Runnable {
      loadData(paramModel)
    }
  }

}
