/*
 * A ThemeSkinPair that also keeps the layout instance ID it was bound under. The ID is fixed at
 * construction, and LayoutThemeSkinPairsManager compares it to find and remove every pair of one
 * layout.
 */
package com.evtanix.android.theme;

import android.view.View;

import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;
import com.solnedex.android.theme.skin.entity.ThemeSkinPair;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class LayoutThemeSkinPair extends ThemeSkinPair {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String layoutInstanceId;

    public LayoutThemeSkinPair(View skinView, List<ThemeSkinAttribute> skinAttributes, String layoutInstanceId) {
        super(skinView, skinAttributes);
        this.layoutInstanceId = layoutInstanceId;
    }

    public String getLayoutInstanceId() {
        return layoutInstanceId;
    }
}
