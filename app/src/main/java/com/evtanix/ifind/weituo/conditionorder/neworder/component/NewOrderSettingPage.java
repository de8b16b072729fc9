/*
 * A RelativeLayout that shows the chosen stock's name, code, price, change and change percent, the
 * chosen order condition, and a condition-specific settings view held by SettingViewManager. It
 * also offers dialogs that explain the condition, pick another condition, and pick moving-average
 * or MACD options. The parent page hands in a NotifyNewOrderPageListener, then pushes state in
 * through setCondition, setStockInfo and setHangqingInfo. User actions go back out through that
 * listener: requestHangqingInfo, setCondition, gotoPage(1). onFinishInflate must run before any
 * other call, because it binds the views and creates the settingViewManager that almost every
 * method uses. The three dialogs are cached and rebuilt after a theme, condition or option-group
 * change, and a main-thread handler retries the auto-submit until a price quote arrives.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.custom.CommonDivider;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.data.StockPriceData;
import com.evtanix.ifind.weituo.conditionorder.data.ZhiYingZhiSunData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.FirstPageData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.SettingExplanationData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.UploadDataBean;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.INewOrderPageChildPage;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.NotifyNewOrderPageListener;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.NotifyNewSettingPageListener;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionChiCang;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as a child page for the parent order page and as the NotifyNewSettingPageListener of its
 * own SettingViewManager. It is also the OnDismissListener of the quality dialog, so every
 * dismissal of that dialog refreshes the arrow state in the settings view.
 */
