package com.zenvivo.android.b2c.falcon.api

import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent

/**
 * 针对某一个api，通过他的name，和methodName找到对应的Invoker，并执行他的`invoke`方法
 * 可能的Invoker通过`FalconInvokers`的register接口注册和提供
 */
interface IInvoker<T : IFalconComponent> {

    /**
     * 执行写方法的实现
     *
     * @param context  对应的FalconContext
     * @param component  对应的Component实体
     * @param componentName  对应的component的名字，eg, `FalconFiles`
     * @param apiName  对应的component中的方法名，eg `saveFile`
     * @param jsCallback  apiName中的回调
     * @param params  需要传递给apiName的参数
     * @return “同步”方法的返回值
     */
    @Throws(ErrorInfoException::class)
    fun invoke(
            context: FalconContext?, component: T?,
            componentName: String?, apiName: String?, jsCallback: FalconCallback?,
            vararg params: Any?
    ): Any?

    /* 提供对应Component的name */
    val name: String?

    /* 提供Component写的方法列表 */
    val methods: Array<String>

    /* 获取该Component的实体 */
    fun getComponent(): T

    /* 判断是否是宿主中的API */
    val isHost: Boolean
}
