/*
 * Loads the domain configuration JSON into a loosely typed map. load asks the module manager for a
 * stream of the asset path and parses it. If nothing is parsed or parsing throws, it falls back to
 * the file or asset at the update path.
 */
package com.evtanix.app.domain

import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.gson.GsonUtil
import java.io.File
import java.io.InputStream

/**
 * 功能描述：域名解析类
 */
class DomainParse {

    var parsedConfig: HashMap<*, *>? = null

    private val assetPath = "domain/domain_list.json"

    /**
     * Relative path under fileupdate, read only on fallback.
     */
    private val updatePath = "fileupdate" + File.separator + "domain/domain_list.json"

    /**
     * A null stream leaves parsedConfig as it was; otherwise parsedConfig is replaced by the
     * parsed map.
     */
    private fun parseStream(streamObject: InputStream?) {
        if (streamObject != null) {
            parsedConfig = GsonUtil.fromJsonClass<HashMap<*, *>>(
                FileUtil.readStreamAsString(streamObject),
                HashMap::class.java
            )
        }
    }

    // 解析失败或无结果时，改读更新目录下的配置
    private fun loadFromStream(streamObject: InputStream?) {
        try {
            parseStream(streamObject)
            if (parsedConfig == null) {
                parseStream(
                    FileUtil.openFileOrAsset(
                        HXCommonContext.getAppContext(),
                        updatePath
                    )
                )
            }
        } catch (e: Exception) {
            parseStream(
                FileUtil.openFileOrAsset(
                    HXCommonContext.getAppContext(),
                    updatePath
                )
            )
        }
    }

    /**
     * The module result is cast to a stream; a null result goes straight to the fallback.
     */
    fun load() {
        val dataObj = HxModuleManager.getInstance().getResult<Any>(
            "ifind",
            ModuleEvent(65618, assetPath)
        )
        loadFromStream(dataObj as InputStream?)
    }
}
