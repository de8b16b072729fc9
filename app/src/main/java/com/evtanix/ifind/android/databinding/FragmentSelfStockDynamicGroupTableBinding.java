/*
 * Declares the binding for the fragment_self_stock_dynamic_group_table layout: three public final
 * view references set once by the constructor, plus static factories. The inflate methods create
 * the layout from a LayoutInflater, optionally under a parent, and bindView wraps a view that is
 * already inflated. Each non-deprecated entry first offers the call to the Robust PatchProxy and
 * otherwise forwards to its deprecated counterpart with the default DataBindingComponent, which
 * then calls into ViewDataBinding. A concrete subclass supplies the views.
 */
package com.evtanix.ifind.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class FragmentSelfStockDynamicGroupTableBinding extends ViewDataBinding {
/**
 * Shared by the static factories; while it is null they skip the patch and take the normal path.
 */
public static ChangeQuickRedirect changeQuickRedirect ;
    @NonNull
    public final ProgressBar dgLoading;
    /**
     * This field and dgTable are typed only as View, so callers must cast them to reach anything
     * beyond View methods.
     */
    @NonNull
    public final View dgNoStockLayout;
    @NonNull
    public final View dgTable;

    /**
     * Views arrive positionally, and dgNoStockLayout and dgTable share a type, so swapping them in
     * a subclass call would still compile.
     */
    public FragmentSelfStockDynamicGroupTableBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar dgLoading
        , View dgNoStockLayout
        , View dgTable
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.dgLoading = dgLoading;
        this.dgNoStockLayout = dgNoStockLayout;
        this.dgTable = dgTable;
    }



    @NonNull
    public static FragmentSelfStockDynamicGroupTableBinding inflateView(@NonNull LayoutInflater inflater) {
        // The null receiver and true flag mark a static call; isSupported is true only when a
        // patch handles it, and then the patch's result is returned instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 60888, new Class[]{LayoutInflater.class}, FragmentSelfStockDynamicGroupTableBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentSelfStockDynamicGroupTableBinding) proxyResult.result;
        }
        return inflateViewWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSelfStockDynamicGroupTableBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against a container.
        return androidx.databinding.ViewDataBinding.<FragmentSelfStockDynamicGroupTableBinding>inflateInternal(inflater, R.layout.fragment_self_stock_dynamic_group_table, null, false, component);
    }

    @NonNull
    public static FragmentSelfStockDynamicGroupTableBinding inflateViewAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot travels in the argument array as a Byte, 1 for true and 0 for false, while
        // the type list still names boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 60887, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, FragmentSelfStockDynamicGroupTableBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentSelfStockDynamicGroupTableBinding) proxyResult.result;
        }
        return inflateViewAttachedWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSelfStockDynamicGroupTableBinding inflateViewAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is also added to root.
        return androidx.databinding.ViewDataBinding.<FragmentSelfStockDynamicGroupTableBinding>inflateInternal(inflater, R.layout.fragment_self_stock_dynamic_group_table, root, attachToRoot, component);
    }
    public static FragmentSelfStockDynamicGroupTableBinding bindView(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 60889, new Class[]{View.class}, FragmentSelfStockDynamicGroupTableBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentSelfStockDynamicGroupTableBinding) proxyResult.result;
        }
        return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSelfStockDynamicGroupTableBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // bind resolves the binding for this layout id on the given view and returns a
        // ViewDataBinding, hence the cast.
        return (FragmentSelfStockDynamicGroupTableBinding)bind(component, view, R.layout.fragment_self_stock_dynamic_group_table);
    }


}
