/*
 * Tree item that carries a title string; isSticky always returns true, so every instance reports
 * itself as sticky through ISticky.
 */
package com.evtanix.ifind.market.bond.model.level1quote;

import com.meituan.robust.ChangeQuickRedirect;
import com.zenvivo.android.b2c.libandroid.sticky.ISticky;
import com.zenvivo.android.b2c.libandroid.tree.HXTreeItemEntity;

public class TitleItemEntity extends HXTreeItemEntity implements ISticky {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;

    public TitleItemEntity(String title) {
        this.title = title;
    }

    @Override
    public boolean isSticky() {
        return true;
    }
}
