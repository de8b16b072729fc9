/*
 * Combines Hummer's component event and String data contracts for F9HummerNode.
 */
package com.evtanix.ifind.market.detail.template.f9

import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent

interface F9HummerNodeInterface : IHXHMComponentEvent, IHXComponentData<String>
