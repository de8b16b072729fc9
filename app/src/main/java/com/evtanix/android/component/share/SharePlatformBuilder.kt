/*
 * Defines string keys for the share channels and two helpers that turn fixed channel lists into
 * JSON array strings, the form that ShareDataBuilder.setPlatforms takes. The private constructor
 * means the class is used only through its companion members. Both helpers build a new JSONArray
 * on every call, so callers get a fresh string each time.
 */
package com.evtanix.android.component.share

import org.json.JSONArray

/**
 * 分享渠道定义
 */
class SharePlatformBuilder private constructor() {

    companion object {

        /**
         * 腾讯QQ
         */
        const val PLATFORM_QQ = "qq"

        /**
         * 腾讯QQ空间
         */
        const val PLATFORM_QZONE = "qqzone"

        const val PLATFORM_WEIXIN = "weixin"

        const val PLATFORM_FRIENDS = "friends"

        const val PLATFORM_WEIBO = "weibo"

        const val PLATFORM_COPY = "copy"

        const val PLATFORM_SAVE = "save"

        const val PLATFORM_CAAS = "caas"

        /**
         * 系统分享
         */
        const val PLATFORM_SYSTEM = "system"

        /**
         * 抖音分享
         */
        const val PLATFORM_DOUYIN = "douyin"

        /**
         * 生成视频卡片
         */
        const val PLATFORM_VIDEO = "video"

        /**
         * 直接转发广场
         */
        const val PLATFORM_SQUARE = "square"

        /**
         * 默认应该展示的渠道,
         * 对应微信,朋友圈,新浪微博,QQ,QQ空间,复制按钮六个按钮
         */
        fun getDefaultPlatforms(): String {
            // The order of the put calls sets the order of the channels, so the result is
            // ["weixin","friends","weibo","qq","qqzone","copy"].
            val arrayPlatform = JSONArray()
            arrayPlatform.put(PLATFORM_WEIXIN)
            arrayPlatform.put(PLATFORM_FRIENDS)
            arrayPlatform.put(PLATFORM_WEIBO)
            arrayPlatform.put(PLATFORM_QQ)
            arrayPlatform.put(PLATFORM_QZONE)
            arrayPlatform.put(PLATFORM_COPY)

            return arrayPlatform.toString()
        }

        /**
         * 默认展示的渠道不包括复制按钮，替换为保存按钮
         */
        fun getPlatformsWithSave(): String {
            // This keeps the same first five channels in the same order as getDefaultPlatforms,
            // but the last entry is "save" instead of "copy".
            val arrayPlatform = JSONArray()
            arrayPlatform.put(PLATFORM_WEIXIN);
            arrayPlatform.put(PLATFORM_FRIENDS);
            arrayPlatform.put(PLATFORM_WEIBO);
            arrayPlatform.put(PLATFORM_QQ);
            arrayPlatform.put(PLATFORM_QZONE);
            arrayPlatform.put(PLATFORM_SAVE);

            return arrayPlatform.toString()
        }
    }
}
