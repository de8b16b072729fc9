package com.zenvivo.android.b2c.dslrender.events

import androidx.lifecycle.MutableLiveData
import com.zenvivo.android.b2c.dslrender.Logger

/**
 * 模板变量处理工具类
 *
 * 支持模板格式：${key}
 *
 * 示例：
 * - "Hello ${name}"
 * - "点击了${count}次"
 * - "当前页面：${pageTitle}"
 */
object TemplateUtil {

    // 匹配 ${key} 模式的正则表达式
    private const val VARIABLE_PATTERN = "\\$\\{([^}]+)\\}"
    private val VARIABLE_REGEX = VARIABLE_PATTERN.toRegex()

    /**
     * 提取所有 ${key} 格式的变量
     *
     * 示例：
     * - extractVariables("Hello ${name}, you are ${age} years old")
     *   → ["name", "age"]
     */
    fun extractVariables(template: String): List<String> =
            VARIABLE_REGEX.findAll(template)
                    .map { it.groupValues[1] }
                    .toList()

    /**
     * 检查字符串是否包含模板变量
     *
     * 示例：
     * - hasVariables("Hello ${name}") → true
     * - hasVariables("Hello World") → false
     */
    fun hasVariables(template: String): Boolean = VARIABLE_REGEX.containsMatchIn(template)

    /**
     * 替换模板中的所有变量
     */
    fun replaceAllVariables(
        template: String,
        dataMap: Map<String, MutableLiveData<String>>
    ): String {
        var result = template
        // Keys are replaced one at a time into the running result; a repeated key is handled by
        // its first pass, since replaceVariable swaps every occurrence.
        extractVariables(template).forEach { key ->
            val liveData = dataMap[key]
            val value = liveData?.value
            // A missing key or a null value leaves the ${key} text in place.
            if (value != null) {
                result = replaceVariable(result, key, value)
            } else {
                Logger.w("TemplateUtil", "replaceAllTemplateVariables: variable not found in dataMap,key=$key")
            }
        }
        return result
    }

    /**
     * 替换单个变量
     */
    fun replaceVariable(
        template: String,
        variableKey: String,
        variableValue: String
    ): String {
        // The key is matched as plain text, not as a pattern, so characters like '.' or '(' in a
        // key are matched literally. For example, key "a.b" matches only "${a.b}".
        // 变量值按字面量替换，避免 $ 和 \ 被当作分组引用
        return template.replace("\${" + variableKey + "}", variableValue)
    }
}
