/*
 * Keeps a single shared helper that configures the theme skin manager and switches it between the
 * day and night skins. The first getInstance call creates the instance and stores its Context, and
 * every later call returns that same object. applySkin, which refresh simply forwards to, builds a
 * skin config whose extra attribute factory carries two apply strategies. It initializes
 * ThemeSkinManager with that config and then runs syncThemeSkin, which resets to the default skin
 * for the day theme and otherwise loads the "night" skin by path.
 */
package com.evtanix.hexinuilib.component.theme;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solnedex.android.theme.skin.StrategyThemeSkinAttributeFactory;
import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.config.DefaultThemeSkinConfig;
import com.evtanix.android.theme.apply.CardViewAttributeApply;
import com.evtanix.android.theme.apply.TableTextItemContentViewApply;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * The type Skin loader helper.
 *
 */
public class SkinLoaderHelper {
    /**
     * The constant THEME_DAY.
     */
    public static final int THEME_DAY = 0;
    /**
     * The constant THEME_NIGHT.
     */
    public static final int THEME_NIGHT = 1;

    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constant NIGHT_THEME.
     */
    public static final String NIGHT_THEME = "night";
    /**
     * Volatile so that a thread reading instance outside the lock in getInstance sees a fully
     * constructed object; the lint suppression is needed because the static field holds a Context.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile SkinLoaderHelper instance;
    /**
     * Set once from the first getInstance caller; later calls that pass a different context still
     * get the instance holding the first one.
     */
    public Context context;


    private SkinLoaderHelper(Context context) {
        this.context = context;
    }

    /**
     * Gets instance.
     *
     * @param context the context
     * @return the instance
     */
    public static SkinLoaderHelper getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 56759, new Class[]{Context.class}, SkinLoaderHelper.class);
        if (proxyResult.isSupported) {
            return (SkinLoaderHelper) proxyResult.result;
        }
        // Double-checked locking: the outer null check avoids taking the lock on the common path,
        // and the inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SkinLoaderHelper.class) {
                if (instance == null) {
                    instance = new SkinLoaderHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Refresh.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 56760, new Class[]{}, void.class).isSupported) {
            return;
        }
        applySkin();
    }

    /**
     * Apply skin.
     */
    public void applySkin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 56761, new Class[]{}, void.class).isSupported) {
            return;
        }
        DefaultThemeSkinConfig config = new DefaultThemeSkinConfig();
        // The factory built by createSkinAttributeFactory is appended after the config's own
        // factories.
        config.addLastFactory(createSkinAttributeFactory());
        ThemeSkinManager.getInstance().initWithConfig(context, config);
        // Selecting the skin comes after initWithConfig, so the reset or night load happens on the
        // manager as just configured.
        syncThemeSkin();
    }

    /**
     * Sync theme skin.
     */
    public void syncThemeSkin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 56762, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Only THEME_DAY (0) resets to the default skin; any other value, including THEME_NIGHT
        // (1), loads the skin named by NIGHT_THEME.
        if (HxThemeManager.getCurrentTheme() == THEME_DAY) {
            ThemeSkinManager.getInstance().reset();
        } else {
            ThemeSkinManager.getInstance().loadSkinByPath(NIGHT_THEME);
        }
    }

    private StrategyThemeSkinAttributeFactory createSkinAttributeFactory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56763, new Class[0], StrategyThemeSkinAttributeFactory.class);
        if (proxyResult.isSupported) {
            return (StrategyThemeSkinAttributeFactory) proxyResult.result;
        }
        StrategyThemeSkinAttributeFactory factory = new StrategyThemeSkinAttributeFactory();
        // addLast returns the strategy list, which lets the two strategies be chained; they are
        // added in this order.
        factory.getStrategies().addLast(new CardViewAttributeApply())
                .addLast(new TableTextItemContentViewApply());
        return factory;
    }
}
