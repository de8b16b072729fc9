/*
 * Turns a function-switch model into a page jump. handleIntercept can first check a leading string
 * argument against the model's underscore-separated "paramKey" list. It then builds an
 * EQGotoFrameAction to model.jumpPageId that carries the model's extra parameters, and runs it on
 * the current frame. Before that, convertParam reshapes the parameters in one of three ways: it
 * passes the map through, serialises it to a JSON string, or round-trips it through JSON into the
 * class named by model.paramClass. Each method first offers its call to PatchProxy when
 * changeQuickRedirect is set, and returns that result instead of running its own body when it is
 * supported.
 */
package com.evtanix.ifind.function

import android.text.TextUtils
import android.util.Log

import com.evtanix.android.ui.UIFrameUtils
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Types

object ActionInterceptPage {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 匹配参数值
     */
    private fun matchParamKey(paramKey: String, arg: String): Boolean {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any>(paramKey, arg), this, changeQuickRedirect, false, 62816, arrayOf(String::class.java, String::class.java), Boolean::class.java)
            if (__patchProxyResult.isSupported) {
                return __patchProxyResult.result as Boolean
            }
        }
        // Matching is exact per token. With paramKey "a_b", the arg "b" matches but "a_b" and "ab"
        // do not, so an arg that contains an underscore can never match.
        val paramList = paramKey.split("_")
        return paramList.contains(arg)
    }

    /**
     * 转换参数类型
     */
    private fun convertParam(paramStr: Map<String, Any>, paramClass: String?): Any {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(paramStr, paramClass), this, changeQuickRedirect, false, 62817, arrayOf(MutableMap::class.java, String::class.java), Any::class.java)
            if (__patchProxyResult.isSupported) {
                return __patchProxyResult.result
            }
        }
        // A null or empty class name means no conversion, and the raw map is returned as is.
        if (paramClass == null || TextUtils.isEmpty(paramClass)) {
            return paramStr
        }
        try {
            // The map is serialised once, and both branches below start from this JSON text.
            val jsonStr = GsonUtil.toJsonType(paramStr, Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java))
            when (paramClass) {
                "String", "java.lang.String" -> return jsonStr
                else -> {
                    // Any other name is loaded by reflection and the JSON is parsed into it. An
                    // unknown class or unparsable JSON lands in the catch, and the raw map is
                    // returned.
                    val param = GsonUtil.fromJsonClass(jsonStr, Class.forName(paramClass))
                    if (param != null) {
                        return param
                    }
                    return paramStr
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return paramStr
    }

    /**
     * 页面机构
     */
    fun handleIntercept(model: FunctionSwitchModel, vararg args: Any): Boolean {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any>(model, args), this, changeQuickRedirect, false, 62815, arrayOf(FunctionSwitchModel::class.java, Array<Any>::class.java), Boolean::class.java)
            if (__patchProxyResult.isSupported) {
                return __patchProxyResult.result as Boolean
            }
        }
        var matchParam = true
        // Only a leading String argument triggers the key check. With no arguments, a non-string
        // first argument, an empty string, or a model without "paramKey", the jump always happens.
        if (args.isNotEmpty() && args[0] is String) {
            val paramKey = args[0] as String
            val onlyParamKey = model.getExtParam<String>("paramKey")
            Log.i("FunctionSwitchControl", "handlerIntercept arg = $paramKey, paramKey = $onlyParamKey")
            if (!TextUtils.isEmpty(paramKey) && onlyParamKey != null && !matchParamKey(onlyParamKey, paramKey)) {
                matchParam = false  //匹配参数
            }
        }
        if (matchParam) {
            val action = EQGotoFrameAction(1, model.jumpPageId)
            val params = model.extParam
            val theParam = convertParam(params, model.paramClass)
            action.setParam(EQParam(0, theParam))
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action)
            // True means the jump was executed. False means the argument failed the key check and
            // no action ran.
            return true
        }
        return false
    }

}
