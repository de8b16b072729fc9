/*
 * Exposes the views of the fragment_self_group_dialog_dynamic_group layout, which include a
 * RecyclerView, two ConstraintLayouts, an ImageView and several TextViews. Static factories either
 * inflate that layout or bind a view already built from it. Each public factory first lets
 * PatchProxy return a replacement result through changeQuickRedirect. Otherwise it delegates to
 * ViewDataBinding with DataBindingUtil's default component. The subclass supplies every view once
 * through the constructor, and the fields stay final.
 */
package com.evtanix.ifind.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class FragmentSelfGroupDialogDynamicGroupBinding extends ViewDataBinding {
    /**
     * Static hook handed to each PatchProxy.proxy call below; its result is used only when
     * isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final TextView addDefaultGroupText;
    @NonNull
    public final TextView addNewGroupText;
    @NonNull
    public final TextView addText;
    @NonNull
    public final ConstraintLayout bottomContainer;
    @NonNull
    public final TextView completeEditText;
    @NonNull
    public final TextView editText;
    @NonNull
    public final ConstraintLayout emptyContainer;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final TextView emptyNoticeText;
    @NonNull
    public final RecyclerView groupRecyclerView;

    /**
     * The parameter order differs from the field declaration order, and seven parameters are
     * TextViews or ConstraintLayouts sharing a type. The subclass must therefore pass views in
     * exactly this sequence, or the fields point at the wrong views with no compile error.
     */
    public FragmentSelfGroupDialogDynamicGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addDefaultGroupTv, TextView addNewGroupTv, ConstraintLayout clBottom, ConstraintLayout emptyContainer, ImageView emptyIv, TextView emptyNoticTv, RecyclerView recyclerView, TextView tvAdd, TextView tvCompleteEdit, TextView tvEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addDefaultGroupText = addDefaultGroupTv;
        this.addNewGroupText = addNewGroupTv;
        this.bottomContainer = clBottom;
        this.emptyContainer = emptyContainer;
        this.emptyIcon = emptyIv;
        this.emptyNoticeText = emptyNoticTv;
        this.groupRecyclerView = recyclerView;
        this.addText = tvAdd;
        this.completeEditText = tvCompleteEdit;
        this.editText = tvEdit;
    }

    public static FragmentSelfGroupDialogDynamicGroupBinding bindView(@NonNull View view) {
        // Binds an already inflated root of this layout through the default component, unless
        // PatchProxy supplies the binding first.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 60881, new Class[]{View.class}, FragmentSelfGroupDialogDynamicGroupBinding.class);
        return proxy.isSupported ? (FragmentSelfGroupDialogDynamicGroupBinding) proxy.result : bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSelfGroupDialogDynamicGroupBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast relies on ViewDataBinding.bind resolving a binding for
        // fragment_self_group_dialog_dynamic_group, so the view must come from that layout.
        return (FragmentSelfGroupDialogDynamicGroupBinding) ViewDataBinding.bind(component, view, R.layout.fragment_self_group_dialog_dynamic_group);
    }

    @NonNull
    public static FragmentSelfGroupDialogDynamicGroupBinding inflateLayout(@NonNull LayoutInflater layoutInflater) {
        // Parentless inflation, routed through inflateLayoutNoRoot with the default component when
        // PatchProxy reports no replacement.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 60880, new Class[]{LayoutInflater.class}, FragmentSelfGroupDialogDynamicGroupBinding.class);
        return proxy.isSupported ? (FragmentSelfGroupDialogDynamicGroupBinding) proxy.result : inflateLayoutNoRoot(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSelfGroupDialogDynamicGroupBinding inflateLayoutAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot travels as a Byte (1 or 0) in the argument array, and Boolean.TYPE in the
        // type list describes the primitive parameter.
        Object[] proxyArgs = {layoutInflater, viewGroup, new Byte(attachToRoot ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(proxyArgs, null, changeQuickRedirect, true, 60879, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, FragmentSelfGroupDialogDynamicGroupBinding.class);
        // Falls back to the component-taking variant with the default component, keeping viewGroup
        // and attachToRoot unchanged.
        return proxy.isSupported ? (FragmentSelfGroupDialogDynamicGroupBinding) proxy.result : inflateLayoutWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSelfGroupDialogDynamicGroupBinding inflateLayoutWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the result is added to viewGroup; with it false viewGroup only
        // provides layout params.
        return (FragmentSelfGroupDialogDynamicGroupBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_self_group_dialog_dynamic_group, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSelfGroupDialogDynamicGroupBinding inflateLayoutNoRoot(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Passing null and false guarantees the inflated view is left unattached.
        return (FragmentSelfGroupDialogDynamicGroupBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_self_group_dialog_dynamic_group, null, false, component);
    }
}
