/*
 * Callback that DomainManager invokes after every setCurrentDomain call.
 */
package com.evtanix.app.domain

interface OnReplaceDomainListener {

    fun onDomainReplaced()
}
