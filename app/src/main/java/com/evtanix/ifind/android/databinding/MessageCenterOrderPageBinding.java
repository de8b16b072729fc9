/*
 * Holds the CommonPage and order RecyclerView references and the bindable MessageOrderViewModel
 * for the message_center_order_page layout, and leaves setViewModel to a concrete subclass. The
 * static bind and inflate methods first offer the call to PatchProxy. Otherwise they pass
 * DataBindingUtil's default component to deprecated overloads, which bind or inflate
 * R.layout.message_center_order_page and cast the result to this type.
 */
package com.evtanix.ifind.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.systemconfig.MessageOrderViewModel;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class MessageCenterOrderPageBinding extends ViewDataBinding {

    /**
     * Consulted by PatchProxy.proxy in the static methods; a supported result is returned in place
     * of binding or inflating.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final CommonPage commonPage;
    @NonNull
    public final RecyclerView orderList;
    /**
     * Exposed through getViewModel; its setter is abstract so the implementation can flag the
     * change and schedule a rebind.
     */
    @Bindable
    protected MessageOrderViewModel viewModel;


    public static MessageCenterOrderPageBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 60911, new Class[]{View.class}, MessageCenterOrderPageBinding.class);
        if (result.isSupported) {
            return (MessageCenterOrderPageBinding) result.result;
        }
        // Supplies the default component and defers to the deprecated overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageCenterOrderPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree already inflated from message_center_order_page rather than inflating
        // a new one.
        return (MessageCenterOrderPageBinding) bind(component, view, R.layout.message_center_order_page);
    }

    @NonNull
    public static MessageCenterOrderPageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 60910, new Class[]{LayoutInflater.class}, MessageCenterOrderPageBinding.class);
        if (result.isSupported) {
            return (MessageCenterOrderPageBinding) result.result;
        }
        // Reaches the deprecated overload that inflates with no parent and attachToRoot false.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Keeps the two views the subclass extracts from its bindings array; localFieldCount goes to
     * the base class as the number of observed fields.
     */
    public MessageCenterOrderPageBinding(Object bindingComponent, View root, int localFieldCount, CommonPage idCommonpage, RecyclerView idOrderList) {
        super(bindingComponent, root, localFieldCount);
        this.commonPage = idCommonpage;
        this.orderList = idOrderList;
    }

    @NonNull
    public static MessageCenterOrderPageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte of 1 or 0 to fit the proxy's argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToRoot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 60909, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MessageCenterOrderPageBinding.class);
        if (result.isSupported) {
            return (MessageCenterOrderPageBinding) result.result;
        }
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageCenterOrderPageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, inflateInternal adds the root to viewGroup; otherwise viewGroup
        // only supplies layout parameters.
        return (MessageCenterOrderPageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.message_center_order_page, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static MessageCenterOrderPageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent, so the root is neither attached nor given layout parameters
        // from a container.
        return (MessageCenterOrderPageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.message_center_order_page, null, false, component);
    }

    @Nullable
    public MessageOrderViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Left abstract so the implementation can store the model, flag it dirty and request a rebind
     * in one call.
     */
    public abstract void setViewModel(@Nullable MessageOrderViewModel messageOrderViewModel);
}
