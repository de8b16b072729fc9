/*
 * Loads the day skin from the app's files directory as soon as an instance is built. When loading
 * ends, whether it succeeded or failed, it switches the SkinManager skin according to
 * ThemeManager's current theme.
 */
package com.evtanix.ifind.start;

import android.content.Context;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.listener.ILoaderListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogoSettingTheme {

    public static ChangeQuickRedirect changeQuickRedirect;

    final Context context;

    public LogoSettingTheme(final Context context) {
        this.context = context;
        initSkin();
    }

    private void initSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84447, new Class[0], void.class).isSupported) {
            return;
        }
        // SkinManager is initialised with the context before load is called.
        SkinManager.getInstance().init(context);

        // The path is the files directory plus /skinday; load reports through the listener, and
        // onStart does nothing.
        String dayFilePath = context.getFilesDir() + "/skinday";
        SkinManager.getInstance().load(dayFilePath, new ILoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84450, new Class[0], void.class).isSupported) {
                    return;
                }
                applyTheme();
            }

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84449, new Class[0], void.class).isSupported) {
                    return;
                }
                applyTheme();
            }

        });
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84448, new Class[0], void.class).isSupported) {
            return;
        }
        // Theme value 1 calls switchSkin(true); value 0, or any other value while no skin is
        // loaded, calls switchSkin(false); any other value with a loaded skin leaves the skin
        // unchanged.
        if (ThemeManager.getCurrentTheme() == 1) {
            SkinManager.getInstance().switchSkin(true);
        } else if (ThemeManager.getCurrentTheme() == 0 || SkinManager.getInstance().getLoadedSkin() == null) {
            SkinManager.getInstance().switchSkin(false);
        }
    }

}
