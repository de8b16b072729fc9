/*
 * Concrete binding for jetpack_demo that shows the text of JetpackViewModel's status LiveData and
 * routes taps on the two buttons to startRequest on one of two view models. The setters and the
 * LiveData callback only set bits in mDirtyFlags under the object lock. executeBindings takes and
 * clears those bits, re-registers the LiveData observer and writes the TextView. It installs the
 * click listeners only on a full refresh, and each listener carries a source id that handleClick
 * uses to pick the model.
 */
package com.evtanix.ifind.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.demo.JetpackViewModel;
import com.evtanix.demo.JetpackViewModelOne;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.generated.callback.OnClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JetpackDemoBindingImpl extends JetpackDemoBinding implements OnClickListener.Listener {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 to 7 are found by view id; slots 0 to 3, the root, both buttons and the text
        // view, are located through binding tags.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.clear, 4);
        sViewsWithIds.put(R.id.clearstate, 5);
        sViewsWithIds.put(R.id.jump, 6);
        sViewsWithIds.put(R.id.recycleview, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Created in the constructor with source id 1, so handleClick sends its taps to viewModel.
     */
    @Nullable
    private final android.view.View.OnClickListener buttonClickCallback;
    /**
     * Created with source id 2, so handleClick sends its taps to viewModelOne.
     */
    @Nullable
    private final android.view.View.OnClickListener buttonOneClickCallback;
    /**
     * Bit 0x1 means the status LiveData changed, 0x2 that viewModelOne was set, 0x4 that viewModel
     * was set, and 0x8 a full refresh from invalidateAll.
     */
    private long mDirtyFlags;

    public JetpackDemoBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 8 slots, index 0 to 7, matching the largest index in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private JetpackDemoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 1 declares one observed local field, the status LiveData that executeBindings
        // registers at index 0.
        super(dataBindingComponent, view, 1, (Button) bindings[1], (Button) bindings[2], (Button) bindings[4], (Button) bindings[5], (Button) bindings[6], (RecyclerView) bindings[7], (TextView) bindings[3]);
        // Overwritten by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        this.button.setTag(null);
        this.buttonOne.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(view);
        // The callbacks exist before invalidateAll schedules the first pass, which attaches them
        // because it sees bit 8.
        this.buttonClickCallback = new OnClickListener(this, 1);
        this.buttonOneClickCallback = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60902, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // Replaces all bits with 8. That bit is inside the text mask 13 and is the only
                // one that installs click listeners, so one pass refreshes everything.
                this.mDirtyFlags = 8;
            }
            requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 60903, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Id 12 goes to setViewModelOne and 11 to setViewModel, the same ids each setter passes to
        // notifyPropertyChanged; any other id returns false.
        if (12 == variableId) {
            setViewModelOne((JetpackViewModelOne) variable);
        } else if (11 != variableId) {
            return false;
        } else {
            setViewModel((JetpackViewModel) variable);
        }
        return true;
    }

    @Override // com.evtanix.ifind.android.databinding.JetpackDemoBinding
    public void setViewModelOne(@Nullable JetpackViewModelOne jetpackViewModelOne) {
        if (!PatchProxy.proxy(new Object[]{jetpackViewModelOne}, this, changeQuickRedirect, false, 60904, new Class[]{JetpackViewModelOne.class}, Void.TYPE).isSupported) {
            this.viewModelOne = jetpackViewModelOne;
            synchronized (this) {
                // Bit 2 lies outside mask 13 in executeBindings, so a new viewModelOne changes no
                // text; the field is read only at tap time in handleClick.
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(12);
            super.requestRebind();
        }
    }

    @Override // com.evtanix.ifind.android.databinding.JetpackDemoBinding
    public void setViewModel(@Nullable JetpackViewModel jetpackViewModel) {
        if (!PatchProxy.proxy(new Object[]{jetpackViewModel}, this, changeQuickRedirect, false, 60905, new Class[]{JetpackViewModel.class}, Void.TYPE).isSupported) {
            this.viewModel = jetpackViewModel;
            synchronized (this) {
                // Bit 4 makes the next pass fetch getStatus from the new model and move the
                // LiveData observer to it.
                this.mDirtyFlags |= 4;
            }
            notifyPropertyChanged(11);
            super.requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(localFieldId), obj, new Integer(fieldId)}, this, changeQuickRedirect, false, 60906, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Local field 0, the status LiveData, is the only one observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelNumber((MutableLiveData) obj, fieldId);
    }

    private boolean onChangeViewModelNumber(MutableLiveData<String> mutableLiveData, int fieldId) {
        // Only fieldId 0 sets bit 1; returning true lets the library schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // com.evtanix.ifind.android.generated.callback.OnClickListener.Listener
    public final void handleClick(int sourceId, View view) {
        JetpackViewModel jetpackViewModel;
        JetpackViewModelOne jetpackViewModelOne;
        if (!PatchProxy.proxy(new Object[]{new Integer(sourceId), view}, this, changeQuickRedirect, false, 60908, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            // Source id 1 is the first button and 2 the second. The model fields are read at tap
            // time, so the most recently set model gets the call. A tap while the matching model
            // is null, or with any other id, does nothing.
            if (sourceId != 1) {
                if (sourceId == 2 && (jetpackViewModelOne = this.viewModelOne) != null) {
                    jetpackViewModelOne.startRequest();
                }
            } else if ((jetpackViewModel = this.viewModel) != null) {
                jetpackViewModel.startRequest();
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        String value;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60907, new Class[0], Void.TYPE).isSupported) {
            // Takes and clears the flags atomically, so bits set during the view updates start a
            // new pass instead of being lost.
            synchronized (this) {
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0;
            }
            JetpackViewModel jetpackViewModel = this.viewModel;
            String text = null;
            // 13 is bits 1, 4 and 8. Example: dirty 0x2 (only viewModelOne set) gives 2 & 13 = 0
            // and the text is left as it is; dirty 0x4 gives 4 and the text is rebuilt.
            long textDirty = dirtyFlags & 13;
            if (textDirty != 0) {
                MutableLiveData<String> status = jetpackViewModel != null ? jetpackViewModel.getStatus() : null;
                // Called even with a null LiveData so that observation of the previous model's
                // status is dropped.
                updateLiveDataRegistration(0, status);
                if (status != null) {
                    value = status.getValue();
                } else {
                    value = null;
                }
                // String.valueOf turns a missing model, LiveData or value into the text "null".
                text = String.valueOf(value);
            }
            // Only a full refresh attaches the listeners; because they read the view models at tap
            // time, later model changes need no re-attachment.
            if ((dirtyFlags & 8) != 0) {
                this.button.setOnClickListener(this.buttonClickCallback);
                this.buttonOne.setOnClickListener(this.buttonOneClickCallback);
            }
            if (textDirty != 0) {
                TextViewBindingAdapter.setText(this.textView, text);
            }
        }
    }
}
