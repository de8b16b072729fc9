/*
 * Looks up the registered IDslRenderApi through the router on every call and derives context, dark
 * mode and user-id matching from it. When nothing is registered, these give null or false.
 */
package com.zenvivo.android.b2c.dslrender_api.provider

import android.content.Context
import com.sankuai.waimai.router.Router
import com.zenvivo.android.b2c.dslrender_api.api.IDslRenderApi

/**
 * DSL 渲染 SDK 的入口：取得注册的 IDslRenderApi 实现，以及宿主提供的主题与用户信息
 */
class DSLRenderProvider {

    companion object {

        /**
         * The host reports "light" for its night theme (see its IAppAbilityProvider.getTheme).
         */
        private const val HOST_NIGHT_THEME = "light"

        /**
         * 网页组件是否使用 JS Bridge 下发的样式
         */
        @JvmStatic
        var isOpenJsBridge: Boolean = false

        @JvmStatic
        fun getDslRenderApi(): IDslRenderApi? =
            Router.getService(IDslRenderApi::class.java, IDslRenderApi.KEY)

        @JvmStatic
        fun getContext(): Context? = getDslRenderApi()?.context

        /**
         * A null provider or theme counts as not dark.
         */
        @JvmStatic
        fun isDarkMode(): Boolean =
            getDslRenderApi()?.appAbilityProvider?.theme == HOST_NIGHT_THEME

        /**
         * 无规则时总是匹配；否则规则为匹配当前用户 id 的正则表达式
         */
        @JvmStatic
        fun matchUserId(userIdMatch: String?): Boolean {
            if (userIdMatch.isNullOrEmpty()) return true
            // A rule with no known user id never matches.
            val userId = getDslRenderApi()?.appAbilityProvider?.userId ?: return false
            return try {
                // matches needs the whole id: rule "12" fails for "123", while "1.*" matches. An
                // invalid pattern throws IllegalArgumentException and gives false.
                Regex(userIdMatch).matches(userId)
            } catch (e: IllegalArgumentException) {
                false
            }
        }
    }
}
