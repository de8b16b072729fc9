package com.zenvivo.android.b2c.dslrender.events.action

import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.events.TemplateUtil

abstract class Action(
    protected val args: Map<String, Any?>?,
    protected val props: Map<String, Any?>?,
    protected val context: DSLContext
) {

    /**
     * 处理模板：依次从 props、params、页面数据中取变量值
     */
    fun resolveTemplate(
        template: String,
        params: Map<String, String>?
    ): String {
        // Lookup order per key is props, then event params, then page data; the first source that
        // has it wins.
        val variables = TemplateUtil.extractVariables(template).toMutableList()
        var value = template
        variables.forEach { key ->
            val valueFromProps = props?.get(key)
            // Only String props count; a non-string prop value falls through to params and page
            // data.
            if (valueFromProps is String) {
                Logger.d(actionType, "props value template,key=$key")
                value = TemplateUtil.replaceVariable(value, key, valueFromProps)
                return@forEach
            }
            if (params?.containsKey(key) == true) {
                Logger.d(actionType, "args value template,key=$key")
                // A key present in params with a null value is replaced with an empty string
                // rather than falling through to page data.
                value = TemplateUtil.replaceVariable(value, key, params[key] ?: "")
                return@forEach
            }
            val valueFromData = context.fragment.viewModel.getLiveData(key)?.value
            if (valueFromData != null) {
                Logger.d(actionType, "data value template,key=$key")
                value = TemplateUtil.replaceVariable(value, key, valueFromData)
                return@forEach
            }
            // An unresolved key is left as ${key} in the result.
            Logger.w(actionType, "can't find valur for template variable: $key")
        }
        return value
    }

    /**
     * 执行
     */
    abstract fun execute(params: Map<String, String>?)

    abstract val actionType: String
}
