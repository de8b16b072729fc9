/*
 * Abstract binding for the message_detail_new_tip layout, exposing its ImageView and TextView and
 * a bindable MessageCenterDetailViewModel stored by the subclass. bindView, inflate and
 * inflateFromWithRoot each consult PatchProxy first, and otherwise delegate to a deprecated
 * overload with DataBindingUtil.getDefaultComponent(). Those overloads call ViewDataBinding.bind
 * or inflateInternal with R.layout.message_detail_new_tip. The result is a
 * MessageDetailNewTipBindingImpl when the root view's tag is "layout/message_detail_new_tip_0", as
 * checked by DataBinderMapperImpl.getDataBinder.
 */
package com.evtanix.ifind.messagecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.messagecenter.R;
import com.evtanix.ifind.messagecenter.viewmodel.MessageCenterDetailViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class MessageDetailNewTipBinding extends ViewDataBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Taken from the view with id id_img_tip, which is slot 2 of the bindings array.
   */
  @NonNull
  public final ImageView imgTip;

  /**
   * Taken from the view with id id_tv_tip, which is slot 1 of the bindings array.
   */
  @NonNull
  public final TextView tvTip;

  /**
   * Stays null until setViewModel is called on the implementation.
   */
  @Bindable
  protected MessageCenterDetailViewModel viewModel;

  public MessageDetailNewTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgTip, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgTip = imgTip;
    this.tvTip = tvTip;
  }

  public abstract void setViewModel(@Nullable MessageCenterDetailViewModel viewModel);

  @Nullable
  public MessageCenterDetailViewModel getViewModel() {
    return viewModel;
  }

  @Deprecated
  public static MessageDetailNewTipBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // A root with any other layout's tag makes the mapper throw IllegalArgumentException, so the
    // cast is reached only for this layout.
    return (MessageDetailNewTipBinding)ViewDataBinding.bind(component, view, R.layout.message_detail_new_tip);
  }

  public static MessageDetailNewTipBinding bindView(@NonNull View view) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 83426, new Class[]{View.class}, MessageDetailNewTipBinding.class);
      if (result.isSupported) {
          return (MessageDetailNewTipBinding) result.result;
      }
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageDetailNewTipBinding inflateFromWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true and a non-null root, the tip view is added to that parent.
    return (MessageDetailNewTipBinding)ViewDataBinding.inflateInternal(inflater, R.layout.message_detail_new_tip, root, attachToRoot, component);
  }

  @NonNull
  public static MessageDetailNewTipBinding inflate(@NonNull LayoutInflater inflater) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 83425, new Class[]{LayoutInflater.class}, MessageDetailNewTipBinding.class);
      if (result.isSupported) {
          return (MessageDetailNewTipBinding) result.result;
      }
    // Behaves like inflateFromWithRoot(inflater, null, false), apart from which proxy check runs
    // first.
    return inflateFromWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageDetailNewTipBinding inflateFromWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MessageDetailNewTipBinding)ViewDataBinding.inflateInternal(inflater, R.layout.message_detail_new_tip, null, false, component);
  }

  @NonNull
  public static MessageDetailNewTipBinding inflateFromWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
      // attachToRoot is boxed for the proxy as a Byte: 1 for true, 0 for false.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 83424, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MessageDetailNewTipBinding.class);
      if (result.isSupported) {
          return (MessageDetailNewTipBinding) result.result;
      }
    return inflateFromWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
