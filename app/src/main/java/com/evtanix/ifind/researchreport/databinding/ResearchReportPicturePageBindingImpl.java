/*
 * Concrete binding for the research report picture page. It locates the RecyclerView and
 * CommonPage in an inflated layout and passes them to the base class. A view model can be stored
 * through setViewModel or setVariable, but no view here reads it, so executeBindings only clears
 * the dirty flags that invalidateAll sets. Access to those flags is synchronized on the binding
 * itself.
 */
package com.evtanix.ifind.researchreport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.researchreport.BR;
import com.evtanix.ifind.researchreport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResearchReportPicturePageBindingImpl extends ResearchReportPicturePageBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The recycler view and common page have ids but no expressions, so they take slots 1 and
        // 2 of the 3-slot array. Slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.commonPage, 2);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ResearchReportPicturePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-element array indexed by those slots, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private ResearchReportPicturePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.evtanix.hexinuilib.component.commonpage.CommonPage) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag served only to let mapBindings locate it, so it is cleared before
        // setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // 0x2 is the only flag this binding sets. It keeps hasPendingBindings true until
                // executeBindings runs.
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
        Object[] objArr = {new Integer(variableId), variable};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 83856, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean variableSet = true;
        // The id compared is BR.msgCenterListViewModel; any other id returns false and leaves the
        // view model unset. The value is cast without a type check, so an object of another type
        // throws ClassCastException.
        if (BR.msgCenterListViewModel == variableId) {
            setViewModel((com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observable local fields, so no field changes arrive.
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel MsgCenterListViewModel) {
        // Only the field is stored; no dirty bit, notifyPropertyChanged or rebind follows.
        this.viewModel = MsgCenterListViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound from the view model, so a pass only clears the pending flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
