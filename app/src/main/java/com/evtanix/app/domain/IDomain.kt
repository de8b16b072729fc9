/*
 * Contract that DomainManager implements for host mode, marking entries used, and rewriting URLs
 * or Host headers against the current entry.
 */
package com.evtanix.app.domain

/**
 * 功能描述：域名接口
 */
interface IDomain {

    fun markDomainUsed(url: String?, isHost: Boolean): Boolean

    fun isHostMode(): Boolean

    fun setCurrentDomain(currentDomain: DomainModel?)

    fun getShuffledIpList(): ArrayList<DomainModel>

    fun getHostHeaders(url: String?): HashMap<String, String>?

    fun replaceHost(url: String?): String?

    fun getShuffledDomainList(): ArrayList<DomainModel>
}
