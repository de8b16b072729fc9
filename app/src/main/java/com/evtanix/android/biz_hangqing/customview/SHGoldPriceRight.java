/*
 * Builds a two-tab quote side panel that shows either the five-level bid/ask view (StockWDMM) or
 * the trade-detail list (StockCJMX), switching between them when the panel itself is tapped.
 * onFinishInflate registers for user changes, looks up the child views and applies the border and
 * background style; a later name or session-id change posts initViews again on the UI thread. Tab
 * changes go through selectTab, then switchTab: colours follow currentTab, the old requests of
 * both children are removed, all content is hidden and only the chosen child is shown and asked to
 * request data. Each switch first reports the tab being switched to.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.android.component.weituo.StockWDMM;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.session.ChannelAuth;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

/**
 * description：上海金价右侧代码
 */

public class SHGoldPriceRight extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, UserChangeListener, View.OnLongClickListener {

    /**
     * Every method begins by passing its arguments to PatchProxy with this field; when the
     * returned result isSupported, the method body is skipped (onLongClick then returns the
     * supplied Boolean).
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written back to the application's toggle control type in onAttachedToWindow, so the request
     * to open the five-level tab takes effect once.
     */
    private static final int INVALID_STATE = -1;

    private View frameLayout;

    /**
     * Tab ids must stay 1 and 2: onClick cycles them with "+1 while below TAB_MINGXI", and
     * onAttachedToWindow compares the application toggle value with TAB_WUDANG.
     */
    private static final int TAB_WUDANG = 1;

    private static final int TAB_MINGXI = 2;

    private View leftBorder, bottomBorder, rightBorder, divideHead, topBorder, headContentBorder;
    private TextView wudangHeadView;
    private TextView mingxiHeadView;

    private StockWDMM fiveBuySaleView;
    private StockCJMX cjmxComponent;
    private View mingxiLayout;

    /**
     * The tab currently shown; updateTabColors reads it rather than its argument, so it must be
     * set before selectTab runs.
     */
    private int currentTab = TAB_WUDANG;

    public SHGoldPriceRight(Context context) {
        super(context);
    }

    public SHGoldPriceRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SHGoldPriceRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Can run more than once (from onFinishInflate and from refreshRunnable), so every lookup and
     * listener call here must be repeatable; the later casts fail if the layout holds other view
     * types under these ids.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3915, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        setOnClickListener(this);
        frameLayout = findViewById(R.id.frame_layout);
        leftBorder = findViewById(com.evtanix.ifind.android.R.id.left_border);
        bottomBorder = findViewById(com.evtanix.ifind.android.R.id.bottom_border);
        rightBorder = findViewById(com.evtanix.ifind.android.R.id.right_border);
        divideHead = findViewById(com.evtanix.ifind.android.R.id.divide_head);
        topBorder = findViewById(com.evtanix.ifind.android.R.id.top_border);
        headContentBorder = findViewById(com.evtanix.ifind.android.R.id.head_content_border);

        // 五档买卖
        fiveBuySaleView = (StockWDMM) findViewById(com.evtanix.ifind.android.R.id.five_buy_sale_new);
        // 明细布局
        mingxiLayout = findViewById(com.evtanix.ifind.android.R.id.mingxilayout);
        // Long presses on the panel are passed on to the five-level view in onLongClick.
        setOnLongClickListener(this);
        // 明细
        cjmxComponent = (StockCJMX) findViewById(com.evtanix.ifind.android.R.id.cjmx_component);
        // Tapping any trade-detail row sends the panel back to the five-level tab (see
        // onItemClick).
        cjmxComponent.setOnItemClickListener(this);
        // 五档Head
        wudangHeadView = (TextView) findViewById(com.evtanix.form.R.id.head_wudang);
        //明细head
        mingxiHeadView = (TextView) findViewById(com.evtanix.ifind.android.R.id.head_mingxi);
        wudangHeadView.setText("五档");

