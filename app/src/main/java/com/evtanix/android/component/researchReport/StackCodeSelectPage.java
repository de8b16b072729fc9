/*
 * Lets the user pick a stock code for the research-report search and returns it to another frame.
 * Typed text goes to a NewReportStockListAdapter, and result lists arrive through showResult. Up
 * to ten earlier picks are read from the local report_search_data table into a history list. A tap
 * on a network result (onNetItemClick) or on a history row goes through goBackToAdvancePage, which
 * records the pick, hides the system input and opens the target frame with the code as a
 * parameter. A custom SoftKeyboard replaces the system IME: onFinishInflate creates it,
 * onForeground restores it, and onBackground and onRemove destroy it. Most methods first ask the
 * Robust PatchProxy for a replacement and return that when it is supported.
 */
package com.evtanix.android.component.researchReport;

import android.app.ActionBar;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.market.net.NewReportStockListAdapter;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * 研报股票代码选择页面，选中股票后跳转回前一页面并带回代码
 */
public class StackCodeSelectPage extends ReportSearch implements Component,
        NetWorkClinet, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener,
        View.OnTouchListener, ComponentContainer,
        NewReportStockListAdapter.ILocalDbListener {
    private static final String logTag = "StackCodeSelectPage";
    /**
     * Robust redirect hook that PatchProxy.proxy reads in each patched method; each inner class
     * below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 键盘
    private SoftKeyboard softKeyboard;
    /**
     * Created in initPullDownView; beginSearch and initResultView dereference it, so
     * initPullDownView must run before either.
     */
    private NewReportStockListAdapter stockListAdapter;
    private ListView resultListView;
    /**
     * Rebuilt from the database by initHistoryView and emptied by clearHistory. HistoryAdapter
     * keeps its own copy, so a change here shows only after historyRefreshTask runs again.
     */
    private List<ReportResultItem> historyItems;
    /**
     * queryAll formats this value into its WHERE clause with %d.
     */
    protected int searchType = 2;//数据库中股票代码搜索记录的type
    private HistoryAdapter historyAdapter;
    /**
     * Written by showResult and read by initResultView; null is treated the same as an empty list.
     */
    private List<EQBasicStockInfo> searchResultList;

    public StackCodeSelectPage(Context p_Context) {
        super(p_Context);
    }

    public StackCodeSelectPage(Context p_Context, AttributeSet attrs) {
        super(p_Context, attrs);
    }

    /**
     * 释放软键盘
     */
    private void releaseSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (softKeyboard != null) {
            softKeyboard.onDestroy();
        }
    }

    /**
     * 初始化软键盘
     */
    private void initSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        softKeyboard = new SoftKeyboard(getContext(), 0);
        softKeyboard.setEditView(mEditView);
    }

    @Override
    public void beginSearch(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 29446, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        stockListAdapter.search(str);
    }

    @Override
    public void clearHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (historyItems != null && historyItems.size() > 0) {
            historyItems.clear();
        }
        mHandler.post(historyRefreshTask);
    }

    //系统升级，EditView的setInputType在某些情况下已经不起作用，需要进行一些特殊处理
    public void disableShowSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // At API 10 and below, TYPE_NULL stops the system IME from opening. Newer levels keep the
        // input type and turn off focus-triggered IME by reflection instead.
        if (Build.VERSION.SDK_INT <= 10) {
            mEditView.setInputType(InputType.TYPE_NULL);
        } else {
            // Two setter names are tried in turn because either may be missing on a given platform
            // level. Each failure is swallowed, so a missing method leaves the other attempt
            // unaffected.
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEditView, false);
            } catch (Exception e) {
            }
            try {
                Method setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mEditView, false);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Callers pass the stock code as value and the stock name as type. The pick is stored in the
     * database first, the system IME is hidden, and only then does the goto-frame action run,
     * carrying value as its parameter.
     */
    public void goBackToAdvancePage(String value, String type) {
        if (PatchProxy.proxy(new Object[]{value, type}, this, changeQuickRedirect, false, 29459, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.updateDatabaseItem(value, type, 2);
        hideSystemSoftInput();
        EQAction eQAction = new EQGotoFrameAction(1,
                2827, false);
        eQAction.setParam(new EQParam(144, value));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQAction);
    }


    /**
     * 隐藏软键盘
     *
     * @return 是否确实隐藏了键盘
     */
    public boolean hideSoftKeyboard() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29451, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isHide = false;
        // Returns true only when the custom keyboard was showing and has now been hidden; returns
        // false when it was already hidden or never created.
        if (softKeyboard != null && softKeyboard.isShowing()) {
            softKeyboard.hideWindow();
            isHide = true;
        }
        return isHide;
    }

    /**
     * 隐藏系统软件盘
     */
    public void hideSystemSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped when there is no edit view. Focus-triggered IME is disabled first, so that later
        // focus changes cannot reopen the system keyboard that is hidden next.
        if (mEditView != null) {
            disableShowSoftInput();
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(mEditView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initHistoryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        historyItems = new ArrayList<ReportResultItem>();
        historyAdapter = new HistoryAdapter(getContext(), R.layout.report_search_result_item);
        mListViewSearchHistory.setAdapter(historyAdapter);
        if (historyItems.size() > 0) {
            historyItems.clear();
        }
        Cursor cursor = queryAll();
        if (cursor != null) {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                // A fresh cursor starts at position -1, so the first pass always moves; later
                // passes move only when the cursor is not already on row i.
                if (cursor.getPosition() != i) {
                    cursor.moveToPosition(i);
                }
                // Reads columns by index from SELECT *, so column 0 must hold the code and column
                // 1 the name. The third value is always empty.
                ReportResultItem reportResultItem = new ReportResultItem(cursor.getString(0),
                        cursor.getString(1), "");
                historyItems.add(reportResultItem);
            }
            cursor.close();
        }
        mHandler.post(historyRefreshTask);
    }

    /**
     * Runs on mHandler. It removes the clear-history footer first, so repeated runs never stack a
     * second copy. It assumes that footer is the only one present.
     */
    Runnable historyRefreshTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29461, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mListViewSearchHistory.getFooterViewsCount() > 0) {
                mListViewSearchHistory.removeFooterView(clearHistoryLayout);
            }
            if (historyItems != null && historyItems.size() > 0) {
                // The adapter is set again after addFooterView because ListView before API 19
                // accepts footers only when they are added before setAdapter.
                mListViewSearchHistory.addFooterView(clearHistoryLayout);
                mListViewSearchHistory.setAdapter(historyAdapter);
                historyAdapter.setItems(historyItems);

                mTopTip.setVisibility(VISIBLE);
                lineTopTip.setVisibility(VISIBLE);
                mTopTipNoHistory.setVisibility(GONE);
            } else {
                mListViewSearchHistory.setAdapter(historyAdapter);
                historyAdapter.setItems(historyItems);
                // With no history, the two tip views are hidden, the no-history tip is shown, and
                // no clear footer is added.
                mTopTip.setVisibility(GONE);
                lineTopTip.setVisibility(GONE);
                mTopTipNoHistory.setVisibility(VISIBLE);
            }
        }
    };


    @Override
    public void initPullDownView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pull-to-refresh is turned off and the row selector is made transparent, so the pull view
        // acts as a plain list. This page is registered as the adapter's ILocalDbListener.
        stockListAdapter = new NewReportStockListAdapter(getContext());
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshView.getRefreshableView().setSelector(com.fennevex.R.drawable.transparent);
        resultListView = mPullToRefreshView.getRefreshableView();
        mPullToRefreshView.setAdapter(stockListAdapter);
        stockListAdapter.setLocalDbListener(this);
    }

    @Override
    public void initResultView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both branches pass the current list and the edit text to the adapter. A non-empty list
        // shows the end-of-data marker and scrolls to the first row; a null or empty list shows
        // the no-result notice instead.
        hideNotice();
        if (searchResultList != null && searchResultList.size() >= 1) {
            showNoMoreData();
            stockListAdapter.setData(searchResultList, mEditView.getText().toString());
            resultListView.setSelection(0);//每次显示搜索结果时都将列表滚动到顶部
        } else {
            showNotice(getContext().getResources().getString(R.string.no_relation_search_result));
            hideNoMoreData();
            stockListAdapter.setData(searchResultList, mEditView.getText().toString());
            stockListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The Component and NetWorkClinet callbacks from here to updateHistory do nothing or return
     * defaults: no title struct, no request entity, no bottom bar, and back and menu events are
     * not consumed.
     */
    @Override
    public void creatCustomTitleView(ActionBar paramActionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public HttpEntity getRequestParams(int paramInt) {
        return null;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onPageForground() {

    }

    @Override
    public Object onParse(int paramInt, String paramString) {
        return null;
    }

    @Override
    public Object onProcessControl(int paramInt) {
        return null;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam paramEQParam) {

    }

    @Override
    public void receive(StuffBaseStruct paramStuffBaseStruct) {

    }

    @Override
    public void request() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void updateHistory() {

    }

    @Override
    public Cursor queryAll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29447, new Class[0], Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        Cursor result = null;
        String sql = String.format("SELECT * FROM report_search_data WHERE type=%d ORDER BY time DESC LIMIT 10", searchType);
        try {
            result = MiddlewareProxy.rawQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void showResult(List<EQBasicStockInfo> resultList) {
        if (PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 29449, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        searchResultList = resultList;
        Message resultMsg = new Message();
        resultMsg.what = 6;
        mHandler.sendMessage(resultMsg);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEditView != null) {
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29463, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mEditView.requestFocus();
                }
            });
        }
        if (softKeyboard != null) {
            if (softKeyboard.getContext() == null) {
                softKeyboard.setContext(getContext());
                softKeyboard.init();
            }
        } else {
            initSoftKeyboard();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEditView != null) {
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29462, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mEditView.clearFocus();
                }
            });
        }
        if (softKeyboard != null) {
            softKeyboard.hideWindow();
        }
        hideSystemSoftInput();
        releaseSoftKeyboard();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (softKeyboard != null) {
            softKeyboard.onDestroy();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setCurrentSearchItem(2);
        advanceSetView.setVisibility(View.GONE);
        hideSystemSoftInput();
        initSoftKeyboard();
        mEditView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29460, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A click on the edit field closes any system IME and opens the custom keyboard.
                // Below API 14 the raw input type is also set to 0 on each click.
                if (v == mEditView) {
                    if (Build.VERSION.SDK_INT < 14) {
                        mEditView.setRawInputType(0);
                    }
                    InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(mEditView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    softKeyboard.showWindowWithContext(true, getContext());
                }
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29452, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (v == mEditView) {
            if (hasFocus) {
                softKeyboard.showWindowWithContext(true, getContext());
            } else {
                softKeyboard.hideWindow();
            }
        }
    }

    @Override
    public void onNetItemClick(String stockCode, String $stockName) {
        if (PatchProxy.proxy(new Object[]{stockCode, $stockName}, this, changeQuickRedirect, false, 29448, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        goBackToAdvancePage(stockCode, $stockName);
    }

    /**
     * Renders history rows from a private copy of the list. getItem returns null, so a row's click
     * is handled by the listener that getView attaches, not by the list's item-click callback.
     */
    public class HistoryAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        List<ReportResultItem> items = new ArrayList<ReportResultItem>();
        int layoutResId;
        LayoutInflater inflater;

        public HistoryAdapter(Context context, int layoutResId) {
            this.layoutResId = layoutResId;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Copies the elements one by one, so later edits to the caller's list do not reach the
         * adapter until setItems is called again.
         */
        public void setItems(List<ReportResultItem> items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 29465, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items.clear();
            for (ReportResultItem wrapperDetailModel : items) {
                this.items.add(wrapperDetailModel);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29464, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parentView) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parentView}, this, changeQuickRedirect, false, 29466, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            ViewHolder holder;
            // A new row is inflated with no parent and its two text views are cached in a
            // ViewHolder tag. Recycled rows reuse that holder.
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, null);
                holder = new ViewHolder();
                holder.value1View = (TextView) convertView
                        .findViewById(R.id.result_value1);
                holder.value2View = (TextView) convertView
                        .findViewById(R.id.result_value2);
                holder.value2View.setVisibility(View.VISIBLE);
                holder.value1View.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (null != items) {
                final String value1 = items.get(position).getValue1();// 股票代码
                final String value2 = items.get(position).getValue2();// 股票简称
                holder.value1View.setText(value1);
                holder.value2View.setText(value2);
                // The listener is set again on every bind, so a recycled row returns the code and
                // name of the position it now shows, not those of its earlier position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29467, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        goBackToAdvancePage(value1, value2);
                    }
                });
            }
            return convertView;
        }

        public class ViewHolder {
            TextView value1View;
            TextView value2View;

            ViewHolder() {
            }
        }
    }
}
