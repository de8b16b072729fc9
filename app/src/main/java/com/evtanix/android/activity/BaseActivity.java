/*
 * Base activity that gives each screen its own LayoutThemeSkinPairsManager. onCreate creates it
 * and installs a ThemeInflaterFactory built around it on this activity's LayoutInflater. onResume
 * registers it with ThemeSkinManager for updates, and onDestroy unregisters and releases it.
 */
package com.evtanix.android.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.evtanix.android.theme.LayoutThemeSkinPairsManager;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * When PatchProxy.proxy reports isSupported for this redirect, the guarded lifecycle method
     * returns at once and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Returns null until onCreate has run.
     */
    public LayoutThemeSkinPairsManager getSkinPairsManager() {
        return skinPairsManager;
    }

    private LayoutThemeSkinPairsManager skinPairsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2311, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The factory must be set before super.onCreate. AppCompatActivity installs its own
        // inflater factory there, and LayoutInflater accepts only one, throwing on a second
        // setFactory.
        skinPairsManager = new LayoutThemeSkinPairsManager();
        ThemeInflaterFactory inflaterFactory = new ThemeInflaterFactory(skinPairsManager);
        getLayoutInflater().setFactory(inflaterFactory);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The listener is added on every onResume but removed only here, so it stays registered
        // while the activity is paused or stopped.
        ThemeSkinManager.getInstance().removeUpdateListener(skinPairsManager);
        skinPairsManager.release();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        ThemeSkinManager.getInstance().addUpdateListener(skinPairsManager);
    }
}
