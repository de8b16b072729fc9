/*
 * Drives one swipeable row for a fund account on the capital page. The row moves between four
 * states (querying, not bound, not synced, synced), and updateViewsByStatus redraws every child
 * view from that state. initData seeds the state from a stored account id and cached profit data.
 * requestYkInfo sends a query through the inner RequestIFundYkInfo client and arms a five-second
 * timeout; receive parses the reply and posts updateIfundZRYKValue back to the view. The displayed
 * strings (ykValue, ykRatio, zzcValue, fundName, cachedDate) are shared between refreshYkViews and
 * the attached ZCListYKHuiZongView, and destory drops the queued client and pending timeout and
 * resets them.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.swipe.SlideView;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTwoTextView;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DESCrypt;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.mycapital.model.OnShowOrHideZCInfoChangeListener;
import com.evtanix.ifind.weituo.mycapital.model.YkIfundDataModel;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产首页基金账户条目的封装
 * 基金的样式和盈亏汇总样式一致，需要协同处理
 * 使用时需要传入ZCListYKHuiZongView
 */
public class ZCListIfundSlideView extends SlideView implements View.OnClickListener, OnShowOrHideZCInfoChangeListener {

    public static final String TAG = "ZCListIfundSlideView";

    /*与组件交互的listener*/

    /**
     * 已同步基金账户成功的回调监听
     */
    public interface IfundSyncListener {
        /**
         * Invoked on the view's thread after a reply decodes to non-empty text and has been passed
         * to updateIfundZRYKValue; it fires even when parsing produced no model.
         */
        void onSynced();
    }

    /**
     * 基金账户绑定状态变化的回调监听
     */
    public interface IfundChangeListener {
        /**
         * Invoked after a newly received customer id replaces the stored one, and from
         * removeBindJiJinAccout.
         */
        void onChanged();
    }

    /**
     * Both listeners stay null until set; every call site checks for null first, so an unset
     * listener simply gets no callback.
     */
    private IfundSyncListener syncListener = null;
    private IfundChangeListener changeListener = null;

    /*基金账户与当前业务状态常量*/

    /*查询中状态*/
    public static final int IFUND_ACCOUNT_STATUS_PROGRESS = 0;

    /*未绑定状态*/
    public static final int IFUND_ACCOUNT_STATUS_ADD = 1;

    /*未同步状态*/
    public static final int IFUND_ACCOUNT_STATUS_SYNC = 2;

    /*已同步*/
    public static final int IFUND_ACCOUNT_STATUS_DETAIL = 3;

    /**
     * 当前组件状态
     */
    private int ifundAccountStatus = IFUND_ACCOUNT_STATUS_ADD;

    /**
     * 基金账户标识
     */
    private String ifundAccount = DEFAULTVALUE;

    /**
     * 汇总盈亏的View
     */
    private ZCListYKHuiZongView jiJinView;

    /**
     * Shows day profit and ratio together when showZcInfo is true, while zrykDigitalText shows
     * only the ratio when it is false; in the synced state exactly one of the two is visible.
     */
    private AutoAdaptContentTwoTextView zrykValueText;

    private DigitalTextView zrykDigitalText;

    /**
     * 显示基金账户
     */
    private TextView accountText;

    /**
     * 缓存日期
     */
    private String cachedDate = "";

    /**
     * dividerCenter is shown only in the synced state and hidden in the others; dividerCenter5 is
     * hidden in those states and never made visible by this class.
     */
    private View dividerCenter;

    private View dividerCenter5;

    /**
     * frontviewBottom is the bottom area of the synced layout; frontviewBottom2 is shown there
     * only when showZcInfo is also true.
     */
    private View frontviewBottom;

    private View frontviewBottom2;

    /**
     * Name line of the small top layout; refreshYkViews fills it with a label plus fundName once a
     * real name is known.
     */
    private TextView ifundNameSmallText;

    private TextView ifundNameText;

    /**
     * 绑定基金账户
     */
    private Button rightButton;

    /**
     * 右侧三角
     */
    private ImageView rightArrow;

    /**
     * 进度条
     */
    private ProgressBar progressBar;

    /**
     * 占位
     */
    public static final String DEFAULTVALUE = "--";

