/*
 * Concrete binding for the news-detail row: it finds six views by id under a LinearLayout root and
 * passes them to the parent constructor. It observes no fields and binds no expressions, so
 * executeBindings only clears the dirty value that construction and invalidateAll leave behind.
 * setVariable accepts only BR.news and forwards it to setNews, which stores the model.
 */
package com.evtanix.ifind.messagecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.messagecenter.BR;
import com.evtanix.ifind.messagecenter.R;
import com.evtanix.ifind.messagecenter.model.MessageDetailNewsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageDetailNewsItemBindingImpl extends MessageDetailNewsItemBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings run.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Fixed slot numbers for the id-located views. Slot 0 is the root, these six fill slots 1
        // to 6, and the private constructor reads them back by the same numbers.
        sViewsWithIds.put(R.id.id_last_read, 1);
        sViewsWithIds.put(R.id.id_msg_container, 2);
        sViewsWithIds.put(R.id.id_tv_date, 3);
        sViewsWithIds.put(R.id.id_tv_title, 4);
        sViewsWithIds.put(R.id.id_line_view, 5);
        sViewsWithIds.put(R.id.id_tv_message, 6);
    }

    public MessageDetailNewsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree into an array of 7 slots: one for the root and one for each
        // id in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so a pending pass just resets the flags to zero.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1 and the 2 set by
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // com.evtanix.ifind.messagecenter.databinding.MessageDetailNewsItemBinding
    public void setNews(@Nullable MessageDetailNewsModel News) {
        this.mNews = News;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83432, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // Plain assignment is used because 2 is the only nonzero value this class sets
                // after construction.
                this.mDirtyFlags = 2;
            }
            // When the proxy handles the call, neither the flags nor a rebind request change.
            requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(variableId), variable}, this, changeQuickRedirect, false, 83433, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Any other variable id returns false and leaves the model untouched.
        if (BR.news != variableId) {
            return false;
        }
        setNews((MessageDetailNewsModel) variable);
        return true;
    }

    private MessageDetailNewsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the slot order: slot 1 is
        // idLastRead, 5 idLineView, 2 idMsgContainer, 3 idTvDate, 6 idTvMessage and 4 idTvTitle.
        // The 0 field count means nothing is observed.
        super(bindingComponent, root, 0, (TextView) bindings[1], (View) bindings[5], (RelativeLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding pending from the moment it is built.
        invalidateAll();
    }
}
