/*
 * Shows one side of a Level-2 order queue at one price level: a grade label, an order count and
 * average lots per order above a four-column grid of per-order lot sizes, plus a graduation bar.
 * doPriceRequest sends a text request for a price, and the reply reaches receive. parseOrderQueue
 * reads the JSON from it, updateQueueFromRows turns each packed int into a lot count and a
 * big-order flag, and updateQueueAndGraduation diffs the new rows against currentQueue and posts
 * the adapter update. Separately, markChangeListener matches the supplied orders against
 * currentPrice and pushes their remaining quantities to the adapter through updateQueueByMark. The
 * side and long mode must be set before initAllView, and initAllView needs the views found in
 * onFinishInflate.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.evtanix.android.base_common_ui.listview.CustomGridLayoutManager;
import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.biz_hangqing.level2.qjbj.Level2QjbjRecyclerView;
import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.data.WeiTuoDistributionClient;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.landevex.res.DimensHelper;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.ralnovo.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买卖队列视图
 */
public class BuyAndSellQueueModelView extends RelativeLayout implements Component, NetWorkClinet {

    /**
     * Each method first calls PatchProxy with this redirect and its own index. When the result
     * reports supported, the method returns at once, or returns the proxied result, and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "BuyAndSellQueueModeView";
    /**
     * The low 24 bits of each packed queue value hold the volume, which is divided by CENT_DIVISOR
     * and rounded to give lots.
     */
    private static final int VOLUME_MASK = 0xffffff;
    /**
     * Tested in updateQueueFromRows to mark a row as a big order; the bit lies above VOLUME_MASK,
     * so it never changes the extracted volume.
     */
    private static final int BUY_FLAG = 0x8000000;
    /**
     * Number of columns in the grid layout of the pending order list.
     */
    private static final int COLUMN_COUNT = 4;
    /**
     * Header placeholders shown by initContent and clearAndUpdateGrade, before any reply has been
     * parsed.
     */
    private static final String EMPTY_COUNT_TEXT = "0笔";
    private static final String EMPTY_AVERAGE_TEXT = "0.0手/笔";
    private static final float CENT_DIVISOR = 100f;
    /**
     * Threshold and divisor used by checkStringSpace when it switches a wide number to the 万 unit.
     */
    private static final float WAN_DIVISOR = 10000f;
    /**
     * Widest grade label expected. Its measured width becomes the grade view's minimum width and
     * is subtracted in updateAvailableWidth.
     */
    public static final String LONGEST_GRADE_TEXT = " 买111 ";
    /**
     * Enforced only while BidUtil reports bidding as active.
     */
    public static final int MIN_REQUEST_INTERVAL = 1000; // 价格请求的最小间隔（毫秒）
    public static final int SCALE_ZERO = 0; // BigDecimal 的小数位数
    public static final String BUY_ONE = "买1";
    public static final String SELL_ONE = "卖1";

    private TextView gradeView;
    private TextView totalView;
    private TextView averageView;
    private View divider1View;
    private View divider2View;
    private Graduation graduationView;
    @Nullable
    private PendingOrderAdapter pendingOrderAdapter;

    private boolean longModeEnabled = false;
    private boolean buyMode = false;
    private EQBasicStockInfo stockInfo;

    /**
     * Grade label from the last doPriceRequest that got past its checks; the next parsed reply
     * writes it to gradeView.
     */
    private String requestGradeText;

    /**
     * Price of the level from the last parsed reply; written by parseOrderQueue and read by
     * collectMarkValues. It stays null until a reply carries a price, and while it is null no
     * order gets marked.
     */
    private volatile String currentPrice;
    /**
     * Read once when the view is constructed; it decides what getFrameId returns.
     */
    private boolean useTabFrameId = SPUtils.getBoolean("SP_HQ_LEVEL2_TAB", "SP_KEY_HQ_LEVEL2_TAB_FRAMEID", false);

    /**
     * Time the last request was actually sent. It is 0 until then, so the first request always
     * passes the interval check.
     */
    private long lastRequestTime;


    /**
     * Rows the adapter was last given. It is replaced as a whole in updateQueueAndGraduation, and
     * updateQueueByMark uses a copy of it as both the old and the new list.
     */
    @NonNull
    private CopyOnWriteArrayList<String[]> currentQueue = new CopyOnWriteArrayList<>();

