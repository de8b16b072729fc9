/*
 * Concrete binding for the dynamic group table layout, whose root is a FrameLayout: a static table
 * gives three view ids slots 1 to 3, mapBindings fills a four-slot array, and the constructor
 * hands the loading, no-stock and table views to the abstract parent. With no variables, rebinding
 * only resets the dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.evtanix.ifind.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentSelfStockDynamicGroupTableBindingImpl extends FragmentSelfStockDynamicGroupTableBinding  {
public static ChangeQuickRedirect changeQuickRedirect ;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must stay below the count of 4 given to mapBindings, because slot 0 holds
        // the root.
        sViewsWithIds.put(R.id.dg_table, 1);
        sViewsWithIds.put(R.id.dg_no_stock_layout, 2);
        sViewsWithIds.put(R.id.dg_loading, 3);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;


    public FragmentSelfStockDynamicGroupTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSelfStockDynamicGroupTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in reverse order: slot 3 becomes dgLoading, slot 2 dgNoStockLayout and slot 1
        // dgTable, matching the parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already set every dirty bit, so this leaves the value 1 and
        // queues the first rebind unless a patch intercepts the call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
// If a patch takes the call, the flag is not set and no rebind is requested.
if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial all-ones, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
