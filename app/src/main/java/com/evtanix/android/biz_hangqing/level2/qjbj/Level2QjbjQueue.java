/*
 * Composite Level-2 order-queue panel. It binds its child widgets in onFinishInflate, then passes
 * each pager lifecycle call on to the two BuyAndSellQueueModelView queues, the double list, the
 * sell/buy average header and the LaTingZijinTextView. While the panel is in the foreground, the
 * queues and the double list are registered with Level2OrderMarkManager under fixed keys, and
 * going to the background unregisters them. The stock kept from onParamsReceive decides whether
 * the lating view is shown and fills in the buy-strength link, so parameters should arrive before
 * foreground and before any click. Every method first consults PatchProxy and returns early when
 * the proxy reports the call as supported.
 */
package com.evtanix.android.biz_hangqing.level2.qjbj;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.level2.BuyAndSellQueueModelView;
import com.evtanix.android.biz_hangqing.level2.LaTingZijinTextView;
import com.evtanix.android.biz_hangqing.level2.Level2OrderMarkManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Level2QjbjQueue extends LinearLayout implements Level2QjbjZbwtMiddleComponent {

    private static final String LOG_TAG = "Level2QjbjQueue";

    /**
     * Event id sent with the click statistic just before the buy-strength page is opened.
     */
    private static final String CLICK_STAT_ID ="newlevel2tab_mrqd.click";

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when a call comes back with
     * isSupported true, the method returns (or returns the proxied result) without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Level2SaleBuyAverTextView saleBuyAverView;

    private BuyAndSellQueueModelView leftQueue;
    private BuyAndSellQueueModelView rightQueue;
    private Level2QjbjQianDangDoubleList doubleList;

    private TextView sellSweepOffText;
    private TextView buySweepOffText;
    private TextView sellSweepOffChouma;
    private TextView buySweepOffZiji;

    @Nullable
    private LaTingZijinTextView laTingZijinView;
    /**
     * Last EQBasicStockInfo seen in onParamsReceive; it stays null until such a param arrives, and
     * while it is null the market-based lating check fails and the buy-strength link opens
     * nothing.
     */
    @Nullable
    private EQBasicStockInfo stockInfo;
    /**
     * Built lazily by getScrollViews and never rebuilt afterwards.
     */
    private View[] cachedScrollViews;


    public Level2QjbjQueue(Context context) {
        super(context);
    }

    public Level2QjbjQueue(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2QjbjQueue(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds every child by id; the other methods rely on these fields, which are still null if
     * they run before inflation finishes. Each queue gets setReadyParams before initAllView, with
     * false for the left queue and true for the right one.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        saleBuyAverView = findViewById(R.id.average_sell_buy_view);
        leftQueue = findViewById(R.id.leftQueueView);
        leftQueue.setReadyParams(false);
        leftQueue.initAllView();
        rightQueue = findViewById(R.id.rightQueueView);
        rightQueue.setReadyParams(true);
        rightQueue.initAllView();

        laTingZijinView = findViewById(R.id.lating_view);

        sellSweepOffText = findViewById(R.id.sell_sweep_off_text);
        buySweepOffText = findViewById(R.id.buy_sweep_off_text);
        sellSweepOffChouma = findViewById(R.id.sell_sweep_off_chouma);
        buySweepOffZiji = findViewById(R.id.buy_sweep_off_ziji);

        doubleList = findViewById(R.id.double_list);
        // The double list is handed the two sweep-off value views and both queues so its own
        // updates can drive them, which is why those views are bound above first.
        doubleList.setSweepOffUpdateListener(buySweepOffZiji, sellSweepOffChouma);
        doubleList.setMmdlUpdateListener(leftQueue, rightQueue);

        // Posted rather than called directly, so the tops read in updateListHeight are taken after
        // inflation returns instead of while the hierarchy is still being built.
        doubleList.post(() -> updateListHeight());
        TextView seeBuyStrength = findViewById(R.id.see_buy_strength);
        seeBuyStrength.setTextColor(CommonThemeManager.getColor(getContext(), R.color.color_l2_see_buy_strength));
        Drawable drawable = ContextCompat.getDrawable(getContext(), CommonThemeManager.getDrawableRes(getContext(), R.drawable.arrow_right_l2_see_buy_strength));
        if (drawable != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the arrow is sized to a
            // 12dp square here; a null drawable just leaves the text without an icon.
            drawable.setBounds(0, 0,  DimensHelper.Companion.getDimensionPixelSize( com.fennevex.R.dimen.dp_12),  DimensHelper.Companion.getDimensionPixelSize( com.fennevex.R.dimen.dp_12));
        }
        seeBuyStrength.setCompoundDrawables(null, null, drawable, null);
        seeBuyStrength.setOnClickListener(v -> onSeeBuyStrengthClick(v));
    }

    /**
     * Resolves a color resource through ThemeManager, so the current theme's variant is returned.
     */
    private int getThemeColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 4663, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ThemeManager.getThemeColor(getContext(), color);
    }

    /**
     * The sweep-off colors are reapplied on every attach, so a theme change made while the panel
     * was detached shows up the next time it is attached.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        sellSweepOffText.setTextColor(getThemeColor(R.color.mmdl_view_text_color_normal));
        buySweepOffText.setTextColor(getThemeColor(R.color.mmdl_view_text_color_normal));
        sellSweepOffChouma.setTextColor(getThemeColor(com.fennevex.R.color.mmdl_buy_queue_color));
        buySweepOffZiji.setTextColor(getThemeColor(com.fennevex.R.color.mmdl_buy_queue_color));
    }

    /**
     * Resumes each child, then registers the mark listeners of both queues and the double list
     * under the keys Level2QjbjQueueLeft, Level2QjbjQueueRight and Level2QjbjQueueDouble;
     * onPagerChildBackground must unregister with exactly these strings.
     */
    @Override
    public void onPagerChildForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (leftQueue != null) {
            leftQueue.onForeground();
            Level2OrderMarkManager.getInstance().registerListener("Level2QjbjQueueLeft", leftQueue.getMarkChangeListener());
        }
        if (rightQueue != null) {
            rightQueue.onForeground();
            Level2OrderMarkManager.getInstance().registerListener("Level2QjbjQueueRight", rightQueue.getMarkChangeListener());
        }
        if (doubleList != null) {
            doubleList.onForeground();
            Level2OrderMarkManager.getInstance().registerListener("Level2QjbjQueueDouble", doubleList.getMarkChangeListener());
        }
        if (saleBuyAverView != null) {
            saleBuyAverView.onForeground();
        }
        if (laTingZijinView != null) {
            laTingZijinView.onForeground();
        }
        // Reads stockInfo, so it has an effect only once onParamsReceive has stored a stock.
        refreshLaTingVisibility();
    }

    /**
     * Mirror of onPagerChildForeground: it pauses each child and unregisters the three mark
     * listeners under the same keys.
     */
    @Override
    public void onPagerChildBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (leftQueue != null) {
            leftQueue.onBackground();
            Level2OrderMarkManager.getInstance().unregisterListener("Level2QjbjQueueLeft");
        }
        if (rightQueue != null) {
            rightQueue.onBackground();
            Level2OrderMarkManager.getInstance().unregisterListener("Level2QjbjQueueRight");
        }
        if (doubleList != null) {
            doubleList.onBackground();
            Level2OrderMarkManager.getInstance().unregisterListener("Level2QjbjQueueDouble");
        }
        if (saleBuyAverView != null) {
            saleBuyAverView.onBackground();
        }
        if (laTingZijinView != null) {
            laTingZijinView.onBackground();
        }
    }

    /**
     * Only the average header, the double list and the lating view send requests here; the two
     * queues are not asked to request.
     */
    @Override
    public void onPagerChildRequestSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (saleBuyAverView != null) {
            saleBuyAverView.request();
        }
        if (doubleList != null) {
            doubleList.request();
        }
        if (laTingZijinView != null) {
            laTingZijinView.request();
        }
    }

    /**
     * Tears down each child; it does not touch the Level2OrderMarkManager registrations, which
     * only background removes.
     */
    @Override
    public void onPagerChildRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (leftQueue != null) {
            leftQueue.onRemove();
        }
        if (rightQueue != null) {
            rightQueue.onRemove();
        }
        if (doubleList != null) {
            doubleList.onRemove();
        }
        if (saleBuyAverView != null) {
            saleBuyAverView.onRequestRemove();
        }
        if (laTingZijinView != null) {
            laTingZijinView.onRequestRemove();
        }
    }

    /**
     * Each child parses the param itself first; this panel then keeps the stock only when the
     * value is an EQBasicStockInfo, so a null param or another value type leaves the previous
     * stockInfo in place.
     */
    @Override
    public void onParamsReceive(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4661, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (leftQueue != null) {
            leftQueue.parseRuntimeParam(param);
        }
        if (rightQueue != null) {
            rightQueue.parseRuntimeParam(param);
        }
        if (doubleList != null) {
            doubleList.parseRuntimeParam(param);
        }
        if (saleBuyAverView != null) {
            saleBuyAverView.parseRuntimeParam(param);
        }
        if (laTingZijinView != null) {
            laTingZijinView.parseRuntimeParam(param);
        }
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    /**
     * Only ever sets the view VISIBLE; for any other market the lating view keeps whatever
     * visibility it already had.
     */
    private void refreshLaTingVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 拉停市场或 K1 市场中的股票显示拉停资金
        if (isLaTingMarket()) {
            showLaTingView();
        } else if (stockInfo != null &&
                StockMarketUtils.isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesK1)) {
            showLaTingView();
        }
    }

    /**
     * True when the stored market passes isMarket33Checked or isMarket34; a null stockInfo gives
     * false.
     */
    private boolean isLaTingMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4664, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return stockInfo == null ? false :
                StockMarketUtils.isMarket33Checked(stockInfo.mMarket) ||
                        StockMarketUtils.isMarket34(stockInfo.mMarket);
    }

    private void showLaTingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (laTingZijinView != null) {
            laTingZijinView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the four scrollable lists in a fixed order: the left queue's pending-order list, the
     * right queue's, then the double list's sell and buy lists. The array is created once, so if
     * any of the three children was still null on the first call, it keeps four nulls from then
     * on.
     */
    @NonNull
    public View[] getScrollViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4665, new Class[0], View[].class);
        if (result.isSupported) {
            return (View[]) result.result;
        }
        if (cachedScrollViews == null) {
            cachedScrollViews = new View[4];
            if (leftQueue != null && rightQueue != null && doubleList != null) {
                cachedScrollViews[0] = leftQueue.getPendingOrderList();
                cachedScrollViews[1] = rightQueue.getPendingOrderList();
                cachedScrollViews[2] = doubleList.getLeftSellList();
                cachedScrollViews[3] = doubleList.getRightBuyList();
            }
        }
        return cachedScrollViews;
    }

    private void updateListHeight() {
        // 代码运行到 findViewById 以后，可以保证 doubleList 不为空。
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Gives the double list the top-area height left below it. Example: a top area of 1800 px,
        // a list top of 300 px within its parent and a panel top of 200 px give 1800 - 300 - 200 =
        // 1300 px.
        int topAreaHeight = HexinUtils.getTopAreaHeight(getContext());
        int listTop = doubleList.getTop();
        ViewParent parent = getParent();
        // Without a parent the offset counts as 0.
        int thisTop = parent == null ? 0 : getTop();
        doubleList.setListHeight(topAreaHeight - listTop - thisTop);
    }

    /**
     * With no stock stored, a click only logs at debug level and opens nothing.
     */
    private void onSeeBuyStrengthClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4666, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null) {
            // 记录点击后打开买卖力度页面
            HexinCBASUtil.sendOperateCbasWithPage(1, CLICK_STAT_ID, stockInfo, false);
            // The string resource is a format with three placeholders, filled in order with stock
            // name, stock code and market; the resulting URL is opened in the app or in a browser
            // from the current activity.
            String urlFormat = getResources().getString(R.string.see_buy_strength_url);
            String url = String.format(urlFormat, stockInfo.mStockName, stockInfo.mStockCode, stockInfo.mMarket);
            new HxURLIntent().loadUrlOrGotoBrowser(url, null, null, MiddlewareProxy.getCurrentActivity(), null, false);
        } else {
            Log.debug(LOG_TAG, "stockInfo is null");
        }
    }
}
