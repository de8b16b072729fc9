/*
 * Shows a Level 2 order-queue panel, with the sell side in the left queue view and the buy side in
 * the right. A 1276 request with the stock code feeds back a table. receive pivots its columns
 * into rows, and extractData splits the rows by bit 4096 of the order type. Each side's queue is
 * pushed straight to its view, while the head labels are posted later through GlobalHandler.
 * lifecycleState, set by onForeground, onBackground and clear, decides when the queues are reset.
 * User or session changes post a handler message that rebuilds both queues.
 */
package com.evtanix.android.biz_hangqing.level2.mmdl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.level2.BuyAndSellQueueModelView;
import com.evtanix.android.biz_hangqing.level2.LaTingZijinTextView;
import com.evtanix.android.biz_hangqing.level2.Level2OrderMarkManager;
import com.evtanix.android.biz_hangqing.level2.qjbj.Level2SaleBuyAverTextView;
import com.evtanix.android.component.fenshitab.interfaces.TabNetWorkClient;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.ChannelAuth;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;

import java.util.Vector;

/**
 * Level2mmdl主控件
 */
public class Level2MMDL extends LinearLayout implements Component, TabNetWorkClient, ClearDataListener, UserChangeListener, UnitiveFrameidChangedListener {
    private static final String TAG = "MMDL";
    private static final String LOG_PREFIX = "StockMMDL_";
    public static final int EX_MMDL_BIGCOUNT = 1;
    private BuyAndSellQueueModelView rightQueueView;
    private BuyAndSellQueueModelView leftQueueView;
    private Level2SaleBuyAverTextView averageSellBuyView;
    /**
     * Nullable because each use checks for it, unlike the two queue views, which are used without
     * a check.
     */
    private @Nullable
    LaTingZijinTextView laTingZijinView;
    /**
     * Built once by getScrollViews and cached. If it is first called before inflation, its two
     * entries stay null.
     */
    private View[] scrollViews;
    /**
     * Starts at 0, so clear does nothing until the first onForeground. onForeground sets
     * STATUS_ONE, onBackground sets STATUS_BACKGROUND, and a clear while backgrounded turns it
     * into STATUS_TWO.
     */
    private int lifecycleState;

    /**
     * STATUS_ONE means in the foreground. STATUS_TWO records a clear received in the background,
     * so the next onForeground resets the queues first.
     */
    private static final int STATUS_ONE = 1;
    private static final int STATUS_TWO = 2;
    /**
     * 退到后台后的状态
     */
    private static final int STATUS_BACKGROUND = 3;

    /**
     * 委托类型中标记买单的位
     */
    private static final int BUY_QUEUE_FLAG = 4096;

    /**
     * Has the same value as BUY_QUEUE_FLAG, so the same bit test separates the two sides.
     */
    private static final int SELL_QUEUE_FLAG = 4096;


    /**
     * A type whose 4096 bit is clear is treated as a sell row.
     */
    private static final int FLAG_NONE = 0;

    /**
     * 委托类型的低两位
     */
    private static final int FLAG_TYPE_MASK = 3;


    /**
     * Head labels written by resetQueues, matching the defaults extractData uses when a side has
     * no rows.
     */
    private static final String ZERO_BI_LABEL = "0笔";
    private static final String ZERO_AVG_LABEL = "0.0手/笔";

    /**
     * True until request actually sends the 1276 request, and set back to true in onBackground.
     * While it is true, resetQueues leaves the head labels alone.
     */
    private boolean headDataCleared = true;

    /**
     * Created in onFinishInflate, so extractData must not run before inflation. A single instance
     * is reused, so a newer parse overwrites its fields before an older post runs.
     */
    private UpdateHeadRunnable updateHeadRunnable;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view. Only
     * message 1 is handled, and it rebuilds the queues.
     */
    private UpdateHandler updateHandler = new UpdateHandler();

    public Level2MMDL(Context context) {
        super(context);
    }

    public Level2MMDL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2MMDL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Table columns read by parseTableStruct. Their order fixes the column positions used in
     * extractData: 0 is the total, 1 the order count, 2 the pending volume, 3 the order type and 4
     * the level price.
     */
    private static final int[] FIELD_INDEXES = new int[]{
            34103,
            34104,
            34105,
            34106,
            10,
    };
    /**
     * -1 means no id has been pushed through updateCurFrameid, so getFrameId falls back to the
     * current controller id.
     */
    private int unitiveFrameId = -1;
    private EQBasicStockInfo stockInfo;

