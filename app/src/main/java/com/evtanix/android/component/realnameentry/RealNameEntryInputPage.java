/*
 * Full-screen input page that edits one field of a real-name entry form and returns the entered
 * value through a callback supplied in the runtime parameters. The TYPE_KEY value picks one of two
 * modes: a plain text field for name, company, position or phone with a hint, a length limit and a
 * remaining-character counter, or a stock-code search box that queries the server as the user
 * types and lists matches in a RecyclerView. onPageFinishInflate looks up the views and must run
 * before parseRuntimeParam, which sets the type and label that getTitleStruct, onForeground and
 * onBackground then read. A value leaves through inputCallBack.onInputResult either from the title
 * bar's finish button or from a tap on a stock row, and each of those exits then performs a back
 * action to close the page. Many methods and callbacks begin by offering the call to PatchProxy
 * and return its result at once when isSupported is true.
 */
package com.evtanix.android.component.realnameentry;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager;
import com.evtanix.android.component.supercall.util.SimpleInputMethodManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 真实姓名-输入框
 */
public class RealNameEntryInputPage extends LinearLayout implements ComponentContainer, Component, View.OnClickListener {
    /**
     * Static hook passed to PatchProxy.proxy by this class's own methods; each anonymous and inner
     * class declares its own field of the same name and passes that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //上一级传来的类型
    private String type = "";
    //标题label
    private String label = "";
    //内容
    private String content = "";
    //最大输入字符
    private int maxLength = 20;
    private int pendingId = -1;
    //搜索内容
    private String searchText;
    //未输入股票代码样式布局
    private RelativeLayout layoutNormal;
    //输入股票代码样式布局
    private LinearLayout stockLayout;
    //普通模式输入
    private EditText normalInput;
    //输入股票内容
    private EditText stockSearchInput;
    //删除输入内容
    private ImageView deleteIcon;
    //取消
    private TextView stockCancel;
    //长度限制
    private TextView lengthCountText;
    //输入后回调
    private RealNameEntryPage.OnInputCallBack inputCallBack;
    private EditText extraEditText;
    //输入法
    private SoftKeyboard softKeyboard;
    //股票下拉框
    private RecyclerView stockRecyclerView;
    //股票适配器
    private StockAdapter stockAdapter;
    //股票键盘
    private HexinCommonSoftKeyboard keyboard;
    /**
     * Id returned by the latest EQHttpManager.sendRequest; searchStock cancels this id before each
     * new request and then overwrites it, so only the newest search is tracked.
     */
    private int searchRequestId;

    /**
     * All three constructors only pass through to LinearLayout; every view reference stays null
     * until onPageFinishInflate runs.
     */
    public RealNameEntryInputPage(Context context) {
        super(context);
    }

    public RealNameEntryInputPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RealNameEntryInputPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 28966, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value must be a HashMap holding TYPE_KEY, CONTENT_KEY and INPUT_CALL_BACK; a null
        // eqParam leaves type, content and the callback at their defaults. The view fields used
        // below come from onPageFinishInflate, so that must already have run.
        if (eqParam != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) eqParam.getValue();
            type = map.get("TYPE_KEY").toString();
            content = map.get("CONTENT_KEY").toString();
            inputCallBack = (RealNameEntryPage.OnInputCallBack) map.get("INPUT_CALL_BACK");

