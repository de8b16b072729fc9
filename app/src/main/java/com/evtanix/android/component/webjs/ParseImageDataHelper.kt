/*
 * Turns a JSON message from JS into a Bitmap. handleImageData reads data and errorMessage and,
 * when there is a current activity, either toasts the error or passes data to parseImageData.
 * parseImageData strips everything up to the base64 marker and calls decodeBase64ToBitmap. Every
 * failure path returns null.
 */
package com.evtanix.android.component.webjs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.middleware.MiddlewareProxy
import org.json.JSONObject

object ParseImageDataHelper {

    private const val TAG = "ParseImageDataHelper"

    private const val KEY_DATA = "data"
    private const val KEY_ERROR_MESSAGE = "errorMessage"
    private const val KEY_IMAGE_HEADER = "base64,"


    /**
     * 解析返回图片数据
     * [rawData] 含有 base64 图片数据的字符串
     */
    private fun parseImageData(rawData: String): Bitmap? {
        if (TextUtils.isEmpty(rawData) || !rawData.contains(KEY_IMAGE_HEADER)) {
            return null
        }
        Log.d(TAG, "parseImageData: start")
        // Only the first marker counts. For example, in "data:image/png;base64,AAAA" the marker
        // starts at 15, so index is 22 and the payload "AAAA" follows.
        val index = rawData.indexOf(KEY_IMAGE_HEADER) + KEY_IMAGE_HEADER.length
        Log.d(TAG, "parseImageData: start index = $index, image.length = ${rawData.length}")
        // Input that ends right at the marker has no payload, so the method returns null.
        if (index < rawData.length) {
            val result = rawData.substring(index)
            return decodeBase64ToBitmap(result)
        }
        return null
    }

    /**
     * 解码 Bitmap
     */
    fun decodeBase64ToBitmap(base64: String): Bitmap? {
        return try {
            // Base64解码
            val decode = Base64.decode(base64, Base64.DEFAULT)
            // 检测内存是否充足
            val freeMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
            val maxMemory = Runtime.getRuntime().maxMemory() - freeMemory
            Log.d(TAG, "decodeBase64ToBitmap: freeMemory = $maxMemory, decode.size = ${decode.size}")
            // Decoding proceeds only when the headroom exceeds twice the decoded byte count. For
            // example, 1,000,000 bytes needs more than 2,000,000 bytes of headroom; otherwise the
            // method returns null.
            if (maxMemory > decode.size * 2) {
                val result = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                Log.d(TAG, "decodeBase64ToBitmap: convertStringToBitmap")
                result
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception, including the IllegalArgumentException that Base64.decode throws on
            // malformed input, ends in null.
            e.printStackTrace()
            null
        }
    }

    fun handleImageData(message: String?): Bitmap? {
        if (!TextUtils.isEmpty(message)) {
            try {
                val jsonObject = JSONObject(message)
                val imageData = jsonObject.optString(KEY_DATA)
                val errorMessage = jsonObject.optString(KEY_ERROR_MESSAGE)
                val topActivity: Activity? = MiddlewareProxy.getCurrentActivity2()
                // Without a current activity nothing is parsed or shown, and the method returns
                // null.
                if (topActivity != null) {
                    // A non-empty errorMessage takes priority over any image data in the same
                    // message.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.showTextToastOnMain(topActivity, errorMessage, 2000)
                        return null
                    } else {
                        val imageUrl = parseImageData(imageData)
                        return imageUrl
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }


}
