/*
 * Viewer contract for rendering visual information; this package's presenter only calls
 * showVisualInfo with a non-null value.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.presenter;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.base.Viewer;
import com.evtanix.b2c.android.voiceplayercomponent.model.VisualInfo;

public interface VoicePlayerViewer extends Viewer {

    /**
     * 展示视觉化信息
     *
     * @param visualInfo 视觉化信息
     */
    void showVisualInfo(@Nullable VisualInfo visualInfo);
}
