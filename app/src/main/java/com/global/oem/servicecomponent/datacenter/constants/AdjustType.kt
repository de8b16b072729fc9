/*
 * Price adjustment modes, each with its lowercase string form in value.
 */
package com.global.oem.servicecomponent.datacenter.constants

/*
* 复权类型
* */

enum class AdjustType(val value: String) {
    FORWARD("forward"),     // 前复权
    BACKWARD("backward"),   // 后复权
    ACTUAL("actual")        // 不复权
}
