/*
 * Concrete binding for a layout whose root is a FrameLayout holding a RecyclerView and a
 * CommonPage. The public constructor resolves views through mapBindings into an array. Slot 0 of
 * that array is the root, and slots 1 and 2 come from sViewsWithIds. The private constructor then
 * hands those slots to the superclass. Rebinding only toggles mDirtyFlags: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, all under the instance lock.
 */
package com.evtanix.ifind.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageCenterOrderPageBindingImpl extends MessageCenterOrderPageBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.id_order_list, 1);
        sViewsWithIds.put(R.id.id_commonpage, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MessageCenterOrderPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MessageCenterOrderPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // react to. Slot 2 (id_commonpage) and slot 1 (id_order_list) must line up with the
        // superclass parameter order.
        super(bindingComponent, root, 0
            , (com.evtanix.hexinuilib.component.commonpage.CommonPage) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Cleared after mapBindings has read the root tag; setRootTag then records this binding on
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When changeQuickRedirect supplies a replacement for this method, PatchProxy reports
        // isSupported and the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The primitive id is boxed so it fits the Object[] argument list; a supported result is
        // unboxed and returned as is.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 60913, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id leaves the view model untouched and returns
        // false.
        if (3 == variableId) {
            setViewModel((com.evtanix.android.component.systemconfig.MessageOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evtanix.android.component.systemconfig.MessageOrderViewModel MessageOrderVm) {
        this.viewModel = MessageOrderVm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
