/*
 * Hosts two switchable panels under two header labels, a StockWDMM panel (labelled 五档) and a
 * StockCJMX detail list (labelled 明细), and paints the borders around them. onFinishInflate binds
 * the child views in initViews and then paints them in setBgStyle. Three paths funnel into
 * switchTab: taps on the whole container, row taps in the list, and a one-shot flag read on
 * attach. switchTab recolors the headers, drops both panels' requests, hides both panels, reports
 * the tab and shows the chosen one. The currentTab field is the state every path shares, and user
 * name or session changes re-run initViews on the UI thread.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.android.component.weituo.StockWDMM;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.session.ChannelAuth;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galdabex.utils.PSConfig;

/**
 * 五档买卖’面板的容器
 */

public class QiQuanBasePageButton extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, UserChangeListener {

    private static final int NO_TAB = -1; // 无切换置灰标识

    private static final int TAB_WUDANG = 1; // 五档

    private static final int TAB_MINGXI = 2; // 明细

    /**
     * Robust hook. When a patch is loaded for a method, PatchProxy.proxy runs it and reports
     * isSupported, and the method then returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View leftBorder; // 左边框

    private View bottomBorder; // 底边框

    private View rightBorder; // 右边框

    private View topBorder; // 顶边框

    private TextView wudangHead; // 五档

    private TextView mingxiHead; // 明细

    private StockWDMM fiveBuySaleView; // 五档买卖盘

    private StockCJMX mingxiView; // 逐笔交易详情

    private LinearLayout mingxiContainer; // 逐笔交易详情容器

    private View divideHead; // 上方分界线

    /**
     * Looked up with the same id as topBorder, so both fields refer to one view.
     */
    private View topDivider;//内容显示的topBorder。一直显示

    /**
     * Only 1 or 2 is ever assigned, and onClick's cycling relies on TAB_WUDANG being smaller than
     * TAB_MINGXI.
     */
    private int currentTab = TAB_WUDANG; // 记录页面点击切换index

    /**
     * Posted from the user-change callbacks so initViews runs on the view's UI thread rather than
     * the caller's. It rebinds views and listeners but does not repaint colors.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24062, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            initViews();
        }
    };

    public QiQuanBasePageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QiQuanBasePageButton(Context context) {
        super(context);
    }


    /**
     * Every other method here dereferences the fields filled in this method, and onFinishInflate
     * ensures it runs first. Calling it again only looks up the same ids and sets the listeners
     * again.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnClickListener(this);
        leftBorder = findViewById(R.id.left_border);
        bottomBorder = findViewById(R.id.bottom_border);
        rightBorder = findViewById(R.id.right_border);
        topBorder = findViewById(R.id.top_border);
        // In landscape, a zero bottom-margin dimension hides the bottom border, and INVISIBLE
        // keeps its space in the layout.
        if (HexinUtils.isLandscapeMode()) {
            int pixelSize = getResources().getDimensionPixelSize(R.dimen.land_curve_wdmx_margin_bottom);
            if (pixelSize == 0) {
                bottomBorder.setVisibility(INVISIBLE);
            }
        }
        divideHead = findViewById(R.id.divide_head);
        topDivider = findViewById(R.id.top_border);
        fiveBuySaleView = findViewById(R.id.five_buy_sale_new);
        mingxiContainer = findViewById(R.id.cjmx_container);
        mingxiView = findViewById(R.id.cjmx_component);
        mingxiView.setOnItemClickListener(this);

        wudangHead = findViewById(com.evtanix.form.R.id.head_wudang);
        mingxiHead = findViewById(R.id.head_mingxi);
        // The PSConfig flag takes precedence over landscape, so the landscape sizing is skipped
        // when it is set. Text sizes are passed in pixels because getDimensionPixelOffset has
        // already converted them.
        if (PSConfig.isGaldaBex) {
            int height = getResources().getDimensionPixelOffset(R.dimen.view_ps_mode_switch_btn_height);
            CommonUtils.setViewSize(wudangHead, height, 1);
            CommonUtils.setViewSize(mingxiHead, height, 1);
            int size = getResources().getDimensionPixelOffset(R.dimen.view_ps_ten);
            wudangHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mingxiHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else if (HexinUtils.isLandscapeMode()) {
            int height = getResources().getDimensionPixelOffset(R.dimen.land_wdmx_head_height);
            CommonUtils.setViewSize(wudangHead, height, 1);
            CommonUtils.setViewSize(mingxiHead, height, 1);
            int textSize = getResources().getDimensionPixelOffset(R.dimen.land_stock_wd_mx_tj_textsize);
            wudangHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mingxiHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    private void clearRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both panels drop their request structs, whichever one was showing, before the new tab
        // re-requests through requestOnClickToVisible.
        fiveBuySaleView.removeRequestStruct();
        mingxiView.removeRequestStruct();
    }

    /**
     * Index 1 reports "wudang" with the quote panel's stock info, and 2 reports "mingxi" with the
     * list's. Any other value still sends "wudang", with null stock info.
     */
    private void reportTabClick(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24053, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo = null;
        String item = "wudang";
        switch (index) {
            case TAB_WUDANG:
                stockInfo = fiveBuySaleView.getStockInfo();
                break;
            case TAB_MINGXI:
                stockInfo = mingxiView.getStockInfo();
                item = "mingxi";
                break;
        }
        HexinCBASUtil.sendOperateCbas(1, item, stockInfo);
    }

