/*
 * Shows the trading screen for a user with no account: an account-opening button, a big picture
 * banner and an optional simulated-trading button. The hosting frame drives it through the
 * Component callbacks. onFinishInflate creates the WeituoNoAccountPresenter with the main-thread
 * handler, and onPageFinishInflate binds the views and click listeners. onForeground, onBackground
 * and onRemove pass the lifecycle on to the presenter and banner and close any tracked prompt
 * dialog. The presenter can post messages to the handler, which open prompt dialogs or jump to
 * another frame, and the dialog field tracks one prompt at a time.
 */
package com.evtanix.ifind.weituo.component;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoNaviStatusControl;
import com.evtanix.ifind.weituo.WeituoNoAccountPresenter;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager;
import com.evtanix.ifind.weituo.view.WeiTuoBigPicView;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 未开户状态下的界面
 */
public class WeituoNoAccountPage extends RelativeLayout implements Component, ComponentContainer, View.OnClickListener, WeiTuoBigPicView.OnBigPicClickListener {

    /**
     * Most methods first pass their arguments to PatchProxy with this field and a fixed id. When
     * the returned result isSupported, the method returns at once, with that result if it has one,
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "WeituoNoAccountPage";
    private LinearLayout addAccountButton;
    private TextView tryMoniButton;
    private WeiTuoBigPicView bigPicView;
    private WeituoNoAccountPresenter presenter;
    private Dialog dialog;
    private String pageStatName;
    /**
     * Bound to the main looper, so messages posted from any thread run their UI work on the main
     * thread. Codes 2, 3 and 4 are handled; any other code, or a null message, is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 90032, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg != null) {
                switch (msg.what) {
                    case 2:
                        showMobileBindDialog();
                        break;
                    case 3:
                        Object messageObject = msg.obj;
                        // Code 3 carries title and content as a String[] in obj. Any other object,
                        // or an array with fewer than two entries, shows nothing, and entries past
                        // the second are ignored.
                        if (messageObject instanceof String[]) {
                            String[] mobilebindTexts = (String[]) messageObject;
                            if (mobilebindTexts.length > 1) {
                                showDialog(mobilebindTexts[0], mobilebindTexts[1]);
                            }
                        }
                        break;
                    case 4:
                        // Code 4 carries the target frame id in arg1.
                        gotoFrame(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 构造函数
     */
    public WeituoNoAccountPage(Context context) {
        super(context);
    }

