/*
 * Selects which half of a combined id parseCbasId returns.
 */
package com.evtanix.hxcbas.model

enum class CBASVersionType{
    /**新的cbas*/
    NEW,
    /**旧的cbas*/
    OLD
}
