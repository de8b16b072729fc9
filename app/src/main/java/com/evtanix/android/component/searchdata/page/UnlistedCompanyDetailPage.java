/*
 * Shows one unlisted company's detail under a self-drawn title bar: header text views filled from
 * a server request, and a HexinCtrlView list built from a local JSON data file. parseRuntimeParam
 * stores the name (shown as title) and the id, and must run before onForeground for the id to
 * reach the request URL. onForeground starts the request, onRequestFinish parses the reply into
 * UnlistedCompanyBean, and bindDetail writes it to the views; onBackground stops the request.
 * onIndicatorClick builds a URL from the clicked item's action map, filling placeholders with the
 * stored id and name, and opens it with a goto-frame action.
 */
package com.evtanix.android.component.searchdata.page;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.searchdata.model.UnlistedCompanyBean;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.NormalListView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.FileParserUtils;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnlistedCompanyDetailPage extends LinearLayout implements ComponentContainer, Component, OnIndicatorClickListener, OnRequestFinishListener, View.OnClickListener {
    /**
     * Path handed to FileUpdateCtrl.loadFile; the stream it yields is read as a string and parsed
     * by the HexinCtrlView as the list's content.
     */
    private static final String DATA_FILE_PATH = "unlisted_company/unlistedData.json";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by parseRuntimeParam; formatted into the detail request URL and supplied for the
     * "JGID" placeholder key in row URLs.
     */
    private String companyId;
    /**
     * Set by parseRuntimeParam and used for the "GSMC" placeholder key; bindDetail changes the
     * title but never this field.
     */
    private String companyName;
    private TextView moneyView;
    private TextView personNameView;
    private TextView refreshTimeView;
    /**
     * Created on the first requestDetail and reused afterwards; it stays null until then, which is
     * why cancelRequest checks it.
     */
    private RequestCtrl requestCtrl;
    private final String requestTag;
    private TextView stateView;
    private TextView timeView;

    public UnlistedCompanyDetailPage(Context context) {
        super(context);
        this.requestTag = "request";
    }

    public UnlistedCompanyDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.requestTag = "request";
    }

    public UnlistedCompanyDetailPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.requestTag = "request";
    }

    /**
     * Runs once the layout is inflated: caches the five header text views, wires the back image,
     * configures the list and starts loading its content file. Until the views are found here,
     * setTextIfNotNull skips them as null.
     */
    @Override
    public void onPageFinishInflate() {
        // When PatchProxy reports a supported patch for this method, the body is skipped; the same
        // check opens each method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.stateView = (TextView) findViewById(R.id.textView_state);
        this.personNameView = (TextView) findViewById(R.id.textView_person_name);
        this.moneyView = (TextView) findViewById(R.id.textView_money);
        this.timeView = (TextView) findViewById(R.id.textView_time);
        this.refreshTimeView = (TextView) findViewById(R.id.textView_refresh_time);
        findViewById(R.id.imageView_title_back).setOnClickListener(this);
        // Declared final so the anonymous file listener below can call parseData and onRefresh on
        // it.
        final HexinCtrlView hexinCtrlView = (HexinCtrlView) findViewById(R.id.hexinCtrlView);
        // Registers item_unlisted_company_detail as the item layout for view type 1 of this list.
        hexinCtrlView.inflateViewType(1, R.layout.item_unlisted_company_detail);
        // Passes this page to the list as its row click listener.
        hexinCtrlView.setHexinViewRowClickListner(this);
        IHexinView hexinView = hexinCtrlView.getHexinView();
        // The divider is applied only when the inner view is a NormalListView; any other view
        // keeps its own look.
        if (hexinView != null && (hexinView instanceof NormalListView)) {
            NormalListView listView = (NormalListView) hexinView;
            listView.setDivider(SkinManager.getInstance().getDrawable(R.drawable.unlisted_company_list_divider));
            listView.setDividerHeight(2);
        }
        // The list gets content only through this callback; a null stream leaves it empty, and
        // nothing here retries the load.
        FileUpdateCtrl.getInstance().loadFile(DATA_FILE_PATH, new OnFileLoadSucceedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFileLoaded(InputStream inputStream) {
                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 30940, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (inputStream != null) {
                    // The stream is closed on every path: after success, in the Exception branch
                    // after logging, and in the Throwable branch before rethrowing. Close failures
                    // are only logged.
                    try {
                        // Parsing comes before onRefresh so the refresh shows the new data.
                        hexinCtrlView.parseData(FileParserUtils.readStreamToString(inputStream));
                        hexinCtrlView.onRefresh();
                        try {
                            inputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    } catch (Exception e3) {
                        // Read or parse errors are logged and swallowed, leaving the list as it
                        // was.
                        e3.printStackTrace();
                        try {
                            inputStream.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    } catch (Throwable th) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        // Errors beyond Exception propagate to the caller once the stream is
                        // closed.
                        throw th;
                    }
                }
            }
        });
    }

    /**
     * Requests the detail each time the page comes to the foreground, so returning to it reloads
     * the header.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestDetail();
    }

    /**
     * Pairs with onForeground: the request started there is stopped while the page is in the
     * background.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelRequest();
    }

    /**
     * Builds a URL from the clicked item's action body map: "d" names a server URL entry, "format"
     * lists placeholder keys and "b" gives the title. Example: template "detail?id=%s" with format
     * ["JGID"] and companyId "42" gives "detail?id=42". A null action or null map does nothing. A
     * missing "d" leaves the URL empty, and a missing "format" uses the template unformatted.
     */
    @Override
    public void onIndicatorClick(IIndicator indicator, ProtocolActionBean protocolActionBean) {
        if (PatchProxy.proxy(new Object[]{indicator, protocolActionBean}, this, changeQuickRedirect, false, 30931, new Class[]{IIndicator.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (protocolActionBean != null) {
            String urlTemplate = "";
            Map<String, Object> bodyItemBodyMap = protocolActionBean.getBodyItemBodyMap();
            if (bodyItemBodyMap != null) {
                Object o = bodyItemBodyMap.get("d");
                if (o != null && (o instanceof String)) {
                    urlTemplate = MiddlewareProxy.getServerUrlCompat((String) o);
                }
                List<String> formatArgs = null;
                Object o2 = bodyItemBodyMap.get("format");
                if (o2 != null && (o2 instanceof List)) {
                    formatArgs = buildFormatArgs((List) o2);
                }
                String title = "";
                Object o3 = bodyItemBodyMap.get("b");
                if (o3 != null && (o3 instanceof String)) {
                    title = (String) o3;
                }
                // String.format fills the %s placeholders in list order from buildFormatArgs.
                if (formatArgs != null) {
                    urlTemplate = String.format(urlTemplate, formatArgs.toArray());
                }
                // The URL and title travel as SimpleBrowserParams inside the goto-frame action,
                // which runs on this view's activity.
                EQAction action = new EQGotoFrameAction(1, 5000);
                SimpleBrowserParams params = new SimpleBrowserParams(urlTemplate, title);
                action.setParam(new EQParam(101, params));
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            }
        }
    }

    /**
     * Hides the framework title bar, since the layout carries its own title text and back image,
     * handled by setTitle and onClick.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30926, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Expects a Map value: "name" sets companyName and the title at once, and "id" sets companyId
     * for later requests. A null param or any other value type changes nothing. A key present with
     * a null value stores null, which setTitle ignores. Both values are cast to String, so any
     * other type throws ClassCastException.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 30930, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (value != null && (value instanceof Map)) {
                Map<String, Object> map = (Map) value;
                if (map.containsKey("name")) {
                    this.companyName = (String) map.get("name");
                    setTitle(this.companyName);
                }
                if (map.containsKey("id")) {
                    this.companyId = (String) map.get("id");
                }
            }
        }
    }

    /**
     * Dismisses the progress dialog for every reply, matching showProgress in requestDetail. Only
     * the reply tagged "request" with status 200 and a String body is parsed; a JSON error is
     * logged and the views keep their text.
     */
    @Override
    public void onRequestFinish(String requestId, Object object, int statusCode) {
        if (PatchProxy.proxy(new Object[]{requestId, object, new Integer(statusCode)}, this, changeQuickRedirect, false, 30932, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.cancelProgressDialog();
        if ("request".equals(requestId) && statusCode == 200 && object != null && (object instanceof String)) {
            try {
                bindDetail((UnlistedCompanyBean) HexinUtils.getGson().fromJson((String) object, UnlistedCompanyBean.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the back image is handled; it performs the framework's back action.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30939, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.imageView_title_back) {
            MiddlewareProxy.performBackAction(getContext());
        }
    }

    /**
     * Errno "0" means success. Anything else, including null, toasts the error text with duration
     * 2000 when that text is non-empty. On success with data, GSMC replaces the title from
     * parseRuntimeParam when non-null, and each header field overwrites its view only when
     * non-null. The refresh line is always written: the update_at text followed by GXSJ, or the
     * prefix alone when GXSJ is null.
     */
    private void bindDetail(UnlistedCompanyBean dataBean) {
        UnlistedCompanyBean.DataBean dataObj;
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 30936, new Class[]{UnlistedCompanyBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataBean != null) {
            if (!"0".equals(dataBean.getErrno())) {
                String message = dataBean.getError();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showTextToastOnMain(getContext(), message, 2000);
                }
            } else if ((dataObj = dataBean.getData()) != null) {
                setTitle(dataObj.getGSMC());
                setTextIfNotNull(this.stateView, dataObj.getJYZT());
                setTextIfNotNull(this.personNameView, dataObj.getFRDB());
                setTextIfNotNull(this.moneyView, dataObj.getZCZB());
                setTextIfNotNull(this.timeView, dataObj.getCLRQ());
                String gxsj = dataObj.getGXSJ() != null ? dataObj.getGXSJ() : "";
                setTextIfNotNull(this.refreshTimeView, getResources().getString(R.string.update_at) + gxsj);
            }
        }
    }

    // Maps each placeholder key to the matching company field; unknown keys repeat the previous value
    private List<String> buildFormatArgs(List listFromFormat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listFromFormat}, this, changeQuickRedirect, false, 30933, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The result has one entry per input element. Example: ["GSMC", "x", "JGID"] with name "N"
        // and id "7" gives ["N", "N", "7"]; a leading unknown key yields null.
        List<String> list = new ArrayList<>();
        String formatArg = null;
        for (Object next : listFromFormat) {
            if ("JGID".equals(next)) {
                formatArg = this.companyId;
            } else if ("GSMC".equals(next)) {
                formatArg = this.companyName;
            }
            list.add(formatArg);
        }
        return list;
    }

    /**
     * Does nothing without a network, so no progress is shown then. Otherwise it shows progress
     * (dismissed in onRequestFinish), reuses or creates requestCtrl, and requests the
     * "unlisted_company_detail" server URL with companyId substituted through String.format; with
     * no id the template is sent unformatted. The request carries the login cookie, a timeout of
     * 8000 and the tag "request" that onRequestFinish checks.
     */
    private void requestDetail() {
        String requestUrl;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
            MiddlewareProxy.showProgress();
            if (this.requestCtrl == null) {
                this.requestCtrl = new RequestCtrl();
            }
            HttpRequestModel httpRequestModel = new HttpRequestModel();
            String requestStrUrl = MiddlewareProxy.getServerUrlCompat("unlisted_company_detail");
            if (this.companyId != null) {
                requestUrl = String.format(requestStrUrl, this.companyId);
            } else {
                requestUrl = requestStrUrl;
            }
            httpRequestModel.setUrlStr(requestUrl);
            httpRequestModel.setTimeout(8000);
            httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie());
            this.requestCtrl.startRequest("request", httpRequestModel, this, null);
        }
    }

    /**
     * A null view or null text leaves the view untouched, so a missing field keeps whatever the
     * view showed before.
     */
    private void setTextIfNotNull(TextView textView, String text) {
        if (PatchProxy.proxy(new Object[]{textView, text}, this, changeQuickRedirect, false, 30937, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    /**
     * Does nothing before the first requestDetail, since requestCtrl is created there.
     */
    private void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.requestCtrl != null) {
            this.requestCtrl.stopRequest();
        }
    }

    /**
     * Looks up the layout's title view on each call; a null title keeps the current text.
     */
    private void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 30938, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (title != null) {
            ((TextView) findViewById(R.id.textView_title)).setText(title);
        }
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }
}
