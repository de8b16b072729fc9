/*
 * Frame jump that also records a sub-frame id in mPageNaviFrameId. It is set after the super
 * constructor runs, so it replaces the default of 0.
 */
package com.evtanix.ifind.tool.action;

public class EQGotoPageNaviAction extends EQGotoFrameAction {
    public EQGotoPageNaviAction(int sysEventType, int gotoFrameId, int pageNaviSubFrameId) {
        super(sysEventType, gotoFrameId);
        this.mPageNaviFrameId = pageNaviSubFrameId;
    }

    public EQGotoPageNaviAction(int sysEventType, int gotoFrameId, boolean isNeedRequest, int pageNaviSubFrameId) {
        super(sysEventType, gotoFrameId, isNeedRequest);
        this.mPageNaviFrameId = pageNaviSubFrameId;
    }
}
