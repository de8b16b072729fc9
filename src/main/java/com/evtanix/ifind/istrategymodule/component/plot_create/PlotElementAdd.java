/*
 * Lets the user search stocks from a field driven by a custom on-screen keyboard, check each
 * tapped result with a status request, and on completion add the confirmed stocks to the element
 * list taken from PlotMiddle's cache before opening the next page. Typing flows from
 * afterTextChanged through requestSearch and NotifyHttpFinish into applySearchResult, which
 * rebuilds searchResults and marks rows already inherited or already picked. Tapping a row's icon
 * sets currentIndex and flows through requestStockStatus and NotifyHttpFinish into
 * onStockStatusResult, which appends confirmed stocks to addedData. selectedData, addedData,
 * searchResults and currentIndex are shared by these paths, and the stored request ids decide
 * which handler a reply reaches. onPageFinishInflate must run before any input or reply arrives,
 * since it finds the views and creates the adapter and keyboard, and getTitleStruct creates the 完成
 * button that updateCompleteButton refreshes.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.ActionBar;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This one object is the page component and also the listener for text, focus, click, touch,
 * keyboard-action and HTTP-completion callbacks, so all event routing lands here.
 */
public class PlotElementAdd extends LinearLayout implements Component, ComponentContainer, TextWatcher,
        IHttpNofity, SoftKeyboard.OnImeActionListener, View.OnFocusChangeListener, View.OnClickListener, View.OnTouchListener {
    /**
     * Static hook consulted by PatchProxy at the top of each method; when PatchProxy reports the
     * call as supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 顶部搜索框
     */
    private EditText searchEditText;
    /**
     * 无数据时显示
     */
    private TextView noDataView;
    /**
     * 搜索结果列表
     */
    private ListView searchListView;

    /**
     * listview适配器
     */
    private SearchAdapter searchAdapter;
    /**
     * 已经选中的股票List，初始化为上一个页面选中的股票，之后每搜索添加一个股票，则此信息在内存中添加
     */
    private List<PlotElementData> selectedData;
    /**
     * 搜索添加到“完成”中的股票list
     */
    private List<PlotElementData> addedData;
    /**
     * 搜索结果data list
     */
    private List<PlotElementData> searchResults;
    /**
     * 完成的view
     */
    private TextView completeView = null;
    /**
     * 已经选中的股票的个数
     */
    private int initialSelectedCount = 0;

    /**
     * Used as a format template: requestSearch substitutes the typed query into it with
     * String.format, so the query only reaches the request if the template contains a format
     * specifier for it.
     */
    private String searchRequestKey = PublicInterface.getPageUrl("istrategy_create_manual_search");
    /**
     * Sent unchanged; the stock code travels in the POST parameters built by requestStockStatus.
     */
    private String statusRequestKey = PublicInterface.getPageUrl("istrategy_create_query_stock_status");
    /**
     * Ids of the latest search and status requests; NotifyHttpFinish compares each reply's id with
     * these, so a reply to an earlier, replaced request of the same kind is ignored.
     */
    private int searchRequestId;
    private int statusRequestId;
    /**
     * Position in searchResults of the row whose add icon was tapped; set by the adapter, read by
     * requestStockStatus and onStockStatusResult, and reset to -1 whenever a new result list
     * arrives so a late status reply no longer matches any row.
     */
    private int currentIndex;
    /**
     * 虚拟键盘
     */
    private SoftKeyboard softKeyboard;

    public PlotElementAdd(Context context, AttributeSet attrs) {
        super(context, attrs);
        // searchResults starts empty so the adapter reports zero rows before the first search; the
        // views are not looked up here but in onPageFinishInflate.
        searchResults = new ArrayList<>();
        initData();
    }

    public PlotElementAdd(Context context) {
        super(context);
        searchResults = new ArrayList<>();
        initData();
    }

    public PlotElementAdd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        searchResults = new ArrayList<>();
        initData();
    }

    /**
     * 删除键盘
     */
    private void releaseKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onCreateStart is called on the keyboard before the reference is dropped; afterwards
        // hideKeyboard finds null and does nothing, and onFocusChange skips its keyboard handling.
        if (softKeyboard != null) {
            softKeyboard.onCreateStart();
        }
        softKeyboard = null;
    }

    /**
     * 获取已经选中的股票的个数
     *
     * @return 选中的股票的个数
     */
    private int getSelectedCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68457, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The count is the inherited selections plus the picks confirmed in this visit; addedData
        // rows flagged existing are excluded so a stock already in selectedData is not counted
        // twice. Example: 4 inherited elements and 2 confirmed picks give 6, which the title
        // button shows as 完成(6).
        int selectedCount = 0;
        if (selectedData != null) {
            selectedCount = selectedData.size();
        }
        if (addedData != null) {
            for (int i = 0; i < addedData.size(); i++) {
                if (!addedData.get(i).existing && addedData.get(i).selected) {
                    selectedCount++;
                }
            }
        }
        return selectedCount;
    }

    /**
     * 隐藏软键盘
     */
    private boolean hideKeyboard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68443, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Returns whether a visible custom keyboard was actually hidden, so callers can tell a
        // real hide from a no-op.
        if (softKeyboard != null && softKeyboard.isShowing()) {
            softKeyboard.hideWindow();
            return true;
        }
        return false;
    }

    /**
     * 隐藏系统默认键盘
     *
     * @param editText editText
     */
    private void disableSoftInput(View editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 68452, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the system input method from opening when the field gains focus, so only the
        // custom SoftKeyboard appears. The setter is looked up by name through reflection, with a
        // different name at SDK level 15 than at later levels; level 14 instead hides any open
        // window through InputMethodManager, and lower levels clear the raw input type. A
        // reflection failure is caught and logged, leaving the field's default behaviour.
        if (editText instanceof EditText) {
            try {
                Class<?> cls = editText.getClass();
                Method method;
                int sdkInt = android.os.Build.VERSION.SDK_INT;
                if (sdkInt == 15) {
                    method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(editText, false);
                } else if (sdkInt > 15) {
                    method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(editText, false);
                }
                if (sdkInt < 14) {
                    ((EditText) editText).setRawInputType(InputType.TYPE_NULL);
                } else if (sdkInt == 14) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                Log.error("AM_LOG", "" + e.getMessage());
            }
        }
    }

    /**
     * 初始化搜索数据，读取上级页面传递过来的数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes the element list held by PlotMiddle's cache as the already-selected stocks;
        // without a cache selectedData stays null, which getSelectedCount, applySearchResult and
        // commitSelection each check for.
        if (PlotMiddle.getCacheData() != null) {
            selectedData = PlotMiddle.getCacheData().getElements();
        }
        // Collects only the picks confirmed by the status check during this page's lifetime.
        addedData = new ArrayList<>();
    }

    /**
     * 启动键盘
     */
    private void setupKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run after searchEditText has been found, since the keyboard is bound to that field;
        // the keyboard's IME actions come back to this object, where onImeAction ignores them.
        softKeyboard = new SoftKeyboard(getContext(), 0);
        softKeyboard.setEditView(searchEditText);
        softKeyboard.setAutoShow(true);
        softKeyboard.setImeActionListener(this);
    }

    /**
     * 返回股票状态json实体
     *
     * @param json json串
     * @return DataItem
     */

    private List<DataItem> parseDataItems(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 68460, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<DataItem>) proxyResult.result;

        }
        List<DataItem> list = new ArrayList<>();
        DataItem item;
        // A null reply yields an empty list, which onStockStatusResult rejects because it needs
        // exactly one item.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing errno defaults to "1", so a reply without it is handled as an error:
                // the error text is toasted and an empty list is returned.
                String errno = jsonObject.optString("errno", "1");
                String errorMessage = jsonObject.optString("error", "");
                if (errno.equals("1")) {
                    ToastUtil.showTextToastOnMain(getContext(), errorMessage, 500);
                } else {
                    // The data field is read as a string and re-parsed as an array; if it is
                    // absent or malformed the exception is caught and the items built so far are
                    // returned. Each element becomes a DataItem whose tip later decides whether
                    // the pick is accepted.
                    JSONArray dataModels = new JSONArray(jsonObject.optString("data", ""));
                    for (int i = 0; i < dataModels.length(); i++) {
                        JSONObject tableType1DataItem = dataModels.optJSONObject(i);
                        item = new DataItem();
                        item.hqCode = tableType1DataItem.optString("hqcode", "");
                        item.thsCode = tableType1DataItem.optString("thscode", "");
                        item.stockFlag = tableType1DataItem.optString("stock_flag", "0");
                        item.status = tableType1DataItem.optString("status", "0");
                        item.tip = tableType1DataItem.optString("tip", "");
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 判断股票status
     */
    private void requestStockStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //判断当前选择个数是否已达20,达到则toast提醒
        if (getSelectedCount() >= 20) {
            ToastUtil.showTextToastOnMain(getContext(), "最多选择20个成份，请前往编辑", 1000);
            commitSelection();
            return;
        }
        String hqCode = null;
        // An out-of-range currentIndex, such as -1 after a new search, means no row is pending, so
        // nothing is sent.
        if (searchResults != null && currentIndex >= 0 && currentIndex < searchResults.size()) {
            hqCode = searchResults.get(currentIndex).stockCode;
        } else {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("hqcode", hqCode));
        // Cancelling the previous status request first keeps a single check in flight; only the id
        // stored next is honoured by NotifyHttpFinish.
        EQHttpManager.cancelHttpRequest(statusRequestId);
        EQHttpReqContent content = new EQHttpReqContent("istrategy_create_query_stock_status", statusRequestKey);
        statusRequestId = EQHttpManager.sendPost(content, params, 5000, PublicInterface.getCurrentPageUrl(), this);
    }

    /**
     * 将相关数据保存到PlotCache，点击完成时调用，同时跳回创建成分
     */
    private void commitSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only non-existing, selected entries of addedData are carried over, the same filter
        // getSelectedCount applies, so the committed total matches the number shown on the button.
        if (addedData != null) {
            List<PlotElementData> picks = new ArrayList<>();
            for (int i = 0; i < addedData.size(); i++) {
                PlotElementData data = addedData.get(i);
                if (!data.existing && data.selected) {
                    picks.add(data);
                }
            }
            // When the inherited list exists, the picks are appended to it; the cache's
            // setElements is used only when there was no inherited list.
            if (selectedData != null) {
                selectedData.addAll(picks);
            } else if (PlotMiddle.getCacheData() != null) {
                // Without a supplied list, the cache gets a fresh list built from every pick made
                // during this visit, including picks made under an earlier query.
                PlotMiddle.getCacheData().setElements(picks);
            }
        }
        // Navigation happens whether or not anything was added, so a commit with no picks still
        // leaves the page.
        PublicInterface.openPageIfOnline(10007);
    }

    @Override
    public void onImeAction(int actionId, View v) {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object msg, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{nIndex, msg, nStatusCode}, this, changeQuickRedirect, false, 68458, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Replies whose id matches neither stored id, or whose msg is null, change no data.
        if (nIndex == searchRequestId) {
            if (msg != null) {
                SearchDataItem item = new SearchDataItem();
                item.parseJson(msg.toString());
                applySearchResult(item);
            }
        } else if (nIndex == statusRequestId) {
            if (msg != null) {
                List<DataItem> dataItems = parseDataItems(msg.toString());
                onStockStatusResult(dataItems);
            }
        }
        // Runs after every reply, matched or not, so the title count reflects any pick just
        // confirmed.
        updateCompleteButton();
    }

    private void onStockStatusResult(List<DataItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 68461, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reply must describe exactly one stock and currentIndex must still point into the
        // current list; otherwise it is dropped.
        if (items == null || searchResults == null || currentIndex < 0 || currentIndex >= searchResults.size() || items.size() != 1) {
            return;
        }
        String tip = items.get(0).tip;
        // An empty tip means the stock may be added: the visible row is marked selected and a
        // separate copy goes into addedData. Any other tip is shown in a dialog and the row stays
        // unselected, so its icon can be tapped again.
        if (tip != null && tip.equals("")) {
            searchResults.get(currentIndex).selected = true;
            // The copy is a new object; later searches rebuild the rows and re-mark them selected
            // by matching stockCode against addedData, not by identity.
            PlotElementData data = new PlotElementData();
            data.stockCode = searchResults.get(currentIndex).stockCode;
            data.stockName = searchResults.get(currentIndex).stockName;
            data.existing = searchResults.get(currentIndex).existing;
            data.selected = true;
            addedData.add(data);
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        } else {
            new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode())
                    .setMessage(tip)
                    .setPositiveButton("知道了", null)
                    .createAndShow();
        }
    }

    /**
     * 输入内容变化，请求搜索
     *
     * @param s s
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 68451, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every edit, including clearing the field, starts a new search; requestSearch cancels the
        // previous one, so only the reply to the latest text is applied.
        String query = s.toString();
        requestSearch(query);
    }

    /**
     * 请求搜索内容
     *
     * @param query 输入的搜索内容
     */
    private void requestSearch(String query) {
        if (PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 68453, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = String.format(searchRequestKey, query);
        EQHttpManager.cancelHttpRequest(searchRequestId);
        EQHttpReqContent content = new EQHttpReqContent("istrategy_create_manual_search", url);
        // No POST parameters are sent; the query is carried only in the URL built above.
        searchRequestId = EQHttpManager.sendPost(content, null, 10000, PublicInterface.getCurrentPageUrl(), this);

    }

    /**
     * 返回搜索结果数据
     *
     * @param data 搜索返回的数据
     */
    private void applySearchResult(SearchDataItem data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 68459, new Class[]{SearchDataItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The no-data view appears only for a parsed but empty suggestion list; when parsing
        // failed and suggestions is null it stays hidden and the list simply becomes empty.
        if (data.suggestions != null && data.suggestions.size() == 0) {
            noDataView.setVisibility(VISIBLE);
        } else {
            noDataView.setVisibility(GONE);
        }
        // A new list object replaces the old one instead of being cleared; the adapter reads the
        // searchResults field on every call, so notifyDataSetChanged below picks up the
        // replacement.
        searchResults = new ArrayList<>();
        currentIndex = -1;
        PlotElementData newItem;
        String[] values;
        List<String> updatedValues;
        if (data.suggestions != null) {

            for (int i = 0; i < data.suggestions.size(); i++) {
                // Each suggestion is split on single spaces and empty pieces are dropped, so
                // repeated spaces are tolerated. Only lines left with exactly three tokens become
                // rows, the first as code and the second as name; for example "A  B C" splits into
                // A, empty, B, C, keeps three tokens and yields code A and name B, while a
                // two-token line is skipped.
                values = data.suggestions.get(i).split(" ");

                updatedValues = new ArrayList<>();
                for (int j = 0; j < values.length; j++) {
                    if (!values[j].equals("")) {
                        updatedValues.add(values[j]);
                    }
                }

                if (updatedValues.size() == 3) {
                    newItem = new PlotElementData();
                    newItem.stockCode = updatedValues.get(0);
                    newItem.stockName = updatedValues.get(1);
                    searchResults.add(newItem);
                }
            }
        }

        // Rows whose code is already in the inherited list are flagged existing and selected,
        // which makes the adapter show them as added with no tap action.
        if (selectedData != null) {
            int n1 = searchResults.size();
            int n2 = selectedData.size();
            for (int i = 0; i < n1; i++) {
                for (int j = 0; j < n2; j++) {
                    if (searchResults.get(i).stockCode.equals(selectedData.get(j).stockCode)) {
                        searchResults.get(i).existing = true;
                        searchResults.get(i).selected = true;
                        break;
                    }
                }
            }
        }
        // Rows matching an earlier confirmed pick are flagged selected but not existing, so they
        // are still counted through addedData and keep the added icon after the query changes.
        int n2 = searchResults.size();
        int n1 = addedData.size();
        for (int i = 0; i < n2; i++) {
            for (int j = 0; j < n1; j++) {
                if (searchResults.get(i).stockCode.equals(addedData.get(j).stockCode)) {
                    searchResults.get(i).selected = true;
                    break;
                }
            }
        }
        // searchAdapter and noDataView are created in onPageFinishInflate, so this method expects
        // a search reply only after inflation.
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public Object onParse(int i, String s) {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68447, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        // initialSelectedCount is captured from the inherited list each time the title is built.
        // The label is computed once here and then refreshed by updateCompleteButton, which needs
        // completeView stored in the field.
        TitleBarStruct titleStruct = new TitleBarStruct();
        titleStruct.setMiddleView(HxViewUtil.createTitleText(getContext(), "添加成份"));
        if (selectedData != null) {
            initialSelectedCount = selectedData.size();
        }
        completeView = (TextView) HxViewUtil.createFitSmallTitleView(getContext(), "完成(" + getSelectedCount() + ")", new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68463, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The commit runs only when the clicked view's id is title_bar_middle; a CBAS
                // event and a behaviour report are sent first.
                if (v.getId() == R.id.title_bar_middle) {

                    CbasModel cbasModel = new CbasModel("chengfenbianji_sdssztjcf.wc");
                    cbasModel.isAppendPageCbas = false;
                    CBASUtil.sendCbasModel(cbasModel);

                    PublicInterface.reportBehavior("af_cj_ss_wc");
                    commitSelection();
                }
            }
        });
        completeView.setPadding(0, 0, (int) getContext().getResources().getDimension(R.dimen.global_10), 0);
        titleStruct.setRightView(completeView);
        return titleStruct;
    }

    /**
     * 完成的view，根据加入的股票的个数刷新完成的（）中数字
     */
    private void updateCompleteButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until getTitleStruct has created the button.
        if (completeView != null) {
            completeView.setText("完成(" + getSelectedCount() + ")");
        }
    }

    @Override
    public Object onProcessControl(int i) {
        return null;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the field had focus, clearing it fires onFocusChange, which already hides the
        // keyboard; hideKeyboard is still called so the keyboard is hidden even when focus was
        // elsewhere.
        searchEditText.clearFocus();
        hideKeyboard();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same steps as onBackground plus releaseKeyboard, so this keyboard instance is
        // discarded rather than merely hidden.
        searchEditText.clearFocus();
        hideKeyboard();
        releaseKeyboard();
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lookups come first because every listener, the adapter and the keyboard set up below
        // rely on these fields, as do the search and status callbacks.
        searchEditText = (EditText) findViewById(R.id.addElement_et_search);
        noDataView = (TextView) findViewById(R.id.addElement_tv_noData);
        searchListView = (ListView) findViewById(R.id.addElement_lv_searchContent);
        // The list and the field share this object as their touch listener; onTouch tells them
        // apart by identity.
        searchListView.setOnTouchListener(this);
        searchAdapter = new SearchAdapter();
        searchListView.setAdapter(searchAdapter);
        searchEditText.addTextChangedListener(this);

        searchEditText.setOnFocusChangeListener(this);
        searchEditText.setOnClickListener(this);
        searchEditText.setOnTouchListener(this);

        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        // The system input is suppressed before the custom keyboard is attached, so focusing the
        // field brings up only SoftKeyboard.
        disableSoftInput(searchEditText);
        setupKeyboard();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 68450, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int action = event.getAction();
        // Scrolling the result list hides the custom keyboard.
        if (v == searchListView && MotionEvent.ACTION_MOVE == action) {
            hideKeyboard();
        } else if (v == searchEditText) {
            EditText editText = (EditText) v;
            if (event.getAction() == MotionEvent.ACTION_UP) {

                int sdkInt = android.os.Build.VERSION.SDK_INT;
                if (sdkInt == 14) {
                    if (sdkInt < 14) {
                        editText.setRawInputType(InputType.TYPE_NULL);
                    } else if (sdkInt == 14) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
        // Always returns false, so the touch still reaches each view's own handling: the list
        // scrolls and the field still receives focus and click events.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68446, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tapping the field repeats the per-SDK suppression of the system input and then opens the
        // custom keyboard; this relies on softKeyboard having been created by setupKeyboard.
        if (v == searchEditText) {

            int sdkInt = android.os.Build.VERSION.SDK_INT;
            if (sdkInt < 14) {
                ((EditText) v).setRawInputType(InputType.TYPE_NULL);
            } else if (sdkInt == 14) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            softKeyboard.showWindowWithContext(true, getContext());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68445, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Gaining focus logs a CBAS event and opens the custom keyboard, and losing focus hides
        // it; nothing happens once releaseKeyboard has cleared the keyboard.
        if (v == searchEditText) {
            if (softKeyboard != null) {
                if (hasFocus) {
                    CbasModel cbasModel = new CbasModel("chengfenbianji_sdssztjcf.ss");
                    cbasModel.isAppendPageCbas = false;
                    CBASUtil.sendCbasModel(cbasModel);

                    softKeyboard.showWindowWithContext(true, getContext());
                } else {
                    softKeyboard.hideWindow();
                }
            }
        }
    }

    /**
     * One stock entry from the status reply, filled by parseDataItems with defaults for missing
     * keys; after parsing only tip is read, to accept or reject the pending pick.
     */
    public class DataItem {
        public static final int TABLE_TYPE_1 = 1;
        public static final int STATE_IDLE = 2;
        public static final int STATE_ACTIVE = 3;
        String hqCode;
        String thsCode;
        String stockFlag;
        String tip;
        int index;
        String extra;
        String status;

        DataItem() {

        }
    }

    /**
     * Holds a parsed search reply; applySearchResult reads only suggestions.
     */
    public class SearchDataItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        String query;
        List<String> suggestions;
        List<String> data;

        SearchDataItem() {

        }

        public void parseJson(String json) {
            if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 68467, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Parsing stops at the first failure: a missing or malformed suggestions field leaves
            // suggestions null and data unset, while a bad data field after valid suggestions
            // keeps the suggestions.
            try {
                JSONObject jsonObject = new JSONObject(json);

                query = jsonObject.optString("query", "");

                JSONArray suggestionArray = new JSONArray(jsonObject.optString("suggestions", ""));
                suggestions = new ArrayList<>();
                String tempString;
                for (int i = 0; i < suggestionArray.length(); i++) {
                    tempString = suggestionArray.optString(i, "");
                    suggestions.add(tempString);
                }

                JSONArray dataArray = new JSONArray(jsonObject.optString("data", ""));
                data = new ArrayList<>();

                for (int i = 0; i < dataArray.length(); i++) {
                    tempString = dataArray.optString(i, "");
                    data.add(tempString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no list of its own: every call reads the outer searchResults field, so it always shows
     * the newest list.
     */
    public class SearchAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        SearchAdapter() {

        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68464, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return searchResults == null ? 0 : searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 68465, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // Holder pattern: a new row stores its four child views in a list set as its tag, in
            // the fixed order name, code, icon, right, and the index reads below depend on that
            // order. The right-hand text is hidden once, when the row is created.
            List<View> viewList = null;
            if (convertView == null) {
                viewList = new ArrayList<>();
                convertView = View.inflate(getContext(), R.layout.istrategy_selfcode_select_detail_item, null);
                TextView stockName = (TextView) convertView.findViewById(R.id.plotEditSelfcodeDetail_tv_stockName);
                TextView stockCode = (TextView) convertView.findViewById(R.id.plotEditSelfcodeDetail_tv_stockCode);

                ImageView imageView = (ImageView) convertView.findViewById(R.id.plotEditSelfcodeDetail_img_selectView);
                TextView right = (TextView) convertView.findViewById(R.id.plotEditSelfcodeDetail_tv_right);
                right.setVisibility(GONE);
                viewList.add(stockName);
                viewList.add(stockCode);
                viewList.add(imageView);
                viewList.add(right);
                convertView.setTag(viewList);
            }
            viewList = (List<View>) convertView.getTag();

            ((TextView) viewList.get(0)).setText(searchResults.get(position).stockName);
            ((TextView) viewList.get(1)).setText(searchResults.get(position).stockCode);

            ImageView iconView = (ImageView) viewList.get(2);
            // A recycled row may still carry another row's listener, so both branches set one:
            // existing rows get null and the others get a fresh listener bound to this position.
            if (!searchResults.get(position).existing) {
                if (searchResults.get(position).selected) {
                    SkinManager.getInstance().setImageResource(iconView, R.drawable.added_to_selfcode);
                } else {
                    SkinManager.getInstance().setImageResource(iconView, R.drawable.add_to_selfcode);
                }
                iconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68466, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Taps on an already selected row do nothing; otherwise the row's position
                        // becomes currentIndex and the status check decides whether it is added,
                        // with the selection applied only when the reply arrives.
                        if (!searchResults.get(position).selected) {
                            PublicInterface.reportBehavior("af_cj_ss_xz");
                            currentIndex = position;
                            requestStockStatus();
                        }
                    }
                });

            } else {
                SkinManager.getInstance().setImageResource(iconView, R.drawable.added_to_selfcode);
                iconView.setOnClickListener(null);
            }
            return convertView;
        }

    }

}
