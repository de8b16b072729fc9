/*
 * Plain holder for a named item with a code, spelling, side, type and typed value, filled by
 * whichever constructor fits the data at hand.
 */
package com.evtanix.retrofit.bean.tradingopportunity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SideItem<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String name;

    public String spell;
    public String code;

    public String side;
    /** The kind of pick a select page answers with: "1" an industry, "2" a concept. */
    public String type;
    public T value;

    public SideItem() {
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109589, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The text omits type and value and prints null for any field that was never set. With
        // only name A and code 1 set, it gives Conception{code='1', name='A', spell='null',
        // side='null'}.
        return "Conception{" +
                "code='" + this.code + '\'' +
                ", name='" + this.name + '\'' +
                ", spell='" + this.spell + '\'' +
                ", side='" + this.side + '\'' +
                '}';
    }

    /**
     * Leaves spell, side, type and value null.
     */
    public SideItem(String name2, String code2) {
        this.name = name2;
        this.code = code2;
    }

    /**
     * Sets only name and the typed value; code stays null, so toString shows code='null'.
     */
    public SideItem(String name2, T value2) {
        this.name = name2;
        this.value = value2;
    }

    public SideItem(String name2, String code2, String spell2) {
        this.name = name2;
        this.code = code2;
        this.spell = spell2;
    }
}
