/*
 * Base model for a table column header. It holds the state all header kinds share: type,
 * mobile-support flag, cbas key and width. Subclasses override the id and name accessors, which
 * default to 0, empty or "BaseHead". setCbas and setMobileSupport return this for chaining, while
 * setType and setWidth return nothing.
 */
package com.evtanix.android.component.selfcode.tableHead.model;

public class BaseHead {
    public static final int TYPE_BASIC = 1;
    /**
     * Evaluates to 2.
     */
    public static final int TYPE_ADVANCED = TYPE_BASIC + 1;

    public static final String LABEL_FIRST = "涨幅";
    public static final String LABEL_SECOND = "分时预览";
    public static final String LABEL_THIRD = "现价";
    public static final String TYPE_ZHANGFU = "zhangfu";

    /**
     * These built-in ids are negative, while buildSocketHeads only creates heads with positive
     * mobile and pc ids, so the two ranges never overlap.
     */
    public static final int ID_ZHANGFU = -10;
    public static final int ID_FENSHI_PREVIEW = -11;
    public static final int ID_PRICE = -12;
    public static final int ID_FIXED_START = 199151;
    public static final int ID_FIXED_SECOND = ID_FIXED_START + 1;
    /**
     * ID_FIXED_SECOND is 199152 and ID_FIXED_THIRD is 199153.
     */
    public static final int ID_FIXED_THIRD = ID_FIXED_SECOND + 1;

    private int type = TYPE_BASIC;
    private boolean mobileSupport = false;
    /**
     * Starts empty rather than null, so getCbas returns null only after an explicit setCbas(null).
     */
    private String cbas = "";
    /**
     * Zero until setWidth is called; none of the copy methods in these classes transfer it.
     */
    private int width;

    public String getCbas() {
        return cbas;
    }

    public int getId() {
        return 0;
    }

    public String getDisplayName() {
        return "";
    }

    public String getHeadName() {
        return "BaseHead";
    }

    public int getPcId() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public boolean isMobileSupport() {
        return mobileSupport;
    }

    public BaseHead setCbas(String cbas) {
        this.cbas = cbas;
        return this;
    }

    public BaseHead setMobileSupport(boolean mobileSupport1) {
        this.mobileSupport = mobileSupport1;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getDescription() {
        return "";
    }

    public String getShowName() {
        return "";
    }
}
