/*
 * Gives typed access to the seven views of the msg_center_list_item layout, a row of the
 * message-center list, and holds a bindable MsgBean for it. An instance comes from the inflate
 * overloads or from bind on an already inflated view. The short overloads supply DataBindingUtil's
 * default component and delegate to the deprecated overloads, which call into ViewDataBinding. The
 * three undeprecated static entries first let PatchProxy.proxy return a replacement result when it
 * reports isSupported. The setter that stores the bean and schedules binding is left to a
 * subclass.
 */
package com.evtanix.ifind.messagecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtanix.hexinuilib.component.text.ExpandTextView;
import com.evtanix.ifind.messagecenter.R;
import com.evtanix.ifind.messagecenter.model.MsgBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class MsgCenterListItemBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the library's ExpandTextView rather than a plain TextView, so the shown subclass
     * fills it through a content adapter instead of setText.
     */
    @NonNull
    public final ExpandTextView tvMsgContent;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final View vLine;
    /**
     * Row model, null until the subclass setter stores one.
     */
    @Bindable
    protected MsgBean mMsgListModel;
    @NonNull
    public final TextView tvMsgTitle;
    @NonNull
    public final TextView tvMsgType;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvUnreadCount;

    /**
     * Parameters come in name order, which differs from the order the fields are declared in;
     * subclasses must pass the views in this parameter order.
     */
    public MsgCenterListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, ExpandTextView tvMsgContent, TextView tvMsgTitle, TextView tvMsgType, TextView tvTime, TextView tvUnreadCount, View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvMsgContent = tvMsgContent;
        this.tvMsgTitle = tvMsgTitle;
        this.tvMsgType = tvMsgType;
        this.tvTime = tvTime;
        this.tvUnreadCount = tvUnreadCount;
        this.vLine = vLine;
    }

    @NonNull
    public static MsgCenterListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A supported proxy result is returned as is; otherwise inflation goes on through the
        // component overload with no parent.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 83435, new Class[]{LayoutInflater.class}, MsgCenterListItemBinding.class);
        if (result.isSupported) {
            return (MsgCenterListItemBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MsgCenterListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed for the proxy as a byte, 1 or 0, under the declared class
        // Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, Byte.valueOf(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 83434, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MsgCenterListItemBinding.class);
        if (result.isSupported) {
            return (MsgCenterListItemBinding) result.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MsgCenterListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.msg_center_list_item under root and casts the binding that
        // inflateInternal builds for that layout.
        return (MsgCenterListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.msg_center_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MsgCenterListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The row comes back detached; list adapters usually attach it themselves.
        return (MsgCenterListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.msg_center_list_item, null, false, component);
    }

    public static MsgCenterListItemBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 83436, new Class[]{View.class}, MsgCenterListItemBinding.class);
        if (result.isSupported) {
            return (MsgCenterListItemBinding) result.result;
        }
        // Wraps a view that already holds this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MsgCenterListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding ViewDataBinding creates around the view.
        return (MsgCenterListItemBinding) ViewDataBinding.bind(component, view, R.layout.msg_center_list_item);
    }

    @Nullable
    public MsgBean getMsgListModel() {
        // Returns whatever the setter last stored, or null before the first call.
        return this.mMsgListModel;
    }

    /**
     * The shown subclass stores the bean, marks it dirty, notifies BR.msgListModel and requests a
     * rebind.
     */
    public abstract void setMsgListModel(@Nullable MsgBean msgBean);
}
