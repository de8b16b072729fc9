/*
 * Forwards a named custom event to a component on the current page, found by its id. An optional
 * params string is resolved against the params of the triggering event.
 */
package com.zenvivo.android.b2c.dslrender.events.action

import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger

class ComponentCustomAction(
    args: Map<String, Any>?,
    props: Map<String, Any>?,
    context: DSLContext
) : Action(args, props, context) {

    companion object {
        const val TYPE = "componentCustomAction"
        const val NAME_KEY = "name"
        const val COMPONENT_ID_KEY = "componentId"
        const val PARAMS_KEY = "params"
    }

    override val actionType: String
        get() = TYPE

    /**
     * The name and componentId args must both be strings, and context.findView must resolve the
     * component. If any of these is missing, it logs and returns without calling the component.
     * eventParams stays null when args holds no params string.
     */
    override fun execute(params: Map<String, String>?) {
        Logger.d(TYPE, "action run")
        // 获取事件名称
        val eventName = args?.get(NAME_KEY) as? String
        if (eventName == null) {
            Logger.e(TYPE, "can't get event name")
            return
        }

        // 获取组件 ID
        val componentId = args?.get(COMPONENT_ID_KEY) as? String
        if (componentId == null) {
            Logger.e(TYPE, "can't get component id")
            return
        }

        // 查找组件
        val view = context.findView(componentId)
        if (view == null) {
            Logger.e(TYPE, "can't find component by id:$componentId")
            return
        }

        // 解析参数模板
        val eventParams = (args?.get(PARAMS_KEY) as? String)?.let { template ->
            resolveTemplate(template, params)
        }

        // 执行回调
        view.onCustomAction(eventName, eventParams)
    }
}
