package com.zenvivo.android.b2c.dslrender_api.api

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import com.evtanix.android.bank.nativewebview.api.HxNativeWebEngine

@Keep
interface IDslRenderApi {

    /**
     * KEY is a fixed string shared by the provider and its users, so changing it breaks lookups
     * that use it.
     */
    companion object {
        const val KEY = "dsl_render_key"
    }

    /**
     * Nullable because these values are only available after initSDK has run.
     */
    val context: Context?

    val appAbilityProvider: IAppAbilityProvider?

    /**
     * 获取 kamis 渲染服务地址
     */
    val kamisRenderUrl: String?

    /**
     * 初始化
     */
    fun initSDK(
        appContext: Application,
        engine: HxNativeWebEngine?,
        appAbilityProvider: IAppAbilityProvider? = null,
        logEnable: Boolean? = false,
        kamisRenderUrl: String
    )

    /**
     * 创建DSL页面
     * @param pageId dsl页面id
     * @param dsl dsl内容
     * @param dslRenderCallBack dsl渲染回调
     * @param params dsl页面数据
     * @param startTime dsl渲染开始时间
     */
    fun createDslPageFragment(
        pageId: String,
        dsl: String,
        dslRenderCallBack: DslRenderCallBack,
        params: Map<String, String>? = null,
        startTime: Long? = null,
    )

    /**
     * 创建DSL页面，使用pageId
     * @param pageId dsl页面id
     * @param dslRenderCallBack dsl渲染回调
     * @param params dsl页面数据
     * @param businessEngine 外部提供实例套用到动态化引擎
     */
    fun createDslPageFragment(
        pageId: String,
        dslRenderCallBack: DslRenderCallBack,
        params: Map<String, String>? = null,
        businessEngine: HxNativeWebEngine? = null
    )

    /**
     * Must be called off the main thread; returns null when no DSL content is found for pageId.
     */
    @WorkerThread
    fun getDslContent(pageId: String, nativeWebEngine: HxNativeWebEngine? = null): String?
    /**
     * 获取业务包本地版本
     * @param businessName 业务包名称
     */
    fun getNativePackageBusinessVersion(businessName: String): String?

    /**
     * 根据 Dsl PageName  获取业务包本地dsl页面列表
     */
    fun getDslPageSortConfig(pageName: String): String?
}
