/*
 * Runs the circle-select flow. startCircleSelect first records whether the assistant dialog is
 * showing, then posts a capture of the current activity's content view; a cached bitmap from that
 * capture opens CircleScreenshotActivity. That activity then calls either sendScreenshotResult,
 * which opens the assistant dialog in the draw-circle scene with the image, or onCircleSelectExit,
 * which closes the dialog only if it was showing before the capture. As a page-jump listener, the
 * single instance also dismisses its popup on jumps to any page id except 2790.
 */
package com.tordabex.circleselect

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.ViewGroup
import android.widget.PopupWindow
import com.tordabex.chat.AimeVoiceAssistantDialog
import com.tordabex.chat.AnyWhereAimeHolder
import com.tordabex.chat.VoiceAssistantScene
import com.tordabex.circleselect.utils.CircleScreenshotUtils
import com.blankj.utilcode.util.ToastUtils
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.ui.parallel.ParallelWindowManager
import com.evtanix.app.PageJumpManager
import com.evtanix.middleware.MiddlewareProxy
import kotlin.LazyThreadSafetyMode

/**
 * 圈选服务
 * 负责触发截图、弹窗
 * 其他页面跳转时的清理回调
 */
class AIMECircleSelectService : PageJumpManager.PageJumpListener{
    // 圈选按钮
    private var popupWindow: PopupWindow? = null

    companion object{
        /**
         * isCircleSelectUrl matches this as a substring, so a URL with a host prefix or extra
         * parameters still counts.
         */
        const val CIRCLE_SELECT_URL = "client.html?action=gotoquanxuan"
        private const val TAG = "AIMECircleSelectService"
        private const val KEY_CIRCLE_SELECT = "aime_circle_select"
        private const val KEY_SHOW_FIRST_PAGE_GUIDE = "aime_show_firstpage_guide"
        private const val KEY_NEED_SHOW_CIRCLE_SELECT_GUIDE = "aime_need_show_circle_select_guide"

        /**
         * One shared instance lets the flag set in startCircleSelect reach onCircleSelectExit,
         * which the screenshot activity calls later.
         */
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AIMECircleSelectService() }

        /**
         * 进行全屏截图
         */
        private fun captureScreenshot() {
            // 获取 Activity
            val hostActivity = MiddlewareProxy.getCurrentActivity() ?: return

            // 获取根布局的第一个子View
            val decorViewGroup = hostActivity.window
                ?.decorView
                ?.rootView as? ViewGroup
            // The first child of the decor view is captured; if the root is not a ViewGroup or has
            // no children, nothing happens.
            val targetContainer = decorViewGroup?.getChildAt(0) ?: return

            // 截图
            CircleScreenshotUtils.takeOverlayScreenshot(hostActivity.window, targetContainer, object : CircleScreenshotUtils.OnCircleScreenListener {
                override fun onResult(resultId: Int) {
                    // Only a result of 1 leads on; any other value is ignored without a message.
                    if (resultId == 1) {
                        // 检查截图缓存是否存在
                        val cachedBitmap = CircleScreenshotUtils.getCachedBitmap()
                        // CircleScreenshotActivity reads this same cache itself, so an empty cache
                        // is caught here with a toast instead of opening it.
                        if (cachedBitmap != null) {
                            val activity = hostActivity
                            val intent = Intent(activity, CircleScreenshotActivity::class.java)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(0, 0) // 设置无动画
                        } else {
                            ToastUtils.showShort("截图失败，请重试!")
                        }
                    }
                }
            })
        }

        /**
         * 跳转到 aimeDialog 的圈选截图确认界面
         * @param bitmap
         */
        private fun showCircleScreenshotDialog(bitmap: Bitmap, hasCirled: Boolean) {
            // The circled flag is sent as the string "1" or "0".
            AimeVoiceAssistantDialog.newBuilder(VoiceAssistantScene.DRAW_CIRCLE).setScene(VoiceAssistantScene.DRAW_CIRCLE).setImageData(bitmap)
                .setCircled(if (hasCirled) "1" else "0")
                .setShowImageCircleDraw(true)
                .show()
        }

        internal fun closeAssistantDialog() {
            AimeVoiceAssistantDialog.instance?.dismiss()
        }
    }
    /**
     * Holds whether the assistant dialog was showing when startCircleSelect ran.
     */
    private var needShowGuide = false

    /**
     * 圈选按钮显示的条件
     * 1、适配系统8.0或以上
     * 2、分屏不适配
     * @return
     */
    fun isCircleSelectSupported(): Boolean {
        // Both checks must pass: this returns false in parallel window mode or below API 26.
        return !ParallelWindowManager.getInstance().isParallelMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * 判断当前 webview 加载的 url 是否是圈选 URL
     * @param url
     * @return
     */
    fun isCircleSelectUrl(url: String?): Boolean {
        return url != null && url.contains(CIRCLE_SELECT_URL)
    }

    fun onCircleSelectExit() {
        // 若圈选前助手对话框在显示，退出时关闭对话框
        if (needShowGuide) {
            GlobalHandler.post{
                closeAssistantDialog()
            }
        }
    }

    fun dismissPopup() {
        popupWindow?.dismiss()
    }

    fun onDismiss() {
        // 空实现
    }

    /**
     * 圈选截图确认页传过来
     * @param screenshotBitmap
     * @param hasCirled true-画圈截图 false-未画圈截图
     */
    fun sendScreenshotResult(screenshotBitmap: Bitmap, hasCirled: Boolean) {
        // 延后到下一次消息循环执行
        GlobalHandler.post{
            showCircleScreenshotDialog(screenshotBitmap, hasCirled)
        }
    }

    override fun onPageJump(i: Int) {
        // 跳转到页面 2790 时不处理，否则关闭圈选弹窗
        if (i == 2790) {
            return
        }
        dismissPopup()
        GlobalHandler.post{
        }
    }

    /**
     * 触发开始圈选截图
     */
    fun startCircleSelect() {
        // 记录圈选前助手对话框是否在显示
        needShowGuide = AnyWhereAimeHolder.instance.dialogState === AnyWhereAimeHolder.DialogState.SHOW
        GlobalHandler.post{
            captureScreenshot()
        }
    }
}
