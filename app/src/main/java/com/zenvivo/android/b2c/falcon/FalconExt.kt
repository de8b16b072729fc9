/*
 * Helpers shared by JS API implementations. launchFalcon runs a block and turns thrown exceptions
 * into callback results, so inside it requireParam can simply throw. Outside a coroutine, the
 * notNullOrReject family reports a missing value through the callback and returns null for the
 * caller to stop on. The remaining functions build CallBackModel results.
 */
package com.zenvivo.android.b2c.falcon

import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.ErrorInfoException
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * JSAPI 实现共用的参数校验、结果构造与协程工具
 */

/**
 * Falcon API 共用的协程作用域：一个任务失败不影响其他任务
 */
object FalconCoroutine {

    /**
     * SupervisorJob keeps one failing launch from cancelling the others; Main.immediate runs at
     * once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun getScope(): CoroutineScope = scope

    /**
     * Passed as the context to launchSafely to run a block off the main thread.
     */
    fun io(): CoroutineContext = Dispatchers.IO
}

/**
 * 执行 block；ErrorInfoException 按其错误码回调，其他异常回调 INTERNAL_ERROR
 */
fun CoroutineScope.launchFalcon(
    block: suspend CoroutineScope.() -> Unit,
    callback: FalconCallback?,
    context: CoroutineContext = EmptyCoroutineContext
): Job = launch(context) {
    try {
        // On success nothing is sent, so the block must resolve the callback itself.
        block()
    } catch (e: ErrorInfoException) {
        // Checked before the general catch, so the exception's own code is reported instead of
        // INTERNAL_ERROR.
        callback?.resolve(e.toModel())
    } catch (e: Exception) {
        // The exception message, possibly null, becomes the result message.
        callback?.resolve(CallBackModel(ErrorInfo.INTERNAL_ERROR, e.message))
    }
}

/**
 * 在 Falcon 作用域的指定线程上执行 block，异常同 [launchFalcon]
 */
fun launchSafely(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
    callback: FalconCallback?
): Job = FalconCoroutine.getScope().launchFalcon(block, callback, context)

/**
 * 必填参数：为 null 时抛出 JSAPI_INVALID_REQUEST_DATA
 */
fun <T> requireParam(value: T?, message: String?): T =
    value ?: throw ErrorInfoException(ErrorInfo.JSAPI_INVALID_REQUEST_DATA, message)

/**
 * Same as requireParam, without a message.
 */
fun <T> resolveParam(value: T?): T = requireParam(value, null)

/**
 * 必填参数：为 null 时以 JSAPI_INVALID_REQUEST_DATA 回调并返回 null
 */
fun <T> notNullOrReject(value: T?, callback: FalconCallback?, message: String?): T? {
    if (value == null) {
        callback?.resolve(CallBackModel(ErrorInfo.JSAPI_INVALID_REQUEST_DATA, message))
    }
    // The value comes back unchanged, so callers write value ?: return.
    return value
}

/**
 * checkRequired and requireValue behave identically; checkParam and requireParams do the same with
 * a null message.
 */
fun <T> T?.checkRequired(callback: FalconCallback?, message: String?): T? =
    notNullOrReject(this, callback, message)

fun <T> T?.requireValue(callback: FalconCallback?, message: String?): T? =
    notNullOrReject(this, callback, message)

fun <T> T?.checkParam(callback: FalconCallback?): T? = notNullOrReject(this, callback, null)

fun <T> T?.requireParams(callback: FalconCallback?): T? = notNullOrReject(this, callback, null)

/**
 * A blank URL such as "  " is rejected like null; an accepted one is returned untrimmed.
 */
fun validateUrl(url: String?, callback: FalconCallback?, message: String?): String? =
    notNullOrReject(url?.takeIf { it.isNotBlank() }, callback, message)

/**
 * key 不能为空串
 */
fun String.checkKey(callback: FalconCallback?, message: String?): String? =
    notNullOrReject(takeIf { it.isNotEmpty() }, callback, message)

/**
 * Only the ErrorInfo is set, with no message.
 */
fun okResult(errorInfo: ErrorInfo): CallBackModel = CallBackModel(errorInfo)

/**
 * buildError, errorWithMessage and withMessage all forward here unchanged.
 */
fun errorResult(errorInfo: ErrorInfo, message: String?): CallBackModel =
    CallBackModel(errorInfo, message)

fun buildError(errorInfo: ErrorInfo, message: String?): CallBackModel =
    errorResult(errorInfo, message)

fun errorWithMessage(errorInfo: ErrorInfo, message: String?): CallBackModel =
    errorResult(errorInfo, message)

fun withMessage(errorInfo: ErrorInfo, message: String?): CallBackModel =
    errorResult(errorInfo, message)
