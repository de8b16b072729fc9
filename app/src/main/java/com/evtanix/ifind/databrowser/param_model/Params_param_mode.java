/*
 * Describes one parameter: its name, data type, default value, unit and its list of
 * Params_param_item_model options. findValue maps an option's value back to its display name by
 * scanning that list in order. All other members only store and return fields.
 */
package com.evtanix.ifind.databrowser.param_model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class Params_param_mode {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String datatype;
    private String defaultValue;
    private String name;
    private ArrayList<Params_param_item_model> paramItems;
    private String unit;

    public String getDatatype() {
        return this.datatype;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getName() {
        return this.name;
    }

    public String findValue(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 62385, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With no item list there is nothing to search, and null is returned, the same as when no
        // item matches.
        if (this.paramItems == null) {
            return null;
        }
        // The first match wins, so with duplicate values the earliest name is returned. str is the
        // argument to equals, so a null str matches nothing, but an item whose value is null
        // throws NullPointerException.
        for (int i = 0; i < this.paramItems.size(); i++) {
            if (this.paramItems.get(i).getValue().equals(str)) {
                return this.paramItems.get(i).getName();
            }
        }
        return null;
    }

    public ArrayList<Params_param_item_model> getParamItems() {
        return this.paramItems;
    }

    public void setDatatype(String str) {
        this.datatype = str;
    }

    public void setDefaultValue(String str) {
        this.defaultValue = str;
    }

    public void setUnit(String str) {
        this.unit = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setParamItems(ArrayList<Params_param_item_model> arrayList) {
        this.paramItems = arrayList;
    }
}
