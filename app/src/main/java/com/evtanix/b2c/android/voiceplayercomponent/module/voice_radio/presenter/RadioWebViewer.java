/*
 * UI hooks the radio web page implements for its presenter's tips.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter;

import com.evtanix.b2c.android.voiceplayercomponent.base.Viewer;

public interface RadioWebViewer extends Viewer {
    void showCollectTip();
    void showMoreTip();
}
