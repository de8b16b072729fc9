/*
 * Manages one floating entry button drawn over other apps through the system WindowManager.
 * Construction, reached only through the lazy instance, measures the screen, builds two sets of
 * window layout parameters sized from its width, and creates the FloatEntryView with itself as
 * that view's action listener. showFloatView attaches the view only once the overlay permission
 * flag is set. The view calls back into expand, close and the layout update as the user interacts.
 * requestOverlayPermission sets that flag, so it has to run before showFloatView can show
 * anything.
 */
package com.evtanix.android.debugtools

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.activity.ComponentActivity

import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.permissionlibrary.PermissionRequestManager

/**
 * 桌面悬浮按钮,入口管理类
 */
class FloatEntryManager(context: Context):FloatViewActionListener {
    private lateinit var windowManager : WindowManager
    lateinit var appContext : Context
    private lateinit var floatViewParams : WindowManager.LayoutParams
    private lateinit var expandParams : WindowManager.LayoutParams
    lateinit var floatEntryView : FloatEntryView
    /**
     * Screen width in pixels, read only once during construction, so the window sizes below never
     * follow later size changes.
     */
    private var screenWidth = 0
    var expandListener: OnExpandListener? = null
    var handler : Handler= Handler(Looper.getMainLooper())

    /**
     * 浮窗权限是否获取
     */
    private var overlayGranted = false


    private fun initWindowParams() {
        windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        floatViewParams = WindowManager.LayoutParams()
        expandParams = WindowManager.LayoutParams()


        //得到屏幕宽度信息
        val metrics = DisplayMetrics()
        val display = windowManager.getDefaultDisplay()
        display.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        //设置样式头
        floatViewParams.type = WindowManager.LayoutParams.TYPE_TOAST
        floatViewParams.format = PixelFormat.RGBA_8888
        floatViewParams.gravity = Gravity.TOP or Gravity.LEFT
        //不让获取焦点，窗口外的触摸交给下层处理
        floatViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        floatViewParams.x = 0
        floatViewParams.y = 0
        // For example, a 1080 px wide screen gives 756 x 567 px.
        floatViewParams.width = (screenWidth * floatWidthRatio).toInt()
        floatViewParams.height = (screenWidth * floatHeightRatio).toInt()


        expandParams.type = WindowManager.LayoutParams.TYPE_TOAST
        expandParams.format = PixelFormat.RGBA_8888
        expandParams.gravity = Gravity.TOP or Gravity.LEFT
        //不让获取焦点，窗口外的触摸交给下层处理
        expandParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // The same 1080 px width gives 162 x 54 px, and these are the params passed to addView and
        // to the view.
        expandParams.width = (screenWidth * expandWidthRatio).toInt()
        expandParams.height = (screenWidth * expandHeightRatio).toInt()
        when {
            // Below API 19 and on exactly API 25 the type is TYPE_PHONE, and from API 26 it must
            // be TYPE_APPLICATION_OVERLAY. APIs 19 to 24 keep the TYPE_TOAST set above.
            Build.VERSION.SDK_INT < kitKatSdk || Build.VERSION.SDK_INT == nougatMr1Sdk -> {
                floatViewParams.type = WindowManager.LayoutParams.TYPE_PHONE
                expandParams.type = WindowManager.LayoutParams.TYPE_PHONE
            }
            Build.VERSION.SDK_INT >= oreoSdk -> {
                floatViewParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                expandParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            }
        }
    }


    /**
     * 显示FloatView
     */
    fun showFloatView() {
        // The parent check keeps the same view from being added twice. Without the permission
        // flag, this method only sets visibility and nothing appears on screen.
        if(floatEntryView.parent == null && overlayGranted){
            windowManager.addView(floatEntryView, expandParams)
        }
        // This also reverses hideFloatView, which sets GONE but leaves the view attached.
        floatEntryView.visibility = View.VISIBLE
    }






    fun hideFloatView() {
        floatEntryView.visibility = View.GONE
    }

    /**
     * Clearing the listener means later expand calls notify no one. The view must currently be
     * attached, since removeView needs a view added to this window manager.
     */
    override fun close(){
        if(expandListener != null){
            expandListener!!.onCollapse()
        }
        expandListener = null
        windowManager.removeView(floatEntryView)
    }

    /**
     * The listener is told first, then the icon is hidden but stays attached, so showFloatView can
     * bring it back without adding it again.
     */
    override fun expand(){
        if(expandListener != null){
            expandListener!!.onExpand()
        }
        //收缩展开的图标
        hideFloatView()
    }



    /**
     * This only ever sets the flag to true, so a permission revoked later is not reflected here.
     */
    private fun updateOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(appContext.applicationContext)) {
            overlayGranted = true
        }
    }


    override fun notifyUpateFloatViewParams(newParams: WindowManager.LayoutParams) {
        // The params the view supplies are applied to its existing window, so the view must
        // already be attached.
        windowManager.updateViewLayout(floatEntryView, newParams)
    }

    /**
     * 是否有浮窗权限，没有的话，申请权限
     */
    fun requestOverlayPermission() {
        // This hides the icon and notifies the listener before any permission screen opens.
        expand()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(appContext.applicationContext)) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            val activity: ComponentActivity? = MiddlewareProxy.getHexin()
            // If no activity is returned, no request is made and the flag stays unchanged.
            if(activity != null){
                activity.startActivityForResult(intent, 3002)
                // When the request returns, the permission is read again rather than assumed.
                PermissionRequestManager.getInstance().setFloatPermissionRequestCallback {
                    updateOverlayPermission()
                }
            }
        } else {
            // Below API 23 overlays need no runtime grant. On later versions this branch runs only
            // when the permission is already held.
            overlayGranted = true
        }
    }

    interface OnExpandListener {
        fun onExpand()
        fun onCollapse()
    }
    companion object {

        private const val kitKatSdk = 19
        private const val nougatMr1Sdk = 25
        private const val oreoSdk = 26
        //fw = 0.7 fh = 0.7 * 0.75
        private const val floatWidthRatio = 0.7f

        /**
         * 0.7 * 0.75 = 0.525.
         */
        private const val floatHeightRatio = floatWidthRatio * 0.75f

        private const val touchSlopRatio = 0.01f

        private const val expandWidthRatio = 0.15f
        private const val expandHeightRatio = 0.05f


        private val highlightColors = intArrayOf(R.color.cbasview_userinfo_textcolor_highlight,
                com.evtanix.ifind.weituo.R.color.cbasview_adinfo_textcolor_highlight,
                R.color.cbasview_webinfo_textcolor_highlight)

        /**
         * FloatEntryManager只允许被创建1次，通过lazy确保线程安全
         */
        private val instanceLazy: Lazy<FloatEntryManager> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FloatEntryManager(HXCommonContext.getApplicationContext())
        }

        /**
         * The first read runs the synchronized initializer, so every caller shares one manager and
         * one FloatEntryView.
         */
        val instance: FloatEntryManager by instanceLazy


        /**
         * 单击的时间空挡
         */
        val shortDelayMillis = 500
        /**
         * 长按的时间空挡
         */
        val longDelayMillis = 1000
    }

    init {
        appContext = context
        // This must come before the view is created below, which receives the expandParams and
        // windowManager this call initializes. Reading those lateinit fields earlier would throw.
        initWindowParams()
        floatEntryView = FloatEntryView(context)
        // This makes the view's expand, close and layout-update actions land in this manager.
        floatEntryView.floatViewActionListener = this
        floatEntryView.setWindowManagerParams(expandParams)
        floatEntryView.setWindowManager(windowManager)

    }



}
