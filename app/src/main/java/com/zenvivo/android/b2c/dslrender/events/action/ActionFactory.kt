/*
 * Turns an action type string from the page DSL into an Action. Creators in CustomActionRegistry
 * are checked before the built-in types, so registering a built-in name such as "toast" replaces
 * the built-in. The result is null for an unknown type or when a custom creator throws.
 */
package com.zenvivo.android.b2c.dslrender.events.action

import android.util.Log
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger

object ActionFactory {

    fun createAction(
        actionType: String,
        args: Map<String, Any>?,
        props: Map<String, Any>?,
        context: DSLContext
    ): Action? {
        // 首先检查自定义注册的 Action
        CustomActionRegistry.getCreator(actionType)?.let { creator ->
            return try {
                // If the creator throws, the exception is logged and null is returned, with no
                // fallback to a built-in type of the same name.
                val action = creator(args, props, context)
                Logger.d("ActionFactory", "Created custom action: $actionType")
                action
            } catch (e: Exception) {
                Logger.e(
                    "ActionFactory",
                    "Error creating custom action: $actionType, error msg :${Log.getStackTraceString(e)}"
                )
                null
            }
        }

        // 然后检查内置 Action
        return when (actionType) {
            "toast" -> ToastAction(args, props, context)
            "url" -> JumpAction(args, props, context)
            "sendCbas" -> SendCBASAction(args, props, context)
            "dialog" -> DialogAction(args, props, context)
            "setValue" -> SetValueAction(args, props, context)
            ComponentCustomAction.TYPE -> ComponentCustomAction(args, props, context)
            else -> {
                Logger.w("ActionFactory", "Unknown action type: $actionType")
                null
            }
        }
    }
}
