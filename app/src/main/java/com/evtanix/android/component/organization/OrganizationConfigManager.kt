/*
 * Holds the organization configuration parsed from a JSON file and shares one manager through an
 * instance kept in the companion object. getOrCreate builds that instance on first use. loadConfig
 * asks FileUpdateCtrl for the file at CONFIG_PATH and falls back to the bundled asset copy under
 * fileupdate/ when no stream arrives. The text is then parsed with GsonUtil into
 * organizationModel. That field is set only inside the load listener, so it stays null until the
 * callback has run.
 */
package com.evtanix.android.component.organization

import android.content.Context
import android.content.res.AssetManager
import com.evtanix.android.component.organization.model.OrganizationModel
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener
import com.evtanix.performancemonitor.securitymode.SecurityMonitor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.InputStream

/**
 * 机构配置的加载、管理类
 */
class OrganizationConfigManager(mContext: Context) {

    /**
     * 已加载的机构配置
     */
    var organizationModel: OrganizationModel? = null
        /**
         * Only the listener in loadConfig writes this; other code can read it but not replace it.
         */
        private set

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The shared manager; it changes only through setInstance, which also accepts null to
         * clear it.
         */
        private var instance : OrganizationConfigManager? =  null

        /**
         * 机构配置文件的相对路径
         */
        const val CONFIG_PATH = "organization/organization_config.json"

        /**
         * Stores the argument with no checks, so passing null makes the next getOrCreate build a
         * fresh manager with no model loaded.
         */
        fun setInstance(mInstance: OrganizationConfigManager? ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(mInstance),
                    this,
                    changeQuickRedirect,
                    false,
                    28019,
                    arrayOf<Class<*>>(OrganizationConfigManager::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            instance = mInstance
        }

        /**
         * 获取OrganizationConfigManager对象，不存在时创建
         */
        fun getOrCreate(context: Context) : OrganizationConfigManager{
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(context),
                this,
                changeQuickRedirect,
                false,
                28020,
                arrayOf<Class<*>>(Context::class.java),
                OrganizationConfigManager::class.java
            )
            if (result.isSupported) {
                return result.result as OrganizationConfigManager
            }
            // This goes through getInstance and setInstance rather than the field, so a patch on
            // either one also shapes the result. Once an instance exists, the context passed in
            // later calls is ignored.
            if (getInstance() == null) {
                setInstance(OrganizationConfigManager(context))
            }
            return getInstance()!!
        }

        fun getInstance() : OrganizationConfigManager? {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28018,
                arrayOfNulls<Class<*>>(0),
                OrganizationConfigManager::class.java
            )
            if (result.isSupported) {
                return result.result as OrganizationConfigManager?
            }
            return instance
        }
    }

    /**
     * 加载机构配置
     */
    fun loadConfig() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28017,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Once a model has been parsed, later calls return without reloading; a call made before
        // the first parse finishes starts another load.
        if (organizationModel == null) {
            FileUpdateCtrl.getInstance().loadFile(CONFIG_PATH, object : OnFileLoadSucceedListener {
                override fun onFileLoaded(inputStream: InputStream?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(inputStream),
                            this,
                            changeQuickRedirect,
                            false,
                            28021,
                            arrayOf<Class<*>>(InputStream::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    val configJson: String = if (inputStream == null) {
                        // 没有文件流时读取内置资源中的配置
                        val assetManager: AssetManager = SecurityMonitor.mContext.getAssets()
                        FileUtil.readAssetAsString(assetManager, "fileupdate/$CONFIG_PATH")
                    } else {
                        FileUtil.readStreamAsString(inputStream)
                    }
                    // Whatever GsonUtil returns is stored, including null, and a null result lets
                    // the next loadConfig call try the load again.
                    organizationModel = GsonUtil.fromJsonClass(
                        configJson,
                        OrganizationModel::class.java
                    )
                }
            })
        }
    }

}
