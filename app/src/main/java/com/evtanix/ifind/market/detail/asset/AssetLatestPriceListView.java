/*
 * Shows a four-column list of latest quotes for one security, loaded over HTTP, with a CommonPage
 * that stands in for the loading, failure and empty states. initData runs from onFinishInflate and
 * again from parseRuntimeParam, and each time rebuilds the title row, list, adapter, request
 * object and CommonPage. parseRuntimeParam then stores the EQBasicStockInfo and starts
 * NetWorkRequest. The request puts the stock code into a URL template, parses the JSON reply into
 * four-string rows, and NotifyHttpFinish posts the outcome through the Handler, where setModel or
 * showFailed switches the visible state. Retry from the CommonPage repeats the same request, and
 * onRemove empties the adapter.
 */
package com.evtanix.ifind.market.detail.asset;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.listview.SimpleListview;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.ITTOContent;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 描述：最新报价列表
 */
public class AssetLatestPriceListView extends LinearLayout implements Component, ITTOContent {

    /**
     * Header captions in display order. fillTitles applies them only when there are exactly four,
     * matching the four title TextViews and the four cells in each row.
     */
    private String[] titles = new String[]{"日期","机构报价","报价价格","价差BP"};
    private TextView dateTitle;
    private TextView orgPriceTitle;
    private TextView quotePriceTitle;
    private TextView spreadTitle;
    private View titleRow;
    private SimpleListview listView;
    private NetWorkRequest request;
    /**
     * Created along with the view, so posted work runs on the looper of the thread that built this
     * view. NotifyHttpFinish relies on this to touch views.
     */
    private Handler handler = new Handler();
    /**
     * Monitor object used only by clearUIHandler in this class.
     */
    private int[] lock = new int[1];
    /**
     * Kept for the Component interface through setWorking and isWorking. Nothing else in this
     * class reads it.
     */
    private boolean working = false;
    private AssetSecListAdapter adapter;
    private CommonPage commonPage;
    private EQBasicStockInfo stockInfo;
    private ArrayList<String[]> dataList;
    /**
     * Format string fetched from the market module. requestData passes the stock's mHexinCode to
     * it as the single format argument.
     */
    private String urlTemplate;


    public AssetLatestPriceListView(Context context) {
        super(context);
    }

    public AssetLatestPriceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssetLatestPriceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stretches the list from the CommonPage's top edge down to the bottom of the visible window
     * frame, minus the footer, gap and title heights. It does nothing unless the adapter, list and
     * layout params all exist.
     */
    private void updateListHeight() {
        //竖屏下将列表高度撑满至可见区域底部
        if(!ModuleProxy.isLandscapeMode()) {
            if(adapter != null && listView != null) {
                adapter.getCount();
                ViewGroup.LayoutParams lp = listView.getLayoutParams();
                if (lp != null) {
                    int titleHeight = getResources().getDimensionPixelSize(R.dimen.DP_40);

                    int footHeight = getResources().getDimensionPixelSize(R.dimen.DP_55);
                    int footGap = getResources().getDimensionPixelSize(R.dimen.DP_4);
                    Rect rect = new Rect();
                    // The same Rect is reused, so its top is read here before
                    // getWindowVisibleDisplayFrame overwrites it with the window frame.
                    commonPage.getGlobalVisibleRect(rect);
                    int commonPageStartY = rect.top;
                    getWindowVisibleDisplayFrame(rect);
                    // Example: window bottom 1800 px, CommonPage top 900 px, footer 150, gap 10
                    // and title 110 give 1800 - 900 - 150 - 10 - 110 = 530 px of list height.
                    int percentHeight = rect.bottom - commonPageStartY - footHeight - footGap - titleHeight;
                    lp.height = percentHeight;
                    listView.setLayoutParams(lp);
                }
            }
        }
    }

    //退出时释放资源
    private void releaseResources(){
        clearUIHandler();
    }

    /**
     * Rebuilds everything each time it runs. A new NetWorkRequest replaces the old one, so
     * NotifyHttpFinish's identity check drops any reply that belongs to the earlier request.
     */
    private void initData(){
        // A null or empty template makes every later requestData call show the failed state.
        urlTemplate = (String) HxModuleManager.getInstance().getResult("market",new ModuleEvent(3, "asset_c_shibor_list"));
        request = new NetWorkRequest();
        initTitleAndList();
        createCommonPage();
        // The CommonPage is added after the title and list in child order. Portrait gives it a
        // fixed DP_150 height; landscape lets it fill the parent.
        int height = LayoutParams.MATCH_PARENT;
        if(!ModuleProxy.isLandscapeMode()){
            height = getResources().getDimensionPixelOffset(R.dimen.DP_150);
        }
        addView(commonPage,new LayoutParams(LayoutParams.MATCH_PARENT ,height));
    }

