/*
 * Decides whether a component API may be called. The INTERNAL group may call anything, while
 * PUBLIC may call only unrestricted APIs or ones listed in permissionControl.
 */
package com.zenvivo.android.b2c.falcon.api

open class ApiPermissionManager(var group: Group, private val permissionControl: ArrayList<String>?) {
    enum class Group(val value: Int) {
        PUBLIC(0), INTERNAL(1)
    }

    /**
     * Restricted API names of the "fl" component; other "fl" APIs are open to every group.
     */
    private val flApis = arrayListOf(
        "getHostUserInfo", "getHostDeviceInfo", "login", "share", "jumpNativePage", "jumpStock",
        "jumpAccountOpening", "jumpFund", "jumpSetting", "jumpNotificationSetting", "jumpBrokerLogin",
        "jumpWeb", "isTransactionLogin", "showTradingAccount", "isGrayReleaseOn",
        "navigateToWeixinMiniProgram", "selfCodeAction", "selfFundAction", "getSecurityPhoneNum",
        "authPhoneNum", "getSessionId"
    )
    /**
     * Components whose APIs are all restricted, whatever the API name.
     */
    private val nativeComponentNames = arrayListOf("UnifiedRequest", "RealTimeDataRequest")

    private fun isRestrictedApi(componentName: String, apiName: String) =
        if (ApiManager.FALCON_COMPONENT_NAME == componentName) {
            flApis.contains(apiName)
        } else nativeComponentNames.contains(componentName)

    /**
     * Access is granted when a name is null, the group is INTERNAL, or the API is unrestricted.
     * Otherwise a whitelist entry is needed: the API name for "fl", the component name for others.
     * For example, PUBLIC calling "fl"/"login" passes only if permissionControl contains "login",
     * and a null list denies it.
     */
    fun checkPermission(componentName: String?, apiName: String?) = componentName == null ||
        apiName == null || isInternal() || !isRestrictedApi(componentName, apiName) ||
        (if (ApiManager.FALCON_COMPONENT_NAME == componentName) {
            permissionControl?.contains(apiName) ?: false
        } else permissionControl?.contains(componentName) ?: false)

    fun isInternal() = this.group == Group.INTERNAL
}
