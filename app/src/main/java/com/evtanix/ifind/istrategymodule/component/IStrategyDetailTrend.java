/*
 * Shows a strategy's trend line chart, comparing two series over shared dates, and fetches its
 * data over HTTP. The host calls parseRuntimeParam with a map of values. If the map has
 * "zhgl_url", requestZhglData fetches portfolio data. Otherwise requestTrendData fetches the
 * strategy's trend line, first drawing any cached copy. NotifyHttpFinish keeps only a successful,
 * non-empty response to the latest request, caches it and posts it to MyHandler. MyHandler picks
 * parsePortfolioData or parseIndexData by whether zhglUrl is set, and both fill lineView.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.LineView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 策略详情--走势图
 */
public class IStrategyDetailTrend extends RelativeLayout implements
        Component, IHttpNofity {

    /**
     * Used by every PatchProxy.proxy check in this class. When the returned proxy reports
     * isSupported, the method returns at once, giving proxy.result for getters, and its own body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only message code MyHandler acts on; other codes are ignored.
     */
    private static final int MSG_DATA = 0;
    private HXALLScreenProgress progressView;
    private LineView	lineView;
    /**
     * Set from the "id" runtime parameter. It is the second format argument of the trend URL and
     * part of the cache key.
     */
    private String pageId = "";
    /**
     * Read from the IStrategyDetalTrendType XML attribute, default 0. Only value 0 turns on
     * reading and writing the cache. It is also the first argument of the trend URL.
     */
    private int trendType = 0;

    /**
     * Copied from trendType by the attribute constructor, then incremented once in
     * onFinishInflate. An XML attribute of 0 therefore yields 1, and 1 yields 2. It is the third
     * format argument of the portfolio URL.
     */
    private int sourceType = 0;

    // 请求结果在主线程中按来源解析
	private Handler handler = new MyHandler();
    /**
     * Reads no attributes, so trendType and sourceType start at 0.
     */
    public IStrategyDetailTrend(Context context) {
        super(context);
    }
    public IStrategyDetailTrend(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IStrategyDetalTrend);
        trendType = ta.getInt(R.styleable.IStrategyDetalTrend_IStrategyDetalTrendType, 0);
        sourceType = trendType;
        ta.recycle();
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Id returned by the most recent send; -1 before any request. NotifyHttpFinish drops responses
     * with any other id, so only the latest request can update the chart.
     */
    private int requestIndex = -1;




    /**
     * Fetches the trend line for the current pageId and trendType, drawing a cached copy right
     * away when one exists. The request is sent even on a cache hit, so the chart is redrawn when
     * fresh data arrives.
     */
    private void requestTrendData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63691, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        HashMap<String,Object> map = new HashMap<String, Object>();
        String cache = getCache();
        // A cache hit is drawn at once and no spinner is shown. Without cached data the progress
        // view covers the wait until NotifyHttpFinish hides it.
        if(!TextUtils.isEmpty(cache)) {
            parseIndexData(cache);//解析缓存
        }
        else {
            setProgressVisibility(true);
        }
        // The page URL pattern takes trendType first and pageId second.
        String url = String.format(PublicInterface.getPageUrl("istrategy_strategy_detal_trendline"), trendType, pageId);

        // The form map is empty and the timeout is 15 * 1000 = 15000 ms. This view receives the
        // result in NotifyHttpFinish.
        requestIndex = EQHttpManager.sendFormPost(new EQHttpReqContent("istrategy_strategy_detal_trendline",url), null, null, 15 * 1000, PublicInterface.getCurrentPageUrl(),map, this);
    }
    /**
     * 请求组合管理URL
     */
    private void requestZhglData(String zhglUrl,String zuhe_id,String portfolioId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{zhglUrl, zuhe_id, portfolioId}, this, changeQuickRedirect, false, 63690, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        try {
            // The portfolio name is URL-encoded as UTF-8 before formatting, so "a b" becomes
            // "a+b". The pattern takes the portfolio id, the encoded name and sourceType.
            String url = String.format(PublicInterface.getPageUrl(zhglUrl), zuhe_id, URLEncoder.encode(portfolioId, "UTF-8"), sourceType);
            // Once set, this is never cleared, so MyHandler parses every later response as
            // portfolio data.
            this.zhglUrl = zhglUrl;
            requestIndex = EQHttpManager.sendPost(new EQHttpReqContent(zhglUrl, url), null, 15 * 1000, PublicInterface.getCurrentPageUrl(), this);

            // Shown only after sending. If encoding fails, neither the request nor the spinner
            // happens.
            setProgressVisibility(true);
        }catch(UnsupportedEncodingException e) {
        }
    }
    /**
     * Null until requestZhglData runs. A non-null value sends handler messages to
     * parsePortfolioData.
     */
    private String zhglUrl = null;

    /**
     * Returns null unless trendType is 0 and the stored value is a String.
     */
    private String getCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63697, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        String data = null;
        if(trendType == 0) {
            Object cache = CacheCtrl.getInstance().getCache(getCacheKey());
            if(cache instanceof String) {
                data = (String) cache;
            }
        }
        return data;
    }

    private String getCacheKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63698, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // For example, trendType 0 and pageId "123" give "strategy_detail_trend_0_123".
        return "strategy_detail_trend_"+trendType+"_"+pageId;
    }
    private void saveCache(String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 63696, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        if(trendType == 0) {
            // Passes the current time and 10 * 1000 = 10000 ms to the cache along with the
            // response. Nothing is stored when trendType is not 0.
            CacheCtrl.getInstance().setCache(getCacheKey(), data, System.currentTimeMillis() , 10 * 1000);
        }
    }



    private void setProgressVisibility(boolean isVisi){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(isVisi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63695, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // progressView is null until onFinishInflate, so calls made before inflation do nothing.
        if(progressView != null){
            if(isVisi){
                progressView.setVisibility(View.VISIBLE);
                progressView.onStart();
            }else{
                progressView.setVisibility(View.GONE);
                progressView.onRemove();
            }
        }

    }


    @Override
    public int OnNotifyProcess(String nCurrentXMLPackName) {
        return 0;
    }

    @Override
    public Object onParse(int requestId, String resultString) {
        return null;
    }

    @Override
    public Object onProcessControl(int requestId) {
        return null;
    }

    /**
     * Filters a finished request and hands the body to the handler. The chart is redrawn by
     * MyHandler, not here.
     */
    @Override
    public void NotifyHttpFinish(int requestId, Object data, int methodType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(requestId), data, Integer.valueOf(methodType)}, this, changeQuickRedirect, false, 63694, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        Message msg = null;
        // Hidden before any check, so failed, empty or stale responses also remove the spinner.
        setProgressVisibility(false);
        // methodType is compared with HTTP_OK (200); any other status ends here.
        if(HttpURLConnection.HTTP_OK != methodType){
            return;
        }
        if (data == null || data.toString().equals("")){
            return;
        }
        // A response whose id is not the latest requestIndex is neither cached nor drawn.
        if (requestId == requestIndex){

            // The cache write runs before the post, so cache and chart hold the same body.
            saveCache(data.toString());
            msg = handler.obtainMessage(MSG_DATA, data.toString());
        }

        if(msg != null) {
            msg.sendToTarget();
        }
    }

    @Override
    public void onRemove() {
    }
    @Override
    public void onForeground() {
    }
    @Override
    public void onBackground() {
    }
    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onFinishInflate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63688, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        super.onFinishInflate();
        // Runs once per inflation, so sourceType ends one above the XML attribute value.
        sourceType ++;
        progressView = findViewById(R.id.progress);
        // The progress view gets a transparent background, so the chart stays visible behind it.
        progressView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.transparent));

        lineView = findViewById(R.id.lineView);
        // Both axes use the same skin color; the legend uses its own color.
        lineView.setTextColorX(SkinManager.getInstance().getColor(R.color.istrategy_graph_text_xy_color));
        lineView.setTextColorY(SkinManager.getInstance().getColor(R.color.istrategy_graph_text_xy_color));
        lineView.setLegendTextColor(SkinManager.getInstance().getColor(R.color.istrategy_graph_legend_text_xy_color));
        lineView.init("");

    }

    @Override
    public void parseRuntimeParam(EQParam par) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{par}, this, changeQuickRedirect, false, 63689, new Class[]{EQParam.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // Runtime values are only used when par holds a HashMap; anything else is ignored and
        // nothing is requested.
        if(par != null && par.getValue() != null && par.getValue() instanceof HashMap) {
            HashMap<String,String> params = (HashMap<String, String>) par.getValue();
            // The "zhgl_url" key selects the portfolio request, using "zhgl_id" and "zhgl_name"
            // with it. Without it, "id" becomes pageId for the trend request.
            if(null != params.get("zhgl_url")){///组合管理URL
                requestZhglData(params.get("zhgl_url"),params.get("zhgl_id"),params.get("zhgl_name"));
            }else {
                pageId = params.get("id");
                requestTrendData();
            }
        }

    }
    @Override
    public HttpEntity getRequestParams(int nCurrentXMLPackName) {
        return null;
    }


    /**
     * 解析大盘指数返回数据
     */
    private void parseIndexData(String data){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 63693, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // Expects an object with "date" (x labels), "map" (legend names under "istrategy" and
        // "index") and numeric arrays "istrategy" and "index". A missing key throws JSONException.
        try {
            JSONObject object = new JSONObject(data);
            //横坐标值
            JSONArray dateArray = object.getJSONArray("date");
            String[] xData = new String[dateArray.length()];
            for(int i=0;i<dateArray.length();i++){
                xData[i] = dateArray.optString(i);
            }
            //图例
            JSONObject mapObject = object.getJSONObject("map");
            // Legend order matches yDataList order: the strategy first, then the index.
            String[] xLegend = new String[2];
            xLegend[0] = mapObject.optString("istrategy");
            xLegend[1] = mapObject.optString("index");

            //Y轴值
            List<double[]> yDataList = new ArrayList<double[]>();
            //istrategy
            JSONArray istrategyArray = object.getJSONArray("istrategy");
            // optDouble gives NaN for a non-numeric entry instead of throwing.
            double[] istrategy = new double[istrategyArray.length()];
            for(int i=0;i<istrategyArray.length();i++){
                istrategy[i] = istrategyArray.optDouble(i);
            }
            yDataList.add(istrategy);
            //index
            JSONArray indexArray = object.getJSONArray("index");
            double[] index = new double[indexArray.length()];
            for(int i=0;i<indexArray.length();i++){
                index[i] = indexArray.optDouble(i);
            }
            yDataList.add(index);

            // Color codes passed in series order, one per entry in yDataList.
            String[] yColor = {"01", "02"};
            lineView.setDataWithSameX(xData, yDataList,xLegend,yColor);
        } catch (JSONException e) {
            // On a parse error the exception is printed and the chart keeps its previous data.
            e.printStackTrace();
        }
    }

    /**
     * 解析投资组合返回数据
     */
    private void parsePortfolioData(String data){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 63692, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        try {
            JSONObject object = new JSONObject(data);
            //横坐标值
            JSONArray dateArray = object.getJSONArray("date");
            String[] xData = new String[dateArray.length()];
            for(int i=0;i<dateArray.length();i++){
                xData[i] = dateArray.optString(i);
            }
            //图例
            JSONObject mapObject = object.optJSONObject("map");
            String[] xLegend = new String[2];
            // Without "map", both legend entries stay null.
            if(mapObject != null) {
                xLegend[0] = mapObject.optString("portfolio");
                xLegend[1] = mapObject.optString("index");
            }

            //Y轴值
            List<double[]> yDataList = new ArrayList<double[]>();
            //portfolio
            JSONArray istrategyArray = object.getJSONArray("data").getJSONArray(0);
            double[] istrategy = new double[istrategyArray.length()];
            for (int i = 0; i < istrategyArray.length(); i++) {
                istrategy[i] = istrategyArray.optDouble(i);
            }
            yDataList.add(istrategy);
            //index
            JSONArray indexArray = object.optJSONArray("data").optJSONArray(1);
            // The chart is redrawn only when a second series exists. With only one series, nothing
            // is drawn.
            if(indexArray != null) {

                double[] index = new double[indexArray.length()];
                for (int i = 0; i < indexArray.length(); i++) {
                    index[i] = indexArray.optDouble(i);
                }
                yDataList.add(index);

                String[] yColor = {"01", "02"};
                lineView.setDataWithSameX(xData, yDataList, xLegend, yColor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created when the view is constructed, so it runs on that thread's Looper. It chooses the
     * parser by zhglUrl at the moment each message is handled.
     */
    public class MyHandler extends Handler {
        MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 63699, new Class[]{Message.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }

            super.handleMessage(msg);
            // msg.obj holds the response body string posted by NotifyHttpFinish.
            if (msg.what == MSG_DATA) {
                if(zhglUrl!= null){
                    parsePortfolioData(msg.obj.toString());
                }else{
                    parseIndexData(msg.obj.toString());
                }
            }
        }
    };

}
