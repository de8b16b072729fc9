/*
 * Shows one web page inside a RecyclerView. After inflation, onFinishInflate attaches a vertical
 * LinearLayoutManager and a WebAdapter. loadUrl stores the URL and hands it to the adapter, which
 * replaces its single entry and rebinds the row. The row holds a BrowserNotScroll and a
 * CommonPage: browser error callbacks hide the browser and put the CommonPage into its failed
 * state, and the CommonPage retry shows the browser again and reloads it. The Component lifecycle
 * methods are left empty.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.BrowserNotScroll;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be inflated from a layout with a RecyclerView whose id is recyclerView, because adapter and
 * recyclerView are only set in onFinishInflate.
 */
public class LuyanTranslateView extends FrameLayout implements Component {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String currentUrl;
    private WebAdapter adapter;


    public LuyanTranslateView(@NonNull Context context) {
        super(context);
    }

    public LuyanTranslateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanTranslateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RecyclerView recyclerView;

    /**
     * Requires onFinishInflate to have run first; until then adapter is null.
     */
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 66155, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.currentUrl = url;
        adapter.showUrl(url);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        // The adapter keeps this view's context and uses it to inflate its row.
        adapter = new WebAdapter(getContext());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The Component callbacks below do nothing here, and OnNotifyProcess reports 0.
     */
    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Holds at most one URL: showUrl clears the list before adding, so each call replaces the
     * page.
     */
    public class WebAdapter extends RecyclerView.Adapter<WebAdapter.WebViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;


        private List<String> urls = new ArrayList<String>();
        private Context context;

        public WebAdapter(Context context) {
            this.context = context;
        }

        @Override
        public WebViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 66156, new Class[]{ViewGroup.class, Integer.TYPE}, WebViewHolder.class);
            if (proxy.isSupported) {
                return (WebViewHolder) proxy.result;
            }
            // The row layout must contain the browser and id_commonpage views that WebViewHolder
            // looks up; attachToRoot is false because RecyclerView adds the row itself.
            return new WebViewHolder(LayoutInflater.from(context).inflate(R.layout.ifind_layout_luyan_introduce_web, viewGroup, false));
        }

        public void showUrl(String url) {
            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 66158, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            urls.clear();
            urls.add(url);
            // Rebinding the row makes onBindViewHolder load the new URL into the existing browser.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(WebViewHolder webViewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{webViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 66157, new Class[]{WebViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // getItemCount reports one row even before showUrl is called, so this guard skips
            // loading while the list is still empty.
            if (position < urls.size()) {
                String url = urls.get(position);
                webViewHolder.browser.loadCustomerUrl(url);
            }
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        /**
         * Each position gets its own view type, so rows are not recycled across positions; with a
         * single row the only type is 0.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class WebViewHolder extends RecyclerView.ViewHolder {
            BrowserNotScroll browser;
            CommonPage commonPage;

            public WebViewHolder(View itemView) {
                super(itemView);
                browser = (BrowserNotScroll) itemView.findViewById(R.id.browser);
                commonPage = (CommonPage) itemView.findViewById(R.id.id_commonpage);
                // The CommonPage reports retry and link clicks through this listener.
                commonPage.setRetryListener(new ICommonPageRetryListener() {
                    @Override
                    public void retry() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66159, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The browser is shown and the failed state cleared before the reload, so
                        // a reload that fails again goes back through onShowErrorView.
                        WebView webView = browser;
                        if (webView != null) {
                            webView.setVisibility(View.VISIBLE);
                            commonPage.complete();
                            browser.reload();
                        }
                    }

                    @Override
                    public void onLinkClick() {
                        // Link clicks are passed on to CommonPageRetryNotifier along with this
                        // listener.
                        CommonPageRetryNotifier.notifyRetry(this);

                    }
                });

                browser.setHandleErrorOutside(true);
                // On an error the browser is set to GONE, so it takes no space, and the CommonPage
                // shows its failed state; onHideErrorView reverses both.
                browser.addOnBrowserErrorViewListener(new Browser.OnBrowserErrorViewListener() {
                    @Override
                    public void onShowErrorView() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66160, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        browser.setVisibility(View.GONE);
                        commonPage.failed();
                    }

                    @Override
                    public void onHideErrorView() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66161, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        browser.setVisibility(View.VISIBLE);
                        commonPage.complete();
                    }
                });

            }
        }


    }

}
