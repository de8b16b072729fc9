/*
 * Combines the Hummer component event and string data contracts that HXHMDateSelection implements.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection

import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent

interface HXHMDateSelectionInterface : IHXHMComponentEvent, IHXComponentData<String> {

}
