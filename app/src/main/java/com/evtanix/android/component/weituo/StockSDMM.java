/*
 * Draws a twenty-row price ladder, labelled 卖10 down to 卖1 and then 买1 down to 买10, for the
 * current stock. It asks the middleware for quote data and turns each reply into per-row values
 * and colors. It also answers price queries from the base class's order actions. Requests go out
 * from executeRequest or requestOnClickToVisible, replies come back through receive, and until
 * then fillDefaultPankou keeps every row at "--". The state field inherited from the base class
 * decides whether clear wipes the rows at once or leaves that to the next executeInitView. Every
 * method first offers the call to PatchProxy and returns straight away if it reports the call as
 * handled.
 */
package com.evtanix.android.component.weituo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedManager;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StockSDMM extends StockBaseMMPriceView implements UnitiveFrameidChangedListener {
    /**
     * Read by every PatchProxy.proxy call below; when a redirect reports isSupported, the local
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Placeholder shown in empty rows; getCurrentPrice treats it like an empty string and returns
     * null.
     */
    public static final String DEFAULT_VALUE = "--";

    /**
     * Color used for placeholder rows and for any field whose reply carries no color array.
     */
    private static final int DEFAULT_COLOR = -1;

    // 卖1 row in the pankou list
    private static final int SELL_PRICE_INDEX = 10;

    // 买1 row in the pankou list
    private static final int BUY_PRICE_INDEX = 9;

    /**
     * Index into FIELD_IDS and the reply arrays built in receive, not a ladder row; it selects
     * FIELD_IDS[20] for PriceLimitManager.
     */
    private static final int LIMIT_UP_INDEX = 20;

    /**
     * Also an index into FIELD_IDS; it selects FIELD_IDS[18] for the second value sent to
     * PriceLimitManager.
     */
    private static final int LIMIT_DOWN_INDEX = 18;

    /**
     * Forty ids, twice the twenty row labels, read in this order by receive; the positions must
     * stay aligned with LIMIT_UP_INDEX and LIMIT_DOWN_INDEX.
     */
    private static final int[] FIELD_IDS = new int[]{120, 121, 116, 117, 112, 113, 108, 109, 104, 105, 156, 157, 152,
            153, 34, 35, 32, 33, 30, 31, 24, 25, 26, 27, 28, 29, 150, 151, 154, 155, 102, 103, 106, 107, 110, 111, 114,
            115, 118, 119};

    public StockSDMM(Context context) {
        super(context);
        rowLabels = DEFAULT_LABELS;
    }

    public StockSDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowLabels = DEFAULT_LABELS;
    }

    /**
     * Twenty labels; row i of pankouDataList is drawn against label i, so index 9 is 卖1 and index
     * 10 is 买1.
     */
    protected static final String[] DEFAULT_LABELS = new String[]{
            "卖10", "卖9", "卖8", "卖7", "卖6", "卖5", "卖4", "卖3", "卖2",
            "卖1", "买1", "买2", "买3", "买4", "买5", "买6", "买7", "买8", "买9", "买10"
    };

    /**
     * A value of -1 means no touch is being tracked; dispatchTouchEvent resets both coordinates to
     * it after reporting a swipe.
     */
    private float touchDownY = -1;
    private float touchDownX = -1;
    /**
     * Minimum travel, in pixels, before a vertical move counts as a swipe; it is read once when
     * the view is built.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    @Override
    public int getPageType() {
        return 2;
    }

    /**
     * Replaces the rows with twenty placeholder entries. All of them are the same
     * BasePankouDataModel instance, so this list must be replaced, not edited row by row.
     */
    private void fillDefaultPankou() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int len = DEFAULT_LABELS.length;
        List<BasePankouDataModel> list = new ArrayList<>();
        BasePankouDataModel model =
                new BasePankouDataModel(new String[]{DEFAULT_VALUE, DEFAULT_VALUE}, new int[]{DEFAULT_COLOR, DEFAULT_COLOR});
        for (int i = 0; i < len; i++) {
            list.add(model);
        }
        pankouDataList = list;
    }

    @NonNull
    public static int[] getIDS() {
        // Returns a fresh copy via Arrays.copyOf, so callers cannot change the order that receive
        // depends on.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38364, new Class[0], int[].class);
        return proxy.isSupported ? (int[]) proxy.result : Arrays.copyOf(FIELD_IDS, FIELD_IDS.length);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Placeholders go in after inflation so drawing and price queries see twenty rows before
        // any reply arrives.
        fillDefaultPankou();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 38356, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the dp_330 dimension as the fallback height.
        int height = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_330);
        // With the module enabled, the view is never shorter than that dimension. Otherwise a
        // non-zero spec height wins, e.g. a spec of 0 gives dp_330 and a spec of 500 gives 500.
        if (HexinUtils.isModuleEnabled()) {
            height = Math.max(height, MeasureSpec.getSize(heightMeasureSpec));
        } else {
            int specHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (specHeight != 0) {
                height = specHeight;
            }
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public boolean handleLongClickEvent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38357, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Records the long press only if the base class consumed it, and returns that result
        // unchanged.
        if (super.handleLongClickEvent()) {
            if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
                HexinCBASUtil.sendOperateCbasWithPage(1, "shidangxiadan", mStockInfo, true);
            }
            return true;
        }
        return false;
    }

    @Override
    public void receive(final StuffBaseStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 38358, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sees every reply first, including ones that are null or not table data.
        super.receive(data);
        int length = FIELD_IDS.length;
        if (data == null || !(data instanceof StuffTableStruct)) {
            return;
        }
        final StuffTableStruct tableStruct = (StuffTableStruct) data;

        // 遍历所有需要的数据，有些值应该取，即使没数据也应该填充这个key
        String[][] valueArrays = new String[length][];
        int[][] colorArrays = new int[length][];
        for (int i = 0; i < length; i++) {
            valueArrays[i] = tableStruct.getData(FIELD_IDS[i]);
            colorArrays[i] = tableStruct.getDataColor(FIELD_IDS[i]);
            if (valueArrays[i] == null) {
                valueArrays[i] = new String[]{""};
            }
            if (colorArrays[i] == null) {
                colorArrays[i] = new int[]{DEFAULT_COLOR};
            }
        }

        // Because of the filling above, the two array checks always pass, so the limit prices go
        // out whenever a stock code is set, possibly as empty strings.
        if (mStockInfo != null && !TextUtils.isEmpty(mStockInfo.mStockCode) && valueArrays[LIMIT_DOWN_INDEX] != null && valueArrays[LIMIT_UP_INDEX] != null)
            PriceLimitManager.INSTANCE.onOnePriceUpdated(mStockInfo.mStockCode, valueArrays[LIMIT_UP_INDEX][0], valueArrays[LIMIT_DOWN_INDEX][0]);

        // Hands all forty value and color pairs to the base class's changeArraysToList.
        changeArraysToList(valueArrays, colorArrays, length);
    }

    @Override
    public void executeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.executeRequest();
        // Requests go out only while the view is visible with a stock set.
        if (mStockInfo != null && getVisibility() == VISIBLE) {
            final String stockCode = mStockInfo.mStockCode;

            // "".endsWith(s) is true only for an empty s, so this skips null and empty codes.
            if (stockCode != null && !"".endsWith(stockCode)) {
                StringBuilder valueBuilder = new StringBuilder();
                // The request body is a set of \r\n-prefixed key=value lines, with marketcode
                // added only when the market id is usable.
                valueBuilder.append("\r\nstockcode=").append(stockCode);

                if (mStockInfo.isMarketIdValiable()) {
                    // 附加市场代码
                    valueBuilder.append("\r\nmarketcode=" + mStockInfo.mMarket);
                }
                MiddlewareProxy.sendRequest2(getFrameId(),
                        1275,
                        QueueManagement.getInstanceId(this),
                        valueBuilder.toString());
                // When isTtoEnabled is on, the same body is also sent through RequestEmitter's
                // realtime builder, in addition to sendRequest2.
                if (QuoteConfigure.getInstance().isTtoEnabled()) {
                    RequestEmitter.createRealtimeBuilder().setTargetWithClient(getFrameId(),
                            1275,
                            this,
                            valueBuilder.toString()).sendNow();
                }
            }
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        executeRequest();
    }

    @Override
    public void stopBaseRequest() {
        // Does nothing unless a request was started; clearing requestExecuted first makes a second
        // call a no-op.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38359, new Class[0], Void.TYPE).isSupported || !requestExecuted) {
            return;
        }
        requestExecuted = false;
        MiddlewareProxy.sendPageRequest(getFrameId(),
                1275,
                QueueManagement.getInstanceId(this));
        MiddlewareProxy.setRequestInBackground(true);
    }

    public void requestOnClickToVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends only when the base class's requestBaseWhileClickToVisible agrees; the body is
        // built exactly as in executeRequest.
        if (!requestBaseWhileClickToVisible()) {
            return;
        }
        if (getVisibility() == VISIBLE && mStockInfo != null) {
            final String stockCode = mStockInfo.mStockCode;
            if (stockCode != null && !"".endsWith(stockCode)) {
                StringBuilder valueBuilder = new StringBuilder();
                valueBuilder.append("\r\nstockcode=").append(stockCode);
                if (mStockInfo.isMarketIdValiable()) {
                    // 附加市场代码
                    valueBuilder.append("\r\nmarketcode=" + mStockInfo.mMarket);
                }

                MiddlewareProxy.sendRequest2(getFrameId(),
                        1275,
                        QueueManagement.getInstanceId(this),
                        valueBuilder.toString());

                // Besides sendRequest2, this path also calls sendRequest with the flags true and
                // false, which executeRequest does not.
                MiddlewareProxy.sendRequest(getFrameId(),
                        1275,
                        QueueManagement.getInstanceId(this),
                        valueBuilder.toString(),
                        true,
                        false);
            }
        }
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // State 1 wipes the rows now. State 3 becomes 2, so the next executeInitView does the
        // wipe. Any other state is left as it is.
        if (state == 1) {
            clearData();
        } else if (state == 3) {
            state = 2;
        }
    }

    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initDefaultData();
        // postInvalidate allows the redraw to be requested from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public void initDefaultData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initDefaultData();
        fillDefaultPankou();
        // Drops any row selection so getCurrentSelectValueString returns null until a row is
        // picked again.
        selectedIndex = -1;
    }

    @Override
    public String getCurrentSelectValueString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38371, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the selected row's price only when selectedIndex lies inside the list; -1 after
        // a reset gives null.
        if (pankouDataList != null && pankouDataList.size() > 0 && selectedIndex >= 0 && selectedIndex < pankouDataList.size()) {
            return pankouDataList.get(selectedIndex).getPrice();
        }
        return null;
    }

    @Override
    public String getCurrentPrice(boolean isBuy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isBuy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38373, new Class[]{Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With DEFAULT_LABELS, a buy reads row 9, labelled 卖1, and a sell reads row 10, labelled
        // 买1.
        int index = isBuy ? BUY_PRICE_INDEX : SELL_PRICE_INDEX;
        if (pankouDataList != null && pankouDataList.size() > 0 && index < pankouDataList.size()) {
            String result = pankouDataList.get(index).getPrice();
            // Returns null rather than "" or "--", so callers can tell that there is no usable
            // price.
            if (!TextUtils.isEmpty(result) && !DEFAULT_VALUE.equals(result)) {
                return result;
            }
        }
        return null;
    }

    @Override
    public List<BasePankouDataModel> getPankouData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38374, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns null unless all twenty rows are present.
        if (pankouDataList == null || pankouDataList.size() < 20) {
            return null;
        }
        return pankouDataList;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        executeInitView();
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivity();
        // While PSConfig.isProjecting is set, the background switches to the ps_element_background
        // color.
        if (PSConfig.isProjecting) {
            setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
        }
    }

    @Override
    public void executeInitView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.executeInitView();
        // Finishes a wipe deferred by clear in state 3, then marks the view as state 1 so a later
        // clear acts at once.
        if (state == 2) {
            clearData();
        }
        state = 1;
        if (PSConfig.isProjecting) {
            setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
        }
        EQBasicStockInfo stockInfo = mStockInfo;
        if (stockInfo != null) {
            // Turns FullSpeedManager visible when isMarket33Checked accepts the stock's market.
            if (StockMarketUtils.isMarket33Checked(stockInfo.mMarket)) {
                FullSpeedManager.getInstance().setVisible(true);
            }
        }
    }

    @Override
    public void handleBuyEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.handleBuyEvent();
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            // The event name is the price text joined to "_shidangxiadan.mairu"; for example, a
            // price text "P" gives "P_shidangxiadan.mairu".
            HexinCBASUtil.sendOperateCbasWithPage(1, String.format(FlashOrderManager.getInstance().getPriceText() + "_%s.mairu", "shidangxiadan"),
                    null, false);
        }
    }

    @Override
    public void handleSellEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.handleSellEvent();
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            HexinCBASUtil.sendOperateCbasWithPage(1, String.format(FlashOrderManager.getInstance().getPriceText() + "_%s.maichu", "shidangxiadan"),
                    null, false);
        }

    }

    @Override
    public float countAverageH() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38378, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Splits the height, less twice each vertical padding, evenly over the rows. For example,
        // a height of 660 with paddings of 10 gives (660 - 20 - 20) / 20 = 31 per row.
        return (float) ((getHeight() - getPaddingTop() * 2 - getPaddingBottom() * 2) * 1.0 / rowLabels.length);
    }

    @Override
    public void sendCbasWhenClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            return;
        }
        // Flash order type 1 reports the kjmairu event and any other type reports kjmaichu, each
        // prefixed with the price text.
        HexinCBASUtil.sendOperateCbasWithPage(
                1, FlashOrderManager.getInstance().getFlashOrderType() == 1 ?
                        FlashOrderManager.getInstance().getPriceText() + "fenshi_xiadan_kjmairu.price.dangwei" : FlashOrderManager.getInstance().getPriceText() + "fenshi_xiadan_kjmaichu.price.dangwei",
                mStockInfo,
                false
        );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 38377, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported)
            return ((Boolean) proxy.result).booleanValue();
        // getAction is compared without masking, so the extra pointer actions of a multi-touch
        // gesture match no case and are ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                touchDownX = ev.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float upY = ev.getY();
                float deltaX = Math.abs(ev.getX() - touchDownX);
                float deltaY = Math.abs(upY - touchDownY);
                // report a mostly vertical swipe across the pankou
                if (touchDownY != -1 && touchDownX != -1 && deltaY > touchSlop && deltaY > deltaX * 2) {
                    HexinCBASUtil.sendOperateCbas(2, "shidang", mStockInfo);
                    touchDownY = -1;
                    touchDownX = -1;
                }
                break;
        }
        // The event always reaches the base class, so swipe reporting never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void removeRequestStruct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the same page request as stopBaseRequest, but without checking or clearing
        // requestExecuted and without switching to background mode.
        MiddlewareProxy.sendPageRequest(getFrameId(),
                1275,
                QueueManagement.getInstanceId(this));
    }
}
