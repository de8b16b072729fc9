/*
 * Adds a path and a Security to BaseBuilder for a subclass's build() to read. As in
 * BaseKlineBuilder, its own setters must come before the inherited ones in a chain.
 */
package com.global.oem.servicecomponent.datacenter.request

abstract class BaseSecurityFuyaoRequestBuild<T : BaseRequest>(defaultPath: String) :
    BaseRequest.BaseBuilder<T>() {

    protected var path: String = defaultPath
    protected var security: Security = Security("", "")
    fun withCode(code: String): BaseSecurityFuyaoRequestBuild<T> {
        this.security.code = code
        return this
    }

    fun withMarket(market: String): BaseSecurityFuyaoRequestBuild<T> {
        this.security.market = market

        return this
    }

    /**
     * Keeps the caller's object, so later withCode or withMarket calls change that object too.
     */
    fun withSecurity(security: Security): BaseSecurityFuyaoRequestBuild<T> {
        this.security = security
        return this
    }

    fun setPathValue(path: String) {
        this.path = path
    }
}
