/*
 * Builds the maps handed to callers as app, device and window information. getSystemInfoSync
 * merges appBaseInfo, the buildWindowInfo metrics and deviceInfo into one fresh HashMap, then adds
 * orientation and bridge support. Each window measurement is divided by the same pixelRatio value
 * and truncated to Int. Nothing is cached, so every call re-reads the context, FalconSDK.config
 * and Build fields.
 */
package com.zenvivo.android.b2c.falcon.api.system

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.didi.hummer.utils.ScreenUtils
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.ApiManager
import com.zenvivo.android.b2c.falcon.api.R
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.util.FalconUtil
import com.blankj.utilcode.util.BarUtils
import java.util.Arrays
import kotlin.jvm.JvmStatic

@FalconComponent("fl")
class SystemInfo : IFalconComponent {

    companion object {
        // Only the part before the first '-' of the version name is reported
        private val falconVersion = "0.2.9-ifind-03-SNAPSHOT".split("-".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()[0]

        private fun buildSystemInfo(context: FalconContext): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            // Later putAll calls would overwrite earlier keys, but the three key sets shown do not
            // overlap.
            map.putAll(appBaseInfo)
            map.putAll(buildWindowInfo(context.context))
            map.putAll(deviceInfo)
            val resources = context.context.resources
            // Every orientation other than landscape, including undefined, is reported as
            // "portrait".
            map["deviceOrientation"] = if (resources.configuration.orientation
                == Configuration.ORIENTATION_LANDSCAPE
            )
                "landscape"
            else
                "portrait"

            map["inFalcon"] = ApiManager.supportsBridge(context)
            return map
        }

        private fun buildWindowInfo(context: Context): HashMap<String, Any> {
            val info = HashMap<String, Any>()
            // Each size below is divided by this ratio and truncated toward zero, e.g. 1080 / 2.75
            // = 392.7 gives 392.
            val pixelRatio = ScreenUtils.d(context)
            info["pixelRatio"] = pixelRatio
            info["screenWidth"] = (ScreenUtils.g(context) / pixelRatio).toInt()
            info["screenHeight"] = (ScreenUtils.f(context) / pixelRatio).toInt()
            info["windowWidth"] = (ScreenUtils.b(context) / pixelRatio).toInt()
            info["windowHeight"] = (ScreenUtils.a(context) / pixelRatio).toInt()
            // Without an Activity behind the context, both bar heights fall back to 0.
            val activity = FalconUtil.findActivity(context)
            info["statusBarHeight"] = (
                if (activity != null) BarUtils.getStatusBarHeight() else 0
                ).div(pixelRatio).toInt()
            // This is the dp_44 dimension resource rather than a measured bar, e.g. 132 px at
            // ratio 3 gives 44.
            info["navigationBarHeight"] = (
                activity?.resources?.getDimensionPixelSize(R.dimen.dp_44) ?: 0
                ).div(pixelRatio).toInt()
            return info
        }

        /**
         * Missing app info or config values become "", so the map never holds null, as
         * HashMap<String, Any> requires.
         */
        @get:FalconApi
        @JvmStatic
        val appBaseInfo: HashMap<String, Any>
            get() {
                val map = HashMap<String, Any>()
                map["SDKVersion"] = falconVersion
                map["version"] = AppUtils.getAppInfo()?.versionName ?: ""
                map["theme"] = if (FalconSDK.config.isDark) "dark" else "light"
                map["language"] = FalconSDK.config.language ?: ""
                map["bundleId"] = AppUtils.getAppInfo()?.packageName ?: ""
                map["stockColorTheme"] = FalconSDK.config.stockColorTheme ?: ""
                return map
            }

        @get:FalconApi
        @JvmStatic
        val deviceInfo: HashMap<String, Any>
            get() {
                val map = HashMap<String, Any>()
                map["brand"] = Build.BRAND
                map["model"] = Build.MODEL
                // Reported as the array's text form, e.g. "[arm64-v8a, armeabi-v7a]".
                map["abi"] = Arrays.toString(Build.SUPPORTED_ABIS)
                // The API level as a string, e.g. "33".
                map["system"] = Build.VERSION.SDK_INT.toString()
                map["platform"] = "android"
                return map
            }

        @FalconApi
        @JvmStatic
        fun getSystemInfoSync(context: FalconContext): HashMap<String, Any> {
            return buildSystemInfo(context)
        }

        @FalconApi
        @JvmStatic
        fun getWindowInfo(context: FalconContext): HashMap<String, Any> {
            return buildWindowInfo(context.context)
        }
    }
}
