package com.evtanix.hexinuilib.component.webview

import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent

/**
 * Declares a web container component with String data and component events that can load a URL or
 * reload.
 */
interface HXWebContainerNodeInterface : IHXComponentData<String>, IHXHMComponentEvent {

    fun loadUrl(url: String)

    fun reload()
}
