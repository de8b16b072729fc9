/*
 * Mutable holder for the frame, page and instance ids, plus an optional Android Context, that
 * describe one TCP request for ITcpRequestProcessor.
 */
package com.evtanix.middleware.session.process;

import android.content.Context;

import androidx.annotation.Nullable;

public class RequestParam {

    /**
     * Starts null and is only filled by setContext, so processors must accept a null Context.
     */
    @Nullable
    Context context;

    /**
     * The constructor leaves pageId unset, so it stays 0 until setPageId is called.
     */
    int frameId, pageId, instanceId;

    public RequestParam(int frameId, int instanceId) {
        this.frameId = frameId;
        this.instanceId = instanceId;
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setContext(@Nullable Context context) {
        this.context = context;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
}
