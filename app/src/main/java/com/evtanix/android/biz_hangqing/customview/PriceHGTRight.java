/*
 * Shows a side panel that displays either the StockSDMM quote view or the StockCJMX trade-detail
 * list, one at a time. A tap on the panel or a click on a detail row flips currentTab, and
 * updateView then saves the tab in HexinApplication, recolors the two labels, drops both
 * children's requests, hides both children and shows the chosen one. A zero-size SetVisiableView
 * child receives page lifecycle calls: parseRuntimeParam stores the stock, and onForeground either
 * gives the panel stockWidth or collapses it to zero width, depending on shouldShowHgt. The panel
 * listens for ChannelAuth user changes from inflation onward and, on each change, re-runs init and
 * the visibility check.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.android.component.weituo.StockSDMM;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.session.ChannelAuth;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.galdabex.utils.PSConfig;

/**
 * 行情界面右侧：十档 / 明细 切换面板
 */
public class PriceHGTRight extends FrameLayout implements
        View.OnClickListener, AdapterView.OnItemClickListener, UserChangeListener, View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by the lifecycle child's parseRuntimeParam; while it is null, updateVisibility
     * leaves sizes and visibility untouched.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * 实时行情
     */
    private StockSDMM sdmmView;
    /**
     * 成交明细
     */
    private LinearLayout cjmxContainer;
    /**
     * Detail list inside cjmxContainer; its item clicks toggle the tab just as a tap on the panel
     * does.
     */
    private StockCJMX cjmxComponent;


    private TextView shidangLabel;
    private TextView mingxiLabel;

    /**
     * 切换开关布局
     */
    private BorderContainer priceButtonLevel2 = null;
    /**
     * 中间上下分割线
     */
    private View headContentBorder;
    private View divideHead;
    private View topBorder;
    protected static final int TAB_SHIDANG = 0;
    protected static final int TAB_MINGXI = 1;
    /**
     * Decides which label updateTextColors highlights and which child updateVisibility shows;
     * toggleCurrentTab only ever yields TAB_SHIDANG or TAB_MINGXI.
     */
    protected int currentTab = TAB_SHIDANG;

    /**
     * Computed during field initialization, so the orientation at construction picks the width; in
     * PS mode updateVisibility later overwrites it with the landscape width.
     */
    private int stockWidth = getResources()
            .getDimensionPixelSize(HexinUtils.isLandscape() ? R.dimen.land_stock_wd_mx_tj_width
                    : com.fennevex.R.dimen.dp_108);


    public PriceHGTRight(Context context) {
        super(context);
    }

    public PriceHGTRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only for a non-member whose user id holds permission 22; it gates both the tab restore
     * in onAttachedToWindow and whether the panel gets any width.
     */
    private boolean shouldShowHgt() {
        if (!UserInfoProvider.instance.isMember() && HexinUtils.hasPermission(UserInfoProvider.instance.getAppUserId(), 22)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Only long presses on the panel itself go to the quote view; any other view, or a quote
        // view not yet looked up, returns false so the event is not consumed.
        if (v == this && sdmmView != null) {
            return sdmmView.handleLongClickEvent();
        }
        return false;

    }

    /**
     * Inner, non-static class, so its callbacks can write the outer stockInfo and call outer
     * methods; it exists to pick up page lifecycle events, and most of its callbacks are empty.
     */
    public class SetVisiableView extends View implements Component {

        public SetVisiableView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SetVisiableView(Context context) {
            super(context);
        }


        @Override
        public int OnNotifyProcess(String data) {
            return 0;
        }

        @Override
        public void onPageFinishInflate() {

        }

        @Override
        public void parseRuntimeParam(EQParam eqParam) {
            // A param that is not an EQBasicStockInfo keeps the earlier stock, but the background
            // style is reapplied either way.
            if (eqParam != null) {
                Object param = eqParam.getValue();
                if (param instanceof EQBasicStockInfo) {
                    stockInfo = (EQBasicStockInfo) param;
                }
            }
            setBgStyle();
        }

        @Override
        public void onForeground() {
            updateVisibility();
        }

        @Override
        public void onBackground() {

        }

        @Override
        public void onRemove() {
            // Undoes the registration made in onFinishInflate, so a removed page gets no further
            // user-change callbacks.
            ChannelAuth.INSTANCE.removeUserChangeListener(PriceHGTRight.this);
        }

        @Override
        public void lock() {

        }

        @Override
        public void unlock() {

        }

        @Override
        public void onActivity() {

        }
    }

    /**
     * Runs before every tab switch so that neither child keeps its request; init must have run
     * first, or these fields are null.
     */
    private void clearRequests() {
        sdmmView.removeRequestStruct();
        cjmxComponent.removeRequestStruct();
    }

    /**
     * Looks up every child and wires the listeners, so it must run before anything touches the
     * labels or children; refresh calls it again after a user change, which reassigns the fields
     * and reapplies the styles.
     */
    public void init() {
        setOnClickListener(this);
        setOnLongClickListener(this);

        headContentBorder = findViewById(R.id.head_content_border);
        divideHead = findViewById(R.id.divide_head);
        topBorder = findViewById(R.id.top_border);
        sdmmView = (StockSDMM) findViewById(R.id.sdmm);
        cjmxContainer = (LinearLayout) findViewById(R.id.cjmx_container);
        cjmxComponent = (StockCJMX) findViewById(R.id.cjmx_component);
        cjmxComponent.setOnItemClickListener(this);

        shidangLabel = (TextView) findViewById(R.id.head_hk_shidang);
        mingxiLabel = (TextView) findViewById(R.id.head_mingxi);
        // PS mode takes precedence over landscape; in portrait outside PS mode the labels keep
        // their layout sizes.
        if (PSConfig.PS_MODE) {
            int matchHeight = getResources().getDimensionPixelOffset(R.dimen.view_ps_mode_switch_btn_height);
            CommonUtils.setViewSize(shidangLabel, matchHeight, 1);
            CommonUtils.setViewSize(mingxiLabel, matchHeight, 1);
            matchHeight = getResources().getDimensionPixelOffset(R.dimen.view_ps_ten);
            shidangLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, matchHeight);
            mingxiLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, matchHeight);
        } else if (HexinUtils.isLandscape()) {
            int matchHeight = getResources().getDimensionPixelOffset(R.dimen.land_wdmx_head_height);
            CommonUtils.setViewSize(shidangLabel, matchHeight, 1);
            CommonUtils.setViewSize(mingxiLabel, matchHeight, 1);

            matchHeight = getResources().getDimensionPixelOffset(R.dimen.land_stock_wd_mx_tj_textsize);
            shidangLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, matchHeight);
            mingxiLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, matchHeight);
        }
        priceButtonLevel2 = (BorderContainer) findViewById(R.id.page_gg_price_button_level2);
        setBgStyle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Registers before init, so user changes are heard from inflation onward; the lifecycle
        // child's onRemove unregisters.
        ChannelAuth.INSTANCE.addUserChangeListener(this);
        init();
        /**
         * 添加一个零尺寸的子View，用于接收页面的生命周期回调
         */
        SetVisiableView setVisiableView = new SetVisiableView(getContext());
        // Added with width and height 0, so it takes no room in the panel.
        addView(setVisiableView, 0, 0);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the tab that switchTab last stored, so the panel reopens on the same tab; a
        // stored value other than 0 or 1 runs no switch and leaves currentTab as it is.
        if (shouldShowHgt()) {
            if (HexinApplication.getInstance().getToggleControlType() == 0) {
                currentTab = TAB_SHIDANG;
                updateView(currentTab);
            } else if (HexinApplication.getInstance().getToggleControlType() == 1) {
                currentTab = TAB_MINGXI;
                updateView(currentTab);
            }
        }
    }

    /**
     * 判断点击的View是否触发切换，子类可扩展
     */
    public boolean isClickable(View v) {
        // Subclasses widen this to accept taps on their own children.
        return v == this;
    }

    @Override
    public void onClick(View v) {
        if (isClickable(v)) {
            toggleCurrentTab();
            updateView(currentTab);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Every item toggles whatever its position, so a click on any detail row moves to the
        // other tab.
        toggleCurrentTab();
        updateView(currentTab);
    }

    public void updateView(int tab) {
        // In PS mode the selected label gets the element background and the other gets the
        // unselect color; outside PS mode only the text colors set in switchTab tell the tabs
        // apart.
        if (PSConfig.PS_MODE) {
            if (tab == TAB_SHIDANG) {
                shidangLabel.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
                mingxiLabel.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
            } else if (tab == TAB_MINGXI) {
                shidangLabel.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
                mingxiLabel.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            }
        }
        switchTab(tab);
    }

    private void switchTab(int tab) {
        // The order matters: the tab is stored for the next attach, text colors follow currentTab
        // (so callers keep it equal to tab), and requests are cleared and both children hidden
        // before the chosen one is shown.
        HexinApplication.getInstance().setToggleControlType(tab);
        updateTextColors();
        clearRequests();
        setAllViewVisible(View.GONE);
        reportCbas(tab);
        switch (tab) {
            case TAB_SHIDANG:
                showSdmm();
                break;
            case TAB_MINGXI:
                cjmxContainer.setVisibility(View.VISIBLE);
                cjmxComponent.setVisibility(View.VISIBLE);
                cjmxComponent.requestOnClickToVisible();
                break;
            // Any other value leaves both children hidden.
            default:
                break;
        }
    }


    public void showSdmm() {
        sdmmView.setVisibility(View.VISIBLE);
        sdmmView.requestOnClickToVisible();
    }

    /**
     * The subclass overrides this to include its scroll container.
     */
    public void setAllViewVisible(int visiable) {
        sdmmView.setVisibility(visiable);
        cjmxContainer.setVisibility(visiable);
        cjmxComponent.setVisibility(visiable);
    }

    /**
     * Sends one operate event with the tab name and the stock of the child being shown; an unknown
     * tab reports "wudang" with a null stock.
     */
    private void reportCbas(int tab) {
        String type = "";
        EQBasicStockInfo stockInfo = null;
        switch (tab) {
            case TAB_SHIDANG:
                type = "shidang";
                stockInfo = sdmmView.mStockInfo;
                break;
            case TAB_MINGXI:
                type = "mingxi";
                stockInfo = cjmxComponent.getStockInfo();
                break;
            default:
                type = "wudang";
        }
        HexinCBASUtil.sendOperateCbas(1, type, stockInfo);
    }

    private void toggleCurrentTab() {
        // Wraps at the last tab: 0 becomes 1, and 1 or anything larger becomes 0.
        currentTab = currentTab >= TAB_MINGXI ? TAB_SHIDANG : (currentTab + 1);
    }

    /**
     * 改变两个样式的字体颜色
     */
    private void updateTextColors() {
        // Red marks the selected label and gray the other; any other currentTab value leaves both
        // colors as they were.
        if (currentTab == TAB_SHIDANG) {
            shidangLabel.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.red_E93030));
            mingxiLabel.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
        } else if (currentTab == TAB_MINGXI) {
            shidangLabel.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
            mingxiLabel.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.red_E93030));
        }
    }

    /**
     * Runs from init and from parseRuntimeParam. PS mode sets the night divider color and the PS
     * background and shows the top border; in portrait the background is then replaced by the
     * theme border color, so the PS background remains only in landscape.
     */
    public void setBgStyle() {
        int borderColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.white_FFFFFF_CURVE_BG);
        int dividerColor;
        if (PSConfig.PS_MODE) {
            dividerColor = getResources().getColor(com.fennevex.R.color.wd_divider_night);
            shidangLabel.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            mingxiLabel.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
            setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            divideHead.setVisibility(View.INVISIBLE);
            topBorder.setVisibility(View.VISIBLE);
        } else {
            dividerColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE);
            topBorder.setVisibility(View.INVISIBLE);
        }
        if (!HexinUtils.isLandscape()) {
            setBackgroundColor(borderColor);
        }
        priceButtonLevel2.setBgStyle();
        divideHead.setBackgroundColor(dividerColor);
        headContentBorder.setBackgroundColor(dividerColor);
        updateTextColors();
    }

    private void updateVisibility() {
        // Nothing changes until parseRuntimeParam has supplied a stock.
        if (stockInfo == null) {
            return;
        }
        if (shouldShowHgt()) {
            priceButtonLevel2.setVisibility(View.VISIBLE);
            if (PSConfig.PS_MODE) {
                stockWidth = getResources().getDimensionPixelSize(R.dimen.land_stock_wd_mx_tj_width);
            }
            // Writes into the current layout params; the else branch sets width 0 to collapse the
            // panel, while its children are only made invisible.
            getLayoutParams().width = stockWidth;
            if (currentTab == TAB_SHIDANG) {
                sdmmView.setVisibility(View.VISIBLE);
            } else if (currentTab == TAB_MINGXI) {
                cjmxComponent.setVisibility(View.VISIBLE);
            }
        } else {
            getLayoutParams().width = 0;
            sdmmView.setVisibility(View.INVISIBLE);
            cjmxComponent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onReceiveSid(String arg0) {
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
        // Posting runs refresh later on GlobalHandler rather than inside the listener call.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void onNameChanged(String oldName, String newName) {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * 用户变化后重新初始化视图并刷新可见性
     */
    private void refresh() {
        // init finds the views again and reapplies the styles; updateVisibility then sizes the
        // panel for the new user's permission.
        init();
        updateVisibility();
    }


}