    public WeituoNoAccountPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoNoAccountPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing when no dialog is tracked. Clearing the field after dismiss makes a second call
     * a no-op.
     */
    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onBackground();
        }
        if (bigPicView != null) {
            bigPicView.onBackground();
        }
        // Closes the tracked prompt, as onForeground and onRemove also do.
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90028, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compared by identity against the views stored in bindViews. The account button sends a
        // jump statistic; the banner click in onClick() does not.
        if (v == addAccountButton) {
            gotoAddAccount(true);
        } else if (v == tryMoniButton) {
            // Simulated trading is opened through the presenter, not by a frame jump in this
            // class.
            presenter.openMoniPage();
        }
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Banner clicks make the same account-opening jump but pass false, so no statistic is
        // sent.
        gotoAddAccount(false);
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The presenter gets the handler when it is created, before any lifecycle callback
        // forwards to it. Views are bound later, in onPageFinishInflate.
        presenter = new WeituoNoAccountPresenter(handler);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoOfflineManager.Companion.getInstance().showOfflineDialog(getContext());
        // Any prompt still tracked from an earlier visit is closed before the theme and presenter
        // are refreshed.
        dismissDialog();
        // applyTheme and updateTryMoniVisibility use views stored by bindViews, so
        // onPageFinishInflate must have run before this.
        applyTheme();
        if (presenter != null) {
            presenter.onForeground();
            // The stat name follows presenter state: jiaoyi_aguyouk when isNoAccountDone is true,
            // otherwise jiaoyi_agu. It is updated only when a presenter exists.
            if (presenter.isNoAccountDone()) {
                // 开户入口
                pageStatName = "jiaoyi_aguyouk";
            } else {
                pageStatName = "jiaoyi_agu";
            }
        }
        if (bigPicView != null) {
            bigPicView.onForeground();
        }
        // Checked again on each foreground, because availability depends on current runtime data
        // and trading hours.
        updateTryMoniVisibility();
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bindViews();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onRemove();
        }
        if (bigPicView != null) {
            bigPicView.onRemove();
        }
        dismissDialog();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 90021, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            // Runtime params go straight to the presenter. If they arrive before onFinishInflate
            // has created it, they are dropped.
            presenter.onInitParam(param);
        }
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public boolean onInnerBack() {
        return false;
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

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * 跳转到某页面
     */
    private void gotoFrame(int gotoFrameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(gotoFrameId)}, this, changeQuickRedirect, false, 90030, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "gotoFramePage:");
        // Both frame jumps build an EQGotoFrameAction with first argument 1 and hand it to
        // TradeProxy to run on the main thread.
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, gotoFrameId);
        TradeProxy.runOnMainThread(gotoFrameAction);
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The skin color is read on each call, so a theme change shows the next time the page
        // comes to the foreground.
        int backgroundColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg);
        setBackgroundColor(backgroundColor);
        // When the page sits inside a ScrollView, the parent gets the same color, so any area the
        // page doesn't fill matches it.
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setBackgroundColor(backgroundColor);
        }
        // 开户按钮
        addAccountButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_addaccount_btn_bg));
        // 体验模拟交易
        tryMoniButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
        // 无账户页面下的四个点
        findViewById(R.id.img1).setBackground(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_speed));
        findViewById(R.id.img2).setBackground(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_commision));
        findViewById(R.id.img3).setBackground(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_broker));
        findViewById(R.id.img4).setBackground(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_gift));
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stores the three views that applyTheme, onClick and updateTryMoniVisibility use; each id
        // must exist in the inflated layout.
        addAccountButton = findViewById(R.id.add_tianjiakaihu_relativelayout_button);
        addAccountButton.setOnClickListener(this);
        bigPicView = findViewById(R.id.bigpic_operate);
        bigPicView.setOnBigPicClickListener(this);
        tryMoniButton = findViewById(R.id.try_moni_btn);
        tryMoniButton.setOnClickListener(this);
    }

    private void gotoAddAccount(Boolean showStat) {
        if (PatchProxy.proxy(new Object[]{showStat}, this, changeQuickRedirect, false, 90029, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageName;
        // Example: when isNoAccountDone is true, the statistic page name is add.list, otherwise
        // add. The jump itself goes to frame 2012 in both cases.
        if (presenter.isNoAccountDone()) {
            pageName = "add.list";
        } else {
            pageName = "add";
        }
        if (showStat) {
            // The statistic records the target frame id 2012 as a string.
            TradeCBASUtil.sendPageJumpCbas(pageName, new CbasJumpPageModel(String.valueOf(2012)));
        }
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2012);
        TradeProxy.runOnMainThread(gotoFrameAction);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90024, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // Unless PatchProxy supplies a result, the title bar comes from WeituoNaviStatusControl
        // with both arguments 0.
        return WeituoNaviStatusControl.getInstance().buildTitleBar(0, 0);
    }

    private void updateTryMoniVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        tryMoniButton.setVisibility(isTryMoniAvailable() ? VISIBLE : GONE);
    }

    /**
     * 提示绑定手机dialog
     */
    private void showMobileBindDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Title and content come from string resources; code 3 messages supply their own text
        // instead.
        showDialog(getResources().getString(R.string.mobile_bind_title), getResources().getString(R.string.mobile_bind_content));
    }

    /**
     * 显示dialog
     */
    private void showDialog(final String title, final String content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 90027, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String prompt_btn = getResources().getString(R.string.button_ok);
        // Each call builds a new dialog. It is stored in the dialog field, so dismissDialog
        // closes it.
        dismissDialog();
        final Dialog promptDialog = HXDialogFactory.createOneButtonDialog(getContext(), title, content, prompt_btn);
        dialog = promptDialog;
        // The OK button is looked up by R.id.ok_btn inside the created dialog, so the factory's
        // layout must contain that id.
        Button ok_btn = promptDialog.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90033, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismisses only this dialog. The dialog field keeps its reference until the next
                // dismissDialog call clears it.
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    /**
     * 是否可以体验模拟帐户
     */
    private boolean isTryMoniAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90019, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // All three conditions must hold: a RuntimeDataManager is available, it reports isTryMoni,
        // and the current time is within trading hours as checked with the argument true. A null
        // manager yields false without checking the time.
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        return runtimeDataManager != null && runtimeDataManager.isTryMoni()
                && WeituoDateTimeManager.getInstance().isDuringTradingHours(true);
    }
}
