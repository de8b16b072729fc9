/*
 * Abstract binding for the research_report_picture_list_item_view layout. It exposes the layout's
 * seven id-bearing views as final fields and holds two bindable variables, an ImageBean and its
 * int position. Static inflate and bind factories create instances: the overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the component-taking overloads, which
 * call ViewDataBinding.inflateInternal or bind with this layout's id. The getters only return the
 * fields, and subclasses implement the setters.
 */
package com.evtanix.ifind.researchreport.databinding;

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

import com.evtanix.ifind.researchreport.R;
import com.evtanix.ifind.researchreport.model.ResearchReportDetailModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ResearchReportPictureListItemViewBinding extends ViewDataBinding {
  /**
   * Static hook passed to the patch proxy by the non-deprecated factories.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivLocationMore;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewDivider;

  /**
   * Null until a subclass's setImageBean assigns it.
   */
  @Bindable
  protected ResearchReportDetailModel.ImageBean imageBean;

  /**
   * A primitive that defaults to 0 before setPosition is called, so an unset position reads the
   * same as position 0.
   */
  @Bindable
  protected int position;

  /**
   * Each view argument is stored in the field of the same name; a subclass supplies them in this
   * order.
   */
  public ResearchReportPictureListItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDownload, ImageView ivLocation, ImageView ivLocationMore,
      ImageView ivPicture, TextView tvLocation, TextView tvName, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDownload = ivDownload;
    this.ivLocation = ivLocation;
    this.ivLocationMore = ivLocationMore;
    this.ivPicture = ivPicture;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static ResearchReportPictureListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Static method, so null is passed as the target. A supported result from the proxy is cast
    // and returned directly.
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 83845, new Class[]{LayoutInflater.class}, ResearchReportPictureListItemViewBinding.class);
    if (localResult.isSupported) {
      return (ResearchReportPictureListItemViewBinding) localResult.result;
    }
    // Delegates to the deprecated overload that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ResearchReportPictureListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is boxed as a Byte of 1 or 0 to fit the Object[] argument array.
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 83844, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ResearchReportPictureListItemViewBinding.class);
    if (localResult.isSupported) {
      return (ResearchReportPictureListItemViewBinding) localResult.result;
    }
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResearchReportPictureListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root according to attachToRoot and then binds the inflated view.
    return ViewDataBinding.<ResearchReportPictureListItemViewBinding>inflateInternal(inflater, R.layout.research_report_picture_list_item_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ResearchReportPictureListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<ResearchReportPictureListItemViewBinding>inflateInternal(inflater, R.layout.research_report_picture_list_item_view, null, false, component);
  }

  public static ResearchReportPictureListItemViewBinding bind(@NonNull View view) {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 83846, new Class[]{View.class}, ResearchReportPictureListItemViewBinding.class);
    if (localResult.isSupported) {
      return (ResearchReportPictureListItemViewBinding) localResult.result;
    }
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResearchReportPictureListItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolution goes through the registered mappers. A view without a tag throws
    // RuntimeException, and a tag other than "layout/research_report_picture_list_item_view_0"
    // throws IllegalArgumentException.
    return (ResearchReportPictureListItemViewBinding)bind(component, view, R.layout.research_report_picture_list_item_view);
  }

  @Nullable
  public ResearchReportDetailModel.ImageBean getImageBean() {
    return imageBean;
  }

  public int getPosition() {
    return position;
  }

  /**
   * Each implementation decides whether a new ImageBean marks the binding dirty.
   */
  public abstract void setImageBean(
      @Nullable ResearchReportDetailModel.ImageBean imageBean);

  /**
   * Each implementation decides whether a new position marks the binding dirty.
   */
  public abstract void setPosition(int position);

}
