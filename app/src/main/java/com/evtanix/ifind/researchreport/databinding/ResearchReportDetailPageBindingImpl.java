/*
 * Concrete binding for research_report_detail_page. The constructor collects the layout's views
 * with mapBindings, passes them to the base class in parameter order, records itself on the root
 * view and schedules a first binding through invalidateAll. mDirtyFlags tracks pending work:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero. No view is updated from the view model, because setViewModel only stores it and
 * executeBindings only resets the flags.
 */
package com.evtanix.ifind.researchreport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.widget.custom.FixedViewPager;
import com.evtanix.ifind.researchreport.BR;
import com.evtanix.ifind.researchreport.R;
import com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class  ResearchReportDetailPageBindingImpl extends ResearchReportDetailPageBinding  {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static  {
    sViewsWithIds.put(R.id.ll_content, 1);
    sViewsWithIds.put(R.id.tab_segment, 2);
    sViewsWithIds.put(R.id.view_pager, 3);
    sViewsWithIds.put(R.id.aime_entrance_container, 4);
    sViewsWithIds.put(R.id.common_page, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ResearchReportDetailPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree under root and fills a 6-element array that the private
    // constructor unpacks.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ResearchReportDetailPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[4]
        , (CommonPage) bindings[5]
        , (LinearLayout) bindings[1]
        , (QMUITabSegment) bindings[2]
        , (FixedViewPager) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout tag from the root LinearLayout before setRootTag records this binding on
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83842, new Class[]{}, void.class);
    if (localResult.isSupported) {
      return;
    }
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true until executeBindings runs.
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
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 83843, new Class[]{int.class, Object.class}, boolean.class);
    if (localResult.isSupported) {
      return (Boolean) localResult.result;
    }
    boolean variableSet = true;
    // Only the id BR.msgCenterListViewModel is accepted and cast to ResearchReportDetailViewModel;
    // any other id leaves the binding unchanged and returns false.
    if (BR.msgCenterListViewModel == variableId) {
      setViewModel((ResearchReportDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ResearchReportDetailViewModel ViewModel) {
    // Only the field is assigned; mDirtyFlags is not touched and no rebind is requested.
    this.viewModel = ViewModel;
  }

  /**
   * @return  true if the value was invalidated. False if nothing needed to be done.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // No expressions are evaluated here; the flags are only reset to 0.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