    /**
     * Reads the currentTab field rather than a parameter. For a value other than 1 or 2, both
     * labels keep their previous colors. The checked color comes from CommonThemeManager and the
     * unchecked one from ThemeManager.
     */
    private void updateTabColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int tabUncheckedColor = ThemeManager.getThemeColor(getContext(), R.color.cjmx_text_color_uncheck);
        int tabCheckedColor = CommonThemeManager.getColor(getContext(), R.color.cjmx_text_color);
        if (currentTab == TAB_WUDANG) {
            wudangHead.setTextColor(tabCheckedColor);
            mingxiHead.setTextColor(tabUncheckedColor);
        } else if (currentTab == TAB_MINGXI) {
            mingxiHead.setTextColor(tabCheckedColor);
            wudangHead.setTextColor(tabUncheckedColor);
        }
    }

    /**
     * The parameter shadows the field while updateTabColors reads the field, and the two agree
     * because every caller passes the field itself. The steps run as recolor, clear requests, hide
     * both panels, report, then show one, so the previous panel never stays visible beside the new
     * one.
     */
    private void showTab(int currentTab) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentTab)}, this, changeQuickRedirect, false, 24052, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        updateTabColors();
        clearRequests();
        setViewVisible(GONE);
        reportTabClick(currentTab);
        switch (currentTab) {
            case TAB_WUDANG:
                wudangHead.setText("五档");
                fiveBuySaleView.setVisibility(VISIBLE);
                fiveBuySaleView.requestOnClickToVisible();
                break;
            case TAB_MINGXI:
                // setViewVisible toggles only the container, so the list view itself is also made
                // visible here.
                mingxiContainer.setVisibility(VISIBLE);
                mingxiView.setVisibility(VISIBLE);
                mingxiView.requestOnClickToVisible();
                break;
        }
    }

    private void switchTab(int currentTab) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentTab)}, this, changeQuickRedirect, false, 24058, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        showTab(currentTab);
    }

    /**
     * Changes the quote panel and the detail container but not mingxiView.
     */
    private void setViewVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 24055, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        fiveBuySaleView.setVisibility(visible);
        mingxiContainer.setVisibility(visible);
    }

    /**
     * Makes the quote panel visible and sets its label without changing currentTab or hiding the
     * detail container, then restyles.
     */
    public void checkPermissionAndSetStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fiveBuySaleView.setVisibility(VISIBLE);
        wudangHead.setText("五档");
        setBgStyle();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        ChannelAuth.INSTANCE.addUserChangeListener(this);
        // A toggle type of 1 is a one-shot request: it is reset to -1 so later attaches ignore it,
        // and the tab jumps to TAB_WUDANG.
        int headType = HexinApplication.getInstance().getToggleControlType();
        if (headType == 1) {
            HexinApplication.getInstance().setToggleControlType(-1);
            currentTab = TAB_WUDANG;
            switchTab(currentTab);
        }
        setBgStyle();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24057, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only taps on the container itself switch tabs. Example: currentTab 1 becomes 2, and
        // currentTab 2 wraps back to 1.
        if (view == this) {
            // 点击在五档与明细之间循环切换
            if (currentTab < TAB_MINGXI) {
                currentTab++;
            } else {
                currentTab = TAB_WUDANG;
            }
            switchTab(currentTab);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Undoes the registration made in onFinishInflate or onAttachedToWindow, so a detached view
        // gets no user-change callbacks.
        ChannelAuth.INSTANCE.removeUserChangeListener(this);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The listener is registered once per inflate, removed on every detach, and registered
        // again on every attach.
        ChannelAuth.INSTANCE.addUserChangeListener(this);
        // initViews must come before setBgStyle, which dereferences the border and header fields
        // that initViews fills.
        initViews();
        setBgStyle();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 24056, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tapping any row in the detail list returns to the quote tab.
        currentTab = TAB_WUDANG;
        switchTab(currentTab);
    }

    @Override
    public void onNameChanged(String oldName, String newName) {
        if (PatchProxy.proxy(new Object[]{oldName, newName}, this, changeQuickRedirect, false, 24059, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Name and session changes queue the same runnable, so each change runs initViews once
        // more.
        post(refreshRunnable);
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
        if (PatchProxy.proxy(new Object[]{oldSid, newSid}, this, changeQuickRedirect, false, 24060, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        post(refreshRunnable);
    }

    /**
     * Receiving a session id alone triggers no refresh.
     */
    @Override
    public void onReceiveSid(String sid) {
    }

    /**
     * Needs initViews to have run. The PSConfig branch uses the night divider color, gives the two
     * headers different backgrounds and hides divideHead, although divideHead still receives the
     * border color below. The other branch takes a themed divider color. In both branches the top
     * divider is shown and all borders share one color.
     */
    public void setBgStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int bgColor;
        if (PSConfig.isGaldaBex) {
            topDivider.setVisibility(VISIBLE);
            bgColor = getResources().getColor(com.fennevex.R.color.wd_divider_night);
            wudangHead.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            mingxiHead.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
            setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            divideHead.setVisibility(View.INVISIBLE);
        } else {
            topDivider.setVisibility(View.VISIBLE);
            bgColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE);
        }
        leftBorder.setBackgroundColor(bgColor);
        bottomBorder.setBackgroundColor(bgColor);
        rightBorder.setBackgroundColor(bgColor);
        divideHead.setBackgroundColor(bgColor);
        topBorder.setBackgroundColor(bgColor);
        // Header text is recolored last, so a theme change also reaches the label colors.
        updateTabColors();
    }

    /**
     * Repaints this container, then passes the theme on to each child panel that has been bound.
     */
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBgStyle();
        if (fiveBuySaleView != null) {
            fiveBuySaleView.setTheme();
        }
        if (mingxiView != null) {
            mingxiView.setTheme();
        }
    }
}
