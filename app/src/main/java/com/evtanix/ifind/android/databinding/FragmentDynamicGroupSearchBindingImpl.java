/*
 * Concrete binding for the dynamic group search layout. It maps the layout's view ids to slots of
 * a bindings array and casts each slot into the parent constructor's parameters. It also tracks
 * whether a rebind is pending in a single dirtyFlags word. The layout has no variables and no
 * observed fields, so executing bindings only clears those flags.
 */
package com.evtanix.ifind.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.touch.HideKeyboardConstraintLayout;
import com.evtanix.hexinuilib.widget.textview.HXEditText;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentDynamicGroupSearchBindingImpl extends FragmentDynamicGroupSearchBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdResources = new SparseIntArray();
    /**
     * Pending-rebind bits; any nonzero value means a rebind is pending. Outside the constructor,
     * every read and write happens under this object's lock.
     */
    private long dirtyFlags;

    static {
        // Each id maps to its slot in the array mapBindings returns. Slot 0 is not listed here and
        // holds the root container.
        viewIdResources.put(R.id.view_top_status_bar, 1);
        viewIdResources.put(R.id.iv_back, 2);
        viewIdResources.put(R.id.ll_search_bg, 3);
        viewIdResources.put(R.id.iv_search, 4);
        viewIdResources.put(R.id.et_search, 5);
        viewIdResources.put(R.id.iv_search_clear, 6);
        viewIdResources.put(R.id.tv_search_history, 7);
        viewIdResources.put(R.id.iv_clear_history, 8);
        viewIdResources.put(R.id.tv_clear_history, 9);
        viewIdResources.put(R.id.rv_history, 10);
        viewIdResources.put(R.id.rv_search, 11);
    }

    public FragmentDynamicGroupSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: the root in slot 0 plus the eleven ids registered in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdResources));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so executing only marks the binding as up to date.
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
        // When a PatchProxy replacement is supported, it takes over entirely and the flags are
        // left untouched.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Sets a single pending bit; requestRebind then schedules executeBindings, which
            // resets the bits to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private FragmentDynamicGroupSearchBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot indices must follow the static table; for example, et_search was registered as 5,
        // so bindings[5] becomes the edit text. Changing one side alone casts the wrong view.
        super(dataBindingComponent, view, 0, (HideKeyboardConstraintLayout) bindings[0], (HXEditText) bindings[5], (ImageView) bindings[2], (ImageView) bindings[8], (ImageView) bindings[4], (ImageView) bindings[6], (LinearLayout) bindings[3], (RecyclerView) bindings[10], (RecyclerView) bindings[11], (TextView) bindings[9], (TextView) bindings[7], (View) bindings[1]);
        this.dirtyFlags = -1L;
        // Clears the root container's tag before setRootTag links the root view to this binding;
        // invalidateAll then queues the first pass.
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted, and nothing is stored.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field ever triggers a rebind.
        return false;
    }
}
