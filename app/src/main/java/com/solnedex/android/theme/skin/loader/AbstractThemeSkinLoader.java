/*
 * Shared resource-reading helpers for skin loaders. Subclasses supply getSkinResourceId, and this
 * class turns ids into colours, drawables and StateColor values from whichever Resources object
 * the caller passes in. resolveResourceId falls back to the original id when the subclass reports
 * 0. readStateColor borrows a TypedValue from a one-slot pool guarded by lock, through
 * obtainTypedValue and recycleTypedValue.
 */
package com.solnedex.android.theme.skin.loader;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import com.solnedex.android.theme.skin.entity.StateColor;
import com.solnedex.android.theme.skin.util.LogUtils;

public abstract class AbstractThemeSkinLoader implements ThemeSkinLoader {

    private final Object lock = new Object();

    private TypedValue cachedTypedValue = new TypedValue();

    /**
     * 获取资源colorId对应的color值
     *
     * @param resources
     * @param colorResourceId
     * @return
     */
    @SuppressWarnings("deprecation")
    public int readColor(Resources resources, int colorResourceId) {
        return resources.getColor(colorResourceId);
    }

    /**
     * 获取资源drawableId对应的Drawable
     *
     * @param resources
     * @param drawableId
     * @return
     */
    @SuppressWarnings("deprecation")
    public Drawable readDrawable(Resources resources, int drawableId) {
        int sdkVersion = Build.VERSION.SDK_INT;
        Drawable drawable;
        // Below API 22 only the one-argument getDrawable is called. Otherwise the overload is
        // called with a null theme, so no theme attributes are resolved.
        if (sdkVersion < 22) {
            drawable = resources.getDrawable(drawableId);
        } else {
            drawable = resources.getDrawable(drawableId, null);
        }
        return drawable;
    }

    @Override
    public int resolveResourceId(int resId) {
        int resolveId = resId;
        int skinIds = getSkinResourceId(resId);
        // getIdentifier returns 0 for a missing resource, so a skin without the entry leaves resId
        // unchanged.
        if (skinIds != 0) {
            resolveId = skinIds;
        }
        return resolveId;
    }

    /**
     * 获取ColorStateList，ColorStateList 支持 selector 形式的 color
     *
     * @param resources
     * @param colorResourceId
     * @return
     */
    public StateColor readStateColor(Resources resources, int colorResourceId) {
        TypedValue value = obtainTypedValue();
        try {
            resources.getValue(colorResourceId, value, true);
            // A colour literal such as #ff0000 comes back as an int type with the packed ARGB
            // value in data. A selector comes back as a string type that holds its file path, and
            // getColorStateList then parses it. Any other type, or an exception, ends in a logged
            // null.
            if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
                return new StateColor(StateColor.TYPE_COLOR_INT, value.data);
            } else if (value.type == TypedValue.TYPE_STRING) {
                ColorStateList csl;
                csl = resources.getColorStateList(colorResourceId);
                if (null != csl) {
                    return new StateColor(StateColor.TYPE_COLOR_STATE_LIST, csl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recycleTypedValue(value);
        LogUtils.d("attr1", "getStateColor() not found ! name=" + resources.getResourceEntryName(colorResourceId));
        return null;
    }


    /**
     * Takes the cached instance and empties the slot under the lock, so two callers never share
     * one instance. When the slot is already empty, a fresh TypedValue is created.
     */
    public TypedValue obtainTypedValue() {
        TypedValue tmpValue = null;
        synchronized (lock) {
            if (cachedTypedValue != null) {
                tmpValue = cachedTypedValue;
                cachedTypedValue = null;
            }
        }

        if (tmpValue == null) {
            tmpValue = new TypedValue();
        }
        return tmpValue;
    }

    public void recycleTypedValue(TypedValue typedValue) {
        synchronized (lock) {
            // Only one spare is kept, so a value returned while the slot is already full is
            // dropped.
            if (cachedTypedValue == null) {
                cachedTypedValue = typedValue;
            }
        }
    }

}