    /**
     * Undoes the QueueManagement client and user-change registrations so this view stops receiving
     * callbacks.
     */
    @Override
    public void onRemove() {
        //解除单位唯一id监听
        QueueManagement.removeClient(this);
        //解除用户监听
        ChannelAuth.INSTANCE.removeUserChangeListener(this);
    }

    /**
     * Goes through the lifecycle-aware clear, so activation resets the queues only when in the
     * foreground.
     */
    @Override
    public void onActivity() {
        clear();
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Registers for user changes and applies the permission-based visibility before the child
     * views are looked up.
     */
    @Override
    public void onFinishInflate() {

        ChannelAuth.INSTANCE.addUserChangeListener(this);

        initChildrenVisible();

        averageSellBuyView = (Level2SaleBuyAverTextView) findViewById(R.id.average_sell_buy_view);
        leftQueueView = (BuyAndSellQueueModelView) findViewById(R.id.leftQueueView);
        rightQueueView = (BuyAndSellQueueModelView) findViewById(R.id.rightQueueView);
        leftQueueView.initContent();
        rightQueueView.initContent();

        laTingZijinView = (LaTingZijinTextView) findViewById(R.id.lating_view);

        TextView seeBuyStrengthTv = findViewById(R.id.see_buy_strength);
        seeBuyStrengthTv.setTextColor(
                CommonThemeManager.getColor(getContext(), R.color.color_l2_see_buy_strength)
        );
        Drawable drawable = ContextCompat.getDrawable(
                getContext(),
                CommonThemeManager.getDrawableRes(getContext(), R.drawable.arrow_right_l2_see_buy_strength)
        );

        // setCompoundDrawables draws with the bounds as given, so the 12dp bounds are needed for
        // the arrow to show at that size.
        if (null != drawable) {
            drawable.setBounds(
                    0,
                    0,
                    DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_12),
                    DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_12));
        }
        seeBuyStrengthTv.setCompoundDrawables(null, null, drawable, null);
        seeBuyStrengthTv.setOnClickListener(this::onSeeBuyStrengthClick);

