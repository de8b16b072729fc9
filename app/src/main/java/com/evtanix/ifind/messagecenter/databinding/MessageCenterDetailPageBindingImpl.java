/*
 * Concrete binding for message_center_detail_page that collects the layout's views once at
 * construction and tracks pending work in mDirtyFlags. The public constructor calls mapBindings to
 * gather three views by slot and passes two of them to the superclass. It then clears the root's
 * tag, records this binding on the root and marks everything dirty. setVariable routes
 * BR.messageCenterDetailViewModel to setViewModel. executeBindings writes nothing to the views and
 * only resets the dirty flags.
 */
package com.evtanix.ifind.messagecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.messagecenter.BR;
import com.evtanix.ifind.messagecenter.R;
import com.evtanix.ifind.messagecenter.viewmodel.MessageCenterDetailViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageCenterDetailPageBindingImpl extends MessageCenterDetailPageBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.id_pull_list, 1);
    sViewsWithIds.put(R.id.id_commonpage, 2);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * -1L has all bits set; any nonzero value makes hasPendingBindings report true until
   * executeBindings clears it to 0.
   */
  private long mDirtyFlags = -1L;

  public MessageCenterDetailPageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the array size: the root plus the two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MessageCenterDetailPageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.evtanix.hexinuilib.component.commonpage.CommonPage) bindings[2]
        , (build.hexin.pulltorefresh.library.PullToRefreshRecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the layout tag once the mapper has used it to choose this class.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the fields are assigned, because it sets the dirty flag and queues a rebind of
    // this binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83422, new Class[0], Void.TYPE).isSupported) {
          return;
      }
    synchronized(this) {
        // 0x2L is the only flag this class sets; any nonzero value counts as pending.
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
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 83423, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
      if (result.isSupported) {
          return (Boolean) result.result;
      }
    boolean variableSet = true;
      if (BR.messageCenterDetailViewModel == variableId) {
          setViewModel((MessageCenterDetailViewModel) variable);
      }
      else {
          // Any other id returns false, so the caller can tell that this binding did not take the
          // variable.
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MessageCenterDetailViewModel viewModel) {
    // Only stores the reference; no dirty flag is set and no rebind is requested.
    this.viewModel = viewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
