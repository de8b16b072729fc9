/*
 * Navigation page built on the queue page; it changes only how its tabs and pager are set up.
 */
package com.evtanix.ifind;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultPageNaviFragment extends DefaultPageQueueFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(@NonNull View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59750, new Class[]{View.class}, void.class).isSupported)return ;
        super.init(view);
        // Runs after the parent setup, then sets tab mode 1 and turns off user swiping, so the
        // pager no longer changes pages on swipe gestures.
        tabLayout.setTabMode(1);
        viewPager.setUserInputEnabled(false);
    }
}
