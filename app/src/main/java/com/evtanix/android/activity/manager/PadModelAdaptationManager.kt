/*
 * Loads the supported pad model names once, when the singleton is first created, and answers exact
 * membership checks against them. The list is read from pad/pad_model.json in the app's file cache
 * and parsed with Gson into an ArrayList of String.
 */
package com.evtanix.android.activity.manager

import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.squareup.moshi.Types
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode

class PadModelAdaptationManager {

    private var supportedModels: ArrayList<String>? = null

    init {
        loadModels()
    }

    private fun loadModels(): ArrayList<String>? {
        val file: InputStream? = AppProvider.getFileCache(PAD_MODEL_PATH)
        // A missing file yields an empty string, which Gson parses to null. supportedModels then
        // stays null and every model is reported as unsupported; a parse exception likewise leaves
        // it null.
        val content = if (file != null) FileUtil.readStreamAsString(file) else ""
        try {
            val type: ParameterizedType = Types.newParameterizedType(ArrayList::class.java, String::class.java)
            supportedModels = HexinUtils.getGson().fromJson(content, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return supportedModels
    }

    /**
     * Matching is exact and case-sensitive, and null or empty names return false.
     */
    fun isSupportedModel(modelName: String?): Boolean {
        if (!TextUtils.isEmpty(modelName)) {
            val models = supportedModels
            if (models != null && models.contains(modelName)) {
                return true
            }
        }
        return false
    }

    companion object {
        val instance: PadModelAdaptationManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PadModelAdaptationManager()
        }

        private const val PAD_MODEL_PATH = "pad/pad_model.json"
    }
}
