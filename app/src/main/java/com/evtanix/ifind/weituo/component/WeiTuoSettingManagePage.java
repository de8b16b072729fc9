/*
 * Shows a trade settings screen with three subscription switches (yswt, xgsg, xgzq), a row for
 * changing a password, and info icons that open dialogs. On inflation it finds its views, attaches
 * listeners and registers itself as the listener of the WeituoSettingDataProcessor singleton. On
 * each return to the foreground it reapplies theme colors, resolves an account and asks the
 * processor to query all statuses. The processor answers through initSwitchStatus and the three
 * change...SwitchStatus callbacks, which post to GlobalHandler and then update the switches, the
 * confirmed-state flags and toasts. A user toggle runs the other way: onChanged disables the
 * switch, sends the request and records a CBAS event, and the matching callback later settles the
 * state and re-enables the switch after a delay.
 */
package com.evtanix.ifind.weituo.component;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.DialogQueueHandler;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.WeituoSettingDataProcessor;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * The page is its own click listener for the password row and info icons, its own change listener
 * for all three switches, and the processor's data listener; onRemove undoes that last
 * registration.
 */
public class WeiTuoSettingManagePage extends BaseRelativeComponent implements ComponentContainer, View.OnClickListener, HXSwitchButtonNew.OnChangedListener, WeituoSettingDataProcessor.WeituoSettingDataListener {
    /**
     * PatchProxy reads this redirect at the top of most methods below, and when it reports
     * isSupported, the returned result is used in place of the method body; each anonymous class
     * declares its own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Set only by updateModifyPwdTitle; onClick reads it to choose between frame 2821 with an
     * EQGotoParam and frame 2613 with none.
     */
    private boolean hasTradePassword = false;
    /**
     * Kept between calls so showNoticeDialog can skip building a second dialog while this one is
     * showing; it is replaced by a new dialog once the old one is no longer visible.
     */
    private Dialog noticeDialog = null;
    /**
     * Comes from parseRuntimeParam or from loadAccount in onForeground, and may still be null when
     * it is passed to the status query, the yswt change request or the risk dialog check.
     */
    private BaseAccount account;

    private RelativeLayout xgmmSettingLayout;
    private RelativeLayout nightMarketLayout;
    private RelativeLayout xgsgSettingLayout;
    private RelativeLayout xgzqSettingLayout;

    private TextView yswtTitleText;
    private TextView xgsgTitleText;
    private TextView xgzqTitleText;
    private TextView xgmmText;
    private ImageView xgmmImage;
    private TextView accountSettingText;
    private TextView tipsSettingText;
    private TextView tipsContentText;

    private HXSwitchButtonNew yswtSwitch;
    private HXSwitchButtonNew xgsgSwitch;
    private HXSwitchButtonNew xgzqSwitch;
    private ImageView xgzqInfoIcon;
    private ImageView xgsgInfoIcon;
    private ImageView yswtInfoIcon;

    private TextView xgzqTipsText;
    //开关的状态
    private boolean yswtSwitchOn = false;
    /**
     * These three flags hold the last state reported by initSwitchStatus or by a change callback
     * with errorCode 0, not what the switch currently shows; onChanged puts a switch back to its
     * flag when op 11 is not allowed, and showSubscribeResult falls back to it when a request
     * fails.
     */
    private boolean xgsgSwitchOn = false;
    private boolean xgzqSwitchOn = false;
    private static final String STATE_ON = "on";
    private static final String STATE_OFF = "off";
    /**
     * Passed as the display duration to every ToastUtil call here; disableSwitchTemporarily uses
     * its own literal 2000 ms delay instead.
     */
    private static final int TOAST_DURATION_MS = 2000;

    /**
     * All three constructors only delegate to the base class; view lookups wait for
     * onFinishInflate, because the child views exist only after inflation.
     */
    public WeiTuoSettingManagePage(Context context) {
        super(context);
    }

