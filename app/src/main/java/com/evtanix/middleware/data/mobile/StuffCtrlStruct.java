/*
 * Holds the state of a list of controls: per-control type, color and content tables keyed by
 * control id, plus a total count and a focus index. Callers fill the tables through the setters
 * and read single entries through getCtrlType, getCtrlColor and getCtrlContent. These getters fall
 * back to 0 or null instead of throwing when a table is absent, empty or has no entry of the
 * expected type.
 */
package com.evtanix.middleware.data.mobile;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

/**
 * 控件列表对应的数据对象
 */
public class StuffCtrlStruct extends StuffBaseStruct {
    /**
     * Marker value for a control count; the count field itself starts at 0, not at this value.
     */
    public static final int INVALID_CTRL_COUNT = -1;

    /**
     * When a patch is installed here, the per-id getters below return the patched result and skip
     * their own lookup.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Hashtable<Integer, Integer> colorTable; //color属性

    protected Hashtable<Integer, String> contentTable; //内容

    private int ctrlCount; //控件总数

    protected int focusIndex; //焦点索引

    protected Hashtable<Integer, Integer> typeTable;//控件的类型

    public Hashtable<Integer, Integer> getColorTable() {
        return this.colorTable;
    }

    public Hashtable<Integer, String> getContentTable() {
        return this.contentTable;
    }

    /**
     * Returns 0 for a null or empty table, a missing id or a non-Integer value; e.g. with
     * colorTable {4 -> 255}, id 4 gives 255 and id 5 gives 0.
     */
    public int getCtrlColor(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                105639, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Object value;
        if (this.colorTable == null || this.colorTable.size() <= 0 || !((value = this.colorTable.get(id)) instanceof Integer)) {
            return 0;
        }
        return ((Integer) value).intValue();
    }

    /**
     * Same lookup as getCtrlColor, but yields null rather than 0 when no String is stored for the
     * id.
     */
    public String getCtrlContent(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                105640, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Object value;
        if (this.contentTable == null || this.contentTable.size() <= 0 || !((value = this.contentTable.get(id)) instanceof String)) {
            return null;
        }
        return (String) value;
    }

    public int getCtrlCount() {
        return this.ctrlCount;
    }

    public int getCtrlType(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                105638, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Object value;
        if (this.typeTable == null || this.typeTable.size() <= 0 || !((value = this.typeTable.get(id)) instanceof Integer)) {
            return 0;
        }
        return ((Integer) value).intValue();
    }

    public int getFocusIndex() {
        return this.focusIndex;
    }

    public Hashtable<Integer, Integer> getTypeTable() {
        return this.typeTable;
    }

    public void setColorTable(Hashtable<Integer, Integer> colorTable) {
        this.colorTable = colorTable;
    }

    public void setContentTable(Hashtable<Integer, String> contentTable) {
        this.contentTable = contentTable;
    }

    public void setCtrlCount(int initCount) {
        this.ctrlCount = initCount;
    }

    public void setTypeTable(Hashtable<Integer, Integer> typeTable) {
        this.typeTable = typeTable;
    }

    public void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
    }
}
