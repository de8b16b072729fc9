/*
 * Column header kept under the fixed ids from BaseHead. Its getId, getMobileId and getPcId all
 * read one field, pcId2, which starts at 2, and both setMobileId and setPcId write that same
 * field. All three name getters return name2. isSpecialId tells whether an id is one of the two
 * fixed ids this class is built around.
 */
package com.evtanix.android.component.selfcode.tableHead.model;

import java.util.HashSet;
import java.util.Set;

public class AddSelfHead extends SocketHead {
    /**
     * Holds ID_FIXED_SECOND (199152) and ID_FIXED_THIRD (199153) only, so isSpecialId(199151),
     * which is ID_FIXED_START, returns false.
     */
    private static final Set<Integer> SPECIAL_IDS = new HashSet<>();

    static {
        SPECIAL_IDS.add(ID_FIXED_SECOND);
        SPECIAL_IDS.add(ID_FIXED_THIRD);
    }

    private int type3;
    private String name2;
    /**
     * Backs the mobile id and the pc id at once, so setPcId(5) then getMobileId() gives 5.
     */
    private int pcId2 = 2;

    public static boolean isSpecialId(int id) {
        return SPECIAL_IDS.contains(id);
    }

    @Override
    public int getId() {
        return pcId2;
    }

    @Override
    public int getType() {
        return type3;
    }

    @Override
    public void setType(int type) {
        // Writes type3, not the parent fields, so getType only reflects values set through this
        // override.
        type3 = type;
    }

    @Override
    public int getMobileId() {
        return pcId2;
    }

    @Override
    public AddSelfHead setMobileId(int mobileId) {
        this.pcId2 = mobileId;
        return this;
    }

    @Override
    public AddSelfHead setPcId(int pcId) {
        this.pcId2 = pcId;
        return this;
    }

    @Override
    public int getPcId() {
        return pcId2;
    }

    @Override
    public AddSelfHead setName(String name) {
        this.name2 = name;
        return this;
    }

    @Override
    public String getDisplayName() {
        return name2;
    }

    @Override
    public String getHeadName() {
        return name2;
    }

    @Override
    public String getDescription() {
        // Returns an empty string, where SocketHead returns null.
        return "";
    }

    @Override
    public String getShowName() {
        return name2;
    }

    @Override
    public AddSelfHead copy() {
        // The copy carries cbas, mobileSupport, id, name and type; width is not copied, so the
        // copy starts at width 0.
        AddSelfHead newHead = new AddSelfHead();
        newHead.setCbas(getCbas());
        newHead.setMobileSupport(isMobileSupport());
        newHead.setPcId(pcId2);
        newHead.setName(name2);
        newHead.setType(type3);
        return newHead;
    }
}