    /**
     * Creates a hidden CommonPage whose retry shows loading and reruns the request. Callers must
     * add it to the layout themselves.
     */
    private void createCommonPage(){
        commonPage = new CommonPage(this.getContext());
        commonPage.setPageType(28);
        commonPage.setRetryListener(new ICommonPageRetryListener() {
            @Override
            public void onLinkClick() {
                // A link click only hands this anonymous listener to CommonPageRetryNotifier.
                CommonPageRetryNotifier.notifyRetry(this);
            }

            @Override
            public void retry() {
                // The request field is read when retry fires, so retry uses whichever
                // NetWorkRequest initData created last.
                showLoading();
                request.requestData();
            }
        });
        // Starts GONE, and nothing in this class sets it visible directly.
        commonPage.setVisibility(View.GONE);
    }

    /**
     * Inflates the title layout straight into this view, then adds a new list that shows a fresh
     * dataList through a new adapter, so rows from any earlier build are discarded.
     */
    private void initTitleAndList(){
        // Clears previous children so a second initData does not stack another title row, list and
        // CommonPage.
        removeAllViews();
        View viewModel = LayoutInflater.from(getContext()).inflate(R.layout.view_bond_price_title, this);
        titleRow = viewModel.findViewById(R.id.view);
        dateTitle = (TextView) viewModel.findViewById(R.id.value);
        orgPriceTitle = (TextView) viewModel.findViewById(R.id.value1);
        quotePriceTitle = (TextView) viewModel.findViewById(R.id.value2);
        spreadTitle = (TextView) viewModel.findViewById(R.id.value3);
        fillTitles();
        listView = new SimpleListview(this.getContext());
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight(0);
        dataList = new ArrayList<>();
        adapter = new AssetSecListAdapter(getContext(),dataList);
        listView.setAdapter(adapter);
        // In portrait the list gets a fixed DP_206 height, which updateListHeight replaces once
        // non-empty rows arrive. In landscape it fills the parent.
        int height = LayoutParams.MATCH_PARENT;
        if(!ModuleProxy.isLandscapeMode()){
            height = getResources().getDimensionPixelOffset(R.dimen.DP_206);
        }
        addView(listView,new LayoutParams(LayoutParams.MATCH_PARENT,height));
    }

    private void fillTitles() {
        // Guards the four index reads below. Any other length leaves the title views unchanged.
        if (titles == null || titles.length != 4) {
            return;
        }
        dateTitle.setText(titles[0]);
        orgPriceTitle.setText(titles[1]);
        quotePriceTitle.setText(titles[2]);
        spreadTitle.setText(titles[3]);
    }

    /**
     * There are four display states. Content shows the title and list, failed and loading hide
     * both, and no-data keeps only the title. Each state also calls the matching CommonPage
     * method.
     */
    private void showContent(){
        titleRow.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        commonPage.complete();
    }

    private void showFailed(){
        titleRow.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        commonPage.failed();
    }

    private void showLoading(){
        titleRow.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        commonPage.loading();
    }

    private void showNoData(){
        titleRow.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        commonPage.nodata();
    }

    /**
     * An empty list shows the no-data state. A non-empty list, or null (which empties the
     * adapter), shows the list and resizes it.
     */
    private void setModel(ArrayList<String[]> model) {
        adapter.setData(model);
        if (model != null && model.size() == 0) {
            showNoData();
        } else {
            showContent();
            updateListHeight();
        }
    }

    /**
     * Empties the adapter, which also empties dataList because the adapter shares that list. It
     * runs from onRemove through releaseResources.
     */
    public void clearUIHandler() {
        synchronized (lock) {
            if( adapter != null ){
                adapter.setData( null );
            }
        }
    }

    @Override
    public void request() {

    }

    @Override
    public void request(Object o) {

    }

    @Override
    public void removeRequest() {

    }

    @Override
    public boolean isWorking() {
        return working;
    }

