/*
 * Abstract binding for the message_order_item layout, exposing its order icon, name, content text
 * and button as final view fields plus a bindable MessageOrderViewModel. Static inflate and bind
 * methods funnel into ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.message_order_item. They use DataBindingUtil's default component when none is given.
 * The concrete subclass supplies the resolved views through the constructor and implements
 * setOrderViewModel. The non-deprecated static entries first offer the call to PatchProxy and
 * return its result instead when isSupported is true.
 */
package com.evtanix.ifind.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class MessageOrderItemBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final android.widget.TextView btnOrder;
    @NonNull
    public final android.widget.TextView orderContent;
    @NonNull
    public final android.widget.ImageView orderIcon;
    @NonNull
    public final android.widget.TextView orderName;

    /**
     * Written by the subclass's setOrderViewModel and read back unchanged by getOrderViewModel;
     * may be null.
     */
    @Bindable
    protected com.evtanix.android.component.systemconfig.MessageOrderViewModel mOrderViewModel;

    public MessageOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView idBtnOrder
        , android.widget.TextView idOrderContent
        , android.widget.ImageView idOrderIcon
        , android.widget.TextView idOrderName
    ) {
        // The local field count is passed through unchanged; the concrete subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Each view object is the one the caller resolved and passed in; nothing is looked up
        // here.
        this.btnOrder = idBtnOrder;
        this.orderContent = idOrderContent;
        this.orderIcon = idOrderIcon;
        this.orderName = idOrderName;
    }

    @Nullable
    public com.evtanix.android.component.systemconfig.MessageOrderViewModel getOrderViewModel() {
        return mOrderViewModel;
    }
    public abstract void setOrderViewModel(@Nullable com.evtanix.android.component.systemconfig.MessageOrderViewModel OrderViewModel);

    @NonNull
    public static MessageOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Static methods pass null as the target and true as the static flag. Without a redirect,
        // this form delegates to the deprecated component overload with the default component.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 60915, new Class[]{LayoutInflater.class}, MessageOrderItemBinding.class);
        return proxy.isSupported ? (MessageOrderItemBinding) proxy.result : inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageOrderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is packed into the argument array as a Byte of 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 60914, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MessageOrderItemBinding.class);
        return proxy.isSupported ? (MessageOrderItemBinding) proxy.result : inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageOrderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for the layout is not a
        // MessageOrderItemBinding.
        return (MessageOrderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.message_order_item, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static MessageOrderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root to a
        // view hierarchy itself.
        return (MessageOrderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.message_order_item, null, false, component);
    }
    public static MessageOrderItemBinding bind(@NonNull View view) {
        // Binds to a view that already exists rather than inflating a new one.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 60916, new Class[]{View.class}, MessageOrderItemBinding.class);
        return proxy.isSupported ? (MessageOrderItemBinding) proxy.result : bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MessageOrderItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (MessageOrderItemBinding) ViewDataBinding.bind(component, view, R.layout.message_order_item);
    }
}
