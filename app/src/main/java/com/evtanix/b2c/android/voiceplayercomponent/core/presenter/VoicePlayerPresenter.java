/*
 * Fetches visual information for a voice play item and hands it to the attached viewer.
 * loadVisualInfo builds a GetVisualInfoHttpClient from the item's seq and getSafeFrom, attaches a
 * VisualInfoCallback bound to this presenter, and issues a GET. On success the callback calls
 * onVisualInfoLoaded, which forwards to dispatchVisualInfo, and the viewer is shown the result
 * only when both a viewer and a non-null result exist. loadVisualInfo and dispatchVisualInfo first
 * ask PatchProxy whether a redirect handles the call.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.presenter;

import com.evtanix.b2c.android.voiceplayercomponent.base.BasePresenter;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetVisualInfoHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.model.VisualInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.AbsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoicePlayerPresenter extends BasePresenter<VoicePlayerViewer> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public VoicePlayerPresenter(VoicePlayerViewer viewer) {
        super(viewer);
    }

    /**
     * 加载视觉化信息
     *
     * @param playData 播报数据
     */
    public void loadVisualInfo(VoicePlayData playData) {
        // When PatchProxy reports the call as supported by changeQuickRedirect, the redirect has
        // handled it and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{playData}, this, changeQuickRedirect, false, 48876,
                new Class[]{VoicePlayData.class}, void.class).isSupported) {
            return;
        }
        // A null item sends no request, so the viewer gets no callback at all.
        if (playData == null) {
            return;
        }
        // Each call builds its own client and callback, so overlapping calls each deliver their
        // own result, in the order their callbacks fire.
        AbsHttpClient<VisualInfo> client = new GetVisualInfoHttpClient(playData.seq, playData.getSafeFrom());
        client.setCallback(new VisualInfoCallback(this));
        client.requestGet();
    }

    public void onVisualInfoLoaded(VisualInfo visualInfo) {
        dispatchVisualInfo(visualInfo);
    }

    private void dispatchVisualInfo(VisualInfo visualInfo) {
        if (PatchProxy.proxy(new Object[]{visualInfo}, this, changeQuickRedirect, false, 48877,
                new Class[]{VisualInfo.class}, void.class).isSupported) {
            return;
        }
        // The result arrives asynchronously, so the viewer may be gone by now. A null result is
        // also dropped, even though showVisualInfo accepts null.
        if (getViewer() == null || visualInfo == null) {
            return;
        }
        getViewer().showVisualInfo(visualInfo);
    }
}
