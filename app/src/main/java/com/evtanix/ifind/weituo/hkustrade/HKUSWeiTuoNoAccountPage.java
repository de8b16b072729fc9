/*
 * RelativeLayout page offering two entry buttons, each of which sends a statistics point and jumps
 * to a fixed frame through TradeProxy.runOnMainThread: the add-account button goes through
 * openLoginPage, and the kaihu layout goes direct. onPageFinishInflate must run first. It binds
 * the views, creates the presenter with this page as its view, refreshes
 * HkUsLoginTradeConfigDataManager and registers as its listener. onForeground reapplies skin
 * colours and drawables, then re-reads the stored kaihu button config. noticeRefresh turns numeric
 * refresh codes into message dialogs, mobile-binding dialogs or frame jumps, and the lifecycle
 * calls are passed on to the presenter and the big-picture view.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoNaviStatusControl;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.presenter.HKUSWeiTuoNoAccountPresenter;
import com.evtanix.ifind.weituo.hkustrade.view.HKUSWeiTuoBigPicView;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.IViewRefresh;
import com.evtanix.ifind.weituo.util.WeituoJumpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HKUSWeiTuoNoAccountPage extends RelativeLayout implements Component, ComponentContainer, View.OnClickListener, IViewRefresh, HkUsLoginTradeConfigDataManager.ConfigChangeListener {
    /**
     * WHAT_GOTO_FRAME_PAGE and WHAT_SHOW_MSG_DIALOG equal the types 4 and 3 that noticeRefresh
     * handles; WHAT_INITVIEW (5) is not one of the handled types.
     */
    public static final int WHAT_GOTO_FRAME_PAGE = 4;
    public static final int WHAT_INITVIEW = 5;
    public static final int WHAT_SHOW_MSG_DIALOG = 3;
    /**
     * Robust patch hook; the anonymous click listeners below each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Two-button dialog with the given title and a fixed body text.
     */
    private void showBindDialog(final String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 93166, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page context must be an Activity, or the cast throws. No dialog is shown once that
        // Activity is finishing.
        if (!((Activity) getContext()).isFinishing()) {
            final Dialog createTwoBtnDialog = HXDialogFactory.createTwoBtnDialog(getContext(), title, getResources().getString(R.string.bind_mobile_benifits_weituo), getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
            // OK closes the dialog before navigating to mobile binding; Cancel only closes it.
            createTwoBtnDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93168, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    createTwoBtnDialog.cancel();
                    WeituoJumpUtil.goToBindMobile(HKUSWeiTuoNoAccountPage.this.getContext());
                }
            });
            createTwoBtnDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93169, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    createTwoBtnDialog.cancel();
                }
            });
            createTwoBtnDialog.show();
        }
    }

    private void gotoFrame(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 93163, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Used for refresh type 4; the jump is posted to the main thread rather than run in the
        // caller's thread.
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, frameId));
    }

    /**
     * Statistics point name sent when the add-account button leads to the login frame.
     */
    private String getLoginPageCBASString() {
        return "shouye.denglu";
    }

    /**
     * Depends on initViews having set addAccountButton and kaihuLayout, and on the layout
     * containing img1 to img4; otherwise these calls throw a NullPointerException.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int skinColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg);
        setBackgroundColor(skinColor);
        // A ScrollView parent gets the same background so the area around this layout matches the
        // skin colour.
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setBackgroundColor(skinColor);
        }
        this.addAccountButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_addaccount_btn_bg));
        this.kaihuLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
        findViewById(R.id.img1).setBackground(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_speed));
        findViewById(R.id.img2).setBackground(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_commision));
        findViewById(R.id.img3).setBackground(SkinManager.getInstance().getDrawable(R.drawable.t0));
        findViewById(R.id.img4).setBackground(SkinManager.getInstance().getDrawable(R.drawable.rongzi));
        // Run last so each foreground re-reads the stored kaihu config, after the drawables are
        // reset.
        refreshKaihuConfig();
    }

    /**
     * The presenter is created here with this page as its view, so openLoginPage and the lifecycle
     * forwards skip their presenter work until this has run.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.addAccountButton = (LinearLayout) findViewById(R.id.add_account_button);
        this.addAccountButton.setOnClickListener(this);
        this.kaihuLayout = (LinearLayout) findViewById(R.id.kaihu_layout);
        this.kaihuText = (TextView) findViewById(R.id.kaihu_text);
        this.kaihuLayout.setOnClickListener(this);
        this.bigPicView = (HKUSWeiTuoBigPicView) findViewById(R.id.bigpic_operate);
        this.describeText = (LinearLayout) findViewById(R.id.describe_text);
        this.presenter = new HKUSWeiTuoNoAccountPresenter(this);
    }

    private void openLoginPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HKUSWeiTuoNoAccountPresenter hKUSWeiTuoNoAccountPresenter = this.presenter;
        // Goes on only when a presenter exists and its isIdle() returns false; in every other case
        // the click sends nothing and does not navigate.
        if (hKUSWeiTuoNoAccountPresenter == null || hKUSWeiTuoNoAccountPresenter.isIdle()) {
            return;
        }
        TradeCBASUtil.sendFunctionPointCbas(getLoginPageCBASString());
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 3727));
    }

    private void refreshKaihuConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stored values are integers compared with 0, which is View.VISIBLE. Any other stored
        // value becomes 8 (View.GONE); a stored 4 hides the view rather than making it invisible.
        int imgVisibility = SPUtils.getInt("sp_name_hkus_kaihu_config", "sp_key_kaihu_config_img_visibility", 0);
        int i = 8;
        this.describeText.setVisibility(imgVisibility == 0 ? 0 : 8);
        // The default applies only when no value is stored. A stored empty string leaves the label
        // as it was.
        String btnText = SPUtils.getString(getContext(), "sp_name_hkus_kaihu_config", "sp_key_kaihu_config_btn_text", "免费低佣金开户");
        int btnVisibility = SPUtils.getInt("sp_name_hkus_kaihu_config", "sp_key_kaihu_config_btn_visibility", 0);
        if (!TextUtils.isEmpty(btnText)) {
            this.kaihuText.setText(btnText);
        }
        LinearLayout linearLayout = this.kaihuLayout;
        // Same rule as the description text: 0 shows the kaihu button, anything else sets 8 and
        // removes it from layout.
        if (btnVisibility == 0) {
            i = 0;
        }
        linearLayout.setVisibility(i);
    }

    private void showMobileBindDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 10001 route: a binding prompt with OK and Cancel buttons.
        showBindDialog(getContext().getResources().getString(R.string.mobile_bind_title));
    }

    private void showMobileBindContentDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 10003 route: information only, with a single OK button and no link to binding.
        showMessageDialog(getResources().getString(R.string.mobile_bind_title), getResources().getString(R.string.mobile_bind_content));
    }

    /**
     * Unlike showBindDialog, this shows without checking whether the Activity is finishing.
     */
    private void showMessageDialog(final String title, final String content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 93167, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final Dialog createPromptDialog = HXDialogFactory.createPromptDialog(getContext(), title, content, getResources().getString(R.string.button_ok));
        ((Button) createPromptDialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93170, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                createPromptDialog.cancel();
            }
        });
        createPromptDialog.show();
    }

    /**
     * All view fields stay null until initViews runs from onPageFinishInflate.
     */
    private LinearLayout addAccountButton;
    private HKUSWeiTuoBigPicView bigPicView;
    private LinearLayout describeText;
    private LinearLayout kaihuLayout;
    private TextView kaihuText;
    private HKUSWeiTuoNoAccountPresenter presenter;

    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    /**
     * Returning false leaves back handling to the container.
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93159, new Class[0], TitleBarStruct.class);
        // Without a patch, the title bar comes from WeituoNaviStatusControl.buildTitleBar(1, 0).
        return proxy.isSupported ? (TitleBarStruct) proxy.result : WeituoNaviStatusControl.getInstance().buildTitleBar(1, 0);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public int OnNotifyProcess(String state) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    /**
     * Dispatches on type: 3 shows a message dialog from a String[] of title and content; 4 jumps
     * to the frame id carried as an Integer; 10001 shows the bind dialog; 10003 shows the
     * bind-content dialog. Any other type, or a payload of the wrong class, is ignored.
     */
    @Override
    public void noticeRefresh(int type, Object obj) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), obj}, this, changeQuickRedirect, false, 93162, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (type != 3) {
            if (type != 4) {
                if (type == 10001) {
                    showMobileBindDialog();
                    return;
                } else if (type != 10003) {
                    return;
                } else {
                    showMobileBindContentDialog();
                    return;
                }
            } else if (!(obj instanceof Integer)) {
                return;
            } else {
                // For example, type 4 with Integer 2919 posts EQGotoFrameAction(1, 2919).
                gotoFrame(((Integer) obj).intValue());
            }
        } else if (!(obj instanceof String[])) {
            return;
        } else {
            // The array must hold at least two entries; a shorter one throws
            // ArrayIndexOutOfBoundsException.
            String[] strArr = (String[]) obj;
            showMessageDialog(strArr[0], strArr[1]);
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Presenter and big-picture view are each null-checked, so a background call before
        // inflation is a no-op.
        HKUSWeiTuoNoAccountPresenter hKUSWeiTuoNoAccountPresenter = this.presenter;
        if (hKUSWeiTuoNoAccountPresenter != null) {
            hKUSWeiTuoNoAccountPresenter.onBackground();
        }
        HKUSWeiTuoBigPicView hKUSWeiTuoBigPicView = this.bigPicView;
        if (hKUSWeiTuoBigPicView != null) {
            hKUSWeiTuoBigPicView.onBackground();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93160, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks are matched by identity against the bound views. Both targets were registered in
        // initViews, and any other view is ignored.
        if (view == this.addAccountButton) {
            openLoginPage();
        } else if (view == this.kaihuLayout) {
            // The kaihu route sends its statistics point and jumps directly, with no presenter
            // check.
            TradeCBASUtil.sendFunctionPointCbas("shouye.kaihu");
            TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2919));
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Theme and config are applied before the presenter and view are told the page is visible.
        applyTheme();
        HKUSWeiTuoNoAccountPresenter hKUSWeiTuoNoAccountPresenter = this.presenter;
        if (hKUSWeiTuoNoAccountPresenter != null) {
            hKUSWeiTuoNoAccountPresenter.onForeground();
        }
        HKUSWeiTuoBigPicView hKUSWeiTuoBigPicView = this.bigPicView;
        if (hKUSWeiTuoBigPicView != null) {
            hKUSWeiTuoBigPicView.onForeground();
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views and presenter are bound before the config refresh and listener registration, so
        // callbacks from the manager find them ready.
        initViews();
        HkUsLoginTradeConfigDataManager hkUsLoginTradeConfigDataManager = HkUsLoginTradeConfigDataManager.getInstance();
        hkUsLoginTradeConfigDataManager.refreshConfig();
        hkUsLoginTradeConfigDataManager.addConfigChangeListener(this);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HKUSWeiTuoNoAccountPresenter hKUSWeiTuoNoAccountPresenter = this.presenter;
        if (hKUSWeiTuoNoAccountPresenter != null) {
            hKUSWeiTuoNoAccountPresenter.onRemove();
        }
        HKUSWeiTuoBigPicView hKUSWeiTuoBigPicView = this.bigPicView;
        if (hKUSWeiTuoBigPicView != null) {
            hKUSWeiTuoBigPicView.onRemove();
        }
        // Removes the listener added in onPageFinishInflate so the manager singleton no longer
        // holds this page after removal.
        HkUsLoginTradeConfigDataManager.getInstance().removeConfigChangeListener(this);
    }

    /**
     * Config changes do nothing here. Stored kaihu values take effect at the next onForeground
     * through applyTheme.
     */
    @Override
    public void notifyConfigUpdate() {
    }

    /**
     * Constructors only pass arguments to RelativeLayout; view binding waits for
     * onPageFinishInflate.
     */
    public HKUSWeiTuoNoAccountPage(Context context) {
        super(context);
    }

    public HKUSWeiTuoNoAccountPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HKUSWeiTuoNoAccountPage(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
