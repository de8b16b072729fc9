/*
 * Abstract binding for pdf_file_detail_page that holds fourteen final view references. They cover
 * a PDFView with its page-number label, portrait and landscape tool layouts, a catalog layout, the
 * non-PDF tips views with their texts and two dividers, a content container and a CommonPage. It
 * declares no bindable variable, so callers use only the view fields. Static inflate and bind
 * overloads route through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.pdf_file_detail_page. They fill in DataBindingUtil's default component when none is
 * given, and the non-deprecated entries first let PatchProxy take over when it reports
 * isSupported.
 */
package com.evtanix.ifind.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class PdfFileDetailPageBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final com.evtanix.hexinuilib.component.catalog.CatalogLayout catalogLayout;
    @NonNull
    public final com.evtanix.hexinuilib.component.round.RoundConstraintLayout nonPdfTipsLayout;
    @NonNull
    public final com.evtanix.hexinuilib.component.commonpage.CommonPage commonPage;
    /**
     * Holds llNonPdfTips, a separate LinearLayout from nonPdfTipsLayout.
     */
    @NonNull
    public final android.widget.LinearLayout nonPdfTipsContainer;
    @NonNull
    public final android.widget.LinearLayout toolsLayout;
    @NonNull
    public final android.widget.LinearLayout toolsLandscapeLayout;
    @NonNull
    public final com.github.barteksc.pdfviewer.PDFView pdfView;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final android.widget.TextView nonPdfTipsText;
    @NonNull
    public final android.widget.TextView pageNumberText;
    @NonNull
    public final android.widget.TextView tipsDownloadText;
    @NonNull
    public final android.widget.TextView tipsThirdText;
    @NonNull
    public final android.view.View dividerBelowTips;
    @NonNull
    public final android.view.View dividerBetweenButtons;

    /**
     * Parameter order is the contract with the subclass's super call. Swapping two parameters of
     * the same type, such as two of the four TextViews, would still compile but store the wrong
     * views in the fields.
     */
    public PdfFileDetailPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.evtanix.hexinuilib.component.catalog.CatalogLayout catalogLayout
        , com.evtanix.hexinuilib.component.round.RoundConstraintLayout clNonPdfTips
        , com.evtanix.hexinuilib.component.commonpage.CommonPage commonPage
        , android.widget.LinearLayout llNonPdfTips
        , android.widget.LinearLayout llTools
        , android.widget.LinearLayout llToolsLandscape
        , com.github.barteksc.pdfviewer.PDFView pdfView
        , android.widget.RelativeLayout rlContent
        , android.widget.TextView tvNonPdfTips
        , android.widget.TextView tvPageNumber
        , android.widget.TextView tvTipsDownload
        , android.widget.TextView tvTipsThird
        , android.view.View viewDividerBelowTips
        , android.view.View viewDividerBetweenBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catalogLayout = catalogLayout;
        this.nonPdfTipsLayout = clNonPdfTips;
        this.commonPage = commonPage;
        this.nonPdfTipsContainer = llNonPdfTips;
        this.toolsLayout = llTools;
        this.toolsLandscapeLayout = llToolsLandscape;
        this.pdfView = pdfView;
        this.contentLayout = rlContent;
        this.nonPdfTipsText = tvNonPdfTips;
        this.pageNumberText = tvPageNumber;
        this.tipsDownloadText = tvTipsDownload;
        this.tipsThirdText = tvTipsThird;
        this.dividerBelowTips = viewDividerBelowTips;
        this.dividerBetweenButtons = viewDividerBetweenBtn;
    }

    @NonNull
    public static PdfFileDetailPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // The single-argument form inflates with no parent and no attachment by way of the
        // component overload.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 60920, new Class[]{LayoutInflater.class}, PdfFileDetailPageBinding.class);
        return proxy.isSupported ? (PdfFileDetailPageBinding) proxy.result : inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PdfFileDetailPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 60919, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PdfFileDetailPageBinding.class);
        // Passes the caller's root and attachToRoot on unchanged; root may be null.
        return proxy.isSupported ? (PdfFileDetailPageBinding)proxy.result : inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PdfFileDetailPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which XML is inflated, and the cast requires that layout's binding
        // to be this type.
        return (PdfFileDetailPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pdf_file_detail_page, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static PdfFileDetailPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (PdfFileDetailPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pdf_file_detail_page, null, false, component);
    }
    public static PdfFileDetailPageBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 60921, new Class[]{View.class}, PdfFileDetailPageBinding.class);
        // Binds an existing view tree instead of inflating a new one.
        return proxy.isSupported ? (PdfFileDetailPageBinding)proxy.result : bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PdfFileDetailPageBinding bind(@NonNull View view, @Nullable Object component) {
        return (PdfFileDetailPageBinding) ViewDataBinding.bind(component, view, R.layout.pdf_file_detail_page);
    }
}
