/*
 * Opens system settings screens for auto-start, notifications, power, background running and
 * protected apps, choosing the target by the ROM that RomDetector reports and, for notifications,
 * by SDK level. Each opener builds an explicit component or a settings action and adds
 * FLAG_ACTIVITY_NEW_TASK, so a non-activity context can start it. Most openers catch the launch
 * exception and step down a chain: Huawei screens fall back to the system manager main screen and
 * then to general Settings, while the Oppo opener tries a series of package launch intents. The
 * EMUI helpers turn the reported ROM version string into a version name and an integer code.
 */
package com.evtanix.android.weituo.hstrade.feature.conditionorder.autoorder.keepalive

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.hxutils.CommonLog
import com.evtanix.ifind.tool.util.Rom
import com.evtanix.ifind.tool.util.RomDetector
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.MIUIHideModeUtil
import com.landevex.utils.CommonUtils
import com.landevex.utils.StringUtils

private const val UNDERSCORE = "_"

private const val DOT = "."

private const val EMPTY_STRING = ""

const val defaultValue = 800

/**
 * Splitting on underscore and taking index 1 returns the segment after the first underscore, so
 * "abc_9.1.0" gives "9.1.0" and "a_b_c" gives "b"; a string without an underscore is returned
 * whole.
 */
fun getEmuiVersion(): String {
    val emuiVersion = RomDetector.getInstance().getRomVersion(Rom.EMUI)
    val arr = emuiVersion.split(UNDERSCORE)
    if (arr.size > 1) {
        return arr[1]
    }
    return emuiVersion
}

/**
 * Removes every dot before parsing, so "9.1.0" becomes 910; when StringUtils.isNumeric rejects the
 * remainder, -1 is returned instead.
 */
fun getEmuiVersionCode(): Int {
    val emuiVersion = getEmuiVersion().replace(DOT, EMPTY_STRING)
    if (StringUtils.isNumeric(emuiVersion)) {
        return emuiVersion.toInt()
    }
    return -1
}

/**
 * Any exception thrown while building or starting the vendor intent sends the user to the general
 * Settings screen instead.
 */
fun openAutoStartSettings(context: Context){
    val intent = Intent()
    try {
        if (RomDetector.getInstance().isMiui) {
            intent.component = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else if (RomDetector.getInstance().isEmui) {
            // The Huawei and Oppo helpers catch their own launch failures and run their own
            // fallback chains, so the outer catch mostly guards the MIUI and default branches.
            openHuaweiStartupSettings(context)
        } else if (RomDetector.getInstance().isOppo) {
            openOppoStartupSettings(context)
        } else {
            // Non-vendor devices get the application details settings action with this package
            // attached as data.
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    } catch (e: Exception) {
        openGeneralSettings(context)
    }
}

/**
 * A null context returns without doing anything; the package name comes from HexinApplication,
 * while the uid comes from the passed context.
 */
fun openNotificationSettings(context: Context?) {
    if (context == null) return
    val applicationInfo = context.applicationInfo
    val pkg = HexinApplication.getApplication().packageName
    val uid = applicationInfo.uid
    val sdkVersion = Build.VERSION.SDK_INT
    if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // The standard package extra is only added from Oreo onward; the app_package and
            // app_uid extras below are sent on every version from Lollipop.
            if (sdkVersion >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid)
            }
            intent.putExtra("app_package", pkg)
            intent.putExtra("app_uid", uid)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            openGeneralSettings(context)
        }
    } else if (sdkVersion == Build.VERSION_CODES.KITKAT) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + context.packageName)
        context.startActivity(intent)
    } else {
        // Any SDK older than KitKat opens the details screen of a fixed package name through
        // CommonUtils.
        CommonUtils.openAppDetailsSettings(context, "com.evtanix.ifind.android")
    }

}

/**
 * None of these branches is wrapped in a try here, so whether a failure is caught depends on the
 * delegated helper.
 */
fun openPowerSettings(context: Context){
    if (RomDetector.getInstance().isMiui) {
        MIUIHideModeUtil.applyHideMode(context)
    } else if (RomDetector.getInstance().isEmui) {
        openHuaweiPowerSetting(context)
    } else {
        openGeneralSettings(context)
    }
}

