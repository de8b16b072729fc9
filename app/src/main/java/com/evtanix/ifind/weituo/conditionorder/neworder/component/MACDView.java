/*
 * Renders a MACD condition editor with buy and sell tabs, a cycle selector and a state selector,
 * and turns the current choices into a MACDData. onFinishInflate binds the child views and themes
 * them, starting in buy mode. Tab clicks flip buyMode and redraw the shared cycle and state texts
 * from per-mode cached values, which are filled with defaults from string arrays on first use.
 * Selector clicks ask the event listener to show a picker, passing a slot code from 1 to 4, and
 * raise an arrow; the public setters store a picked value for one mode and show it.
 * setDataFormMyOrder restores a saved order from JSON, and getData reads back whatever the texts
 * show.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.conditionorder.data.MACDData;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionBaseView;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionViewEventListener;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MACD模块的自定义View
 */
public class MACDView extends RelativeLayout implements IConditionBaseView, View.OnClickListener {

    /**
     * Most methods pass this to PatchProxy.proxy first and return at once, skipping their own
     * body, when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are type codes for trackClick. TYPE_CYCLE and TYPE_STATE are also passed to
     * changeArrowStatus, where both select cycleArrow.
     */
    private static final int TYPE_CYCLE = 1;

    private static final int TYPE_STATE = 2;

    private static final int TYPE_BUY_SELL = 0;

    // 买入卖出tab
    private TextView buyTab;
    private TextView sellTab;
    // 周期选择
    private RelativeLayout cycleLayout;
    private TextView cycleText;
    private ImageView cycleArrow;
    // macd文本
    private TextView macdText;
    // 状态选择
    private RelativeLayout stateLayout;
    private TextView stateText;
    private ImageView stateArrow;

    private IConditionViewEventListener eventListener;

    /**
     * These hold the per-mode selections, because both tabs share cycleText and stateText. Each
     * one stays empty until its tab is first shown or a setter fills it, and then survives tab
     * switches.
     */
    private String buyCycle;
    private String sellCycle;
    private String buyState;
    private String sellState;

    /**
     * Set to true in bindViews and false when the sell tab is clicked. trackClick, applyTheme,
     * onClick and getData read it to pick the mode.
     */
    private boolean buyMode;


    /**
     * The child views stay null until onFinishInflate binds them, so the view has to come from a
     * layout holding the expected ids before the other methods run.
     */
    public MACDView(Context context) {
        super(context);
    }