    public static final String GOTO_IFUND_ACTION = "action=bind";

    /**
     * 展示的当日盈亏
     */
    private String ykValue = DEFAULTVALUE;

    /**
     * 展示的当日盈亏比例
     */
    private String ykRatio = DEFAULTVALUE;

    /**
     * 展示的资产总值
     */
    private String zzcValue = DEFAULTVALUE;

    /**
     * 请求失败次数
     */
    private AtomicInteger failCount = new AtomicInteger(0);

    private TextView ykNameText;

    /**
     * 展示的总资产
     */
    private TextView zzcValueText;

    private TextView zzcNameText;

    /**
     * Keys read from the reply by parseYkData: the data object supplies the account id, date, day
     * profit, day ratio, total value and customer name copied into YkIfundDataModel.
     */
    public static final String JSON_KEY_DATA = "data";

    public static final String JSON_KEY_CUSID = "vc_custid";

    public static final String JSON_KEY_DATE = "holdshare_date";

    public static final String JSON_KEY_ZRYK = "dayprofit";

    public static final String JSON_KEY_ZUO_SHOUYI_BILI = "dayprofitratio";

    public static final String JSON_KEY_ZZC = "sumvalue";

    public static final String JSON_KEY_CUSNAME = "custname";

    public static final String JSON_KEY_ZONG_SHOUYI_BILI = "totalprofitratio";

    public static final String JSON_KEY_CODE = "ov_retcode";

    public static final String JSON_KEY_MSG = "ov_retmsg";

    /**
     * topLargeView is visible in every state except DETAIL, and topSmallView only in DETAIL.
     */
    private View topLargeView;

    private View topSmallView;

    /**
     * Read from shared preferences at inflate time, defaulting to true; when false the synced row
     * hides amounts and shows only the ratio.
     */
    private boolean showZcInfo = true;

    /*请求盈亏相关*/
    public static final int WHAT_REQUEST_YK_INFO_TIMEOUT = 1;

    /**
     * 申请远程数据超时时间
     */
    public static final int REQUEST_YK_INFO_TIMEOUT_TIME = 5 * 1000;

    /**
     * 记录当前的查询对象
     */
    private RequestIFundYkInfo requestYkInfo = null;

    /**
     * Bound to the Looper of the thread that creates the view. If no reply arrives within
     * REQUEST_YK_INFO_TIMEOUT_TIME (5000 ms) after requestYkInfo, the pending client is dropped
     * from the queue and the row falls back to SYNC so the user can retry. receive and destory
     * remove this message to cancel it.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_REQUEST_YK_INFO_TIMEOUT) {
                QueueManagement.removeClient(requestYkInfo);
                updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_SYNC);
            }
        }
    };

    /**
     * 请求基金盈亏信息
     * 交互处理类
     */
    public class RequestIFundYkInfo implements NetWorkClinet {

        /**
         * Shadows the outer field and is set through setAccount before each request(). parseYkData
         * builds its placeholder model from this requested id, while updateIfundZRYKValue compares
         * against the outer field, so a reply for an account that has since changed counts as a
         * failure.
         */
        private String ifundAccount = null;

        RequestIFundYkInfo() {
        }

        void setAccount(String account) {
            this.ifundAccount = account;
        }

        /**
         * Registers this client with QueueManagement to get an instance id for the request; when
         * the queue is full it logs the exception and returns -1.
         */
        private int registerToQueue() {
            int requestId = -1;
            try {
                requestId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
            }
            return requestId;
        }

        /**
         * Encodes each parameter with DESCrypt.encodeBase64Nowrap over the string's
         * default-charset bytes; null becomes an empty string, so that parameter is sent empty
         * instead of throwing.
         */
        private String encryptValue(String value) {
            if (value != null) {
                return DESCrypt.encodeBase64Nowrap(value.getBytes());
            }
            return "";
        }

