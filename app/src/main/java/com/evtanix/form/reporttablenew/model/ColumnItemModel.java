/*
 * Describes one report grid column: its texts, key, data type, unit and display flags. copy
 * duplicates most of the fields into a new item. forPeriod builds on copy to make a per-period
 * column whose item id is a readable period label and whose key is prefixed with the period code.
 */
package com.evtanix.form.reporttablenew.model;

import com.evtanix.form.reporttable.ReportBaseObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ColumnItemModel {
    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DESCENDING = -1;
    public static final int SORT_NONE = 0;
    public String caption;
    public String key;
    public String description;
    public String tooltip;
    public ReportBaseObject.ALIGN align;
    /**
     * Type code from 0 to 4, which dataTypeToString turns into a name.
     */
    public int dataType;
    public String itemId;
    public String unit;
    public String title;
    public int span = 0;
    public boolean hidden;
    public boolean frozen;
    public boolean editable;
    public boolean bold;
    /**
     * Only forPeriod sets this, and it sets it to true.
     */
    public boolean isPeriodItem;
    public boolean selected = false;
    /**
     * Set on items a script adds to a grid (GridAddColumn); they are dropped again when the
     * script's columns are cleared.
     */
    public boolean customItem;
    public static ChangeQuickRedirect changeQuickRedirect;

    //DataType's erum string translation
    public static String dataTypeToString(int type) {
        // Codes outside 0 to 4 give the empty string.
        String str = "";
        if (type == 0) {
            str = "dt_integer";

        } else if (type == 1) {
            str = "dt_double";
        } else if (type == 2) {
            str = "dt_string";
        } else if (type == 3) {
            str = "dt_memo";
        } else if (type == 4) {
            str = "dt_url";
        }
        return str;
    }

    /**
     * The new item gets only the fields below. span, bold, isPeriodItem and customItem are not
     * carried over, so the copy has span 0 and those flags false.
     */
    public ColumnItemModel copy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51771, new Class[0], ColumnItemModel.class);
        if (proxy.isSupported) {
            return (ColumnItemModel) proxy.result;
        }
        ColumnItemModel columnItemModel = new ColumnItemModel();
        columnItemModel.dataType = this.dataType;
        columnItemModel.itemId = this.itemId;
        columnItemModel.key = this.key;
        columnItemModel.title = this.title;
        columnItemModel.unit = this.unit;
        columnItemModel.hidden = this.hidden;
        columnItemModel.frozen = this.frozen;
        columnItemModel.align = this.align;
        columnItemModel.editable = this.editable;
        columnItemModel.caption = this.caption;
        columnItemModel.tooltip = this.tooltip;
        columnItemModel.description = this.description;
        columnItemModel.selected = this.selected;
        return columnItemModel;
    }

    /**
     * str is a period code, and num chooses how it is shown. Modes 2 and 3 need at least eight
     * characters: a four-digit year followed by a month and day. Mode 4 needs "label:code". Any
     * other mode uses str as both item id and key code. The result is never frozen.
     */
    public ColumnItemModel forPeriod(String str, Integer num) {
        String substring;
        String substring2;
        String substring3;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, num}, this, changeQuickRedirect, false, 51772, new Class[]{String.class, Integer.class}, ColumnItemModel.class);
        if (proxy.isSupported) {
            return (ColumnItemModel) proxy.result;
        }
        ColumnItemModel copy = copy();
        copy.frozen = false;
        if (num.intValue() == 2) {
            // Example: 20230630 gives the item id 2023中报 and keeps 20230630 for the key.
            // Month-days other than 0331, 0630 and 0930, such as 1231, fall to the annual label.
            String substring4 = str.substring(0, 4);
            String substring5 = str.substring(4, 8);
            if (substring5.equals("0331")) {
                substring3 = "一季报";
            } else if (substring5.equals("0630")) {
                substring3 = "中报";
            } else if (substring5.equals("0930")) {
                substring3 = "三季报";
            } else {
                substring3 = "年报";
            }
            substring = str;
            str = substring4 + substring3;
        } else if (num.intValue() == 3) {
            // Same split as mode 2 but with short labels; for example, 20230930 gives 2023Q3 and
            // 20231231 gives 2023Q4.
            String substring6 = str.substring(0, 4);
            String substring7 = str.substring(4, 8);
            if (substring7.equals("0331")) {
                substring2 = "Q1";
            } else if (substring7.equals("0630")) {
                substring2 = "Q2";
            } else if (substring7.equals("0930")) {
                substring2 = "Q3";
            } else {
                substring2 = "Q4";
            }
            substring = str;
            str = substring6 + substring2;
        } else if (num.intValue() == 4) {
            // Text before the first colon becomes the item id and text after it goes into the key;
            // anything after a second colon is ignored.
            String[] split = str.split(":");
            String str2 = split[0];
            substring = split[1];
            str = str2;
        } else {
            substring = str;
        }
        copy.itemId = str;
        // Example: key close with period code 20230630 becomes a20230630_close.
        copy.key = "a" + substring + "_" + copy.key;
        copy.isPeriodItem = true;
        return copy;
    }
}
