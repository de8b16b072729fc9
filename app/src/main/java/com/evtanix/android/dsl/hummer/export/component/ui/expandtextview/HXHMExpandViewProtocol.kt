/*
 * Declares a contract made only of IHXComponentData<String> and IHXHMComponentEvent; it adds no
 * members.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.expandtextview

import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent

interface HXHMExpandViewProtocol : IHXComponentData<String>, IHXHMComponentEvent{
}
