/*
 * Declares the view fields and factory methods for the research report picture page, whose layout
 * holds a CommonPage and a RecyclerView. The non-deprecated inflate and bind overloads first offer
 * the call to PatchProxy. If PatchProxy does not take it, they forward to a deprecated overload
 * with DataBindingUtil's default component, which asks ViewDataBinding to inflate or bind
 * R.layout.research_report_picture_page. Subclasses supply setViewModel and the binding logic. The
 * view model lives in the protected viewModel field that getViewModel returns.
 */
package com.evtanix.ifind.researchreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.researchreport.R;
import com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ResearchReportPicturePageBinding extends androidx.databinding.ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both view fields are assigned once, in the constructor, from views the subclass locates.
     */
    @NonNull
    public final CommonPage commonPage;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Stays null until a subclass's setViewModel stores a value; getViewModel returns it as is.
     */
    @Bindable
    protected ResearchReportDetailViewModel viewModel;

    public ResearchReportPicturePageBinding(Object bindingComponent, View root, int localFieldCount, CommonPage commonPage, RecyclerView recyclerView) {
        // localFieldCount tells ViewDataBinding how many observable local fields this binding
        // tracks.
        super(bindingComponent, root, localFieldCount);
        this.commonPage = commonPage;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ResearchReportDetailViewModel viewModel);

    @Nullable
    public ResearchReportDetailViewModel getViewModel() {
        return viewModel;
    }

    @SuppressWarnings("deprecation")
    @NonNull
    public static ResearchReportPicturePageBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 83853, new Class[]{LayoutInflater.class}, ResearchReportPicturePageBinding.class);
        if (proxyResult.isSupported) {
            return (ResearchReportPicturePageBinding) proxyResult.result;
        }
        // Passes DataBindingUtil's default component. The deprecated overload then inflates with
        // no parent and attachToRoot false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResearchReportPicturePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte of 1 or 0 in the argument array handed to PatchProxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 83852, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ResearchReportPicturePageBinding.class);
        if (proxyResult.isSupported) {
            return (ResearchReportPicturePageBinding) proxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ResearchReportPicturePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated view is added to root,
        // following LayoutInflater's rules.
        return (ResearchReportPicturePageBinding)androidx.databinding.ViewDataBinding.<ResearchReportPicturePageBinding>inflateInternal(inflater, R.layout.research_report_picture_page, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ResearchReportPicturePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent and attachToRoot false.
        return (ResearchReportPicturePageBinding)androidx.databinding.ViewDataBinding.<ResearchReportPicturePageBinding>inflateInternal(inflater, R.layout.research_report_picture_page, null, false, component);
    }

    public static ResearchReportPicturePageBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 83854, new Class[]{View.class}, ResearchReportPicturePageBinding.class);
        if (proxyResult.isSupported) {
            return (ResearchReportPicturePageBinding) proxyResult.result;
        }
        // The view must already have been inflated from research_report_picture_page; the default
        // component is reused.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ResearchReportPicturePageBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the inherited ViewDataBinding.bind(component, view, layoutId) and casts its result
        // to this type.
        return (ResearchReportPicturePageBinding)bind(component, view, R.layout.research_report_picture_page);
    }
}