    @Override
    public void setWorking(boolean working) {
        this.working = working;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void setContentType(String contentType) {

    }

    @Override
    public void setExtraParam(Object object) {

    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void saveState() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void init(Object object) {

    }

    @Override
    public View getShareView() {
        return this;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {
        releaseResources();
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Acts only once initData has built a CommonPage. It swaps in a fresh, hidden page with the
     * same retry behaviour and height rule, appended after the list, and leaves the title and list
     * untouched.
     */
    @Override
    public void themeChanged() {
        if(commonPage != null){
            this.removeView(commonPage);
            createCommonPage();
            int height = LayoutParams.MATCH_PARENT;
            if(!ModuleProxy.isLandscapeMode()){
                height = getResources().getDimensionPixelOffset(R.dimen.DP_150);
            }
            addView(commonPage,new LayoutParams(LayoutParams.MATCH_PARENT ,height));
        }
    }

    @Override
    public void onFinishInflate() {
        // Builds the children as soon as inflation finishes, before any stock is known.
        super.onFinishInflate();
        initData();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Runs before the param check, so the view is reset even when param holds no
        // EQBasicStockInfo and no request is sent.
        initData();
        if(param != null){
            Object value = param.getValue();
            if(value instanceof EQBasicStockInfo){
                stockInfo = (EQBasicStockInfo) value;
                // The loading state is shown before the request; if requestData returns early it
                // shows the failed state.
                showLoading();
                request.requestData();
            }
        }

    }

    /**
     * Sends one POST per requestData call and registers itself as the callback. onParse turns the
     * reply into rows, and NotifyHttpFinish applies them on the Handler.
     */
    public class NetWorkRequest implements IHttpNofity {

        /**
         * Id of the latest send from this object. It stays -1 until the first send, and a finish
         * with any other id is treated as a failure.
         */
        private int pendingRequestId = -1;

        NetWorkRequest() {}

        public void requestData(){
            // Without a network, or without a template or stock code, nothing is sent and the
            // failed state is shown so retry is offered.
            if (!HXNetworkManager.isNetworkAvailable()) {
                showFailed();
                return;
            }
            if (TextUtils.isEmpty(urlTemplate) || stockInfo == null || stockInfo.mHexinCode == null) {
                showFailed();
                return;
            }
            String shortURL = String.format(urlTemplate, stockInfo.mHexinCode);
            String cookie = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
            // Posts with no entity, a timeout argument of 10000 and the cookie from the ifind
            // module. The application context is passed, and this object receives the parse and
            // finish callbacks.
            int requestID = EQHttpManager.getInstance().sendPostEntityWithContext(new EQHttpReqContent("asset_c_shibor_list", shortURL),
                    null, null, 10000, cookie, AssetLatestPriceListView.this.getContext().getApplicationContext(), this);
            pendingRequestId = requestID;
        }

        @Override
        public HttpEntity getRequestParams(int i) {
            return null;
        }

        /**
         * Turns the body into rows of quoterdate, abbrname, shibor and bp, and optString makes
         * missing fields empty strings. A null body or empty data array gives an empty list, which
         * shows the no-data state. Malformed JSON or a missing data key throws JSONException, so
         * null is returned and shown as failed.
         */
        @Override
        public Object onParse(int i, String s) {
            final ArrayList<String[]> result = new ArrayList<String[]>();
            try {
                if(s==null){
                    return result;
                }
                JSONArray jsonArray = new JSONObject(s).getJSONArray("data");
                JSONObject object;
                if(null == jsonArray || jsonArray.length() <= 0)
                    return result;
                for(int index = 0; index < jsonArray.length(); index++){
                    String[] info = new String[4];
                    object = jsonArray.getJSONObject(index);
                    info[0] = object.optString("quoterdate");
                    info[1] = object.optString("abbrname");
                    info[2] = object.optString("shibor");
                    info[3] = object.optString("bp");
                    result.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            return result;
        }

        @Override
        public void NotifyHttpFinish(final int requestId, final Object content, final int state) {
            // All view changes run through the Handler after the HTTP callback returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A reply to a replaced request object is ignored.
                    if (request != NetWorkRequest.this) {
                        return;
                    }
                    // Failure covers an id other than this object's latest send, any status other
                    // than 200, and content that is not the ArrayList onParse builds, including
                    // the null it returns on bad JSON.
                    if (requestId != pendingRequestId || state != 200 || content == null || !(content instanceof ArrayList)) {
                        showFailed();
                        return;
                    }
                    // The cast holds because onParse only ever returns an ArrayList of String
                    // arrays, or null, which was rejected above.
                    setModel((ArrayList<String[]>)content);
                }
            });
        }

        @Override
        public Object onProcessControl(int i) {
            return null;
        }
    }


}
