/*
 * Prepares DSL JSON before rendering. mergeWebComponent folds each run of adjacent webComponent
 * children under every viewsTree entry into the first node of the run. parseUserConfig turns a
 * user configuration into a list of sortIds. sortAndFilterJson uses that list to reorder, drop and
 * extend the sortable children of the first viewsTree root. The pages map is shared mutable state
 * that pageOf reads.
 */
package com.zenvivo.android.b2c.dslrender.container

import android.util.Log

import com.zenvivo.android.b2c.dslrender.Logger

import org.json.JSONArray
import org.json.JSONObject

/**
 * DSL配置处理器，负责处理用户配置、过滤和排序DSL节点，以及合并相邻的webComponent
 */
internal object DslConfigProcessor {

    // 日志标签
    private const val TAG = "DslConfigProcessor"

    // DSL格式常量
    private const val WEB_COMPONENT_TYPE = "webComponent"

    // 页面名称映射表
    val pages = mutableMapOf<String, String>()
    /**
     * Gives null for any name never put into pages.
     */
    fun pageOf(pageName: String): String? = pages[pageName]

    fun hasMultipleWebComponents(dsl: String): Boolean {
        val regex = WEB_COMPONENT_TYPE.toRegex()
        // Counts raw text matches anywhere in the string, including keys or values that only
        // contain the word, and needs at least two.
        return regex.findAll(dsl).count() > 1
    }

    fun mergeWebComponent(dsl: String): String {
        try {
            val jsonObject = JSONObject(dsl)
            val viewsTreeArray = jsonObject.getJSONArray("viewsTree")

            for (i in 0 until viewsTreeArray.length()) {
                val viewTreeItem = viewsTreeArray.getJSONObject(i)
                val childrenArray = viewTreeItem?.getJSONArray("children") ?: continue

                var index = 0
                // The length is read again on every pass because merges shrink the array. index
                // only moves on when no merge happened, so a run A,B,C merges B into A and then C
                // into A.
                while (index < childrenArray.length() - 1) {
                    val firstOfPair = childrenArray.getJSONObject(index)
                    val secondOfPair = childrenArray.getJSONObject(index + 1)

                    if (firstOfPair.getString("type") == WEB_COMPONENT_TYPE &&
                        secondOfPair.getString("type") == WEB_COMPONENT_TYPE
                    ) {

                        // 合并两个webComponent的children
                        val mergedChildren = firstOfPair.getJSONArray("children")
                        val secondChildren = secondOfPair.getJSONArray("children")
                        for (j in 0 until secondChildren.length()) {
                            mergedChildren.put(secondChildren.getJSONObject(j))
                        }

                        // 删除已合并的第二个webComponent
                        removeAndShift(childrenArray, index + 1)
                    } else {
                        index++
                    }
                }
            }

            return jsonObject.toString()
        } catch (t: Throwable) {
            Logger.e(TAG, "mergeWebComponent error: stack=${Log.getStackTraceString(t)}")
            // On any parse or structure error the input string is returned as it was, and no
            // partly merged result escapes.
            return dsl
        }
    }

    /**
     * 解析用户配置
     *
     * @param userConfig JSON格式的用户配置字符串
     * @param arrayKey 要解析的数组键名
     * @return 解析后的字符串列表，解析失败返回null
     */
    fun parseUserConfig(userConfig: String?, arrayKey: String): List<String>? {
        Logger.d(TAG, "parseUserConfig: userConfig=$userConfig")
        if (userConfig == null) {
            return null
        }

        return try {
            // A missing or non-array key gives null, the same result as malformed JSON; an empty
            // array gives an empty list.
            JSONObject(userConfig).optJSONArray(arrayKey)?.let { jsonArray ->
                val result = mutableListOf<String>()
                for (i in 0 until jsonArray.length()) {
                    result.add(jsonArray.getString(i))
                }
                result
            }
        } catch (throwable: Throwable) {
            Logger.e(TAG, "parseUserConfig error: stack=${Log.getStackTraceString(throwable)}")
            null
        }
    }