            // Stock mode swaps the plain layout for the search layout and prefills the search box,
            // which also fires its text watcher and so can start a search at once.
            if ("gotoStockCode".equals(type)) {
                layoutNormal.setVisibility(GONE);
                stockLayout.setVisibility(VISIBLE);
                stockSearchInput.setText(content);
                // Six characters are refused past this point at input time, matching the
                // six-character cut that searchStock applies to the query.
                int maxStockCodeLength = 6;
                stockSearchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxStockCodeLength)});
                stockSearchInput.setFocusable(true);
                stockSearchInput.setFocusableInTouchMode(true);
            } else {
                // A type that matches none of the four branches keeps this empty hint, an empty
                // label and the maxLength left from before.
                String noticeText = "";
                if ("gotoName".equals(type)) {
                    label = getResources().getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_name);
                    noticeText = getContext().getResources().getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_please_input) + label;
                    maxLength = 20;
                } else if ("gotoCompany".equals(type)) {
                    label = getResources().getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_company);
                    noticeText = getContext().getResources().getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_please_input) + getResources()
                            .getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_tenure_company);
                    maxLength = 20;
                } else if ("gotoPosition".equals(type)) {
                    label = getResources().getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_position);
                    noticeText = getContext().getResources().getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_please_input) + label;
                    maxLength = 20;
                } else if ("gotoPhoneNumber".equals(type)) {
                    label = getResources().getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_telephone);
                    noticeText = getContext().getResources().getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_please_input) + getResources()
                            .getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_telephone_number);
                    // Phone entry is capped at 11 characters with a numeric input type; the finish
                    // button further requires exactly 11 characters starting with "1".
                    maxLength = 11;
                    normalInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                layoutNormal.setVisibility(VISIBLE);
                stockLayout.setVisibility(GONE);

                // The filter is installed before setText, so the prefilled content also passes
                // through the length filter.
                normalInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                normalInput.setHint(noticeText);
                normalInput.setText(content);
                // Remaining count is the limit minus the prefilled length; for example maxLength
                // 20 with content "abc" shows 17, and a null content counts as 0.
                lengthCountText.setText(String.valueOf(maxLength - (content != null ? content.length() : 0)));
                //输入内容变化
                normalInput.addTextChangedListener(new TextWatcher() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 28976, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (lengthCountText != null) {
                            lengthCountText.setText(String.valueOf(maxLength - s.length()));
                        }
                    }
                });
            }
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28967, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }

        // Stock mode hides the title bar entirely; its own stockCancel text in the search layout
        // provides the way back.
        if ("gotoStockCode".equals(type)) {
            TitleBarStruct titleBarStruct = new TitleBarStruct();
            titleBarStruct.setTitleBarVisible(false);
            return titleBarStruct;
        }

        TitleBarStruct titleBarStruct = new TitleBarStruct();
        //左边取消按钮
        final TextView cancelView = (TextView) TitleBarViewBuilder.buildFittedTitleTextPlain(getContext(), getResources().getString(R.string.cacel), new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28977, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.performBackAction(getContext());
            }
        });
        //右边完成按钮
        final TextView finishView = (TextView) TitleBarViewBuilder.buildFittedTitleTextPlain(getContext(), getResources().getString(com.evtanix.ifind.weituo.R.string.finish), new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28969, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the phone type is validated here; the other types accept any text the
                // length filter allowed, including an empty string.
                if ("gotoPhoneNumber".equals(type)) {
                    //当手机输入非法时
                    String phoneNumber = normalInput.getText().toString();
                    // A 10-digit entry, or an 11-digit one starting with "2", makes this return
                    // silently: the page stays open and no message is shown.
                    if (phoneNumber == null || phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
                        return;
                    }
                }
                // The callback receives the type so the receiver can tell which field the text
                // belongs to; the page is closed afterwards whether or not a callback was set.
                if (inputCallBack != null) {
                    inputCallBack.onInputResult(type, normalInput.getText().toString());
                }
                MiddlewareProxy.performBackAction(getContext());
            }
        });
        // The middle title shows label, which parseRuntimeParam filled in, so getTitleStruct gives
        // an empty title if called before it or for an unknown type.
        final TextView titleView = (TextView) TitleBarViewBuilder.buildTitleText(getContext(), label);

        // The same 10-unit dimension pads only the outer side of each button: left for cancel,
        // right for finish.
        cancelView.setPadding((int) getContext().getResources().getDimension(com.evtanix.form.R.dimen.global_10), 0, 0, 0);
        finishView.setPadding(0, 0, (int) getContext().getResources().getDimension(com.evtanix.form.R.dimen.global_10), 0);

        titleBarStruct.setLeftView(cancelView);
        titleBarStruct.setMiddleView(titleView);
        titleBarStruct.setRightView(finishView);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initKeyboard must run before showKeyboardFor, since showKeyboardFor does nothing while
        // keyboard is null.
        if ("gotoStockCode".equals(type)) {
            //股票代码键盘
            initKeyboard();
            showKeyboardFor(stockSearchInput);
        } else {
            //获取焦点
            normalInput.setFocusable(true);
            normalInput.setFocusableInTouchMode(true);
            normalInput.requestFocus();
            // A Handler made with no arguments posts to the calling thread's looper; the 100 ms
            // delay lets the focus request take effect before the system soft input is shown for
            // normalInput.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28975, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SimpleInputMethodManager.getInstance(getContext()).showOrHideSoftInput(true, normalInput);
                }
            }, 100);
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only stock mode uses the custom keyboard, so only it clears focus and hides that
        // keyboard; the system soft keyboard is hidden in both modes.
        if ("gotoStockCode".equals(type)) {
            stockSearchInput.clearFocus();
            hideKeyboard();
        }

        MiddlewareProxy.hideSoftKeyboard();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Called from onBackground and on every touch of the stock list; both paths act on the
        // keyboard built in initKeyboard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 键盘已创建时
        if (keyboard != null) {
            // When the keyboard is created, the branch depends on the current keyboard type, and
            // each mode uses a different hide call.
            if (keyboard.getCurrentKeyboardType() != 16) {
                keyboard.hideKeyboardIfShown();
            } else {
                // toggleSoftInput always targets stockSearchInput, the only field bound to this
                // keyboard.
                keyboard.toggleSoftInput(stockSearchInput, false);
            }
        }
    }

    /**
     * 展示键盘
     */
    private void showKeyboardFor(EditText editText) {
        // Only onForeground calls this, always passing stockSearchInput, so both branches below
        // act on the same field.
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 28961, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }

        // 键盘已创建时
        if (keyboard != null) {
            // This mirrors the branch in hideKeyboard, using the same keyboard type check to pick the show
            // call.
            if (keyboard.getCurrentKeyboardType() != 16) {
                keyboard.showKeyboard(editText);
            } else {
                keyboard.toggleSoftInput(stockSearchInput, true);
            }
        }
    }

    /**
     * 初始化股票代码键盘
     */
    private void initKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An existing keyboard is reused only while it still has its listeners. Otherwise a new one is created and
        // bound to stockSearchInput.
        if (keyboard != null && keyboard.hasAllListeners()) {
            return;
        }
        // The new keyboard is bound to stockSearchInput alone, with capitals turned off, and is
        // then registered with the page so it can be shown.
        keyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditTextHolder editTextHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(stockSearchInput, 30);
        editTextHolder.setCapital(false);
        keyboard.addEditText(editTextHolder);
        MiddlewareProxy.showKeyboardOnPage(keyboard);
    }

    @Override
    public void onPageFinishInflate() {
        // Looks up every view and wires all listeners for both modes; parseRuntimeParam and
        // onForeground dereference these fields, so this must come first.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layoutNormal = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.rl_normal);
        stockLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.ll_stock);
        normalInput = (EditText) findViewById(com.evtanix.ifind.android.R.id.et_normal_input);
        stockSearchInput = (EditText) findViewById(com.evtanix.ifind.android.R.id.et_stock_search);
        deleteIcon = (ImageView) findViewById(com.evtanix.ifind.android.R.id.iv_delete);
        stockCancel = (TextView) findViewById(com.evtanix.ifind.android.R.id.tv_stock_cancel);
        lengthCountText = (TextView) findViewById(com.evtanix.ifind.android.R.id.tv_input_length_count);
        stockRecyclerView = (RecyclerView) findViewById(com.evtanix.ifind.android.R.id.rv_stock_search);
        // The adapter starts with a null stock list, which getItemCount reports as zero rows until
        // the first search reply arrives.
        stockAdapter = new StockAdapter(getContext());

        stockRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        stockRecyclerView.setAdapter(stockAdapter);
        // A row tap always reports under the gotoStockCode key with the stock's code, not its
        // name, then closes the page.
        stockAdapter.setItemClickListener(new OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int position, Stock stock) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), stock}, this, changeQuickRedirect, false, 28968, new Class[]{View.class, int.class, Stock.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (inputCallBack != null) {
                    inputCallBack.onInputResult("gotoStockCode", stock.getCode());
                }
                MiddlewareProxy.performBackAction(getContext());
            }
        });
        // Any touch on the list hides the custom keyboard; returning false leaves the event
        // unconsumed, so the list still scrolls and rows still receive clicks.
        stockRecyclerView.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 28970, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                hideKeyboard();
                return false;
            }
        });
        // Setting empty text also fires the search watcher below, whose empty branch hides the
        // list; the icon is hidden here directly as well.
        deleteIcon.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28971, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                stockSearchInput.setText("");
                deleteIcon.setVisibility(INVISIBLE);
            }
        });
        // This is the stock mode's only cancel path, since getTitleStruct hides the title bar
        // there; it closes the page without a result.
        stockCancel.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28972, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.performBackAction(getContext());
            }
        });
        //股票查询
        stockSearchInput.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 28973, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps the latest query text in searchText.
                searchText = editable.toString();
                // Clearing the box hides both the delete icon and the result list but leaves the
                // adapter's old rows in place.
                if (TextUtils.isEmpty(searchText)) {
                    deleteIcon.setVisibility(INVISIBLE);
                    stockRecyclerView.setVisibility(GONE);
                } else {
                    // When the network check fails the method returns before touching the icon,
                    // the list or the search, so they keep whatever visibility they had.
                    if (!MiddlewareProxy.checkNetworkAndToast(getContext(), true)) {
                        return;
                    }
                    deleteIcon.setVisibility(VISIBLE);
                    stockRecyclerView.setVisibility(VISIBLE);
                    // Each non-empty change starts a new search; searchStock cancels the one still
                    // tracked before sending.
                    searchStock(searchText);
                }
            }
        });
    }

    /**
     * 搜索股票
     */
    private void searchStock(String searchParam) {
        if (PatchProxy.proxy(new Object[]{searchParam}, this, changeQuickRedirect, false, 28959, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(searchParam)) {
            return;
        }
        int stockCodeLength = 6;
        // Queries longer than six characters are cut to the first six: "1234567" becomes "123456",
        // while "12" is sent unchanged.
        final String searchCode = searchParam.length() > stockCodeLength ? searchParam.substring(0, stockCodeLength) : searchParam;
        String pageName = "real_name_entry_stock_search";
        // String.format fills the code into the URL template that MiddlewareProxy returns for
        // pageName.
        String searchStockCodeListURL = String.format(MiddlewareProxy.getUrlByName(pageName), searchCode);
        // The previous request is cancelled by its stored id before the new one is sent, and the
        // new id replaces it.
        EQHttpManager.cancelHttpRequest(searchRequestId);
        searchRequestId = EQHttpManager.sendRequest(new EQHttpReqContent(pageName, searchStockCodeListURL), null, 10000, MiddlewareProxy.getLoginCookie(), new IHttpNofity() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public Object onParse(int nIndex, String response) {
                return null;
            }

            @Override
            public Object onProcessControl(int nIndex) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int nIndex, Object data, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{nIndex, data, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 28974, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a 200 status with a String body goes down the success path; anything else
                // falls to the else branch.
                if (nStatusCode == 200 && data != null && data instanceof String) {
                    try {
                        JSONObject root = new JSONObject((String) data);
                        // optString returns "" for a missing key, so a reply without errcode
                        // counts as an error and shows a toast with errmsg, which is itself ""
                        // when absent.
                        String errcode = root.optString("errcode");
                        String errmsg = root.optString("errmsg");
                        if (!"0".equals(errcode)) {
                            //出现错误
                            ToastUtil.showToast(getContext(), errmsg, 2000);
                            return;
                        }

                        JSONArray dataArray = root.optJSONArray("data");
                        // A missing or empty data array clears the list and returns early.
                        if (dataArray == null || dataArray.length() < 1) {
                            // An empty reply clears the rows but leaves the previous searchWord in
                            // the adapter.
                            stockAdapter.setStocks(new ArrayList<Stock>());
                            stockAdapter.notifyDataSetChanged();
                            return;
                        }

                        List<Stock> stockList = new ArrayList<>();
                        // Each array entry becomes one Stock; a missing code or name is stored as
                        // "" through optString.
                        for (int i = 0; i < dataArray.length(); ++i) {
                            JSONObject item = dataArray.optJSONObject(i);
                            Stock stockItem = new Stock();
                            stockItem.setCode(item.optString("code"));
                            stockItem.setName(item.optString("name"));
                            stockList.add(stockItem);
                        }

                        //刷新
                        stockAdapter.setStocks(stockList);
                        // The truncated searchCode, not the raw input, is what gets highlighted in
                        // each row's code.
                        stockAdapter.setSearchWord(searchCode);
                        stockAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a non-200 status only a String body is parsed, and its errmsg is shown as
                    // a 2000 ms toast; other data is dropped with no message.
                    if (data != null && data instanceof String) {
                        try {
                            JSONObject root = new JSONObject((String) data);
                            root.optString("errcode");
                            String errmsg = root.optString("errmsg");
                            ToastUtil.showToast(getContext(), errmsg, 2000);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the soft keyboard and clears the field, so a repeated onRemove does nothing.
        if (softKeyboard != null) {
            softKeyboard.onDestroy();
            softKeyboard = null;
        }
    }

    /**
     * Clicks are handled by the anonymous listeners set in onPageFinishInflate; this page-level
     * handler has an empty body.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Inner class holding one search result, filled from the JSON code and name fields in
     * searchStock.
     */
    public class Stock {
        public static ChangeQuickRedirect changeQuickRedirect;
        //股票名称
        private String name;
        //股票代码
        private String code;

        public Stock() {
        }

        /**
         * The arguments come code first, then name, the reverse of the field order above.
         */
        public Stock(String code, String name) {
            this.name = name;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Row tap listener; position is the adapter position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion, Stock stock);
    }

    /**
     * Renders the stock list from searchStock; setStocks only replaces the reference, so the
     * caller must call notifyDataSetChanged afterwards, as searchStock does.
     */
    public class StockAdapter extends RecyclerView.Adapter<StockAdapter.StockViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Caches the two text views found in onCreateViewHolder so binding does not search the row
         * layout again.
         */
        public class StockViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView codeText;

            public StockViewHolder(View itemView) {
                super(itemView);
            }
        }

        private List<Stock> stocks;
        private String searchWord;
        OnItemClickListener itemClickListener = null;
        private Context context;
        private LayoutInflater inflater;

        /**
         * With a null context the inflater stays null and onCreateViewHolder takes its else
         * branch.
         */
        public StockAdapter(Context context) {
            this.context = context;
            if (context != null) {
                inflater = LayoutInflater.from(context);
            }
        }

        @Override
        public StockAdapter.StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 28978, new Class[]{ViewGroup.class, int.class}, StockViewHolder.class);
            if (proxy.isSupported) {
                return (StockViewHolder) proxy.result;
            }
            if (inflater != null) {
                View view = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.item_realname_stock_search, parent, false);
                StockViewHolder viewHolder = new StockViewHolder(view);
                viewHolder.nameText = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.tv_stockname);
                viewHolder.codeText = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.tv_stockcode);
                return viewHolder;
            } else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(StockAdapter.StockViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 28979, new Class[]{StockViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // The bounds check skips binding when the position is not below the current list size.
            if (position < stocks.size()) {
                final Stock stock = stocks.get(position);
                holder.nameText.setText(stock.getName());
                // The name is shown as plain text, while the code is highlighted against the last
                // search word.
                holder.codeText.setText(highlightText(stock.getCode(), searchWord));

                // A new listener is set on each bind and captures this bind's final position and
                // stock, so a recycled row reports its current item.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28982, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position, stock);
                        }
                    }
                });
            }
        }

        private CharSequence highlightText(String sourceText, String highLightTxt) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sourceText, highLightTxt}, this, changeQuickRedirect, false, 28981, new Class[]{String.class, String.class}, CharSequence.class);
            if (proxy.isSupported) {
                return (CharSequence) proxy.result;
            }

            // If either string is empty the row shows "" instead of the code.
            if (!TextUtils.isEmpty(sourceText) && !TextUtils.isEmpty(highLightTxt)) {
                if (sourceText.contains(highLightTxt)) {
                    // Exact substring match highlights one range: code "600519" with word "005"
                    // gives start 1 and end 4.
                    int hightlightStart = sourceText.indexOf(highLightTxt);
                    int hightlightEnd = hightlightStart + highLightTxt.length();
                    return FullSiteSearchManager.highlightRange(sourceText, hightlightStart,
                            hightlightEnd);
                } else {
                    // Without an exact substring the whole match logic is handed to
                    // highlightKeywords.
                    return FullSiteSearchManager.highlightKeywords(sourceText, highLightTxt);
                }
            } else {
                return "";
            }
        }

        public void setStocks(List<Stock> stocks) {
            this.stocks = stocks;
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setSearchWord(String searchWord) {
            this.searchWord = searchWord;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28980, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // A null list, as before the first reply, counts as zero rows.
            return stocks != null ? stocks.size() : 0;
        }

        public List<Stock> getStocks() {
            return stocks;
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the row position.
            return position;
        }
    }
}