    public MACDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示卖出模式
     */
    private void updateSellMode() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90936, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Swaps the tab look: the selected tab gets the darker color and bold type, and the other
        // gets gray and normal type.
        buyTab.setSelected(false);
        buyTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        buyTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sellTab.setSelected(true);
        sellTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        sellTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The first entry into sell mode fills in a default taken from the resource array. The
        // index comes from NewOrderUtil.getSavedIndex with slot 2 and the array length. Once set, the value is
        // kept across tab switches.
        if (TextUtils.isEmpty(sellCycle)) {
            String[] allData = getResources().getStringArray(R.array.condition_macd_time);
            sellCycle = allData[NewOrderUtil.getSavedIndex(2, allData.length)];
        }
        // The cached value is written back on every call, so switching tabs restores whatever this
        // mode last held.
        cycleText.setText(sellCycle);
        if (TextUtils.isEmpty(sellState)) {
            String[] allData = getResources().getStringArray(R.array.condition_macd_maichu);
            sellState = allData[NewOrderUtil.getSavedIndex(4, allData.length)];
        }
        stateText.setText(sellState);
    }

    /**
     * 显示买入模式
     */
    private void updateBuyMode() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90935, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        buyTab.setSelected(true);
        buyTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        buyTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sellTab.setSelected(false);
        sellTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        sellTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Mirrors updateSellMode but uses slots 1 and 3 and the buy-state array. These are the
        // same codes onClick passes to showConditionQuality for the buy selectors.
        if (TextUtils.isEmpty(buyCycle)) {
            String[] allData = getResources().getStringArray(R.array.condition_macd_time);
            buyCycle = allData[NewOrderUtil.getSavedIndex(1, allData.length)];
        }
        cycleText.setText(buyCycle);
        if (TextUtils.isEmpty(buyState)) {
            String[] allData = getResources().getStringArray(R.array.condition_macd_mairu);
            buyState = allData[NewOrderUtil.getSavedIndex(3, allData.length)];
        }
        stateText.setText(buyState);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90933, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Starts in buy mode, so applyTheme, which runs right after, draws the buy tab as selected
        // and fills the buy defaults.
        buyMode = true;
        buyTab = (TextView) findViewById(R.id.tv_macd_mairu);
        sellTab = (TextView) findViewById(R.id.tv_macd_maichu);
        cycleLayout = (RelativeLayout) findViewById(R.id.rl_macd_cycle);
        cycleText = (TextView) findViewById(R.id.tv_macd_cycle_select);
        cycleArrow = (ImageView) findViewById(R.id.iv_macd_cycle_select);
        macdText = (TextView) findViewById(R.id.tv_macd);
        stateLayout = (RelativeLayout) findViewById(R.id.rl_macd_state);
        stateText = (TextView) findViewById(R.id.tv_macd_state_select);
        stateArrow = (ImageView) findViewById(R.id.iv_macd_state_select);

        buyTab.setOnClickListener(this);
        sellTab.setOnClickListener(this);
        cycleLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
    }

    /**
     * 埋点
     */
    private void trackClick(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 90942, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each event name is the current page id plus a suffix.
        String prefix = TradeCBASUtil.getCurrentPageId();
        EQBasicStockInfo mStockInfo = eventListener.getStockInfo();
        switch (type) {
            case TYPE_BUY_SELL:
                // This runs before onClick flips buyMode, so buyMode true here means the user is
                // moving to sell and the sell event is sent. eventListener is dereferenced above,
                // so it must be set before any click.
                if (buyMode) {
                    TradeCBASUtil.sendStandardFunctionCbas(1, prefix + ".shpsell", mStockInfo, false);
                } else {
                    TradeCBASUtil.sendStandardFunctionCbas(1, prefix + ".shpbuy", mStockInfo, false);
                }
                break;
            case TYPE_CYCLE:
                TradeCBASUtil.sendStandardFunctionCbas(1, prefix + ".chagperiod", mStockInfo, false);
                break;
            case TYPE_STATE:
                TradeCBASUtil.sendStandardFunctionCbas(1, prefix + ".chagshape", mStockInfo, false);
                break;
        }
    }

    /**
     * 换肤
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90934, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        cycleLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_setting_edittext_bg));
        cycleText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        // Passing TYPE_CYCLE resets cycleArrow and passing 3 resets stateArrow to the down image.
        changeArrowStatus(TYPE_CYCLE, false);
        macdText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        stateLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_setting_edittext_bg));
        stateText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        changeArrowStatus(3, false);
        // The tab backgrounds are reapplied before updateBuyMode or updateSellMode restyles the
        // text, so a theme change keeps the current mode.
        buyTab.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_tab_left_bg));
        sellTab.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_tab_right_bg));
        if (buyMode) {
            updateBuyMode();
        } else {
            updateSellMode();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90943, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // bindViews has to run before applyTheme, which uses the bound views.
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    @Override
    public void setConditionViewEventListener(IConditionViewEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void setData(Object bean) {

    }

    @Override
    public Object getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90945, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Reads the visible texts rather than the cached fields, so it returns what the user sees.
        // It returns null only when both texts are empty, for example after setDataFormMyOrder
        // fails to parse; if only one text is empty, an object is still returned.
        MACDData macdData = new MACDData();
        String junXian = cycleText.getText().toString();
        String macd = stateText.getText().toString();
        if (TextUtils.isEmpty(junXian) && TextUtils.isEmpty(macd)) {
            return null;
        }
        macdData.setBuyOrSell(buyMode);
        macdData.setJunXian(junXian);
        macdData.setMacd(macd);
        return macdData;
    }

    @Override
    public void setDataFormMyOrder(String condition) {
        if (PatchProxy.proxy(new Object[]{condition}, this, changeQuickRedirect, false, 90944, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both start empty, so a parse failure or an unmatched key clears the matching text below.
        String cycle = "";
        String state = "";
        try {
            JSONObject obj = new JSONObject(condition);
            // Only the first entry of STRATEGY_FUNCS is read.
            obj = obj.optJSONArray("STRATEGY_FUNCS").getJSONObject(0);
            // The key picks the tab: the first three keys are buy states and the last three are
            // sell states. performClick goes through onClick, which redraws the tab and tracks the
            // click only when the mode actually changes; the texts it shows are then overwritten
            // at the end.
            if (obj.has("FUNC_GOLDEN_CORSS")) {
                obj = obj.optJSONObject("FUNC_GOLDEN_CORSS");
                buyTab.performClick();
                state = "金叉";
            } else if (obj.has("FUNC_GOLDEN_CROSS_TWICE")) {
                obj = obj.optJSONObject("FUNC_GOLDEN_CROSS_TWICE");
                buyTab.performClick();
                state = "二次金叉";
            } else if (obj.has("FUNC_BOTTOM_DIVERGENCE")) {
                obj = obj.optJSONObject("FUNC_BOTTOM_DIVERGENCE");
                buyTab.performClick();
                state = "底背离";
            } else if (obj.has("FUNC_DEAD_CROSS")) {
                obj = obj.optJSONObject("FUNC_DEAD_CROSS");
                sellTab.performClick();
                state = "死叉";
            } else if (obj.has("FUNC_DEAD_CROSS_TWICE")) {
                obj = obj.optJSONObject("FUNC_DEAD_CROSS_TWICE");
                sellTab.performClick();
                state = "二次死叉";
            } else if (obj.has("FUNC_TOP_DIVERGENCE")) {
                obj = obj.optJSONObject("FUNC_TOP_DIVERGENCE");
                sellTab.performClick();
                state = "顶背离";
            }
            // The cycle value is in minutes, so 1440 minutes is one day and gets the daily label;
            // any other value leaves the cycle empty. If no key matched above, obj is still the
            // first STRATEGY_FUNCS entry and the cycle is read from it.
            switch (obj.optString("FID_COND_MACD_CYCLE")) {
                case "15":
                    cycle = "15分钟线";
                    break;
                case "30":
                    cycle = "30分钟线";
                    break;
                case "60":
                    cycle = "60分钟线";
                    break;
                case "1440":
                    cycle = "日线";
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the texts are set. buyCycle, buyState and their sell counterparts keep their old
        // values, so switching tabs afterwards shows those values instead.
        cycleText.setText(cycle);
        stateText.setText(state);
    }

    @Override
    public void setChildTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90946, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A skin change re-runs the whole theming pass, including the redraw of the current mode.
        applyTheme();
    }

    @Override
    public void hideSoftKeyboard() {

    }

    @Override
    public void remove() {

    }

    @Override
    public void showView() {

    }

    @Override
    public void hideView() {

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90947, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Clicking the tab that is already selected does nothing, so no tracking event is sent.
        if (id == R.id.tv_macd_mairu) {
            if (!buyMode) {
                trackClick(TYPE_BUY_SELL);
                buyMode = true;
                updateBuyMode();
            }
        } else if (id == R.id.tv_macd_maichu) {
            if (buyMode) {
                trackClick(TYPE_BUY_SELL);
                buyMode = false;
                updateSellMode();
            }
        } else if (id == R.id.rl_macd_cycle) {
            trackClick(TYPE_CYCLE);
            // Slot codes 1 and 2 select the buy or sell cycle list, and 3 and 4 the buy or sell
            // state list, matching the indexes passed to NewOrderUtil.getSavedIndex. The current
            // text is passed along with the code.
            if (buyMode) {
                eventListener.showConditionQuality(1, cycleText.getText().toString());
            } else {
                eventListener.showConditionQuality(2, cycleText.getText().toString());
            }
            // The arrow is raised here; within this class, only applyTheme lowers it again.
            changeArrowStatus(TYPE_CYCLE, true);
        } else if (id == R.id.rl_macd_state) {
            trackClick(TYPE_STATE);
            if (buyMode) {
                eventListener.showConditionQuality(3, stateText.getText().toString());
            } else {
                eventListener.showConditionQuality(4, stateText.getText().toString());
            }
            // Type 3, not TYPE_STATE, is the value that targets stateArrow.
            changeArrowStatus(3, true);
        }
    }

    /**
     * 修改选择的周期，买入模块
     */
    public void setMaiRuCycleTVData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 90938, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the shared cycle text even if sell mode is showing. The stored value is what
        // updateBuyMode shows on the next switch to buy.
        buyCycle = data;
        cycleText.setText(data);
    }

    /**
     * 修改选择的周期，卖出模块
     */
    public void setMaiChuCycleTVData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 90939, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the buy setter: the text changes at once, and sellCycle is what updateSellMode
        // restores later.
        sellCycle = data;
        cycleText.setText(data);
    }

    /**
     * 修改买入模块，买入状态数据
     */
    public void setStateMaiRuData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 90940, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes stateText regardless of the current mode, and keeps the value for updateBuyMode.
        buyState = data;
        stateText.setText(data);
    }

    /**
     * 修改卖出模块，卖出状态数据
     */
    public void setStateMaiChuData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 90941, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes stateText regardless of the current mode, and keeps the value for updateSellMode.
        sellState = data;
        stateText.setText(data);
    }

    /**
     * 修改状态栏箭头状态
     */
    public void changeArrowStatus(int type, boolean isUp) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(isUp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 90937, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // TYPE_CYCLE and TYPE_STATE both change cycleArrow, only 3 changes stateArrow, and any
        // other type is ignored.
        switch (type) {
            case TYPE_CYCLE:
            case TYPE_STATE:
                if (isUp) {
                    cycleArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_up_condition));
                } else {
                    cycleArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_down_condition));
                }
                break;
            case 3:
                if (isUp) {
                    stateArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_up_condition));
                } else {
                    stateArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_down_condition));
                }
                break;
        }
    }
}
