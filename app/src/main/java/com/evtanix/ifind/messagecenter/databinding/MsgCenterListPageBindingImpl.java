/*
 * Binds a layout whose FrameLayout root holds a RecyclerView and a CommonPage, and accepts a
 * MessageCenterListViewModel variable. The constructor maps the root's views into a three-slot
 * array and hands the children to the superclass. It then calls invalidateAll, which marks the
 * binding dirty and requests a rebind; executeBindings only clears the flags, because no view is
 * written from the view model. Some methods first offer their call to PatchProxy and return its
 * result when it reports the call as supported.
 */
package com.evtanix.ifind.messagecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.messagecenter.BR;
import com.evtanix.ifind.messagecenter.R;
import com.evtanix.ifind.messagecenter.viewmodel.MessageCenterListViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MsgCenterListPageBindingImpl extends MsgCenterListPageBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Gives each child view id its slot in the array that mapBindings fills: recyclerView goes to
     * 1 and commonPage to 2, while slot 0 holds the root.
     */
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.recyclerView, 1);
        viewIdMap.put(R.id.commonPage, 2);
    }

    @NonNull
    private final FrameLayout frameLayout;


    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before the
     * constructor's invalidateAll runs; zero means nothing is pending.
     */
    private long dirtyFlags = -1;

    public static ChangeQuickRedirect changeQuickRedirect;

    public MsgCenterListPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    @Override
    public void executeBindings() {

        synchronized (this) {
            dirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that executeBindings and invalidateAll use to write
        // them.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewmodel(@Nullable MessageCenterListViewModel viewModel) {

        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mViewmodel = viewModel;
    }


    @Override
    public void invalidateAll() {
        // When the redirect reports this call as supported, the dirty flag and the rebind request
        // are both skipped.
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83444, new Class[]{}, Void.TYPE).isSupported){
            return;
        }

        synchronized (this) {
            dirtyFlags = 0x2L;
        }

        requestRebind();

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
    Object[] objArr;
        objArr = new Object[2];
        objArr[0] = Integer.valueOf(variableId);
        objArr[1] = variable;
        PatchProxyResult result;
        result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 83445, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean variableSet = true;
        // Reports true only for the msgCenterListViewModel id; any other id is left unset and
        // reported as false.
        if (BR.msgCenterListViewModel == variableId) {
            setViewmodel((MessageCenterListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the superclass gets a count of 0, so a change
        // callback never asks for a rebind.
        return false;
    }

    private MsgCenterListPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // bindings[2] and bindings[1] are the slots that viewIdMap assigned, and the 0 is the
            // number of observed local fields.
            super(bindingComponent, root, 0
                , (CommonPage) bindings[2]
                , (RecyclerView) bindings[1]
                );
        this.frameLayout = (FrameLayout) bindings[0];
        // Drops the tag that marked the root during mapping; setRootTag then attaches this binding
        // to the root view.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
