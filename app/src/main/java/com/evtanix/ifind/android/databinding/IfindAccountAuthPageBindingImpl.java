/*
 * Binds the account-authentication page layout to an IFinDAccountAuthViewModel and shows the
 * model's area-code LiveData value in tvAreaCode with a leading plus sign. The constructor maps
 * the inflated view tree into fields by index. setViewModel or setVariable stores the model and
 * marks it dirty, and the LiveData change callback marks its own bit. executeBindings reads and
 * clears the shared dirty-flag word under synchronized(this), then writes the text. Most
 * overridden methods first offer the call to PatchProxy and return early when a patch handles it.
 */
package com.evtanix.ifind.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IfindAccountAuthPageBindingImpl extends IfindAccountAuthPageBinding  {

    /**
     * Redirect object that PatchProxy.proxy consults in the methods below; when the proxy's result
     * is supported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings fills. Slots 0 and
     * 1 are not listed because the root and the area-code text view are located through binding
     * tags, which the constructor later clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_status_bar, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.cl_round_bg, 5);
        sViewsWithIds.put(R.id.sv_input, 6);
        sViewsWithIds.put(R.id.iv_card, 7);
        sViewsWithIds.put(R.id.iv_logo, 8);
        sViewsWithIds.put(R.id.tv_tips, 9);
        sViewsWithIds.put(R.id.tv_company_name, 10);
        sViewsWithIds.put(R.id.iv_company_name_status, 11);
        sViewsWithIds.put(R.id.cet_company_name, 12);
        sViewsWithIds.put(R.id.et_company_name, 13);
        sViewsWithIds.put(R.id.view_pop_referenece, 14);
        sViewsWithIds.put(R.id.view_divider_company_name, 15);
        sViewsWithIds.put(R.id.tv_real_name, 16);
        sViewsWithIds.put(R.id.iv_real_name_status, 17);
        sViewsWithIds.put(R.id.et_real_name, 18);
        sViewsWithIds.put(R.id.recyclerView, 19);
        sViewsWithIds.put(R.id.view_divider_real_name, 20);
        sViewsWithIds.put(R.id.tv_phone_number, 21);
        sViewsWithIds.put(R.id.iv_phone_number_status, 22);
        sViewsWithIds.put(R.id.et_phone_number, 23);
        sViewsWithIds.put(R.id.view_divider_phone_number, 24);
        sViewsWithIds.put(R.id.tv_verification_code, 25);
        sViewsWithIds.put(R.id.btn_verification_code, 26);
        sViewsWithIds.put(R.id.iv_verification_code_status, 27);
        sViewsWithIds.put(R.id.et_verification_code, 28);
        sViewsWithIds.put(R.id.view_divider_verification_code, 29);
        sViewsWithIds.put(R.id.tv_saler_info, 30);
        sViewsWithIds.put(R.id.tv_commit, 31);
        sViewsWithIds.put(R.id.view_divider_skip_auth, 32);
        sViewsWithIds.put(R.id.tv_skip_auth, 33);
        sViewsWithIds.put(R.id.cl_process_status_bg, 34);
        sViewsWithIds.put(R.id.iv_process_status, 35);
        sViewsWithIds.put(R.id.tv_progress_status, 36);
    }

    public IfindAccountAuthPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the length of the bindings array, slots 0 to 36, matching the highest index stored
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private IfindAccountAuthPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, here only the area-code LiveData
        // registered as field 0 in executeBindings. Each array slot is cast to the view type the
        // base constructor takes at that position.
        super(bindingComponent, root, 1
            , (com.evtanix.hexinuilib.widget.button.CountDownTimerButton) bindings[26]
            , (com.evtanix.hexinuilib.component.customview.CustomEditText) bindings[12]
            , (com.evtanix.hexinuilib.component.touch.HideKeyboardConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (com.evtanix.hexinuilib.component.round.RoundConstraintLayout) bindings[5]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[28]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[2]
            );
        // Clears the tags that located these two views during mapBindings; setRootTag then
        // associates the root view with this binding.
        this.clHideKeyboard.setTag(null);
        this.tvAreaCode.setTag(null);
        setRootTag(root);
        // Sets the full-refresh flag so the first binding pass writes tvAreaCode even before any
        // view model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When a patch handles the call, nothing is marked dirty and no rebind is requested.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 60894, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Assigns rather than ORs the flag: 0x4 alone already satisfies the 0x7 mask in
                // executeBindings, so the other bits add nothing.
                mDirtyFlags = 0x4L;
        }
        // Asks the library to run executeBindings on a later pass rather than inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use, so a bit set on another thread is
        // seen; any nonzero bit means a binding pass still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 60895, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean variableSet = true;
        // Only variable id 11 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged. A non-null object of another type under that id fails the cast.
        // Any other id returns false so the caller knows the variable is not part of this layout.
        if (11 == variableId) {
            setViewModel((com.evtanix.android.component.accountauth.IFinDAccountAuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evtanix.android.component.accountauth.IFinDAccountAuthViewModel ViewModel) {
        if (PatchProxy.proxy(new Object[]{ViewModel}, this, changeQuickRedirect, false, 60896, new Class[]{com.evtanix.android.component.accountauth.IFinDAccountAuthViewModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The model is stored before flag 0x2 is set under the lock, so a pass that sees the flag
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 11 on this binding, then requests the rebind that
        // re-reads areaCodeLiveData from the new model.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the library when an observed local field changes; returning true makes the
        // library schedule a rebind.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, 60897, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Local field 0 is the area-code LiveData registered by updateLiveDataRegistration(0, ...)
        // in executeBindings, and the constructor declared just one local field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAreaCodeLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is handled; it sets flag 0x1 so the next pass re-reads the LiveData value,
     * and every other fieldId returns false without marking anything.
     */
    private boolean onChangeViewModelAreaCodeLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAreaCodeLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 60898, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so bits set while the views are being
        // written start another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAreaCodeLiveDataPlusViewModelAreaCodeLiveData = null;
        com.evtanix.android.component.accountauth.IFinDAccountAuthViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAreaCodeLiveData = null;
        java.lang.String viewModelAreaCodeLiveDataValue = null;

        // Mask 0x7 covers all three flags, so a LiveData change, a new view model or invalidateAll
        // each cause the value to be re-read. Example: after setViewModel the flags are 0x2, and
        // 0x2 & 0x7 = 0x2, so this block runs.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.areaCodeLiveData
                    viewModelAreaCodeLiveData = viewModel.getAreaCodeLiveData();
                }
                // Called even when the model or its LiveData is null, which drops the previous
                // observer; otherwise it moves observation of local field 0 to the current
                // LiveData, routing its changes into onFieldChange.
                updateLiveDataRegistration(0, viewModelAreaCodeLiveData);


                // The text is built by plain string concatenation: a value of "86" gives "+86",
                // while a missing model, LiveData or value gives "+null".
                if (viewModelAreaCodeLiveData != null) {
                    // read viewModel.areaCodeLiveData.getValue()
                    viewModelAreaCodeLiveDataValue = viewModelAreaCodeLiveData.getValue();
                }


                // read ("+") + (viewModel.areaCodeLiveData.getValue())
                viewModelAreaCodeLiveDataPlusViewModelAreaCodeLiveData = ("+") + (viewModelAreaCodeLiveDataValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the text already shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAreaCode, viewModelAreaCodeLiveDataPlusViewModelAreaCodeLiveData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.areaCodeLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
