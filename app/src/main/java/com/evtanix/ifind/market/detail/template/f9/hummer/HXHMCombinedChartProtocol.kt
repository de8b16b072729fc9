/*
 * Joins the typed data interface and the event interface that HMChartView implements.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent

interface HXHMCombinedChartProtocol<T> : IHXComponentData<T>, IHXHMComponentEvent
