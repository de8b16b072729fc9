package com.zenvivo.android.b2c.dslrender.events.action

import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger

/**
 * Process-wide registry, so registrations outlive any single page and apply to every DSLContext.
 */
object CustomActionRegistry {

    // Action 创建器映射表：actionType -> 创建函数
    private val creators =
        mutableMapOf<String, (Map<String, Any>?, Map<String, Any>?, DSLContext) -> Action>()

    /**
     * 注册自定义 Action
     * @param actionType action 类型标识（如 "customToast"、"analytics"）
     * @param creator Action 创建函数，接收 args、props 和 context 参数，返回 Action 实例
     * @throws IllegalArgumentException 如果 actionType 已被注册
     */
    fun registerAction(
        actionType: String,
        creator: (
            args: Map<String, Any>?,
            props: Map<String, Any>?,
            context: DSLContext
        ) -> Action
    ) {
        // Re-registering a type throws; call unregisterAction first to replace a creator.
        if (creators.containsKey(actionType)) {
            throw IllegalArgumentException("Action type '$actionType' is already registered.")
        }
        creators[actionType] = creator
    }

    /**
     * 获取已注册的 Action 创建器
     * @param actionType action 类型标识
     * @return Action 创建函数，如果未注册则返回 null
     */
    fun getCreator(
        actionType: String
    ): ((Map<String, Any>?, Map<String, Any>?, DSLContext) -> Action)? {
        return creators[actionType]
    }

    /**
     * 取消注册 Action
     * @param actionType action 类型标识
     */
    fun unregisterAction(actionType: String) {
        if (creators.containsKey(actionType)) {
            creators.remove(actionType)
        } else {
            // Removing a type that was never registered is logged only, not thrown.
            Logger.w(
                "CustomActionRegistry", "unRegisterAction actionType = $actionType"
            )
        }
    }
}
