/*
 * Shows a shared bitmap as a floating, scrollable preview in its own window, sized to sit centered
 * above a share dialog of a given height. showPreview builds a LargeImageView inside a
 * LinearLayout inside a CatchExceptionScrollView and adds the scroll view to the WindowManager,
 * and removePreviewWindow takes it down again. windowShowing links the two, so a second show is
 * ignored until the window is removed. When AppProvider.isIpad is true, the last bitmap and dialog
 * height are kept so a configuration listener can rebuild the window, and unregisterConfigListener
 * detaches that listener.
 */
package com.evtanix.ifind.share

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.share.view.LargeImageView
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.hxshare.android.R

class ShareImagePreviewManager(private val context: Context) {
    private var windowManager: WindowManager? = null
    private var scrollView: CatchExceptionScrollView? = null
    private var contentLayout: LinearLayout? = null
    private var imageView: LargeImageView? = null
    /**
     * True only between a successful addView and removePreviewWindow, and it blocks a second
     * window.
     */
    private var windowShowing = false
    /**
     * This field and dialogHeight are set only when AppProvider.isIpad is true, and only the
     * configuration listener reads them.
     */
    private var bitmap: Bitmap? = null
    private var dialogHeight = 0

    private var configListener: OnConfigurationChangedListener? = null

    companion object {
        private const val TAG = "ShareImagePreviewManage"
    }

    init {
        val appProvider = AppProvider
        if (appProvider.isIpad(context)) {
            // 配置变化时重新创建预览窗口
            configListener = OnConfigurationChangedListener { _ ->
                if (windowShowing && bitmap != null && dialogHeight != 0) {
                    // Removal must come first because showPreview does nothing while windowShowing
                    // is still true.
                    removePreviewWindow()
                    showPreview(bitmap, dialogHeight)
                }
            }
            // The listener stays on AppProvider until unregisterConfigListener is called.
            configListener?.let { appProvider.addOnConfigurationChangedListener(it) }
        }
    }

    /**
     * 创建一个全局的展示当前控件的layout
     */
    fun showPreview(bitmap: Bitmap?, shareDialogHeight: Int) {
        Log.debug(TAG, "createWindowManager(),\t" + (bitmap == null) + '\t' + windowShowing)

        if (AppProvider.isIpad(context)) {
            this.bitmap = bitmap
            this.dialogHeight = shareDialogHeight
        }

        // A null bitmap or an already shown window makes the call do nothing beyond storing the
        // values above.
        if (bitmap != null && !windowShowing) {
            var screenWidth = 0
            // Both stay 0 unless context is an Activity.
            var availableHeight = 0
            if (context is Activity) {
                screenWidth = HexinUtils.getScreenWidth(context as Activity?)
                availableHeight = ScreenUtils.getEfficientContentHeight(context as Activity?)
            }

            val bmpW = bitmap.width
            val bmpH = bitmap.height


            var finalScreenW = context.resources.getDimensionPixelSize(R.dimen.dp_280)
            // The width defaults to the dp_280 dimension. It becomes three quarters of the screen
            // in landscape, or under HexinUtils.isCustomRom when that is wider than the default.
            if ((HexinUtils.isCustomRom(context) && screenWidth * 0.75 > finalScreenW)
                    || context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                finalScreenW = (screenWidth * 0.75).toInt()
            }
            val maxHeight = availableHeight - shareDialogHeight
            // ratio is the image height scaled to the window width. For example, a screen 1080
            // wide in landscape gives finalScreenW 810, and a 1000x3000 bitmap gives ratio 2430.
            // With availableHeight 2000 and a dialog height of 600, maxHeight is 1400, so the
            // window is 810x1400 at x 135, y 0, and the 2430-tall content scrolls.
            val ratio = finalScreenW.toFloat() * bmpH / bmpW
            val params = WindowManager.LayoutParams()
            params.type = 4
            // The window does not take key focus, so input stays with the dialog underneath.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            params.gravity = Gravity.START or Gravity.TOP
            // 设置透明度
            params.format = PixelFormat.RGBA_8888
            // 设置起始位置，即让整个layout居中显示
            params.width = finalScreenW
            params.height = Math.min(maxHeight, ratio.toInt())
            params.x = (screenWidth - finalScreenW) / 2
            // The window is centered within the space above the dialog, not within the whole
            // screen.
            params.y = Math.max(0, (maxHeight - params.height) / 2)

            imageView = LargeImageView(context)
            imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            contentLayout = LinearLayout(context)
            // The image joins the layout only when LargeImageView reports it is ready, so the
            // window can be on screen before its content appears.
            imageView?.setImageLargeBitmap(bitmap, object : LargeImageView.ILargeImageReadyListener {
                override fun onReady() {
                    contentLayout?.addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ratio.toInt()))
                }
            })
            scrollView = CatchExceptionScrollView(context)
            scrollView?.isVerticalScrollBarEnabled = false
            scrollView?.overScrollMode = View.OVER_SCROLL_NEVER
            scrollView?.isVerticalFadingEdgeEnabled = false
            scrollView?.isHorizontalFadingEdgeEnabled = false
            // The content height is ratio, not the window height, which lets the scroll view
            // scroll when the image is taller than maxHeight.
            scrollView?.addView(contentLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ratio.toInt()))
            // If addView throws, windowShowing stays false, so a later showPreview can try again.
            try {
                windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // 动态显示layout
                windowManager?.addView(scrollView, params)
                windowShowing = true
            } catch (ex: Exception) {
            }
        }
    }


    fun unregisterConfigListener() {
        configListener?.let { AppProvider.removeOnConfigurationChangedListener(it) }
    }

    fun removePreviewWindow() {
        // 不使用的时候，动态移除，释放资源
        if (null != windowManager && null != imageView && windowShowing) {
            Log.debug(TAG, "removeWindowManager")
            windowManager?.removeViewImmediate(scrollView)
            windowShowing = false
        }
    }

    /**
     * A ScrollView whose touch handling swallows IllegalArgumentException, prints the stack trace
     * and reports the event as not consumed.
     */
    class CatchExceptionScrollView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : ScrollView(context, attrs, defStyleAttr) {

        override fun onTouchEvent(ev: MotionEvent): Boolean {
            try {
                return super.onTouchEvent(ev)
            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
            }
            return false
        }
    }


}
