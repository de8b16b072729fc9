/*
 * Declares the typed view references and the two bindable view models for the jetpack_demo layout,
 * and leaves their setters to a concrete subclass. The static bind and inflate entry points return
 * a patched result from PatchProxy when one is supported. Otherwise they pass DataBindingUtil's
 * default component to the deprecated overloads, which do the work with ViewDataBinding.bind or
 * inflateInternal against R.layout.jetpack_demo.
 */
package com.evtanix.ifind.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.demo.JetpackViewModel;
import com.evtanix.demo.JetpackViewModelOne;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class JetpackDemoBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final Button button;
    @NonNull
    public final Button buttonOne;
    @NonNull
    public final Button clearButton;
    @NonNull
    public final Button clearStateButton;
    @NonNull
    public final Button jumpButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView;
    /**
     * Written by the subclass's setViewModel, which also marks the binding dirty and requests a
     * rebind.
     */
    @Bindable
    protected JetpackViewModel viewModel;
    @Bindable
    protected JetpackViewModelOne viewModelOne;


    public static JetpackDemoBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 60901, new Class[]{View.class}, JetpackDemoBinding.class);
        if (result.isSupported) {
            return (JetpackDemoBinding) result.result;
        }
        // Supplies DataBindingUtil's default component and defers to the two-argument overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static JetpackDemoBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree already inflated from jetpack_demo instead of inflating a new one,
        // then casts the binding to this type.
        return (JetpackDemoBinding) bind(component, view, R.layout.jetpack_demo);
    }

    @NonNull
    public static JetpackDemoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 60900, new Class[]{LayoutInflater.class}, JetpackDemoBinding.class);
        if (result.isSupported) {
            return (JetpackDemoBinding) result.result;
        }
        // Ends in the deprecated two-argument inflate, which passes a null parent and attachToRoot
        // false.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Stores the views the subclass extracts from its bindings array. Parameters map in order:
     * clear to clearButton, clearState to clearStateButton, jump to jumpButton. localFieldCount
     * goes to the base class as the number of observed fields.
     */
    public JetpackDemoBinding(Object bindingComponent, View root, int localFieldCount, Button button, Button buttonOne, Button clear, Button clearState, Button jump, RecyclerView recycleView, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.buttonOne = buttonOne;
        this.clearButton = clear;
        this.clearStateButton = clearState;
        this.jumpButton = jump;
        this.recyclerView = recycleView;
        this.textView = text;
    }

    @NonNull
    public static JetpackDemoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte of 1 or 0 to fit the proxy's argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToRoot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 60899, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, JetpackDemoBinding.class);
        if (result.isSupported) {
            return (JetpackDemoBinding) result.result;
        }
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static JetpackDemoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; with attachToRoot true the
        // root is also added to viewGroup.
        return (JetpackDemoBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.jetpack_demo, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static JetpackDemoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // No parent is given, so the root view is not attached and its layout parameters are not
        // resolved against any container.
        return (JetpackDemoBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.jetpack_demo, null, false, component);
    }

    @Nullable
    public JetpackViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Left abstract so the implementation can flag the new model dirty and schedule a rebind when
     * it is set.
     */
    public abstract void setViewModel(@Nullable JetpackViewModel jetpackViewModel);

    @Nullable
    public JetpackViewModelOne getViewModelOne() {
        return this.viewModelOne;
    }

    public abstract void setViewModelOne(@Nullable JetpackViewModelOne jetpackViewModelOne);
}
