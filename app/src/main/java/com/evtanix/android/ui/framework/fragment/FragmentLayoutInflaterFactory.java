/*
 * Installs a LayoutInflater.Factory2 that creates FragmentContainerComponent tags with a fixed
 * FragmentHost. It routes them to the host constructor, which adds the declared fragment without
 * the android:name rejection made by the other constructors. createInflater clones the given
 * inflater in the same context and sets this factory on the clone. Any other tag gets null back,
 * so the inflater creates it in its usual way.
 */
package com.evtanix.android.ui.framework.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.LayoutInflaterCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 一个用于注入 FragmentContainerComponent 的 XML View Inflater 解析工具类（仅支持 Factory2 ）
 */
public final class FragmentLayoutInflaterFactory implements LayoutInflater.Factory2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final FragmentHost host;

    /**
     * Code outside this package cannot call this constructor and gets an instance only through
     * createInflater.
     */
    FragmentLayoutInflaterFactory(@NonNull final FragmentHost host) {
        this.host = host;
    }

    /**
     * 创建一个可以布局 Fragment 的 Inflater
     *
     * @param layoutInflater layoutInflater
     * @param host host
     * @return LayoutInflater
     */
    @NonNull
    public static LayoutInflater createInflater(@NonNull final LayoutInflater layoutInflater,
                                                @NonNull final FragmentHost host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutInflater, host}, null, changeQuickRedirect, true, 44264, new Class[]{LayoutInflater.class, FragmentHost.class}, LayoutInflater.class);
        if (proxyResult.isSupported) {
            return (LayoutInflater) proxyResult.result;
        }
        // Cloning leaves the caller's inflater unchanged; the new factory is installed only on the
        // clone, which is what gets returned.
        final LayoutInflater inflater = layoutInflater.cloneInContext(layoutInflater.getContext());
        LayoutInflaterCompat.setFactory2(inflater, new FragmentLayoutInflaterFactory(host));
        return inflater;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final String name, @NonNull final Context context, @NonNull final AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, context, attrs}, this, changeQuickRedirect, false, 44265, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The parentless variant delegates with a null parent, which the four-argument method does
        // not use.
        return this.onCreateView(null, name, context, attrs);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable final View parent, @NonNull final String name, @NonNull final Context context, @NonNull final AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, name, context, attrs}, this, changeQuickRedirect, false, 44266, new Class[]{View.class, String.class, Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Only the fully qualified class name matches, so a tag written as the bare simple name
        // returns null here.
        if (FragmentContainerComponent.class.getName().equals(name)) {
            return new FragmentContainerComponent(context, attrs, this.host);
        } else {
            // Returning null lets the inflater fall back to its own view creation for every other
            // tag.
            return null;
        }
    }
}
