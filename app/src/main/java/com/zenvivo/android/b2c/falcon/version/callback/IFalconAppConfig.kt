package com.zenvivo.android.b2c.falcon.version.callback

/**
 * Host-supplied settings for the mini program; every getter may return null except environment.
 */
interface IFalconAppConfig {
    /**
     * app_version
     */
    val appVersion: String?

    /**
     * app_name
     */
    val appName: String?

    /**
     * 小程序运行的环境
     */
    val environment: Int

    /**
     * 小程序运行的根路径
     */
    val baseUrl: String?

    /**
     * 需要打开的小程序详情页面
     *
     * @return 小程序的 activity
     */
    val mainActivityClass: Class<*>?

    /**
     * @return UA
     */
    fun getUserAgent(): String?

    /**
     * @return 用户id
     */
    val userId: String?

    /**
     * 获取小程序menu的配置
     */
    val menuConfig: FalconAppMenuConfig?
}
