/*
 * Abstract search panel that switches between a stored-history view and a result list as the user
 * types in an edit box. When inflation finishes, the view calls initView, which binds the child
 * views and listeners and then calls the subclass hooks initPullDownView and initHistoryView.
 * Edits or the keyboard search key call scheduleSearch, which posts a delayed message whose code
 * equals searchType; the handler then calls the subclass beginSearch with the current keyword.
 * Subclasses report back with WHAT_LOAD_DID or SHOW_NODATA_TIP. searchType also selects which
 * history rows are read and cleared. setCurrentSearchItem touches child views, so it only works
 * after inflation.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.middleware.MiddlewareProxy;

public abstract class ReportSearch extends LinearLayout implements Component, View.OnClickListener, IHttpNofity {
    private static final int MAX_ITEMS = 4;
    private static final int PAGE_SIZE = MAX_ITEMS;
    public static final String CODE = "code";
    /**
     * Message codes 6 and 5 share the handler's code space with the search codes 0, 1, 2 and 10,
     * so they must not collide with any search type.
     */
    public static final int WHAT_LOAD_DID = 6;
    public static final int SHOW_NODATA_TIP = 5;
    /**
     * Each keystroke restarts this delay, so typing three characters within 500 ms yields one
     * search, for the last text.
     */
    private static final int SEARCH_DELAY_MS = 500;
    public LinearLayout searchHitory;
    public TextView mTopTip;
    public TextView mTopTipNoHistory;
    public LinearLayout newview;
    private LinearLayout mClearHistoryButton;
    private TextView mClearHistoryTv;
    public LinearLayout clearHistoryLayout;
    public ListView mListViewSearchHistory;
    public LinearLayout mResultListLayout;
    public TextView mSearchCount;
    private ImageView mCancelImage;
    private static final String TAG = "IStrategySearch";
    /**
     * Serves as the handler message code for searches and as the type filter for stored history
     * rows. Types 0 and 10 use the filter wording and the advanced-settings view; types 1 and 2
     * use the search wording.
     */
    public int searchType;
    public EditText mEditView;
    public PullToRefreshListView mPullToRefreshView;
    public View noMoreData;
    public View lineTopTip;
    private SimpleInputMethodManager mInputMethodManager;
    public CommonPage commonPage;
    private Context mContext;
    public AdvanceSetView advanceSetView;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, which is
     * the main thread when the view is inflated from a layout.
     */
    public Handler mHandler = new Handler(){
    	
        @Override
        public void handleMessage(Message msg) {
        	// The search cases read mSearchKeyword when the message is delivered, not message.obj,
        	// so they always use the latest text.
        	switch(msg.what){
        	// Hides the history, shows the results, and moves focus to the count label so the edit
        	// box loses focus before the subclass fills the results.
        	case WHAT_LOAD_DID:
                searchHitory.setVisibility(View.GONE);
                mResultListLayout.setVisibility(View.VISIBLE);       
                mSearchCount.requestFocus();
                initResultView();
        	    break;
        	case SHOW_NODATA_TIP: 
        	    showNoResutl();
        	    break;
        	case 0:
        	case 1:
        	case 2:
        	case 10:
                beginSearch(mSearchKeyword);
        		break;
        	}
        }
    };
    
    public abstract void beginSearch(String keyword);
    public abstract void initPullDownView();
    public abstract void initHistoryView();
    public abstract void initResultView();
    public abstract void clearHistory();
    public abstract void updateHistory();
    public abstract void onPageForground();
    /**
     * NotifyHttpFinish drops any response whose index differs from this id.
     */
    private int mHttpRequestId = -1;
    /**
     * Holds the trimmed text when the box is not empty. For example, "  abc " is stored as "abc",
     * and empty text is stored as "".
     */
    private String mSearchKeyword;
    
    public ReportSearch(Context context){
        super(context);
        mContext = context;
    }
    
    public ReportSearch(Context c, AttributeSet attr){
        super(c, attr);
        mContext = c;
    }
    
    /**
     * Runs from onFinishInflate, so every child id can be found. The subclass hooks run last,
     * after all fields they may use have been assigned.
     */
    private void initView() {
        mInputMethodManager = SimpleInputMethodManager.getInstance(mContext);
        advanceSetView = (AdvanceSetView) findViewById(R.id.advance_view);
        newview =  (LinearLayout) findViewById(R.id.newview);
        searchHitory = (LinearLayout) findViewById(R.id.search_history);
        mTopTip = (TextView) findViewById(R.id.textview_search_history);
        mTopTipNoHistory =  (TextView) findViewById(R.id.no_search_history);
        lineTopTip = findViewById(R.id.textview_search_history_line);
        // Inflated with no parent, so the footer belongs to no layout until some code attaches it
        // elsewhere.
        clearHistoryLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.report_search_footer,
                null);
        mClearHistoryButton = (LinearLayout) clearHistoryLayout.findViewById(R.id.report_clear_search_history);
        setListener(mClearHistoryButton);
        mClearHistoryTv = (TextView) clearHistoryLayout.findViewById(R.id.report_clear_tv);        
        mListViewSearchHistory = (ListView)findViewById(R.id.report_listview_search_history);

        searchHitory.setVisibility(View.VISIBLE);
        
        mResultListLayout = (LinearLayout)findViewById(R.id.report_scrollview_search_result);
        mResultListLayout.setVisibility(View.GONE);
        mEditView = (EditText)findViewById(R.id.report_edit_search);
        if(mEditView != null){
            mEditView.setFocusable(true);
            mEditView.setFocusableInTouchMode(true);
            mEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only type 0 searches on the keyboard search key; the other types already
                    // search while typing. Hiding the keyboard is posted so that it runs after
                    // this callback returns.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if(searchType == 0){
                            scheduleSearch();
                        }
                        mHandler.post(mHideSoftInputRunnable);
                        return true;
                    }
                    return false;
                }
            });
            
            mEditView.addTextChangedListener(new TextWatcher() {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    
                }
                
                @Override
                public void afterTextChanged(final Editable s) {
                    mSearchKeyword = s.toString();
                    if (mSearchKeyword.length() > 0) {
                        mCancelImage.setVisibility(View.VISIBLE);
                        // The trim happens after the length check, so text made only of spaces,
                        // such as "   " (length 3), still shows the cancel icon and schedules a
                        // search with keyword "".
                        mSearchKeyword = s.toString().trim();
                        if(searchType != 0){
                            scheduleSearch();
                        }
                    } else {
                        // In type 0 with advanced settings active, clearing the text keeps the
                        // current results and only hides the cancel icon; otherwise the view falls
                        // back to the history.
                        if (ResearchReportSearchPage.isHasSetAdvance() && searchType == 0) {
                            mCancelImage.setVisibility(View.INVISIBLE);
                        } else {
                            showHistoryView();
                        }
                    }
                }
            });
        }
        mSearchCount = (TextView)findViewById(R.id.search_result_count);
        mPullToRefreshView = (PullToRefreshListView)findViewById(R.id.refresh_pull_down_view);
        
        mCancelImage = (ImageView)findViewById(R.id.edittext_cancel_image);
        mCancelImage.setOnClickListener(this);   
        
        commonPage = (CommonPage) findViewById(com.evtanix.form.R.id.id_commonpage);
        initPullDownView();
        initHistoryView();
        noMoreData = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data, null);     
        // Color value 0 has zero alpha, so the footer's background is transparent.
        noMoreData.setBackgroundColor(0);
    }
    /**
     * 延时搜索行为
     */
    private void scheduleSearch() {
        // Only type 0 checks the network. When it is offline, nothing is scheduled and the visible
        // views stay as they are.
        if(searchType == 0 && !MiddlewareProxy.checkNetworkAvailable(getContext())){
            return;
        }
        searchHitory.setVisibility(View.GONE);        
        // Removing pending messages with the same code cancels the earlier keystroke's search,
        // which gives the debounce.
        mHandler.removeMessages(searchType);
        hideNotice();
        Message message = new Message();
        message.what = searchType;
        message.obj = mSearchKeyword;
        mHandler.sendMessageDelayed(message, SEARCH_DELAY_MS);
    }
    /**
     * 显示搜索历史界面
     */
    private void showHistoryView() {
        // Cancels any pending search so that emptied text cannot bring back late results over the
        // history.
        mHandler.removeMessages(searchType);
        searchHitory.setVisibility(View.VISIBLE);
        mCancelImage.setVisibility(View.INVISIBLE);
        mResultListLayout.setVisibility(View.GONE);
        updateHistory();
    }
    
    private void setListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }
    @Override
    public void parseRuntimeParam(EQParam p) {

    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        // A response is forwarded only if it has status 200, the expected request index, and a
        // non-empty body.
        if (nStatusCode != 200) {
            return;
        }
        if (mHttpRequestId != nIndex) {
            return;
        }
        if (ret != null && !ret.toString().equals("")) {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = ret;
            // Calling handleMessage directly runs it on the caller's thread instead of queuing it.
            mHandler.handleMessage(msg);
        }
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
    public void onPageFinishInflate() {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
        case R.id.edittext_cancel_image:
            // Setting empty text fires afterTextChanged, which either shows the history or only
            // hides this icon.
            mEditView.setText("");
            break;
        case R.id.report_clear_search_history:
            // The subclass clears its displayed history first, and then the stored rows for the
            // current type are removed.
            clearHistory();
            clearDB();
            break;        
        }
    }

    /**
     * 清空历史记录(数据库)
     */
    public void clearDB() {
        MiddlewareProxy.resetDataByType(searchType);
    }

    @Override
    public void onBackground() {
        hideSoftInput();
    }

    @Override
    public void onForeground() {
        onPageForground();
    }

    @Override
    public void onRemove() {
        hideSoftInput();
    }

    /**
     * Returns at most the 10 newest rows for the current type. The %d format inserts the int
     * unquoted. The result is null if the query throws, so callers must check for null and close
     * the cursor.
     */
    public Cursor queryAll() {
        String queryString = String.format("SELECT * FROM report_search_data WHERE type=%d ORDER BY time DESC LIMIT 10",
                searchType);
        Cursor cursor = null;
        try {
            cursor = MiddlewareProxy.queryDatabase(queryString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }
    /**
     * 设置当前类型
     */
    public void setCurrentSearchItem(int searchtype){
        this.searchType = searchtype;
        switch(searchtype){
        case 0:
        case 10:
            mTopTip.setText("最近筛选记录");
            mTopTipNoHistory.setText("暂无筛选记录");
            mClearHistoryTv.setText("清除筛选记录");
            mSearchCount.setVisibility(View.GONE);
            mEditView.setHint("输入关键字进行检索");
            advanceSetView.setVisibility(View.VISIBLE);
            break;
        case 1:
            mTopTip.setText("最近搜索历史");
            mTopTipNoHistory.setText("暂无搜索记录");
            mClearHistoryTv.setText("清除搜索记录");
            mSearchCount.setVisibility(View.GONE);
            mEditView.setHint("请输入研究员姓名");
            break;
        case 2:
            mTopTip.setText("最近搜索历史");
            mTopTipNoHistory.setText("暂无搜索记录");
            mClearHistoryTv.setText("清除搜索记录");
            mEditView.setHint("请输入股票代码或名称");
            mSearchCount.setVisibility(View.GONE);
            break;
        }
    }
    public void showNoResutl(){
        // Posted to the handler's thread, so callers on background threads can use it to update
        // the label.
        mHandler.post(new Runnable() {
            
            @Override
            public void run() {
                mSearchCount.setVisibility(View.GONE);                
            }
        });
    }
    /**
     * 搜索结果个数
     * @param resultCount 
     */
    public void showResutlCount(final String resultCount) {
        // Posted in the same way as showNoResutl. The count string is inserted as given into the
        // "共…条结果" label.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mSearchCount.setVisibility(View.VISIBLE);
                mSearchCount.setText("共" + resultCount + "条结果");
            }
        });
    }
    
    /**
     * 添加搜索文字的颜色设置
     * @param title
     * @param searchText
     * @param titleText 
     */
    public void setSearchResultTextColor(String title, String searchText, TextView titleText) {
        // Case-insensitive highlight of the first match only. For example, title "Apple Apple"
        // with search "apple" colors characters 0 to 5 red. An empty search text matches at 0 and
        // gives a zero-length span.
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        String lowerTitle = title.toLowerCase();
        String lowerSearchText = searchText.toLowerCase();
        if (lowerTitle.contains(lowerSearchText)) {
            int start = lowerTitle.indexOf(lowerSearchText);
            int end = start + lowerSearchText.length();
            builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        titleText.setText(builder);
    }
    /**
     * Gives the edit box focus while keeping the soft keyboard hidden.
     */
    Runnable mFocusEditRunnable = new Runnable() {

        @Override
        public void run() {
            mEditView.requestFocus();
            mInputMethodManager.setKeyboardVisible(false, mEditView);
        }
    };
    Runnable mHideSoftInputRunnable = new Runnable() {

        @Override
        public void run() {
            hideSoftInput();
        }
    };
    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Focus is cleared first so that the edit box does not reopen the keyboard. The window
        // token then lets the keyboard be hidden from any focused child.
        mEditView.clearFocus();
        SimpleInputMethodManager.getInputMethodManager(getContext()).hideSoftInputFromWindow(getWindowToken(), 0);
    }
    /**
     * 显示listview
     */
    public void showListview() {
        mPullToRefreshView.getRefreshableView().setVisibility(View.VISIBLE);        
    }
    /**
     * 没有更多数据
     */
    public void showNoMoreData() {
        // Removing the footer before adding it keeps exactly one copy of it, however often this is
        // called.
        mPullToRefreshView.getRefreshableView().removeFooterView(noMoreData);
        mPullToRefreshView.getRefreshableView().addFooterView(noMoreData);
    }
    /**
     * 隐藏没更多数据
     */
    public void hideNoMoreData() {
        mPullToRefreshView.getRefreshableView().removeFooterView(noMoreData);        
    }
    
    /**
     * Only makes the common page visible. hideNotice hides it again each time a search is
     * scheduled.
     */
    public void showNotice(String msg){
        commonPage.setVisibility(VISIBLE);
    }
    public void hideNotice(){
        commonPage.setVisibility(GONE);
    }
    
   
}
