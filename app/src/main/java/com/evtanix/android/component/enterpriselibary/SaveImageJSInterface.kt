/*
 * Takes a JSON message from a web page and either shows its error text or saves a base64 image
 * from its data field to the album once storage permission is granted. Control passes from
 * onEventAction to saveImage, which decodes on the calling thread. It then goes through
 * GlobalHandler to the permission request and, on success, to a new thread that does the write.
 * The decoded Bitmap is handed along this chain and recycled at its end, either after the write or
 * when permission is refused.
 */
package com.evtanix.android.component.enterpriselibary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.webkit.WebView
import com.evtanix.android.component.webjs.PrinterJavaScriptInterface
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.util.BitmapUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.permission.requester.PermissionBranch
import com.evtanix.permissionlibrary.SimpleCheckPermissions
import org.json.JSONObject

/**
 *  将js传来的base64图片保存到相册
 *
 *  @see onEventAction
 */
class SaveImageJSInterface : PrinterJavaScriptInterface() {

    companion object {
        private const val TAG = "SaveImageJSInterface"
        private const val DATA_KEY = "data"
        private const val ERROR_MESSAGE_KEY = "errorMessage"
        private const val BASE64_PREFIX = "base64,"
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        Log.d(TAG, "onEventAction: webview = $webview,callbackId = $callbackId,message = $message")
        if (message == null || TextUtils.isEmpty(message)) {
            return
        }
        try {
            val jsonObject = JSONObject(message)
            val imageUrl = jsonObject.optString(DATA_KEY)
            val errorMessage = jsonObject.optString(ERROR_MESSAGE_KEY)
            // Without a current activity there is nothing to show a toast on or ask permission
            // from, so the message is dropped.
            val context = MiddlewareProxy.getCurrentActivity2() ?: return
            // A non-empty errorMessage takes precedence over data: it is shown as a toast and no
            // image is saved.
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.showTextToastOnMain(context, errorMessage, 2000)
                return
            }
            saveImage(context, imageUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 存储图片方法：
     * 1.截取base64图片字符串;
     * 2.将其解码成bitmap;
     * 3.请求存储权限后保存到相册
     */
    private fun saveImage(context: Context, imageUrl: String?) {
        // saveFlag stays false unless a bitmap is decoded, and every path that leaves it false
        // ends in the failure toast below, except the early return for an empty payload.
        var saveFlag = false
        if (!TextUtils.isEmpty(imageUrl) && imageUrl!!.contains(BASE64_PREFIX)) {
            Log.d(TAG, "saveImage: start")
            //获取base64图片字符串
            val start = imageUrl.indexOf(BASE64_PREFIX) + BASE64_PREFIX.length
            Log.d(TAG, "saveImage: start index = $start, image.length = ${imageUrl.length}")
            if (start >= imageUrl.length) {
                return
            }
            val bitmapString = imageUrl.substring(start)
            Log.d(TAG, "saveImage: url.replace")
            //写入bitmap前，判断内存是否足够
            val bitmapDecode = try {
                Base64.decode(bitmapString, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                ByteArray(0)
            }
            val totalMemory = Runtime.getRuntime().totalMemory() -
                    Runtime.getRuntime().freeMemory()
            // Headroom is the maximum heap minus the heap in use; for example, a 256 MB max with
            // 100 MB in use leaves 156 MB.
            val freeMemory = Runtime.getRuntime().maxMemory() - totalMemory
            Log.d(TAG, "saveImage: freeMemory = $freeMemory, decode.size = ${bitmapDecode.size}")
            // The decoded bytes must be under half the headroom, so 3 MB of bytes needs more than
            // 6 MB free; the size of the decompressed Bitmap is not measured.
            if (freeMemory > bitmapDecode.size * 2) {
                //将解码后的数据转换成bitmap
                val bitmap = BitmapFactory.decodeByteArray(bitmapDecode, 0, bitmapDecode.size)
                Log.d(TAG, "saveImage: convertStringToBitmap")
                if (bitmap != null) {
                    saveFlag = true
                    Log.d(TAG, "saveImage: start requestStoragePermission")
                    // From here the bitmap belongs to the permission chain, which recycles it on
                    // both outcomes.
                    GlobalHandler.post { requestStoragePermission(context, bitmap) }
                }
            }
        }

        if (!saveFlag) {
            ToastUtil.showTextToastOnMain(context,
                context.resources.getString(R.string.hxrecord_string_save_failed),
                2000
            )
        }

    }


    private fun saveBitmapToAlbum(context: Context, bitmap: Bitmap) {
        Log.d(TAG, "saveBitmapToAlbum: start")
        // The album write runs on a plain new Thread, so the result toasts below go through
        // showTextToastOnMain.
        Thread {
            writeBitmapToAlbum(context, bitmap)
        }.start()
    }

    /**
     * 请求存储权限，成功后将图片保存到相册，失败则回收bitmap
     */
    private fun requestStoragePermission(context: Context, bitmap: Bitmap) {
        Log.d(TAG, "requestStoragePermission: requestStoragePermission start")
        SimpleCheckPermissions.instance.requestStoragePermission(context, PermissionBranch.STORAGE_DEFAULT,
            object : SimpleCheckPermissions.OnRequestListener {
                override fun onSuccess(isSync: Boolean): Boolean {
                    Log.d(TAG, "requestStoragePermission: requestStoragePermission onSuccess")
                    saveBitmapToAlbum(context, bitmap)
                    return true
                }

                override fun onFailed(isSync: Boolean): Boolean {
                    Log.d(TAG, "requestStoragePermission: requestStoragePermission onFailed")
                    // When permission is denied the bitmap is never written, so it is released
                    // here.
                    bitmap.recycle()
                    return false
                }
            })
    }

    /**
     * 将biamap存到相册中
     */
    private fun writeBitmapToAlbum(context: Context, bitmap: Bitmap) {
        Log.d(TAG, "saveBitmapToAlbum: thread start")
        if (BitmapUtils.saveBitmapToAlbum(context, bitmap)) {
            Log.d(TAG, "saveBitmapToAlbum: success")
            ToastUtil.showTextToastOnMain(
                context,
                context.resources.getString(R.string.ifind_string_save_bitmap_success),
                2000
            )
        } else {
            Log.d(TAG, "saveBitmapToAlbum: failed")
            ToastUtil.showTextToastOnMain(
                context,
                context.resources.getString(R.string.hxrecord_string_save_failed),
                2000
            )
        }
        // The bitmap is recycled after either result and must not be used after this call.
        bitmap.recycle()
    }


}
