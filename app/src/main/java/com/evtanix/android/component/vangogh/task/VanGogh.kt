/*
 * Runs a service that shows the log window as a system overlay and feeds it log messages. Callers
 * set a Config first, then call start, which sends a Start intent; onCreate builds the window
 * parameters, inflates the LogWindow, wires it to a presenter and data store, starts a watch
 * thread and installs the log callback. onStartCommand then starts the presenter and adds the
 * window once overlay permission is present, or asks for it through the configured
 * PermissionRequest. The companion's running flag gates notifyLog and stop, and the window's move
 * and resize callbacks clamp the layout to the display.
 */
package com.evtanix.android.component.vangogh.task

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
import android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
import android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
import android.widget.Toast
import com.evtanix.android.component.vangogh.data.LogDataStore
import com.evtanix.android.component.vangogh.present.ILogContract
import com.evtanix.android.component.vangogh.present.VanGoghPresent
import com.evtanix.android.component.vangogh.view.ControlBar
import com.evtanix.android.component.vangogh.view.IViewAction
import com.evtanix.android.component.vangogh.view.LogWindow
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.util.ServiceUtils
import kotlin.math.max
import kotlin.math.min

const val NO_OFFSET = 0
const val NO_PADDING = 0
const val DEFAULT_SCALE = 0.75f
const val TIMEOUT_MILLIS = 2500L

class VanGogh : Service() {
    companion object {
        /**
         * Static state shared between callers and the live service; running is true only between
         * onCreate and onDestroy.
         */
        private var config: Config? = null
        private var running: Boolean = false

        const val KEY_ACTION = "action"
        const val KEY_VALUE = "value"
        const val KEY_MODE = "mode"

        /**
         * Sent as the int extra under KEY_ACTION; Invalid is the default when that extra is
         * missing.
         */
        enum class Action(val action: Int) {
            Invalid(-1),
            Start(0),
            Stop(1);
        }

        /**
         * Set in onCreate and cleared in onDestroy, so messages reported while no service exists
         * are dropped.
         */
        private var logCallback: ((String, Array<StackTraceElement>) -> Unit)? = null

        fun notifyLog(msg: String, stack: Array<StackTraceElement>) {
            if (running)
                logCallback?.invoke(msg, stack)
        }

        fun setConfig(config: Config) {
            this.config = config
        }

        /**
         * Has no effect until setConfig has been called, because the requester is stored on the
         * config.
         */
        fun setPermissionRequest(actionImpl: PermissionRequest?) {
            config?.permissionRequest = actionImpl
        }

        private fun requestPermissionOne(permission: String, callback: PermissionRequest.Callback) {
            config?.permissionRequest?.requestPermission(permission, callback)
        }

        private fun requestPermissionArray(permission: Array<String>, callback: PermissionRequest.Callback) {
            config?.permissionRequest?.requestPermissions(permission, callback)
        }

        /**
         * Used for the overlay permission; with no requester set, nothing is asked and the window
         * is never added.
         */
        private fun requestPermissionSingle(permission: String, callback: PermissionRequest.Callback) {
            config?.permissionRequest?.requestPermissionWithRationale(permission, callback)
        }

        fun start(context: Context) {
            // Fails fast because the service reads orientation, mode and the other settings from
            // this config.
            val c = config ?: throw IllegalStateException("config is null,must set config before start service")
            Intent(context, VanGogh::class.java)
                    .also {
                        it.putExtra(KEY_ACTION, Action.Start.action)
                        it.putExtra(KEY_VALUE, c.orientation.value)
                        it.putExtra(KEY_MODE, c.mode)
                    }.also {
                        ServiceUtils.startServiceSafely(context, it)
                    }
        }

        /**
         * Sends a Stop intent only while the service is running, so calling it before start does
         * nothing.
         */
        fun stop(activity: Activity) {
            if (running) {
                Intent(activity, VanGogh::class.java).also {
                    it.putExtra(KEY_ACTION, Action.Stop.action)
                }.also {
                    ServiceUtils.startServiceSafely(activity, it)
                }
            }
        }
    }

    /**
     * Window position captured when a drag starts; onMove adds the total drag distance to it
     * rather than to the live position.
     */
    data class Origin(
            var offsetX: Int = 0,
            var offsetY: Int = 0) {
        override fun toString(): String {
            return "Origin(p=$offsetX, q=$offsetY)"
        }
    }

    private lateinit var mWindowManager: WindowManager
    private lateinit var mWMLayoutParams: WindowManager.LayoutParams
    private lateinit var displayMetrics: DisplayMetrics
    private lateinit var wView: LogWindow
    private lateinit var vgPresent: ILogContract.ILogPresent
    private lateinit var dataStore: LogDataStore
    /**
     * Keeps the view from being added twice or removed when it was never added.
     */
    private var viewAdded = false
    private val origin = Origin()

