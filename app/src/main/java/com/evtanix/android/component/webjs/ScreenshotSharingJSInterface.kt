/*
 * Captures the view hierarchy that contains a WebView as a bitmap and opens the app's share dialog
 * with it. onEventAction only logs the message and does not otherwise read it. It sets a protocol
 * string on a Browser and hands the view to screenshotAndSharing, which captures the image and
 * passes it to showDialog.
 */
package com.evtanix.android.component.webjs

import android.graphics.Bitmap
import android.webkit.WebView
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.ScreenshotUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.Log

/**
 * webview 截屏并分享
 */
class ScreenshotSharingJSInterface : PrinterJavaScriptInterface() {

    override fun onEventAction(webview: WebView, callbackId: String, message: String) {
        super.onEventAction(webview, callbackId, message)
        Log.info(TAG, "onEventAction message=$message")
        if (webview is Browser) {
            // Only Browser instances get this protocol string; any other WebView goes straight to
            // capture.
            webview.setJsProtocolStr("popBottomToolTip")
        }
        screenshotAndSharing(webview)
    }

    /**
     * 截图并分享
     */
    private fun screenshotAndSharing(webview: WebView) {
        // This captures webview.rootView, so the image covers the whole hierarchy the WebView sits
        // in and not just the page content; a null result is handled in showDialog.
        val screenshot =
            ScreenshotUtils.captureWithMemoryCheck(MiddlewareProxy.getAppContext(), webview.rootView)
        showDialog(screenshot)
    }


    /**
     * 展示分享弹窗
     */
    private fun showDialog(bitmap: Bitmap?) {
        // A null bitmap ends the flow without showing any dialog.
        bitmap ?: return
        // The array lists the share targets offered in the dialog, in this order.
        val manager = ShareManager(
            ModuleProxy.getCurrentActivity(),
            arrayOf(
                "share_supercall",
                "share_wechat",
                "share_wechat_friend",
                "share_weibo",
                "share_qq",
                "share_save_photo"
            )
        )
        val model = ShareModel()
        model.mediaType = 3
        // The bitmap with the banner added, not the raw capture, is what gets shared.
        val newBitmap = ShareUtil.appendTopBanner(HXCommonContext.getAppContext(), bitmap)
        model.setBitmapWithDefault(newBitmap, false)
        model.shareWay = 16
        model.hideDialog = true
        manager.setShareModel(model)
        manager.showDefaultShareDialog()
    }

    companion object {
        private const val TAG = "ScreenshotSharingJSInterface"
    }
}
