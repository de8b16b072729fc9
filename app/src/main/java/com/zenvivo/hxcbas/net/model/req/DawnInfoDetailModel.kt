/*
 * Request payload pairing a dawn event name with its JSON field map.
 */
package com.zenvivo.hxcbas.net.model.req

data class DawnInfoDetailModel(var event: String = "", var json: Map<String, Any>)
