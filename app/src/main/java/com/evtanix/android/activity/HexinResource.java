/*
 * A Resources subclass that wraps an existing Resources and answers lookups from it, except for
 * colors and drawables, which can instead come from SkinManager. Its superclass is built from the
 * given AssetManager plus the original's display metrics and configuration. Each override first
 * calls PatchProxy.proxy and returns the redirected result when that reports isSupported. For
 * colors and drawables, id 0 yields a fixed default, a current theme code of 1 reads the wrapped
 * resources, and any other code reads SkinManager. Every other override forwards unchanged to the
 * wrapped object.
 */
package com.evtanix.android.activity;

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

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HexinResource extends Resources {
    /**
     * This is the source for every overridden lookup. Methods not overridden here resolve through
     * the superclass, and so through the AssetManager given to the constructor rather than this
     * object.
     */
    private Resources wrappedResources;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * originResources must be non-null, since its display metrics and configuration are read
     * before the field is set.
     */
    public HexinResource(AssetManager assets, Resources originResources) {
        super(assets, originResources.getDisplayMetrics(), originResources.getConfiguration());
        this.wrappedResources = originResources;
    }

    @Override
    public int getColor(int id) throws NotFoundException {
        // The id is boxed into the argument array for the redirect. When isSupported is set, the
        // redirected Integer is unboxed and returned and no lookup below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2314, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Id 0 is never looked up; it returns opaque black (0xFF000000) instead of throwing
        // NotFoundException.
        if (id == 0) {
            return Color.BLACK;
        }
        // Theme code 1, the value of ThemeManager.THEME_NIGHT, reads the wrapped resources
        // unchanged. With code 0, for example, the same id is sent to SkinManager instead.
        if (ThemeManager.getCurrentTheme() == 1) {
            return wrappedResources.getColor(id);
        }
        return SkinManager.getInstance().getColor(id);
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2316, new Class[]{Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Callers must cope with a null drawable for id 0, where the platform would throw
        // NotFoundException.
        if (id == 0) {
            //兼容id=0
            return null;
        }
        if (ThemeManager.getCurrentTheme() == 1) {
            return wrappedResources.getDrawable(id);
        }
        return SkinManager.getInstance().getDrawable(id);
    }

    /**
     * Animation, boolean, dimension, integer, array, layout, string, text and XML lookups are not
     * skinned. Each forwards straight to the wrapped resources, so its result does not depend on
     * the current theme code.
     */
    @Override
    public XmlResourceParser getAnimation(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2334, new Class[]{Integer.TYPE}, XmlResourceParser.class);
        if (result.isSupported) {
            return (XmlResourceParser) result.result;
        }
        return wrappedResources.getAnimation(id);
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2332, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return wrappedResources.getBoolean(id);
    }

    /**
     * All three dimension lookups forward separately, so the wrapped object's own conversion and
     * rounding apply unchanged.
     */
    @Override
    public float getDimension(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2329, new Class[]{Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return wrappedResources.getDimension(id);
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2330, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return wrappedResources.getDimensionPixelOffset(id);
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2331, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return wrappedResources.getDimensionPixelSize(id);
    }

    @Override
    @NonNull
    public int[] getIntArray(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2328, new Class[]{Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        return wrappedResources.getIntArray(id);
    }

    @Override
    public int getInteger(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2333, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return wrappedResources.getInteger(id);
    }

    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2318, new Class[]{Integer.TYPE}, XmlResourceParser.class);
        if (result.isSupported) {
            return (XmlResourceParser) result.result;
        }
        return wrappedResources.getLayout(id);
    }

    @Override
    @NonNull
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        // formatArgs reaches the redirect as one Object[] element and is forwarded untouched to
        // the wrapped resources for formatting.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(quantity), formatArgs}, this, changeQuickRedirect, false, 2323, new Class[]{Integer.TYPE, Integer.TYPE, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return wrappedResources.getQuantityString(id, quantity, formatArgs);
    }

    @Override
    @NonNull
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(quantity)}, this, changeQuickRedirect, false, 2320, new Class[]{Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return wrappedResources.getQuantityText(id, quantity);
    }

    @Override
    @NonNull
    public String getString(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2321, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return wrappedResources.getString(id);
    }

    @Override
    @NonNull
    public String[] getStringArray(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2327, new Class[]{Integer.TYPE}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return wrappedResources.getStringArray(id);
    }

    @Override
    @NonNull
    public CharSequence getText(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2319, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return wrappedResources.getText(id);
    }

    @Override
    @NonNull
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2326, new Class[]{Integer.TYPE}, CharSequence[].class);
        if (result.isSupported) {
            return (CharSequence[]) result.result;
        }
        return wrappedResources.getTextArray(id);
    }

    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the redirect. getValue
        // is not skinned, so a TypedValue filled here holds the wrapped resources' data even when
        // getColor would return a skin color for the same id.
        if (PatchProxy.proxy(new Object[]{new Integer(id), outValue, new Byte(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2336, new Class[]{Integer.TYPE, TypedValue.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        wrappedResources.getValue(id, outValue, resolveRefs);
    }

    @Override
    public XmlResourceParser getXml(int id) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2335, new Class[]{Integer.TYPE}, XmlResourceParser.class);
        if (result.isSupported) {
            return (XmlResourceParser) result.result;
        }
        return wrappedResources.getXml(id);
    }

    @Override
    @NonNull
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(quantity)}, this, changeQuickRedirect, false, 2324, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return wrappedResources.getQuantityString(id, quantity);
    }

    @Override
    @NonNull
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), formatArgs}, this, changeQuickRedirect, false, 2322, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return wrappedResources.getString(id, formatArgs);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        // This overload declares no NotFoundException. It forwards def so the wrapped resources
        // can return it when id cannot be resolved.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), def}, this, changeQuickRedirect, false, 2325, new Class[]{Integer.TYPE, CharSequence.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return wrappedResources.getText(id, def);
    }

    @Override
    public int getColor(@ColorRes int id, @Nullable Theme theme) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), theme}, this, changeQuickRedirect, false, 2315, new Class[]{Integer.TYPE, Theme.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Same id 0 default as getColor(int): opaque black rather than an exception.
        if (id == 0) {
            return Color.BLACK;
        }
        // On code 1 the theme is honoured only from API 23 (M), where the two-argument
        // Resources.getColor exists; on older releases it is dropped. The SkinManager branch below
        // ignores theme in every case.
        if (ThemeManager.getCurrentTheme() == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return wrappedResources.getColor(id, theme);
            }
            return wrappedResources.getColor(id);
        }
        return SkinManager.getInstance().getColor(id);
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), theme}, this, changeQuickRedirect, false, 2317, new Class[]{Integer.TYPE, Theme.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        if (id == 0) {
            //兼容id=0
            return null;
        }
        if (ThemeManager.getCurrentTheme() == 1) {
            // Resources.getDrawable(int, Theme) exists only from API 21 (LOLLIPOP), so older
            // releases fall back to the theme-less call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return wrappedResources.getDrawable(id);
            }
            return wrappedResources.getDrawable(id, theme);
        }
        // Unlike the color path, the skin branch passes theme on, to
        // SkinManager.getThemedDrawable.
        return SkinManager.getInstance().getThemedDrawable(id, theme);
    }

    public void attachApplication(Application application) {
    }
}
