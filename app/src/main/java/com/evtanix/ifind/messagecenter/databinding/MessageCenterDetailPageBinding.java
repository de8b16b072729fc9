/*
 * Abstract binding for the message_center_detail_page layout, holding its CommonPage and
 * PullToRefreshRecyclerView views and a bindable MessageCenterDetailViewModel. The model is stored
 * by the subclass's setViewModel. bindView, inflate and inflateFromWithRoot each consult
 * PatchProxy first, then delegate to a deprecated counterpart, passing
 * DataBindingUtil.getDefaultComponent(). Those counterparts call ViewDataBinding.bind or
 * inflateInternal with R.layout.message_center_detail_page. Through
 * DataBinderMapperImpl.getDataBinder this yields a MessageCenterDetailPageBindingImpl, provided
 * the root view carries the tag "layout/message_center_detail_page_0".
 */
package com.evtanix.ifind.messagecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;

import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.messagecenter.R;
import com.evtanix.ifind.messagecenter.viewmodel.MessageCenterDetailViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class MessageCenterDetailPageBinding extends ViewDataBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Filled from the view with id id_commonpage, which is slot 2 of the bindings array built by the
   * implementation.
   */
  @NonNull
  public final CommonPage commonPage;

  /**
   * Filled from the view with id id_pull_list, which is slot 1 of the bindings array.
   */
  @NonNull
  public final PullToRefreshRecyclerView pullList;

  /**
   * Written by setViewModel in MessageCenterDetailPageBindingImpl and read by getViewModel; it
   * stays null until set.
   */
  @Bindable
  protected MessageCenterDetailViewModel viewModel;

  /**
   * _localFieldCount is the number of observable fields tracked, and the implementation passes 0.
   */
  public MessageCenterDetailPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonPage commonPage, PullToRefreshRecyclerView pullList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonPage = commonPage;
    this.pullList = pullList;
  }

  public abstract void setViewModel(@Nullable MessageCenterDetailViewModel viewModel);

  @Nullable
  public MessageCenterDetailViewModel getViewModel() {
    return viewModel;
  }

  @Deprecated
  public static MessageCenterDetailPageBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
    // The cast is reached only for this layout, because a root with another layout's tag makes
    // getDataBinder throw IllegalArgumentException.
    return (MessageCenterDetailPageBinding)ViewDataBinding.bind(component, view, R.layout.message_center_detail_page);
  }

  public static MessageCenterDetailPageBinding bindView(@NonNull View view) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 83421, new Class[]{View.class}, MessageCenterDetailPageBinding.class);
      if (result.isSupported) {
          return (MessageCenterDetailPageBinding) result.result;
      }
    // Uses the default component; a caller needing a specific component calls the deprecated
    // overload directly.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCenterDetailPageBinding inflateFromWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (MessageCenterDetailPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.message_center_detail_page, root, attachToRoot, component);
  }

  @NonNull
  public static MessageCenterDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 83420, new Class[]{LayoutInflater.class}, MessageCenterDetailPageBinding.class);
      if (result.isSupported) {
          return (MessageCenterDetailPageBinding) result.result;
      }
    // Inflates with no parent and attachToRoot false, so the returned root is not attached
    // anywhere.
    return inflateFromWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCenterDetailPageBinding inflateFromWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (MessageCenterDetailPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.message_center_detail_page, null, false, component);
  }

  @NonNull
  public static MessageCenterDetailPageBinding inflateFromWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
      // attachToRoot is boxed for the proxy as a Byte: 1 for true, 0 for false.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 83419, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MessageCenterDetailPageBinding.class);
      if (result.isSupported) {
          return (MessageCenterDetailPageBinding) result.result;
      }
    // With attachToRoot true and a non-null root, the inflated layout is added to root.
    return inflateFromWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
