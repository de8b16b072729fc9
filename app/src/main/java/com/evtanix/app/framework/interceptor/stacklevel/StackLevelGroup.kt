/*
 * Maps page paths to stack levels; subclasses fill the map through registerPage in their init
 * blocks, and StackLevelInterceptor reads it through getPagesAtOrAbove.
 */
package com.evtanix.app.framework.interceptor.stacklevel

/**
 * 页面层级关系管理类，记录页面路径及其所在层级
 */
open class StackLevelGroup {
    /**
     * The linked map keeps registration order, so returned paths follow that order; registering a
     * path again replaces its level but keeps its place.
     */
    private val pageLevels = linkedMapOf<String, Int>()

    fun getStackLevel(pagePath: String?): Int {
        return if (pagePath != null && pageLevels.containsKey(pagePath)) pageLevels[pagePath]!! else -1
    }

    /**
     * The result includes the given page itself, since its level equals the threshold; a null or
     * unregistered path gives an empty list.
     */
    fun getPagesAtOrAbove(pagePath: String?): List<String> {
        if (pagePath == null || !pageLevels.containsKey(pagePath)) {
            return ArrayList()
        }
        val result = ArrayList<String>()
        val level = pageLevels[pagePath]!!
        for ((key, value) in pageLevels) {
            if (value >= level) {
                result.add(key)
            }
        }
        return result
    }

    fun containsPage(pagePath: String?): Boolean {
        return pagePath != null && pageLevels.containsKey(pagePath)
    }

    fun registerPage(pagePath: String, level: Int) {
        pageLevels[pagePath] = level
    }

    fun getPageLevels(): Map<String, Int> {
        return pageLevels
    }
}
