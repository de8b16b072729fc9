/*
 * A component node that also carries the link and queue ids createComponent unpacks from
 * subCtrlType, and reads a two-bit priority field from bits 12–13 of componentType.
 */
package com.evtanix.ifind.tool.bean.node;

import com.meituan.robust.ChangeQuickRedirect;

public class EQSubPageNode extends EQComponentNode {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int linkId;
    private int queueId;

    public EQSubPageNode(int type) {
        super(type);
    }

    public int getLinkId() {
        return this.linkId;
    }

    public int getQueueId() {
        return this.queueId;
    }

    /**
     * 0x2000 in that field counts as high and 0x1000 as mid; 0 and 0x3000 pass neither check.
     */
    public boolean isHighPriority() {
        return 8192 == (this.componentType & 12288);
    }

    public boolean isMidPriority() {
        return 4096 == (this.componentType & 12288);
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    @Override
    public int getClassType() {
        return 4005;
    }
}
