/*
 * Joins IHXComponentData<String> and IHXHMComponentEvent into one contract with no members of its
 * own.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.rating

import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent

interface HXHMRatingProtocol : IHXComponentData<String>, IHXHMComponentEvent
