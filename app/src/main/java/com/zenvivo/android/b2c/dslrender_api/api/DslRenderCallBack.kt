package com.zenvivo.android.b2c.dslrender_api.api

import androidx.annotation.MainThread
import com.zenvivo.android.b2c.dslrender.container.DslPageFragment

/**
 * Result is delivered on the main thread; pageFragment is expected only when code is CODE_SUCCESS.
 */
interface DslRenderCallBack {

    /**
     * dsl 渲染结束回调
     * @param pageFragment dsl渲染后的fragment
     * @param code 渲染后的fragment 结果状态码：
     * [ResultCode.CODE_SUCCESS] 表示渲染fragment成功
     * [ResultCode.CODE_FAILED] 表示渲染fragment失败
     * [errorMsg] 「code == ResultCode.CODE_FAILED」 时传回错误信息，否则为空
     */
    @MainThread
    fun onRenderResult(pageFragment: DslPageFragment?, code: ResultCode, errorMsg: String?)
}
