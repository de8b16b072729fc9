/*
 * Joins the data and event interfaces into one contract, shared by the Hummer wrappers and their
 * child views.
 */
package com.evtanix.ifind.market.detail.template.f9.listview

import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent

interface HXHMTwoItemListProtocol<T> : IHXComponentData<T>, IHXHMComponentEvent
