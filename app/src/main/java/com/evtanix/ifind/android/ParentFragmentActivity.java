/*
 * Base flow activity that applies the app theme on API 14 and up after creation and holds a
 * caller-supplied Menu.
 */
package com.evtanix.ifind.android;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;

import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ParentFragmentActivity extends FlowBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set and read only through setMenu and getMenu here; it starts as null.
     */
    public Menu menu = null;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 60491, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 14) {
            setTheme(R.style.hexinTheme);
        }
    }

    /**
     * Always returns null, so this class hands no flow fragment to FlowBaseActivity.
     */
    @Override // com.evtanix.android.component.supercall.flow.FlowBaseActivity
    public FlowBaseFragment getFlowFragment() {
        return null;
    }

    public Menu getMenu() {
        return this.menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }
}
