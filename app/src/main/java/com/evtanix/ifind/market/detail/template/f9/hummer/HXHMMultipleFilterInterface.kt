/*
 * Joins String component data with component events in one interface.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent

interface HXHMMultipleFilterInterface : IHXComponentData<String>, IHXHMComponentEvent
