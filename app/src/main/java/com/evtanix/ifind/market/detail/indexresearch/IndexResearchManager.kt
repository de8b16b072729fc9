/*
 * Caches one parsed configuration string in a single shared instance, calling
 * ViewModelManager.parse again only when nothing is cached yet or a different path is requested.
 */
package com.evtanix.ifind.market.detail.indexresearch

import android.content.Context
import com.evtanix.android.ui.frameworkjson.model.ViewModelManager

class IndexResearchManager {
    private var cachedConfigPath: String? = null
    private var cachedConfig: String? = null

    object Holder {
        val INSTANCE =IndexResearchManager()
    }

    companion object {

        const val TAG = "IndexResearchManager"

        val instance: IndexResearchManager
            get() = Holder.INSTANCE
    }

    fun loadConfig(context: Context, configPath: String): String {
        // Only one path is remembered, so alternating between two paths reparses on every call.
        if (null == cachedConfig || cachedConfigPath != configPath) {
            cachedConfig = ViewModelManager.parse(context, configPath)
            cachedConfigPath = configPath
        }
        return cachedConfig!!
    }
}
