/*
 * Callback through which a data request hands its untyped result back to the requester.
 */
package com.evtanix.android.component.ad.view;

public interface FirstpageNodeDataListener {

	public void notifyNodeDataArrive(final Object obj);
	
}
