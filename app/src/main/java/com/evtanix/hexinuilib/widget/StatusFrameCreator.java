/*
 * Builder that collects optional views or layout ids for four display states, a loading text and
 * two callbacks, then builds a StatusFrameLayout from them. Type 0 is content, 1 error, 2 no data
 * and 3 loading. Setters that take a layout id wrap it in a ViewStub, so the layout is inflated
 * only when that state is first shown. showOfType creates the layout and registers each state's
 * view, or the layout's default for that type. It then copies the callbacks and text and switches
 * to the requested type without animation. Setters return this for chaining.
 */
package com.evtanix.hexinuilib.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.evtanix.hexinuilib.component.customview.PageReload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StatusFrameCreator {
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_LOADING = 3;
    public static final int TYPE_NO_DATA = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private Context context;
    private View errorView;
    private StatusFrameLayout.InflateViewListener inflateViewListener;
    private PageReload.ILoadCallBack loadCallBack;
    private String loadingText;
    private View loadingView;
    private View noDataView;

    public StatusFrameCreator(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Same value as TYPE_CONTENT, the type a new StatusFrameLayout starts in.
     */
    public static int getDefaultType() {
        return 0;
    }

    public StatusFrameLayout show() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57820, new Class[0], StatusFrameLayout.class);
        // A new layout's currentType is already 0, so show(0) hides and inflates nothing. A
        // content ViewStub therefore stays uninflated until another type is shown and then content
        // again.
        return proxy.isSupported ? (StatusFrameLayout) proxy.result : showOfType(0);
    }

    public StatusFrameLayout showOfType(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 57821, new Class[]{Integer.TYPE}, StatusFrameLayout.class);
        if (proxy.isSupported) {
            return (StatusFrameLayout) proxy.result;
        }
        // Each call builds a new layout and adds the stored objects to it. An object already
        // attached to an earlier layout cannot be added to a second parent, so one creator builds
        // one layout.
        StatusFrameLayout statusFrameLayout = new StatusFrameLayout(this.context);
        View view = this.contentView;
        if (view != null) {
            statusFrameLayout.add(0, view);
        } else {
            // With no content set, add(0) registers nothing, so type 0 has no view and switching
            // to it leaves the current view showing.
            statusFrameLayout.add(0);
        }
        View view2 = this.errorView;
        if (view2 != null) {
            statusFrameLayout.add(1, view2);
        } else {
            // The defaults for types 1 to 3 are ViewStubs of the layout's own reload, no-data and
            // loading layouts.
            statusFrameLayout.add(1);
        }
        View view3 = this.noDataView;
        if (view3 != null) {
            statusFrameLayout.add(2, view3);
        } else {
            statusFrameLayout.add(2);
        }
        View view4 = this.loadingView;
        if (view4 != null) {
            statusFrameLayout.add(3, view4);
        } else {
            statusFrameLayout.add(3);
        }
        // These are copied before switching, because inflateStub and bindLoadingView read them
        // when the target stub is inflated.
        statusFrameLayout.setInflateViewListener(this.inflateViewListener);
        statusFrameLayout.setLoadCallBack(this.loadCallBack);
        statusFrameLayout.setLoadingText(this.loadingText);
        // For a type other than 0, this hides the registered content view, if there is one, and
        // inflates the target's stub straight away.
        statusFrameLayout.show(i, false);
        return statusFrameLayout;
    }

    public View getContentView() {
        return this.contentView;
    }

    public View getErrorView() {
        return this.errorView;
    }

    public StatusFrameLayout.InflateViewListener getInflateViewListener() {
        return this.inflateViewListener;
    }

    public PageReload.ILoadCallBack getLoadCallBack() {
        return this.loadCallBack;
    }

    public String getLoadingText() {
        return this.loadingText;
    }

    public View getLoadingView() {
        return this.loadingView;
    }

    public View getNoDataView() {
        return this.noDataView;
    }

    public StatusFrameCreator setContentView(@LayoutRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 57815, new Class[]{Integer.TYPE}, StatusFrameCreator.class);
        if (proxy.isSupported) {
            return (StatusFrameCreator) proxy.result;
        }
        // The stub is built with the creator's context; nothing is inflated until its state is
        // shown.
        this.contentView = new ViewStub(this.context, i);
        return this;
    }

    public StatusFrameCreator setErrorView(@LayoutRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 57817, new Class[]{Integer.TYPE}, StatusFrameCreator.class);
        if (proxy.isSupported) {
            return (StatusFrameCreator) proxy.result;
        }
        this.errorView = new ViewStub(this.context, i);
        return this;
    }

    public StatusFrameCreator setLoadingText(@StringRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 57816, new Class[]{Integer.TYPE}, StatusFrameCreator.class);
        if (proxy.isSupported) {
            return (StatusFrameCreator) proxy.result;
        }
        // Resolved at once with the creator's context; an unknown id makes getString throw.
        this.loadingText = this.context.getResources().getString(i);
        return this;
    }

    public StatusFrameCreator setLoadingView(@LayoutRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 57819, new Class[]{Integer.TYPE}, StatusFrameCreator.class);
        if (proxy.isSupported) {
            return (StatusFrameCreator) proxy.result;
        }
        this.loadingView = new ViewStub(this.context, i);
        return this;
    }

    public StatusFrameCreator setNoDataView(@LayoutRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 57818, new Class[]{Integer.TYPE}, StatusFrameCreator.class);
        if (proxy.isSupported) {
            return (StatusFrameCreator) proxy.result;
        }
        this.noDataView = new ViewStub(this.context, i);
        return this;
    }

    public StatusFrameCreator setContentView(View view) {
        this.contentView = view;
        return this;
    }

    /**
     * An error view passed as a View is not bound to the reload callback, because that binding
     * happens only when a ViewStub is inflated.
     */
    public StatusFrameCreator setErrorView(View view) {
        this.errorView = view;
        return this;
    }

    public StatusFrameCreator setInflateViewListener(StatusFrameLayout.InflateViewListener inflateViewListener) {
        this.inflateViewListener = inflateViewListener;
        return this;
    }

    public StatusFrameCreator setLoadCallBack(PageReload.ILoadCallBack iLoadCallBack) {
        this.loadCallBack = iLoadCallBack;
        return this;
    }

    public StatusFrameCreator setLoadingText(String str) {
        this.loadingText = str;
        return this;
    }

    /**
     * A loading view passed as a View gets no loading GIF or text from the layout, because those
     * are bound only after stub inflation.
     */
    public StatusFrameCreator setLoadingView(View view) {
        this.loadingView = view;
        return this;
    }

    public StatusFrameCreator setNoDataView(View view) {
        this.noDataView = view;
        return this;
    }
}