    public WeiTuoSettingManagePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoSettingManagePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        xgmmSettingLayout = (RelativeLayout) findViewById(R.id.xgmm_setting_layout);
        xgmmText = (TextView) findViewById(R.id.xgmm_text);
        xgmmImage = (ImageView) findViewById(R.id.xgmm_image);
        // Starts with the same label that updateModifyPwdTitle(false) sets, so the row reads
        // consistently before the account is known.
        xgmmText.setText(getResources().getText(R.string.wt_menu_modify_jiaoyipasswd));

        yswtTitleText = (TextView) findViewById(R.id.yswt_title_text);
        xgsgTitleText = (TextView) findViewById(R.id.xgsg_title_text);
        xgzqTitleText = (TextView) findViewById(R.id.xgzq_title_text);
        nightMarketLayout = (RelativeLayout) findViewById(R.id.night_market_setting_layout);
        xgsgSettingLayout = (RelativeLayout) findViewById(R.id.xgsg_setting_layout);
        xgzqSettingLayout = (RelativeLayout) findViewById(R.id.xgzq_setting_layout);
        xgzqTipsText = (TextView) findViewById(R.id.xgzq_tips);

        yswtInfoIcon = (ImageView) findViewById(R.id.yswt_info);
        xgsgInfoIcon = (ImageView) findViewById(R.id.xgsg_info);
        xgzqInfoIcon = (ImageView) findViewById(R.id.xgzq_info);
        yswtSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_yswt);
        // Each switch starts unchecked and disabled; it becomes usable only through
        // initSwitchStatus when op 11 is allowed, or through the delayed re-enable that follows a
        // change callback.
        yswtSwitch.setCheckStatus(false);
        yswtSwitch.setEnabled(false);
        xgsgSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_xgsg);
        xgsgSwitch.setCheckStatus(false);
        xgsgSwitch.setEnabled(false);
        xgzqSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_xgzq);
        xgzqSwitch.setCheckStatus(false);
        xgzqSwitch.setEnabled(false);

        accountSettingText = (TextView) findViewById(R.id.account_setting_text);
        tipsSettingText = (TextView) findViewById(R.id.tips_setting_text);
        tipsContentText = (TextView) findViewById(R.id.tips_content);
    }

    /**
     * Must run after initView, since it dereferences the fields initView fills; the switches
     * report to onChanged, while the row and the icons report to onClick.
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        xgmmSettingLayout.setOnClickListener(this);
        yswtInfoIcon.setOnClickListener(this);
        xgsgInfoIcon.setOnClickListener(this);
        xgzqInfoIcon.setOnClickListener(this);

        yswtSwitch.setOnChangedListener(this);
        xgsgSwitch.setOnChangedListener(this);
        xgzqSwitch.setOnChangedListener(this);
    }

    /**
     * 模态展示的dialog支持关闭事件的监听
     */
    private boolean showDialogWithDismissListener(Dialog dialog, final DialogQueueHandler.OnDismissListener dismissListener) {
        // Lets DialogQueueHandler learn when its queued dialog closes: the dialog's dismiss
        // listener, which replaces any listener set earlier, forwards to the queue's listener. The
        // boolean tells the queue whether anything was shown, and it is false only for a null
        // dialog.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, dismissListener}, this, changeQuickRedirect, false, 89682, new Class[]{Dialog.class, DialogQueueHandler.OnDismissListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 89715, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The queue's listener may be null; the dialog still closes normally in that
                    // case.
                    if (dismissListener != null) {
                        dismissListener.dismiss();
                    }
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * 加载账号
     */
    private void loadAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks WeituoAccountUtils for its latest account with argument 119; the result can be
        // null, which onForeground checks before reading the password.
        account = WeituoAccountUtils.getLatestAccount(119);
    }

    private void showYswtInfoDialog(final String title, final String content) {
        // Shows nothing when either string is null.
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 89701, new Class[]{String.class, String.class}, Void.TYPE).isSupported || title == null || content == null) {
            return;
        }
        // View.post defers building the dialog to this view's UI message queue, so it is created
        // after the current click has been handled.
        this.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89708, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String sureText = WeiTuoSettingManagePage.this.getResources().getString(R.string.i_know);
                String leftText = WeiTuoSettingManagePage.this.getResources().getString(R.string.yswt_info_knowabout);

                final Dialog dialog = HXDialogFactory.createTwoBtnDialog(WeiTuoSettingManagePage.this.getContext(), title, content,
                        leftText, sureText);
                // Outside touches are ignored, so this dialog closes through one of its two
                // buttons or the back key. ok_btn only dismisses, while cancel_btn also navigates.
                dialog.setCanceledOnTouchOutside(false);
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89709, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });

                Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89710, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Besides dismissing, this button hands a goto action for frame 3049 to
                        // TradeProxy.runOnMainThread, with setRuningInUIThread(false) set first.
                        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(0, 3049);
                        gotoFrameAction.setRuningInUIThread(false);
                        TradeProxy.runOnMainThread(gotoFrameAction);

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 修改密码标题
     */
    private void updateModifyPwdTitle(boolean hasComPwd) {
        // Records whether a com password exists, for onClick's navigation choice, and picks the
        // matching label; onForeground calls it only when the account and its YYB info are
        // present.
        if (PatchProxy.proxy(new Object[]{hasComPwd ? (byte) 1 : 0}, this, changeQuickRedirect, false, 89703, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) return;
        hasTradePassword = hasComPwd;
        if (hasTradePassword) {
            xgmmText.setText(getResources().getText(R.string.wt_menu_edit_pass));
        } else {
            xgmmText.setText(getResources().getText(R.string.wt_menu_modify_jiaoyipasswd));
        }
    }

    /**
     * 更新总开关的状态显示
     */
    private void showSubscribeResult(final int errorCode, final HXSwitchButtonNew mSwitch, final boolean isCancel, boolean switchStatus) {
        // Chooses its texts from isCancel and acts on errorCode. A code of 0 toasts success and
        // sets the switch to !isCancel. A code of -1 or -2 toasts a failure or a network error and
        // puts the switch back to switchStatus. Any other code shows nothing and leaves the switch
        // as it is. Example: a cancel that returns -1 with switchStatus true shows
        // cancel_subscribe_fail and turns the switch back on.
        if (PatchProxy.proxy(new Object[]{errorCode, mSwitch, isCancel ? (byte) 1 : 0, switchStatus ? (byte) 1 : 0}, this, changeQuickRedirect, false, 89693, new Class[]{Integer.TYPE, HXSwitchButtonNew.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String successStr = getContext().getResources().getString(R.string.subscribe_success);
        String failStr = getContext().getResources().getString(R.string.subscribe_fail);
        String netErrorStr = getContext().getResources().getString(R.string.network_not_avaliable);

        // Only the success and failure texts change for a cancel; the network text is the same
        // either way.
        if (isCancel) {
            successStr = getContext().getResources().getString(R.string.cancel_subscribe_success);
            failStr = getContext().getResources().getString(R.string.cancel_subscribe_fail);
        }
        if (errorCode == 0) {
            ToastUtil.showTextToastOnMain(getContext(), successStr, TOAST_DURATION_MS);
            mSwitch.setCheckStatus(!isCancel);
        } else if (errorCode == -1) {
            ToastUtil.showTextToastOnMain(getContext(), failStr, TOAST_DURATION_MS);
            mSwitch.setCheckStatus(switchStatus);
        } else if (errorCode == -2) {
            ToastUtil.showTextToastOnMain(getContext(), netErrorStr, TOAST_DURATION_MS);
            mSwitch.setCheckStatus(switchStatus);
        }
    }

    /**
     * Each argument is a status code from the processor, where 0 means on and any other value
     * means off; a -2 in any of them also raises one network toast. Example: (0, -2, 1) toasts
     * once, then checks only yswt. When op 11 is not allowed, the notice dialog is queued instead,
     * and the switches and flags are left as they were.
     */
    @Override
    public void initSwitchStatus(final int yswt, final int xgsg, final int xgzq) {
        if (PatchProxy.proxy(new Object[]{yswt, xgsg, xgzq}, this, changeQuickRedirect, false, 89684, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89716, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (yswt == -2 || xgsg == -2 || xgzq == -2) {
                    ToastUtil.showTextToastOnMain(WeiTuoSettingManagePage.this.getContext(),
                            WeiTuoSettingManagePage.this.getContext().getResources().getString(R.string.network_not_avaliable),
                            TOAST_DURATION_MS);
                }
                if (!CommonUtils.isOpAllowed(WeiTuoSettingManagePage.this.getContext(), 11)) {
                    showNoticeDialog();
                } else {
                    // 设置各个按钮的状态
                    yswtSwitch.setCheckStatus((yswt == 0));
                    xgsgSwitch.setCheckStatus((xgsg == 0));
                    xgzqSwitch.setCheckStatus((xgzq == 0));

                    //设置开关状态
                    yswtSwitchOn = (yswt == 0);
                    xgsgSwitchOn = (xgsg == 0);
                    xgzqSwitchOn = (xgzq == 0);
                    // Enables all three switches together, including any whose status came back
                    // with an error code.
                    setAllSwitchEnable(true);
                }
            }
        });
    }

    /**
     * 设置所有switch button的是否可点状态
     */
    private void setAllSwitchEnable(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{isEnable ? (byte) 1 : 0}, this, changeQuickRedirect, false, 89691, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) return;
        yswtSwitch.setEnabled(isEnable);
        xgsgSwitch.setEnabled(isEnable);
        xgzqSwitch.setEnabled(isEnable);
    }

    /**
     * Handles the result of an xgsg change. A 0 code stores !isCancel as the new confirmed state
     * before showSubscribeResult runs, so any failure code restores the previous confirmed state
     * instead. In every case the switch is then disabled and re-enabled 2000 ms later.
     */
    @Override
    public void changeXGSGSwitchStatus(final int errorCode, final boolean isCancel) {
        if (PatchProxy.proxy(new Object[]{errorCode, isCancel ? (byte) 1 : 0}, this, changeQuickRedirect, false, 89686, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) return;
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89718, new Class[0], Void.TYPE).isSupported) return;
                if (errorCode == 0) {
                    xgsgSwitchOn = !isCancel;
                }
                showSubscribeResult(errorCode, xgsgSwitch, isCancel, xgsgSwitchOn);
                disableSwitchTemporarily(xgsgSwitch);
            }
        });
    }

    /**
     * Follows the same flow as the xgsg callback, applied to xgzqSwitch and xgzqSwitchOn.
     */
    @Override
    public void changeXGZQSwitchStatus(final int errorCode, final boolean isCancel) {
        if (PatchProxy.proxy(new Object[]{errorCode, isCancel ? (byte) 1 : 0}, this, changeQuickRedirect, false, 89687, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) return;
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89706, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (errorCode == 0) {
                    xgzqSwitchOn = !isCancel;
                }
                showSubscribeResult(errorCode, xgzqSwitch, isCancel, xgzqSwitchOn);
                disableSwitchTemporarily(xgzqSwitch);
            }
        });
    }

    /**
     * Works like the other two callbacks, with one extra case. Code 2, which showSubscribeResult
     * ignores, forces the switch off and shows weituo_setting_yswt_not_support, while yswtSwitchOn
     * keeps its earlier value.
     */
    @Override
    public void changeYSWTSwitchStatus(final int errorCode, final boolean isCancel) {
        if (PatchProxy.proxy(new Object[]{errorCode, isCancel ? (byte) 1 : 0}, this, changeQuickRedirect, false, 89685, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) return;
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89717, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (errorCode == 0) {
                    yswtSwitchOn = !isCancel; //取反即为真实可见的按钮状态
                }
                showSubscribeResult(errorCode, yswtSwitch, isCancel, yswtSwitchOn);
                if (errorCode == 2) {
                    yswtSwitch.setCheckStatus(false);
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources()
                            .getString(R.string.weituo_setting_yswt_not_support), TOAST_DURATION_MS);
                }
                disableSwitchTemporarily(yswtSwitch);
            }
        });
    }

    /**
     * Builds a fresh struct on each call, holding only the weituo_setting title string.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89699, new Class[0], TitleBarStruct.class);
        if (result.isSupported) return (TitleBarStruct) result.result;
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        String title = getContext().getResources().getString(R.string.weituo_setting);
        titleBarStruct.setTitle(title);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * 初始化主题
     */
    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();

    }

    @Override
    public boolean onInnerBack() {

        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
    }

    /**
     * Receives the switch and its new checkState. A permitted toggle leads to exactly one
     * processor request and one CBAS event.
     */
    @Override
    public void onChanged(final HXSwitchButtonNew switchButton, boolean checkState) {
        if (PatchProxy.proxy(new Object[]{switchButton, checkState ? (byte) 1 : 0}, this, changeQuickRedirect, false, 89692, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) return;
        // When op 11 is not allowed, the notice dialog is queued and the switch is put back to its
        // last confirmed flag, so no request is sent and the switch stays enabled.
        if (!CommonUtils.isOpAllowed(getContext(), 11)) {
            showNoticeDialog();
            //恢复check状态
            int id = switchButton.getId();
            if (id == R.id.switch_yswt) {
                switchButton.setCheckStatus(yswtSwitchOn);
            } else if (id == R.id.switch_xgsg) {
                switchButton.setCheckStatus(xgsgSwitchOn);
            } else if (id == R.id.switch_xgzq) {
                switchButton.setCheckStatus(xgzqSwitchOn);
            }
            return;
        }
        // Stays disabled until a change callback's delayed re-enable, or a later initSwitchStatus,
        // turns it back on.
        switchButton.setEnabled(false);
        //本地cbas统计
        String cbasAction = null;
        WeituoSettingDataProcessor dataProcessor = WeituoSettingDataProcessor.getInstance();
        int id = switchButton.getId();
        // For yswt and xgsg, the flag passed to the processor is the opposite of checkState:
        // turning a switch on passes false, and turning it off passes true.
        if (id == R.id.switch_yswt) { //夜市委托
            if (checkState) { // add action
                cbasAction = "nighttradeon";
                // Only the yswt request carries the account.
                dataProcessor.changeYswtSwitch(account, false);
            } else {//cancel action
                cbasAction = "nighttradeoff";
                dataProcessor.changeYswtSwitch(account, true);
            }
        } else if (id == R.id.switch_xgsg) {
            if (checkState) { //add action
                cbasAction = "iponoticeon";
                dataProcessor.changeXgsgSwitch(false);
            } else { //cancel action
                cbasAction = "iponoticeoff";
                dataProcessor.changeXgsgSwitch(true);
            }
        } else if (id == R.id.switch_xgzq) {
            if (checkState) { //add action
                cbasAction = "ipowinon";
                dataProcessor.setXgzqStatus("1");
            } else { //cancel action
                cbasAction = "ipowinoff";
                dataProcessor.setXgzqStatus("0");
            }
        }
        //CBAS统计
        TradeCBASUtil.sendStandardFunctionCbas(1, cbasAction, null, true);
    }

    /**
     * Only the password row builds a navigation action; the info icons open dialogs directly and
     * leave eqAction null, so nothing runs at the end.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89700, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EQAction eqAction = null;
        int id = v.getId();
        if (id == R.id.xgmm_setting_layout) {
            // When the current account is flagged for modify_pwd_judge_risk_qs_list and
            // showRiskInteractDialog returns true, the click ends here with no navigation and no
            // CBAS event.
            if (WTFlagManager.getInstance().isCurrentAccountSupported("modify_pwd_judge_risk_qs_list")
                    && WeituoRiskManager.getInstance().showRiskInteractDialog(account)) {
                return;
            }
            // With a com password, this opens frame 2821 and passes EQGotoParam(232, TRUE);
            // without one, it opens frame 2613 with no param. Each branch first sends a CBAS model
            // naming its target frame.
            if (hasTradePassword) {
                TradeCBASUtil.sendCbasModel(1, "modifypwd",
                        true, null, null, new CbasJumpPageModel(
                                String.valueOf(2821)));
                eqAction = new EQGotoFrameAction(1, 2821);
                eqAction.setParam(new EQGotoParam(232, Boolean.TRUE));
            } else {
                TradeCBASUtil.sendCbasModel(1, "modifypwdjy",
                        true, null, null, new CbasJumpPageModel(
                                String.valueOf(2613)));
                eqAction = new EQGotoFrameAction(1, 2613);
            }
        } else if (id == R.id.yswt_info) {
            // The yswt icon gets the two-button dialog with a navigating button; the xgsg and xgzq
            // icons get a one-button prompt.
            showYswtInfoDialog(getContext().getString(R.string.yswt_info_appendtip_title),
                    getContext().getString(R.string.yswt_info_appendtip_content));
        } else if (id == R.id.xgsg_info) {
            showInfoDialog(getContext().getString(R.string.xgsg_info_appendtip_title),
                    getContext().getString(R.string.xgsg_info_appendtip_content));
        } else if (id == R.id.xgzq_info) {
            showInfoDialog(getContext().getString(R.string.xgzq_info_appendtip_title),
                    getContext().getString(R.string.xgzq_info_appendtip_content));
        }
        if (eqAction != null) {
            TradeProxy.runOnMainThread(eqAction);
        }
    }

    /**
     * Order matters here: views must be found before listeners are attached, and the page
     * registers with the processor only after that, so a callback never meets null view fields.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initView();
        bindListeners();
        //监听数据变化
        WeituoSettingDataProcessor.getInstance().setListener(this);
    }

    /**
     * Runs on every return to the foreground. The notice check may queue a dialog, colors are
     * reapplied, and the status query goes out each time, even while account is null.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();

        // 回到前台时，判断是否需要弹出打开通知权限的弹框
        showNoticeDialog();
        refreshTheme();
        // An account supplied by parseRuntimeParam is kept; loadAccount runs only while account is
        // still null.
        if (account == null) {
            loadAccount();
        }
        WeituoSettingDataProcessor.getInstance().queryAllStatus(account);

        // The password label needs the account's YYB info; without it, the label keeps whatever
        // text it had before.
        if (account == null || account.getWeituoYYBInfo() == null) {
            return;
        }

        String comPwd = this.account.getComPwd();
        // A null or empty com password counts as having none.
        if (comPwd != null && !"".equals(comPwd)) {
            updateModifyPwdTitle(true);
        } else {
            updateModifyPwdTitle(false);
        }
    }

    /**
     * Clears the processor's listener so later callbacks no longer reach this page.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoSettingDataProcessor.getInstance().setListener(null);
    }

    /**
     * Takes the value only when its type is 0 and it is a BaseAccount; any other param, or null,
     * leaves account unchanged.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 89695, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null && eqParam.getValueType() == 0 && eqParam.getValue() instanceof BaseAccount) {
            account = (BaseAccount) eqParam.getValue();
        }
    }

    /**
     * 弹出打开通知权限弹框
     */
    private void showNoticeDialog() {
        // Does nothing when op 11 is allowed or when the previous notice dialog is still showing.
        // Otherwise it builds a new dialog and hands it to DialogQueueHandler under the key
        // push_weituosetting instead of showing it directly, so the queue decides when the
        // callback shows it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89681, new Class[0], Void.TYPE).isSupported) return;
        if (CommonUtils.isOpAllowed(getContext(), 11)) {
            // 已经打开权限，就不提示了
            return;
        }

        if (noticeDialog != null && noticeDialog.isShowing()) {
            return;
        }

        noticeDialog = HXDialogFactory.createTwoBtnDialog(getContext(), getResources().getString(R.string.open_notice_setting_title),
                getResources().getString(R.string.open_notice_setting_content),
                getResources().getString(R.string.cancel), getResources().getString(R.string.open_notice_setting_kaiqi));
        // Outside touches are ignored, and the key listener below consumes back, so only the two
        // buttons close this dialog.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89711, new Class[]{View.class}, Void.TYPE).isSupported) return;
                noticeDialog.dismiss();
            }
        });
        noticeDialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89712, new Class[]{View.class}, Void.TYPE).isSupported) return;
                // Opens the system details screen for this app's package before dismissing.
                CommonUtils.openAppDetails(getContext(), getContext().getPackageName());
                noticeDialog.dismiss();
            }
        });
        noticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, keyCode, event}, this, changeQuickRedirect, false, 89713, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) return (Boolean) result.result;
                // Returns true for both the down and the up events of the back key, so back never
                // cancels the dialog; other keys pass through.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        DialogQueueHandler.enqueue("push_weituosetting", new DialogQueueHandler.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean show(DialogQueueHandler.OnDismissListener onDismissListener) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{onDismissListener}, this, changeQuickRedirect, false, 89714, new Class[]{DialogQueueHandler.OnDismissListener.class}, Boolean.TYPE);
                if (result.isSupported) return (Boolean) result.result;
                // Reads the noticeDialog field when the queue runs this callback, so if
                // showNoticeDialog has built a newer dialog by then, the newer one is shown.
                return showDialogWithDismissListener(noticeDialog, onDismissListener);
            }
        });
    }

    /**
     * 刷新主题
     */
    private void refreshTheme() {
        // Looks up skin colors and drawables again on every call, so a theme change made while the
        // page was away takes effect at the next onForeground. The four setting rows and both
        // layout_line containers share one background color, the row titles share one text color,
        // and the two section headings share another.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89694, new Class[0], Void.TYPE).isSupported) return;
        int titleTxtColor = HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color);
        int titleBgColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);
        int settingStatusTxtColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_status_text);
        int settingBtnText = HxThemeManager.getSkinColor(getContext(), R.color.fenshi_bk_more_btn_other_text_color);

        nightMarketLayout.setBackgroundColor(titleBgColor);
        xgsgSettingLayout.setBackgroundColor(titleBgColor);
        xgzqSettingLayout.setBackgroundColor(titleBgColor);
        xgmmSettingLayout.setBackgroundColor(titleBgColor);

        yswtTitleText.setTextColor(settingBtnText);
        xgsgTitleText.setTextColor(settingBtnText);
        xgzqTitleText.setTextColor(settingBtnText);
        xgmmText.setTextColor(settingBtnText);

        xgmmImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_firstpage_forward));

        accountSettingText.setTextColor(titleTxtColor);
        tipsSettingText.setTextColor(titleTxtColor);

        // 说明图标
        yswtInfoIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.setting_info));
        xgsgInfoIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.setting_info));
        xgzqInfoIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.setting_info));

        xgzqTipsText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        // The xgzq tips and the page tips get their text reassigned here as well as their colors.
        xgzqTipsText.setText(getContext().getResources().getString(R.string.xgzq_tips_text));

        tipsContentText.setTextColor(settingStatusTxtColor);
        tipsContentText.setText(getContext().getResources().getString( R.string.weituo_setting_tips));
        findViewById(R.id.layout_line2).setBackgroundColor(titleBgColor);
        findViewById(R.id.layout_line1).setBackgroundColor(titleBgColor);
        findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color));
        findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color));
    }

    /**
     * A one-button prompt that ignores outside touches; unlike showYswtInfoDialog, it is built and
     * shown at once rather than posted, and it does not check its strings for null.
     */
    private void showInfoDialog(String title, String content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 89680, new Class[]{String.class, String.class}, Void.TYPE).isSupported) return;
        String sureText = getResources().getString(R.string.i_know);
        final CustomDialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, content, sureText);
        View okBtn = dialog.findViewById(R.id.ok_btn);
        dialog.setCanceledOnTouchOutside(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89705, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 暂时禁用开关按钮，防止反复点击
     */
    private void disableSwitchTemporarily(final HXSwitchButtonNew switchButton) {
        // Disables the switch now and posts a re-enable on this view after 2000 ms; a null switch
        // is ignored. Each change callback calls this, so a switch that onChanged disabled becomes
        // usable again 2000 ms after its result arrives.
        if (PatchProxy.proxy(new Object[]{switchButton}, this, changeQuickRedirect, false, 89690, new Class[]{HXSwitchButtonNew.class}, Void.TYPE).isSupported) {
            return;
        }
        if (switchButton == null) {
            return;
        }
        switchButton.setEnabled(false);
        this.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89707, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                switchButton.setEnabled(true);
            }
        }, 2000);
    }
}
