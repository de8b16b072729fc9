/*
 * Implements the catalog row binding by recording which inputs changed in a dirty-flag bitmask and
 * applying them to the views in executeBindings. setCatalog sets bit 0x1 and setPosition sets bit
 * 0x2, while invalidateAll replaces the mask with 0x4; each then asks the base class to schedule a
 * rebind. executeBindings takes and clears the mask under the object lock. It updates the name
 * text only when 0x1 or 0x4 is set, and the second view's visibility only when 0x2 or 0x4 is set.
 */
package com.evtanix.hexinuilib.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtanix.hexinuilib.BR;
import com.evtanix.hexinuilib.component.catalog.model.CatalogModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CatalogListItemBindingImpl extends CatalogListItemBinding  {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView1;
    /**
     * Starts with all bits set, so the binding counts as pending from the moment it exists; every
     * read and write of this field holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    public CatalogListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of three views: index 0 is the root
        // LinearLayout, 1 is a plain View, and 2 is the name TextView, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CatalogListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.nameView.setTag(null);
        // setRootTag attaches this binding to the root view after the mapped views' tags are
        // cleared.
        setRootTag(root);
        // Forces a first full pass, so the text and visibility are set even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // 0x4 falls in both update masks (0x5 and 0x6), so plain assignment already
                // selects every update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 57497, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean variableSet = true;
        // Returns false for any id other than BR.catalogModel and BR.position; BR.catalogModel is
        // routed to setCatalog.
        if (BR.catalogModel == variableId) {
            setCatalog((CatalogModel.Catalog) variable);
        }
        else if (BR.position == variableId) {
            // The Object is unboxed to int here, so the caller must pass an Integer.
            setPosition((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCatalog(@Nullable CatalogModel.Catalog Catalog) {
        if (PatchProxy.proxy(new Object[]{Catalog}, this, changeQuickRedirect, false, 57498, new Class[]{CatalogModel.Catalog.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is written before the flag is set; executeBindings reads mCatalog only after
        // taking the mask.
        this.mCatalog = Catalog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of BR.catalogModel, then schedules executeBindings through
        // requestRebind.
        notifyPropertyChanged(BR.catalogModel);
        super.requestRebind();
    }

    @Override
    public void setPosition(int Position) {
        if (PatchProxy.proxy(new Object[]{new Integer(Position)}, this, changeQuickRedirect, false, 57499, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock means a setter that runs during binding sets fresh
            // bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CatalogModel.Catalog catalog = mCatalog;
        int position = mPosition;
        java.lang.String catalogName = null;
        boolean bindingPositionViewVisibleGone = false;
        boolean catalogNameJavaLangStringIsEmpty = false;
        java.lang.String catalogNameJavaLangStringIsEmptyViewNameStringEmptyViewNameString = null;

        // 0x5 means the catalog changed (0x1) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x5L) != 0) {


                // A null catalog leaves catalogName null, which TextUtils.isEmpty treats as empty,
                // so the name text becomes "".
                if (catalog != null) {
                    // read catalog.name
                    catalogName = catalog.getName();
                }


                // read TextUtils.isEmpty(catalog.name)
                catalogNameJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(catalogName);
            if((dirtyFlags & 0x5L) != 0) {
                if(catalogNameJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // 0x6 means the position changed (0x2) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x6L) != 0) {


                // read position > 0
                bindingPositionViewVisibleGone = (position) > (0);
            if((dirtyFlags & 0x6L) != 0) {
                if(bindingPositionViewVisibleGone) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // read TextUtils.isEmpty(catalog.name) ? "" : catalog.name
                catalogNameJavaLangStringIsEmptyViewNameStringEmptyViewNameString = ((catalogNameJavaLangStringIsEmpty) ? ("") : (catalogName));
        }

        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(bindingPositionViewVisibleGone ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Goes through TextViewBindingAdapter.setText instead of calling TextView.setText
            // directly; the adapter skips the update when the text is unchanged.
            TextViewBindingAdapter.setText(this.nameView, catalogNameJavaLangStringIsEmptyViewNameStringEmptyViewNameString);
        }
    }
}
