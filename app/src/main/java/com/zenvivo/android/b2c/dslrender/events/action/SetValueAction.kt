/*
 * Changes a named value for the page: the resolved value is stored in the fragment's view model
 * and pushed to each pooled web component, so native and web views see the same data.
 */
package com.zenvivo.android.b2c.dslrender.events.action

import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.components.webComponent.DSLJsBridge

class SetValueAction(args: Map<String, Any?>?, props: Map<String, Any?>?, context: DSLContext) :
    Action(args, props, context) {
    override fun execute(params: Map<String, String>?) {
        Logger.d(actionType, "action run")
        val changeDataKey = args?.get(KEY_NAME) as? String
        val newValue = args?.get(VALUE_KEY) as? String
        // Both key and value must be strings; if either is missing, nothing is changed.
        if (changeDataKey == null || newValue == null) {
            Logger.e(actionType, "wrong args and don't run action: changeDataKey=$changeDataKey,newValue=$newValue")
            return
        }
        // Only the value is resolved; the key is used as given.
        val realNewValue = resolveTemplate(newValue, params)
        context.fragment.viewModel.setLiveData(changeDataKey, realNewValue)

        // Components without a webView are skipped.
        context.viewPool.getWebComponents().forEach { component ->
            component.webView?.let { webView ->
                DSLJsBridge.setRenderValue(changeDataKey, realNewValue, webView)
            }
        }
    }

    override val actionType: String
        get() = SetValueAction::class.java.simpleName

    companion object {
        const val KEY_NAME = "key"
        const val VALUE_KEY = "value"
    }
}
