/*
 * Holds typed references to the views of the fragment_dynamic_group_search layout and offers
 * static factories that inflate that layout or bind a view already inflated from it. Each public
 * factory first asks PatchProxy whether a replacement result is available through
 * changeQuickRedirect. If so, that result is returned; otherwise the call falls through to the
 * matching ViewDataBinding helper with DataBindingUtil's default component. A concrete subclass
 * finds the views and passes them to the constructor, so every field is set once and never
 * reassigned.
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
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.touch.HideKeyboardConstraintLayout;
import com.evtanix.hexinuilib.widget.textview.HXEditText;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class FragmentDynamicGroupSearchBinding extends ViewDataBinding {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the factories use
     * PatchProxy's result only when it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final HideKeyboardConstraintLayout container;
    @NonNull
    public final ImageView clearHistoryIcon;
    @NonNull
    public final TextView clearHistoryText;
    @NonNull
    public final RecyclerView historyRecyclerView;
    @NonNull
    public final HXEditText searchEditText;
    @NonNull
    public final LinearLayout searchBackground;
    @NonNull
    public final ImageView searchClearIcon;
    @NonNull
    public final TextView searchHistoryText;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final RecyclerView searchRecyclerView;
    @NonNull
    public final View topStatusBar;

    /**
     * Stores the views the subclass has already located under descriptive field names. Several
     * parameters share a type (four ImageViews, two RecyclerViews, two TextViews), so passing them
     * out of order would still compile but would bind the wrong view. _localFieldCount goes to
     * ViewDataBinding as the number of observed local fields.
     */
    public FragmentDynamicGroupSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, HideKeyboardConstraintLayout clContainer, HXEditText etSearch, ImageView ivBack, ImageView ivClearHistory, ImageView ivSearch, ImageView ivSearchClear, LinearLayout llSearchBg, RecyclerView rvHistory, RecyclerView rvSearch, TextView tvClearHistory, TextView tvSearchHistory, View viewTopStatusBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = clContainer;
        this.searchEditText = etSearch;
        this.backIcon = ivBack;
        this.clearHistoryIcon = ivClearHistory;
        this.searchIcon = ivSearch;
        this.searchClearIcon = ivSearchClear;
        this.searchBackground = llSearchBg;
        this.historyRecyclerView = rvHistory;
        this.searchRecyclerView = rvSearch;
        this.clearHistoryText = tvClearHistory;
        this.searchHistoryText = tvSearchHistory;
        this.topStatusBar = viewTopStatusBar;
    }

    /**
     * Binds an existing root view of this layout. PatchProxy gets the view and the expected return
     * type so a replacement can supply its own binding; otherwise binding uses the default
     * component.
     */
    public static FragmentDynamicGroupSearchBinding bindView(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 60877, new Class[]{View.class}, FragmentDynamicGroupSearchBinding.class);
        return proxy.isSupported ? (FragmentDynamicGroupSearchBinding) proxy.result : bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDynamicGroupSearchBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding by this layout id, and the cast assumes the
        // view was inflated from fragment_dynamic_group_search.
        return (FragmentDynamicGroupSearchBinding) ViewDataBinding.bind(component, view, R.layout.fragment_dynamic_group_search);
    }

    @NonNull
    public static FragmentDynamicGroupSearchBinding inflateLayout(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent by going through inflateLayoutNoRoot, so the root gets no
        // container layout params until the caller adds it somewhere.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 60876, new Class[]{LayoutInflater.class}, FragmentDynamicGroupSearchBinding.class);
        return proxy.isSupported ? (FragmentDynamicGroupSearchBinding) proxy.result : inflateLayoutNoRoot(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDynamicGroupSearchBinding inflateLayoutAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The boolean is boxed as a Byte (1 for true, 0 for false) for the argument array, while
        // the type list names Boolean.TYPE so the primitive signature can be matched.
        Object[] proxyArgs = {layoutInflater, viewGroup, new Byte(attachToRoot ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(proxyArgs, null, changeQuickRedirect, true, 60875, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, FragmentDynamicGroupSearchBinding.class);
        return proxy.isSupported ? (FragmentDynamicGroupSearchBinding) proxy.result : inflateLayoutWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDynamicGroupSearchBinding inflateLayoutWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to viewGroup; with it false viewGroup
        // only supplies layout params.
        return (FragmentDynamicGroupSearchBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_dynamic_group_search, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentDynamicGroupSearchBinding inflateLayoutNoRoot(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent and false mean the inflated view is never attached to any container here.
        return (FragmentDynamicGroupSearchBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_dynamic_group_search, null, false, component);
    }
}
