/*
 * Builds and reads small JSON messages. One method makes a request with a scene and a nested
 * params object holding the question. Three readers each pull a single field out of a message
 * string.
 */
package com.tordabex.util

import org.json.JSONObject

object AimeChatUtils {
    fun buildRequest(scene: String? = null, question: String? = null): JSONObject {
        val request = JSONObject()
        // If a put throws, the partly filled request is returned instead of propagating the error.
        return try {
            request.put("scene", scene)
            val params = JSONObject()
            params.put("question", question)
            request.put("params", params)
            request
        } catch (e: Exception) {
            e.printStackTrace()
            request
        }
    }

    fun parseShowAime(message: String?): Boolean {
        // Null or unparsable input, or a missing showAime key, all give false.
        return kotlin.runCatching {
            message?.let { JSONObject(it) }
        }.getOrNull()?.let { json -> json.optBoolean("showAime", false) } == true
    }

    /**
     * Returns null for null or unparsable input, but an empty string when entryScene is absent,
     * because optString defaults to empty.
     */
    fun parseEntryScene(message: String?): String? {
        return kotlin.runCatching {
            message?.let { JSONObject(it) }
        }.getOrNull()?.let { json ->
            json.optString("entryScene")
        }
    }

    fun parseRecommend(message: String?): String? {
        return kotlin.runCatching {
            message?.let { JSONObject(it) }
        }.getOrNull()?.let { json ->
            json.optString("recommend")
        }
    }
}
