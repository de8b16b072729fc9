/*
 * Joins String component data with component events for the horizontal pie chart view.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent

interface HXHMHorizontalPieChartInterface : IHXComponentData<String>, IHXHMComponentEvent
