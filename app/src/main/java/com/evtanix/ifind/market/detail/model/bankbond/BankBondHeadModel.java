/*
 * Holds a head row's type code and its text; the constructor sets only the type, so headText stays
 * null until setHeadText runs.
 */
package com.evtanix.ifind.market.detail.model.bankbond;

import com.meituan.robust.ChangeQuickRedirect;

public class BankBondHeadModel {
    /**
     * Default type code; type itself accepts any int.
     */
    public static final int TYPE_DEFAULT = 1;

    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;

    private String headText;

    public BankBondHeadModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeadText() {
        return headText;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }
}
