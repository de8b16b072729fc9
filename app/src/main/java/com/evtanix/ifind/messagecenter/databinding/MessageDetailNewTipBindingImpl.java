/*
 * Concrete binding for message_detail_new_tip. The public constructor gathers the root
 * LinearLayout, the TextView and the ImageView into a three-slot array through mapBindings, hands
 * the last two to the superclass and marks the binding dirty. mDirtyFlags drives
 * hasPendingBindings: invalidateAll sets it and requests a rebind, while executeBindings writes
 * nothing to the views and just clears it. setVariable accepts only BR.new_msg_number and stores
 * the value as the view model.
 */
package com.evtanix.ifind.messagecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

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

public class MessageDetailNewTipBindingImpl extends MessageDetailNewTipBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.id_tv_tip, 1);
    sViewsWithIds.put(R.id.id_img_tip, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts nonzero, so the binding reports pending work before the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public MessageDetailNewTipBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MessageDetailNewTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 local fields means no observable is tracked, which matches onFieldChange returning false.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The mapper has already matched this tag; clearing it leaves the root for setRootTag.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83427, new Class[0], Void.TYPE).isSupported) {
          return;
      }
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true.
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
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 83428, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
      if (result.isSupported) {
          return (Boolean) result.result;
      }
    boolean variableSet = true;
      if (BR.new_msg_number == variableId) {
          setViewModel((MessageCenterDetailViewModel) variable);
      }
      else {
          // Every other id yields false and leaves viewModel unchanged.
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MessageCenterDetailViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Uses the same monitor as invalidateAll and hasPendingBindings, so reads and writes of
      // mDirtyFlags do not interleave.
      mDirtyFlags = 0;
    }
  }
}