        // Must exist before any table is parsed, since extractData posts it.
        updateHeadRunnable = new UpdateHeadRunnable();
        super.onFinishInflate();
    }

    /**
     * Turns column-major table data into rows of five strings, ordered as FIELD_INDEXES. For
     * example, 3 rows give data[3][5]. A field the table lacks leaves nulls in that column, and
     * extractData skips those rows when parsing fails.
     */
    private void parseTableStruct(StuffTableStruct tableStruct) {
        // 行数
        int row = tableStruct.getRow();

        // An empty table leaves the views untouched, so the last shown queues stay on screen.
        if (row <= 0) {
            return;
        }

        // 字段数
        int column = FIELD_INDEXES.length;
        String[][] data = new String[row][column];

        for (int i = 0; i < column; i++) {
            String[] fiedStr = tableStruct.getData(FIELD_INDEXES[i]);
            if (fiedStr != null && fiedStr.length > 0) {
                for (int j = 0; j < row; j++) {
                    data[j][i] = fiedStr[j];
                }
            }

        }
        extractData(data);
    }

    /**
     * Returns the two pending-order lists, left (sell) then right (buy), for the caller to scroll.
     */
    @NonNull
    public View[] getScrollViews() {

        if (scrollViews == null) {
            scrollViews = new View[2];
            if (leftQueueView != null && rightQueueView != null) {
                scrollViews[0] = leftQueueView.getPendingOrderList();
                scrollViews[1] = rightQueueView.getPendingOrderList();
            }
        }

        return scrollViews;
    }

    private void showLaTingZijinView() {
        if (laTingZijinView != null) {
            laTingZijinView.setVisibility(VISIBLE);
        }
    }

    /**
     * Empties both queues with zero totals. The head labels are zeroed only if a request has gone
     * out since the last background.
     */
    private void resetQueues() {
        leftQueueView.updateQueueAndGraduation(null, 0, 0);
        rightQueueView.updateQueueAndGraduation(null, 0, 0);
        if (!headDataCleared) {
            leftQueueView.updateHeadData(ZERO_BI_LABEL, ZERO_AVG_LABEL);
            rightQueueView.updateHeadData(ZERO_BI_LABEL, ZERO_AVG_LABEL);
        }
    }

    private int getFrameId() {
        if (unitiveFrameId != -1) {
            return unitiveFrameId;
        }

        return UIFrameUtils.getCurrentControllerId();
    }

    /**
     * Rows whose numeric fields fail to parse are logged and skipped. Bit 4096 of the type picks
     * the side, and a low-two-bit value of 1 adds the row's pending volume to that side's count
     * and marks the row "1". For example, type 4097 is a counted buy row, and type 2 is an
     * uncounted sell row. Only the first row of each side sets the head: with total 500 and count
     * 20, the labels become 20笔 and 25.0手/笔.
     */
    private void extractData(String[][] values) {

        /*******************************************************
         * values[][]：  0    委托总量     34103
         *               1    委托笔数     34104
         *               2    挂单量       34105
         *               3    委托类型     34106
         *               4    档位价格     10
         ******************************************************/
        Vector<String[]> sellValue = new Vector<String[]>();
        Vector<String[]> buyValue = new Vector<String[]>();

        // These defaults survive when a side has no rows in the table.
        String sBi = "0笔";
        String sBiAvg = "0.0手/笔";

        String bBi = "0笔";
        String bBiAvg = "0.0手/笔";

        // End up holding the price of the last row seen on each side, or null if that side had no
        // rows.
        String saleMarket = null;
        String buyMarket = null;

        int sBiCount = 0;
        int sTotalNum = 0;//首档委托总量
        int bBiCount = 0;
        int bTotalNum = 0;//首档委托总量

        boolean sInitHeadDataOver = false;
        boolean bInitHeadDataOver = false;


        for (int i = 0; i < values.length; i++) {
            String market;
            int type;
            int biCount;
            int price;
            int totalNum;
            try {
                market = values[i][4];
                // 委托类型
                type = Integer.parseInt(values[i][3]);
                // 挂单量
                biCount = Integer.parseInt(values[i][2]);

                // 委托笔数
                price = Integer.parseInt(values[i][1]);

                // 委托总量
                totalNum = Integer.parseInt(values[i][0]);
            } catch (Exception e) {
                HXLog.fenshiLogger().e(TAG, LOG_PREFIX + "extractData --> value is not number!", e);
                continue;
            }
            // 4096区分叫卖叫买
            int flag = type & BUY_QUEUE_FLAG;
            // 低两位为1时计入挂单统计
            int condition = type & FLAG_TYPE_MASK;

            // 挂单量及标记
            String[] temp = new String[]{values[i][2], "0"};
            // 叫卖
            if (flag == FLAG_NONE) {
                // Only condition 1 adds to the count and sets the mark. Other low-bit values still
                // add the row to the queue.
                if (condition == 1) {
                    sBiCount = sBiCount + biCount;
                    temp[1] = "1";
                }
                sellValue.add(temp);
                saleMarket = market;

                if (!sInitHeadDataOver) {
                    sInitHeadDataOver = true;
                    sBi =
                            leftQueueView.checkStringSpace(
                                    (float) price,
                                    false,
                                    "笔");

                    // This is float division, so a zero count gives Infinity or NaN rather than
                    // throwing.
                    sBiAvg =
                            leftQueueView.checkStringSpace(
                                    (float) totalNum / price,
                                    true,
                                    "手/笔");

                    sTotalNum = totalNum;

                    Log.i(TAG, LOG_PREFIX + "extractData --> sell head data handle over");
                }
            }
            // 叫买
            else if (flag == BUY_QUEUE_FLAG) {
                if (condition == 1) {
                    bBiCount = bBiCount + biCount;
                    temp[1] = "1";
                }
                buyValue.add(temp);
                buyMarket = market;

                if (!bInitHeadDataOver) {
                    bInitHeadDataOver = true;
                    bBi =
                            rightQueueView.checkStringSpace(
                                    (float) price,
                                    false,
                                    "笔");

                    bBiAvg =
                            rightQueueView.checkStringSpace(
                                    (float) totalNum / price,
                                    true,
                                    "手/笔");

                    bTotalNum = totalNum;

                    Log.i(TAG, LOG_PREFIX + "extractData --> buy head data handle over");
                }
            }
        }

        // The queues update right away on the calling thread, while the head labels are applied
        // later on GlobalHandler.
        Level2OrderMarkManager.getInstance().sendPrices(buyMarket, saleMarket);
        leftQueueView.setCurrentDangWeiPrice(saleMarket);
        rightQueueView.setCurrentDangWeiPrice(buyMarket);

        leftQueueView.updateQueueAndGraduation(sellValue, sTotalNum, sBiCount);
        rightQueueView.updateQueueAndGraduation(buyValue, bTotalNum, bBiCount);
        updateHeadRunnable.setHeadData(sBi, sBiAvg, bBi, bBiAvg);
        GlobalHandler.post(updateHeadRunnable);
    }

    /**
     * Non-table structs are ignored.
     */
    @Override
    public void receive(StuffBaseStruct struct) {
        if (struct instanceof StuffTableStruct) {
            parseTableStruct((StuffTableStruct) struct);
        }
    }

    /**
     * The stock is replaced only when the param carries an EQBasicStockInfo, otherwise the
     * previous one is kept. The param is passed to the children even when null.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }

        if (averageSellBuyView != null) {
            averageSellBuyView.parseRuntimeParam(param);
        }

        if (laTingZijinView != null) {
            laTingZijinView.parseRuntimeParam(param);
        }
    }

    /**
     * A clear received in the background (STATUS_TWO) is handled here by resetting before the
     * state goes back to STATUS_ONE.
     */
    @Override
    public void onForeground() {
        if (lifecycleState == STATUS_TWO) {
            resetQueues();
        }
        lifecycleState = STATUS_ONE;
        initChildrenVisible();
        leftQueueView.setReadyParams(false);
        rightQueueView.setReadyParams(true);
        initQueues();

        leftQueueView.initTheme();
        rightQueueView.initTheme();
        rightQueueView.updateGradeNumber("买1");

        // These keys match the ones removed in onBackground, pairing each registration with its
        // removal.
        Level2OrderMarkManager.getInstance().registerListener("Level2MMDL_LEFT",
                leftQueueView.getMarkChangeListener());
        Level2OrderMarkManager.getInstance().registerListener("Level2MMDL_RIGHT",
                rightQueueView.getMarkChangeListener());

        if (averageSellBuyView != null) {
            averageSellBuyView.onForeground();
        }

        if (laTingZijinView != null) {
            laTingZijinView.onForeground();
        }

        //展示500d条目
        showQj500dEntryIfAllowed();

    }

    /**
     * Posts message 1 so initQueues runs on the handler's thread.
     */
    @Override
    public void onSidChanged(String oldSid, String newSid) {
        updateHandler.sendEmptyMessage(1);
    }

    @Override
    public void onNameChanged(String oldUser, String newUser) {
        updateHandler.sendEmptyMessage(1);
    }

    /**
     * Cancels a pending head update and a pending rebuild so nothing touches the views while
     * backgrounded.
     */
    @Override
    public void onBackground() {
        lifecycleState = STATUS_BACKGROUND;
        GlobalHandler.removeCallback(updateHeadRunnable);
        headDataCleared = true;
        updateHandler.removeMessages(1);
        leftQueueView.onBackground();
        rightQueueView.onBackground();
        Level2OrderMarkManager.getInstance().unregisterListener("Level2MMDL_LEFT");
        Level2OrderMarkManager.getInstance().unregisterListener("Level2MMDL_RIGHT");
        if (averageSellBuyView != null) {
            averageSellBuyView.onBackground();
        }
        if (laTingZijinView != null) {
            laTingZijinView.onBackground();
        }
    }


    /**
     * Sends only when a stock is set and this view is visible. For code 600000, the para is
     * "\r\nstockcode=600000", and the marketcode and isServerPush lines are added only when the
     * market id is valid. The same target is both queued and sent at once, while the child views
     * request regardless.
     */
    @Override
    public void request() {
        if (stockInfo != null && VISIBLE == getVisibility()) {
            String stockCode = stockInfo.mStockCode;
            if (stockCode != null && stockInfo.isStockCodeValiable()) {
                String para = "\r\nstockcode=" + stockCode;
                if (stockInfo.isMarketIdValiable()) {
                    para += "\r\nmarketcode=" + stockInfo.mMarket + "\r\nisServerPush=1";
                }
                RequestEmitter.getDefaultRequestManager().enqueueRequest(getFrameId(), 1276, QueueManagement.getInstanceId(this), para);
                RequestEmitter.createRealtimeBuilder()
                        .setTarget(getFrameId(), 1276, QueueManagement.getInstanceId(this), para)
                        .sendNow();

                headDataCleared = false;
            }
        }
        if (averageSellBuyView != null) {
            averageSellBuyView.request();
        }

        if (laTingZijinView != null) {
            laTingZijinView.request();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void onReceiveSid(String originSid) {

    }

    /**
     * Removes requests by this view's instance id and drops a posted head update, then tells the
     * children.
     */
    @Override
    public void onRequestRemove() {
        RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this));
        GlobalHandler.removeCallback(updateHeadRunnable);
        if (averageSellBuyView != null) {
            averageSellBuyView.onRequestRemove();
        }
        if (laTingZijinView != null) {
            laTingZijinView.onRequestRemove();
        }
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void unlock() {

    }

    /**
     * 根据用户权限设置控件的可见性
     */
    public void initChildrenVisible() {
        boolean isVisible = shouldBeVisible();

        setVisibility(isVisible ? VISIBLE : GONE);

    }

    /**
     * Visible only for non-members whose user info flag at 12 is set.
     */
    private boolean shouldBeVisible() {
        return !UserInfoProvider.INSTANCE.isMember() && HexinUtils.isUserInfoFlagAt(12);
    }

    /**
     * Switches both queues to long mode before rebuilding their views, then registers for user
     * changes again and rechecks visibility.
     */
    private void initQueues() {
        leftQueueView.setLongBuySellQueueMode(true);
        rightQueueView.setLongBuySellQueueMode(true);
        leftQueueView.initAllView();
        rightQueueView.initAllView();

        ChannelAuth.INSTANCE.addUserChangeListener(this);
        initChildrenVisible();

    }

    /**
     * Handles message 1, sent after a session-id or user-name change, by rebuilding the queues.
     */
    public class UpdateHandler extends Handler {
        UpdateHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initQueues();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * headDataSetter holds the sell-side count label, paired with sellAvg. run writes both grade
     * labels and both heads together.
     */
    public class UpdateHeadRunnable implements Runnable {
        private String headDataSetter, buyBi, sellAvg, buyAvg;

        private UpdateHeadRunnable() {
        }

        public void setHeadData(String sBi, String sAvg, String bBi, String bAvg) {
            this.headDataSetter = sBi;
            this.sellAvg = sAvg;
            this.buyBi = bBi;
            this.buyAvg = bAvg;
        }

        @Override
        public void run() {
            leftQueueView.updateGradeNumber("卖1");
            rightQueueView.updateGradeNumber("买1");
            leftQueueView.updateHeadData(headDataSetter, sellAvg);
            rightQueueView.updateHeadData(buyBi, buyAvg);
        }
    }

    /**
     * 当前股票是否属于支持的市场
     */
    private boolean isSupportedMarket() {
        if (StockMarketUtils.isMarket33Checked(stockInfo.mMarket) || StockMarketUtils.isMarket34(stockInfo.mMarket)) {
            return true;
        }
        return false;
    }

    /**
     * 看买入力量跳转事件
     */
    private void onSeeBuyStrengthClick(View v) {
        final String stockCbasCode = "newlevel2tab_mrqd.click";
        if (stockInfo == null) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, stockCbasCode, stockInfo, false);
        String url = String.format(
                getResources().getString(R.string.see_buy_strength_url),
                stockInfo.mStockName,
                stockInfo.mStockCode,
                stockInfo.mMarket);
        new HxURLIntent().loadUrlOrGotoBrowser(url, null, null, MiddlewareProxy.getCurrentActivity(), null, false);
    }

    /**
     * Only ever shows the view. Nothing in this view hides it again.
     */
    private void showQj500dEntryIfAllowed() {
        if (stockInfo != null && HeXinUserControlKeys.KEY_QJ500D_ENTRY.isSwitchOn()) {
            if (StockMarketUtils.isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesK1)) {
                showLaTingZijinView();
            }
        }
    }

    /**
     * In the foreground, it resets at once. In the background, it defers the reset to the next
     * onForeground. Before the first foreground, it does nothing.
     */
    @Override
    public void clear() {
        if (lifecycleState == STATUS_ONE) {
            resetQueues();
        } else if (lifecycleState == STATUS_BACKGROUND) {
            lifecycleState = STATUS_TWO;
        }
    }

    /**
     * A value other than -1 makes getFrameId use it in place of the current controller id.
     */
    @Override
    public void updateCurFrameid(int unitiveFrameid) {
        unitiveFrameId = unitiveFrameid;
    }
}
