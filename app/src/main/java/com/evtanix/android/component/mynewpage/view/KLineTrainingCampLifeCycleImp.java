/*
 * Browser life cycle whose needChangeTitle always returns true and whose onForeground does
 * nothing.
 */
package com.evtanix.android.component.mynewpage.view;

import com.evtanix.ifind.istrategymodule.view.BrowserLifeCycle;
import com.meituan.robust.ChangeQuickRedirect;

public class KLineTrainingCampLifeCycleImp extends BrowserLifeCycle {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean needChangeTitle() {
        return true;
    }

    public void onForeground() {
    }
}
