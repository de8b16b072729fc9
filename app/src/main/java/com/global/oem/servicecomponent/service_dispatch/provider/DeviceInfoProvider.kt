/*
 * Gathers app and device facts from utilcode's AppUtils and DeviceUtils, the Android Build
 * constants and ServiceDispatch.application.
 */
package com.global.oem.servicecomponent.service_dispatch.provider

import android.os.Build

import com.global.oem.servicecomponent.service_dispatch.ServiceDispatch
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils

/**
 * 设备属性
 */
object DeviceInfoProvider {
    fun getVersionCode(): Int {
        return AppUtils.getAppVersionCode()
    }

    fun getAppVersionName(): String {
        return AppUtils.getAppVersionName()
    }

    fun getPackageName(): String {
        return ServiceDispatch.application.packageName
    }

    fun getDeviceModel(): String {
        // When DeviceUtils returns no model, a BRAND_MODEL_SDK string is built instead; for BRAND
        // "acme", MODEL "X1" and SDK_INT 33 the result is "acme_X1_33".
        var model = DeviceUtils.getModel()
        if (model == null) {
            model = Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.SDK_INT
        }
        return model
    }

    fun getMacAddress(): String {
        return DeviceUtils.getMacAddress()
    }

    fun getSdkVersion(): Int {
        return Build.VERSION.SDK_INT
    }
}
