/*
 * Pushes playback events from the native player to a web page hosted in a Browser. Every message
 * goes through sendEventToWeb, which drops it when the browser or action is missing and otherwise
 * hands the action and payload to a new BaseJavaScriptInterface. Play, pause and completion become
 * "AIWord" events carrying a "play" flag or "totalTime", all read from
 * LuyanPlayerManager.currentPlayer. startTimeTask and stopTimeTask start and end a once-per-second
 * timer that sends the current position, so each start needs a matching stop to end the timer
 * thread. Each public method first lets PatchProxy handle the call if it can.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.manager

import android.util.Log
import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.media.player.IPlayer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

public class LuyanWebJSManager
(public val browser: Browser?) {
  // timer and timerTask are set together by startTimeTask and cleared together by stopTimeTask.
  // Either one being non-null means a timer is running.
  private var timer: Timer? = null

  private var timerTask: TimerTask? = null



  // 通知web页面Cookie加载成功
  public fun notifyLoadCookieSuccess() {
    val patchProxy = PatchProxy.proxy(arrayOf(), this@LuyanWebJSManager, changeQuickRedirect, false, 66447, arrayOf<Class<Any>>(), Void.TYPE)
    if (patchProxy.isSupported) {
      return
    }
    sendEventToWeb("loadCookieSuccess", JSONObject())
  }

  // 通知web页面播放状态
  public fun notifyPlayState() {
    val patchProxy = PatchProxy.proxy(arrayOf(), this@LuyanWebJSManager, changeQuickRedirect, false, 66448, arrayOf<Class<Any>>(), Void.TYPE)
    if (patchProxy.isSupported) {
      return
    }
    val playing: IPlayer? = LuyanPlayerManager.currentPlayer
    // Having no current player counts as paused, so the page receives play "0".
    if (playing != null && playing.isPlaying()) {
      notifyWebState(STATUS_PLAYING)
    } else {
      notifyWebState(STATUS_PAUSED)
    }
  }

  // 通知web页面播放状态
  public fun notifyWebState(status: Int) {
    val patchProxy = PatchProxy.proxy(arrayOf<Any>(Integer(status)), this@LuyanWebJSManager, changeQuickRedirect, false, 66449, arrayOf<Class<Int>>(Integer.TYPE), Void.TYPE)
    if (patchProxy.isSupported) {
      return
    }
    when (status) {
        STATUS_PAUSED -> {
          val pauseData: JSONObject = JSONObject()
          pauseData.put(KEY_PLAY, VALUE_PAUSED)
          sendEventToWeb(ACTION_AI_WORD, pauseData)
          Log.d(TAG, "notifyWebPause: $pauseData")
        }
        STATUS_PLAYING -> {
          val playData: JSONObject = JSONObject()
          playData.put(KEY_PLAY, VALUE_PLAYING)
          sendEventToWeb(ACTION_AI_WORD, playData)
          Log.d(TAG, "notifyWebPlay: $playData")
        }
        STATUS_COMPLETE -> {
          val stopData: JSONObject = JSONObject()
          // Completion is reported only when the duration is positive. With no player, or a
          // duration of 0, nothing is sent.
          if ((LuyanPlayerManager.currentPlayer?.getDuration() ?: 0) > 0) {
            // The duration is sent as a string, e.g. 125000 becomes "125000".
            stopData.put(KEY_TOTAL_TIME, (LuyanPlayerManager.currentPlayer?.getDuration()).toString())
            sendEventToWeb(ACTION_AI_WORD, stopData)
            Log.d(TAG, "notifyPlayerComplete: $stopData: ")
          }
        }
    }
  }

  // 事件播报
  public fun sendEventToWeb(action: String?, message: Any?) {
    val patchProxy = PatchProxy.proxy(arrayOf<Any?>(action, message), this@LuyanWebJSManager, changeQuickRedirect, false, 66450, arrayOf<Class<*>>(String::class.java, Any::class.java), Void.TYPE)
    if (patchProxy.isSupported) {
      return
    }
    if (browser == null || action.isNullOrEmpty()) {
      Log.e(TAG, "sendClientEventToWeb --> webView == null || TextUtils.isEmpty(action)")
      return
    }
    // Both calls go to the same new instance, in this order: first the event action with the
    // browser, then the callback carrying message.
    val bjsi: BaseJavaScriptInterface = BaseJavaScriptInterface()
    bjsi.onEventAction(browser, "", action, "")
    bjsi.onActionCallBack(message)
  }

  // 开始计时
  public fun startTimeTask() {
    val patchProxy = PatchProxy.proxy(arrayOf(), this@LuyanWebJSManager, changeQuickRedirect, false, 66445, arrayOf<Class<Any>>(), Void.TYPE)
    if (patchProxy.isSupported) {
      return
    }
    // Repeated starts do nothing, so only one timer runs until stopTimeTask clears both fields.
    if (timer != null || timerTask != null) {
      return
    }
    timer = Timer()
    timerTask = object : TimerTask() {
    	// Runs on the Timer's background thread, and the event itself is posted to the main thread
    	// through GlobalHandler.
    	public override fun run(): Unit {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 66451, arrayOf<Class<Any>>(), Void.TYPE).isSupported) {
          return
        }
        if (browser == null) {
          stopTimeTask()
        }
        val timeData: JSONObject = JSONObject()
        // With no current player, the position becomes the string "null".
        timeData.put(KEY_TIME, (LuyanPlayerManager.currentPlayer?.getCurrentPosition()).toString())
        GlobalHandler.runOnMain {
          sendEventToWeb(ACTION_AI_WORD, timeData)
        }
      }
    }
    // A delay of 0 fires the first tick at once, then one tick every PERIOD_MS, i.e. every 1000
    // ms.
    timer?.schedule(timerTask, 0, PERIOD_MS)
  }

  // 停止计时
  public fun stopTimeTask() {
    val patchProxy = PatchProxy.proxy(arrayOf(), this@LuyanWebJSManager, changeQuickRedirect, false, 66446, arrayOf<Class<Any>>(), Void.TYPE)
    if (patchProxy.isSupported) {
      return
    }
    // Cancelling the Timer discards its scheduled task and ends its thread. Clearing both fields
    // lets startTimeTask create a fresh timer.
    timer?.cancel()
    timer = null
    timerTask = null
  }

  public companion object {
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null

    public const val ACTION_AI_WORD: String = "AIWord"

    public const val KEY_TIME: String = "time"

    public const val KEY_TOTAL_TIME: String = "totalTime"

    public const val KEY_PLAY: String = "play"

    /**
     * VALUE_PLAYING and VALUE_PAUSED are sent as strings under KEY_PLAY.
     */
    public const val VALUE_PLAYING: String = "1"

    public const val VALUE_PAUSED: String = "0"

    public const val PERIOD_MS: Long = 1000L

    /**
     * The STATUS_ values are the only inputs notifyWebState acts on, and any other value sends
     * nothing.
     */
    public const val STATUS_PLAYING: Int = 1

    public const val STATUS_PAUSED: Int = 0

    public const val STATUS_COMPLETE: Int = 2

    public const val ACTION_LOAD_COOKIE_SUCCESS: String = "loadCookieSuccess"

    private val TAG: String = "LuyanJSManager"
  }
}
