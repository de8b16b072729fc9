/*
 * Adds scroll start and stop to the shared Hummer data and event contract. T is the setData
 * payload: a JSON String for the Hummer wrapper and the parsed model for the view.
 */
package com.evtanix.ifind.market.detail.template.f9.textview

import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent

interface HXHMMarqueeTextViewProtocol<T> : IHXComponentData<T>, IHXHMComponentEvent {
    fun startScroll()
    fun stopScroll()
}