        // PS mode takes precedence; the module-enabled sizing below applies only when PS mode is
        // off, and with neither the layout's own header size and font are kept.
        if (PSConfig.isPsMode) {
            int headHight = getResources().getDimensionPixelOffset(
                    com.evtanix.ifind.android.R.dimen.view_ps_mode_switch_btn_height);
            CommonUtils.setViewSize(wudangHeadView, headHight, 1);
            CommonUtils.setViewSize(mingxiHeadView, headHight, 1);
            int fontSize10 = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.view_ps_ten);
            Log.debug("AM_PS", "view_ps_ten size == " + fontSize10 + "dp");
            wudangHeadView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize10);
            mingxiHeadView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize10);
        } else if (HexinUtils.isModuleEnabled()) {
            int headHight = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_wdmx_head_height);
            CommonUtils.setViewSize(wudangHeadView, headHight, 1);
            CommonUtils.setViewSize(mingxiHeadView, headHight, 1);
            int fontSize11 = getResources().getDimensionPixelOffset(R.dimen.dp_11);
            wudangHeadView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize11);
            mingxiHeadView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize11);
        }
        setBgStyle();
    }

    /**
     * Posted from the user-change callbacks so that initViews and its restyling run on the UI
     * thread instead of the thread that delivers the change.
     */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3930, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            initViews();
        }
    };

    /**
     * 暂停各请求
     */
    private void clearRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3921, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Stops both children's pending requests before a switch, so the hidden view does not keep
        // requesting data.
        fiveBuySaleView.removeRequestStruct();
        cjmxComponent.removeRequestStruct();
    }

    /**
     * 更新五档明细tab颜色
     */
    private void updateTabColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3919, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // The selected header gets the cjmx_text_color and the quote_wudang_bg drawable; the other
        // header gets the uncheck colour and a plain background.
        int sellColor = ThemeManager.getThemeColor(getContext(),
                com.evtanix.ifind.android.R.color.cjmx_text_color_uncheck);
        int buyColor = CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.cjmx_text_color);

        // Any currentTab other than 1 or 2 leaves the header colours as they are.
        if (currentTab == TAB_WUDANG) {
            wudangHeadView.setTextColor(buyColor);
            mingxiHeadView.setTextColor(sellColor);
            wudangHeadView.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.quote_wudang_bg));
            mingxiHeadView.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
        } else if (currentTab == TAB_MINGXI) {
            mingxiHeadView.setTextColor(buyColor);
            wudangHeadView.setTextColor(sellColor);
            wudangHeadView.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
            mingxiHeadView.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.quote_wudang_bg));
        }
    }

    /**
     * tab切换
     *
     * @param type
     */
    private void switchTab(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3920,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters: colours first, then requests are cleared and everything is hidden, and
        // only then is the chosen child made visible and asked to load. A type other than 1 or 2
        // leaves all content hidden.
        updateTabColors();
        clearRequests();
        // 五档，明细，全隐藏
        setViewVisible(View.INVISIBLE);
        switch (type) {
            case TAB_WUDANG:
                wudangHeadView.setText("五档");
                fiveBuySaleView.setVisibility(VISIBLE);
                // Once visible, the child starts its own data request; this is the counterpart of
                // the removeRequestStruct calls in clearRequests.
                fiveBuySaleView.requestOnClickToVisible();
                break;
            case TAB_MINGXI:
                mingxiLayout.setVisibility(VISIBLE);
                cjmxComponent.setVisibility(VISIBLE);
                cjmxComponent.requestOnClickToVisible();
                break;
            default:
                break;
        }
    }

    /**
     * 选择tab项
     *
     * @param tab
     */
    private void selectTab(int tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 3926,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // PS-mode header backgrounds are set here, but switchTab then calls updateTabColors, which
        // sets both header backgrounds again.
        if (PSConfig.isPsMode) {
            if (tab == TAB_WUDANG) {
                wudangHeadView.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
                mingxiHeadView.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_wdmx_unselect));
            } else if (tab == TAB_MINGXI) {
                wudangHeadView.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_wdmx_unselect));
                mingxiHeadView.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
            }

        }
        switchTab(tab);
    }

    /**
     * 设置五档明细展示
     *
     * @param visibility
     */
    private void setViewVisible(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 3922,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The trade-detail list sits inside mingxiLayout, so both must be shown or hidden
        // together.
        fiveBuySaleView.setVisibility(visibility);
        mingxiLayout.setVisibility(visibility);
        cjmxComponent.setVisibility(visibility);
    }

    @Override
    public void onAttachedToWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // A toggle value of 1 asks for the five-level tab on attach; resetting it to -1 first
        // makes the request one-shot, so later re-attaches keep the current tab.
        if (HexinApplication.getInstance().getToggleControlType() == TAB_WUDANG) {
            HexinApplication.getInstance().setToggleControlType(INVALID_STATE);
            currentTab = TAB_WUDANG;
            selectTab(TAB_WUDANG);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The panel is registered as a user-change listener, so onNameChanged and onSidChanged can
        // post refreshRunnable.
        ChannelAuth.INSTANCE.addUserChangeListener(this);
        initViews();
        setBgStyle();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3924, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only taps on the panel itself switch tabs. Example: currentTab 1 reports "mingxi",
        // becomes 2 and shows details; a second tap reports "wudang" and returns to 1.
        if (v == this) {
            reportTab(currentTab);
            if (currentTab < TAB_MINGXI) {
                currentTab += 1;
            } else {
                currentTab = TAB_WUDANG;
            }
            selectTab(currentTab);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position),
                        new Long(id)}, this, changeQuickRedirect, false, 3923,
                new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // From either tab, a row tap reports currentTab's target and resets to the five-level tab
        // (from tab 1 it reports "mingxi" even though tab 1 stays).
        reportTab(currentTab);
        currentTab = TAB_WUDANG;
        selectTab(currentTab);
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3925, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns the five-level view's result only for long presses on this panel; it returns
        // false otherwise, or when the view was not found.
        if (v == this) {
            if (fiveBuySaleView != null) {
                return fiveBuySaleView.handleLongClickEvent();
            }
            return false;
        }
        return false;
    }

    /**
     * 上报埋点
     *
     * @param tab
     */
    private void reportTab(int tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect,
                false, 3927, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is the tab being left, so the reported name is the tab being opened:
        // leaving 1 sends "mingxi" with the detail list's stock info, leaving 2 sends the "wudang"
        // default with the five-level view's info, and any other value sends "wudang" with null
        // info.
        String tabName = "wudang";
        EQBasicStockInfo info = null;
        switch (tab) {
            case TAB_WUDANG:
                info = cjmxComponent.getStockInfo();
                tabName = "mingxi";
                break;
            case TAB_MINGXI:
                info = fiveBuySaleView.mStockInfo;
                break;
            default:
                break;
        }
        HexinCBASUtil.sendOperateCbas(1, tabName, info);
    }

    @Override
    public void onNameChanged(String oldName, String newname) {
        if (PatchProxy.proxy(new Object[]{oldName, newname}, this, changeQuickRedirect, false, 3928, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // View.post queues initViews on this view's UI thread after the account changes.
        post(refreshRunnable);

    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
        if (PatchProxy.proxy(new Object[]{oldSid, newSid}, this, changeQuickRedirect, false, 3929, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        post(refreshRunnable);
    }
    
    /**
     * A newly received session id needs no refresh here; only changes trigger refreshRunnable.
     */
    @Override
    public void onReceiveSid(String sid) {
    }

    /**
     * 根据黑白主题，设置对应的样式
     */
    public void setBgStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3916,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int borderColor;
        // PS mode uses the ps_element_background colour for the frame and panel, shows the top
        // border, hides the header divider and uses the night divider colour for borders.
        if (PSConfig.isPsMode) {
            int psDeepColor = getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background);
            frameLayout.setBackgroundColor(psDeepColor);
            setBackgroundColor(psDeepColor);
            topBorder.setVisibility(View.VISIBLE);
            borderColor = getResources().getColor(R.color.wd_divider_night);
            wudangHeadView.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
            mingxiHeadView.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_wdmx_unselect));
            divideHead.setVisibility(View.INVISIBLE);
        } else {
            // Outside PS mode the white background is applied only when the module is disabled;
            // otherwise the panel keeps its existing background.
            if (!HexinUtils.isModuleEnabled()) {
                int backgroundColor = ThemeManager.getThemeColor(getContext(), R.color.white_FFFFFF_CURVE_BG);
                frameLayout.setBackgroundColor(backgroundColor);
                setBackgroundColor(backgroundColor);
            }
            topBorder.setVisibility(View.INVISIBLE);
            borderColor = ThemeManager.getThemeColor(getContext(), R.color.gray_EEEEEE_CURVE_DIVIDE);
        }
        // All five border views share one colour, which both branches above have set.
        leftBorder.setBackgroundColor(borderColor);
        bottomBorder.setBackgroundColor(borderColor);
        rightBorder.setBackgroundColor(borderColor);
        divideHead.setBackgroundColor(borderColor);
        headContentBorder.setBackgroundColor(borderColor);

        // Run last so the header colours and backgrounds match currentTab after the theme is
        // applied.
        updateTabColors();
    }
}
