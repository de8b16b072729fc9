/*
 * Builds a description of the app and device at init, fingerprints it with an MD5 of its JSON, and
 * hands the upload to the monitor handler thread. init runs on the caller's thread. It stores the
 * application, fills a BaseInfoBean, reads the key id and the public key, and sets md5 before
 * posting. The posted sendRequest therefore reads that digest through getMd5. sendRequest packs
 * everything into a RequestParamBean and leaves encryption and sending to BaseInfoUploadRequest.
 */
package com.evtanix.android.monitor.baseinfo

import android.app.Application

import com.evtanix.android.monitor.baseinfo.bean.BaseInfoBean
import com.evtanix.android.monitor.baseinfo.bean.RequestParamBean
import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.evtanix.android.monitor.strategy.config.HXUploadEncryptConfig
import com.evtanix.android.monitor.utils.HXGsonUtils
import com.evtanix.android.monitor.utils.HXMD5Utils
import com.evtanix.android.monitor.utils.HXMonitorDeviceUtils
import com.evtanix.android.monitor.utils.HXMonitorTools
import com.evtanix.android.monitor.utils.thread.HXMonitorHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object BaseInfoInstance {

    /**
     * Sent as sdkVersion inside every BaseInfoBean, so it also feeds into the MD5 fingerprint.
     */
    const val SDK_VERSION = "1.1.9"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Holds the digest of the last base-info JSON and stays null until init or setMd5 runs.
     */
    private var md5: String? = null
    private var application: Application? = null

    /**
     * Never returns null: before any digest exists, callers get an empty string.
     */
    fun getMd5(): String {
        return md5 ?: ""
    }

    /**
     * Overwrites the digest outright, so a value set between init and the posted upload is the one
     * the upload sends.
     */
    fun setMd5(md5: String?) {
        this.md5 = md5
    }

    fun init(appId: String, application: Application, appConfig: IMonitorAppConfig) {
        // When PatchProxy reports the call as supported, init stops here and none of the state
        // below is set.
        if (PatchProxy.proxy(
                arrayOf<Any?>(appId, application, appConfig),
                this,
                changeQuickRedirect,
                false,
                41444,
                arrayOf<Class<*>>(
                    String::class.java,
                    Application::class.java,
                    IMonitorAppConfig::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        BaseInfoInstance.application = application
        // A non-empty version from the config wins; a null or empty one falls back to the
        // package's version name.
        var version = appConfig.getVersion()
        if (version.isNullOrEmpty()) {
            version = HXMonitorTools.getAppVersionName(application)
        }
        val baseInfoBean = BaseInfoBean().apply {
            this.appId = appId
            this.sdkVersion = SDK_VERSION
            this.packageName = application.packageName
            this.appVersion = version
            this.deviceOS = HXMonitorDeviceUtils.getBrand()
            this.deviceModel = HXMonitorDeviceUtils.getModel()
            this.deviceVersion = HXMonitorDeviceUtils.getSdkVersionInfo()
        }
        // Both keys are read here on the calling thread and captured for the posted task, not read
        // again when it runs.
        val keyId = HXUploadEncryptConfig.getInstance().getSecret()
        val publicKey = HXUploadEncryptConfig.getInstance().getPublicKey()
        // Assigned before the post below, so the queued sendRequest reads this digest through
        // getMd5.
        md5 = HXMD5Utils.getStringMD5(HXGsonUtils.toJson(baseInfoBean))
        // The network work runs later on the monitor handler, and init returns without waiting for
        // it.
        HXMonitorHandler.getMonitorHandler().post(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(
                        arrayOfNulls<Any>(0),
                        this,
                        changeQuickRedirect,
                        false,
                        41446,
                        arrayOfNulls<Class<*>>(0),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                sendRequest(appId, appConfig, baseInfoBean, keyId, publicKey)
            }
        })
    }

    private fun sendRequest(
        appId: String,
        appConfig: IMonitorAppConfig,
        baseInfoBean: BaseInfoBean,
        keyId: String?,
        publicKey: String?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(appId, appConfig, baseInfoBean, keyId, publicKey),
                this,
                changeQuickRedirect,
                false,
                41445,
                arrayOf<Class<*>>(
                    String::class.java,
                    IMonitorAppConfig::class.java,
                    BaseInfoBean::class.java,
                    String::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // uuid comes from appConfig.getAppId(), while the appId argument goes to appId.
        val requestParam = RequestParamBean().apply {
            this.appId = appId
            this.keyId = keyId
            this.publicKey = publicKey
            uuid = appConfig.getAppId()
            // baseInfo holds the plain JSON; encryption happens only inside
            // BaseInfoUploadRequest.send.
            baseInfo = HXGsonUtils.toJson(baseInfoBean)
            md5 = BaseInfoInstance.getMd5()
        }

        BaseInfoUploadRequest(requestParam).send()
    }
}
