/*
 * Binds one picture row of a research report list. A position integer and an image bean arrive
 * through the setters or setVariable. Each setter marks a bit in mDirtyFlags and asks for a
 * rebind, and executeBindings later reads those bits to update only the affected views. The
 * position decides whether the divider view is shown, while the image bean supplies the name text
 * and a page number formatted into the location text. Most overridden methods first offer the call
 * to PatchProxy and return its result instead when it reports the call as supported.
 */
package com.evtanix.ifind.researchreport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.researchreport.BR;
import com.evtanix.ifind.researchreport.R;
import com.evtanix.ifind.researchreport.model.ResearchReportDetailModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResearchReportPictureListItemViewBindingImpl extends ResearchReportPictureListItemViewBinding {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression get fixed slots 4 to 7 of the 8-slot
        // array that mapBindings fills. Slots 0 to 3 hold the root and the three views whose
        // contents are bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_picture, 4);
        sViewsWithIds.put(R.id.iv_location, 5);
        sViewsWithIds.put(R.id.iv_location_more, 6);
        sViewsWithIds.put(R.id.iv_download, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ResearchReportPictureListItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns an array of 8 views indexed by
        // slot number, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
    }
    private ResearchReportPictureListItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are passed in the order the base constructor takes its views, so
        // changing any slot number in sViewsWithIds means changing the matching cast here. The 0
        // registers no observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags on the root and the three bound views served only to let mapBindings locate
        // them, so they are cleared. setRootTag then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.tvLocation.setTag(null);
        this.tvName.setTag(null);
        this.viewDivider.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first executeBindings pass fill the divider and both
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit and falls inside both the 0x5 and 0x6 masks of
                // executeBindings, so one pass updates every bound view. Assigning rather than
                // OR-ing also replaces the all-ones initial value.
                mDirtyFlags = 0x4L;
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
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 83848, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean variableSet = true;
        // position is cast to Integer and unboxed for setPosition(int), so a null value under this
        // id throws NullPointerException. Any id other than the two handled here returns false.
        if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.pictureBean == variableId) {
            setImageBean((com.evtanix.ifind.researchreport.model.ResearchReportDetailModel.ImageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observable local fields, so there is never a field
        // change to react to.
        return false;
    }

    @Override
    public void setPosition(int Position) {
        if (PatchProxy.proxy(new Object[]{new Integer(Position)}, this, changeQuickRedirect, false, 83849, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.position = Position;
        synchronized(this) {
            // Bit 0x1 marks position. requestRebind schedules executeBindings instead of touching
            // the views here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setImageBean(@Nullable com.evtanix.ifind.researchreport.model.ResearchReportDetailModel.ImageBean PictureBean) {
        if (PatchProxy.proxy(new Object[]{PictureBean}, this, changeQuickRedirect, false, 83850, new Class[]{ResearchReportDetailModel.ImageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.imageBean = PictureBean;
        synchronized(this) {
            // Bit 0x2 marks the image bean. A null bean is accepted, and executeBindings then uses
            // a null name and page number 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pictureBean);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setter running during this
            // pass sets fresh bits that trigger a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = this.position;
        java.lang.String textViewAndroidStringLabelImageBeanGetName = null;
        int labelImageBeanGetPageNumberPosition = 0;
        java.lang.String javaLangStringTvLocationGetResourcesGetStringRIfindStringResearchReportPicturePositionTrue = null;
        int viewDividerAndroidVisibilityGone = 0;
        com.evtanix.ifind.researchreport.model.ResearchReportDetailModel.ImageBean ImageBean = this.imageBean;
        boolean positionGreaterThan0 = false;

        // Mask 0x5 covers the position bit and the full-rebind bit. Example: position 0 yields
        // GONE, hiding the divider, while position 3 yields VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read position > 0
                    positionGreaterThan0 = (position) > 0;
            if((dirtyFlags & 0x5L) != 0) {
                if(positionGreaterThan0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                    // read position > 0 ? View.VISIBLE : View.GONE
                    viewDividerAndroidVisibilityGone = ((positionGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x6 covers the image-bean bit and the full-rebind bit. With a null bean the
        // defaults stay, so the location string is still formatted, using page number 0.
        if ((dirtyFlags & 0x6L) != 0) {



                if (ImageBean != null) {
                    // read ImageBean.pageNumberPosition
                    labelImageBeanGetPageNumberPosition = ImageBean.getPageNumberPosition();
                    // read ImageBean.name
                    textViewAndroidStringLabelImageBeanGetName = ImageBean.getName();
                }


                // read tvLocation.getResources().getString(R.string.ifind_string_research_report_picture_location_text, ImageBean.pageNumberPosition)
                javaLangStringTvLocationGetResourcesGetStringRIfindStringResearchReportPicturePositionTrue = tvLocation.getResources().getString(R.string.ifind_string_research_report_picture_location_text, labelImageBeanGetPageNumberPosition);
        }
        // Views are written only after all values are computed, each view guarded by the same mask
        // as the values it uses.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, javaLangStringTvLocationGetResourcesGetStringRIfindStringResearchReportPicturePositionTrue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, textViewAndroidStringLabelImageBeanGetName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.viewDivider.setVisibility(viewDividerAndroidVisibilityGone);
        }
    }
    // 0x1: position, 0x2: image bean, 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