    /**
     * Loop condition for the watch thread; cleared in onDestroy, so the loop exits after its
     * current sleep.
     */
    private var monitoring: Boolean = true

    private fun showWindow(w: Config.Orientation?, m: Config.Mode?) {
        // A second Start intent leaves an already shown window as it is.
        if (viewAdded) return

        wView.setMode(m ?: Config.Mode.Default)
        wView.setSuffix(config?.suffix)
        // The fallback applies only when config is null; a set config always supplies a suffix,
        // empty by default.
        dataStore.setSuffix(config?.suffix ?: "${Build.BRAND}-${Integer.toHexString(hashCode())}")
        dataStore.setLogInfo(config?.logInfo ?: "")
        dataStore.setLabel(config?.label ?: "")
        // Without a config the data store gets 5 MB (5242880 bytes), half of Config.maxSize's
        // default.
        dataStore.setMaxSize(config?.maxSize ?: (5 * 1024 * 1024))

        //更新窗口尺寸
        if (m == Config.Mode.Default) {
            // Example: a 1080x2340 portrait display gives a 1080x810 window; a 2340x1080 landscape
            // one gives 1170x810.
            val isPortrait = displayMetrics.widthPixels < displayMetrics.heightPixels
            mWMLayoutParams.width = if (isPortrait) displayMetrics.widthPixels else displayMetrics.widthPixels / 2
            mWMLayoutParams.height = ((if (isPortrait) displayMetrics.widthPixels else displayMetrics.heightPixels) * 0.75f).toInt()
        } else {
            // Reached for Brief and also for a null mode, so the view sizes itself.
            mWMLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            mWMLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        // Wrapped in a lambda so the same step can run now or after the permission answer.
        val action = {
            orientationChanger.invoke(w ?: Config.Orientation.Unspecified)
        }

        // Below API 23 there is no runtime overlay check, so the window is added straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(applicationContext)) {
            action()
        } else {
            requestPermissionSingle(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    object : PermissionRequest.Callback {
                        override fun onResult() {
                            // The callback carries no result, so permission is re-checked; here a
                            // missing orientation falls back to Portrait rather than Unspecified.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(applicationContext)) {
                                orientationChanger.invoke(w ?: Config.Orientation.Portrait)
                            } else {
                                Toast.makeText(applicationContext, R.string.permission_request, Toast.LENGTH_SHORT)
                                        .show()
                            }
                        }
                    })
        }
    }

    // Shrinks the window back onto the screen when it no longer fits the current display size
    private fun clampWindowSize() {
        // Refreshes displayMetrics, so later moves and resizes also clamp against the current
        // display size.
        mWindowManager.defaultDisplay
                .getMetrics(displayMetrics)

        var wm = false

        // An oversize side is cut to 75% of the display and the window moves to the top-left; e.g.
        // width 1170 on a 1080-wide display becomes 810.
        if (mWMLayoutParams.width > displayMetrics.widthPixels) {
            mWMLayoutParams.x = 0
            mWMLayoutParams.y = 0
            mWMLayoutParams.width = (displayMetrics.widthPixels * 0.75f).toInt()
            wm = true
        }

        if (mWMLayoutParams.height > displayMetrics.heightPixels) {
            mWMLayoutParams.x = 0
            mWMLayoutParams.y = 0
            mWMLayoutParams.height = (displayMetrics.heightPixels * 0.75f).toInt()
            wm = true
        }

        if (wm) {
            // Already on the main thread, where the watch loop posts this check, so the layout is
            // updated directly, and only while the window is added.
            if (viewAdded) updateLayout()
        }
    }

    private fun updateLayout() {
        mWindowManager.updateViewLayout(wView, mWMLayoutParams)
    }

    private fun initLogWindow() {
        val layoutInflater = LayoutInflater.from(this@VanGogh)

        // Inflated without a parent; the layout's root must be a LogWindow or the cast throws.
        wView = layoutInflater.inflate(R.layout.log_contain_layout, null, false) as LogWindow
        wView.setSuffix(config?.suffix)

        val suffix = config?.suffix ?: ""
        val logInfo = config?.logInfo ?: ""
        val label = config?.label ?: ""

        // Built with empty-string fallbacks; showWindow sets these values again before the window
        // is added.
        dataStore = LogDataStore(suffix, logInfo, label)
        vgPresent = VanGoghPresent(wView, dataStore)

        wView.setViewAction(vgPresent as IViewAction)

        wView.setControlOrientation(object : ControlBar.WindowAction {
            // Removes the window and stops the service through stopLogging, then tells the
            // presenter.
            override fun onClose() {
                stopLogging()
                vgPresent.onWindowClosed()
            }

            override fun onRotate() {
                // Toggles portrait and landscape; any other value, such as one set by
                // orientationChanger, becomes portrait.
                mWMLayoutParams.screenOrientation = if (mWMLayoutParams.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                mWindowManager.updateViewLayout(wView, mWMLayoutParams)
            }
        })

        wView.setAdjustView(object : LogWindow.AdjustView {
            override fun onResizeEnd() {

            }

            override fun onResizeStart() {

            }

            // Snapshot so each onMove applies the total drag distance from this start point.
            override fun onMoveStart() {
                origin.offsetX = mWMLayoutParams.x
                origin.offsetY = mWMLayoutParams.y
            }

            override fun onMoveEnd() {

            }

            override fun onResize(dx: Float, dy: Float) {
                val widthPixels = displayMetrics.widthPixels
                val heightPixels = displayMetrics.heightPixels
                val shortSide = min(widthPixels, heightPixels)
                // A non-positive size, such as WRAP_CONTENT in Brief mode, counts as the full
                // display size before the drag is added.
                val width = if (mWMLayoutParams.width <= 0) widthPixels else mWMLayoutParams.width
                val height = if (mWMLayoutParams.height <= 0) heightPixels else mWMLayoutParams.height
                // Width stays between half the short side and the display width, height between
                // three eighths of the short side and the display height; on 1080x2340 that is
                // 540..1080 wide and 405..2340 high.
                mWMLayoutParams.width = min(max(width + dx.toInt(), shortSide / 2), widthPixels)
                mWMLayoutParams.height = min(max(height + dy, shortSide / 2 * 0.75f).toInt(), heightPixels)

                mWindowManager.updateViewLayout(wView, mWMLayoutParams)
            }

            override fun onMove(dx: Float, dy: Float) {
                // Keeps x and y between 0 and display size minus window size, so the window stays
                // on screen.
                mWMLayoutParams.x = max(0, origin.offsetX + dx.toInt()).let {
                    min(it, displayMetrics.widthPixels - mWMLayoutParams.width)
                }
                mWMLayoutParams.y = max(0, origin.offsetY + dy.toInt()).let {
                    min(it, displayMetrics.heightPixels - mWMLayoutParams.height)
                }

                mWindowManager.updateViewLayout(wView, mWMLayoutParams)
            }
        })
    }

    private fun initWindowManager() {
        mWindowManager = this@VanGogh.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        displayMetrics = DisplayMetrics()

        mWindowManager.defaultDisplay
                .getMetrics(displayMetrics)

        // Top-left gravity makes x and y measure from the screen's corner; not focusable and not
        // touch modal let key input and outside touches reach what lies below.
        mWMLayoutParams = WindowManager.LayoutParams().also {
            it.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.type = TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                it.type = TYPE_SYSTEM_ALERT
            }
            it.format = PixelFormat.TRANSLUCENT
            it.gravity = Gravity.START or Gravity.TOP
            it.x = 0
            it.y = 0
            it.flags = FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCH_MODAL
            // Same sizing as the Default branch of showWindow.
            val isPortrait = displayMetrics.widthPixels < displayMetrics.heightPixels
            it.width = if (isPortrait) displayMetrics.widthPixels else displayMetrics.widthPixels / 2
            it.height = ((if (isPortrait) displayMetrics.widthPixels else displayMetrics.heightPixels) * 0.75f).toInt()
        }
    }

    /**
     * Needs initWindowManager and initLogWindow to have run, since it uses mWMLayoutParams and
     * wView.
     */
    private val orientationChanger: (Config.Orientation) -> Unit = {
        mWMLayoutParams.screenOrientation = it.value
        mWindowManager.addView(wView, mWMLayoutParams)
        viewAdded = true
    }

    // Periodically re-checks the window size against the display while the service runs
    private fun runWatchLoop() {
        // Runs on its own thread, sleeping 2.5 seconds between checks; each check is posted to
        // GlobalHandler instead of running here.
        while (monitoring) {
            try {
                Thread.sleep(2500)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            GlobalHandler.post {
                clampWindowSize()
            }
        }
    }

    private fun stopLogging() {
        try {
            // Errors from closing or removing are printed and ignored, so stopSelf still runs.
            vgPresent.close()

            if (viewAdded) {
                mWindowManager.removeView(wView)
            }
            viewAdded = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // Set first so notifyLog and stop treat the service as live; the log callback is installed
        // last, after the presenter is initialised.
        running = true

        initWindowManager()
        initLogWindow()

        vgPresent.init()

        Thread { runWatchLoop() }.start()

        logCallback = { msg, stack -> vgPresent.appendLog(msg, stack) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs again after a Close or Stop already did; viewAdded prevents a second removeView.
        stopLogging()
        // A later start needs setPermissionRequest again before overlay permission can be asked.
        config?.permissionRequest = null
        logCallback = null
        monitoring = false
        running = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or missing action gives Invalid, which matches neither branch.
        when (intent?.getIntExtra(VanGogh.KEY_ACTION, Action.Invalid.action) ?: Action.Invalid.action) {
            Action.Start.action -> {
                vgPresent.start()
                showWindow(config?.orientation, config?.mode)
            }
            Action.Stop.action -> {
                vgPresent.stop()
                stopLogging()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

}
