/*
 * Shows a tabbed index panel: a vertical tab bar lists the given stocks, a curve chart plots the
 * selected one, and text views show its latest figures. initView builds the tabs and starts the
 * curve for the starting selection, switching tabs runs onTabChange, which calls resetSelTab and
 * then notifies the index-change listeners, and refreshData paints the numbers the caller
 * supplies. Tapping the detail area or the curve dispatches a goto-frame action for the selected
 * stock, and tapping the flex area only notifies its listener. Most methods first ask PatchProxy,
 * through the shared static changeQuickRedirect, whether to return a proxied result instead of
 * running their own body.
 */
package com.evtanix.ifind.market.detail.template.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBarVertical;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGraph;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.template.bottom.model.BottomStockIndexData;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own tab, click and graph-click listener, so every user action on the panel ends up
 * in the methods below.
 */
public class SelfcodeDapanMap extends LinearLayout
        implements OnTabClickListener, View.OnClickListener, CurveGraph.OnGraphClickListener {


    /**
     * Static, so one value is shared by every instance; while it is null the PatchProxy checks
     * fall through and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructors bind no views; the view fields stay null until onFinishInflate runs after
     * XML inflation.
     */
    public SelfcodeDapanMap(Context context) {
        super(context);
    }

    public SelfcodeDapanMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfcodeDapanMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looked up by id in onFinishInflate; refreshData uses the text views without null checks, so
     * it needs inflation to have finished.
     */
    private TextView titleView;
    private TextView indexView;
    private TextView changeAmountView;
    private TextView changeRateView;
    private LinearLayout flexClickLayout;
    private TabBarVertical tabBar;
    private CurveView curveView;

    /**
     * Position in stockInfoList of the stock the curve shows; gotoIndexDetail reads it, and
     * resetSelTab compares against it to skip redundant switches.
     */
    private int selectedTabIndex = 0;

    public interface OnGotoIndexPageListener {
        void onGotoIndexPage();
    }

    /**
     * A single listener, replaced by each call to setOnGotoIndexPageListener and called just
     * before gotoIndexDetail dispatches its action.
     */
    private OnGotoIndexPageListener gotoIndexPageListener;

    public interface OnFlexImageClickListener {
        void onImageClick();
    }

    public interface OnStockIndexChangeListener {
        void onStockIndexChanged(int position);
    }

    /**
     * Tab positions equal list positions, because initTabs makes one tab per element in list
     * order; getStockInfo relies on this.
     */
    private List<EQBasicStockInfo> stockInfoList;
    /**
     * Created lazily by addOnStockIndexChangeListener, so it stays null until the first
     * registration.
     */
    private List<OnStockIndexChangeListener> indexChangeListeners;
    private OnFlexImageClickListener flexImageClickListener;

    @Override
    public void onClick(View v) {
        // A supported proxy result replaces the whole click handling.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 76746, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both clickable areas share this listener, so the view id decides the route; any other id
        // is ignored.
        int id = v.getId();
        if (id == R.id.layout_index_detail) {
            gotoIndexDetail();
        } else if (id == R.id.li_flex_click) {
            notifyFlexImageClick();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass runs first so the child views exist before findViewById looks them up.
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.textView_title);
        indexView = (TextView) findViewById(R.id.textView_index);
        changeAmountView = (TextView) findViewById(R.id.textView_change_amount);
        changeRateView = (TextView) findViewById(R.id.textView_change_rate);
        flexClickLayout = (LinearLayout) findViewById(R.id.li_flex_click);
        tabBar = (TabBarVertical) findViewById(R.id.tabbar);
        curveView = (CurveView) findViewById(R.id.curveView);

        indexView.setTypeface(FontManager.getInstance().getMoneyTypeface());
        changeAmountView.setTypeface(FontManager.getInstance().getMoneyTypeface());
        changeRateView.setTypeface(FontManager.getInstance().getMoneyTypeface());

        // Gives the curve controller an extension map that marks the graph clickable and carries
        // this view as its graph-click listener, which is how taps on the curve reach
        // onGraphClick.
        Map<String, Object> cfg = new HashMap<>();
        cfg.put("clickable", Boolean.TRUE);
        cfg.put("OnGraphClickListener", this);

        // The controller can be absent, so the map is only set when both the curve view and its
        // controller exist.
        if(curveView != null && curveView.curveCtrlNew != null) {
            curveView.curveCtrlNew.setExtMap(cfg);
        }

        findViewById(R.id.layout_index_detail).setOnClickListener(this);
        flexClickLayout.setOnClickListener(this);
    }

    /**
     * Returns null rather than throwing when the list is null or the index is out of range: with
     * three stocks, indices 0 to 2 return an element, while 3 or -1 return null.
     */
    private EQBasicStockInfo getStockInfo(int selectedIndex) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(selectedIndex)}, this, patchRedirect, false, 76759, new Class[]{Integer.TYPE}, EQBasicStockInfo.class);
            if (proxy.isSupported) {
                return (EQBasicStockInfo) proxy.result;
            }
        }
        if (stockInfoList != null && selectedIndex >= 0 && selectedIndex < stockInfoList.size()) {
            return stockInfoList.get(selectedIndex);
        }
        return null;
    }

    @Override
    public void onGraphClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gotoIndexDetail();
    }

    @Override
    public void onTabChange(View view, int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect, false, 76745, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        resetSelTab(newIndex);
        if (indexChangeListeners != null) {
            for (OnStockIndexChangeListener listener : indexChangeListeners) {
                listener.onStockIndexChanged(newIndex);
            }
        }
    }

    @Override
    public void onTabClick(View src, int index) {

    }

    /**
     * Builds the shared look for every tab: unselected and selected background drawables, text
     * colors, 12-unit text size, full-width text and no bottom element.
     */
    private TabBaseItem.TabBaseItemParams createTabParams(int tabCount) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(tabCount)}, this, patchRedirect, false, 76758, new Class[]{Integer.TYPE}, TabBaseItem.TabBaseItemParams.class);
            if (proxy.isSupported) {
                return (TabBaseItem.TabBaseItemParams) proxy.result;
            }

        }

        int paddingTop = getResources().getDimensionPixelSize(R.dimen.global_3dp);
        int paddingRight = getResources().getDimensionPixelSize(R.dimen.global_15);
        int paddingBottom;
        // Exactly three tabs get the larger global_20 bottom padding; any other count gets
        // global_10.
        if (tabCount == 3) {
            paddingBottom = getResources().getDimensionPixelSize(R.dimen.global_20);
        } else {
            paddingBottom = getResources().getDimensionPixelSize(R.dimen.global_10);
        }
        TabBaseItem.TabBaseItemParams params = new TabBaseItem.TabBaseItemParams(getContext())
                .setPadding2(new int[]{0, paddingTop, paddingRight, paddingBottom})
                .setTextBackgroundRes(R.drawable.corner_tto_item_unselected)
                .setTextSelectedBackgroundRes(R.drawable.corner_tto_item_selected)
                .setTextColorRes(R.color.color_e6e6e6_1)
                .setSelectedTextColorRes(R.color.color_ffffff_1)
                .setTextSize(getResources().getDimension(R.dimen.global_12))
                .setTextWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBottomVisible(false);
        return params;
    }

    /**
     * Sets up tabs and curve for a new list. Order matters: initTabs takes the list from the
     * argument, but getStockInfo reads the field, so the field must be assigned before that
     * lookup.
     */
    public void initView(int frameId, List<EQBasicStockInfo> stockInfoList, int selectedIndex) {

        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(frameId), stockInfoList, new Integer(selectedIndex)}, this, patchRedirect, false, 76750, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        initTabs(stockInfoList, selectedIndex);
        this.stockInfoList = stockInfoList;
        EQBasicStockInfo stockInfo = getStockInfo(selectedIndex);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        param.resetDefaults();
        // The module result is cast to Integer and unboxed into param.pageId.
        Integer pageId = (Integer) HxModuleManager.getInstance().getResult(
                "ifind", new ModuleEvent(8));
        param.pageId = pageId.intValue();

        // Restarts the curve: reset it, turn off data-receive registration, load the goto
        // parameter and frame id, bring it to the foreground, then request data.
        if(curveView != null && curveView.curveCtrlNew != null) {
            curveView.curveCtrlNew.resetCurve();
            curveView.curveCtrlNew.setRegisterDataReceive(false);
            curveView.curveCtrlNew.parseRuntimeParam(param);
            curveView.curveCtrlNew.setFrameId(frameId);

            curveView.curveCtrlNew.onForeground();
            curveView.curveCtrlNew.requestData(true);
        }

        // Set last, so later resetSelTab calls compare against the index the curve was started
        // with.
        selectedTabIndex = selectedIndex;

    }

    /**
     * A null list leaves the tab bar untouched; each tab is named by the stock's mStockName.
     */
    private void initTabs(List<EQBasicStockInfo> stockInfoList, int selectedIndex) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfoList, new Integer(selectedIndex)}, this, patchRedirect, false, 76757, new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        if (stockInfoList != null) {
            List<TabItemData> list = new ArrayList<TabItemData>();
            for (EQBasicStockInfo info : stockInfoList) {
                TabItemData tabItemData = new TabItemData();
                tabItemData.setTabName(info.mStockName);
                list.add(tabItemData);
            }
            if (tabBar != null) {
                tabBar.initViews(list, selectedIndex, createTabParams(list.size()), true);
                tabBar.addTabClickListener(this);

            }
        }
    }

    /**
     * Notifies the page listener first, then builds a goto-frame action that replaces the current
     * frame and carries the selected stock, which is null if selectedTabIndex is out of range.
     */
    private void gotoIndexDetail() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 76760, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        if (gotoIndexPageListener != null) {
            gotoIndexPageListener.onGotoIndexPage();
        }

        EQBasicStockInfo stockInfo = getStockInfo(selectedTabIndex);
        // The target frame id is the unboxed result of a module query to HxModuleManager.
        int frameId = (Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(
                73,
                Integer.valueOf(5233))
        );
        EQGotoFrameAction action = new EQGotoFrameAction(
                1,
                frameId,
                false
        );
        action.setReplaceOld(true);

        EQRunTimeParam param = new EQGotoParam(
                1,
                stockInfo
        );
        param.resetDefaults();
        action.setParam(param);
        // The action reaches navigation through HxModuleManager's dispatch, not through a direct
        // call.
        HxModuleManager.getInstance().dispatch(
                "ifind",
                new ModuleEvent(4097, action));
    }

    /*标签切换刷新数据*/
    public void resetSelTab(int pos) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, patchRedirect, false, 76754, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        // Does nothing when pos already equals the selection; otherwise it only swaps the curve's
        // stock, without the full restart initView runs, and stores pos even when getStockInfo
        // returned null.
        if (selectedTabIndex != pos) {
            EQBasicStockInfo stockInfo = getStockInfo(pos);
            if(curveView != null && curveView.curveCtrlNew != null) {
                curveView.curveCtrlNew.setStockInfo2(stockInfo);
            }

            selectedTabIndex = pos;
        }
    }

    /**
     * Only moves the tab bar's selection; selectedTabIndex and the curve change here only if the
     * tab bar then calls onTabChange.
     */
    public void setIndex(int selectedIndex) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(selectedIndex)}, this, patchRedirect, false, 76753, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        if (tabBar != null) {
            tabBar.setSelection(selectedIndex);
        }

    }

    /**
     * A null data does nothing. Fields map as the code reads them: code goes to the title, name to
     * the index, market to the change amount and unit to the change rate, and sortOrder, precision
     * and status pick the three colors.
     */
    public void refreshData(BottomStockIndexData data) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 76751, new Class[]{BottomStockIndexData.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        if (data != null) {
            titleView.setText(data.code);
            String index = formatChange(data.name, false);
            indexView.setText(index);
            String amount = formatChange(data.market, true);
            // Strips the percent sign before formatting and adds it back afterward: "1.5%" becomes
            // "1.5", then "+1.50", then "+1.50%".
            String rate = data.unit.replaceAll("%", "");
            rate = formatChange(rate, true) + "%";
            changeAmountView.setText(amount);
            changeRateView.setText(rate);

            indexView.setTextColor(HxThemeManager.getNormalThemeColor(data.sortOrder, getContext()));
            changeAmountView.setTextColor(HxThemeManager.getNormalThemeColor(data.precision, getContext()));
            changeRateView.setTextColor(HxThemeManager.getNormalThemeColor(data.status, getContext()));
        }
    }

    /**
     * Only releases the curve; the listeners stay registered.
     */
    public void remove() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 76752, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        if (curveView != null) {
            curveView.onRemove();
        }
    }

    /**
     * Rounds a numeric string half-up to two decimals, adding "+" to positive values when plus is
     * true.
     */
    private String formatChange(String value, boolean plus) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value, new Byte(plus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 76761, new Class[]{String.class, Boolean.TYPE}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }

        try {
            BigDecimal b0 = new BigDecimal(value);
            // Traced: "1.235" rounds to 1.24 and formats as "1.24", or "+1.24" with plus; "-0.5"
            // gives "-0.50"; "0" gives "0.00" with no sign.
            double f = b0.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            DecimalFormat format = new DecimalFormat("#0.00");
            String val = format.format(f);
            // Zero and negative values never get "+"; a negative keeps its own minus from the
            // formatter.
            if (plus && f > 0) {
                value = "+" + val;
            } else {
                value = val;
            }
        } catch (NumberFormatException e) {

        }
        return value;
    }

    /**
     * A null listener is ignored, and the contains check keeps a listener from being added twice.
     */
    public void addOnStockIndexChangeListener(OnStockIndexChangeListener l) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{l}, this, patchRedirect, false, 76755, new Class[]{OnStockIndexChangeListener.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }

        }

        if (l != null) {
            if (indexChangeListeners == null) {
                indexChangeListeners = new ArrayList<>();
            }
            if (!indexChangeListeners.contains(l)) {
                indexChangeListeners.add(l);
            }
        }
    }

    public void removeOnStockIndexChangeListener(OnStockIndexChangeListener l) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{l}, this, patchRedirect, false, 76756, new Class[]{OnStockIndexChangeListener.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        // The contains check turns removing an unknown listener, or removing before any add, into
        // a no-op.
        if (indexChangeListeners != null && indexChangeListeners.contains(l)) {
            indexChangeListeners.remove(l);
        }
    }

    /**
     * Reached only from onClick for the li_flex_click area; no listener means nothing happens.
     */
    private void notifyFlexImageClick() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 76747, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        if (flexImageClickListener != null) {
            flexImageClickListener.onImageClick();
        }
    }

    /**
     * These setters skip the PatchProxy check and hold one listener each; a new call replaces the
     * old one.
     */
    public void setOnFlexImageClickListener(OnFlexImageClickListener flexImageClickListener) {
        this.flexImageClickListener = flexImageClickListener;
    }

    public void setOnGotoIndexPageListener(OnGotoIndexPageListener gotoIndexPageListener) {
        this.gotoIndexPageListener = gotoIndexPageListener;
    }

    /**
     * Clears the flex listener so later flex clicks notify no one.
     */
    public void removeOnFlexImageClickListener() {
        if (flexImageClickListener != null) {
            flexImageClickListener = null;
        }
    }
}
