/*
 * Concrete binding for pdf_file_detail_page that maps fourteen view ids to slots 1 through 14 of
 * the mapBindings array. It keeps the root LinearLayout in slot 0 and passes the slots to the
 * superclass in that constructor's parameter order. With no variables and no observed fields,
 * binding work reduces to setting and clearing mDirtyFlags under the instance lock.
 */
package com.evtanix.ifind.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PdfFileDetailPageBindingImpl extends PdfFileDetailPageBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rlContent, 1);
        sViewsWithIds.put(R.id.pdf_view, 2);
        sViewsWithIds.put(R.id.tv_page_number, 3);
        sViewsWithIds.put(R.id.ll_tools, 4);
        sViewsWithIds.put(R.id.ll_tools_landscape, 5);
        sViewsWithIds.put(R.id.catalog_layout, 6);
        sViewsWithIds.put(R.id.ll_non_pdf_tips, 7);
        sViewsWithIds.put(R.id.cl_non_pdf_tips, 8);
        sViewsWithIds.put(R.id.tv_non_pdf_tips, 9);
        sViewsWithIds.put(R.id.view_divider_below_tips, 10);
        sViewsWithIds.put(R.id.tv_tips_download, 11);
        sViewsWithIds.put(R.id.view_divider_between_btn, 12);
        sViewsWithIds.put(R.id.tv_tips_third, 13);
        sViewsWithIds.put(R.id.commonPage, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PdfFileDetailPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PdfFileDetailPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reorder: slot 6 (catalog_layout) is the first view argument, slot 14
        // (commonPage) the third and slot 2 (pdf_view) the seventh, matching the superclass
        // constructor.
        super(bindingComponent, root, 0
            , (com.evtanix.hexinuilib.component.catalog.CatalogLayout) bindings[6]
            , (com.evtanix.hexinuilib.component.round.RoundConstraintLayout) bindings[8]
            , (com.evtanix.hexinuilib.component.commonpage.CommonPage) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.github.barteksc.pdfviewer.PDFView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared after mapBindings has used it; setRootTag then links root to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The whole body is skipped when the redirect reports isSupported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Sets bit 0x1 where the message bindings use 0x2. Here the flag is only tested
                // for being nonzero, in hasPendingBindings.
                mDirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (the local field count is 0), so there is never a
        // change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole binding pass; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
