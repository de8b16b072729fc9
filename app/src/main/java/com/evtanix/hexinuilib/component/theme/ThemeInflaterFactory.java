/*
 * Extends the base theme inflater factory so that each context is prepared with the current page
 * id and a night-mode flag taken from HxThemeManager. The base class's own preparation runs only
 * after that flag is set.
 */
package com.evtanix.hexinuilib.component.theme;

import android.content.Context;

import com.solnedex.android.theme.skin.ThemeSkinPairsManager;
import com.solnedex.android.theme.skin.core.ThemeSkinAttributeFactory;
import com.evtanix.android.theme.BaseThemeInflaterFactory;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The type Theme inflater factory.
 *
 */
public class ThemeInflaterFactory extends BaseThemeInflaterFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int cachedThemeMode;

    public static final int DEFAULT_REGION_CODE = 330000;

    public ThemeInflaterFactory(ThemeSkinPairsManager mThemeSkinManager) {
        super(mThemeSkinManager);
    }

    /**
     * Instantiates a new Theme inflater factory.
     *
     * @param themeSkinPairsManager the theme skin pairs manager
     * @param skinAttrFactory       the skin attr factory
     */
    public ThemeInflaterFactory(ThemeSkinPairsManager themeSkinPairsManager, ThemeSkinAttributeFactory skinAttrFactory) {
        super(themeSkinPairsManager, skinAttrFactory);
    }

    @Override
    public void prepareContext(Context activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 56764, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        setPageId(AppProvider.INSTANCE.getCurrentPageId(activity));
        // A theme of 1 turns night mode on and a theme of 0 turns it off. Any other theme value
        // turns it off only when SkinManager has no current skin, and otherwise leaves the flag as
        // it was.
        if (HxThemeManager.getCurrentTheme() == 1) {
            SkinManager.getInstance().setNightMode(true);
        } else if (HxThemeManager.getCurrentTheme() == 0 || SkinManager.getInstance().getCurrentSkin() == null) {
            SkinManager.getInstance().setNightMode(false);
        }
        // Called last, so the base preparation sees the page id and night mode set above.
        super.prepareContext(activity);
    }
}
