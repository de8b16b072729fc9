/*
 * Panel that shows a US stock's information digest as a list of titled lines. refreshPage saves
 * the selected stock to shared preferences, loads the title array and posts a request.
 * NotifyHttpFinish receives the reply, empties dataList and passes the JSON array to parseData,
 * which fills dataList and inflates one line per entry through addInfoLines. The container, found
 * in onFinishInflate, must exist before refreshPage runs. A null reply, an empty array or
 * malformed JSON all end in notice.
 */
package com.evtanix.component.android.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.listctrl.CompletedViewOnLitener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.view.InformationGroupBase;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.news.NewsDataBaseProcessor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 美股要闻摘要
 */
public class CaibaoInformationDigestMeiGuViewPager extends InformationGroupBase implements IHttpNofity {

    /**
     * Row titles loaded in refreshPage; addInfoLines pairs title i with dataList entry i, so
     * refreshPage must have run before any reply is parsed.
     */
    private String[] headlineTitles;
    private String stockCode;
    private String stockName;

    /** 显示解析后数据的容器 */
    private LinearLayout container;
    /** 请求接口地址 */
    private String requestUrl;
    public final byte[] updateKey = new byte[0];
    /**
     * Values from the latest reply; NotifyHttpFinish clears the list before each parse, so entries
     * do not pile up across refreshes.
     */
    private ArrayList<String> dataList;
    private Handler handler = null;
    public static final int HANDLER_UPDATE = 1;
    private CompletedViewOnLitener completeListener;
    protected int pageId;
    protected NewsDataBaseProcessor newsProcessor;

    /**
     * 初始化
     */
    public CaibaoInformationDigestMeiGuViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public CaibaoInformationDigestMeiGuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /** 初始化数据 */
    public void init(Context context, AttributeSet attrs) {
        // The same key names the URL here and the request content in request().
        requestUrl = MiddlewareProxy.getServerUrlCompat("ifind_information_digest_url");
        dataList = new ArrayList<String>();
        handler = new Handler();
    }

    /** 通知数据为空的方法 */
    public void notice() {
        // The null check covers a call made before onFinishInflate has found the container.
        if (this.container != null) {
            this.container.setVisibility(GONE);
        }
        showNoDataTextView();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        container = (LinearLayout) findViewById(R.id.information);
    }

    /**
     * 解析数据
     */
    public void parseData(String strJsonContent) {
        JSONArray datas = null;
        try {
            datas = new JSONArray(strJsonContent);
            // Each array element becomes one line; for example, ["x","y"] gives two lines, while
            // [] goes to notice instead.
            if (datas.length() > 0) {
                int len = datas.length();
                for (int i = 0; i < len; i++) {
                    String str = datas.getString(i);
                    dataList.add(str);
                }
                // Made visible here because refreshPage left the container INVISIBLE while the
                // request was pending.
                container.setVisibility(VISIBLE);
                addInfoLines();
            } else {
                notice();
            }
        } catch (JSONException e) {
            // On malformed JSON the container is hidden and the no-data view is shown.
            e.printStackTrace();
            notice();
        }
    }

    /** 增加infoLine */
    private void addInfoLines() {
        // Each line is inflated with a null root, so the layout params of the line's root are not
        // applied and addView gives it the container's defaults.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < dataList.size(); i++) {
            LinearLayout infoLine = (LinearLayout) inflater.inflate(R.layout.view_meigu_information_line, null);
            TextView itemTitleTextView = (TextView) infoLine.findViewById(R.id.zhibiao);
            TextView itemContentTextView = (TextView) infoLine.findViewById(R.id.zhibiao_value);

            // 设置标题和取到的值
            itemTitleTextView.setText(headlineTitles[i]);
            itemContentTextView.setText(dataList.get(i));

            this.container.addView(infoLine);
            // The listener fires once per added line, not once per batch; for example, three
            // entries trigger three calls.
            if (this.completeListener != null) {
                this.completeListener.successCompletedView();
            }
        }
    }

    public void refreshPage(EQBasicStockInfo stockInfo) {
        Resources resources = getResources();
        // Old lines are removed and the container hidden before the new request, so stale values
        // are not shown while it runs.
        this.container.removeAllViews();
        this.container.setVisibility(View.INVISIBLE);

        // 把当前股票信息保存到sp
        SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_select_stockcode",
                stockInfo.mStockCode);
        SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_select_stockname",
                stockInfo.mStockName);
        SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_stock_market", stockInfo.mMarket);

        SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_stock_mflag", "1");

        headlineTitles = resources.getStringArray(R.array.information_digest_headlines_meigu);

        stockCode = stockInfo.mStockCode;
        stockName = stockInfo.mStockName;
        request();
    }

    /** 发送请求数据 */
    private void request() {
        // Starts the refresh indicator that NotifyHttpFinish ends with setRefreshComplete.
        setRefreshIng(1);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // 个股要闻摘要类型参数使用base
        params.add(new BasicNameValuePair("label", "base"));
        params.add(new BasicNameValuePair("category", "a"));
        params.add(new BasicNameValuePair("thscode", stockCode));
        // Sent with request index 0 and the login cookie, with this panel as the notify target, so
        // the reply comes back through NotifyHttpFinish.
        EQHttpManager.sendPost(new EQHttpReqContent("ifind_information_digest_url", requestUrl),
                params, 0, MiddlewareProxy.getLoginCookie(), this);
    }

    @Override
    public void NotifyHttpFinish(int nRequestIndex, Object retData, int nVal) {
        setRefreshComplete();
        // retData is cast to String, so a non-null reply must be the raw body text; a null reply
        // shows the no-data view.
        if (retData != null) {
            dataList.clear();
            parseData((String) retData);
        } else {
            notice();
        }
    }

    /**
     * The remaining IHttpNofity and lifecycle callbacks do nothing, because parameters go through
     * sendPost and parsing happens in NotifyHttpFinish.
     */
    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public void onForeGround() {
    }

    @Override
    public void onBackGround() {
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    public void setCompletedViewOnLitener(CompletedViewOnLitener completedViewOnLitener) {
        this.completeListener = completedViewOnLitener;
    }

    @Override
    public void onActivity() {

    }
}
