/*
 * Carries string values as a multi-params input tagged with type code 1.
 */
package com.zenvivo.b2c.android.quotations.inputbox.params

/**
 * 权限类型入参
 */
class AuthParams:
    AbsMultiParams<String>() {
    override fun getParamType(): Int {
        return 1
    }
}
