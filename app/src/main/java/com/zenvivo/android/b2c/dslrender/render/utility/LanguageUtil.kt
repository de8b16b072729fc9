/*
 * Resolves an i18n key to display text: first from a map in the page params stored under the host
 * app key, then from the app's string resources of the same name, otherwise an empty string.
 * isI18nKey checks for the prefix that translate strips.
 */
package com.zenvivo.android.b2c.dslrender.render.utility

import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

/**
 * @Description 国际化处理工具类
 */
object LanguageUtil {

    private const val I18N_PREFIX = "i18n."

    /**
     * 从外部注入的数据中查询国际化文案，查不到时读取本地字符串资源
     */
    fun translate(variable: String, dslContext: DSLContext): String {
        var text = ""
        // Drops the five-character "i18n." prefix, so "i18n.title" looks up "title"; a variable
        // shorter than five characters throws, so callers check isI18nKey first.
        val key = variable.substring(5)

        // 尝试从注入的数据中读取国际化文案
        DSLRenderProvider.getDslRenderApi()?.appAbilityProvider?.appKey?.let { appKey ->
            if (appKey.isNotEmpty()) {
                // A missing or non-map entry gives null here, so lookup falls through to
                // resources.
                val i18nMap = dslContext.pageParams?.get(appKey) as? Map<String, Any>
                i18nMap?.get(key)?.let {
                    // An empty value keeps text empty, which also triggers the resource fallback.
                    text = it.toString()
                }
            }
        }

        // 未读到再从本地文案读取
        if (text.isEmpty()) {
            val context = dslContext.context
            // getIdentifier returns 0 when no string resource has this name; the text then stays
            // empty.
            val resourcesId = context.resources.getIdentifier(key, "string", context.packageName)
            if (resourcesId != 0) {
                text = context.getString(resourcesId)
            }
        }
        return text
    }

    fun isI18nKey(variable: String): Boolean = variable.startsWith(I18N_PREFIX)
}
