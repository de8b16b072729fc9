/*
 * Declares one JS-callable method, registerEvent, which takes a JSCallback from script.
 */
package com.evtanix.android.hummer;

import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;

public interface IHXHMComponentEvent {

	@JsMethod("registerEvent")
	public void registerEvent(JSCallback cb);

}
