/*
 * Gives a presenter the activity that hosts its view.
 */
package com.evtanix.b2c.android.voiceplayercomponent.base;

import android.app.Activity;

public interface Viewer {

    Activity getActivity();
}
