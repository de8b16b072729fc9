/*
 * Lists stocks from a table response and lets the user add them to the cached plot's element list,
 * with a status check for each stock. receive turns the first struct that arrives after inflation,
 * if it is a StuffTableStruct, into dataItems, each marked addable, selected or disabled, and
 * SelectedAdapter draws them. Tapping an addable row stores selectedPosition, and
 * requestStockStatus posts a query; handleQueryResult then queues the row in pendingItems or shows
 * the server's tip. The title-bar button writes pendingItems into the cache and opens page 10007,
 * and once 20 elements are counted a tap submits instead of querying.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.BaseTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PlotElementAddFromSelfcode extends LinearLayout implements ComponentContainer, Component, NetWorkClinet, IHttpNofity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "plotElementAddFromSelfcode";
    private final int initialMode = 1;

    private final String defaultCode = "0";

    private final String unselectedTag = "1";

    private final String defaultStockFlag = "0";

    /**
     * Function id passed to the table model in parseReceiveData, together with ids, table_Heads
     * and columnFilter.
     */
    private static final int FUNCTION_ID = 4052;
    /**
     * Equals the value getInstanceId falls back to when the queue is full, so onRemove skips the
     * unregister event in that case.
     */
    private static final int INVALID_ID = -1;
    /**
     * Market ids, compared with the result of PublicInterface.getStockMarket, whose stocks are
     * shown as STATE_DISABLED and get no add button.
     */
    private final String[] excludedTypes = new String[]{"17", "20", "33", "36"};
    /**
     * Gates receive so that only one struct is turned into rows per inflation. It is cleared
     * before the struct is checked, so a struct that fails the checks still uses up the wait until
     * onPageFinishInflate sets it again.
     */
    private boolean awaitingData = true;//等待数据

    /**
     * Read from the plot cache in initSelectedData and left null when no cache exists; that null
     * is what sends submitSelection down the branch that builds a fresh element list.
     */
    private List<PlotElementData> existingElements;//已经选择好的数据列表

    /**
     * 填充ListView的一个数据，主要用于记录返回的数据
     */
    public class DataItem {
        String name, code;//股票名字,股票编码
        String thsCode; //同花顺编码
        String stockFlag;
        /**
         * status, stockFlag and tip are filled only by parseQueryResult; rows built in receive
         * leave them null and use only name, code, thsCode and state.
         */
        String status;
        String tip;
        public static final int STATE_SELECTED = 1;
        public static final int STATE_ADDABLE = 2;
        public static final int STATE_DISABLED = 3;
        int state;//状态--1，已经自选了2=能够点击的添加到自选3=不可以点击，如上定义

        DataItem() {
        }
    }

    /**
     * Rows whose status query succeeded but which are not yet submitted, holding only code and
     * name; their count is added to existingElements for the 20-element cap and the 完成(n) label.
     */
    private List<DataItem> pendingItems; //添加后的数据列表

    /**
     * Resolved once, when the field is initialised, and used as the URL of every status query.
     */
    private String queryPath = PublicInterface.getPageUrl("istrategy_create_query_stock_status");
    /**
     * Index of the latest status request. requestStockStatus cancels it before sending a new one,
     * and NotifyHttpFinish ignores any response carrying a different index.
     */
    private int requestIndex;

    /**
     * Null until the first table is received, so the adapter reports zero rows before then.
     */
    private List<DataItem> dataItems;//填充ListView的ArrayList

    private SelectedAdapter adapter;

    private String shortName;
    /**
     * -1 until an addable row is tapped; the tap sets it and handleQueryResult reads it again when
     * the response arrives, so it must still point at the same row.
     */
    private int selectedPosition = -1;

    private ListView listView;
    private TextView doneView;

    public PlotElementAddFromSelfcode(Context context) {
        this(context, null);
    }

    public PlotElementAddFromSelfcode(Context context, AttributeSet attrs) {
        // initSelectedData runs here, so existingElements is whatever the cache held when the view
        // was constructed.
        super(context, attrs);
        initSelectedData();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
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
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Like every method here, this starts with a PatchProxy check: when a patch supports the
        // call, its result is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68472, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // doneView must be assigned before refreshDoneText runs, because refreshDoneText writes to
        // it; the 确定 text set in createConfirmView is replaced at once by 完成(n).
        TitleBarStruct barStruct = new TitleBarStruct();
        //创建“完成”按钮（文案带数量统计）
        doneView = (TextView) createConfirmView();
        //初始化“完成”按钮的统计数量
        refreshDoneText();
        barStruct.setRightView(doneView);
        return barStruct;
    }

    /**
     * “完成”按钮创建
     *
     * @return 返回创建好的"完成"按钮View
     */
    private View createConfirmView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68473, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setText("确定");
        // The tap goes straight to submitSelection; nothing asks the user to confirm first.
        textView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68489, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                PlotElementAddFromSelfcode.this.submitSelection();//提交数据
            }
        });
        return textView;
    }

    /**
     * 提交选择的内容
     */
    private void submitSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68474, new Class[0], void.class).isSupported) {
            return;
        }
        //保存好的添加到组合交易计划的数据，仅需要股票的名字与股票的编码
        if (existingElements != null) {
            for (int n = 0; n < pendingItems.size(); n++) {
                DataItem dataItem = pendingItems.get(n);
                PlotElementData data = new PlotElementData();
                data.code = dataItem.code;
                data.name = dataItem.name;
                existingElements.add(data);
            }
            pendingItems.clear();
        } else {
            if (PlotMiddle.getCacheData() != null) {
                List<PlotElementData> elementDatas = new ArrayList<>();
                for (int n = 0; n < pendingItems.size(); n++) {
                    DataItem dataItem = pendingItems.get(n);
                    PlotElementData data = new PlotElementData();
                    data.code = dataItem.code;
                    data.name = dataItem.name;
                    elementDatas.add(data);
                }
                PlotMiddle.getCacheData().setElements(elementDatas);
            }
        }
        // Page 10007 opens on every path through this method, including when no cache exists and
        // nothing was stored.
        PublicInterface.openPageIfOnline(10007);
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    /**
     * 请求返回后的回调，用于更新数据
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        Object[] arguments = {Integer.valueOf(nIndex), ret, Integer.valueOf(nStatusCode)};
        if (PatchProxy.proxy(arguments, this, changeQuickRedirect, false, 68478, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only a non-null response to the latest request is parsed, and its body is read through
        // toString.
        if (nIndex == requestIndex && ret != null) {
            final List<DataItem> itemList = parseQueryResult(ret.toString());
            handleQueryResult(itemList);
        }
        //所有的返回，包括错误的返回均刷新一次
        refreshDoneText();
    }

    /**
     * 解析股票状态查询的返回数据
     *
     * @param json 返回的json文本
     * @return 解析后的数据列表
     */
    private List<DataItem> parseQueryResult(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 68479, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<DataItem> itemList = new ArrayList<>();
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // errno defaults to "1", so a reply without errno is treated as a failure and its
                // error text, possibly empty, is toasted; any other errno value goes on to parse
                // data.
                String errno = jsonObject.optString("errno", "1");
                String error = jsonObject.optString("error", "");
                if (errno.equals("1")) {
                    ToastUtil.showTextToastOnMain(getContext(), error, 1000);
                } else {
                    // data is read as a string and parsed again as an array. For example,
                    // "data":"[{\"hqcode\":\"600000\",\"tip\":\"\"}]" gives one item with code
                    // 600000 and an empty tip.
                    JSONArray array = new JSONArray(jsonObject.optString("data", ""));
                    for (int n = 0; n < array.length(); n++) {
                        JSONObject itemObject = array.optJSONObject(n);
                        DataItem item = new DataItem();
                        item.code = itemObject.optString("hqcode", "");
                        item.thsCode = itemObject.optString("thscode", "");
                        item.stockFlag = itemObject.optString("stock_flag", "0");
                        item.status = itemObject.optString("status", "0");
                        item.tip = itemObject.optString("tip", "");
                        itemList.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemList;
    }

    /**
     * 处理请求的结果
     *
     * @param itemList 请求结果的解析
     */
    private void handleQueryResult(List<DataItem> itemList) {
        if (PatchProxy.proxy(new Object[]{itemList}, this, changeQuickRedirect, false, 68480, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // A null list, no table yet, or no tapped row stops here without touching any state.
        if (itemList == null || dataItems == null || selectedPosition < 0 || selectedPosition > dataItems.size()) {
            return;
        }
        // Only a reply with exactly one item acts; an empty list or several items change nothing,
        // and the button count is still refreshed by the caller.
        if (itemList.size() == 1) {
            final String tip = itemList.get(0).tip;
            // An empty tip means the stock may be added: the row turns STATE_SELECTED and a
            // code/name copy joins pendingItems. Any non-empty tip is shown in a dialog instead,
            // and the row stays addable.
            if (tip != null && tip.equals("")) {
                dataItems.get(selectedPosition).state = DataItem.STATE_SELECTED;
                //记录选择项 仅需要记录code与name两个就行了
                final DataItem itemTmp = new DataItem();
                itemTmp.code = dataItems.get(selectedPosition).code;
                itemTmp.name = dataItems.get(selectedPosition).name;
                pendingItems.add(itemTmp);
                // Message 1 makes uiHandler call notifyDataSetChanged, so the tapped row redraws
                // with the added icon.
                final Message msg = uiHandler.obtainMessage(1);
                uiHandler.sendMessage(msg);
            } else {
                //弹出提示信息
                CustomDialog.Builder builder = new CustomDialog.Builder(
                        getContext(), HxThemeManager.getThemeStyleCode());
                builder.setMessage(tip).setPositiveButton("知道了", null);
                builder.createAndShow();
            }
        }
    }

    /**
     * 取服务端与本地都存在的id，并记录需要过滤的id所在的下标
     */
    private int[] intersectIds(int[] serviceDataIds, int[] localIds, ArrayList<Integer> filterIds, ArrayList<Integer> filterIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceDataIds, localIds, filterIds, filterIndex}, this, changeQuickRedirect, false, 68482,
                new Class[]{int[].class, int[].class, ArrayList.class, ArrayList.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // serviceDataIds is sorted in place for binarySearch, which changes the caller's array.
        // The result keeps localIds' order; filterIndex receives positions in the result, and it
        // must be non-null whenever filterIds is non-null and a match is found.
        if (serviceDataIds != null && localIds != null && localIds.length > 0) {
            Arrays.sort(serviceDataIds);
            List<Integer> commonIds = new ArrayList<>();
            // Example: service {5,1,3}, local {3,4,5}, filterIds [5]. Sorting gives {1,3,5}, the
            // result is {3,5}, and filterIndex gets 1.
            for (int id : localIds) {
                if (Arrays.binarySearch(serviceDataIds, id) >= 0) {
                    commonIds.add(id);
                }
            }
            int[] resultIds = new int[commonIds.size()];
            for (int n = 0; n < commonIds.size(); n++) {
                resultIds[n] = commonIds.get(n);
                if (filterIds != null && filterIds.contains(resultIds[n])) {
                    filterIndex.add(n);
                }
            }
            return resultIds;
        }
        // Without service ids, or with no local ids, localIds is returned as it is, and filter
        // positions are taken directly from it.
        int length = localIds != null ? localIds.length : 0;
        for (int n = 0; n < length; n++) {
            if (filterIds != null && filterIds.contains(localIds[n])) {
                filterIndex.add(n);
            }
        }
        return localIds;
    }

    /**
     * 初始化数据：待提交列表与已经选择好的数据
     */
    private void initSelectedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68468, new Class[0], void.class).isSupported) {
            return;
        }
        // pendingItems is always created here, so later code can use it without a null check;
        // existingElements is set only when a cache exists.
        pendingItems = new ArrayList<>();
        if (PlotMiddle.getCacheData() != null) {
            existingElements = PlotMiddle.getCacheData().getElements();
        }
    }


    /**
     * 判断是否是属于不可选中的股票类型
     *
     * @return 返回true表示属于不可选中的股票，否则为可以选中的股票类型
     */
    private boolean isExcludedStock(String stockCode) {
        boolean ret = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 68476, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null code or an unknown market counts as not excluded, so such a row stays addable.
        if (stockCode == null) {
            return false;
        }
        String marketID = PublicInterface.getStockMarket(stockCode);
        if (marketID == null) {
            return false;
        }
        int n;
        for (n = 0; n < excludedTypes.length; n++) {
            if (excludedTypes[n].equals(marketID)) {
                ret = true;
                break;
            }
        }
        return ret;
    }


    /**
     * 获取当前页面已经选中的数量--包含等待提交的以及已经选好的数据
     *
     * @return 返回选中的数量
     */
    private int getSelectedCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68485, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: 18 cached elements plus 2 pending gives 20, which makes the next tap in
        // requestStockStatus submit instead of querying.
        int cnt = 0;
        if (existingElements != null) {
            cnt = existingElements.size();
        }
        if (pendingItems != null) {
            cnt += pendingItems.size();
        }
        return cnt;
    }

    @Override
    public void request() {

    }

    /**
     * 填充调查的发送.用于获取股票当前的状态
     */
    private void requestStockStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68477, new Class[0], void.class).isSupported) {
            return;
        }
        // At 20 or more the tapped stock is not checked. The user is told to go and edit, and the
        // current pendingItems are submitted at once.
        if (getSelectedCount() >= 20) {
            ToastUtil.showTextToastOnMain(getContext(), "最多选择20个成分，请前往编辑", 1000);
            submitSelection();
            return;
        }
        if (dataItems != null && selectedPosition >= 0 && selectedPosition < dataItems.size()) {
            final String code = dataItems.get(selectedPosition).code;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("hqcode", code));
            // The previous query is cancelled first, so a fast second tap replaces the first
            // request rather than racing it; selectedPosition already points at the newer row.
            EQHttpManager.cancelHttpRequest(requestIndex);
            EQHttpReqContent content = new EQHttpReqContent("istrategy_create_query_stock_status", queryPath);
            // The returned index is kept in requestIndex, and NotifyHttpFinish matches responses
            // against it.
            requestIndex = EQHttpManager.sendPost(content, params, 5000, PublicInterface.getCurrentPageUrl(), this);
        }

    }

    public String getRequestText(boolean isDefault) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68484, new Class[]{boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: with shortName "abc" the text is
        // "shortname=abc\nrowcount=0\nstartrow=0\nsortorder=0\nsortid=-1\n"; with an empty
        // shortName the first line is left out.
        StringBuilder builder = new StringBuilder();
        if (!shortName.equals("")) {
            builder.append("shortname=");
            builder.append(shortName);
            builder.append("\n");
        }
        return builder.append("rowcount=").append(0).append("\n").append("startrow=").append(0).append("\n")
                .append("sortorder=0\nsortid=-1").append("\n").toString();
    }

    @Override
    public void receive(final StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 68475, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        if (awaitingData) {
            logInfo("receive + " + System.currentTimeMillis());
            awaitingData = false;
            // The struct must be a StuffTableStruct and ids must be set, since parseReceiveData
            // passes ids to the table model.
            if (struct instanceof StuffTableStruct && ids != null) {
                logInfo("parseReceiveData(struct) start  + " + System.currentTimeMillis());
                final BaseTableModel tModel = parseReceiveData(struct);
                logInfo("parseReceiveData(struct) end  + " + System.currentTimeMillis());
                if (tModel == null) {
                    return;
                }
                String[][] stringData; //单独的数据信息
                stringData = tModel.cellValues;
                if (stringData == null || stringData.length == 0) {
                    return;
                }

                //dataItems为填充ListView的结构体，做初始化
                logInfo("dataItems create start  + " + System.currentTimeMillis());
                dataItems = new ArrayList<>();
                // Each row of cellValues must have at least 11 columns: name comes from column 0,
                // code from column 9 and thsCode from column 10.
                for (int cnt = 0; cnt < stringData.length; cnt++) {
                    DataItem item = new DataItem();
                    item.name = stringData[cnt][0];
                    item.code = stringData[cnt][9];
                    item.thsCode = stringData[cnt][10];
                    if (!isExcludedStock(item.code)) {
                        item.state = DataItem.STATE_ADDABLE; //可以自选
                    } else {
                        item.state = DataItem.STATE_DISABLED; //不可以自选
                    }
                    dataItems.add(item);
                }
                logInfo("dataItems create end  + " + System.currentTimeMillis());

                //是否已经被选择上
                logInfo("dataItems judge select start  + " + System.currentTimeMillis());
                // Codes already in the cache's element list are marked STATE_SELECTED. Disabled
                // rows keep their state even if their code is cached, so an excluded market always
                // shows the disabled text.
                if (PlotMiddle.getCacheData() != null && PlotMiddle.getCacheData().getElements() != null) {
                    List<PlotElementData> dataList = PlotMiddle.getCacheData().getElements();
                    if (dataItems != null) {
                        for (int n = 0; n < dataItems.size(); n++) {
                            if (dataItems.get(n).state != DataItem.STATE_DISABLED) {
                                final String code = dataItems.get(n).code;
                                boolean bApear = false;
                                for (int n2 = 0; n2 < dataList.size(); n2++) {
                                    if (code.equals(dataList.get(n2).code)) {
                                        bApear = true;
                                        break;
                                    }
                                }
                                if (bApear) {
                                    dataItems.get(n).state = DataItem.STATE_SELECTED; //已经被选中了
                                } else {
                                    dataItems.get(n).state = DataItem.STATE_ADDABLE; //可以自选
                                }
                            }
                        }
                    }
                }
                logInfo("dataItems judge select end  + " + System.currentTimeMillis());
                // The list is refreshed through uiHandler rather than directly, so
                // notifyDataSetChanged runs on the handler's thread.
                final Message msg = uiHandler.obtainMessage(1);
                uiHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public int OnNotifyProcess(String _url) {
        return 0;
    }

    public int[] ids = null;
    public String[] table_Heads = null;
    protected ArrayList<Integer> columnFilter = null;

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar arg0) {
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onProcessControl(int arg0) {

        return null;
    }


    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68469, new Class[0], void.class).isSupported) {
            return;
        }
        // columnFilter is set to columns 4 and 5 before any table is parsed. awaitingData is set
        // again so that the next received struct rebuilds dataItems.
        initTableHeads();
        columnFilter = new ArrayList<>();
        columnFilter.add(4);
        columnFilter.add(5);
        adapter = new SelectedAdapter();
        listView.setAdapter(adapter);
        awaitingData = true;
        logInfo("onPageFinishInflate + " + System.currentTimeMillis());
    }

    /**
     * 退出页面时，将请求的监听移除
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68470, new Class[0], void.class).isSupported) {
            return;
        }
        //根据页面的入口参数选择对应的帧和页面，以便移除监听
        final int tmpID = getInstanceId();
        // When no instance id is available (INVALID_ID), no unregister event 4120 is dispatched,
        // but the client is still removed from QueueManagement below.
        if (tmpID != INVALID_ID) {
            // The frame and page pair depends on whether a shortName was given, and it must match
            // the request that was made. A null shortName is treated as no shortName.
            if (shortName == null || shortName.equals("")) {
                TCPRequestModel requestModel = new TCPRequestModel();
                requestModel.setFrameId(5203);
                requestModel.setPageId(1675);
                requestModel.setInstanceId(tmpID);
                ModuleEvent r = new ModuleEvent(4120, requestModel);
                HxModuleManager.getInstance().dispatch("ifind", r);
            } else {
                TCPRequestModel requestModel = new TCPRequestModel();
                requestModel.setFrameId(5201);
                requestModel.setPageId(1672);
                requestModel.setInstanceId(tmpID);
                ModuleEvent r = new ModuleEvent(4120, requestModel);
                HxModuleManager.getInstance().dispatch("ifind", r);
            }
        }
        QueueManagement.removeClient(this);
    }

    public final int getInstanceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68483, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A QueueFullException leaves the result at -1, the same value as INVALID_ID.
        int id = -1;
        try {
            id = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return id;
    }


    public AndroidColumnDragableTableModel parseReceiveData(StuffBaseStruct stuffBaseStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 68481, new Class[]{StuffBaseStruct.class}, AndroidColumnDragableTableModel.class);
        if (result.isSupported) {
            return (AndroidColumnDragableTableModel) result.result;
        } else if (stuffBaseStruct == null) {
            return null;
        } else {
            // Returns null only for a null struct; otherwise parsing is done by the table model
            // using ids, FUNCTION_ID, table_Heads and columnFilter.
            AndroidColumnDragableTableModel tableModel = new AndroidColumnDragableTableModel();
            tableModel.parseReceiveData(stuffBaseStruct, ids, FUNCTION_ID, table_Heads, columnFilter);
            return tableModel;
        }
    }

    public void initTableHeads() {
    }


    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 68471, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        // shortName is replaced only when a param is given; a null param keeps the earlier value,
        // which onRemove later uses to pick the frame and page pair.
        if (param != null) {
            shortName = (String) param.getValue();
        }
        request();
    }


    /**
     * Created with the no-argument Handler constructor, so messages are handled on the thread that
     * built this view. Only what == 1 does anything: it refreshes the adapter.
     */
    private Handler uiHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68488, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * 待添加的自选股ListView
     */
    public class SelectedAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        SelectedAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68490, new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Counts every row, disabled ones included; getItem and getItemId do not carry row
            // data.
            return dataItems != null ? dataItems.size() : 0;
        }

        @Override
        public Object getItem(int n) {
            return null;
        }

        @Override
        public long getItemId(int n) {
            return 0;
        }

        @Override
        public View getView(final int position, View v, ViewGroup arg2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), v, arg2}, this, changeQuickRedirect, false, 68491,
                    new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            View view = null;
            // Recycled rows are reused, so every state branch below must reset visibility and
            // listeners left over from a row's previous state.
            if (v == null) {
                view = View.inflate(getContext(), R.layout.istrategy_selfcode_select_detail_item, null);
            } else {
                view = v;
            }
            TextView tv_stockName = (TextView) view.findViewById(R.id.plotEditSelfcodeDetail_tv_stockName);
            TextView tv_stockCode = (TextView) view.findViewById(R.id.plotEditSelfcodeDetail_tv_stockCode);
            ImageView img_selectView = (ImageView) view.findViewById(R.id.plotEditSelfcodeDetail_img_selectView);
            TextView tv_right = (TextView) view.findViewById(R.id.plotEditSelfcodeDetail_tv_right);

            DataItem item = dataItems.get(position);
            tv_stockName.setText(item.name);
            tv_stockCode.setText(item.code);
            switch (item.state) {
                case DataItem.STATE_SELECTED://已经选择了
                    img_selectView.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.GONE);
                    SkinManager.getInstance().setImageResource(img_selectView, R.drawable.added_to_selfcode);
                    // The listener is cleared because a recycled view may still carry the click
                    // handler of an earlier addable row.
                    img_selectView.setOnClickListener(null);

                    break;
                case DataItem.STATE_ADDABLE://可以自选
                    img_selectView.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.GONE);
                    SkinManager.getInstance().setImageResource(img_selectView, R.drawable.add_to_selfcode);
                    img_selectView.setOnClickListener(new OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68492, new Class[]{View.class}, void.class).isSupported) {
                                return;
                            }
                            // position is captured when the row is drawn and stored as
                            // selectedPosition, which handleQueryResult later uses to mark this
                            // row.
                            selectedPosition = position;
                            requestStockStatus();
                        }
                    });
                    break;
                case DataItem.STATE_DISABLED://不可以自选
                    // Disabled rows show tv_right and hide the icon, so no tap reaches
                    // requestStockStatus.
                    tv_right.setVisibility(View.VISIBLE);
                    img_selectView.setVisibility(View.GONE);
                    break;

            }
            return view;
        }
    }

    /**
     * 刷新“完成”按钮上的选中数量
     */
    private void refreshDoneText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68486, new Class[0], void.class).isSupported) {
            return;
        }
        // Shows cached elements plus pending rows, for example 完成(3) with 2 cached and 1 pending.
        // It requires getTitleStruct to have set doneView first.
        doneView.setText("完成(" + getSelectedCount() + ")");
    }

    private void logInfo(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 68487, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Logs under the tag plotElementAddFromSelfcode; receive uses it to time each parsing
        // step.
        Log.i(TAG, info);
    }
}