public class NewOrderSettingPage extends RelativeLayout implements INewOrderPageChildPage, View.OnClickListener
        , NotifyNewSettingPageListener, DialogInterface.OnDismissListener {
    /**
     * 搜索
     */
    private static final int ACTION_SEARCH = 0;
    /**
     * 行情
     */
    private static final int ACTION_HANGQING = 1;
    /**
     * 当前价
     */
    private static final int TYPE_PRICE = 0;
    /**
     * 涨跌幅
     */
    private static final int TYPE_CHANGE = 1;

    /**
     * Further action codes for reportAction, alongside ACTION_SEARCH and ACTION_HANGQING. Each
     * code selects one CBAS suffix there and one of the two sendCbas channels.
     */
    private static final int ACTION_RESELECT = 2;
    private static final int ACTION_EXPLAIN = 3;
    private static final int ACTION_ORDER_OK = 4;
    private static final int ACTION_ORDER_ERROR = 5;
    private static final int ACTION_CLOSE_RESELECT = 6;
    private static final int ACTION_RESELECT_ITEM = 7;
    private static final int ACTION_HANGQING_ERROR = 8;
    private static final int ACTION_REFRESH = 9;

    /*
                背景色透明度
             */
    private static final float DIALOG_BG_ALPHA = 0.95f;

    private static final int STATUS_NONE = 0;
    private static final int STATUS_SET = 1;
    /**
     * 验证行情数据重试时间间隔
     */
    private static final int RETRY_DELAY_MS = 200;
    /**
     * 第一个分割线
     */
    private View splitView;
    /**
     * 第一个title
     */
    private TextView titleView;
    /**
     * 搜索根View
     */
    private LinearLayout searchLayout;
    /**
     * Handed to each PatchProxy.proxy call in this class, including the calls inside its anonymous
     * listeners. PatchProxy uses it to decide whether a method body is replaced; when the result
     * is supported, the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 股票名称
     */
    private TextView stockNameView;
    /**
     * 股票code
     */
    private DigitalTextView stockCodeView;
    /**
     * 刷新
     */
    private DrawableTextView refreshView;
    /**
     * 第二个分割线
     */
    private View splitView1;
    /**
     * 股票当前价
     */
    private DigitalTextView stockPriceView;
    /**
     * 股票涨跌幅度
     */
    private DigitalTextView riseView;
    /**
     * 股票涨跌幅比
     */
    private DigitalTextView percentTextView;
    /**
     * 到行情的跳转
     */
    private LinearLayout toHangqingLayout;
    /**
     * 到行情的文字
     */
    private TextView toHangqingText;
    /**
     * 到行情的箭头
     */
    private ImageView toHangqingImage;
    /**
     * 空白区域
     */
    private View blankView;
    /**
     * 重选
     */
    private TextView reselectView;
    /**
     * 条件
     */
    private DrawableTextView conditionView;
    /**
     * 第三个分割线
     */
    private View splitView2;
    /**
     * 第四个分割线
     */
    private View splitView3;

    /************以下不是视图**************/
    private SparseArray<SettingExplanationData> settingDataArray;
    /**
     * 页面传来的监听
     */
    private NotifyNewOrderPageListener pageListener;
    /**
     * 设置界面功能的类
     */
    private SettingViewManager settingViewManager;
    /**
     * 点击条件后的说明对话框
     */
    private Dialog explanationDialog;
    /**
     * 点击重选后的对话框
     */
    private CustomDialog reselectDialog;
    /**
     * 股票信息
     */
    private EQBasicStockInfo stockInfo;
    /**
     * 选中的条件
     */
    private FirstPageData condition;
    /**
     * 需要设置去下单页面的文字
     */
    private TextView gotoPlaceButton;
    /**
     * 判断点击MACD和均线的哪个条件
     */
    private int qualityType;
    /**
     * Cached for one option group only. showConditionQuality drops it whenever qualityType
     * changes, so the list is rebuilt with that group's options.
     */
    private Dialog qualityDialog;
    /**
     * The row currently drawn in red in the quality dialog. It is set while rows bind and replaced
     * on each click, so the previous choice can be greyed again.
     */
    private TextView selectedQualityView;
    /**
     * The option text to highlight. It is compared by string equality against each row when rows
     * bind.
     */
    private String selectedQuality;
    /**
     * Bound to the main looper, so the delayed retries in checkDataAndGotoPage run on the UI
     * thread. onBackground and onClickCancel clear every pending message from it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public NewOrderSettingPage(Context context) {
        super(context);
    }

    public NewOrderSettingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The order matters. bindClickListeners needs both the views found here and the
        // settingViewManager created in loadConditionResources.
        bindViews();
        loadConditionResources();
        bindClickListeners();
    }

    /**
     * 初始化视图
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        splitView = findViewById(R.id.tv_new_setting_split);
        titleView = findViewById(R.id.tv_new_setting);
        searchLayout = findViewById(R.id.ll_new_setting_search);
        stockNameView = findViewById(R.id.tv_new_setting_stock_name);
        stockCodeView = findViewById(R.id.tv_new_setting_stock_code);
        refreshView = findViewById(R.id.tdtv_refresh);
        splitView1 = findViewById(R.id.v_new_setting_split1);
        stockPriceView = findViewById(R.id.tv_stock_price);
        riseView = findViewById(R.id.tv_price_rise);
        percentTextView = findViewById(R.id.tv_price_rise_percent);
        toHangqingLayout = findViewById(R.id.ll_tohangqing);
        toHangqingText = findViewById(R.id.tv_tohangqing);
        toHangqingImage = findViewById(R.id.im_tohangqing);
        blankView = findViewById(R.id.view_blank_space);
        reselectView = findViewById(R.id.tv_reselect);
        conditionView = findViewById(R.id.tdtv_condition);
        splitView2 = findViewById(R.id.v_new_setting_split2);
        splitView3 = findViewById(R.id.v_new_setting_split3);
        gotoPlaceButton = findViewById(R.id.tv_new_setting_gotoplacepage);
    }

    /**
     * 加载需要的资源
     */
    private void loadConditionResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 条件
        String[] conditions = getResources().getStringArray(R.array.condition);
        // 条件介绍
        String[] conditionExplanations = getResources().getStringArray(R.array.condition_explanation_more);
        // 条件对应的flag
        int[] conditionFlags = getResources().getIntArray(R.array.condition_flag);
        // 说明中条件的drawable
        TypedArray conditionDrawableIds = getResources().obtainTypedArray(R.array.condition_drawid);
        // 设置条件viewId
        TypedArray conditionSettingViewIds = getResources().obtainTypedArray(R.array.condition_layoutid);

        // The five resource arrays are read as parallel lists by index, and each entry is keyed by
        // its value in condition_flag. Every condition later passed to setCondition must have its
        // flag in condition_flag, since updateSettingView and the explanation dialog dereference
        // the looked-up entry directly.
        settingDataArray = new SparseArray<>();
        int length = conditions.length;
        for (int i = 0; i < length; i++) {
            SettingExplanationData settingExplanationData = new SettingExplanationData();
            settingExplanationData.setCondition(conditions[i]);
            settingExplanationData.setConditionExplanation(conditionExplanations[i]);
            // getResourceId returns 0 for an index that holds no resource, so such an entry
            // carries a 0 drawable or layout id.
            settingExplanationData.setExplanationDrawId(conditionDrawableIds.getResourceId(i, 0));
            settingExplanationData.setExplanationLayoutId(conditionSettingViewIds.getResourceId(i, 0));
            settingDataArray.put(conditionFlags[i], settingExplanationData);
        }

        // TypedArrays must be recycled once read; the plain string and int arrays need no such
        // step.
        conditionDrawableIds.recycle();
        conditionSettingViewIds.recycle();

        settingViewManager = new SettingViewManager();
        // -1 matches no option group, so the first showConditionQuality call always records its
        // position and starts from a fresh dialog.
        qualityType = -1;

        // An empty placeholder condition, so the getFlag calls in onClick, gotoSearch and
        // onForeground do not dereference null before the parent calls setCondition.
        condition = new FirstPageData();
    }

    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The go-to-place button is not registered here; only refreshGotoPlaceButton attaches or
        // removes its listener.
        searchLayout.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        toHangqingLayout.setOnClickListener(this);
        reselectView.setOnClickListener(this);
        conditionView.setOnClickListener(this);
        // The manager reports quality requests, focus resets and go-to-place checks back through
        // this page's NotifyNewSettingPageListener methods.
        settingViewManager.setPageListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91167, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Dispatches on view id. Because the go-to-place branch is reached only while
        // refreshGotoPlaceButton has attached this listener, it runs only when that method's
        // checks last passed.
        if (id == R.id.ll_new_setting_search) {
            gotoSearch();
        } else if (id == R.id.tdtv_refresh) {
            reportAction(ACTION_REFRESH, -1);
            // Asks the parent page to fetch the quote again. Its answer comes back through
            // setHangqingInfo.
            pageListener.requestHangqingInfo();
            // For the condition checked by checkZhiYingZhiSunData, refreshing also re-queries
            // holdings, because that settings view is filled from the position row.
            if (condition.getFlag() == 100404) {
                resetStockInfo();
            }
        } else if (id == R.id.ll_tohangqing) {
            gotoHangqing();
        } else if (id == R.id.tv_reselect) {
            showReselectDialog();
        } else if (id == R.id.tdtv_condition) {
            showExplanationDialog();
        } else if (id == R.id.tv_new_setting_gotoplacepage) {
            // Focus is reset with isClickCancel false before validation, so checkOrderData reads
            // the settings view's data after that reset.
            pageListener.reSetFocus(false);
            if (checkOrderData()) {
                pageListener.gotoPage(1);
            }
        }
    }

    /**
     * 判断某个条件下的数据是否合理
     */
    private boolean checkOrderData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91144, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Starts false, so a flag with no case in the switch reports ACTION_ORDER_ERROR and blocks
        // the next page.
        boolean checkData = false;
        Object settingData = settingViewManager.getData();
        // No settings data means the user has not filled the form yet. It returns false early,
        // without any CBAS report.
        if (settingData == null) {
            return false;
        }
        UploadDataBean uploadData = pageListener.getUploadData();
        // Each flag has its own NewOrderUtil validator. The price, change and moving-average cases
        // also read the quote on screen and reject the "--" placeholder first.
        switch (condition.getFlag()) {
            case 100404:
                checkData = NewOrderUtil.checkZhiYingZhiSunData(getContext(), settingData, uploadData);
                break;
            case 100101:
                checkData = NewOrderUtil.checkTimeData(getContext(), settingData, uploadData);
                break;
            case 100600:
                checkData = NewOrderUtil.checkMacdData(getContext(), settingData, uploadData);
                break;
            case 100301:
                // The current price comes from the screen, so an order can only be checked after
                // setHangqingInfo has filled in a real quote.
                String price = stockPriceView.getText().toString();
                if (validatePriceInput(TYPE_PRICE, price)) {
                    checkData = NewOrderUtil.checkStockPriceData(getContext(), price, settingData, uploadData);
                }
                break;
            case 100201:
                String percent = percentTextView.getText().toString();
                if (validatePriceInput(TYPE_CHANGE, percent)) {
                    checkData = NewOrderUtil.checkZhangDieFuData(getContext(), percent, settingData, uploadData);
                }
                break;
            case 100302:
                // The moving-average case also needs the average values fetched by the manager.
                // While they are null, checkData stays false.
                SparseArray<String> jxData = settingViewManager.getJunXianData();
                if (jxData != null) {
                    String priceAverage = stockPriceView.getText().toString();
                    if (validatePriceInput(TYPE_PRICE, priceAverage)) {
                        checkData = NewOrderUtil.checkJunXianData(getContext(), jxData, priceAverage, settingData, uploadData);
                    }
                }
                break;
            default:
                break;
        }
        // 埋点
        if (checkData) {
            reportAction(ACTION_ORDER_OK, -1);
        } else {
            reportAction(ACTION_ORDER_ERROR, -1);
        }
        return checkData;
    }

    /**
     * 验证输入("--")
     */
    private boolean validatePriceInput(int type, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), value}, this, changeQuickRedirect, false, 91143, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact placeholder "--" is rejected, with a toast chosen by type; an empty
        // string passes. An unknown type still returns false, just with no toast.
        if ("--".equals(value)) {
            switch (type) {
                case TYPE_PRICE:
                    showToast(R.string.new_order_xianjia_failed);
                    break;
                case TYPE_CHANGE:
                    showToast(R.string.new_order_zhangdiefu_failed);
                    break;
            }
            return false;
        }

        return true;
    }

    /**
     * 清除条件下的数据
     */
    private void resetStockInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only for the holdings-based condition and only with a valid stock. The holdings
        // lookup is asynchronous, and its result arrives in judgeChiCangData.
        if (condition.getFlag() == 100404 && HexinUtils.isStockInfoValid(stockInfo)) {
            final ConditionChiCang chiCang = new ConditionChiCang();
            chiCang.setJudgeListener(new ConditionChiCang.JudgeChiCangDataListener() {
                @Override
                public void judgeChiCangData() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91182, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Looks up the holdings row for the current stock. A null row means the stock
                    // is not held.
                    SparseArray<String> chiCangData = chiCang.findStockRow(stockInfo);
                    if (chiCangData == null) {
                        // An empty status from the parent means the stock has to be cleared. Every
                        // field goes back to its placeholder and the parent drops its quote and
                        // stock. With a non-empty status, only the holdings part of the settings
                        // view is cleared.
                        String statuscode = pageListener.getStatus();
                        if (TextUtils.isEmpty(statuscode)) {
                            stockNameView.setHint(getResources().getString(R.string.new_order_setting_search));
                            stockNameView.setText("");
                            stockCodeView.setText("");
                            stockPriceView.setText("--");
                            stockPriceView.setTextColor(getThemeColor(R.color.ifind_gray_CCCCCC));
                            riseView.setText("--");
                            riseView.setTextColor(getThemeColor(R.color.ifind_gray_CCCCCC));
                            percentTextView.setText("--");
                            percentTextView.setTextColor(getThemeColor(R.color.ifind_gray_CCCCCC));
                            toHangqingText.setTextColor(getThemeColor(R.color.ifind_gray_CCCCCC));
                            // A new empty EQBasicStockInfo replaces the old one rather than null,
                            // so later code that reads stockInfo fields does not hit a null
                            // reference.
                            stockInfo = new EQBasicStockInfo();
                            pageListener.clearStockInfo();
                            pageListener.finishHangqingInfo();
                            settingViewManager.notifyChiCangView(null);
                        } else {
                            settingViewManager.notifyChiCangView(null);
                        }
                        return;
                    }
                    settingViewManager.notifyChiCangView(chiCangData);
                }
            });
            // The request is sent only after the listener is set, so its callback has a target
            // when the data arrives.
            chiCang.request();
        }
    }

    /**
     * 跳转到行情
     */
    private void gotoHangqing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a valid stock there is nothing to open, so no navigation and no CBAS report
        // happen.
        if (!HexinUtils.isStockInfoValid(stockInfo)) {
            return;
        }

        reportAction(ACTION_HANGQING, -1);

        // Opens the quote frame for stockInfo and asks the framework to return to the last tab and
        // push the view.
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        EQGotoFrameAction goHangqing = new EQGotoFrameAction(1, 5233);
        goHangqing.setGoback2LastTabAndPushView(true, true);
        goHangqing.setParam(param);
        TradeProxy.sendGotoFrame(goHangqing);
    }

    /**
     * 跳转到搜索
     */
    private void gotoSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reportAction(ACTION_SEARCH, -1);
        EQAction goSearch = new EQGotoFrameAction(1, 3050);
        EQParam param;
        // EQParam key 229 carries a boolean that is true only for the holdings-based condition, so
        // the search frame knows which mode to use.
        if (condition.getFlag() == 100404) {
            param = new EQParam(229, Boolean.TRUE);
        } else {
            param = new EQParam(229, Boolean.FALSE);
        }
        goSearch.setParam(param);
        // Unlike gotoHangqing, this action is posted through runOnMainThread rather than
        // sendGotoFrame.
        TradeProxy.runOnMainThread(goSearch);
    }

    /**
     * 显示说明dialog
     */
    private void showExplanationDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The click is reported before the dialog is built, so it is counted even when no dialog
        // can be shown.
        if (condition == null) {
            return;
        }
        reportAction(ACTION_EXPLAIN, -1);
        // The dialog is built once and cached. setCondition, setTheme and remove null it, so it is
        // rebuilt with the new condition's text or the new colours.
        if (explanationDialog == null) {
            final Activity currentActivity = TradeProxy.getCurrentActivity();
            // Without a live foreground activity the dialog is not built, and nothing is shown for
            // this click.
            if (currentActivity == null || currentActivity.isFinishing()) {
                return;
            }
            // Inflated with this view as parent only for its layout params (attachToRoot is
            // false). The dialog then owns the view.
            LinearLayout customView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_conditionorder_new_setting_explanation, this, false);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(getThemeColor(R.color.weituo_firstpage_bg_color));
            gd.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.fenshi_dstx_dialog_bg_radian));
            customView.setBackground(gd);

            explanationDialog = new Dialog(getContext(), R.style.JiaoYiDialog);
            explanationDialog.setContentView(customView);

            Window window = explanationDialog.getWindow();
            // If the dialog has no window, it stays cached but is not shown on this call; the next
            // click takes the else branch and shows it.
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getResources().getDimensionPixelSize(R.dimen.dp_280);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            // 条件名
            TextView conditionNameView = customView.findViewById(R.id.condition_name);
            conditionNameView.setText(condition.getCondition());
            conditionNameView.setTextColor(getThemeColor(R.color.ifind_gray_323232));

            // 说明中的图片
            ImageView conditionDrawView = customView.findViewById(R.id.condition_draw);
            // The picture and the explanation text come from the entry built in
            // loadConditionResources for the current flag.
            conditionDrawView.setImageDrawable(SkinManager.getInstance().getDrawable(settingDataArray.get(condition.getFlag()).getExplanationDrawId()));

            // 解释
            TextView conditionExplanationView = customView.findViewById(R.id.condition_explanation);
            conditionExplanationView.setText(settingDataArray.get(condition.getFlag()).getConditionExplanation());
            conditionExplanationView.setTextColor(getThemeColor(R.color.ifind_gray_323232));

            // 分割线
            View spliteView = customView.findViewById(R.id.splite);
            spliteView.setBackgroundColor(getThemeColor(R.color.input_key_bg_color));

            // 我知道了
            TextView okView = customView.findViewById(R.id.condition_ok);
            okView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
            okView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91174, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    explanationDialog.dismiss();
                }
            });

            // Both branches end in show(); only the first call builds the content.
            explanationDialog.show();
        } else {
            explanationDialog.show();
        }

    }

    /**
     * 显示重选对话框
     */
    private void showReselectDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Like the explanation dialog, the click is reported before any activity or cache check.
        reportAction(ACTION_RESELECT, -1);
        if (reselectDialog == null) {
            final Activity currentActivity = TradeProxy.getCurrentActivity();
            if (currentActivity == null || currentActivity.isFinishing()) {
                return;
            }

            // The layout is inflated against this view for its params only. Its background is the
            // themed white with DIALOG_BG_ALPHA 0.95 applied.
            RelativeLayout customView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_conditionorder_new_setting_reselect, this, false);

            reselectDialog = new CustomDialog(getContext(), R.style.JiaoYiDialog);

            customView.setBackgroundColor(CommonUtils.applyAlpha(getThemeColor(R.color.ifind_white_FFFFFF_DG), DIALOG_BG_ALPHA));
            reselectDialog.setContentView(customView);

            Window window = reselectDialog.getWindow();
            if (window == null) {
                return;
            }
            window.setWindowAnimations(R.style.conditionorder_new_setting_reselect_dialog);
            // This cast requires the page's context to be an Activity. getMetrics writes into the
            // shared resources DisplayMetrics, and that value is not read again here.
            WindowManager wm = ((Activity) getContext()).getWindowManager();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            // Fills the whole window, so the condition list covers the page; the window animation
            // style above drives its entry and exit.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            RecyclerView recyclerView = customView.findViewById(R.id.condition_reselect);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            // 设置分割线
            CommonDivider divider = new CommonDivider(getResources().getDimensionPixelSize(R.dimen.line_height_1px), getThemeColor(R.color.qjbj_page_listitem_selected_bg));
            // setDrawLast(true) also draws a divider under the final condition, whereas the
            // quality list passes false.
            divider.setDrawLast(true);
            recyclerView.addItemDecoration(divider);

            // Copies the first page's list into a new ArrayList, so removing entries here leaves
            // that list untouched.
            List<FirstPageData> conditions = new ArrayList<>();
            conditions.addAll(NewOrderFirstPage.getFirstPageData());
            // 移除不在重选列表中显示的条件
            for (int i = conditions.size() - 1; i >= 0; i--) {
                if (conditions.get(i).getFlag() == 100103 || conditions.get(i).getFlag() == 110000 || conditions.get(i).getFlag() == 100700) {
                    conditions.remove(i);
                    break;
                }
            }
            // The adapter is created once with this copy. A later change to the first page's data
            // shows only after reselectDialog is rebuilt.
            recyclerView.setAdapter(new CommonAdapter<FirstPageData>(getContext(), conditions, R.layout.item_new_order_firstpage) {
                @Override
                public void convert(CommonViewHolder holder, FirstPageData conditionOrderData) {
                    if (PatchProxy.proxy(new Object[]{holder, conditionOrderData}, this, changeQuickRedirect, false, 91176, new Class[]{CommonViewHolder.class, FirstPageData.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    bindReselectItem(holder, conditionOrderData);
                }
            });

            View split = customView.findViewById(R.id.splite);
            split.setBackgroundColor(getThemeColor(R.color.qjbj_page_listitem_selected_bg));

            ImageView closeView = customView.findViewById(R.id.condition_reselect_close);
            closeView.setBackgroundColor(getThemeColor(R.color.ifind_white_FFFFFF_DG));
            closeView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.condition_close));
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91177, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The close button reports ACTION_CLOSE_RESELECT before dismissing; choosing a
                    // condition dismisses without that report.
                    reportAction(ACTION_CLOSE_RESELECT, -1);
                    reselectDialog.dismiss();
                }
            });

            reselectDialog.show();
        } else {
            reselectDialog.show();
        }

    }

    /**
     * 邦定条件重选界面的Item
     */
    private void bindReselectItem(final CommonViewHolder holder, final FirstPageData investmentTopicData) {
        if (PatchProxy.proxy(new Object[]{holder, investmentTopicData}, this, changeQuickRedirect, false, 91136, new Class[]{CommonViewHolder.class, FirstPageData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item is left unbound, so its row keeps whatever the recycled view held before.
        if (investmentTopicData != null) {
            View itemLayout = holder.getView(R.id.rl_item);
            itemLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.conditionorder_new_setting_reselect_item_bg));

            holder.setText(R.id.tv_name, investmentTopicData.getCondition());
            holder.setTextOrHide(R.id.tv_explanation, investmentTopicData.getConditionExplanation(), R.color.gray_666666);

            holder.setOnClickListener(R.id.rl_item, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91178, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only when CBAS provides a jump model does the target id get the prefix "tj_"
                    // plus the condition name.
                    CbasJumpPageModel jumpPageModel = TradeCBASUtil.getNullJumpPageModel();
                    if (jumpPageModel != null) {
                        jumpPageModel.setExtraTargid("tj_" + investmentTopicData.getCondition());
                    }
                    // Positions are reported one-based. Tapping the third row sends the page id
                    // plus "_chongxuan.3".
                    reportAction(ACTION_RESELECT_ITEM, holder.getAdapterPosition() + 1);
                    // The condition goes to the parent rather than to this page directly, so the
                    // parent can update its own state. setCondition here ignores a repeat of the
                    // current flag.
                    pageListener.setCondition(investmentTopicData);

                    // Choosing the moving-average condition fetches its average data with false,
                    // while onForeground passes true.
                    if (investmentTopicData.getFlag() == 100302) {
                        settingViewManager.requestJunXianData(false);
                    }
                    reselectDialog.dismiss();

                }
            });
        }
    }

    /**
     * 更新条件设置视图
     */
    private void updateSettingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any previous settings view is removed before the new one is inflated, so only one
        // condition view is attached at a time.
        if (condition == null) {
            return;
        }

        settingViewManager.removeView();

        // 设置条件的View会在settingViewManager维护并添加到NewSettingPage
        settingViewManager.inflateView(getContext(), settingDataArray.get(condition.getFlag()).getExplanationLayoutId(), splitView2.getId());
        // The manager owns the inflated view. This page only attaches it, with splitView2's id
        // passed as the anchor argument.
        addView(settingViewManager.getView());
    }

    /**
     * 显示均线和均线下的股票行情类型(MACD、周期、均线等)
     */
    private void showQualityDialog(final int selectPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectPosition)}, this, changeQuickRedirect, false, 91138, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Building stops if no foreground activity exists, and nothing is shown.
        if (qualityDialog == null) {
            Activity currentActivity = TradeProxy.getCurrentActivity();
            if (currentActivity == null || currentActivity.isFinishing()) {
                return;
            }

            LinearLayout dialogView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_conditionorder_new_setting_quality, this, false);
            dialogView.setBackgroundColor(getThemeColor(R.color.weituo_firstpage_bg_color));

            qualityDialog = new Dialog(getContext(), R.style.JiaoYiDialog);
            qualityDialog.setContentView(dialogView);

            Window window = qualityDialog.getWindow();
            if (window == null) {
                return;
            }

            // Anchored to the bottom at full width with wrap_content height. The cast below again
            // requires an Activity context.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.conditionorder_new_setting_quality_dialog);

            WindowManager wm = ((Activity) getContext()).getWindowManager();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            RecyclerView qualityRecyclerView = dialogView.findViewById(R.id.condition_quality);
            qualityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            qualityRecyclerView.setHasFixedSize(true);

            // 设置分割线
            CommonDivider divider = new CommonDivider(getResources().getDimensionPixelSize(R.dimen.line_height_1px), getThemeColor(R.color.qjbj_page_listitem_selected_bg));
            // No divider under the last option, unlike the reselect list.
            divider.setDrawLast(false);
            qualityRecyclerView.addItemDecoration(divider);

            // The options are fixed for this dialog instance. That is why showConditionQuality
            // nulls qualityDialog when selectPosition changes.
            String[] qualityOptions = getQualityOptions(selectPosition);
            qualityRecyclerView.setAdapter(new CommonAdapter<String>(getContext(), Arrays.asList(qualityOptions), R.layout.item_new_order_setting_quality) {
                @Override
                public void convert(CommonViewHolder holder, String quality) {
                    if (PatchProxy.proxy(new Object[]{holder, quality}, this, changeQuickRedirect, false, 91179, new Class[]{CommonViewHolder.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    bindQualityItem(holder, quality, selectPosition);
                }
            });

            dialogView.findViewById(R.id.splite).setBackgroundColor(getThemeColor(R.color.ifind_divide_bg));

            TextView cancelView = dialogView.findViewById(R.id.condition_cancel);
            cancelView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
            cancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91180, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    qualityDialog.dismiss();
                }
            });

            qualityDialog.show();
            // The dismiss listener is set after the first show and kept on the cached dialog.
            // Every dismissal, whether by cancel, option click or onBackground, calls onDismiss.
            qualityDialog.setOnDismissListener(this);
        } else {
            qualityDialog.show();
        }
    }

    /**
     * 邦定选择MACD和均线的哪个item
     */
    private void bindQualityItem(final CommonViewHolder holder, final String quality, final int selectPosition) {
        if (PatchProxy.proxy(new Object[]{holder, quality, new Integer(selectPosition)}, this, changeQuickRedirect, false, 91139, new Class[]{CommonViewHolder.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position is captured when the row binds and used later in the click handler as the
        // index into the option list.
        if (quality != null) {
            TextView qualityView = (TextView) holder.getView(R.id.tv_condition_quality);
            qualityView.setText(quality);
            final int position = holder.getAdapterPosition();
            // The row whose text equals selectedQuality starts red and becomes
            // selectedQualityView, so the click handler can grey it when another option is picked.
            if (quality.equals(selectedQuality)) {
                qualityView.setTextColor(getThemeColor(R.color.ifind_red_E93030));
                selectedQualityView = qualityView;
            } else {
                qualityView.setTextColor(SkinManager.getInstance().getColor(R.color.condition_new_setting_quality_text));
            }
            holder.setOnClickListener(R.id.tv_condition_quality, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91181, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 设置CBAS信息
                    setIndicatorCbasInfo(selectPosition, position);
                    // 保存选择项
                    saveIndicatorSetting(selectPosition, position);
                    // 重置上次选择项样式
                    selectedQualityView.setTextColor(SkinManager.getInstance().getColor(R.color.condition_new_setting_quality_text));
                    // The CBAS report and the saved index use the group and row positions. The new
                    // text is kept so the row stays red if the cached dialog rebinds.
                    selectedQuality = quality;
                    // 设置选择项样式
                    selectedQualityView = (TextView) holder.getView(R.id.tv_condition_quality);
                    selectedQualityView.setTextColor(getThemeColor(R.color.ifind_red_E93030));
                    // The settings view gets the option text, and then the dismiss triggers
                    // onDismiss. The go-to-place button is then rechecked because the new option
                    // can complete the form.
                    settingViewManager.setSelectData(selectPosition, quality);
                    qualityDialog.dismiss();
                    // 是否可以去下单页面
                    refreshGotoPlaceButton();
                }
            });
        }
    }

    /**
     * 保存选择的指标设置
     */
    private void saveIndicatorSetting(int selectPosition, int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectPosition), new Integer(position)}, this, changeQuickRedirect, false, 91150, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // NewOrderUtil stores the row index under the group index.
        NewOrderUtil.saveIndex(selectPosition, position);
    }

    /**
     * 设置cbas信息
     */
    private void setIndicatorCbasInfo(int selectPosition, int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectPosition), new Integer(position)}, this, changeQuickRedirect, false, 91149, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The groups follow getQualityOptions: 0 is moving averages, 1 and 2 share the MACD period
        // list, 3 is the buy signals and 4 is the sell signals. A group outside 0 to 4 sends
        // nothing.
        switch (selectPosition) {
            case 0:
                setJunXianCbasInfo(position);
                break;
            case 1:
                setMACDTimeCbasInfo(position);
                break;
            case 2:
                setMACDTimeCbasInfo(position);
                break;
            case 3:
                setMACDMaiRuCbasInfo(position);
                break;
            case 4:
                setMACDMaiChuCbasInfo(position);
                break;
        }
    }

    /**
     * 设置MACD卖出线的CbasInfo
     */
    private void setMACDMaiChuCbasInfo(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 91154, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel();
        // An index with no matching case leaves cbasInfo as the bare page id, which is still sent.
        String cbasInfo = TradeCBASUtil.getCurrentPageId();
        switch (position) {
            case 0:
                cbasInfo += ".sicha";
                break;
            case 1:
                cbasInfo += ".2sicha";
                break;
            case 2:
                cbasInfo += ".dibeili";
                break;
        }
        sendCbas(0, cbasInfo, jumpPageModel);
    }

    /**
     * 设置MACD买入线的CbasInfo
     */
    private void setMACDMaiRuCbasInfo(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 91153, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel();
        String cbasInfo = TradeCBASUtil.getCurrentPageId();
        // Row 2 here shares the ".dibeili" suffix with row 2 of the sell list, so reports from the
        // two groups differ only by their page context.
        switch (position) {
            case 0:
                cbasInfo += ".jincha";
                break;
            case 1:
                cbasInfo += ".2jincha";
                break;
            case 2:
                cbasInfo += ".dibeili";
                break;
        }
        sendCbas(0, cbasInfo, jumpPageModel);
    }

    /**
     * 设置MACD周期的CbasInfo
     */
    private void setMACDTimeCbasInfo(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 91152, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel();
        String cbasInfo = TradeCBASUtil.getCurrentPageId();
        // With selectPosition 1 and row 2, the report becomes the page id plus ".30min". Groups 1
        // and 2 produce the same suffixes.
        switch (position) {
            case 0:
                cbasInfo += ".day";
                break;
            case 1:
                cbasInfo += ".60min";
                break;
            case 2:
                cbasInfo += ".30min";
                break;
            case 3:
                cbasInfo += ".15min";
                break;
        }
        sendCbas(0, cbasInfo, jumpPageModel);
    }

    /**
     * 设置均线的CbasInfo
     */
    private void setJunXianCbasInfo(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 91151, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel();
        String cbasInfo = TradeCBASUtil.getCurrentPageId();
        // The rows map to ".ma60" down to ".ma5" in list order; row 3, for example, sends the page
        // id plus ".ma10".
        switch (position) {
            case 0:
                cbasInfo += ".ma60";
                break;
            case 1:
                cbasInfo += ".ma30";
                break;
            case 2:
                cbasInfo += ".ma20";
                break;
            case 3:
                cbasInfo += ".ma10";
                break;
            case 4:
                cbasInfo += ".ma5";
                break;
        }
        sendCbas(0, cbasInfo, jumpPageModel);
    }

    /**
     * 埋点
     */
    private void reportAction(int action, int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(action), new Integer(position)}, this, changeQuickRedirect, false, 91148, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every report starts from the current CBAS page id and appends an action-specific suffix.
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel();
        String cbasInfo = TradeCBASUtil.getCurrentPageId();
        // Only the search and quote actions go through channel 1 with a frame id in the jump
        // model. All other actions use channel 0, which sends the current stockInfo along.
        switch (action) {
            case ACTION_SEARCH:
                cbasInfo += ".sousuo";
                jumpPageModel.setmFrameId(String.valueOf(3050));
                sendCbas(1, cbasInfo, jumpPageModel);
                break;
            case ACTION_HANGQING:
                cbasInfo += ".hangqing";
                jumpPageModel.setmFrameId(String.valueOf(2205));
                sendCbas(1, cbasInfo, jumpPageModel);
                break;
            case ACTION_RESELECT:
                cbasInfo += ".chongxuan";
                sendCbas(0, cbasInfo, jumpPageModel);
                break;
            case ACTION_EXPLAIN:
                cbasInfo += ".shuoming";
                sendCbas(0, cbasInfo, jumpPageModel);
                break;
            case ACTION_ORDER_OK:
                cbasInfo += ".weituo.ok";
                sendCbas(0, cbasInfo, jumpPageModel);
                break;
            case ACTION_ORDER_ERROR:
                cbasInfo += ".weituo.error";
                sendCbas(0, cbasInfo, jumpPageModel);
                break;
            case ACTION_CLOSE_RESELECT:
                cbasInfo += "_chongxuan.close";
                sendCbas(0, cbasInfo, jumpPageModel);
                break;
            case ACTION_RESELECT_ITEM:
                // Only this case uses position. Other callers pass -1, which is ignored.
                cbasInfo += "_chongxuan." + position;
                sendCbas(0, cbasInfo, jumpPageModel);
                break;
            case ACTION_HANGQING_ERROR:
                cbasInfo += ".error.hangqing";
                sendCbas(0, cbasInfo, jumpPageModel);
                break;
            case ACTION_REFRESH:
                cbasInfo += ".refresh";
                sendCbas(0, cbasInfo, jumpPageModel);
                break;
            default:
                break;
        }
    }

    /**
     * 发送CBAS
     */
    private void sendCbas(int type, String cbasInfo, CbasJumpPageModel jumpPageModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), cbasInfo, jumpPageModel}, this, changeQuickRedirect, false, 91155, new Class[]{Integer.TYPE, String.class, CbasJumpPageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 0 sends a standard function event carrying stockInfo; type 1 sends the jump model.
        // Any other type sends nothing.
        switch (type) {
            case 0:
                TradeCBASUtil.sendStandardFunctionCbas(1, cbasInfo, stockInfo, false);
                break;
            case 1:
                TradeCBASUtil.sendJumpModelCbas(cbasInfo, jumpPageModel, false);
                break;
        }
    }

    /**
     * 获取均线和均线下股票行情类型(MACD、周期、均线等)
     */
    private String[] getQualityOptions(int selectPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(selectPosition)}, this, changeQuickRedirect, false, 91140, new Class[]{Integer.TYPE}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Starts empty, so a group outside 0 to 4 produces a dialog with no options.
        String[] qualityOptions = new String[]{};
        switch (selectPosition) {
            case 0:
                qualityOptions = getResources().getStringArray(R.array.condition_junxian);
                break;
            case 1:
            // Groups 1 and 2 share the MACD period list.
            case 2:
                qualityOptions = getResources().getStringArray(R.array.condition_macd_time);
                break;
            case 3:
                qualityOptions = getResources().getStringArray(R.array.condition_macd_mairu);
                break;
            case 4:
                qualityOptions = getResources().getStringArray(R.array.condition_macd_maichu);
                break;
        }
        return qualityOptions;
    }

    private int getThemeColor(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 91147, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Resolves the colour through the current skin, so the same resource id gives different
        // colours per theme.
        return HxThemeManager.getSkinColor(getContext(), resId);
    }

    /**
     * 去下单等按钮状态刷新
     */
    private void refreshGotoPlaceButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button is first greyed and made unclickable, so any failing check below leaves it
        // disabled.
        gotoPlaceButton.setTextColor(getThemeColor(R.color.ifind_gray_CCCCCC));
        gotoPlaceButton.setOnClickListener(null);

        // Enabling needs, in order: a valid stock, settings data, the average data when the
        // moving-average condition is chosen, and a network connection.
        if (!HexinUtils.isStockInfoValid(stockInfo)) {
            return;
        }
        if (settingViewManager.getData() == null) {
            return;
        }
        if (condition.getFlag() == 100302) {
            if (settingViewManager.getJunXianData() == null) {
                return;
            }
        }
        if (!HXNetworkManager.isNetworkConnected()) {
            return;
        }
        // Only once every check has passed does this page become the button's click listener,
        // which routes the click to the go-to-place branch of onClick.
        gotoPlaceButton.setTextColor(getThemeColor(R.color.ifind_red_E93030));
        gotoPlaceButton.setOnClickListener(this);
    }

    /**
     * 重新赋予点击事件
     */
    @Override
    public void reSetFocus(boolean isClickCancel) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClickCancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91168, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Relays a focus reset from the settings view to the parent page unchanged.
        pageListener.reSetFocus(isClickCancel);
    }

    @Override
    public void setNotifyNewOrderPageListener(NotifyNewOrderPageListener listener) {
        // This must be set before any click or settings callback, since those paths dereference
        // pageListener directly. remove sets it back to null.
        this.pageListener = listener;
    }

    @Override
    public void showConditionQuality(int selectedPosition, String selected) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectedPosition), selected}, this, changeQuickRedirect, false, 91169, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A different option group invalidates the cached dialog. Reopening the same group reuses
        // it, so its rows keep their earlier colours.
        if (qualityType != selectedPosition) {
            qualityType = selectedPosition;
            qualityDialog = null;
        }
        // Stored before showQualityDialog so the rows bound in a new dialog can mark the matching
        // option red.
        this.selectedQuality = selected;
        showQualityDialog(selectedPosition);
    }

    @Override
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(getThemeColor(R.color.ifind_white_FFFFFF));
        splitView.setBackgroundColor(getThemeColor(R.color.ifind_red_E93030));
        titleView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        stockNameView.setHintTextColor(getThemeColor(R.color.ifind_gray_999999));
        stockNameView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        stockCodeView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        refreshView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        splitView1.setBackgroundColor(getThemeColor(R.color.ifind_divide_bg));
        // Without a valid stock, the quote fields and the quote link use the disabled grey. With
        // one, the quote text is dark only while either change field still shows "--", because a
        // real quote keeps the colours from setHangqingInfo.
        if (!HexinUtils.isStockInfoValid(stockInfo)) {
            riseView.setTextColor(getThemeColor(R.color.ifind_gray_CCCCCC));
            stockPriceView.setTextColor(getThemeColor(R.color.ifind_gray_CCCCCC));
            percentTextView.setTextColor(getThemeColor(R.color.ifind_gray_CCCCCC));
            toHangqingText.setTextColor(getThemeColor(R.color.ifind_gray_CCCCCC));
        } else {
            if (riseView.getText().toString().equals("--") || percentTextView.getText().toString().equals("--")) {
                riseView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
                stockPriceView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
                percentTextView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
            }
            toHangqingText.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        }
        toHangqingImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_right_condition));
        blankView.setBackgroundColor(getThemeColor(R.color.ifind_wt_firstpage_bg_color));
        reselectView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        conditionView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        splitView2.setBackgroundColor(getThemeColor(R.color.ifind_divide_bg));
        // Each cached dialog is dropped so that its next show rebuilds it with the new theme
        // colours.
        explanationDialog = null;
        settingViewManager.setChildTheme();
        reselectDialog = null;
        qualityDialog = null;
        splitView3.setBackgroundColor(getThemeColor(R.color.ifind_divide_bg));
        // Rechecked last, so the button's colour also follows the new theme.
        refreshGotoPlaceButton();
    }

    @Override
    public void setStockInfo(EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 91160, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the stock before the fields are reset, because resetStockInfo and
        // applyStockCondition read it.
        this.stockInfo = info;
        stockNameView.setHint("");
        stockNameView.setText(info.mStockName);
        stockCodeView.setText(info.mStockCode);

        // Input typed for the previous stock is cleared, and the price fields return to "--".
        // Validation and the delayed retry in checkDataAndGotoPage treat that placeholder as "no
        // quote yet" until setHangqingInfo fills it.
        settingViewManager.clearInputData();
        if (refreshView.getVisibility() == View.VISIBLE) {
            refreshView.setVisibility(View.GONE);
        }

        // 重置股票信息
        stockPriceView.setText("--");
        stockPriceView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        riseView.setText("--");
        riseView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        percentTextView.setText("--");
        percentTextView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        toHangqingText.setTextColor(getThemeColor(R.color.ifind_gray_323232));

        // For the holdings-based condition, the holdings are re-queried for the new stock.
        if (condition.getFlag() == 100404) {
            resetStockInfo();
        }

        refreshGotoPlaceButton();

        // Runs after the reset, so any preset condition carried by the stock is applied to a
        // cleared form.
        applyStockCondition(info);
    }

    /**
     * 根据股票信息附带的参数设置条件数据
     */
    private void applyStockCondition(final EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 91161, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Presets live in the stock's extra params. A missing map, a missing wt_cond_type or a
        // non-numeric wt_cond_strategy_value means there is nothing to apply.
        if (info != null) {
            HashMap<String, String> params = info.getMoreParams();
            if (params == null) {
                return;
            }
            String condType = params.get("wt_cond_type");
            if (condType == null) {
                return;
            }
            String percent = params.get("wt_cond_strategy_value");
            // Type "1" is a price preset: the value is resolved against the stock code and then
            // submitted with the current condition's flag.
            if (condType.equals("1")) {
                if (!StringUtils.isNumeric(percent)) {
                    return;
                }
                StockPriceData data = new StockPriceData();
                data.setPrice(VoiceTransManager.getInstance().resolvePrice(info.mStockCode, percent));
                settingViewManager.setData(data);
                // checkDataAndGotoPage acts only on the flags checked there, so with any other
                // chosen condition the preset is stored but not submitted.
                checkDataAndGotoPage(condition.getFlag());
            } else if (condType.equals("2")) {
                String strategy = params.get("wt_cond_strategy");
                if (StringUtils.isNumeric(percent) && StringUtils.isNumeric(strategy)) {
                    // The value is formatted with 2 as the first argument before it is stored.
                    percent = VoiceTransManager.getInstance().formatPrice(2, percent);
                    final ZhiYingZhiSunData data = new ZhiYingZhiSunData();
                    if (TextUtils.equals(strategy, "1")) {
                        data.setYingLi(percent);
                    }
                    if (TextUtils.equals(strategy, "0")) {
                        data.setKuiSun(percent);
                    }
                    // The data is completed from the holdings row of this stock once the
                    // asynchronous query answers. If the stock is not held, the preset is dropped
                    // silently.
                    final ConditionChiCang chiCang = new ConditionChiCang();
                    chiCang.setJudgeListener(new ConditionChiCang.JudgeChiCangDataListener() {
                        @Override
                        public void judgeChiCangData() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91183, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            SparseArray<String> chiCangData = chiCang.findStockRow(info);
                            if (chiCangData != null) {
                                data.setCCYK(chiCangData.get(3616));
                                data.setCCCB(chiCangData.get(2122));
                                // The cost and profit fields come from the row's keys 2122 and
                                // 3616. The data is set only once complete and then submitted.
                                settingViewManager.setData(data);
                                checkDataAndGotoPage(condition.getFlag());
                            }
                        }
                    });
                    chiCang.request();
                }
            }
        }
    }

    private void checkDataAndGotoPage(final int flag) {
        if (PatchProxy.proxy(new Object[]{new Integer(flag)}, this, changeQuickRedirect, false, 91162, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a parent listener nothing can be submitted, so the call does nothing.
        if (pageListener != null) {
            UploadDataBean uploadData = pageListener.getUploadData();
            // Only two flags are handled. Any other flag falls through the switch without effect.
            switch (flag) {
                case 100404:
                    // A passing check hides the keyboard, marks the parent as allowed to proceed
                    // and moves to page 1. A failing one only logs and marks it as not allowed.
                    boolean checkData = NewOrderUtil.checkZhiYingZhiSunData(getContext(), settingViewManager.getData(), uploadData);
                    if (checkData) {
                        settingViewManager.hideSoftKeyboard();
                        pageListener.setCanGoPlacePage(true);
                        pageListener.gotoPage(1);
                    } else {
                        Log.i(VoiceTransManager.TAG, "--->checkData is not ok");
                        pageListener.setCanGoPlacePage(false);
                    }
                    break;
                case 100301:
                    if (stockPriceView != null) {
                        String value = stockPriceView.getText().toString();
                        // An empty price or "--" means the quote has not arrived. The same check
                        // is posted again every RETRY_DELAY_MS (200 ms) until a price shows or the
                        // handler is cleared.
                        if (TextUtils.isEmpty(value) || TextUtils.equals("--", value)) {
                            // 行情未返回时延迟重试
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91175, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    checkDataAndGotoPage(flag);
                                }
                            }, RETRY_DELAY_MS);
                        } else {
                            // Without a context or manager, it leaves the switch without checking
                            // or navigating.
                            if (getContext() == null || settingViewManager == null) {
                                break;
                            }
                            // Validates the preset against the price now on screen, the same way
                            // checkOrderData does for this flag.
                            checkData = NewOrderUtil.checkStockPriceData(getContext(), value, settingViewManager.getData(), uploadData);
                            if (checkData) {
                                settingViewManager.hideSoftKeyboard();
                                pageListener.setCanGoPlacePage(true);
                                pageListener.gotoPage(1);
                            } else {
                                Log.i(VoiceTransManager.TAG, "--->checkData is not ok");
                                pageListener.setCanGoPlacePage(false);
                            }
                        }
                    }
                    break;
            }
        }
    }

    // -------------------------------------------------- 行情返回之后更新UI ----------------------------------------------------------

    @Override
    public void setHangqingInfo(String[] info, int[] infoColor) {
        if (PatchProxy.proxy(new Object[]{info, infoColor}, this, changeQuickRedirect, false, 91164, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Expects three entries in order: price, change, change percent. infoColor is indexed the
        // same way.
        int emptyCount = 0;
        for (String s : info) {
            if (TextUtils.isEmpty(s)) {
                emptyCount++;
            }
        }

        // Only when all three are empty is the quote treated as failed: "--" placeholders are
        // shown, the refresh button appears and an error is reported. With one or two empty
        // entries the real strings, empty ones included, are shown as they are.
        if (emptyCount == 3) {
            refreshView.setVisibility(View.VISIBLE);
            stockPriceView.setText("--");
            stockPriceView.setTextColor(infoColor[0]);
            riseView.setText("--");
            riseView.setTextColor(infoColor[1]);
            percentTextView.setText("--");
            percentTextView.setTextColor(infoColor[2]);
            reportAction(ACTION_HANGQING_ERROR, -1);
        } else {
            if (refreshView.getVisibility() == View.VISIBLE) {
                refreshView.setVisibility(View.GONE);
            }
            stockPriceView.setText(info[0]);
            stockPriceView.setTextColor(infoColor[0]);
            riseView.setText(info[1]);
            riseView.setTextColor(infoColor[1]);
            percentTextView.setText(info[2]);
            percentTextView.setTextColor(infoColor[2]);
            // Only the profit and loss settings view is told about the new price.
            View child = settingViewManager.getView();
            if (child instanceof ZhiYingZhiSunView) {
                ((ZhiYingZhiSunView) child).notifyStockPriceChanged();
            }
        }
    }

    @Override
    public String getStockPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91170, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the text on screen, which is "--" until a quote arrives.
        return stockPriceView.getText().toString();
    }

    /**
     * 取消搜索点击并隐藏重选
     */
    public void notifyNotReselectAndSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Searching is disabled by removing the listener and reselection by hiding its view.
        // Nothing here restores either.
        searchLayout.setOnClickListener(null);
        reselectView.setVisibility(GONE);
    }

    @Override
    public void setCondition(FirstPageData conditionOrderData) {
        if (PatchProxy.proxy(new Object[]{conditionOrderData}, this, changeQuickRedirect, false, 91163, new Class[]{FirstPageData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null condition is ignored, and so is one whose flag equals the current flag, which
        // leaves the settings view and its data untouched.
        if (conditionOrderData == null) {
            return;
        }

        if (condition != null && condition.getFlag() == conditionOrderData.getFlag()) {
            return;
        }
        condition = conditionOrderData;
        // The explanation dialog shows the old condition's text, so it is dropped and rebuilt on
        // its next show.
        explanationDialog = null;
        conditionView.setText(conditionOrderData.getCondition());
        // Swaps in the new condition's settings view. Input typed into the old view goes with it.
        updateSettingView();

        // The holdings-based condition needs the position data for the current stock, so the
        // holdings are queried right away.
        if (condition.getFlag() == 100404) {
            resetStockInfo();
        }

        // The new settings view starts without data, so this normally greys the button until the
        // form is filled.
        refreshGotoPlaceButton();
    }


    @Override
    public void setDataFormMyOrder(ConditionOrderData conditionOrderData) {
        if (PatchProxy.proxy(new Object[]{conditionOrderData}, this, changeQuickRedirect, false, 91165, new Class[]{ConditionOrderData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the condition part of a stored order is passed on for the manager to prefill.
        settingViewManager.setDataFromMyOrder(conditionOrderData.getCondition());
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On each return to the foreground, the moving-average condition refetches its averages
        // with true.
        if (condition.getFlag() == 100302) {
            settingViewManager.requestJunXianData(true);
        }
        // With no network and a stock chosen, the refresh button is shown so the quote can be
        // reloaded by hand.
        if (!HXNetworkManager.isNetworkConnected()) {
            // 没网络时显示刷新
            if (stockInfo != null) {
                refreshView.setVisibility(View.VISIBLE);
            }
        }
        settingViewManager.showView();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All three dialogs are closed when the page leaves the foreground. The quality dialog's
        // dismissal still triggers onDismiss.
        if (explanationDialog != null && explanationDialog.isShowing()) {
            explanationDialog.dismiss();
        }
        if (reselectDialog != null && reselectDialog.isShowing()) {
            reselectDialog.dismiss();
        }
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        settingViewManager.hideView();
        // Cancels any pending auto-submit retry, so it cannot navigate while the page is in the
        // background.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void remove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches listeners and drops the parent and dialog references. After this, click paths
        // that dereference pageListener must not run.
        searchLayout.setOnClickListener(null);
        refreshView.setOnClickListener(null);
        toHangqingLayout.setOnClickListener(null);
        reselectView.setOnClickListener(null);
        conditionView.setOnClickListener(null);
        settingViewManager.setPageListener(null);
        settingViewManager.removeView();
        // Cleared after the manager is detached, so no settings callback can still reach the
        // parent.
        pageListener = null;
        explanationDialog = null;
        reselectDialog = null;
        qualityDialog = null;
    }

    @Override
    public void checkGoToPlacePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The settings view calls this after its data changes, so the button state follows the
        // form.
        refreshGotoPlaceButton();
    }

    @Override
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    @Override
    public void onClickCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling stops the pending price retry from checkDataAndGotoPage, so a preset waiting
        // for a quote is not submitted.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示吐司
     */
    private void showToast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 91145, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String toastMsg = getContext().getResources().getString(resId);
        // The message is shown through ToastUtil with a duration argument of 2000.
        ToastUtil.showToast(getContext(), toastMsg, 2000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 91173, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called on every dismissal of the quality dialog, since it is the only dialog here given
        // this listener. It passes the last option group so the settings view resets that group's
        // arrow.
        settingViewManager.changeArrowStatus(qualityType);
    }
}
