package com.evtanix.ifind.tool.util.intent

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.evtanix.ifind.tool.log.Log
import java.util.Locale

object IntentUtil {

    private const val TAG = "IntentUtil"
    private const val BRAND_HUAWEI = "HUAWEI"
    private const val BRAND_HONOR = "HONOR"
    private const val BRAND_XIAOMI = "XIAOMI"
    private const val BRAND_OPPO = "OPPO"
    private const val BRAND_VIVO = "VIVO"
    private const val BRAND_MEIZU = "MEIZU"
    private const val BRAND_SAMSUNG = "SAMSUNG"
    private const val TARGET_APP_PACKAGE = "com.evtanix.plat.android"
    private const val DEFAULT_URL = "https://app.example/download.html"
    private const val HUAWEI_MARKET_PACKAGE = "com.huawei.appmarket"
    private const val HONOR_MARKET_PACKAGE = "com.hihonor.appmarket"
    private const val XIAOMI_MARKET_PACKAGE = "com.xiaomi.market"
    private const val OPPO_MARKET_PACKAGE = "com.heytap.market"
    private const val VIVO_MARKET_PACKAGE = "com.bbk.appstore"
    private const val MEIZU_MARKET_PACKAGE = "com.meizu.mstore"
    private const val SAMSUNG_MARKET_PACKAGE = "com.sec.android.app.samsungapps"
    private const val SAMSUNG_MAIN_ACTIVITY = "com.sec.android.app.samsungapps.Main"

    /**
     * 打开应用商店中默认应用的详情界面
     *
     * @param context
     */
    fun openTargetAppInStore(context: Context) {
        openAppDetailInStore(context, TARGET_APP_PACKAGE, DEFAULT_URL)
    }

    /**
     * 打开应用商店指定包名的应用详情界面
     *
     * @param context
     * @param packageName
     */
    fun openAppDetailInStore(context: Context, packageName: String, defaultUrl: String) {
        var intent: Intent
        // Uppercasing lets the when match the upper-case BRAND_ constants whatever case the
        // manufacturer string uses, so "Honor" becomes "HONOR".
        val brand = Build.MANUFACTURER.uppercase(Locale.getDefault())
        val uri = Uri.parse("market://details?id=${packageName}")
        intent = Intent(Intent.ACTION_VIEW, uri)
        Log.info(TAG, "brand:${brand} brandTEmp = $brand")
        when (brand) {
            BRAND_HUAWEI -> intent.setPackage(HUAWEI_MARKET_PACKAGE)
            BRAND_HONOR -> {
                intent.setPackage(HONOR_MARKET_PACKAGE)
                // resolveActivity returns null when nothing in HONOR_MARKET_PACKAGE accepts the
                // intent, so HUAWEI_MARKET_PACKAGE is tried instead; that second choice is not
                // checked here and is left to the catch below.
                if (intent.resolveActivity(context.packageManager) == null) {
                    intent.setPackage(HUAWEI_MARKET_PACKAGE)
                }
            }
            BRAND_XIAOMI -> {
                val uri = Uri.parse("market://details/detailmini?id=$packageName")
                // Xiaomi gets a fresh intent for its detailmini URI.
                intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage(XIAOMI_MARKET_PACKAGE)
            }
            BRAND_OPPO -> intent.setPackage(OPPO_MARKET_PACKAGE)
            BRAND_VIVO -> intent.setPackage(VIVO_MARKET_PACKAGE)
            BRAND_MEIZU -> intent.setPackage(MEIZU_MARKET_PACKAGE)
            BRAND_SAMSUNG -> {
                // setClassName names one explicit activity rather than only a package, and the
                // details URI is set as data on that same intent.
                intent.setClassName(SAMSUNG_MARKET_PACKAGE, SAMSUNG_MAIN_ACTIVITY)
                intent.data = uri
            }
            else -> {
                // Unlisted brands go straight to the browser URL.
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(defaultUrl))
            }
        }
        // NEW_TASK is needed because the context may be an Application rather than an Activity;
        // it is added here, after the branches that build a new intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // With a package or class pinned, a store that is not installed makes this throw
            // ActivityNotFoundException instead of offering other apps.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            //手机中没安装应用市场，或者没有应用市场无法响应此Intent，使用手机浏览器下载
            try {
                // A fresh intent carries no package, so any browser can take the URL; for unlisted
                // brands this retries the same URL once.
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(defaultUrl))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (ex: Exception) {
                Toast.makeText(context, "未安装示例应用", Toast.LENGTH_LONG).show()
            }
        }
    }
}
