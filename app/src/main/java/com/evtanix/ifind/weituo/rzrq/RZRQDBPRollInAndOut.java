/*
 * Provides a collateral transfer screen for stock, where pageType (0 for roll-in, read from a
 * layout attribute) picks which trade, query and confirm ids every request uses and which holdings
 * table is shown. Typing a six-digit code, or tapping a holdings row, looks the stock up in the
 * table's stock list. If the market is not known, StockSearchClient fills it in. A query then goes
 * out, and its control reply sets the account, the stock name, the validity flag and the available
 * amount. Submitting sends the transfer; a text reply with id 3016 or 3020 opens a confirm dialog
 * whose OK clears the form and sends the confirm request. Server replies enter through receive()
 * and are applied on MyHandler.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.component.search.StockSearchClient;
import com.evtanix.ifind.weituo.rzrq.view.RZRQScrollView;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 担保品转入转出
 */

public class RZRQDBPRollInAndOut extends RelativeLayout implements Component,NetWorkClinet, WeiTuoColumnDragableTable.ChiCangItemClickListener,
        ComponentContainer,RZRQScrollView.OnShowListHeaderListener, OnModelUpdateListener{

    /**
     * Shared by every PatchProxy.proxy call in this class and its inner classes. When a call
     * reports isSupported, the method returns at once, handing back result.result where it has a
     * return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Selects index 0 or 1 of chiCangTypes, tradeFunctionIds, queryIds and confirmIds, and which
     * holdings table onFinishInflate inflates. Only the two-argument constructor reads it from the
     * layout, so the other constructors keep PAGE_TYPE_ROLLIN.
     */
    private int pageType = PAGE_TYPE_ROLLIN;


    /**
     * Reports through onShowListHeader when the floating headerItem should be visible; it is wired
     * to chiCangTableLayout in initViews.
     */
    private RZRQScrollView scrollView;
    private FrameLayout chiCangTableLayout;

    /** 更新界面控制流数据 */
    public static final int HANDLER_UPDATE_CTRL_DATA = 1;
    /** 更新界面文本流数据 */
    public static final int HANDLER_UPDATE_TEXT_DATA = 2;
    /** 需要登录 */
    public static final int HANDLER_LOGIN_FIRST = 3;
    /** 清空数据 */
    public static final int HANDLER_CLEAR_DATA = 4;
    /** 清空股票名称 */
    public static final int HANDLER_CLEAR_STOCKNAME_STOCKCODE = 5;
    /**
     * onFinishInflate treats 1 as the credit-holdings page; any value other than 0 or 1 gets no
     * holdings table.
     */
    public static final int PAGE_TYPE_ROLLIN = 0;

    /**
     * Prefix for accountText; "--" is appended while no account has been received.
     */
    private String accountPrefix="普通账户：";
    private TextView accountText = null;

    /**可转量*/
    private static final String AVAILABLE_NUM_FORMAT = "可转量：%s股";

    /**
     * Length of the "可转量：" prefix in AVAILABLE_NUM_FORMAT, so the coloured span starts at the
     * number. With end set to text.length()-1, the trailing "股" stays uncoloured. For example,
     * "可转量：100股" has length 8, so the span covers indices 4 to 6, the digits "100".
     */
    private static final int TEXT_START_INDEX = 4;
    private TextView stockNameText = null;

    private EditText stockCodeEdit;
    private EditText transferNumEdit;
    private Button submitButton;

    private HexinCommonSoftKeyboard keyboard;

    private TextView chiCangTypeText;


    /**
     * Label shown in chiCangTypeText for each pageType: ordinary holdings at 0, credit holdings at
     * 1.
     */
    private String[] chiCangTypes = new String[]{"普通持仓","信用持仓"};

    /**
     * Parallel arrays indexed by pageType. The first holds the trade function id sent with every
     * request, the next the query id for the code lookup and submit, and the last the id sent
     * after the user confirms.
     */
    private int[] tradeFunctionIds = new int[]{2855,2856};
    private int[] queryIds = new int[]{1959,1961};
    private int[] confirmIds = new int[]{1960,1962};

    /**
     * onRemove sets this to null, so receive checks it before posting; requestLogin and the
     * confirm dialog use it directly.
     */
    private MyHandler handler = new MyHandler();
    /** 搜索 */
    private StockSearchClient searchClient = null;
    /** 是否是有效代码 */
    private boolean stockValid = false;
    /** 股票信息 */
    private List<EQBasicStockInfo> stockInfoList = null;
    /** 股票信息 */
    private EQBasicStockInfo selectedStock = null;

    /**
     * Debounce for clearing the form. Each edit cancels the pending clear and an incomplete code
     * schedules it again, so it fires only after 500 ms with no further typing.
     */
    private static final int SEARCH_DELAY_MS = 500;


    /**
     * Copy of the holdings table header that floats above the page. It is filled from the table
     * model in onModelUpdate, and onShowListHeader shows or hides it.
     */
    private DragableListViewItemExt headerItem;

    /**
     * Skips initAttributes, so pageType stays PAGE_TYPE_ROLLIN.
     */
    public RZRQDBPRollInAndOut(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Applies server replies and form resets to the views. receive, the stock code watcher,
     * requestLogin and the confirm dialog all send to it, and searchClient is constructed with it.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 97123, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case HANDLER_UPDATE_CTRL_DATA:
                    Object obj = msg.obj;
                    if(obj instanceof StuffCtrlStruct){
                        StuffCtrlStruct ctrStruct = (StuffCtrlStruct) obj;
                        updateCtrlData(ctrStruct);
                    }
                    break;
                case HANDLER_UPDATE_TEXT_DATA:
                    StuffTextStruct struct = (StuffTextStruct) msg.obj;
                    handleTextData(struct);
                    break;
                case HANDLER_LOGIN_FIRST:
                    ToastUtil.showTextToastOnMain(getContext(),
                            getContext().getResources().getString(R.string.login_first),
                            2000);
                    break;
                // Resets the whole form after a confirmed transfer. Setting the code to an empty
                // string also runs the code watcher, which schedules
                // HANDLER_CLEAR_STOCKNAME_STOCKCODE 500 ms later.
                case HANDLER_CLEAR_DATA:
                    stockValid = false;
                    stockNameText.setText("证券名称");
                    stockCodeEdit.setText("");
                    transferNumEdit.setText("");
                    accountText.setText(accountPrefix+"--");
                    String availableText = String.format(AVAILABLE_NUM_FORMAT, "0");
                    availableNumText.setText(buildColoredText(availableText,TEXT_START_INDEX,availableText.length()-1,R.color.new_yellow));
                    stockInfoList = null;
                    break;
                // Unlike HANDLER_CLEAR_DATA, this keeps the typed code and stockInfoList. It only
                // resets the name, quantity, account and available amount, so a partly typed code
                // survives.
                case HANDLER_CLEAR_STOCKNAME_STOCKCODE:
                    stockValid = false;
                    stockNameText.setText("证券名称");
                    transferNumEdit.setText("");
                    accountText.setText(accountPrefix+"--");
                    String text = String.format(AVAILABLE_NUM_FORMAT, "0");
                    availableNumText.setText(buildColoredText(text,TEXT_START_INDEX,text.length()-1,R.color.new_yellow));
                    break;
                // msg.obj is expected to be a list of EQBasicStockInfo; onStockInfoResult copies
                // markets from it and then sends the query.
                case 1005:
                    onStockInfoResult(msg);
                    break;

            }
        }
    }

    /**
     * Copies mMarket onto selectedStock from each entry whose name and code both match it. It then
     * calls submitRequest even when nothing matched or obj was null, so the query still goes out,
     * without a market part if selectedStock still lacks a valid one.
     */
    private void onStockInfoResult(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 97110, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedStock != null && msg.obj != null) {
            //设置市场填充数据
            List<EQBasicStockInfo> list = (ArrayList<EQBasicStockInfo>) msg.obj;
            for (EQBasicStockInfo tmp : list) {
                if (TextUtils.equals(tmp.mStockName, selectedStock.mStockName)
                        && TextUtils.equals(tmp.mStockCode, selectedStock.mStockCode)) {
                    selectedStock.mMarket = tmp.mMarket;
                }
            }
        }

        submitRequest();
    }

    /**
     * Routes a text reply by id. 3016 and 3020 open the confirm dialog and 3051 shows an account
     * toast. Any other id reloads the page with refreshData and shows the caption and content in a
     * message dialog.
     */
    private void handleTextData(StuffTextStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 97096, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if( struct.getId() == 3016
                || struct.getId() == 3020){
            showConfirmDialog(struct);
        }else if( 3051 == struct.getId() ){
            TradeProxy.showAccountToast(getContext(), struct.getContent());
        }else{
            refreshData();
            showTextMessage(struct.getCaption(), struct.getContent());
        }
    }

    /**
     * The only constructor that reads pageType from the layout attributes.
     */
    public RZRQDBPRollInAndOut(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(getContext(), attrs);
    }

    /**
     * Reads pageType from the styleable attributes, defaulting to PAGE_TYPE_ROLLIN, then recycles
     * the TypedArray as the API requires.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if(PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 97087, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RZRQDBPRollInAndOut);
        pageType= ta.getInt(R.styleable.RZRQDBPRollInAndOut_pageType,PAGE_TYPE_ROLLIN);
        ta.recycle();
    }

    public RZRQDBPRollInAndOut(Context context) {
        super(context);
    }


    /**
     * Header sort hooks that keep no state. initViews makes the header unsortable, so
     * getSortItemDataState returns null and set calls are dropped.
     */
    class ChiCangTableHeadItemClickListener implements DragableListViewItemExt.IDragableListViewItemExtSortListener{
        @Override
        public SortItemDataState getSortItemDataState() {
            return null;
        }

        @Override
        public void setSortItemDataState(final SortItemDataState state) {

        }
    }


    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds a new keyboard only when none exists or the current one reports missing
        // listeners, so repeated onForeground calls reuse a complete keyboard.
        if ((keyboard == null || !keyboard.hasAllListeners())) {
            keyboard = new HexinCommonSoftKeyboard(getContext());
            // Binds the stock code field and the quantity field to the keyboard, each with its own
            // keyboard type value.
            HexinCommonSoftKeyboard.HexinEditTextHolder edit0 = new HexinCommonSoftKeyboard.HexinEditTextHolder(stockCodeEdit,
                    0);
            keyboard.addEditText(edit0);

            HexinCommonSoftKeyboard.HexinEditTextHolder edit1 = new HexinCommonSoftKeyboard.HexinEditTextHolder(transferNumEdit,
                    3);
            keyboard.addEditText(edit1);

            HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener keyboardInterface = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
                @Override
                public void onFocusChange2(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97121, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A full six-digit code is selected on focus, so the next key press replaces
                    // it instead of being blocked by the six-character filter.
                    if (hasFocus && v == stockCodeEdit) {
                        String str = stockCodeEdit.getText().toString();
                        //当text的长度为6时，全选代码
                        if (str.length() == 6) {
                            stockCodeEdit.selectAll();
                        }
                    }
                }
            };
            keyboard.setEditAndKeyboardListener(keyboardInterface);
            TradeProxy.sendKeyboardEvent(keyboard);
        }


    }


    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initViews must run first, because the lines below use accountText, chiCangTypeText and
        // chiCangTableLayout, which it looks up.
        super.onFinishInflate();
        initViews();
        if (scrollView  != null) {
            scrollView.smoothScrollTo(0, 0);
        }

        accountText.setText(accountPrefix+"--");
        chiCangTypeText.setText(chiCangTypes[pageType]);

        // Inflates the ordinary holdings table for roll-in and the credit holdings table for page
        // type 1. It registers this view for row clicks and model updates, and turns off the
        // list's own vertical scrolling inside the page's scroll view.
        if(pageType == RZRQDBPRollInAndOut.PAGE_TYPE_ROLLIN){
            LayoutInflater inflater = LayoutInflater.from(getContext());
            chiCangTable = (RZRQCommonChiCang) (inflater.inflate(R.layout.view_weituo_rzrq_common_chicang_table,null));
            chiCangTableLayout.setVisibility(VISIBLE);
            chiCangTableLayout.addView(chiCangTable);
            chiCangTable.setChiCangItemClickListener(this);
            ((RZRQCommonChiCang)chiCangTable).setOnModelUpdateListener(this);
            chiCangTable.getListView().setIsCanScrollY(false);
        }else if(pageType == 1){
            LayoutInflater inflater = LayoutInflater.from(getContext());
            chiCangTable = (RZRQCreditChiCang) (inflater.inflate(R.layout.view_weituo_rzrq_credit_chicang,null));
            chiCangTableLayout.setVisibility(VISIBLE);
            chiCangTableLayout.addView(chiCangTable);
            chiCangTable.setChiCangItemClickListener(this);
            ((RZRQCreditChiCang)chiCangTable).setOnModelUpdateListener(this);
            chiCangTable.getListView().setIsCanScrollY(false);
        }

    }


    private WeiTuoColumnDragableTable chiCangTable;
    private TextView availableNumText;



    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // searchClient is built on the same handler that processes message 1005.
        searchClient = new StockSearchClient(handler);

        accountText = (TextView) findViewById(R.id.account_textview);
        stockNameText = (TextView) findViewById(R.id.stock_name);
        stockNameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97113, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                stockCodeEdit.requestFocus();
            }
        });

        availableNumText =  (TextView) findViewById(R.id.available_num);
        stockCodeEdit = (EditText) findViewById(R.id.stock_code);
        transferNumEdit = (EditText) findViewById(R.id.transfer_num);
        submitButton = (Button) findViewById(R.id.button);
        chiCangTypeText = (TextView) findViewById(R.id.chicang_type);
        chiCangTableLayout = (FrameLayout) findViewById(R.id.chicang_table_layout);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97114, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends the transfer only after validateInput passes: the code must be non-empty
                // and confirmed by the last control reply, and the quantity must be non-empty.
                if (v == submitButton && validateInput()) {
                    if (keyboard != null) {
                        keyboard.hideKeyboardIfShown();
                    }
                    // Builds the transfer request with the code under 2102, the quantity under
                    // 2111, and empty values for 36640 and 36641. It is sent with this page's
                    // trade and query ids.
                    String str = new CtrlRequestTextBuilder().appendLine("reqctrl=5113")
                                .addEntry("2102",stockCodeEdit.getText().toString())
                                .addEntry("2111",transferNumEdit.getText().toString())
                                .addEntry("36640","")
                                .addEntry("36641","").toString();
                    TradeRequestBuilder.create(true)
                            .setNetWorkTarget(tradeFunctionIds[pageType],queryIds[pageType], RZRQDBPRollInAndOut.this, str).send();
                }
            }
        });
        // Caps the code at six characters, so a length of exactly six in the watcher means the
        // code is complete.
        stockCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        stockCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 97115, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                Editable editable = stockCodeEdit.getText();
                if (editable != null) {
                    String code = editable.toString();
                    // Any edit cancels a pending clear and marks the stock unconfirmed until the
                    // next control reply names it.
                    handler.removeMessages(HANDLER_CLEAR_STOCKNAME_STOCKCODE);
                    stockValid = false;
                    if (code.length() == 6) {
                        // Takes the latest stock list from the holdings table, so a held stock's
                        // market is known without a search. A code that is not found gets a new
                        // EQBasicStockInfo with only the code set.
                        if (chiCangTable != null) {
                            stockInfoList = chiCangTable.stockInfoList;
                        }
                        selectedStock = findStockInfo(code);
                        if (selectedStock == null) {
                            selectedStock = new EQBasicStockInfo();
                            selectedStock.mStockCode = code;
                        }
                        // With a valid market the query goes out now. Otherwise searchClient fills
                        // in the market first, and the query is sent from onStockInfoResult.
                        if (selectedStock.isMarketIdValiable()) {
                            submitRequest();
                        } else {
                            List<EQBasicStockInfo> arqs = new ArrayList<EQBasicStockInfo>();
                            arqs.add(selectedStock);
                            searchClient.fillMarketInfo(arqs);
                        }
                    } else {
                        // An incomplete code clears the name, account and amounts after
                        // SEARCH_DELAY_MS, unless another edit arrives first.
                        handler.sendEmptyMessageDelayed(HANDLER_CLEAR_STOCKNAME_STOCKCODE, SEARCH_DELAY_MS);
                    }


                }


            }
        });
        // Shows an available amount of 0 until a control reply supplies one.
        String text = String.format(AVAILABLE_NUM_FORMAT, "0");
        availableNumText.setText(buildColoredText(text,TEXT_START_INDEX,text.length()-1,R.color.new_yellow));
        // The floating header uses font type 2, cannot sort, and starts invisible until
        // onShowListHeader shows it.
        headerItem = (DragableListViewItemExt) findViewById(R.id.header);
            if (headerItem != null) {
                headerItem.setFontType(2);
                headerItem.setSortable(false);
                headerItem.setVisibility(View.INVISIBLE);
            }

        scrollView = (RZRQScrollView) findViewById(R.id.main_scroller);
        if (scrollView != null) {
            scrollView.setOnShowListHeaderListener(chiCangTableLayout, this);
        }
    }

    /**
     * Sends the code lookup built by getRequestEdit with this page's trade and query ids. The
     * control reply comes back through receive and updateCtrlData.
     */
    private void submitRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String str = getRequestEdit();
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
        }
        TradeRequestBuilder.create(true)
                .setNetWorkTarget(tradeFunctionIds[pageType], queryIds[pageType], RZRQDBPRollInAndOut.this, str).send();
    }

    /**
     * Returns null when the code is empty or no stock is selected. Otherwise it builds a
     * reqtype=262144 text with the code under 2102, plus the market under 2108 when it is valid.
     * The result has ctrlcount=2 with a market and ctrlcount=1 without one.
     */
    private  String getRequestEdit(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97092, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String code = stockCodeEdit.getText().toString();
        if (!TextUtils.isEmpty(code) && selectedStock != null) {
            StringBuilder sb = new StringBuilder();
            String str = null;
            if (selectedStock.isMarketIdValiable()) {
                sb.append("reqtype=262144");
                sb.append("\n");
                sb.append("ctrlcount=2");
                sb.append("\n");
                sb.append("ctrlid_0=2102");
                sb.append("\n");
                sb.append("ctrlvalue_0=");
                sb.append(code);
                sb.append("\n");
                sb.append("ctrlid_1=2108");
                sb.append("\n");
                sb.append("ctrlvalue_1=");
                sb.append(selectedStock.mMarket);

            } else {
                sb.append("reqtype=262144");
                sb.append("\n");
                sb.append("ctrlcount=1");
                sb.append("\n");
                sb.append("ctrlid_0=2102");
                sb.append("\n");
                sb.append("ctrlvalue_0=");
                sb.append(code);
            }
            str = sb.toString();
            return str;
        }
        return null;
    }

    /**
     * Linear search that returns the first non-null entry whose code equals code. It returns null
     * when stockInfoList is null, empty or has no match.
     */
    private EQBasicStockInfo findStockInfo(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 97090, new Class[]{String.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        if (stockInfoList != null && stockInfoList.size() >= 1) {
            for (EQBasicStockInfo eqBasicStockInfo : stockInfoList) {
                if (eqBasicStockInfo != null) {
                    if (TextUtils.equals(eqBasicStockInfo.mStockCode, code)) {
                        return eqBasicStockInfo;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Colours the characters from start up to, but not including, end with the skin colour for
     * colorId. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at end later take the colour too.
     */
    private SpannableStringBuilder buildColoredText(String text,int start,int end,int colorId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(end), new Integer(colorId)}, this, changeQuickRedirect, false, 97099, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), colorId)),start,end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Checks in order and shows only the first failing message: empty code, a code not confirmed
     * by updateCtrlData, then empty quantity. stockValid becomes true only when a control reply
     * carries a usable stock name.
     */
    private boolean validateInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97101, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String stockCode = stockCodeEdit.getText().toString();
        String num = transferNumEdit.getText().toString();
        if (TextUtils.isEmpty(stockCode)) {
            showTextMessage("提示", getResources().getString(R.string.stock_input_first));
            return false;
        }
        if (!stockValid) {
            showTextMessage("提示", getResources().getString(R.string.stock_not_exist));
            return false;
        }
        if (TextUtils.isEmpty(num)) {
            showTextMessage("提示", getResources().getString(R.string.rzrq_dbp_rollinout_no_num));
            return false;
        }
        return true;
    }

    @Override
    public TitleBarStruct getTitleStruct(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97112, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // Adds a square refresh image sized by titlebar_left_height, whose click re-requests the
        // holdings table. If the image cannot be created, the title bar gets no right view.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View img = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, lp);
        if(img != null){
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97122, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (chiCangTable != null) {
                        chiCangTable.request(tradeFunctionIds[pageType]);
                    }
                }
            });
            titleBarStruct.setRightView(img);
        }
        return titleBarStruct;
    }

    /**
     * Cancels only the pending delayed clear, so it does not fire while the page is hidden.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(HANDLER_CLEAR_STOCKNAME_STOCKCODE);
        }
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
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
    public void onActivity() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    /**
     * Reloads the holdings table for this page type, then reapplies theme colours and sets up the
     * keyboard. Both of these need the views from onFinishInflate.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chiCangTable != null) {
            chiCangTable.request(tradeFunctionIds[pageType]);
            chiCangTable.onForeground();
        }
        refreshTheme();
        initKeyboard();
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onChiCangItemClick(BaseRZRQStruct struct, int index) {
        if (PatchProxy.proxy(new Object[]{struct, new Integer(index)}, this, changeQuickRedirect, false, 97111, new Class[]{BaseRZRQStruct.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the row's code under 2102 into the code field unless it is missing or "--".
        // Setting the text runs the code watcher, which looks up the stock and sends the query.
        if (struct != null) {
            String code = struct.findValue(2102);
            if (code != null && !"--".equals(code)) {
                stockCodeEdit.setText(code);
            }
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches from QueueManagement, cancels the delayed clear, releases the table, and drops
        // the handler, keyboard and search client. After this, receive sees the null handler and
        // returns.
        QueueManagement.removeClient(this);
        keyboard = null;
        if (handler != null) {
            handler.removeMessages(HANDLER_CLEAR_STOCKNAME_STOCKCODE);
        }
        handler = null;
        if (chiCangTable != null) {
            chiCangTable.onRemove();
            chiCangTable = null;
        }
        searchClient = null;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 97108, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the handler field once, so the null check and sendMessage use the same object even
        // if onRemove clears the field in between. Control and text structs become messages; other
        // struct types are dropped.
        MyHandler currentHandler = handler;
        if (currentHandler == null) {
            return;
        }
        if (stuffBaseStruct instanceof StuffCtrlStruct) {
            StuffCtrlStruct struct = (StuffCtrlStruct) stuffBaseStruct;
            Message message = new Message();
            message.what = HANDLER_UPDATE_CTRL_DATA;
            message.obj = struct;
            currentHandler.sendMessage(message);

        }else if(stuffBaseStruct instanceof StuffTextStruct){
            StuffTextStruct text = (StuffTextStruct) stuffBaseStruct;
            Message message = new Message();
            message.what = HANDLER_UPDATE_TEXT_DATA;
            message.obj = text;
            currentHandler.sendMessage(message);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when an account is present; otherwise it asks the user to log in.
        if (TradeProxy.getCurrentAccount() == null) {
            requestLogin();
        }
    }

    private void requestLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the login-first toast through the handler, then asks TradeProxy to switch to frame
        // 2602 with setRuningInUIThread(false).
        Message message  = new Message();
        message.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(message);
        EQGotoFrameAction action = new EQGotoFrameAction(0,
                2602);
        action.setRuningInUIThread(false);
        TradeProxy.sendGotoFrame(action);
    }

    @Override
    public void unlock() {

    }

    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloads with the page's trade id, choosing query id 2019 for trade id 2855 and 2010 for
        // any other, and sends no request text.
        int rzType = tradeFunctionIds[pageType];
        int queryType=0;
        if(rzType==2855){
            queryType= 2019;
        }else{
            queryType=2010;
        }

        TradeRequestBuilder.create(true).setNetWorkTarget(rzType, queryType,this, null).send();
    }

    private void updateCtrlData(StuffCtrlStruct ctrlStruct) {
        if (PatchProxy.proxy(new Object[]{ctrlStruct}, this, changeQuickRedirect, false, 97094, new Class[]{StuffCtrlStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ctrlStruct == null) {
            return;
        }
        // Only the first line of the trimmed account content is shown.
        String account = ctrlStruct.getCtrlContent(2108);
        if (!TextUtils.isEmpty(account)) {
            String[] tmp = account.trim().split("\n");
            if (tmp.length > 0)
                accountText.setText(accountPrefix+tmp[0]);
        }

        // Empty content leaves the name and stockValid unchanged. Content that is blank or the
        // literal "null" after trimming marks the stock invalid and shows a placeholder; for
        // example, "  " passes isEmpty, trims to "" and is rejected.
        String stockName = ctrlStruct.getCtrlContent(2103);
        if (!TextUtils.isEmpty(stockName)) {
            stockName = stockName.trim();
            if ("null".equals(stockName) || TextUtils.equals("", stockName)) {
                stockValid = false;
                stockNameText.setText("股票名称");
            } else {
                stockValid = true;
                stockNameText.setText(stockName);
            }

        }
        // The value under 36728 fills the available-amount line. "null" or blank shows 0, and
        // missing content leaves the previous value in place.
        String num = ctrlStruct.getCtrlContent(36728);
        if (!TextUtils.isEmpty(num)) {
            num = num.trim();
            if ("null".equals(num) || TextUtils.equals("", num)) {
                String text = String.format(AVAILABLE_NUM_FORMAT, "0");
                availableNumText.setText(buildColoredText(text,TEXT_START_INDEX,text.length()-1,R.color.new_yellow));
            } else {
                String text = String.format(AVAILABLE_NUM_FORMAT, num);
                availableNumText.setText(buildColoredText(text,TEXT_START_INDEX,text.length()-1,R.color.new_yellow));
            }

        }


    }

    @Override
    public void onShowListHeader(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97106, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE keeps the header's layout space while it is hidden.
        if (isVisible) {
            headerItem.setVisibility(View.VISIBLE);
        } else {
            headerItem.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_item_bg));
        int textViewHintColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);

        int textViewColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);

        findViewById(R.id.content_view).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        stockCodeEdit.setHintTextColor(textViewHintColor);
        stockCodeEdit.setTextColor(textViewColor);
        transferNumEdit.setHintTextColor(textViewHintColor);
        transferNumEdit.setTextColor(textViewColor);
        stockCodeEdit.setTextColor(textViewColor);
        stockNameText.setTextColor(textViewColor);
        accountText.setTextColor(textViewColor);

        availableNumText.setTextColor(textViewColor);
        // Left padding is read before setBackground and restored after it, because a new
        // background drawable can replace a view's padding.
        int padding = stockCodeEdit.getPaddingLeft();
        // Roll-in uses the buy-style input backgrounds and a red button; other page types use the
        // sale-style inputs and a blue button.
        if(pageType == PAGE_TYPE_ROLLIN){
            stockCodeEdit.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_input_buy_bg));
            transferNumEdit.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_input_buy_bg));
            submitButton.setBackground(SkinManager.getInstance()
                    .getDrawable(R.drawable.wt_red_corner_button_background));
        }else{
            stockCodeEdit.setBackground(SkinManager.getInstance()
                    .getDrawable(R.drawable.jiaoyi_input_sale_bg));
            transferNumEdit.setBackground(SkinManager.getInstance()
                    .getDrawable(R.drawable.jiaoyi_input_sale_bg));
            submitButton.setBackground(SkinManager.getInstance()
                    .getDrawable(R.drawable.weituo_blue_button));
        }
        stockCodeEdit.setPadding(padding, 0, 0, 0);
        transferNumEdit.setPadding(padding, 0, 0, 0);
        if (headerItem != null) {
            headerItem.setBackgroundColorResId(R.color.apply_item_bg);
            headerItem.initTheme();
        }

    }

    public void showConfirmDialog(StuffTextStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 97100, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when both caption and content are null. Otherwise it posts the dialog work
        // to the view's thread.
        final String title = struct.getCaption();
        final String content = struct.getContent();

        if (null == title && null == content) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97118, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final Dialog dialog = HXDialogFactory.createConfirmDialog(getContext(),
                        title, content, "取消", "确定");
                if (dialog == null) {
                    return;
                }
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97119, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // OK first clears the form, then sends the confirm request with this
                        // page's trade and confirm ids and no text, then closes the dialog.
                        handler.sendEmptyMessage(HANDLER_CLEAR_DATA);
                        TradeRequestBuilder.create(true).setNetWorkTarget(tradeFunctionIds[pageType],confirmIds[pageType],RZRQDBPRollInAndOut.this,null).send();
                        dialog.dismiss();
                    }
                });
                ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97120, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onModelUpdate(AndroidColumnDragableTableModel columnDragableTableModel, ColumnDragableListView listView, int scrollX) {
        if (PatchProxy.proxy(new Object[]{columnDragableTableModel, listView, new Integer(scrollX)}, this, changeQuickRedirect, false, 97107, new Class[]{AndroidColumnDragableTableModel.class, ColumnDragableListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the floating header from the model's second header row and filter index, scrolls
        // it to the table's horizontal offset, and passes it to listView.addScrollableListItems.
        if (columnDragableTableModel != null && listView != null) {
            headerItem.setFixColumnVisisble(true);
            headerItem.setModel(columnDragableTableModel, new ChiCangTableHeadItemClickListener());
            headerItem.setValues(columnDragableTableModel.getTableHead2(), columnDragableTableModel.getFilterIndex());
            headerItem.getScrollableView().scrollTo(scrollX, headerItem.getScrollY());
            listView.addScrollableListItems(headerItem);
        }
    }
    /**
     * A null title or content becomes an empty string. The dialog is built and shown inside post,
     * on the view's thread.
     */
    public void showTextMessage(final CharSequence title, final CharSequence content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 97098, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97116, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final Dialog dialog = HXDialogFactory.createMessageDialog(getContext(),
                        title == null ? "" : title.toString(),
                        content == null ? "" : content.toString(),
                        "确定");
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97117, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
