/*
 * Abstract binding for the research_report_detail_page layout. It exposes the layout's five
 * id-bearing views as final fields and holds the ResearchReportDetailViewModel variable. Static
 * inflate and bind factories create instances: the overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the component-taking overloads, which call
 * ViewDataBinding.inflateInternal or bind with this layout's id. Subclasses implement
 * setViewModel, while getViewModel only returns the field. The non-deprecated factories first
 * consult the patch proxy.
 */
package com.evtanix.ifind.researchreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.widget.custom.FixedViewPager;
import com.evtanix.ifind.researchreport.R;
import com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public abstract class ResearchReportDetailPageBinding extends ViewDataBinding {
  /**
   * Static hook passed to the patch proxy by the factories of this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  public final FrameLayout aimeEntranceContainer;

  @NonNull
  public final CommonPage commonPage;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final QMUITabSegment tabSegment;

  @NonNull
  public final FixedViewPager viewPager;

  /**
   * Null until a subclass's setViewModel assigns it; getViewModel reads it back.
   */
  @Bindable
  protected ResearchReportDetailViewModel viewModel;

  /**
   * _localFieldCount is the number of observable fields the base class tracks. The views arrive
   * already cast, in this parameter order, and are stored unchanged.
   */
  public ResearchReportDetailPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout aimeEntranceContainer, CommonPage commonPage,
      LinearLayout llContent, QMUITabSegment tabSegment, FixedViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aimeEntranceContainer = aimeEntranceContainer;
    this.commonPage = commonPage;
    this.llContent = llContent;
    this.tabSegment = tabSegment;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ResearchReportDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    // The method is static, so null is passed in place of a target instance.
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 83840, new Class[]{LayoutInflater.class}, ResearchReportDetailPageBinding.class);
    if (localResult.isSupported) {
      return (ResearchReportDetailPageBinding) localResult.result;
    }
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ResearchReportDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The boolean is boxed as a Byte of 1 or 0 so that it fits in the Object[] argument array.
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 83839, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ResearchReportDetailPageBinding.class);
    if (localResult.isSupported) {
      return (ResearchReportDetailPageBinding) localResult.result;
    }
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResearchReportDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root according to attachToRoot and then binds the
    // result; with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ResearchReportDetailPageBinding>inflateInternal(inflater, R.layout.research_report_detail_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ResearchReportDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<ResearchReportDetailPageBinding>inflateInternal(inflater, R.layout.research_report_detail_page, null, false, component);
  }

  public static ResearchReportDetailPageBinding bind(@NonNull View view) {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 83841, new Class[]{View.class}, ResearchReportDetailPageBinding.class);
    if (localResult.isSupported) {
      return (ResearchReportDetailPageBinding) localResult.result;
    }
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResearchReportDetailPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding through the registered mappers, where
    // DataBinderMapperImpl.getDataBinder requires the tag "layout/research_report_detail_page_0"
    // and throws on any other tag.
    return (ResearchReportDetailPageBinding)bind(component, view, R.layout.research_report_detail_page);
  }

  @Nullable
  public ResearchReportDetailViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Each implementation decides whether assigning the view model also marks the binding dirty.
   */
  public abstract void setViewModel(@Nullable ResearchReportDetailViewModel viewModel);
}
