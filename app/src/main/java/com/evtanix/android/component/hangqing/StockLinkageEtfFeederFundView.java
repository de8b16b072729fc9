/*
 * Shows one line of linked fund info for the current stock and opens the fund's web page when
 * tapped. A request runs on HexinThreadPool: requestFeederInfo does a blocking HTTP GET built from
 * the stock code, and parseFeederInfo reads the "data" object into feederData. The result is then
 * posted back through GlobalHandler to renderFeederInfo, which sets the text and shows the view.
 * stockInfo must be set first through parseRuntimeParam or setStockInfo. Otherwise the empty
 * response leaves the view unchanged. When pre-requesting is enabled, doPreRequest can start the
 * request early, and the next onForeground then skips it once.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 联接基金展示视图
 */
public class StockLinkageEtfFeederFundView extends LinearLayout implements View.OnClickListener,
        Component, PreRequestActuator {
    private static final String TAG = "StockLinkageEtfFeederFundView";

    private static final String CBAS_PAGE_ID = "fenshi.etflianjie";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY_DATA = "data";
    private static final String KEY_NAME = "name";
    private static final String KEY_CODE = "code";
    private static final String KEY_DATE = "date";
    private static final String KEY_NET = "net";

    /**
     * Label appended after the reformatted date. Its length is part of the gray span range.
     */
    private static final String valueLabel = "\u51c0\u503c";
    /**
     * Its length sets the span end, so it must match the two spaces written literally in
     * renderFeederInfo.
     */
    private static final String SEPARATOR = "  ";

    private AutoAdaptContentTextView infoTextView;
    /**
     * Package-visible. Each parseFeederInfo call on the pool thread replaces it, and
     * openFeederPage reads it on click.
     */
    EtfFeederDataModel feederData;

    EQBasicStockInfo stockInfo;
    /**
     * doPreRequest sets this so the next onForeground skips one request, and that onForeground
     * clears it.
     */
    private boolean preTreatmentDone = false;

    public StockLinkageEtfFeederFundView(Context context) {
        super(context);
    }


    public StockLinkageEtfFeederFundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockLinkageEtfFeederFundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23036, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setOnClickListener(this);
    }

    private void initAndRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23035, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        bindClickListener();
        executeRequest();
    }

    private void updateViewAsync(EtfFeederDataModel dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 23040, new Class[]{EtfFeederDataModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // Posted through GlobalHandler because this method is called from the pool thread that ran
        // the HTTP request.
        GlobalHandler.post(() -> renderFeederInfo(dataModel));
    }

    /**
     * 打开链接
     */
    private void openFeederPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23041, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // No page is opened before a response has been parsed, or when the response had no code.
        if (feederData == null || TextUtils.isEmpty(feederData.feederCode)) {
            return;
        }

        HxURLIntent hxURLIntent = new HxURLIntent();

        // The URL comes from a format resource with the feeder code filled in. 2804 is the same
        // value onClick reports to CBAS.
        hxURLIntent.gotoWebPage(String.format(getResources()
                        .getString(R.string.etf_feeder_fund_page_url),
                feederData.feederCode), MiddlewareProxy.getCurrentActivity(),
                2804);
    }

    private void fetchAndParse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23046, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Blocking network call. It runs only on the pool thread started by getEtfFeederFund.
        String resp = requestFeederInfo();
        EtfFeederDataModel dataModel = parseFeederInfo(resp);
        updateViewAsync(dataModel);
    }

    /**
     * 将获取的数据更新到 view 上
     */
    private void renderFeederInfo(EtfFeederDataModel dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 23045, new Class[]{EtfFeederDataModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // info stays null when there is neither a name nor a usable date and net value, and the
        // view is then left as it was.
        String info = null;
        if (!TextUtils.isEmpty(dataModel.feederName)) {
            info = dataModel.feederName;
        }

        String feederNet = "";
        if (!TextUtils.isEmpty(dataModel.feederValue) && !TextUtils.isEmpty(dataModel.feederDesc)) {
            // Reformats the date from yyyy-MM-dd to MM-dd. An empty result drops the whole
            // date-and-net part.
            feederNet = DateUtil.reformatDate(dataModel.feederValue, "yyyy-MM-dd", "MM-dd");
            if (!TextUtils.isEmpty(feederNet)) {
                // If feederName is empty, info is still null here, so an empty name is used as
                // the prefix.
                info = (info == null ? "" : info) + "  " + feederNet + valueLabel + "  " + dataModel.feederDesc;
            }
        }

        if (info == null) {
            return;
        }

        // If info equals the name, no date or net part was added, so plain text is set without a
        // span.
        if (info.equals(dataModel.feederName)) {
            infoTextView.setText(info);
        } else {
            SpannableString spannableString = new SpannableString(info);
            //设置颜色
            int start = dataModel.feederName.length();
            // The gray span covers the separator, the MM-dd date and the label after the name. For
            // a name of length 6, a separator of 2, a date of 5 and a label of 2, start is 6 and
            // end is 15, which leaves the net value in the default color.
            int end = dataModel.feederName.length() + SEPARATOR.length() + feederNet.length() + valueLabel.length();
            ForegroundColorSpan cl20 = new ForegroundColorSpan(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_999999));
            spannableString.setSpan(cl20, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoTextView.setText(spannableString);
        }
        // Shown only after the text is set. A null info returns earlier and keeps the current
        // visibility.
        setVisibility(View.VISIBLE);
    }

    /**
     * 请求指定股票的联接基金
     */
    private void getEtfFeederFund() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23037, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The HTTP request blocks, so fetching, parsing and posting all run on the shared pool
        // instead of the calling thread.
        HexinThreadPool.getThreadPool().execute(() -> fetchAndParse());
    }

    private EtfFeederDataModel parseFeederInfo(String response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23039, new Class[]{String.class}, EtfFeederDataModel.class);
        if (proxy.isSupported) {
            return (EtfFeederDataModel) proxy.result;
        }

        // A body that is not JSON, including the empty string returned without stockInfo, is
        // logged and leaves object null.
        JSONObject object = null;
        try {
            JSONObject obj = new JSONObject(response);
            object = obj.optJSONObject(KEY_DATA);
        } catch (Exception e) {
            HXLog.fenshiLogger().e(TAG, "parseEtfFeederInfo error", e);
        }

        // feederData is replaced with a fresh model before the fields are read, so a failed parse
        // clears the code that openFeederPage would use.
        feederData = new EtfFeederDataModel();

        if (object == null) {
            return feederData;
        }

        // optString returns an empty string for a missing key, so absent fields end up empty
        // rather than null.
        feederData.feederName = object.optString(KEY_NAME);
        feederData.feederCode = object.optString(KEY_CODE);
        feederData.feederValue = object.optString(KEY_DATE);
        feederData.feederDesc = object.optString(KEY_NET);
        return feederData;
    }

    /**
     * 请求股票的联动基金
     *
     * @return 响应内容
     */
    private String requestFeederInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23038, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        if (stockInfo == null) {
            return "";
        }

        // The stock code fills the format resource, and trim() strips surrounding whitespace from
        // the URL before the GET.
        String feederUrl = String.format(getResources().getString(R.string.etf_feeder_fund_url), stockInfo.mStockCode);
        String response = OkHttpUtils.get()
                .url(feederUrl.trim())
                .build(HxHttpTools.okhttpTcpDnsService())
                .executeForString();

        HXLog.fenshiLogger().i(TAG, "etf feeder fund response={}", response);
        return response;
    }

    @Override
    public void doPreRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23044, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Marks the pre-request as done so the following onForeground does not send a second
        // request.
        initAndRequest();
        setAlreadyPreTreatment(true);
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    public void executeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23042, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        getEtfFeederFund();
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    @Override
    public boolean hasAlreadyPreTreatment() {
        return preTreatmentDone;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    /**
     * 处理联动基金点击跳转
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23033, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        openFeederPage();
        // 上报CBAS统计信息
        HexinCBASUtil.sendFrameGotoCbas(CBAS_PAGE_ID, 2804, false);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23032, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();
        infoTextView = (AutoAdaptContentTextView) findViewById(R.id.feeder_fund_info);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23034, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With pre-requesting on, a request already sent by doPreRequest covers this foreground
        // once. The flag then resets, so the next foreground requests again.
        if (QuoteConfigure.getInstance().isTtoEnabled()) {
            if (!hasAlreadyPreTreatment()) {
                initAndRequest();
            }
            setAlreadyPreTreatment(false);
        } else {
            // Without pre-requesting, the view is hidden until new data renders, and each
            // foreground sends a fresh request.
            setOnClickListener(this);
            setVisibility(View.GONE);
            getEtfFeederFund();
        }

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 23043, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam == null) {
            return;
        }
        Object eqInfo = eqParam.getValue();
        // Any other value type leaves the previous stockInfo in place.
        if (eqInfo instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) eqInfo;
        }
    }

    @Override
    public void setAlreadyPreTreatment(boolean alreadyPreTreatment) {
        preTreatmentDone = alreadyPreTreatment;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    @Override
    public void unlock() {

    }

}