        /**
         * Builds a newline-separated request made of a Host line, a Url line whose query values
         * are each passed through encryptValue, and a flag=post line. The user id is read from
         * TradeProxy at build time; nbzjzh and id are sent empty.
         */
        private String buildRequestBody() {
            StringBuffer request = new StringBuffer();
            request.append("Host=ajj_zcxx").append("\n")
                    .append("Url=func=").append(encryptValue("fund_book"))
                    .append("&item=").append(encryptValue("rateYearstoday"))
                    .append("&page=").append(encryptValue("fund"))
                    .append("&custid=").append(encryptValue(ifundAccount))
                    .append("&userid=").append(encryptValue(TradeProxy.getUserId()))
                    .append("&nbzjzh=&id=").append("")
                    .append("\n").append("flag=post");

            return request.toString();

        }

        @Override
        public void request() {
            if (!TextUtils.isEmpty(ifundAccount)) {
                String body = buildRequestBody();
                Log.debug(TAG, "request:" + body + "mIfundAccount:" + ifundAccount);
                if (!TextUtils.isEmpty(body)) {
                    // Passes this client's queue instance id along with the body.
                    TradeProxy.sendRequestWithWait(4217,
                            1101, registerToQueue(),
                            body, true, true, false);
                }
            }
        }

        @Override
        public void receive(StuffBaseStruct baseStruct) {
            // Only resource replies are handled. Any other struct leaves the timeout armed, so it
            // later fires and sets SYNC, but the client is still removed from the queue below, so
            // one reply ends this registration either way.
            if (baseStruct instanceof StuffResourceStruct) {
                // The timeout is cleared before decoding. A reply that fails to decode or is empty
                // still cancels the timeout, and the row is returned to SYNC.
                timeoutHandler.removeMessages(WHAT_REQUEST_YK_INFO_TIMEOUT);
                StuffResourceStruct struct = (StuffResourceStruct) baseStruct;
                String result = new String(struct.getBuffer());
                String decodeResult = null;
                try {
                    // On IOException decodeResult stays null, and the else branch below resets the
                    // row to SYNC.
                    decodeResult = new String(DESCrypt.decodeBase64Nowrap(result));
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
                Log.debug(TAG, "receive decodeResult:" + decodeResult);
                if (!TextUtils.isEmpty(decodeResult)) {
                    // Parsing runs here; only the view update is posted, so it runs on the view's
                    // thread. A null model from parseYkData is still passed on, where it is
                    // counted as a failure.
                    final YkIfundDataModel model = parseYkData(decodeResult);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            updateIfundZRYKValue(model, true);
                            if (syncListener != null) {
                                syncListener.onSynced();
                            }
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_SYNC);
                        }
                    });
                }
            }
            QueueManagement.removeClient(this);
        }

        /**
         * With a data object, fields are copied and missing ones become null, '--' for total
         * value, '***' for the name and '' for day profit. The id-or-total test fails only when
         * the id is missing or empty and the total value is present but empty. Without a data
         * object, a placeholder model carries the requested id and '--' values, so
         * updateIfundZRYKValue accepts it and shows placeholders. Malformed JSON or a failed test
         * yields null.
         */
        private YkIfundDataModel parseYkData(String ykJsonData) {
            Log.debug(TAG, "parseYkIfundData:" + ykJsonData);
            if (TextUtils.isEmpty(ykJsonData)) {
                return null;

            }
            try {
                JSONObject root = new JSONObject(ykJsonData);
                JSONObject dataObject = root.optJSONObject(
                        ZCListIfundSlideView.JSON_KEY_DATA);
                if (dataObject != null) {
                    String fundCode = dataObject.optString(
                            JSON_KEY_CUSID, null);
                    String date = dataObject.optString(
                            JSON_KEY_DATE, null);
                    String zuoShouYiLi = dataObject.optString(
                            JSON_KEY_ZUO_SHOUYI_BILI, null);
                    String zzc = dataObject.optString(
                            JSON_KEY_ZZC, DEFAULTVALUE);
                    String custName = dataObject.optString(
                            JSON_KEY_CUSNAME, "***");
                    String zrykValue = dataObject.optString(
                            JSON_KEY_ZRYK, "");
                    if (!TextUtils.isEmpty(fundCode)
                            || !TextUtils.isEmpty(zzc)) {
                        YkIfundDataModel model = new YkIfundDataModel();
                        model.fundCode = fundCode;
                        model.date = date;
                        model.profitRatio = zuoShouYiLi;
                        model.marketValue = zzc;
                        model.dayProfit = zrykValue;
                        model.fundName = custName;
                        return model;
                    }
                } else {
                    YkIfundDataModel model = new YkIfundDataModel();
                    model.fundCode = ifundAccount;
                    model.marketValue = DEFAULTVALUE;
                    model.profitRatio = DEFAULTVALUE;
                    model.dayProfit = DEFAULTVALUE;
                    return model;
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
            return null;
        }
    }

    public ZCListIfundSlideView(Context context) {
        super(context);
    }

    public ZCListIfundSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children exist only after inflation, so the show flag is loaded and the views are bound here
     * rather than in the constructors.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        showZcInfo = loadShowZcFlag();
        initViews();
    }

    private boolean loadShowZcFlag() {
        return SPUtils.getBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", true);
    }

    /**
     * 初始化子控件
     */
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.chicang_list_ifund_progress);
        ifundNameText = (TextView) findViewById(R.id.txt_ifund_name);
        accountText = (TextView) findViewById(R.id.txt_account);
        ykNameText = (TextView) findViewById(R.id.txt_dryk_name);
        zrykValueText = (AutoAdaptContentTwoTextView) findViewById(R.id.txt_zryk_value);
        zrykDigitalText = (DigitalTextView) findViewById(R.id.txt_zryk_value2);
        zrykValueText.setSubTextSize(getResources()
                .getDimensionPixelSize(R.dimen.weituo_font_size_larger));
        zrykValueText.setSubToMainTextSpace(getResources()
                .getDimensionPixelSize(R.dimen.mytrade_capital_pieview_middle_margin));
        zzcNameText = (TextView) findViewById(R.id.txt_zzc_name);
        zzcValueText = (DigitalTextView) findViewById(R.id.txt_zzc_value);
        rightButton = (Button) findViewById(R.id.right_button);
        rightArrow = (ImageView) findViewById(R.id.right_arrow);
        dividerCenter = findViewById(R.id.divider_center);
        dividerCenter5 = findViewById(R.id.divider_center5);
        frontviewBottom = findViewById(R.id.frontview_bottom);
        frontviewBottom2 = findViewById(R.id.frontview_bottom2);
        ifundNameSmallText = (TextView) findViewById(R.id.txt_ifund_name_small);
        topLargeView = findViewById(R.id.frontview_top_large);
        topSmallView = findViewById(R.id.frontview_top_small);
        rightButton.setOnClickListener(this);
        // Must follow the lookups above, because initTheme colours every view found here.
        initTheme();
    }

    /**
     * 处理查询基金客户号的结果，按账号变化更新状态
     */
    private void onReceiveRequestCustId(final String custId, boolean isError) {
        Log.debug(TAG, "onReceiveRequestCustId:" + custId + "isError:" + isError);
        // A successful, non-empty id has three outcomes. A different id replaces the account,
        // resets to SYNC, is persisted and notifies changeListener. The same id triggers a fresh
        // query only when sync is enabled and no profit cache exists for it. Otherwise nothing
        // changes.
        if (!isError && !TextUtils.isEmpty(custId)) {
            if (!custId.equals(ifundAccount)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ChiCangSyncManagerUtil.clearIfundTips();
                        updateIfundAccount(custId);
                        updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_SYNC);
                        ChiCangSyncManagerUtil.saveIfundAccount(custId);
                        if (changeListener != null) {
                            changeListener.onChanged();
                        }
                    }
                });
            } else if (ChiCangSyncManagerUtil.isSyncEnabled()
                    && ChiCangSyncManagerUtil.loadYkInfoCache(ifundAccount) == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ChiCangSyncManagerUtil.clearIfundTips();
                        requestYkInfo(custId);
                    }
                });
            }
        } else if (TextUtils.isEmpty(ChiCangSyncManagerUtil.getIfundAccountPrefix())) {
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    ChiCangSyncManagerUtil.clearIfundTips();
                    updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_ADD);
                    updateIfundAccount("");
                }
            });
            if (ChiCangSyncManagerUtil.isIfundSyncTipShown()) {
                TradeCBASUtil.sendCbasEvent("ifund.requestcust.removesync");
            }
        }
    }

    /**
     * 统一在这里根据状态更新界面
     */
    private void updateViewsByStatus() {
        // The progress bar and the choice of top layout depend only on the state; the branches
        // below then set the button, bottom areas and dividers.
        progressBar.setVisibility(ifundAccountStatus == IFUND_ACCOUNT_STATUS_PROGRESS ? View.VISIBLE : View.GONE);
        boolean isShowLarge = (ifundAccountStatus == IFUND_ACCOUNT_STATUS_DETAIL);
        topLargeView.setVisibility(isShowLarge ? View.GONE : View.VISIBLE);
        topSmallView.setVisibility(isShowLarge ? View.VISIBLE : View.GONE);
        if (ifundAccountStatus == IFUND_ACCOUNT_STATUS_SYNC) {
            // SYNC: the row cannot be swiped open and the button offers a sync.
            this.setCanBeOpened(false);
            frontviewBottom.setVisibility(GONE);
            frontviewBottom2.setVisibility(GONE);
            rightButton.setVisibility(VISIBLE);
            rightButton.setText(getResources().getString(R.string.third_sync_selfcode_button));
            dividerCenter.setVisibility(GONE);
            dividerCenter5.setVisibility(GONE);
        } else if (ifundAccountStatus == IFUND_ACCOUNT_STATUS_DETAIL) {
            // Only DETAIL lets the row be swiped open, and only here is the summary view made
            // visible.
            this.setCanBeOpened(true);
            dividerCenter.setVisibility(VISIBLE);
            frontviewBottom2.setVisibility(VISIBLE);
            rightButton.setVisibility(GONE);
            frontviewBottom.setVisibility(VISIBLE);
            zrykValueText.setVisibility(showZcInfo ? VISIBLE : GONE);
            zrykDigitalText.setVisibility(showZcInfo ? GONE : VISIBLE);
            frontviewBottom2.setVisibility(showZcInfo ? VISIBLE : GONE);
            if (jiJinView != null) {
                jiJinView.setVisibility(VISIBLE);
            }
        } else if (ifundAccountStatus == IFUND_ACCOUNT_STATUS_PROGRESS) {
            this.setCanBeOpened(false);
            rightButton.setVisibility(GONE);
            frontviewBottom.setVisibility(GONE);
            frontviewBottom2.setVisibility(GONE);
            progressBar.setVisibility(View.VISIBLE);
            dividerCenter5.setVisibility(GONE);
            dividerCenter.setVisibility(GONE);
        } else {
            // ADD and any unrecognised value land here: goToDefault closes the row, the button
            // offers adding an account, and the summary view is hidden if it was showing.
            this.goToDefault();
            this.setCanBeOpened(false);
            frontviewBottom.setVisibility(GONE);
            frontviewBottom2.setVisibility(GONE);
            rightButton.setVisibility(VISIBLE);
            rightButton.setText(getResources().getString(R.string.contentdes_selfsetting_add));
            if (jiJinView != null && jiJinView.getVisibility() == VISIBLE) {
                jiJinView.hideJiJinView();
            }
            dividerCenter.setVisibility(GONE);
            dividerCenter5.setVisibility(GONE);
        }
        // The tag carries the state the button was drawn for, and onClick reads it back, so it is
        // refreshed on every redraw.
        rightButton.setTag(ifundAccountStatus);
    }

    public int getIfundAccountCurrentStatus() {
        return ifundAccountStatus;
    }

    /**
     * 基金账户部分数据初始化
     */
    public void initData() {
        // Cached profit data switches straight to DETAIL without saving it again. A stored id with
        // no cache leaves SYNC for a manual sync, and no stored id shows PROGRESS.
        String custId = ChiCangSyncManagerUtil.getIfundAccountPrefix();
        if (!TextUtils.isEmpty(custId)) {
            updateIfundAccount(custId);
            YkIfundDataModel model = ChiCangSyncManagerUtil.loadYkInfoCache(custId);
            if (model != null) {
                updateIfundZRYKValue(model, false);
            } else {
                updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_SYNC);
            }
        } else {
            updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_PROGRESS);
        }
        Log.debug(TAG, "initData userid:" + TradeProxy.getUserId());
    }

    /**
     * Only sets colours and drawables from the current skin, so calling it again after a theme
     * change just repaints.
     */
    public void initTheme() {
        int bgColor = HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_white_FFFFFF);
        setBackgroundColor(bgColor);
        int nameColor = HxThemeManager.getSkinColor(getContext(),
                R.color.cc_list_item_name_font_color);
        int nameColor_2 = HxThemeManager.getSkinColor(getContext(),
                R.color.cc_list_item_id_font_color);
        ifundNameText.setTextColor(nameColor);
        accountText.setTextColor(nameColor_2);
        ifundNameSmallText.setTextColor(nameColor_2);
        ykNameText.setTextColor(nameColor_2);
        zzcNameText.setTextColor(nameColor_2);
        int txtDark = HxThemeManager.getSkinColor(getContext(),
                R.color.weituo_firstpage_font_dark_color);
        zrykValueText.setTextColor(txtDark);
        zrykDigitalText.setTextColor(txtDark);
        zzcValueText.setTextColor(txtDark);
        int divideColor = HxThemeManager.getSkinColor(getContext(), R.color.list_buttom_divide_color);
        dividerCenter.setBackgroundColor(divideColor);
        dividerCenter5.setBackgroundColor(divideColor);
        rightButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.systemsetting_dividercolor_red));
        rightButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_red_btn_bg));
        rightArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_item_right_icon));
    }

    /**
     * Only the synced row responds to item taps.
     */
    public boolean isItemCanClicked() {
        return ifundAccountStatus == IFUND_ACCOUNT_STATUS_DETAIL;
    }

    public void removeBindJiJinAccout() {
        // Returns the row to SYNC, not ADD, and keeps ifundAccount, so the sync button queries the
        // same id. The state is assigned directly and views are redrawn even if SYNC was already
        // current; the cleared fundName stops refreshYkViews from filling the name line.
        ifundAccountStatus = IFUND_ACCOUNT_STATUS_SYNC;
        fundName = "";
        ChiCangSyncManagerUtil.clearIfundTips();
        if (changeListener != null) {
            changeListener.onChanged();
        }
        if (jiJinView != null) {
            if (jiJinView.getVisibility() == VISIBLE) {
                jiJinView.hideJiJinView();
            }
        }
        updateViewsByStatus();

    }

    /**
     * 基金点击交互
     */
    @Override
    public void onClick(View v) {
        if (v == rightButton) {
            // Dispatches on the state stored in the button tag, not on the current field.
            int status = (Integer) v.getTag();
            if (status == IFUND_ACCOUNT_STATUS_ADD) {
                TradeCBASUtil.sendFunctionPointCbas("ifund.tianjia");
                ifundAccountStatus = IFUND_ACCOUNT_STATUS_SYNC;
            } else if (status == IFUND_ACCOUNT_STATUS_SYNC) {
                TradeCBASUtil.sendFunctionPointCbas("ifund.tongbu");
                // requestYkInfo ignores an empty id, so with no account this tap does nothing.
                requestYkInfo(ifundAccount);
            }
        }
    }

    /**
     * 更新账号
     */
    public void updateIfundAccount(String account) {
        ifundAccount = account;
        // A null or empty account hides the account text; the value is stored either way.
        if (account != null && !"".equals(account)) {
            accountText.setText(ifundAccount);
            accountText.setVisibility(VISIBLE);
        } else {
            accountText.setVisibility(GONE);
        }
    }

    public void updateProgressStatus(int status) {
        // Used by requestYkInfo to enter PROGRESS; like updateIfundCurrentStatus it skips the
        // redraw when the state is unchanged.
        if (status != ifundAccountStatus) {
            ifundAccountStatus = status;
            updateViewsByStatus();
        }

    }

    /**
     * 更新组件状态
     */
    public void updateIfundCurrentStatus(int status) {
        // Redraws only on a real change: calling this with SYNC while already in SYNC returns at
        // once.
        if (ifundAccountStatus != status) {
            ifundAccountStatus = status;
        } else {
            return;
        }
        updateViewsByStatus();
    }

    /**
     * Customer name from the last accepted reply; '--' or empty means unknown and keeps
     * refreshYkViews from filling the name line.
     */
    private String fundName = DEFAULTVALUE;

    public void updateIfundZRYKValue(YkIfundDataModel model,
                                     boolean isNeedSaveToCache) {
        // Switches to DETAIL first, because refreshYkViews draws only in that state. A model is
        // accepted only when its fundCode equals the current account; a null or mismatched model
        // increments failCount and leaves earlier values on screen. When isNeedSaveToCache is true
        // the model is saved whether accepted or not. The dialog opens only when the count is
        // exactly 1: with two failures in a row, only the first shows it, until a success or
        // destory resets the count to 0.
        updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_DETAIL);
        if (model != null) {
            final String fundCode = model.fundCode;
            if (fundCode != null && fundCode.equals(ifundAccount)) {
                ykValue = model.getDisplayValue();
                zzcValue = formatAmount(model.marketValue);
                ykRatio = formatRatio(model.profitRatio);
                failCount.set(0);
                fundName = model.fundName;
                cachedDate = ChiCangSyncManagerUtil.formatDateSuffix(model.date);
                updateJiJinView(ykValue, ykRatio, cachedDate);
            } else {
                failCount.incrementAndGet();
            }
        } else {
            failCount.incrementAndGet();
        }
        refreshYkViews();
        if (isNeedSaveToCache) {
            ChiCangSyncManagerUtil.saveIfundYkInfo(model);
        }
        if (failCount.get() == 1) {
            showFailDialog();
        }
    }

    private void showFailDialog() {
        String title = getResources().getString(R.string.ifund_yk_info_fail_dialog_title);
        String content = getResources().getString(R.string.ifund_yk_info_fail_dialog_content);
        String okString = getResources().getString(R.string.button_cancel);
        String cancel = getResources().getString(R.string.zt_analysis_refresh_text);
        final Dialog dialog = HXDialogFactory.createTwoBtnDialog(getContext(),
                title, content, okString, cancel);
        // ok_btn dismisses the dialog and queries the current account again; cancel_btn only
        // dismisses it.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestYkInfo(ifundAccount);
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void updateJiJinView(String zrykValue, String zuoRatio, String date) {
        // Pushes values only while the summary view is set and visible; otherwise they wait in the
        // fields and setZCListYKHuiZongView replays them.
        if (jiJinView != null && jiJinView.getVisibility() == VISIBLE) {
            jiJinView.updateJiJinText(zrykValue, zuoRatio, date);
        }
    }

    /**
     * 请求远程，获取数据
     */
    private void requestYkInfo(String custId) {
        // An empty id does nothing and leaves the state unchanged. The shared client is removed
        // from the queue before the same object is reused and re-registered by request(). Then any
        // pending timeout is replaced by a fresh 5000 ms one, so only the latest request can time
        // out.
        if (!TextUtils.isEmpty(custId)) {
            updateProgressStatus(IFUND_ACCOUNT_STATUS_PROGRESS);
            QueueManagement.removeClient(requestYkInfo);
            if (requestYkInfo == null) {
                requestYkInfo = new RequestIFundYkInfo();
            }
            requestYkInfo.setAccount(custId);
            requestYkInfo.request();
            timeoutHandler.removeMessages(WHAT_REQUEST_YK_INFO_TIMEOUT);
            timeoutHandler.sendEmptyMessageDelayed(WHAT_REQUEST_YK_INFO_TIMEOUT, REQUEST_YK_INFO_TIMEOUT_TIME);
        }
    }

    private void refreshYkViews() {
        // Draws only in DETAIL. With showZcInfo the two-part text gets value and ratio and the
        // total value is filled; without it only the ratio is shown. The colour follows the sign
        // of ykValue.
        if (ifundAccountStatus == IFUND_ACCOUNT_STATUS_DETAIL) {
            int color = getYkColor(ykValue);
            if (showZcInfo) {
                zrykValueText.setText(ykValue, ykRatio);
                zrykValueText.setTextColor(color);
                zzcValueText.setText(zzcValue);
            } else {
                zrykDigitalText.setText(ykRatio);
                zrykDigitalText.setTextColor(color);
            }
            // The account and name line are filled only when both the id and a real name exist. An
            // empty id hides the account text, and any other case leaves the text as it was.
            if (!TextUtils.isEmpty(ifundAccount)
                    && !TextUtils.isEmpty(fundName)
                    && !fundName.equals(DEFAULTVALUE)) {
                accountText.setText(ifundAccount);
                accountText.setVisibility(View.VISIBLE);
                ifundNameSmallText.setText(getResources().getString(R.string.trade_capital_fund_name)+"  "+fundName);
            }else if (TextUtils.isEmpty(ifundAccount)){
                accountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Treats the input as a fraction: '-0.05' parses to -0.05, formatRatio receives 5.0, and the
     * result is '-' followed by that text and '%'. The magnitude is formatted and the sign is
     * added back by hand; non-numeric input gives ''.
     */
    private String formatRatio(String ykStr) {
        String ratio;
        if (StringUtils.isNumeric(ykStr)) {
            double dRatio = Double.parseDouble(ykStr);
            ratio = ChiCangSyncManagerUtil.formatRatio(Math.abs(dRatio * 100))
                    + "%";
            if (dRatio < 0) {
                ratio = "-" + ratio;
            }
        } else {
            ratio = "";
        }
        return ratio;
    }

    /**
     * Same sign handling without scaling or a percent sign: '-1200' becomes '-' plus
     * formatRatio(1200.0), and non-numeric input gives the '--' placeholder.
     */
    private String formatAmount(String amount) {
        if (StringUtils.isNumeric(amount)) {
            double dAmount = Double.parseDouble(amount);
            String value = ChiCangSyncManagerUtil.formatRatio(Math.abs(dAmount));
            if (dAmount < 0) {
                value = "-" + value;
            }
            return value;
        } else {
            return DEFAULTVALUE;
        }
    }

    private int getYkColor(String ykValue) {
        // A numeric value starting with '-' is blue, any other numeric value including zero is
        // red, and a non-numeric value uses the dark text colour.
        if (StringUtils.isNumeric(ykValue)) {
            if (ykValue.startsWith("-")) {
                return HxThemeManager.getSkinColor(getContext(),
                        R.color.new_blue);
            } else {
                return HxThemeManager.getSkinColor(getContext(),
                        R.color.ifind_new_red);
            }
        } else {
            return HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_text_dark_color);
        }
    }

    /*归属于基金账户监听总开关的对应的控制逻辑*/

    @Override
    public void notifyShowZCInFoChange(boolean isShow) {
        // Both redraws are needed: updateViewsByStatus swaps which profit widget is visible, and
        // refreshYkViews writes the text into the one now shown.
        if (showZcInfo != isShow) {
            showZcInfo = isShow;
            updateViewsByStatus();
            refreshYkViews();
        }
    }

    public void destory() {
        // Resets the row to its initial values. It drops the queued client and the pending
        // timeout, clears the displayed values and failCount, and detaches the summary view;
        // ifundAccount becomes null rather than '--'.
        if (requestYkInfo != null) {
            QueueManagement.removeClient(requestYkInfo);
            requestYkInfo = null;
        }
        ifundAccount = null;
        ifundAccountStatus = IFUND_ACCOUNT_STATUS_ADD;
        ykValue = DEFAULTVALUE;
        ykRatio = DEFAULTVALUE;
        zzcValue = DEFAULTVALUE;
        fundName = DEFAULTVALUE;
        failCount.set(0);
        jiJinView = null;
        timeoutHandler.removeMessages(WHAT_REQUEST_YK_INFO_TIMEOUT);
    }

    public void setIfundChangedListener(IfundChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setIfundSyncSuccessListener(IfundSyncListener syncListener) {
        this.syncListener = syncListener;
    }

    /**
     * 传入盈亏汇总view的Java对象
     */
    public void setZCListYKHuiZongView(ZCListYKHuiZongView jiJinView) {
        this.jiJinView = jiJinView;
        // Replays the last values into the newly attached view, but only when a date and both
        // profit strings have been set, for example after initData loaded a cache before this
        // call.
        if (!TextUtils.isEmpty(cachedDate) && !TextUtils.equals(ykValue, DEFAULTVALUE) && !TextUtils.equals(ykRatio, DEFAULTVALUE)) {
            updateJiJinView(ykValue, ykRatio, cachedDate);
        }

    }
}
