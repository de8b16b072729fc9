/*
 * Receives results from GlobalPlayerNetWorkManager: replay detail, single guest name, recording
 * video URL, detail failure and a completion signal.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.listener;

import java.util.Map;

public interface GlobalPlayNetWorkListener {

	void onDetailReady(String videoUrl, Map detail);

	void onGuestNameReady(String name);

	void onDetailFailed();

	void onRequestDone();

	void onVideoUrlReady(String videoUrl);
}
