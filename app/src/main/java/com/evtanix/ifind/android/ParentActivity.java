/*
 * Base activity that applies the app theme after creation, holds a caller-supplied Menu, and can
 * turn on window hardware acceleration.
 */
package com.evtanix.ifind.android;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import com.evtanix.android.activity.TranStatusParentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ParentActivity extends TranStatusParentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read and written only through getMenu and setMenu here; null until setMenu is called.
     */
    public Menu menu = null;

    public Menu getMenu() {
        return this.menu;
    }

    public void enableHardwareAcceleration() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acceleration is requested on API 11 through 13 and on 16 and up, so API 14 and 15 are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= 16 || (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 14)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 60489, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The theme is set after super.onCreate, and only from API 14.
        if (Build.VERSION.SDK_INT >= 14) {
            setTheme(R.style.hexinTheme);
        }
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }
}
