/*
 * Menu leaf carrying a numeric id, command type, link and data ids, and a handleType bit mask.
 * Boolean accessors test the mask's individual bits. All values are fixed at construction.
 */
package com.evtanix.ifind.tool.bean.menu;

import com.meituan.robust.ChangeQuickRedirect;

public class EQMenuItem extends EQMenu {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int COMMEND_TYPE_2 = 2;
    public static final int COMMEND_TYPE_3 = 3;
    public static final int COMMEND_TYPE_4 = 4;
    public static final int COMMEND_TYPE_5 = 5;
    public static final int COMMEND_TYPE_6 = 6;
    public static final int COMMEND_TYPE_10 = 10;
    public static final int COMMEND_TYPE_11 = 11;

    /**
     * Single-bit masks with values 1 and 2, so flags can be OR-ed together into handleType.
     */
    public static final int HANDLE_TYPE_1 = 1<<0;
    public static final int HANDLE_TYPE_2 = 1<<1;

    protected int id;
    protected int commendType;
    protected int linkId;
    protected int dataId;
    /**
     * Bit field in which each isHandleFlagN method tests bit value N; e.g. handleType 17 (16 + 1)
     * makes isHandleFlag1 and isHandleFlag16 true and the rest false.
     */
    protected int handleType;

    public EQMenuItem(int id, String title, String icon, int commendType, int linkId, int dataId, int handleType) {
        super(title, icon);
        this.id = id;
        this.commendType = commendType;
        this.linkId = linkId;
        this.dataId = dataId;
        this.handleType = handleType;
    }

    public int getCommendType() {
        return commendType;
    }

    public int getDataId() {
        return dataId;
    }

    public int getId() {
        return id;
    }

    public int getLinkId() {
        return linkId;
    }

    public boolean isHandleFlag1() {
        return (handleType & HANDLE_TYPE_1) == HANDLE_TYPE_1;
    }
    /**
     * Tests bit 4 (value 16); the next three methods test bits 5, 6 and 7 (32, 64, 128) the same
     * way.
     */
    public boolean isHandleFlag16() {
        return (handleType & (1<<4)) == (1<<4);
    }
    public boolean isHandleFlag32() {
        return (handleType & (1<<5)) == (1<<5);
    }
    public boolean isHandleFlag64() {
        return (handleType & (1<<6)) == (1<<6);
    }
    public boolean isHandleFlag128() {
        return (handleType & (1<<7)) == (1<<7);
    }
}
