/*
 * Turns F9 page content into an image and opens the share dialog with it. shareView picks the
 * route: with a WebView on API 26 or later it goes through pixelCopyShotView, which gets its
 * bitmap from the ScreenshotUtils.shot callback; otherwise captureView draws the view with
 * ScreenshotUtils.capture and returns the bitmap. Both routes build their ShotParams in
 * buildShotParams, which puts an inflated header holding the stock code, name and tab title above
 * the view. shareLongPicture captures a whole WebView and shows a progress dialog stored in this
 * object, which getProgressDialog and setProgressDialog also reach. Each capture that yields a
 * bitmap ends in shareBitmap, which adds a top banner and opens the dialog.
 */
package com.evtanix.ifind.market.detail.template.f9.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.evtanix.hexinuilib.component.customview.CustomProgressDialog
import com.evtanix.hexinuilib.util.ScreenShotCallBack
import com.evtanix.hexinuilib.util.ScreenshotUtils
import com.evtanix.ifind.market.R
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.util.DimensUtils
import unnamed.WebViewScreenshot

object F9ShareUtils {
    private var progressDialog: CustomProgressDialog? = null
    /**
     * These channel keys are handed to every ShareManager that shareBitmap creates.
     */
    private var SHARE_CHANNELS = arrayOf(
        "share_supercall",
        "share_wechat",
        "share_wechat_friend",
        "share_weibo",
        "share_qq",
        "share_save_photo"
    )

    private fun buildStockTitle(stockName: String, hexinCode: String): String {
        // If either the name or the code is empty, the title is empty rather than half-filled.
        // Otherwise the code comes first, joined to the name by a full-width space (U+3000).
        return if (TextUtils.isEmpty(stockName) || TextUtils.isEmpty(hexinCode)) {
            ""
        } else {
            hexinCode + "\u3000" + stockName
        }
    }

    private fun pixelCopyShotView(
        context: Context,
        view: View?,
        stockName: String,
        hexinCode: String,
        nodeTitle: String
    ) {
        // A null view or a view with zero width, such as one not yet laid out, shares nothing.
        if (view == null || view.width <= 0) {
            return
        }
        val shotParams = buildShotParams(
            context = context,
            view = view,
            stockName = stockName,
            hexinCode = hexinCode,
            nodeTitle = nodeTitle,
            isForPixelCopy = true
        )
        // Sharing happens inside the callback rather than after this call returns.
        ScreenshotUtils.shot(shotParams, object : ScreenShotCallBack {
            override fun onScreenshotTaken(bitmap: Bitmap) {
                shareBitmap(context, bitmap)
            }
        })
    }

    fun getProgressDialog(): CustomProgressDialog? {
        return progressDialog
    }

    @SuppressLint("InflateParams")
    fun buildShotParams(
        context: Context,
        view: View?,
        stockName: String,
        hexinCode: String,
        nodeTitle: String,
        isForPixelCopy: Boolean = false
    ): ScreenshotUtils.ShotParams {
        val shotParams = ScreenshotUtils.ShotParams(view)
        // The header is inflated with a null root, hence the InflateParams suppression, so layout_
        // attributes on the XML root are ignored.
        val header = LayoutInflater.from(context).inflate(R.layout.view_f9_share_header, null)
        shotParams.topView = header
        val stockInfoTextView = shotParams.topView.findViewById<TextView>(R.id.tv_stock_info)
        stockInfoTextView.text = buildStockTitle(stockName, hexinCode)
        val tabNameTextView = shotParams.topView.findViewById<TextView>(R.id.tv_tab_name)
        tabNameTextView.text = nodeTitle
        shotParams.maxCount = -1
        // The height cap is 1218 dp below API 24 and 2052 dp from API 24 on, converted to pixels.
        shotParams.setMaxHeight(
            DimensUtils.dip2px(
                context,
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) 1218f else 2052f
            )
        )
        // For pixel copy, the cap becomes the on-screen visible height. For example, a 3000 px
        // view showing 1800 px gets 1800. If getGlobalVisibleRect returns false, the dp cap stays.
        if (isForPixelCopy) {
            val screenShotRect = Rect()
            if (view != null && view.getGlobalVisibleRect(screenShotRect)) {
                shotParams.maxHeight = screenShotRect.height()
            }
        }
        return shotParams
    }

    fun setProgressDialog(dialog: CustomProgressDialog?) {
        progressDialog = dialog
    }

    fun shareBitmapIfNotNull(context: Context, bitmap: Bitmap?) {
        bitmap?.let {
            shareBitmap(context, it)
        }
    }

    fun shareView(
        context: Context,
        view: View?,
        stockName: String,
        hexinCode: String,
        nodeTitle: String,
        hasWebView: Boolean
    ) {
        if (hasWebView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pixelCopyShotView(context, view, stockName, hexinCode, nodeTitle)
        } else {
            // A null result from captureView shares nothing.
            captureView(context, view, stockName, hexinCode, nodeTitle)?.let {
                shareBitmap(context, it)
            }
        }
    }

    fun shareBitmap(context: Context, bitmap: Bitmap) {
        val shareManager = ShareManager(context, SHARE_CHANNELS)
        val model = ShareModel()
        model.mediaType = 3
        // The banner is appended here, so callers pass the raw capture.
        model.setBitmapWithDefault(ShareUtil.appendTopBanner(context, bitmap), false)
        model.shareWay = 16
        model.hideDialog = true
        shareManager.setShareModel(model)
        shareManager.showDefaultShareDialog()
    }

    fun shareLongPicture(context: Context, webView: WebView) {
        // The dialog is created on each call with this WebView's context and kept in this object.
        progressDialog = CustomProgressDialog(
            webView.getContext(), com.evtanix.hexinuilib.R.string.zixun_image_share_loading
        )
        // The dialog is shown before capture starts, and every path below dismisses it.
        progressDialog?.show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val screenshot = WebViewScreenshot(webView)
            screenshot.captureFullPage(object : WebViewScreenshot.ScreenshotCallback {
                override fun onSuccess(bitmap: Bitmap) {
                    progressDialog?.dismiss()
                    shareBitmap(context, bitmap)
                }

                // On error the message is dropped and nothing is shared.
                override fun onError(message: String) {
                    progressDialog?.dismiss()
                }
            })
        } else {
            // Below API 26 the WebView is captured directly from its current drawing, with a
            // background color applied.
            val params = ScreenshotUtils.ShotParams(webView)
            params.bgColorId = R.color.color_B1_fg
            // The top banner is appended inside shareBitmap.
            val bitmap = ScreenshotUtils.capture(params)
            bitmap?.let {
                shareBitmap(context, it)
            }
            // The dialog is dismissed whether or not capture returned a bitmap.
            progressDialog?.dismiss()
        }
    }

    fun captureView(
        context: Context,
        view: View?,
        stockName: String,
        hexinCode: String,
        nodeTitle: String
    ): Bitmap? {
        // This returns null for a null or zero-width view, and otherwise whatever capture returns,
        // which may itself be null.
        if (view != null && view.width > 0) {
            val shotParams = buildShotParams(
                context, view, stockName, hexinCode,
                nodeTitle
            )
            return ScreenshotUtils.capture(shotParams)
        }
        return null
    }
}
