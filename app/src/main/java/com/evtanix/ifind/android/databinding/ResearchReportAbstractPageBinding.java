/*
 * Abstract binding for research_report_abstract_page, exposing a CommonPage and a web view held as
 * a plain View. It also holds a bindable ResearchReportDetailViewModel that subclasses set through
 * setReportViewModel. The static inflate and bind methods fall back to DataBindingUtil's default
 * component. They end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.research_report_abstract_page. Each non-deprecated static entry first calls PatchProxy
 * and returns the redirect's result when isSupported is true.
 */
package com.evtanix.ifind.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ResearchReportAbstractPageBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final com.evtanix.hexinuilib.component.commonpage.CommonPage commonPage;
    /**
     * Typed as View, so callers must cast before using web-specific methods.
     */
    @NonNull
    public final android.view.View webView;

    @Bindable
    protected com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel mReportViewModel;

    public ResearchReportAbstractPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.evtanix.hexinuilib.component.commonpage.CommonPage commonPage
        , android.view.View hxWebview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonPage = commonPage;
        // hxWebview arrives as the second view argument and is stored as webView.
        this.webView = hxWebview;
    }

    @Nullable
    public com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel getReportViewModel() {
        return mReportViewModel;
    }
    /**
     * Each implementation decides whether setting the model also schedules a rebind.
     */
    public abstract void setReportViewModel(@Nullable com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel ReportViewModel);

    @NonNull
    public static ResearchReportAbstractPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Static call: null target, true static flag, and LayoutInflater as the only parameter
        // type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 60924, new Class[]{LayoutInflater.class}, ResearchReportAbstractPageBinding.class);
        return proxy.isSupported ? (ResearchReportAbstractPageBinding) proxy.result : inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResearchReportAbstractPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 60923, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ResearchReportAbstractPageBinding.class);
        // Forwards root and attachToRoot as given; root may be null.
        return proxy.isSupported ? (ResearchReportAbstractPageBinding) proxy.result : inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ResearchReportAbstractPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ResearchReportAbstractPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.research_report_abstract_page, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ResearchReportAbstractPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent, so the returned binding's root still needs to be added
        // to a hierarchy.
        return (ResearchReportAbstractPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.research_report_abstract_page, null, false, component);
    }
    public static ResearchReportAbstractPageBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 60925, new Class[]{View.class}, ResearchReportAbstractPageBinding.class);
        // Wraps an existing view rather than inflating a new one.
        return proxy.isSupported ? (ResearchReportAbstractPageBinding) proxy.result : bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ResearchReportAbstractPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The component may be null here; the layout id selects which binding is created for the
        // view.
        return (ResearchReportAbstractPageBinding) ViewDataBinding.bind(component, view, R.layout.research_report_abstract_page);
    }
}
