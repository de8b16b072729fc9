/*
 * Abstract securities source described by a URL and request parameters, both with defaults when
 * omitted; subclasses supply parseResponse to produce the securities list.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source

import com.evtanix.android.biz_quote_base_api.Security

abstract class HttpSecuritiesSource(
        val url:String=DEFAULT_URL,
        val params:Map<String,Any> = emptyMap(),
        override val pollingInterval: Long? = null) :SecuritiesSource{
    abstract fun parseResponse():List<Security>

    companion object {
        private const val DEFAULT_URL = "test"
    }
}