/**
 * Runs the Huawei protected-apps opener without consulting RomDetector; a failed launch falls back
 * to the Huawei main screen and then to general Settings.
 */
fun openProtectSettings(context: Context){
    openHuaweiProtectSettings(context)
}

/**
 * Tries the ColorOS startup list first, then the launch intents of four packages in turn, logging
 * each exception and stopping at the first launch that succeeds.
 */
fun openOppoStartupSettings(context: Context) {
    try {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = ComponentName.unflattenFromString("com.coloros.safecenter/.startupapp.StartupAppListActivity")
        context.startActivity(intent)
    } catch (e: Exception) {
        CommonLog.logException(e)
        try {
            context.startActivity(context.packageManager.getLaunchIntentForPackage("com.coloros.phonemanager"))
        } catch (ee: Exception) {
            CommonLog.logException(ee)
            try {
                context.startActivity(context.packageManager.getLaunchIntentForPackage("com.oppo.safe"))
            } catch (e1: Exception) {
                CommonLog.logException(e1)
                try {
                    context.startActivity(context.packageManager.getLaunchIntentForPackage("com.coloros.oppoguardelf"))
                } catch (e2: Exception) {
                    CommonLog.logException(e2)
                    try {
                        context.startActivity(context.packageManager.getLaunchIntentForPackage("com.coloros.safecenter"))
                    } catch (e3: Exception) {
                        // After the last candidate fails, the exception is logged and no screen is
                        // opened.
                        CommonLog.logException(e3)
                    }
                }
            }
        }
    }
}

fun openBackgroundSettings() {
    // Returns without action when MiddlewareProxy has no current activity; that activity then both
    // starts the intent and serves as the fallback context.
    val activity = MiddlewareProxy.getCurrentActivity() ?: return
    try {
        val intent = Intent()
        if (RomDetector.getInstance().isMiui) {
            intent.component = ComponentName.unflattenFromString("com.android.settings/.SubSettings")
        } else if (RomDetector.getInstance().isEmui) {
            intent.component = ComponentName.unflattenFromString("com.android.settings/.Settings\$HighPowerApplicationsActivity")
        } else {
            intent.component = ComponentName.unflattenFromString("com.android.settings/.Settings")
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    } catch (ex: Exception) {
        CommonLog.logException(ex)
        openGeneralSettings(activity)
    }
}

/**
 * Falls back to the Huawei main screen when the startup list cannot be opened.
 */
private fun openHuaweiStartupSettings(context: Context) {
    try {
        val intent = Intent()
        intent.component = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (e: Exception) {
        openHuaweiMainScreen(context)
    }
}

/** 华为手机管家主页面，失败时打开系统设置 */
private fun openHuaweiMainScreen(context: Context) {
    try {
        val intent = Intent()
        intent.component = ComponentName.unflattenFromString("com.huawei.systemmanager/.mainscreen.MainScreenActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (e: Exception) {
        openGeneralSettings(context)
    }
}

/**
 * Second step of the power chain; a failure here drops to the Huawei main screen.
 */
private fun openHuaweiPowerManager(context: Context) {
    try {
        val intent = Intent()
        intent.component = ComponentName.unflattenFromString("com.huawei.systemmanager/.power.ui.HwPowerManagerActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (e: Exception) {
        openHuaweiMainScreen(context)
    }
}

/**
 * First step of the chain PowerSettingActivity, then HwPowerManagerActivity, then the main screen,
 * then general Settings.
 */
private fun openHuaweiPowerSetting(context: Context){
    try {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = ComponentName.unflattenFromString("com.huawei.systemmanager/.power.ui.PowerSettingActivity")
        context.startActivity(intent)
    } catch (e: Exception) {
        openHuaweiPowerManager(context)
    }
}

/** 受保护的应用页面 */
private fun openHuaweiProtectSettings(context: Context) {
    try {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.process.ProtectActivity")
        context.startActivity(intent)
    } catch (exception: Exception) {
        openHuaweiMainScreen(context)
    }
}

/**
 * Last step of every fallback chain; it has no try, so an exception here reaches whichever caller
 * got this far.
 */
private fun openGeneralSettings(context: Context) {
    val intent = Intent(Settings.ACTION_SETTINGS)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
