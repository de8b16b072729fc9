/*
 * A search page shows recent searches while the input is empty, and shows strategy and creator
 * matches while the user types. Each edit replaces any pending MSG_QUERY with a new one delayed by
 * SEARCH_DELAY_MS. The handler then runs requestSearch, which stores the request index.
 * NotifyHttpFinish passes only a matching, non-empty 200 response to handleSearchResponse, which
 * fills strategyResultLayout and creatorResultLayout with up to three rows each, plus a "more" row
 * when there are more. History rows come from an "ifind" module query and are shown through
 * MyAdapter. initViews, run from onFinishInflate, binds every view before the other methods use
 * them.
 */
package com.evtanix.ifind.istrategymodule.component.search;

import android.app.ActionBar;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面组件
 */

public class StrategyCenterSearch extends LinearLayout implements Component, ComponentContainer, View.OnClickListener,
        View.OnTouchListener, IHttpNofity {

    /**
     * Message codes handled by handler. MSG_QUERY carries the keyword and MSG_RESULT carries the
     * response body; the other two only add an empty-result hint to their section.
     */
    private static final int MSG_QUERY = 0;
    private static final int MSG_RESULT = 1;
    private static final int MSG_NO_STRATEGY = 2;
    private static final int MSG_NO_CREATOR = 3;

    private static final String MORE_TEXT = "查看更多";


    private static final String NO_STRATEGY_HINT = "未搜索到相关策略";
    private static final String NO_CREATOR_HINT = "未搜索到相关入驻者";
    /**
     * These values are sent as sql_type and as the second entry of the "more" parameters.
     * MyAdapter compares a history row's type with the same 0 and 1.
     */
    public static final int TYPE_STRATEGY = 0;
    public static final int TYPE_CREATOR = 1;

    /**
     * Section containers whose children are replaced on every response; each holds result rows, a
     * single hint TextView, or rows followed by a "more" row.
     */
    private LinearLayout strategyResultLayout = null;
    private LinearLayout creatorResultLayout = null;
    /**
     * Replaced by parseSearchResult on each parse and reassigned by the show methods to the list
     * they render.
     */
    private List<SearchResultAll> strategyResults = null;
    private List<SearchResultAll> creatorResults = null;

    public static final String FREQUENCY = "frequency";
    public static final String MARKET_ORDER = "market_order";//市场排序
    public static final String CODE = "code";
    /**
     * Builds the SQL ordering clause "frequency DESC , market_order  ASC , code ASC": highest
     * frequency first, with ties broken by market_order and then by code, both ascending.
     */
    public static final String DEFAULT_SORT_ORDER = FREQUENCY + " DESC , "// 所有以frequency降序
            + MARKET_ORDER + "  ASC" + " , "//在以market_order升序
            + CODE + " ASC";//在以code升序

    private Context context = null;
    private int itemPadding;
    private EditText searchEditText = null;
    private ImageView cancelImage = null;
    private Button cancelButton = null;
    /**
     * Trimmed text of the last non-blank edit. The headers and the "more" rows read this field
     * when they run, so they use the current keyword rather than a copy taken when the request was
     * sent.
     */
    private String keyword = null;
    private Button clearHistoryButton = null;
    private LinearLayout clearHistoryFooter = null;
    private TextView noHistoryText = null;
    private ListView historyListView = null;
    private ScrollView resultScrollView = null;
    private LinearLayout historyLayout = null;
    /**
     * Index returned by EQHttpManager.sendPost for the latest request. Clearing the input resets
     * it to -1, so NotifyHttpFinish drops any response that is still in flight.
     */
    private int requestIndex = -1;
    private SimpleInputMethodManager inputMethodManager = null;
    private TextView strategyHeadText = null;
    private TextView creatorHeadText = null;
    private static final String TAG = "StrategyCenterSearch";
    private MyAdapter historyAdapter;
    private List<SearchResultAll> historyList;
    /**
     * Debounce window: each keystroke removes the pending MSG_QUERY and posts a new one, so a
     * request goes out only after 500 ms without edits.
     */
    private static final int SEARCH_DELAY_MS = 500;

    public StrategyCenterSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StrategyCenterSearch(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so posted
     * messages and runnables run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QUERY:
                    requestSearch((String) (msg.obj));
                    break;
                case MSG_RESULT:
                    handleSearchResponse((String) msg.obj);
                    break;
                case MSG_NO_STRATEGY:
                    showEmptyHint(strategyResultLayout, NO_STRATEGY_HINT);
                    break;
                case MSG_NO_CREATOR:
                    showEmptyHint(creatorResultLayout, NO_CREATOR_HINT);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Rebuilds the history list from historyList. The footer is removed before it may be added
     * again, so it is never attached twice.
     */
    Runnable updateListRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // clearHistoryFooter is the only footer this code adds, so any footer count above
                // zero means it is attached.
                if (historyListView.getFooterViewsCount() > 0) {
                    historyListView.removeFooterView(clearHistoryFooter);
                }
                if (historyList != null && historyList.size() > 0) {
                    // The footer is added before setAdapter because older ListView versions accept
                    // footers only before an adapter is set.
                    historyListView.addFooterView(clearHistoryFooter);
                    historyListView.setAdapter(historyAdapter);
                    historyAdapter.updateItems(historyList);
                    noHistoryText.setVisibility(View.GONE);
                } else {
                    historyListView.setAdapter(historyAdapter);
                    historyAdapter.updateItems(historyList);
                    noHistoryText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posted 300 ms after onForeground. It enables and focuses the input before asking for the
     * keyboard, so the keyboard attaches to this field.
     */
    Runnable showInputRunnable = new Runnable() {
        @Override
        public void run() {

            searchEditText.requestFocus();
            searchEditText.setEnabled(true);
            inputMethodManager.setKeyboardVisible(true, searchEditText);
        }
    };
    /**
     * Posted when the keyboard's search action fires; it does the same steps as hideSoftInput.
     */
    Runnable hideInputRunnable = new Runnable() {
        @Override
        public void run() {

            searchEditText.requestFocus();
            inputMethodManager.setKeyboardVisible(false, searchEditText);
        }
    };


    /**
     * 展示入住者搜索结果，最多显示3条
     *
     * @param result
     * @param length
     */
    private void showCreatorResults(List<SearchResultAll> result, final String editStr, int length) {
        // Replaces the creator rows with the first length items of result. length is the server's
        // total capped at 3 by handleSearchResponse, and each index below it is read from result.
        creatorResults = result;
        if (creatorResultLayout.getChildCount() > 0) {
            creatorResultLayout.removeAllViews();
        }
        // The skin colour applied to the matched part of each name.
        int redColor = SkinManager.getInstance().getColor(R.color.strategy_search_result_red);
        for (int i = 0; i < length; i++) {
            final SearchResultAll item = result.get(i);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.istrategy_and_creator_search_item, null);
            TextView nameView = (TextView) view.findViewById(R.id.result_name);
            nameView.setVisibility(View.VISIBLE);
            // Colours the first case-insensitive occurrence of editStr in the name; see
            // setSearchResultTextColor.
            setSearchResultTextColor(item.getName(), editStr, nameView, redColor);
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PublicInterface.isNetworkAvailable(context)) {
                        // Records the clicked creator (id, name and type) through the module
                        // event. This happens before the id check, so a creator with an empty id
                        // is still recorded.
                        ModuleEvent moduleEvent = new ModuleEvent(4104, "sql_update_i_data");
                        moduleEvent.putExtra("sql_id", item.getIfindId());
                        moduleEvent.putExtra("sql_name", item.getName());
                        moduleEvent.putExtra("sql_type", TYPE_CREATOR);
                        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);

                        String ifindid = item.getIfindId();
                        // A creator page opens only for a non-empty id; an empty id stops here
                        // after recording.
                        if (ifindid == null || ifindid.equals("")) { //id为空时不做处理
                            return;
                        }
                        openIfindPage(ifindid);

                    }
                }
            });
            creatorResultLayout.addView(view);
        }
    }

    /**
     * 展示策略搜索结果，最多显示3条
     *
     * @param result
     * @param length
     */
    private void showStrategyResults(List<SearchResultAll> result, final String editStr, int length) {
        // Same steps as showCreatorResults, but a click opens the strategy detail frame instead of
        // a personal page.
        strategyResults = result;
        if (strategyResultLayout.getChildCount() > 0) {
            strategyResultLayout.removeAllViews();
        }
        int redColor = SkinManager.getInstance().getColor(R.color.strategy_search_result_red);

        for (int i = 0; i < length; i++) {
            final SearchResultAll item = result.get(i);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.istrategy_and_creator_search_item, null);
            TextView nameView = (TextView) view.findViewById(R.id.result_name);
            nameView.setVisibility(View.VISIBLE);

            setSearchResultTextColor(item.getName(), editStr, nameView, redColor);

            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PublicInterface.isNetworkAvailable(context)) {
                        ModuleEvent moduleEvent = new ModuleEvent(4104, "sql_update_i_data");
                        moduleEvent.putExtra("sql_id", item.getIfindId());
                        moduleEvent.putExtra("sql_name", item.getName());
                        moduleEvent.putExtra("sql_type", TYPE_STRATEGY);
                        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);

                        // Opens frame 10037, replacing the current frame, with a map holding the
                        // strategy's title and id as the parameter.
                        EQGotoFrameAction eqAction = new EQGotoFrameAction(-1, 10037);
                        eqAction.setReplaceOld(true);
                        HashMap<String, String> detailPageTitle = new HashMap<String, String>();
                        detailPageTitle.put("title", item.getName());
                        detailPageTitle.put("id", item.getIfindId());
                        eqAction.setParam(new EQParam(12, detailPageTitle));
                        PublicInterface.dispatchAction(eqAction);
                    }
                }
            });
            strategyResultLayout.addView(view);
        }
    }

    /**
     * Headers are written before parsing, so they show the keyword even when the body is an empty
     * object. A JSONException is printed and leaves resultScrollView as it was, because
     * setVisibility comes after the parse.
     */
    private void handleSearchResponse(String jsonString) {
        try {
            int redColor = SkinManager.getInstance().getColor(R.color.strategy_search_head_red);
            // For keyword "abc" the header reads "abc" followed by a space and the search_strategy
            // string, with "abc" coloured.
            setSearchResultTextColor(keyword + " " + getResources().getString(R.string.search_strategy), keyword, strategyHeadText, redColor);
            setSearchResultTextColor(keyword + " 相关的入驻者", keyword, creatorHeadText, redColor);

            SearchResultAll searchResult = parseSearchResult(jsonString);
            if (searchResult != null) {
                final int totalStrategy = searchResult.getTotalStrategy();
                // Example: total 0 sends MSG_NO_STRATEGY, total 2 shows two rows, and total 7
                // shows three rows followed by a "more" row.
                if (totalStrategy == 0) {
                    // The hint goes through the handler queue, so it is added after this method
                    // returns rather than straight away.
                    handler.sendEmptyMessage(MSG_NO_STRATEGY);
                } else if (totalStrategy <= 3) {
                    showStrategyResults(searchResult.getStrategyResults(), keyword, totalStrategy);
                } else if (totalStrategy > 3) {
                    showStrategyResults(searchResult.getStrategyResults(), keyword, 3);
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.istrategy_and_creator_search_more, null);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PublicInterface.isNetworkAvailable(context)) {
                                // The "more" row opens frame 10015 with {keyword, "0"}, meaning
                                // strategy type, and reads keyword when clicked.
                                EQAction eqAction = new EQGotoFrameAction(-1, 10015);
                                String[] paramStr = {keyword, TYPE_STRATEGY + ""};
                                eqAction.setParam(new EQParam(12, paramStr));
                                PublicInterface.dispatchAction(eqAction);
                            }

                        }
                    });
                    strategyResultLayout.addView(view);
                }
                // Creator branch, the same as the strategy one: 0 shows a hint, 1 to 3 show that
                // many rows, and above 3 shows three rows plus a "more" row with type "1".
                int totalCreator = searchResult.getTotalCreator();
                if (totalCreator == 0) {
                    handler.sendEmptyMessage(MSG_NO_CREATOR);
                } else if (totalCreator <= 3) {
                    showCreatorResults(searchResult.getCreatorResults(), keyword, totalCreator);
                } else if (totalCreator > 3) {
                    showCreatorResults(searchResult.getCreatorResults(), keyword, 3);
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.istrategy_and_creator_search_more, null);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PublicInterface.isNetworkAvailable(context)) {
                                EQAction eqAction = new EQGotoFrameAction(-1, 10015);
                                String[] paramStr = {keyword, TYPE_CREATOR + ""};
                                eqAction.setParam(new EQParam(12, paramStr));
                                PublicInterface.dispatchAction(eqAction);
                            }

                        }
                    });
                    creatorResultLayout.addView(view);
                }
            } else {
                showNoResults();
            }
            resultScrollView.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the response is an empty JSON object; both sections get their hint through the
     * queue.
     */
    private void showNoResults() {
        handler.sendEmptyMessage(MSG_NO_STRATEGY);
        handler.sendEmptyMessage(MSG_NO_CREATOR);
    }

    /**
     * Replaces the layout's content with one TextView. The message is set as the hint, and it
     * shows because the view has no text.
     */
    private void showEmptyHint(LinearLayout ll, String hint) {
        TextView view = new TextView(getContext());
        view.setHint(hint);
        if (ll.getChildCount() > 0) {
            ll.removeAllViews();
        }
        ll.addView(view);
    }

    /**
     * Accepts null so views missing from the layout are skipped instead of throwing.
     */
    private void setListener(View button) {
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    /**
     * Returns on a null id. When the id equals PublicInterface.getMyPageIdentifier(), the keyboard
     * is hidden first; both branches then reach the same openMyPageAfterAuth call.
     */
    private void openIfindPage(String url) {

        if(url==null){
            return;
        }

        // 点击的是自己的主页时先收起键盘
        if(url.equals(PublicInterface.getMyPageIdentifier())){
            hideSoftInput();

            EQAction ifindActivityAction = new EQGotoFrameAction(1,6039,false);

        }else{
            EQAction ifindActivityAction = new EQGotoFrameAction(1,
                    10079,false);
        }
        // Reached for any non-null id, with the id passed unchanged.
        PublicInterface.openMyPageAfterAuth(url);
    }

    /**
     * Order matters: historyLayout, noHistoryText, the footer, the adapter and historyList must
     * exist before loadHistory, which uses them directly and posts updateListRunnable.
     */
    private void initViews() {
        itemPadding = (int) getContext().getResources().getDimension(R.dimen.istrategy_search_item_padding);
        inputMethodManager = SimpleInputMethodManager.getInstance(context);
        strategyHeadText = (TextView) findViewById(R.id.search_result_head);
        creatorHeadText = (TextView) findViewById(R.id.search_creator_head);
        historyLayout = (LinearLayout) findViewById(R.id.ll_search_history);
        noHistoryText = (TextView) findViewById(R.id.textview_no_search_history);


        // Inflated without a parent so updateListRunnable can attach and detach it as a list
        // footer.
        clearHistoryFooter = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.istrategy_search_clearhistory, null);
        clearHistoryButton = (Button) clearHistoryFooter.findViewById(R.id.clear_search_history);

        setListener(clearHistoryButton);     //清除搜索历史监听

        historyListView = (ListView) (findViewById(R.id.listview_search_history));
        historyListView.setOnTouchListener(this);
        // Each history row uses istrategy_search_result_item, and getView expects a result_name
        // TextView inside it.
        historyAdapter = new MyAdapter(getContext(), R.layout.istrategy_search_result_item);
        historyList = new ArrayList<SearchResultAll>();
        loadHistory();

        resultScrollView = (ScrollView) findViewById(R.id.scrollview_search_result);
        // Results stay hidden until handleSearchResponse makes them visible.
        resultScrollView.setVisibility(View.GONE);
        resultScrollView.setOnTouchListener(this);      //滚动列表点击监听
        strategyResultLayout = (LinearLayout) findViewById(R.id.search_result);
        creatorResultLayout = (LinearLayout) findViewById(R.id.search_result_creator);

        cancelButton = (Button) findViewById(R.id.button_cancel_search);
        setListener(cancelButton);
        cancelImage = (ImageView) findViewById(R.id.edittext_cancel_image);
        setListener(cancelImage);
        searchEditText = (EditText) findViewById(R.id.edittext_search);
        if (searchEditText != null) {
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key only hides the keyboard; the search itself is started by the
                    // text watcher below.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        handler.post(hideInputRunnable);
                        return true;
                    }

                    return false;
                }

            });
            searchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // An empty input cancels the pending query and sets requestIndex to -1 so a
                    // late response is ignored, then shows history again.
                    if ("".equals(s.toString())) {
                        handler.removeMessages(MSG_QUERY);
                        requestIndex = -1;
                        cancelImage.setVisibility(INVISIBLE);
                        historyLayout.setVisibility(View.VISIBLE);
                        resultScrollView.setVisibility(View.GONE);

                    } else {
                        cancelImage.setVisibility(VISIBLE);
                        // Whitespace-only input such as "  " trims to "", which hides both history
                        // and results and sends nothing.
                        keyword = s.toString().trim();
                        if (keyword.length() > 0) {

                            handler.removeMessages(MSG_QUERY);

                            // When offline, nothing is scheduled. isNetworkAvailable is called,
                            // but its result is not used.
                            if (HXNetworkManager.isConnected()) {
                                historyLayout.setVisibility(View.GONE);
                                Message msg = new Message();
                                msg.what = MSG_QUERY;
                                // The keyword travels in the message, so the request uses the text
                                // as it was when the delay started.
                                msg.obj = keyword;
                                handler.sendMessageDelayed(msg, SEARCH_DELAY_MS);
                            } else {
                                PublicInterface.isNetworkAvailable(getContext());

                            }
                        } else {
                            historyLayout.setVisibility(View.GONE);
                            resultScrollView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }


    }

    /**
     * initViews runs here, so the children exist only when the view is inflated from XML; the
     * constructors bind nothing.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Reloads historyList from the cursor. Columns 0, 1 and 2 are read as id, name and type, so
     * the table's column order must match. The cursor is closed after reading, and the list
     * refresh is posted to the handler.
     */
    private void loadHistory() {
        historyLayout.setVisibility(View.VISIBLE);
        if (historyList.size() > 0) {
            historyList.clear();
        }
        Cursor cursor = queryHistoryCursor();
        if (cursor != null) {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                SearchResultAll s = new SearchResultAll();
                // A new cursor starts before the first row, so the first pass moves it to row 0.
                if (cursor.getPosition() != i) {
                    cursor.moveToPosition(i);
                }
                s.setIfindId(cursor.getString(0));
                s.setName(cursor.getString(1));
                s.setType(cursor.getInt(2));
                historyList.add(s);
            }
            cursor.close();
        }
        handler.post(updateListRunnable);
    }


    /**
     * 解析策略与入驻者搜索结果
     *
     * @param jsonString
     * @return SearchResultAll
     * @throws JSONException
     */
    private SearchResultAll parseSearchResult(String jsonString) throws JSONException {
        // Expects
        // {"strategy":{"total":n,"items":[{"strategy_id","strategy_name"}]},"creator":{"total":n,"items":[{"ifindid","creator"}]}}.
        // An empty object returns null, and a missing key throws JSONException to the caller.
        SearchResultAll searchResult = new SearchResultAll();
        strategyResults = new ArrayList<SearchResultAll>();
        creatorResults = new ArrayList<SearchResultAll>();

        JSONObject obj = new JSONObject(jsonString);

        // Only an object with no keys counts as empty; any other object must carry both sections.
        if (obj.length() > 0) {
            JSONObject strategy = obj.getJSONObject("strategy");
            searchResult.setTotalStrategy(strategy.getInt("total"));
            JSONArray strategyItems = strategy.getJSONArray("items");
            for (int i = 0; i < strategyItems.length(); i++) {
                JSONObject group = strategyItems.getJSONObject(i);
                SearchResultAll item = new SearchResultAll();
                item.setIfindId(group.getString("strategy_id"));
                item.setName(group.getString("strategy_name"));
                strategyResults.add(item);
            }
            searchResult.setStrategyResults(strategyResults);
            JSONObject creator = obj.getJSONObject("creator");
            searchResult.setTotalCreator(creator.getInt("total"));
            JSONArray creatorItems = creator.getJSONArray("items");
            for (int i = 0; i < creatorItems.length(); i++) {
                JSONObject group = creatorItems.getJSONObject(i);
                SearchResultAll item = new SearchResultAll();
                item.setIfindId(group.getString("ifindid"));
                item.setName(group.getString("creator"));
                creatorResults.add(item);
            }
            searchResult.setCreatorResults(creatorResults);

        } else {
            return null;
        }
        return searchResult;
    }


    /**
     * 历史记录
     *
     * @return 游标
     */
    private Cursor queryHistoryCursor() {
        // Runs "SELECT * FROM istrategy_search_data ORDER BY time DESC LIMIT 10", the ten newest
        // rows, through the ifind module. Any exception or a null result returns null, and
        // loadHistory then shows an empty list.
        try {
            ModuleEvent moduleEvent = new ModuleEvent(9, "sql_query_data");
            moduleEvent.putExtra(
                    "sql_data",
                    "SELECT " + "*" + " FROM " + "istrategy_search_data" + " ORDER BY time DESC LIMIT "
                            + 10);
            Object cursor = HxModuleManager.getInstance().getResult("ifind", moduleEvent);
            if (cursor != null) {
                return (Cursor) cursor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Posts type=both, keyword and page=1 to the URL for istrategy_search_data, passing 8000 as
     * the timeout argument and this page as the listener. The returned index becomes requestIndex,
     * which NotifyHttpFinish checks.
     */
    private void requestSearch(String keyword) {
        String tempUrl1 = PublicInterface.getPageUrl("istrategy_search_data");
        String find_url_1 = tempUrl1;
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("type", "both"));
        paramList.add(new BasicNameValuePair("keyword", keyword));
        paramList.add(new BasicNameValuePair("page", "1"));

        requestIndex = EQHttpManager.sendPost(
                new EQHttpReqContent("istrategy_search_data", find_url_1),
                paramList, 8000, PublicInterface.getCurrentPageUrl(), StrategyCenterSearch.this);

    }

    /**
     * Drops responses that are not 200, belong to an older request, or have an empty body. Because
     * handleMessage is called directly, handleSearchResponse runs on whatever thread delivers this
     * callback, not through the handler queue.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object data, int nState) {
        if (nState != 200) {
            return;
        }
        if (requestIndex != nIndex) {
            return;
        }
        if (data == null || data.toString().equals("")) {
            return;
        }
        Message msg = new Message();
        msg.what = MSG_RESULT;
        msg.obj = data;
        handler.handleMessage(msg);

    }

    /**
     * Deletes every stored history row through the ifind module.
     */
    public void clearDB() {
        ModuleEvent moduleEvent = new ModuleEvent(4104, "sql_del_i_all_data");
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
    }

    /**
     * Adapter for the history list. It keeps its own copy of the rows and sets each row's click
     * action from its type.
     */
    public class MyAdapter extends BaseAdapter {
        int layoutId;
        LayoutInflater inflater;
        boolean dirty = false;
        int count = 0;
        int position = 0;
        List<SearchResultAll> items = new ArrayList<SearchResultAll>();

        public class ViewHolder {

            TextView titleView;

            ViewHolder() {
            }

        }

        public MyAdapter(Context context, int id_row_layout) {
            layoutId = id_row_layout;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Copies the rows so later changes to historyList reach the list only at the next call;
         * list must not be null.
         */
        public void updateItems(List<SearchResultAll> list) {
            items.clear();
            for (SearchResultAll si : list) {
                items.add(si);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads rows straight from items, so this return value is not used by the code
            // shown.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new row gets a ViewHolder stored as its tag, and recycled rows reuse it to skip
            // the findViewById call.
            if (convertView == null) {
                convertView = inflater.inflate(layoutId, null);
                holder = new ViewHolder();

                holder.titleView = (TextView) convertView.findViewById(R.id.result_name);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (items != null) {
                holder.titleView.setText(items.get(position).getName());

                final SearchResultAll item = items.get(position);

                // Type 0 (TYPE_STRATEGY) opens the same detail frame as showStrategyResults; type
                // 1 (TYPE_CREATOR) opens a personal page like showCreatorResults.
                if (item.getType() == 0) {

                    holder.titleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PublicInterface.isNetworkAvailable(context)) {

                                ModuleEvent moduleEvent = new ModuleEvent(4104, "sql_update_i_data");
                                moduleEvent.putExtra("sql_id", item.getIfindId());
                                moduleEvent.putExtra("sql_name", item.getName());
                                moduleEvent.putExtra("sql_type", item.getType());
                                HxModuleManager.getInstance().dispatch("ifind", moduleEvent);

                                EQGotoFrameAction eqAction = new EQGotoFrameAction(-1, 10037);
                                eqAction.setReplaceOld(true);
                                HashMap<String, String> detailPageTitle = new HashMap<String, String>();
                                detailPageTitle.put("title", item.getName());
                                detailPageTitle.put("id", item.getIfindId());
                                eqAction.setParam(new EQParam(12, detailPageTitle));
                                PublicInterface.dispatchAction(eqAction);
                            }
                        }
                    });
                } else if (item.getType() == 1) {
                    holder.titleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PublicInterface.isNetworkAvailable(context)) {
                                ModuleEvent moduleEvent = new ModuleEvent(4104, "sql_update_i_data");
                                moduleEvent.putExtra("sql_id", item.getIfindId());
                                moduleEvent.putExtra("sql_name", item.getName());
                                moduleEvent.putExtra("sql_type", item.getType());
                                HxModuleManager.getInstance().dispatch("ifind", moduleEvent);

                                String ifindid = item.getIfindId();
                                if (ifindid == null || ifindid.equals("")) { //id为空时不做处理
                                    return;
                                }
                                openIfindPage(ifindid);
                            }
                        }
                    });
                }

            }
            return convertView;
        }
    }

    /**
     * Matching is case-insensitive, but the span is placed on a builder made from the original
     * text, so the displayed casing is kept. Only the first match is coloured: for "Alpha Beta"
     * and "beta" the span covers 6 to 10. colorId is a colour value, not a resource id.
     */
    public void setSearchResultTextColor(String all, String keyword, TextView view, int colorId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(all);
        all = all.toLowerCase();
        keyword = keyword.toLowerCase();
        if (all.contains(keyword)) {
            int startPos = all.indexOf(keyword);
            int endPos = startPos + keyword.length();
            ForegroundColorSpan redSpan = new ForegroundColorSpan(colorId);
            builder.setSpan(redSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        view.setText(builder);
    }


    /**
     * Clear history empties the in-memory list, posts the list refresh, then deletes the stored
     * rows. Cancel hides the keyboard and goes back. The clear icon empties the text, which runs
     * the watcher's empty branch.
     */
    @Override
    public void onClick(View v) {
        int nId = v.getId();

        if (nId == R.id.clear_search_history) {

            if (historyList.size() > 0) {
                historyList.clear();
            }
            handler.post(updateListRunnable);
            clearDB();
        } else if (nId == R.id.button_cancel_search) {  //Cancel按钮点击事件

            hideSoftInput();
            PublicInterface.goBack();

        } else if (nId == R.id.edittext_cancel_image) {     //输入框中 取消的按钮
            searchEditText.setText("");
        }
    }


    /**
     * The input is focused first so the keyboard manager acts on this field.
     */
    public void hideSoftInput() {
        searchEditText.requestFocus();
        inputMethodManager.setKeyboardVisible(false, searchEditText);
    }

    @Override
    public void onBackground() {

        hideSoftInput();
    }

    /**
     * The keyboard appears 300 ms after the page comes to the front. isNetworkAvailable is called,
     * but its result is not used.
     */
    @Override
    public void onForeground() {

        handler.postDelayed(showInputRunnable, 300);
        PublicInterface.isNetworkAvailable(context);

    }


    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {

        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean getBottomVisiable() {

        return false;
    }

    /**
     * Hides the keyboard when the page is removed.
     */
    @Override
    public void onRemove() {

        hideSoftInput();
    }

    /**
     * Returns a title bar struct with the title bar hidden.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {

        return null;
    }

    @Override
    public Object onParse(int nIndex, String data) {

        return null;
    }

    @Override
    public int OnNotifyProcess(String frameid) {

        return 0;
    }

    @Override
    public Object onProcessControl(int step) {

        return null;
    }

    /**
     * Dragging either the history list or the results hides the keyboard. It returns false so the
     * view still scrolls normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (v == resultScrollView || v == historyListView) {
            if (MotionEvent.ACTION_MOVE == action) {

                hideSoftInput();
                resultScrollView.setVerticalScrollBarEnabled(true);

            }
        }
        return false;
    }

    @Override
    public boolean onInnerBack() {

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
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {

    }

}
