/*
 * Holds a table of Wencai data as three lists: column display names, column keys and rows of
 * string cells. reset empties all three, and the getters return the live lists, so changes made
 * through them change this model.
 */
package com.evtanix.android.component.selfcode.tableHead.repo;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class WencaiDataModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 动态表头.
     */
    @NonNull
    private List<String> headNames = new ArrayList<>();

    /**
     * 动态表头.
     */
    @NonNull
    private List<String> headKeys = new ArrayList<>();

    @NonNull
    private List<List<String>> rows = new ArrayList<>();

    /**
     * Clears the lists in place instead of replacing them, so lists obtained earlier from the
     * getters also become empty.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headNames.clear();
        headKeys.clear();
        rows.clear();
    }

    @NonNull
    public List<List<String>> getRows() {
        return rows;
    }

    @NonNull
    public List<String> getNames() {
        return headNames;
    }

    @NonNull
    public List<String> getKeys() {
        return headKeys;
    }
}
