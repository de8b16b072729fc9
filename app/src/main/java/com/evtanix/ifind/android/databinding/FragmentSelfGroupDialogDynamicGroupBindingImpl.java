/*
 * Concrete binding for the self-group dialog layout. It maps view ids to array slots, hands the
 * typed views to the parent constructor, and keeps the root ConstraintLayout in a private field
 * instead of exposing it. Rebind state lives in one dirtyFlags word. With no variables or observed
 * fields, a binding pass only resets that word.
 */
package com.evtanix.ifind.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentSelfGroupDialogDynamicGroupBindingImpl extends FragmentSelfGroupDialogDynamicGroupBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdResources = new SparseIntArray();
    /**
     * Nonzero while a rebind is pending; it is read and written under this object's lock, except
     * for the constructor's initial write.
     */
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootContainer;

    static {
        // Slot numbers for mapBindings. Slot 0 is reserved for the root, so the ten ids here use
        // slots 1 to 10.
        viewIdResources.put(R.id.recyclerView, 1);
        viewIdResources.put(R.id.cl_bottom, 2);
        viewIdResources.put(R.id.tv_add, 3);
        viewIdResources.put(R.id.tv_edit, 4);
        viewIdResources.put(R.id.tv_complete_edit, 5);
        viewIdResources.put(R.id.empty_container, 6);
        viewIdResources.put(R.id.empty_iv, 7);
        viewIdResources.put(R.id.empty_notic_tv, 8);
        viewIdResources.put(R.id.add_new_group_tv, 9);
        viewIdResources.put(R.id.add_default_group_tv, 10);
    }

    public FragmentSelfGroupDialogDynamicGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten ids in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdResources));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Nothing to bind, so a pass just clears the pending bits.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        // A supported PatchProxy replacement handles the call and skips the flag update.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // One pending bit is set, then requestRebind schedules executeBindings to clear it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private FragmentSelfGroupDialogDynamicGroupBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments are cast from the slots listed in the static table; for example,
        // add_default_group_tv is slot 10 and becomes the first TextView. The order must match the
        // parent constructor.
        super(dataBindingComponent, view, 0, (TextView) bindings[10], (TextView) bindings[9], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[6], (ImageView) bindings[7], (TextView) bindings[8], (RecyclerView) bindings[1], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        this.rootContainer = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag associates the root view with this binding,
        // and invalidateAll queues the first pass.
        this.rootContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (count 0), so a change never requests a rebind.
        return false;
    }
}
