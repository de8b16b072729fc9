/*
 * Shows the screenshot cached by CircleScreenshotUtils behind a drawing view, where the user can
 * circle part of it, undo strokes, cancel or confirm. onCreate makes the status bar transparent,
 * inflates the layout, takes and clears the cached bitmap and binds the three buttons. The drawing
 * view is made ready 100 ms after the views are found. Confirming hands the drawing and screenshot
 * to AIMECircleSelectService, while back and cancel report an exit so the service can close the
 * assistant dialog.
 */
package com.tordabex.circleselect

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tordabex.circleselect.utils.CircleScreenshotUtils
import com.tordabex.circleselect.view.GradientDrawView
import com.evtanix.android.activity.BaseActivity
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.b2c.android.ui.util.StatusBarUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.elk.ElkLogUploadManager

/**
 * 圈选截图效果
 */
class CircleScreenshotActivity : BaseActivity(),
    View.OnClickListener {
    /**
     * Holds the bitmap taken from the cache; the background shows a copy, and this one is passed
     * to saveDrawing and sent on.
     */
    private var screenshotBitmap: Bitmap? = null

    private lateinit var circleCancelButton: ImageView  // 取消圈选
    private lateinit var circleRollBackButton: ImageView    // 圈选撤回
    private lateinit var aiAnalysisButton: ViewGroup    // 智能分析

    /**
     * 画圈控件
     */
    private var gradientDrawView: GradientDrawView? = null


    /**
     * Back reports an exit just as the cancel button does.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AIMECircleSelectService.instance.onCircleSelectExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        setContentView(R.layout.activity_circle_screenshot)
        initViews()
        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 点击事件
     * @param view
     */
    override fun onClick(view: View?) {
        // Only the three ids bound in bindClickListeners are handled; any other click does
        // nothing.
        val viewId = view!!.id
        if (viewId == R.id.iv_circle_cancel) {
            AIMECircleSelectService.instance.onCircleSelectExit()
            finish()
        } else if (viewId == R.id.iv_circle_rollback) {
            rollbackDrawing()
        } else if (viewId == R.id.ll_ai_analysis) {
            onConfirmCircle()
        }
    }

    private fun onConfirmCircle() {
        // Without a bitmap, confirming does nothing and the activity stays open.
        if (screenshotBitmap != null) {
            gradientDrawView?.saveDrawing(screenshotBitmap!!)
            // A missing drawing view counts as not circled, so the screenshot is still sent with
            // the flag "0".
            val hasCirled = gradientDrawView?.hasFinishCircleSelect() ?: false
            // 已完成画圈时通知圈选服务
            if (hasCirled) {
                AIMECircleSelectService.instance.onDismiss()
            }
            AIMECircleSelectService.instance.sendScreenshotResult(screenshotBitmap!!, hasCirled)
            finish()
        }
    }

    fun onPreviewReady() {
    }

    /**
     * 退回上一个图像
     */
    private fun rollbackDrawing() {
        gradientDrawView?.rollback()
    }

    /**
     * 初始化点击事件
     */
    private fun bindClickListeners() {
        circleCancelButton.setOnClickListener(this)
        circleRollBackButton.setOnClickListener(this)
        aiAnalysisButton.setOnClickListener(this)
    }

    /**
     * 初始化View
     */
    private fun initViews() {
        gradientDrawView = findViewById(R.id.gdv_circle_select)

        // 取出缓存的截图，复制一份作为画板背景
        screenshotBitmap = CircleScreenshotUtils.getCachedBitmap()
        screenshotBitmap?.let {
            // The background gets a mutable copy with the same config, separate from the bitmap
            // later given to saveDrawing.
            val duplicate = it.copy(it.config, true)
            val bitmapWidth = duplicate.width
            // The drawing view's layout width is set to the screenshot's pixel width.
            gradientDrawView?.layoutParams = gradientDrawView?.layoutParams?.apply {
                width = bitmapWidth
            }
            gradientDrawView!!.background = BitmapDrawable(this.resources, duplicate)
            // The cache is emptied once taken, so reopening this activity without a new capture
            // finds nothing and finishes.
            CircleScreenshotUtils.clearCache()
        } ?: run {
            ElkLogUploadManager.logDebug("aime", "screenshotBitmap is null")
            // finish only schedules closing: onCreate still continues, so the buttons below are
            // still looked up and bound.
            finish()
        }

        circleCancelButton = findViewById(R.id.iv_circle_cancel)
        circleRollBackButton = findViewById(R.id.iv_circle_rollback)
        aiAnalysisButton = findViewById(R.id.ll_ai_analysis)
        // 延迟 100ms 后让画板进入可绘制状态
        GlobalHandler.postDelayed({ readyDrawView(this) }, 100)
    }

    /**
     * 准备完成，可以画画了
     */
    private fun readyDrawView(activity: CircleScreenshotActivity) {
        activity.gradientDrawView?.ready()
    }

    /**
     * 设置状态栏为透明
     */
    @Suppress("DEPRECATION")
    private fun setupStatusBar() {
        // The content is laid out to draw under the status bar, and the bar is made transparent
        // over it.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
        // 设置状态栏字体颜色
        StatusBarUtils.setStatusBarLightMode(this, false)
    }

    companion object {
        /**
         * 用户点击取消画圈
         */
        private const val CANCEL_CIRCLE_STAT_ID = "ths_mob_AIMECircle_circleview_cancelcircle"

        /**
         * 用户点击确认画圈
         */
        private const val CONFIRM_CIRCLE_STAT_ID = "ths_mob_AIMECircle_circleview_comfirmcircle"
    }


}
