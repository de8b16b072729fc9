/*
 * Gives typed access to the views of the fragment_self_stock_dynamic_group_header layout, which
 * include four ImageViews, two LinearLayouts and three TextViews. Static factories inflate the
 * layout or bind an existing view from it. Each public factory first offers PatchProxy the call
 * through changeQuickRedirect and returns its result when supported. Otherwise it delegates to the
 * matching ViewDataBinding helper with DataBindingUtil's default component. A subclass passes in
 * the views, and the fields are final after construction.
 */
package com.evtanix.ifind.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class FragmentSelfStockDynamicGroupHeaderBinding extends ViewDataBinding {
    /**
     * Static hook given to every PatchProxy.proxy call in this class; a result is taken only when
     * isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ImageView collectionIcon;
    @NonNull
    public final LinearLayout collectionLayout;
    @NonNull
    public final TextView collectionText;
    @NonNull
    public final ImageView groupMenuIcon;
    @NonNull
    public final ImageView refreshIcon;
    @NonNull
    public final TextView refreshText;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Parameters are ordered differently from the fields, e.g. llSearchBg is stored as
     * searchLayout and ivRefreshDg as refreshIcon. Because four parameters are ImageViews and
     * three are TextViews, a reordering by the caller would bind the wrong views silently.
     */
    public FragmentSelfStockDynamicGroupHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCollection, ImageView ivGroupMenu, ImageView ivRefreshDg, ImageView ivSearch, LinearLayout llCollection, LinearLayout llSearchBg, TextView tvCollection, TextView tvDgRefresh, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collectionIcon = ivCollection;
        this.groupMenuIcon = ivGroupMenu;
        this.refreshIcon = ivRefreshDg;
        this.searchIcon = ivSearch;
        this.collectionLayout = llCollection;
        this.searchLayout = llSearchBg;
        this.collectionText = tvCollection;
        this.refreshText = tvDgRefresh;
        this.titleText = tvTitle;
    }

    /**
     * Binds an existing root of this header layout, through PatchProxy's replacement when
     * supported or the default component otherwise.
     */
    public static FragmentSelfStockDynamicGroupHeaderBinding bindView(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 60885, new Class[]{View.class}, FragmentSelfStockDynamicGroupHeaderBinding.class);
        return proxy.isSupported ? (FragmentSelfStockDynamicGroupHeaderBinding) proxy.result : bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSelfStockDynamicGroupHeaderBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind looks the binding up by this layout id; the cast assumes the view
        // was inflated from this header layout.
        return (FragmentSelfStockDynamicGroupHeaderBinding) ViewDataBinding.bind(component, view, R.layout.fragment_self_stock_dynamic_group_header);
    }

    @NonNull
    public static FragmentSelfStockDynamicGroupHeaderBinding inflateLayout(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent via inflateLayoutNoRoot; the caller must add the root to a
        // container itself.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 60884, new Class[]{LayoutInflater.class}, FragmentSelfStockDynamicGroupHeaderBinding.class);
        return proxy.isSupported ? (FragmentSelfStockDynamicGroupHeaderBinding) proxy.result : inflateLayoutNoRoot(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSelfStockDynamicGroupHeaderBinding inflateLayoutAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The flag is boxed as a Byte of 1 or 0 for PatchProxy, while Boolean.TYPE records the
        // primitive parameter type.
        Object[] proxyArgs = {layoutInflater, viewGroup, new Byte(attachToRoot ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(proxyArgs, null, changeQuickRedirect, true, 60883, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, FragmentSelfStockDynamicGroupHeaderBinding.class);
        // Without a replacement, the same viewGroup and attachToRoot go to the component variant
        // with the default component.
        return proxy.isSupported ? (FragmentSelfStockDynamicGroupHeaderBinding) proxy.result : inflateLayoutWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSelfStockDynamicGroupHeaderBinding inflateLayoutWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated header to viewGroup; false uses viewGroup only for
        // layout params.
        return (FragmentSelfStockDynamicGroupHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_self_stock_dynamic_group_header, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSelfStockDynamicGroupHeaderBinding inflateLayoutNoRoot(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Null parent and false: the header is inflated standalone and never attached here.
        return (FragmentSelfStockDynamicGroupHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_self_stock_dynamic_group_header, null, false, component);
    }
}
