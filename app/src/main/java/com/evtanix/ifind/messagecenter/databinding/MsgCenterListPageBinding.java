/*
 * Gives typed access to the CommonPage and RecyclerView of the msg_center_list_page layout and
 * holds a bindable MessageCenterListViewModel for the page. An instance comes from the inflate
 * overloads or from bind on an already inflated view. The short overloads supply DataBindingUtil's
 * default component and delegate to the deprecated overloads, which call into ViewDataBinding. The
 * three undeprecated static entries first let PatchProxy.proxy return a replacement result when it
 * reports isSupported. Storing the view model is left to a subclass through setViewmodel.
 */
package com.evtanix.ifind.messagecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.messagecenter.R;
import com.evtanix.ifind.messagecenter.viewmodel.MessageCenterListViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class MsgCenterListPageBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page container view from the layout, fixed for the life of the binding.
     */
    @NonNull
    public final CommonPage commonPage;
    /**
     * List view of the page; it is the same instance for as long as this binding lives.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * View model slot, null until a subclass setter stores one.
     */
    @Bindable
    protected MessageCenterListViewModel mViewmodel;

    /**
     * The subclass locates both views before calling this constructor; they are then kept as
     * finals.
     */
    public MsgCenterListPageBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonPage commonPage, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonPage = commonPage;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static MsgCenterListPageBinding inflate(@NonNull LayoutInflater inflater) {
        // A supported proxy result short-circuits the call; otherwise the page is inflated with no
        // parent.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 83442, new Class[]{LayoutInflater.class}, MsgCenterListPageBinding.class);
        if (result.isSupported) {
            return (MsgCenterListPageBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MsgCenterListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed for the proxy as a byte, 1 or 0, under the declared class
        // Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, Byte.valueOf(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 83441, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MsgCenterListPageBinding.class);
        if (result.isSupported) {
            return (MsgCenterListPageBinding) result.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MsgCenterListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.msg_center_list_page under root and casts the binding built for that
        // layout.
        return (MsgCenterListPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.msg_center_list_page, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MsgCenterListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The page root comes back detached, so the caller must add it to a hierarchy.
        return (MsgCenterListPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.msg_center_list_page, null, false, component);
    }

    public static MsgCenterListPageBinding bind(@NonNull View view) {
        // Wraps a view that already holds this layout instead of inflating a new one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 83443, new Class[]{View.class}, MsgCenterListPageBinding.class);
        if (result.isSupported) {
            return (MsgCenterListPageBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MsgCenterListPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to create around the view.
        return (MsgCenterListPageBinding) ViewDataBinding.bind(component, view, R.layout.msg_center_list_page);
    }

    @Nullable
    public MessageCenterListViewModel getViewmodel() {
        // Returns mViewmodel as stored, which is null before any setter call.
        return this.mViewmodel;
    }

    /**
     * Subclasses decide how the view model is stored and whether setting it schedules a rebind.
     */
    public abstract void setViewmodel(@Nullable MessageCenterListViewModel messageCenterListViewModel);
}
