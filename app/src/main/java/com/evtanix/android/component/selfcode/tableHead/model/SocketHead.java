/*
 * Header built from server header data. getId returns the mobile id, while getPcId returns a
 * separate pc id. One name field backs the display, head and show names. Setters return this so
 * that buildSocketHeads and copy can fill a head field by field.
 */
package com.evtanix.android.component.selfcode.tableHead.model;

public class SocketHead extends BaseHead {
    private int type2;
    /**
     * Starts at -1, so getId returns -1 for a head whose mobile id was never set.
     */
    private int mobileId = -1;
    private int pcId;
    private String name;

    @Override
    public int getId() {
        return mobileId;
    }

    @Override
    public int getType() {
        return type2;
    }

    @Override
    public void setType(int type) {
        // Stores in type2, so getType ignores BaseHead's own type field and starts at 0, not
        // TYPE_BASIC.
        type2 = type;
    }

    /**
     * Duplicates every field except width, which the new head starts at 0.
     */
    public SocketHead copy() {
        SocketHead newHead = new SocketHead();
        newHead.setCbas(getCbas());
        newHead.setMobileSupport(isMobileSupport());
        newHead.setPcId(pcId);
        newHead.setMobileId(mobileId);
        newHead.setName(name);
        newHead.setType(type2);
        return newHead;
    }
    public int getMobileId() {
        return mobileId;
    }

    public SocketHead setMobileId(int mobileId) {
        this.mobileId = mobileId;
        return this;
    }

    @Override
    public int getPcId() {
        return pcId;
    }

    public SocketHead setPcId(int pcId) {
        this.pcId = pcId;
        return this;
    }

    public SocketHead setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getHeadName() {
        return name;
    }

    @Override
    public String getDescription() {
        // Returns null rather than BaseHead's empty string, so callers of getDescription must
        // handle null.
        return null;
    }

    @Override
    public String getShowName() {
        return name;
    }
}
