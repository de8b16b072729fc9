/*
 * Holds a table received with a data head: each column id maps to a String array of cell values in
 * dataTable, an int array of cell colors in colorTable and a type in typeTable, with headers in
 * tableHead and tableId. Single cells are read by column id plus row index through getValueById
 * and getColorById, and whole columns through getData and getDataColor. The constructor creates
 * only typeTable, so dataTable and colorTable must be supplied through their setters before
 * putDataTable or putDataColorTable have any effect. copy builds a struct with its own top-level
 * arrays and tables for most fields.
 */
package com.evtanix.middleware.data.mobile;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.session.MiniDataHead;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

public class StuffTableStruct extends StuffBaseStruct implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6404551563216029348L;
    /**
     * Set once in the constructor; no setter changes it, and copy passes it on.
     */
    protected boolean cacheable;
    protected byte[] cacheBuffer;
    protected String caption;
    protected int col;
    /**
     * Column id to one color per row, indexed by row index as in dataTable.
     */
    protected Hashtable<Integer, int[]> colorTable;
    protected Hashtable<Integer, String[]> dataTable;
    protected Hashtable<Integer, Object> extDataTable;
    protected MiniDataHead miniDataHead;
    protected int row;
    protected String[] tableHead;
    protected int[] tableId;
    protected Hashtable<Integer, Integer> typeTable;

    /**
     * Only typeTable is created here; the other tables stay null until set.
     */
    public StuffTableStruct(boolean cacheable) {
        this.cacheable = cacheable;
        this.typeTable = new Hashtable<>();
    }

    /**
     * Membership is judged by typeTable, not by dataTable, so a column can count as present with
     * no data stored for it, and the reverse.
     */
    public boolean containsData(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                105678, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.typeTable != null) {
            return this.typeTable.containsKey(id);
        }
        return false;
    }

    /**
     * Scalars, caption and miniDataHead are shared by reference, and copyHead is applied to the
     * new struct. The cache buffer, header arrays and the four tables are copied one level deep:
     * the tables get new Hashtable instances, but the String and int arrays inside them stay
     * shared with this struct.
     */
    @Override
    public StuffBaseStruct copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105681,
                new Class[0], StuffBaseStruct.class);
        if (result.isSupported) {
            return (StuffBaseStruct) result.result;
        }
        StuffTableStruct struct = new StuffTableStruct(this.cacheable);
        // Assigned first so that an empty cache buffer stays the same array; a non-empty one is
        // replaced by a copy below.
        struct.cacheBuffer = this.cacheBuffer;
        struct.caption = this.caption;
        struct.col = this.col;
        struct.row = this.row;
        struct.miniDataHead = this.miniDataHead;
        copyHead(struct);
        if (this.cacheBuffer != null && this.cacheBuffer.length > 0) {
            struct.cacheBuffer = new byte[this.cacheBuffer.length];
            System.arraycopy(this.cacheBuffer, 0, struct.cacheBuffer, 0, this.cacheBuffer.length);
        }
        // An empty tableHead is not carried over and stays null in the copy, whereas tableId is
        // copied even when empty.
        if (this.tableHead != null && this.tableHead.length > 0) {
            struct.tableHead = new String[this.tableHead.length];
            System.arraycopy(this.tableHead, 0, struct.tableHead, 0, this.tableHead.length);
        }
        if (this.tableId != null) {
            struct.tableId = new int[this.tableId.length];
            System.arraycopy(this.tableId, 0, struct.tableId, 0, this.tableId.length);
        }
        if (this.dataTable != null && this.dataTable.size() > 0) {
            struct.dataTable = new Hashtable<>();
            struct.dataTable.putAll(this.dataTable);
        }
        if (this.colorTable != null && this.colorTable.size() > 0) {
            struct.colorTable = new Hashtable<>();
            struct.colorTable.putAll(this.colorTable);
        }
        if (this.extDataTable != null && this.extDataTable.size() > 0) {
            struct.extDataTable = new Hashtable<>();
            struct.extDataTable.putAll(this.extDataTable);
        }
        // If this typeTable is null or empty, the copy keeps the empty table its constructor
        // created, so a fresh copy never holds a null typeTable.
        if (this.typeTable != null && this.typeTable.size() > 0) {
            struct.typeTable = new Hashtable<>();
            struct.typeTable.putAll(this.typeTable);
        }
        return struct;
    }

    public byte[] getCacheBuffer() {
        return this.cacheBuffer;
    }

    public String getCaption() {
        return this.caption;
    }

    public int getCol() {
        return this.col;
    }

    /**
     * Reads the color of one cell from the colorTable array for colId at rowIndex; returns 0 when
     * there is no such array, and rowIndex must lie within that array's length or the access
     * throws.
     */
    public int getColorById(int rowIndex, int colId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rowIndex), new Integer(colId)}, this,
                changeQuickRedirect, false, 105674, new Class[]{int.class, int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Object colorIds;
        if (this.colorTable == null || this.colorTable.size() <= 0 || !((colorIds = this.colorTable.get(colId)) instanceof int[])) {
            return 0;
        }
        return ((int[]) colorIds)[rowIndex];
    }

    public Hashtable<Integer, int[]> getColorTable() {
        return this.colorTable;
    }

    /**
     * Returns the stored column array itself, not a copy, so changes made by the caller show up in
     * this struct.
     */
    public String[] getData(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                105671, new Class[]{int.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        Object array;
        if (this.dataTable == null || this.dataTable.size() <= 0 || !((array = this.dataTable.get(id)) instanceof String[])) {
            return null;
        }
        return (String[]) array;
    }

    public int[] getDataColor(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                105672, new Class[]{int.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        Object array;
        if (this.colorTable == null || this.colorTable.size() <= 0 || !((array = this.colorTable.get(id)) instanceof int[])) {
            return null;
        }
        return (int[]) array;
    }

    public Hashtable<Integer, String[]> getDataTable() {
        return this.dataTable;
    }

    /**
     * Returns 0 when typeTable is null or empty, the id is missing, or its value is not an
     * Integer.
     */
    public int getDataType(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                105676, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Object value;
        if (this.typeTable == null || this.typeTable.size() <= 0 || !((value = this.typeTable.get(id)) instanceof Integer)) {
            return 0;
        }
        return ((Integer) value).intValue();
    }

    public Object getExtData(int dataId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId)}, this, changeQuickRedirect, false,
                105675, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (this.extDataTable == null || this.extDataTable.size() <= 0) {
            return null;
        }
        return this.extDataTable.get(dataId);
    }

    public Hashtable<Integer, Object> getExtDataTable() {
        return this.extDataTable;
    }

    /**
     * Uses column 36103 when typeTable lists it, otherwise column 34338; since the check is on
     * typeTable, a listed but unfilled 36103 yields null without falling back.
     */
    public String[] getMarketId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105680,
                new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return containsData(36103) ? getData(36103) : getData(34338);
    }

    public MiniDataHead getMiniDataHead() {
        return this.miniDataHead;
    }

    public int getRow() {
        return this.row;
    }

    /**
     * Returns null when dataTable is null and an empty array when it is empty; ids come in
     * Hashtable iteration order, which is neither insertion order nor sorted.
     */
    public int[] getTableDataIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105679,
                new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] ids = null;
        if (this.dataTable != null) {
            ids = new int[this.dataTable.size()];
            int i = 0;
            Iterator<Integer> it = this.dataTable.keySet().iterator();
            while (it.hasNext()) {
                ids[i] = it.next().intValue();
                i++;
            }
        }
        return ids;
    }

    public String[] getTableHead() {
        return this.tableHead;
    }

    public int[] getTableHeadId() {
        return this.tableId;
    }

    public Hashtable<Integer, Integer> getTypeTable() {
        return this.typeTable;
    }

    /**
     * Reads one cell value by column id plus row index; e.g. with dataTable {10 -> ["a","b"]},
     * getValueById(1, 10) returns "b". A missing column yields null, and an out-of-range row
     * throws.
     */
    public String getValueById(int rowIndex, int colId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rowIndex), new Integer(colId)}, this,
                changeQuickRedirect, false, 105673, new Class[]{int.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Object values;
        if (this.dataTable == null || this.dataTable.size() <= 0 || !((values = this.dataTable.get(colId)) instanceof String[])) {
            return null;
        }
        return ((String[]) values)[rowIndex];
    }

    /**
     * Does nothing while colorTable is null, which holds until setColorTable is called; the array
     * is stored as given and replaces any earlier one for id.
     */
    public void putDataColorTable(int id, int[] color) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), color}, this, changeQuickRedirect, false, 105682,
                new Class[]{int.class, int[].class}, void.class).isSupported) {
            return;
        }
        if (this.colorTable != null) {
            this.colorTable.put(id, color);
        }
    }

    /**
     * Like putDataColorTable this does nothing until setDataTable has been called; a null value
     * makes Hashtable.put throw.
     */
    public void putDataTable(int id, String[] value) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), value}, this, changeQuickRedirect, false, 105677,
                new Class[]{int.class, String[].class}, void.class).isSupported) {
            return;
        }
        if (this.dataTable != null) {
            this.dataTable.put(id, value);
        }
    }

    public void setColorTable(Hashtable<Integer, int[]> colorTable) {
        this.colorTable = colorTable;
    }

    public void setDataTable(Hashtable<Integer, String[]> dataTable) {
        this.dataTable = dataTable;
    }

    public void setExtDataTable(Hashtable<Integer, Object> extDataTable) {
        this.extDataTable = extDataTable;
    }

    public void setMiniDataHead(MiniDataHead miniHead) {
        this.miniDataHead = miniHead;
    }

    public void setTypeTable(Hashtable<Integer, Integer> typeTable) {
        this.typeTable = typeTable;
    }

    public void setCacheBuffer(byte[] cacheBuffer) {
        this.cacheBuffer = cacheBuffer;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setTableHead(String[] tableHead) {
        this.tableHead = tableHead;
    }

    public void setTableHeadId(int[] tableId) {
        this.tableId = tableId;
    }
}
