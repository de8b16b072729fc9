/*
 * Wraps a base Resources so that color and drawable lookups can be sent to a skin, while every
 * other lookup overridden here goes straight to the base instance. getColor and getDrawable first
 * handle ID 0 with a fixed result. They then check ThemeManager.getThemeType(): when it is 1 the
 * base Resources answers, and for any other value SkinManager's singleton does. Every override
 * first hands its arguments to PatchProxy.proxy with the static changeQuickRedirect; when the
 * result is marked isSupported, that result is returned and the normal body is skipped. The
 * AssetManager given to the constructor reaches only the superclass, so it serves only calls not
 * overridden here.
 */
package com.evtanix.android.theme;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HexinResource extends Resources {
    /**
     * Answers every lookup that is not skinned, plus the color and drawable lookups when the theme
     * type is 1; it is set once in the constructor and not reassigned in this class.
     */
    private Resources baseResources;
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HexinResource(AssetManager assets, Resources base) {
        // The superclass is built from the base's display metrics and configuration as they are
        // when this constructor runs.
        super(assets, base.getDisplayMetrics(), base.getConfiguration());
        baseResources = base;
    }

    public void attachApplication(Application application) {
        // No-op.
    }

    /**
     * 拦截字体颜色
     */
    @Override
    public int getColor(int id) throws NotFoundException {
        // The patch result is unboxed without a type check, so a patch must return a boxed
        // Integer; the float and boolean getters below need a Float and a Boolean in the same way.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43566, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // 0 is Android's null resource ID; rather than throwing NotFoundException, this returns
        // opaque black (0xFF000000).
        if (id == 0) {
            return Color.BLACK;
        }
        // The theme type is read on every call, so a theme switch takes effect on the next lookup
        // without recreating this object.
        if (com.evtanix.android.base_theme.theme.ThemeManager.getThemeType() == 1) {
            return baseResources.getColor(id);
        } else {
            // Every theme type other than 1 resolves through SkinManager, so what happens for an
            // ID the skin lacks is decided there.
            return SkinManager.getInstance().getColor(id);
        }
    }

    @Override
    public int getColor(@ColorRes int id, @Nullable Theme theme) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), theme}, this, changeQuickRedirect, false, 43567, new Class[]{Integer.TYPE, Theme.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (id == 0) {
            return Color.BLACK;
        }
        if (com.evtanix.android.base_theme.theme.ThemeManager.getThemeType() == 1) {
            // Resources.getColor(int, Theme) exists only from API 23 (M); on older devices the
            // theme is dropped and the one-argument form is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return baseResources.getColor(id, theme);
            }
            return baseResources.getColor(id);
        } else {
            // On this branch only the ID is handed to SkinManager, and the theme argument goes
            // unused.
            return SkinManager.getInstance().getColor(id);
        }
    }

    /**
     * 拦截图片
     */
    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43568, new Class[]{Integer.TYPE}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        // Unlike getColor, ID 0 yields null rather than a fallback value, so callers must
        // null-check the result before drawing.
        if (id == 0) {
            return null;
        }
        if (com.evtanix.android.base_theme.theme.ThemeManager.getThemeType() == 1) {
            return baseResources.getDrawable(id);
        } else {
            return SkinManager.getInstance().getDrawable(id);
        }
    }


    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), theme}, this, changeQuickRedirect, false, 43569, new Class[]{Integer.TYPE, Theme.class}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        if (id == 0) {
            return null;
        }
        if (com.evtanix.android.base_theme.theme.ThemeManager.getThemeType() == 1) {
            // getDrawable(int, Theme) exists only from API 21 (Lollipop); below that the theme is
            // dropped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return baseResources.getDrawable(id);
            } else {
                return baseResources.getDrawable(id, theme);
            }
        } else {
            // Here, unlike in getColor(int, Theme), the theme is passed on to SkinManager.
            return SkinManager.getInstance().getDrawable(id, theme);
        }
    }

    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43570, new Class[]{Integer.TYPE}, XmlResourceParser.class);
        if (proxy.isSupported) {
            return (XmlResourceParser) proxy.result;
        } else {
            // Layout XML is always read from the base Resources, whatever the theme type is.
            return baseResources.getLayout(id);
        }
    }

    @NonNull
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43571, new Class[]{Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        } else {
            // Text, strings and arrays skip the theme check entirely and come from the base
            // Resources in every theme.
            return baseResources.getText(id);
        }
    }

    @NonNull
    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(quantity)}, this, changeQuickRedirect, false, 43572, new Class[]{Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        } else {
            // The base picks the plural form by the current locale's rules; in English, a quantity
            // of 1 selects the "one" form and 5 selects "other".
            return baseResources.getQuantityText(id, quantity);
        }
    }

    @NonNull
    @Override
    public String getString(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43573, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            return baseResources.getString(id);
        }
    }

    @NonNull
    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), formatArgs}, this, changeQuickRedirect, false, 43574, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // The base applies formatArgs in String.format style to the looked-up string.
            return baseResources.getString(id, formatArgs);
        }
    }

    @NonNull
    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs)
            throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(quantity), formatArgs}, this, changeQuickRedirect, false, 43575, new Class[]{Integer.TYPE, Integer.TYPE, Object[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Quantity only chooses the plural form and is not inserted into the text on its own;
            // to show the number, also pass it in formatArgs, as in getQuantityString(id, 3, 3).
            return baseResources.getQuantityString(id, quantity, formatArgs);
        }
    }

    @NonNull
    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(quantity)}, this, changeQuickRedirect, false, 43576, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            return baseResources.getQuantityString(id, quantity);
        }
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), def}, this, changeQuickRedirect, false, 43577, new Class[]{Integer.TYPE, CharSequence.class}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        } else {
            // This returns def instead of throwing when the ID is not found, which makes it the
            // lookup for optional text.
            return baseResources.getText(id, def);
        }
    }

    @NonNull
    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43578, new Class[]{Integer.TYPE}, CharSequence[].class);
        if (proxy.isSupported) {
            return (CharSequence[]) proxy.result;
        } else {
            return baseResources.getTextArray(id);
        }
    }

    @NonNull
    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43579, new Class[]{Integer.TYPE}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        } else {
            return baseResources.getStringArray(id);
        }
    }

    @NonNull
    @Override
    public int[] getIntArray(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43580, new Class[]{Integer.TYPE}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        } else {
            return baseResources.getIntArray(id);
        }
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43581, new Class[]{Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        } else {
            // Returns the dimension already scaled to pixels as a float; for example, 10dp at
            // density 1.5 gives 15.0.
            return baseResources.getDimension(id);
        }
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43582, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else {
            // Truncates the pixel value toward zero, so 10.6 px becomes 10.
            return baseResources.getDimensionPixelOffset(id);
        }
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43583, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else {
            // Rounds instead of truncating and keeps a non-zero dimension at least 1 px, so 10.6
            // px becomes 11 and 0.3 px becomes 1.
            return baseResources.getDimensionPixelSize(id);
        }
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43584, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            // Boolean and integer resources are forwarded unchanged, in every theme.
            return baseResources.getBoolean(id);
        }
    }

    @Override
    public int getInteger(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43585, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else {
            return baseResources.getInteger(id);
        }
    }

    @Override
    public XmlResourceParser getAnimation(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43586, new Class[]{Integer.TYPE}, XmlResourceParser.class);
        if (proxy.isSupported) {
            return (XmlResourceParser) proxy.result;
        } else {
            // Animation and plain XML parsers come straight from the base; the caller owns the
            // returned parser and should close it.
            return baseResources.getAnimation(id);
        }
    }

    @Override
    public XmlResourceParser getXml(int id) throws NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43587, new Class[]{Integer.TYPE}, XmlResourceParser.class);
        if (proxy.isSupported) {
            return (XmlResourceParser) proxy.result;
        } else {
            return baseResources.getXml(id);
        }
    }

    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        // resolveRefs is boxed as a Byte holding 1 or 0 for the patch hook, although the declared
        // parameter type is Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), outValue, new Byte(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43588, new Class[]{Integer.TYPE, TypedValue.class, Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            // When a patch handles the call, the base never writes outValue, so the patch has to
            // fill it.
            return;
        }
        // This lookup also skips the theme check, so a color read through getValue comes from the
        // base even while the skin is active.
        baseResources.getValue(id, outValue, resolveRefs);
    }

}