    /**
     * Created lazily in getGradetextWidth; checkStringSpace abbreviates only once it exists.
     */
    private Paint gradeTextPaint;
    /**
     * Width left for the header numbers, set in updateAvailableWidth. While it is 0,
     * checkStringSpace never abbreviates.
     */
    private float availableGradeWidth;

    /**
     * Handed out by getMarkChangeListener. On each change it takes the order list for the side
     * given by buyMode, keeps the orders at currentPrice, and refreshes the marks.
     */
    private Level2MarkChangeListener markChangeListener = new Level2MarkChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMarkChanged(List<OrderInfo> buyInfo, List<OrderInfo> sellInfo) {
            if (PatchProxy.proxy(new Object[]{buyInfo, sellInfo}, this, changeQuickRedirect, false, 4175, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (buyMode) {
                updateQueueByMark(collectMarkValues(buyInfo));
            } else {
                updateQueueByMark(collectMarkValues(sellInfo));
            }
        }

        // Supplies the stock set by parseRuntimeParam, so the caller can tell which stock the
        // marks are for.
        @Override
        public EQBasicStockInfo getStockInfo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4176, new Class[0], EQBasicStockInfo.class);
            if (result.isSupported) {
                return (EQBasicStockInfo) result.result;
            }
            return stockInfo;
        }
    };

    public BuyAndSellQueueModelView(Context context) {
        super(context);
    }

    public BuyAndSellQueueModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyAndSellQueueModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects a JSON object with an "ordersque" int array and a numeric "price". optDouble yields
     * NaN when the price is absent or not a number, and its string form is compared with that of
     * NaN to reject such replies. A missing array or a JSONException also leaves orderQueue null,
     * and updateQueueFromRows then changes nothing. On success the price becomes currentPrice
     * before the rows are built.
     */
    private void parseOrderQueue(StuffResourceStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4148, new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        byte[] buffer = data.getBuffer();
        if (buffer == null) {
            return;
        }

        int[] orderQueue = null;
        // String(byte[]) decodes with the platform default charset.
        String json = new String(buffer);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray queueArray = jsonObject.optJSONArray("ordersque");
            String price = String.valueOf(jsonObject.optDouble("price"));
            if (!price.equals(String.valueOf(Double.NaN)) && queueArray != null) {
                setCurrentDangWeiPrice(price);
                orderQueue = new int[queueArray.length()];
                for (int i = 0; i < queueArray.length(); i++) {
                    int value = queueArray.optInt(i);
                    orderQueue[i] = value;
                }
            }

        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        updateQueueFromRows(orderQueue);
    }

    /**
     * Gives half the screen width minus the widest grade label, the 16 margin dimension and the 6
     * padding dimension. For example, a 1080 px screen gives 540, and minus a 60 px label, a 48 px
     * margin and 18 px of padding leaves 414. Calling getGradetextWidth here also creates
     * gradeTextPaint, which checkStringSpace needs.
     */
    private void updateAvailableWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 获取屏幕宽度
        int screenWidth = UIFrameworkConfig.getScreenWidth(ApplicationUtil.getAppContext());
        // 可用宽度按屏幕宽度的一半计算
        int rightSideWidth = screenWidth / 2;
        float marginDp = getResources().getDimension(R.dimen.default_360dp_of_16);
        float padding = getResources().getDimension(com.evtanix.ifind.android.R.dimen.default_360dp_of_6);
        availableGradeWidth = rightSideWidth - getGradetextWidth() - marginDp - padding;

    }

    /**
     * A null array, which comes from a rejected reply, leaves everything unchanged. An empty array
     * clears the grid, sets the graduation to 0 and shows "0笔" and "0.0手/笔".
     */
    private void updateQueueFromRows(int[] orderQueue) {
        if (PatchProxy.proxy(new Object[]{orderQueue}, this, changeQuickRedirect, false, 4149, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }

        if (orderQueue == null) {
            return;
        }
        Vector<String[]> rows = new Vector<>();
        int queueCount = 0;
        int totalLots = 0;// 手
        int bigOrderCount = 0;// 大单
        int length = orderQueue.length;
        float averageLotPerOrder = 0f;
        if (length > 0) {
            for (int rowValue : orderQueue) {
                String[] row = new String[2];
                // For example, a value of 250 gives 2.5, which rounds half up to 3 lots. The value
                // 0x8000000|250 gives the row ["3","1"] and adds 3 to bigOrderCount.
                BigDecimal bigDecimal = BigDecimal.valueOf((rowValue & VOLUME_MASK) / CENT_DIVISOR);
                int hands = bigDecimal.setScale(SCALE_ZERO, BigDecimal.ROUND_HALF_UP).intValue();
                boolean isBigOrder = (rowValue & BUY_FLAG) == BUY_FLAG;
                if (isBigOrder) {
                    row[1] = "1";
                    // Sums the lots of big orders, not their count.
                    bigOrderCount += hands;
                } else {
                    row[1] = "0";
                }
                totalLots += hands;
                row[0] = String.valueOf(hands);
                rows.add(row);
            }
            queueCount = orderQueue.length;
        }

        // For 3 orders of 3, 4 and 3 lots, 10/3 is 3.33, shown as "3.3手/笔". The check also keeps
        // the average at 0 when all lots round to zero.
        if (totalLots != 0) {
            averageLotPerOrder = (float) totalLots / length;
        }

        String countText = checkStringSpace(queueCount, false, "笔");
        String averageText = checkStringSpace(averageLotPerOrder, true, "手/笔");
        // totalLots becomes the graduation total and the big-order lots its big count.
        updateQueueAndGraduation(rows, totalLots, bigOrderCount);
        // The header and the grade label are set in a Runnable posted to this view, so they run on
        // the UI thread.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4177, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                updateGradeNumber(requestGradeText);
                updateHeadData(countText, averageText);
            }
        });
    }

    /**
     * Returns the current frame id when the stored tab flag is on; otherwise it returns the fixed
     * id used for the request.
     */
    private int getFrameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4151, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (useTabFrameId) {
            return MiddlewareProxy.getCurrentFrameId();
        }
        return 2161;
    }

    /**
     * Measures LONGEST_GRADE_TEXT at the font_mmdl_smallest size. The paint is built on the first
     * call and reused afterwards.
     */
    private float getGradetextWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4153, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (gradeTextPaint == null) {
            gradeTextPaint = new Paint();
            gradeTextPaint.setTextSize(getResources().getDimension(com.evtanix.ifind.android.R.dimen.font_mmdl_smallest));
        }
        return gradeTextPaint.measureText(LONGEST_GRADE_TEXT);
    }

    private int getThemeColor(int res) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 4171, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ThemeManager.getThemeColor(getContext(), res);
    }

    /**
     * Keeps orders that have a non-empty price, are not fully dealt, and match currentPrice by
     * isEquivalentDecimal, and maps each to its remaining quantity as a string. A null or empty
     * list, or a null currentPrice, gives an empty list.
     */
    private List<String> collectMarkValues(List<OrderInfo> info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4158, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> markValues = new ArrayList<>();
        if (info != null && info.size() > 0) {
            for (OrderInfo orderInfo : info) {
                if (!TextUtils.isEmpty(orderInfo.orderPrice) && !orderInfo.isAllDealt() && currentPrice != null) {
                    if (StringUtils.isEquivalentDecimal(orderInfo.orderPrice, currentPrice)) {
                        markValues.add(String.valueOf(orderInfo.getRemainingNum()));
                    }
                }
            }
        }
        return markValues;
    }

    /**
     * 检查字符串显示空间
     *
     * @param fp      数字
     * @param isFloat true 是float 否：是int
     * @param unit    单位
     */
    public String checkStringSpace(float fp, boolean isFloat, String unit) {
        // Ints are rounded to the nearest whole number and floats get one decimal. For example,
        // 12345 orders give "12345笔". If that text measures wider than availableGradeWidth, it
        // becomes "1.2万笔". Values below 10000 are never abbreviated, however wide they measure.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fp), new Byte(isFloat ? (byte) 1 : (byte) 0), unit}, this, changeQuickRedirect, false, 4154, new Class[]{Float.TYPE, Boolean.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String text = null;
        if (isFloat) {
            text = String.format("%.1f", fp) + unit;
        } else {
            text = Math.round(fp) + unit;
        }
        if (availableGradeWidth > 0 && gradeTextPaint != null) {
            float measureText = gradeTextPaint.measureText(text);
            if (measureText > availableGradeWidth && fp >= WAN_DIVISOR) {
                text = String.format("%.1f", fp / WAN_DIVISOR) + "万" + unit;
            }
        }
        return text;
    }


    /**
     * Resets the header to the zero texts and the graduation to 0, and sets the grade label. Rows
     * are passed as null, so the adapter keeps its previous rows.
     */
    public void clearAndUpdateGrade(String gradeText) {
        if (PatchProxy.proxy(new Object[]{gradeText}, this, changeQuickRedirect, false, 4161, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        updateHeadData(EMPTY_COUNT_TEXT, EMPTY_AVERAGE_TEXT);
        updateQueueAndGraduation(null, 0, 0);
        updateGradeNumber(gradeText);
    }

    /**
     * While WeiTuoDistributionClient reports trading time, nothing is sent. While bidding is
     * active, requests within 1000 ms of the last sent one are dropped; for example, one 400 ms
     * after the last is dropped and one at 1200 ms passes.
     */
    public void doPriceRequest(String price, String gradeText) {
        if (PatchProxy.proxy(new Object[]{price, gradeText}, this, changeQuickRedirect, false, 4150, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (WeiTuoDistributionClient.isTradingTime()) {
            HXLog.handicapLogger().i(LOG_TAG, "doPriceRequest() return since between bid time");
            return;
        }

        if (BidUtil.isBidActive()) {
            long bidRequestInterval = System.currentTimeMillis() - lastRequestTime;
            if (bidRequestInterval < MIN_REQUEST_INTERVAL) {
                HXLog.handicapLogger().i(LOG_TAG, "doPriceRequest() return. request interval={}", bidRequestInterval);
                return;
            }
        }
        // Stored even when the request below is not sent for lack of a stock code.
        requestGradeText = gradeText;

        if (stockInfo != null && stockInfo.mStockCode != null) {
            // lastRequestTime is updated only when a request actually goes out, so a skipped send
            // does not start a new interval.
            MiddlewareProxy.sendRequest(getFrameId(), 1101, QueueManagement.getInstanceId(this), buildPriceRequest(price), true, false);
            lastRequestTime = System.currentTimeMillis();
        }
    }

    /**
     * Builds CRLF-separated host, url and flag lines. For example, price "10.50" ends the url line
     * with "&price=10.50". stockInfo must be non-null; doPriceRequest checks this before calling.
     */
    private String buildPriceRequest(String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 4155, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "host=500order\r\n" + "url=/ordersque?market=" + stockInfo.mMarket + "&code=" + stockInfo.mStockCode + "&price=" + price + "\r\n" + "flag=get";
    }

    public Level2MarkChangeListener getMarkChangeListener() {
        return markChangeListener;
    }

    /**
     * Looks the view up each time rather than keeping a reference.
     */
    public Level2QjbjRecyclerView getPendingOrderList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4172, new Class[0], Level2QjbjRecyclerView.class);
        if (result.isSupported) {
            return (Level2QjbjRecyclerView) result.result;
        }
        return (Level2QjbjRecyclerView) findViewById(com.evtanix.ifind.android.R.id.pending_orders_list);
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * initContent runs first so that gradeTextPaint and availableGradeWidth exist. setReadyParams
     * and setLongBuySellQueueMode must be called before this, because the list height, the adapter
     * side and the colours are fixed here.
     */
    public void initAllView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initContent();
        initPendingOrderList();
        initTheme();
    }

    /**
     * Sets the label to 买1 or 卖1 by side and clears the header and the graduation. It then
     * computes availableGradeWidth, so later counts can be abbreviated.
     */
    public void initContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (buyMode) {
            updateGradeNumber(BUY_ONE);
        } else {
            updateGradeNumber(SELL_ONE);
        }
        updateHeadData(EMPTY_COUNT_TEXT, EMPTY_AVERAGE_TEXT);
        updateQueueAndGraduation(null, 0, 0);
        updateAvailableWidth();
    }

    private void initPendingOrderList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set to 240 dp only in long mode, and only when layout params already exist.
        Level2QjbjRecyclerView pendingOrderListView = (Level2QjbjRecyclerView) findViewById(com.evtanix.ifind.android.R.id.pending_orders_list);
        if (longModeEnabled) {
            ViewGroup.LayoutParams layoutParams = pendingOrderListView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_240);
                pendingOrderListView.setLayoutParams(layoutParams);
            }
        }

        // Built with the current buyMode, so a later side change does not affect it.
        pendingOrderAdapter = new PendingOrderAdapter(getContext(), buyMode);

        CustomGridLayoutManager customGridLayoutManager = new CustomGridLayoutManager(getContext(), COLUMN_COUNT);

        pendingOrderListView.setLayoutManager(customGridLayoutManager);
        pendingOrderListView.setHasFixedSize(true);
        // 禁用ItemAnimator
        pendingOrderListView.setItemAnimator(null);
        pendingOrderListView.setAdapter(pendingOrderAdapter);
    }

    /**
     * Needs the views found in onFinishInflate. It is called again from onForeground, so theme
     * colours are picked up each time the page returns.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = getContext().getResources().getDrawable(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.mmdl_rectangle_border));
        // setBackground is used above JELLY_BEAN, and the older setBackgroundDrawable otherwise.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }

        int separateLineColor = getThemeColor(com.evtanix.ifind.android.R.color.fenshi_tab_border_color);
        divider1View.setBackgroundColor(separateLineColor);
        divider2View.setBackgroundColor(separateLineColor);

        int normalTxtColor = getThemeColor(com.evtanix.ifind.android.R.color.mmdl_view_text_color_normal);
        // The grade label background uses the buy-queue colour in buy mode and the sell-queue
        // colour otherwise.
        int gradeColor = buyMode ? getThemeColor(com.fennevex.R.color.mmdl_buy_queue_color) : getThemeColor(com.fennevex.R.color.mmdl_sell_queue_color);
        gradeView.setBackgroundColor(gradeColor);
        totalView.setTextColor(normalTxtColor);
        averageView.setTextColor(normalTxtColor);

        graduationView.isBuyView(buyMode);
    }

    /**
     * Does nothing and returns 0.
     */
    @Override
    public int OnNotifyProcess(String tag) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }


    /**
     * Removes this view from QueueManagement, which doPriceRequest also uses to get the instance
     * id for its requests.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
    }

    /**
     * Looks up the child views that initTheme, onMeasure and the update methods use; they stay
     * null until inflation finishes.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        gradeView = (TextView) findViewById(com.evtanix.ifind.android.R.id.grade_text);
        totalView = (TextView) findViewById(com.evtanix.ifind.android.R.id.total_shou);
        averageView = (TextView) findViewById(com.evtanix.ifind.android.R.id.average_shou);

        divider1View = findViewById(com.evtanix.ifind.android.R.id.divider_1);
        divider2View = findViewById(com.evtanix.ifind.android.R.id.divider_2);
        graduationView = (Graduation) findViewById(com.evtanix.ifind.android.R.id.graduation);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * The minimum width of the grade view equals the width of the widest expected label, so the
     * layout does not shift as the grade text changes.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 4167, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        gradeView.setMinWidth((int) getGradetextWidth());
    }

    @Override
    public void onRemove() {
    }

    /**
     * Only an EQBasicStockInfo value is taken; a null param or any other value keeps the previous
     * stock.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4170, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    /**
     * Only StuffResourceStruct replies are parsed; any other struct is ignored.
     */
    @Override
    public void receive(StuffBaseStruct obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4147, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (obj instanceof StuffResourceStruct) {
            parseOrderQueue((StuffResourceStruct) obj);
        }
    }

    @Override
    public void request() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Also set by parseOrderQueue from each accepted reply.
     */
    public void setCurrentDangWeiPrice(String price) {
        currentPrice = price;
    }

    /**
     * Read only in initPendingOrderList, so it must be set before initAllView.
     */
    public void setLongBuySellQueueMode(boolean longMode) {
        this.longModeEnabled = longMode;
    }

    /**
     * Decides the side for labels, colours, the adapter and which list the mark listener uses; it
     * must be set before initAllView.
     */
    public void setReadyParams(boolean isBuy) {
        this.buyMode = isBuy;
    }

    /**
     * Does nothing before onFinishInflate has found the grade view.
     */
    public void updateGradeNumber(String gradeText) {
        if (PatchProxy.proxy(new Object[]{gradeText}, this, changeQuickRedirect, false, 4157, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (gradeView != null) {
            gradeView.setText(gradeText);
        }
    }

    public void updateHeadData(String gaDanNum, String averageLot) {
        if (PatchProxy.proxy(new Object[]{gaDanNum, averageLot}, this, changeQuickRedirect, false, 4156, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (totalView != null) {
            totalView.setText(gaDanNum);
        }

        if (averageView != null) {
            averageView.setText(averageLot);
        }

    }

    /**
     * Listeners of Level2OrderMarkManager are notified on every call, even with null rows. When
     * rows and the adapter exist, the new rows are diffed against a snapshot of the old ones and
     * currentQueue is replaced at once. The adapter change itself is posted.
     */
    public void updateQueueAndGraduation(Vector<String[]> rows, int queueNum, int specialTradeVol) {
        if (PatchProxy.proxy(new Object[]{rows, new Integer(queueNum), new Integer(specialTradeVol)}, this, changeQuickRedirect, false, 4160, new Class[]{Vector.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Level2OrderMarkManager.getInstance().notifyListeners();
        if (rows != null && pendingOrderAdapter != null) {
            // 创建新的CopyOnWriteArrayList
            CopyOnWriteArrayList<String[]> newQueue = new CopyOnWriteArrayList<>(rows);
            // The old snapshot is taken before currentQueue is replaced, so the diff compares the
            // previous rows with the new ones.
            CopyOnWriteArrayList<String[]> oldQueue = new CopyOnWriteArrayList<>(currentQueue);
            currentQueue = new CopyOnWriteArrayList<>(newQueue);
            // 使用DiffUtil进行差量更新
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getOldListSize() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4180, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    return oldQueue.size();
                }

                @Override
                public int getNewListSize() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4181, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    return newQueue.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Rows are matched by position, so a shorter or longer queue shows up as
                    // removals or insertions at the tail.
                    return oldItemPosition == newItemPosition;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(oldItemPosition), new Integer(newItemPosition)}, this, changeQuickRedirect, false, 4182, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Compared by array reference. updateQueueFromRows builds new arrays each
                    // time, so every position present in both lists counts as changed.
                    return oldQueue.get(oldItemPosition) == newQueue.get(newItemPosition);
                }
            });

            // setOrders and dispatchUpdatesTo run together in one posted task, so the adapter's
            // data and its change notifications stay in step.
            GlobalHandler.post(() -> applyDiffResult(newQueue, diffResult));
        }

        // 更新刻度信息
        graduationView.setTotal(queueNum);
        graduationView.setBigCount(specialTradeVol);
    }

    private void applyDiffResult(CopyOnWriteArrayList<String[]> newQueue, DiffUtil.DiffResult diffResult) {
        if (PatchProxy.proxy(new Object[]{newQueue, diffResult}, this, changeQuickRedirect, false, 4173, new Class[]{CopyOnWriteArrayList.class, DiffUtil.DiffResult.class}, Void.TYPE).isSupported) {
            return;
        }
        pendingOrderAdapter.setOrders(newQueue);
        diffResult.dispatchUpdatesTo(pendingOrderAdapter);
    }

    /**
     * The marks are set on the adapter first. The queue is then diffed against itself with no row
     * counted as equal in content, so every row is rebound and shows its new mark.
     */
    public void updateQueueByMark(List<String> markValues) {
        if (PatchProxy.proxy(new Object[]{markValues}, this, changeQuickRedirect, false, 4159, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pendingOrderAdapter != null) {
            // 更新标记值
            pendingOrderAdapter.setAmountList(markValues);
            final CopyOnWriteArrayList<String[]> oldQueue = new CopyOnWriteArrayList<>(currentQueue);
            // 使用CopyOnWriteArrayList的快照
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getOldListSize() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4178, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    return oldQueue.size();
                }

                @Override
                public int getNewListSize() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4179, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    // Both sizes come from the same snapshot, so the diff holds only changes and
                    // never inserts or removes rows.
                    return oldQueue.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return oldItemPosition == newItemPosition;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return false;
                }
            });
            GlobalHandler.post(() -> dispatchDiffResult(diffResult));
        }
    }

    /**
     * Runs through GlobalHandler after updateQueueByMark. It only dispatches the diff and does not
     * touch the adapter's rows.
     */
    private void dispatchDiffResult(DiffUtil.DiffResult diffResult) {
        if (PatchProxy.proxy(new Object[]{diffResult}, this, changeQuickRedirect, false, 4174, new Class[]{DiffUtil.DiffResult.class}, Void.TYPE).isSupported) {
            return;
        }
        diffResult.dispatchUpdatesTo(pendingOrderAdapter);
    }
}
