/*
 * Concrete binding for message_order_item. mapBindings resolves the four child views of its root
 * RelativeLayout into slots 1 to 4. The private constructor reorders those slots to match the
 * superclass parameters. Setting the view model only stores the reference, and executeBindings
 * only clears mDirtyFlags, so no view is written from the model here. The dirty-state methods
 * share the instance lock around mDirtyFlags.
 */
package com.evtanix.ifind.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageOrderItemBindingImpl extends MessageOrderItemBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.id_order_icon, 1);
        sViewsWithIds.put(R.id.id_order_name, 2);
        sViewsWithIds.put(R.id.id_btn_order, 3);
        sViewsWithIds.put(R.id.id_order_content, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public MessageOrderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MessageOrderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots to the superclass order. For example, slot 3 (id_btn_order) becomes
        // btnOrder, slot 4 orderContent, slot 1 orderIcon and slot 2 orderName.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind as the last construction step, after every
        // field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind runs after the synchronized block ends, so it is not called while holding
        // this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings clears mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 60918, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean variableSet = true;
        // Id 3 maps to setOrderViewModel; the cast throws ClassCastException for an object of
        // another type.
        if (3 == variableId) {
            setOrderViewModel((com.evtanix.android.component.systemconfig.MessageOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderViewModel(@Nullable com.evtanix.android.component.systemconfig.MessageOrderViewModel MessageOrderVm) {
        // Only the field changes: no dirty bit is set and requestRebind is not called, so this
        // call does not refresh any view.
        this.mOrderViewModel = MessageOrderVm;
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
