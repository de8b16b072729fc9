/*
 * Hosts the simulated-trading screen shown when the user is not logged in. After inflation it
 * finds its child views by id and wires the login and register buttons, an optional
 * pull-to-refresh scroll view and a theme listener. moniHome is the hub: it receives the login
 * layout, the scroll container and the game-show view, gets the small-operation value passed up
 * through updateValue, and has request() called on pull-down. Colors are reapplied on attach and
 * on each theme change, so onFinishInflate must already have filled the button and icon fields.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshScrollView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.widget.textview.TextViewWithMask;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.moni.MoniHHBGameShow;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniYunYing;
import com.evtanix.ifind.weituo.moni.WeituoMoniHome;
import com.evtanix.ifind.weituo.moni.niuren.WeituoNiuRenLayout;

/**
 * 未登录时 模拟交易容器
 */
public class WeituoLoginMoniContainer extends LinearLayout implements OnThemeChangeListener, WeituoLoginMoniYunYing.SmallYYWCallback, PullToRefreshBase.OnRefreshListener2<ScrollView> {
    private TextViewWithMask loginButton;
    private TextViewWithMask registerButton;
    /**
     * Central child view; the other views found at inflate time are handed to it, and refresh and
     * operation callbacks are forwarded to it.
     */
    private WeituoMoniHome moniHome;
    private ImageView loginIcon;
    private WeituoNiuRenLayout niuRenLayout;

    public WeituoLoginMoniContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoLoginMoniContainer(Context context) {
        super(context);
    }

    /**
     * Recolors the background, both buttons and the login icon from the current skin. Every field
     * used here is set in onFinishInflate, so running this before inflation would hit null fields.
     */
    private void applyTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.photo_edit_save_bg));

        loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_photo_edit_close_press));
        loginButton.setTextColor(getResources().getColor(R.color.white));

        registerButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_photo_edit_close));
        registerButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.photo_edit_close));

        loginIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.moni_login));
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies colors on every attach, picking up any skin change made while the view was
        // detached.
        applyTheme();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the theme listener that onFinishInflate added, so a detached container stops
        // getting theme callbacks.
        HxThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        WeiTuoUtil.setPageType(View.GONE);

        moniHome = findViewById(R.id.moni_layout);
        LinearLayout loginView = findViewById(R.id.login_layout);
        WeituoLoginMoniYunYing moniYunYing = findViewById(R.id.moni_yunying);
        // The operation child reports its small-operation value back through updateValue on this
        // container.
        moniYunYing.setSmallYYWCallback(this);

        loginButton = findViewById(R.id.login_button);

        registerButton = findViewById(R.id.tv_registe);
        // Both buttons log a page-jump event with an empty model and then call
        // TradeProxy.gotoLoginPage; the login button also sends a separate named event.
        registerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendPageJumpCbas("register", new CbasJumpPageModel(null));
                TradeProxy.gotoLoginPage();
            }
        });

        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendPageJumpCbas("login", new CbasJumpPageModel(null));
                TradeCBASUtil.sendCbasEvent("weituomoni.gotologin");
                TradeProxy.gotoLoginPage();
            }
        });

        loginIcon = findViewById(R.id.iv_moni_login_icon);

        PullToRefreshScrollView pull = findViewById(R.id.moni_id_scrollview);
        // The pull-to-refresh view is optional in the layout: it is configured and registered only
        // if found, but it is passed to moniHome.setParentView either way.
        if (pull != null) {
            pull.setScrollingWhileRefreshingEnabled(true);
            pull.setShowViewWhileRefreshing(true);
            pull.setOnRefreshListener(this);
        }


        moniHome.setLoginLayout(loginView);
        moniHome.setParentView(pull);

        HxThemeManager.addThemeChangeListener(this);

        MoniHHBGameShow moniHHBGameShow = findViewById(R.id.moni_hhb_game_show);
        moniHome.setMoniHHBGameShow(moniHHBGameShow);

    }


    /**
     * Operation callback; it is ignored if it arrives before inflation has set moniHome.
     */
    @Override
    public void updateValue(String smallYYWvalue) {
        if (moniHome != null) {
            moniHome.setSmallYYWValue(smallYYWvalue);
        }
    }

    @Override
    public void onHeaderReturn() {

    }

    @Override
    public void onPulling() {

    }

    /**
     * Only pull-down does any work, by calling moniHome.request(); the pull-up, pulling and
     * header-return callbacks are left empty.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        moniHome.request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