    /**
     * 过滤并排序DSL JSON节点
     *
     * @param dslJson 要处理的DSL JSONObject
     * @param userSelectConfig 用户选中的节点ID列表
     * @param userUnSelectConfig 用户取消选中的节点ID列表
     */
    fun sortAndFilterJson(
        dslJson: JSONObject,
        userSelectConfig: MutableList<String>,
        userUnSelectConfig: List<String>?
    ) {
        try {
            // 获取DSL树的第一个根节点
            val rootNode = dslJson.getJSONArray("viewsTree").getJSONObject(0)
            val children = rootNode.optJSONArray("children")

            // 如果节点不可排序则直接返回
            if (!hasSortId(children)) {
                Logger.d(TAG, "sortAndFilterJson: children is not sortAble")
                return
            }

            // 构建排序ID映射表
            val existingNodes = mutableMapOf<String, JSONObject>()
            val sortableNodes = mutableListOf<JSONObject>()
            collectSortable(children!!, existingNodes, sortableNodes)

            // 检测新增节点：既未选中、也不在取消选中列表中的节点（无取消选中列表时不视为新增）
            val newAddNodes = existingNodes
                .filterKeys { sortId ->
                    !userSelectConfig.contains(sortId) && (userUnSelectConfig?.contains(sortId) == false)
                }
                .keys.toList()

            // 如果有新增节点，将其添加到用户selectedConfig列表中
            if (newAddNodes.isNotEmpty()) {
                Logger.d(TAG, "sortAndFilterJson add newAddNodes : size = ${newAddNodes.size}")
                // This changes the caller's list: new IDs are appended after the user's existing
                // order.
                userSelectConfig.addAll(newAddNodes)
            }

            // 根据用户配置筛选要包含的节点
            val sortedNodes = userSelectConfig.mapNotNull { sortId ->
                existingNodes[sortId]
            }

            // 重建排序后的children数组
            val adjustedChildren = JSONArray()
            sortChildren(children, sortableNodes, sortedNodes, adjustedChildren)

            // 用排序并过滤后的children替换原有children
            rootNode.put("children", adjustedChildren)
        } catch (throwable: Throwable) {
            // Any failure before the final put leaves the children as they were, though
            // userSelectConfig may already have been extended.
            Logger.d(TAG, "sortAndFilterJson: exception : stack = ${Log.getStackTraceString(throwable)}")
        }
    }

    // 检查JSONArray中是否有任何节点包含sortId
    private fun hasSortId(array: JSONArray?): Boolean {
        if (array == null || array.length() <= 0) {
            return false
        }

        for (i in 0 until array.length()) {
            val child = array.getJSONObject(i)
            if (child.has("sortId")) {
                return true
            }
        }

        return false
    }

    // 从JSONArray中移除元素并将后续元素前移
    private fun removeAndShift(array: JSONArray, startIndex: Int) {
        val length = array.length()
        // Shifts each later element down one slot and then drops the last one; removing index 1
        // from [a,b,c] gives [a,c,c] and then [a,c].
        for (i in startIndex until length - 1) {
            array.put(i, array.get(i + 1))
        }
        array.remove(length - 1)
    }

    // 根据用户选择配置重建节点
    private fun sortChildren(
        children: JSONArray,
        sortableNodes: MutableList<JSONObject>,
        sortedNodes: List<JSONObject>,
        adjustedChildren: JSONArray
    ) {
        var currentSortedIndex = 0
        for (i in 0 until children.length()) {
            val originalChild = children.getJSONObject(i)
            // The nodes collected earlier are the same instances read from this array, so every
            // sortable slot is recognized here.
            if (sortableNodes.contains(originalChild)) {
                // 是可排序节点，使用排序后的版本
                if (currentSortedIndex < sortedNodes.size) {
                    adjustedChildren.put(sortedNodes[currentSortedIndex++])
                }
            } else {
                // 非可排序节点直接保留
                adjustedChildren.put(originalChild)
            }
        }
    }

    // 收集所有可排序节点
    private fun collectSortable(
        children: JSONArray,
        sortIdMap: MutableMap<String, JSONObject>,
        sortableNodes: MutableList<JSONObject>
    ) {
        for (i in 0 until children.length()) {
            val child = children.getJSONObject(i)
            // optString gives an empty string for a missing key, so nodes without a sortId stay in
            // place. For duplicate sortIds, the later node wins in the map, but both still count
            // as slots.
            val sortId = child.optString("sortId")
            if (!sortId.isNullOrEmpty()) {
                sortIdMap[sortId] = child
                sortableNodes.add(child)
            }
        }
    }
}
