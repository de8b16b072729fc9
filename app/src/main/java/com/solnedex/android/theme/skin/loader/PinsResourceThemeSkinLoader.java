/*
 * Stays inside the app's own resources and picks skin variants by name. loadSkin sets the suffix
 * to an underscore plus the given prefix, and getSkinResourceId looks up the entry name with that
 * suffix in the same resource type. getColor, getDrawable and getStateColor2 each go through
 * resolveResourceId, so a missing variant falls back to the original id. reset restores the empty
 * suffix and the default mode.
 */
package com.solnedex.android.theme.skin.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solnedex.android.theme.skin.entity.StateColor;
import com.solnedex.android.theme.skin.listener.OnLoaderListener;

public class PinsResourceThemeSkinLoader extends AbstractThemeSkinLoader {

    private String suffix;

    private Context context;

    private boolean useDefault;
    private String packageName;

    public PinsResourceThemeSkinLoader(Context context) {
        this.context = context;
        this.suffix = "";
        packageName = context.getPackageName();
        useDefault = true;
    }

    @Override
    public int getColor(int id) {
        int newResId = resolveResourceId(id);
        return readColor(context.getResources(), newResId);
    }

    @Override
    public Drawable getDrawable(int id) {
        int newResId = resolveResourceId(id);
        return readDrawable(context.getResources(), newResId);
    }

    @Override
    public void loadSkin(String prefix, OnLoaderListener listener) {
        // This runs synchronously and calls onStart and onSuccess directly, so the listener must
        // not be null.
        listener.onStart();
        suffix = "_" + prefix;
        useDefault = false;
        listener.onSuccess();
    }

    @Override
    public int getSkinResourceId(int selfResourceId) {
        if (useDefault) {
            return selfResourceId;
        }
        String typeName = context.getResources().getResourceTypeName(selfResourceId);
        String entryName = context.getResources().getResourceEntryName(selfResourceId);
        // Example: with the prefix "night", color/bg becomes a lookup of bg_night, and
        // getIdentifier returns 0 if that entry does not exist.
        String resName = entryName + suffix;
        int newResId = context.getResources().getIdentifier(resName, typeName, packageName);
        return newResId;
    }

    @Override
    public StateColor getStateColor2(int id) {
        int newResId = resolveResourceId(id);
        return readStateColor(context.getResources(), newResId);
    }

    @Override
    public void reset() {
        suffix = "";
        useDefault = true;
    }

    @Override
    public boolean isLoaded() {
        return useDefault;
    }

};
