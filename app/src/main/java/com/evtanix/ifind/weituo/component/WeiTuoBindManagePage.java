/*
 * Shows the trade accounts bound for quick-password and fingerprint login for the current user. It
 * lets the user switch either login channel on or off, and bind or unbind single accounts from a
 * list. onFinishInflate finds the views; onForeground registers with WeituoAccountManager,
 * rebuilds the list and attaches the switch listeners; onBackground unregisters.
 * refreshAccountList syncs both switches, the tip text and the adapter items from
 * YKBindingAccountsManager; the unbind and close dialogs call it afterwards, and account-list
 * changes reach it through a posted callback. Event codes are built from cbasPrefix, which
 * getSpecialId assigns.
 */
package com.evtanix.ifind.weituo.component;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.fingerprint.BaseFingerprintCheckListener;
import com.evtanix.ifind.weituo.fingerprint.CheckFingerprintDialog;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.fingerprint.OnFingerprintExceptionalStateDialogClickListener;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.weituologin.BindAccountItemView;
import com.evtanix.ifind.weituo.weituologin.BindListItemDataModel;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定账户管理页面
 */
public class WeiTuoBindManagePage extends BaseLinearComponent
        implements ComponentContainerEx,
        IWeituoAccountListener {
    /**
     * 指纹开关
     */
    private HXSwitchButtonNew fingerprintSwitch;
    /**
     * 快速通道开关
     */
    private HXSwitchButtonNew quickSwitch;

    /**
     * 账户列表
     */
    private ListView listView;

    /**
     * 账户列表适配器
     */
    private WeiTuoBindManagePageAdapter adapter;

    /**
     * 页面cbas码前缀
     */
    String cbasPrefix;
    /**
     * 弹出框cbas码前缀
     */
    String dialogCbasPrefix;

    /**
     * 指纹通道布局
     */
    private RelativeLayout fingerprintLayout;
    /**
     * 快速通道布局
     */
    private RelativeLayout bindLayout;
    /**
     * 绑定账户标题
     */
    private TextView bindText;
    /**
     * 指纹通道标题
     */
    private TextView fingerprintText;

    /**
     * 账户列表提示文案
     */
    private TextView accountTip;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public WeiTuoBindManagePage(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public WeiTuoBindManagePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建自定义标题
     *
     * @param actionBar actionBar
     */
    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    /**
     * 获取标题配置
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The title depends only on FingerprintUtil.isFingerprintAvailable, not on any binding
        // state, so it does not change while the switches are toggled.
        String bindAccountTitle = getResources().getString(R.string.fp_bind_text);
        /* 取决于是否有指纹功能, 确定最终标题: 有指纹时用登录方式(指纹/普通)标题 */
        String finalTitle = FingerprintUtil.getInstance()
                .isFingerprintAvailable() ? getResources()
                .getString(R.string.fp_bind_and_fingerprint_text) : bindAccountTitle;
        titleBarStruct.setTitle(finalTitle);
        return titleBarStruct;
    }

    /**
     * 是否底部有导航条
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * 菜单被选中
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * 内部返回
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * 初始化主题
     */
    @Override
    public void initTheme() {
        super.initTheme();
        // Reads view fields that initViews assigns, so this relies on onFinishInflate having run
        // first; each color comes from the current skin through HxThemeManager.
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        int backColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);
        int dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);

        /* 标题文字颜色 */
        bindText.setTextColor(textColor);
        /* 标题文字颜色 */
        fingerprintText.setTextColor(textColor);

        /* 账户列表提示文字颜色 */
        accountTip.setTextColor(textColor);
        /* 账户列表提示背景色 */
        accountTip.setBackgroundColor(backColor);

        /* 快速通道的背景颜色 */
        bindLayout.setBackgroundColor(backColor);

        /* 指纹通道的背景颜色 */
        if (fingerprintLayout.getVisibility() != View.GONE) {
            // Only a visible fingerprint row is recolored; initViews hides the row when
            // fingerprint is unavailable, so a hidden row keeps its layout background.
            fingerprintLayout.setBackgroundColor(backColor);
        }

        // The three divider lines are looked up by id on each call rather than held in fields;
        // line3 is also shown and hidden by refreshAccountList.
        findViewById(R.id.line1).setBackgroundColor(dividerColor);
        findViewById(R.id.line2).setBackgroundColor(dividerColor);
        findViewById(R.id.line3).setBackgroundColor(dividerColor);
    }

    /**
     * 账户列表到达
     *
     * @param isEmpty 是否为空
     */
    @Override
    public void onWeituoAccountListArrive(boolean isEmpty) {

    }

    /**
     * 账户列表变化时刷新列表
     */
    @Override
    public void onWeituoAccountListChange() {
        // Posting to this view's queue makes refreshAccountList run on the UI thread, whatever
        // thread delivers the change, and later rather than inside the listener call.
        WeiTuoBindManagePage.this.post(new Runnable() {
            @Override
            public void run() {
                refreshAccountList();
            }
        });
    }

    /**
     * 释放资源
     */
    @Override
    public void onRemove() {
        // The switches are null-checked before clearing; detaching the adapter leaves the list
        // view without this page's adapter after removal.
        if (fingerprintSwitch != null) {
            fingerprintSwitch.clear();
        }
        if (quickSwitch != null) {
            quickSwitch.clear();
        }
        listView.setAdapter(null);
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // Runs from onFinishInflate, so the inflated children exist to be found; later methods use
        // these fields without null checks.
        fingerprintLayout = findViewById(R.id.bind_layout_fingerprint);
        bindLayout = findViewById(R.id.bind_layout);
        bindText = findViewById(R.id.bind_text);
        fingerprintText = findViewById(R.id.bind_text_fingerprint);

        /* 指纹开关 */
        fingerprintSwitch = findViewById(R.id.switch_fingerprint);
        /* 快速开关 */
        quickSwitch = findViewById(R.id.switch_quick);
        listView = findViewById(R.id.mlistview);

        // The adapter starts with no items, so getCount returns 0 until refreshAccountList calls
        // setItems.
        adapter = new WeiTuoBindManagePageAdapter();
        listView.setAdapter(adapter);

        accountTip = findViewById(R.id.account_tip);
        /* 有指纹功能时, 显示指纹布局, 没有指纹功能时, 隐藏指纹布局 */
        if (FingerprintUtil.getInstance().isFingerprintAvailable()) {
            fingerprintLayout.setVisibility(View.VISIBLE);
        } else {
            fingerprintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 解绑单个账户时的cbas打点
     */
    private void reportCloseClick() {
        // The suffix comes from two flags: fingerprint available and bound gives zwsingle.close,
        // available but not bound gives kjsingle.close, and no fingerprint gives single.close. For
        // example, with cbasPrefix jiaoyi_loginset_zw and fingerprint bound, the code sent is
        // jiaoyi_loginset_zw.zwsingle.close.
        String moduleName;
        /* 有指纹功能 */
        if (FingerprintUtil.getInstance().isFingerprintAvailable()) {
            /* 指纹登录已开启 */
            if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {
                moduleName = "zwsingle.close";
            } else {
                moduleName = "kjsingle.close";
            }
        } else {
            moduleName = "single.close";
        }
        TradeCBASUtil.sendBehaviorCbas(cbasPrefix + "." + moduleName, false);
    }

    /**
     * 绑定快速/指纹开关的事件监听
     */
    private void bindSwitchListeners() {
        // Each listener only starts a flow when the new switch state disagrees with the stored
        // binding. Turning the switch on while a binding key already exists does nothing here, and
        // neither does turning it off while none exists.
        quickSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew switchBtn, boolean checkState) {
                if (checkState) {
                    /* 首次开启快速通道的 cbas 码 */
                    if (!YKBindingAccountsManager.getInstance().hasBindingKey(TradeProxy.getUserId())) {
                        String moduleName;
                        /* 有指纹功能 */
                        if (FingerprintUtil.getInstance().isFingerprintAvailable()) {
                            moduleName = "kjmain.open";
                        } else {
                            moduleName = "main.open";
                        }
                        TradeCBASUtil.sendStockJumpCbas(cbasPrefix + "." + moduleName, 2938,
                                null, false, "");
                        // Jumps to frame 2938 with an EQParam of type 25 carrying 10 plus the
                        // extra bindType 2. The action runs on the main thread through TradeProxy,
                        // and the same frame id goes into the event code.
                        EQAction open =
                                new EQGotoFrameAction(1, 2938);
                        EQParam param = new EQParam(25,
                                Integer.valueOf(10));
                        param.putExtraKeyValue("bindType",
                                2);
                        open.setParam(param);
                        TradeProxy.runOnMainThread(open);
                    }
                } else {
                    /* 关闭快速登录 */
                    if (YKBindingAccountsManager.getInstance().hasBindingKey(TradeProxy.getUserId())) {
                        // Closing goes through a confirm dialog whose cancel button turns the
                        // switch back on.
                        showConfirmCloseDialog(false);
                    }
                }
            }
        });

        fingerprintSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew switchBtn, boolean checkState) {
                if (checkState) {
                    /* 首次开启指纹的 CBAS 码 */
                    if (!YKBindingAccountsManager.getInstance().isFingerprintBound()) {
                        /* 是否支持硬件、指纹是否录入 */
                        if (FingerprintUtil.getInstance().isFingerprintAvailable()
                                && FingerprintUtil.getInstance().isFingerprintEnrolled()) {
                            /* 指纹开启事件, 快速登录已开启时跳转的页面不同 */
                            int fingerprint;
                            // The target frame depends on whether a quick-login key already
                            // exists: 2674 without one, 2678 with one. The same id is used for
                            // both the event code and the jump.
                            if (!YKBindingAccountsManager.getInstance().hasBindingKey(TradeProxy.getUserId())) {
                                fingerprint = 2674;
                            } else {
                                fingerprint = 2678;
                            }
                            TradeCBASUtil.sendStockJumpCbas(cbasPrefix + ".zwmain.open",
                                    fingerprint, null, false, "");
                            EQAction open =
                                    new EQGotoFrameAction(1, fingerprint);
                            // Unlike the quick path, this uses EQGotoParam(25, 9) and bindType 1.
                            EQParam param = new EQGotoParam(25, 9);
                            param.putExtraKeyValue("bindType",
                                    1);
                            open.setParam(param);
                            TradeProxy.runOnMainThread(open);
                        } else {
                            /* 无指纹录入时，自动弹窗提醒 */
                            FingerprintUtil.getInstance().showExceptionalStateDialog(1,
                                    getContext(),
                                    R.string.fp_no_fingerprint_to_bind, true,
                                    new OnFingerprintExceptionalStateDialogClickListener() {
                                        @Override
                                        public void onExceptionalStateClick(int fpStateCode,
                                                      boolean toSwitchLoginWay,
                                                      boolean fpModuleNoDialog) {
                                            fingerprintSwitch.setChecked(false);
                                        }
                                    });
                        }
                    }
                } else {
                    /* 关闭指纹登录 */
                    if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {
                        // Turning the switch off only asks for confirmation while fingerprint is
                        // bound.
                        showConfirmCloseDialog(true);
                    }
                }
            }
        });
    }

    /**
     * 显示确认通道关闭弹框
     *
     * @param isFingerprint 是否是指纹通道
     */
    private void showConfirmCloseDialog(final boolean isFingerprint) {
        // One dialog serves both channels; isFingerprint selects the message, the event code and
        // which binding is cleared.
        String stop = getResources().getString(R.string.button_cancel);
        String cancel = getResources().getString(R.string.label_ok_key);
        String title = getResources().getString(R.string.tip_str);
        String message;
        if (isFingerprint) {
            message = getResources().getString(R.string.fp_confirm_close_fingerprint);
        } else {
            message = getResources().getString(R.string.fp_confirm_close_quick);
        }
        /* 弹出取消+确定对话框 */
        final CustomDialog dialog =
                HXDialogFactory.createTwoButtonDialog(getContext(), title, message, stop, cancel);
        // setCancelable(false) keeps the back key from dismissing the dialog, so it closes through
        // ok_btn or cancel_btn.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                /* 分别进行关闭指纹/快速的逻辑 */
                if (isFingerprint) {
                    // The zwmain.close event is sent before the bindings change. If a quick-login
                    // key remains, only the fingerprint binding is cleared and the accounts stay
                    // bound. Otherwise every binding for the user is cleared and keep-login is
                    // reset for the accounts read just before.
                    TradeCBASUtil.sendBehaviorCbas(cbasPrefix + ".zwmain.close", false);
                    /* 快速登录仍开着时只关闭指纹登录 */
                    if (YKBindingAccountsManager.getInstance().hasBindingKey(TradeProxy.getUserId())) {
                        YKBindingAccountsManager.getInstance().clearFingerprintBinding();
                    } else {
                        /* 先获取当前绑定的账户,然后一键关闭 */
                        List<BaseAccount> list = YKBindingAccountsManager.getInstance().getBindableAccounts();
                        YKBindingAccountsManager.getInstance().clearBindingsForUser(TradeProxy.getUserId(), true);
                        PublicKeep.resetKeepLoginForAccounts(list);
                    }
                } else {
                    /* 有指纹功能时用快捷(kj)前缀打点 */
                    String action = FingerprintUtil.getInstance().isFingerprintAvailable() ? "kjmain.close" : "main.close";
                    if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {
                        /* 指纹登录仍开着时只关闭快速登录 */
                        YKBindingAccountsManager.getInstance().clearQuickPwdBinding();
                    } else {
                        /* 先获取当前绑定的账户,然后一键关闭 */
                        List<BaseAccount> list = YKBindingAccountsManager.getInstance().getBindableAccounts();
                        YKBindingAccountsManager.getInstance().clearBindingsForUser(TradeProxy.getUserId(), true);
                        PublicKeep.resetKeepLoginForAccounts(list);
                    }
                    TradeCBASUtil.sendBehaviorCbas(cbasPrefix + "." + action, false);
                    // Only the quick path sets its own switch off here; the refreshAccountList
                    // call that follows re-syncs both switches and the list from the stored
                    // bindings.
                    quickSwitch.setChecked(false);
                }
                refreshAccountList();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                /* 把开关恢复成打开状态 */
                if (isFingerprint) {
                    // Cancel restores the switch to on because the change listener already saw it
                    // turned off; no binding was touched.
                    fingerprintSwitch.setChecked(true);
                } else {
                    quickSwitch.setChecked(true);
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 发起绑定账户的登录请求
     */
    final void bindAccountLogin(BaseAccount account, int bindType) {
        /* 先进行登陆操作 */
        SimpleWeituoLogin.WeiTuoBindLoginEqParamObj eqParamObj =
                new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
        // loginFlags 4 and the caller's bindType go to gotoBindingLogin together with frame 2940.
        // Callers pass 1 after a fingerprint check when no quick key exists, 2 after a password on
        // the quick path, and 3 after a fingerprint check followed by a password.
        eqParamObj.loginFlags = 4;
        eqParamObj.extraType = bindType;
        YKBindingAccountsManager.getInstance().gotoBindingLogin(account, false, 2940,
                eqParamObj, true);
    }

    /**
     * Confirms unbinding one account. The message depends on whether fingerprint login is bound,
     * and neither the back key nor an outside touch dismisses the dialog.
     */
    private void showUnbindDialog(final BaseAccount account) {
        String stop = getResources().getString(R.string.button_cancel);
        String cancel = getResources().getString(R.string.label_ok_key);
        String title = getResources().getString(R.string.tip_str);
        String message = "";
        if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {// 指纹开着默认上面文案
            message = getResources()
                    .getString(R.string.fp_tip_unbind_fingerprint);
        } else {
            message = getResources().getString(R.string.fp_tip_unbind_quick);
        }
        /* 弹出取消+确定对话框 */
        final CustomDialog dialog =
                HXDialogFactory.createTwoButtonDialog(getContext(), title, message, stop, cancel);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // reportCloseClick reads the fingerprint-bound flag before the account's binding
                // is removed.
                dialog.dismiss();
                // 打点
                reportCloseClick();
                // 解绑 解绑之前保存当前已绑定账户集合
                List<BaseAccount> bindAccounts = YKBindingAccountsManager.getInstance().getBindableAccounts();
                YKBindingAccountsManager.getInstance().removeAccountBinding(account);
                List<BaseAccount> bindLists = YKBindingAccountsManager.getInstance().getBindableAccounts();
                // An empty list after removal means the removed account was the last bound one, so
                // keep-login is reset using the list read before removal; with accounts left, only
                // the removed account is reset. For example, with A and B bound, unbinding A
                // resets A alone.
                if (bindLists.isEmpty()) {// 只有上一个账户存在 自己发送关闭
                    PublicKeep.resetKeepLoginForAccounts(bindAccounts);
                } else {// 当前账户集合多余一个账户，通知刚刚关闭的账户
                    PublicKeep.resetKeepLoginForAccount(account);
                }
                // 刷新下列表
                refreshAccountList();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 刷新列表
     */
    final void refreshAccountList() {
        /* 所有已记录账户, 以及其中的已绑定账户 */
        YKBindingAccountsManager ykBindingAccountsManager = YKBindingAccountsManager.getInstance();

        // Two lists drive the page: every account WeituoAccountManager returns, and the subset
        // filterBoundAccounts returns for the current user id.
        List<BaseAccount> allCombineAccount =
                WeituoAccountManager.getInstance().getAllAccounts();
        /* 已绑定账户集合 */
        List<BaseAccount> allBindAccounts = ykBindingAccountsManager
                .filterBoundAccounts(TradeProxy.getUserId(), allCombineAccount);
        /* 没有已绑定账户 */
        if (allBindAccounts.size() <= 0) {
            // With nothing bound, both switches are set off, including the fingerprint switch
            // whose row initViews may have hidden. The list, tip and line3 are hidden, and null
            // items make getCount return 0.
            fingerprintSwitch.setChecked(false);
            quickSwitch.setChecked(false);
            listView.setVisibility(View.GONE);
            accountTip.setVisibility(View.GONE);
            /* 隐藏空白处分割线 */
            findViewById(R.id.line3).setVisibility(View.GONE);
            adapter.setItems(null);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.VISIBLE);
            accountTip.setVisibility(View.VISIBLE);
            /* 显示空白处分割线 */
            findViewById(R.id.line3).setVisibility(View.VISIBLE);
            /* 从所有账户集合中移除已绑定账户, 剩下未绑定账户 */
            for (BaseAccount allBindAccount : allBindAccounts) {
                // List.remove drops one entry equal to each bound account from the list object
                // getAllAccounts returned, leaving only the unbound accounts.
                allCombineAccount.remove(allBindAccount);
            }
            /* 指纹开关 */
            if (FingerprintUtil.getInstance().isFingerprintAvailable()) {
                // The fingerprint switch is only synced when fingerprint is available; otherwise
                // its hidden row keeps whatever state it had.
                if (ykBindingAccountsManager.isFingerprintBound()) {
                    fingerprintSwitch.setChecked(true);
                } else {
                    fingerprintSwitch.setChecked(false);
                }
            }
            /* 快速开关 */
            if (ykBindingAccountsManager.hasBindingKey(TradeProxy.getUserId())) {
                quickSwitch.setChecked(true);
            } else {
                quickSwitch.setChecked(false);
            }

            /* 设置提示语 */
            if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {
                // The tip text follows the fingerprint-bound flag alone, not the quick key.
                accountTip.setText(getResources().getString(R.string.open_fingerprint_multiaccount_loginpage_tips));
            } else {
                accountTip.setText(getResources().getString(R.string.open_multiaccount_loginpage_tips));
            }

            // Bound accounts are added first with checked true, then the remaining accounts with
            // checked false; null entries are skipped and every row is enabled. For example, with
            // accounts A, B and C and only B bound, the rows are B (checked), A, C.
            ArrayList<BindListItemDataModel> items = new ArrayList<>();
            /* 拼装所有集合用于显示在界面上 */
            for (BaseAccount allBindAccount : allBindAccounts) {
                if (allBindAccount != null) {
                    BindListItemDataModel itemDataModel = new BindListItemDataModel();
                    /* 是绑定账户 */
                    itemDataModel.checked = true;
                    itemDataModel.account = allBindAccount;
                    itemDataModel.qsName = allBindAccount.getQsNameOrInfo();
                    itemDataModel.accountNatureType = allBindAccount.getAccountNature();
                    itemDataModel.qsId = allBindAccount.getQsId();
                    itemDataModel.enabled = true;
                    items.add(itemDataModel);
                }
            }
            for (BaseAccount allUnbindAccount : allCombineAccount) {
                if (allUnbindAccount != null) {
                    BindListItemDataModel itemDataModel = new BindListItemDataModel();
                    /* 是非绑定账户 */
                    itemDataModel.checked = false;
                    itemDataModel.account = allUnbindAccount;
                    itemDataModel.qsName = allUnbindAccount.getQsNameOrInfo();
                    itemDataModel.accountNatureType = allUnbindAccount.getAccountNature();
                    itemDataModel.qsId = allUnbindAccount.getQsId();
                    itemDataModel.enabled = true;
                    items.add(itemDataModel);
                }
            }

            // setItems swaps in the new list reference, and notifyDataSetChanged makes the
            // ListView redraw its rows from it.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public String getCBASId() {
        return null;
    }

    /**
     * @return cbas
     */
    @Override
    public String getSpecialId() {
        // This is the only place cbasPrefix and dialogCbasPrefix are assigned, so the codes built
        // by the listeners and dialogs use whatever this call last chose. With fingerprint
        // available, the prefix is jiaoyi_loginset_zw and the dialog prefix is
        // jiaoyi_loginset_zw_dialog.; otherwise both use jiaoyi_loginset_kj.
        if (FingerprintUtil.getInstance().isFingerprintAvailable()) {
            cbasPrefix = "jiaoyi_loginset_zw";
        } else {
            cbasPrefix = "jiaoyi_loginset_kj";
        }
        dialogCbasPrefix = cbasPrefix + "_dialog.";
        return cbasPrefix;
    }

    @Override
    public void onBackground() {
        // Paired with addListener in onForeground, so account-list changes stop posting refreshes
        // while the page is in the background.
        WeituoAccountManager.getInstance()
                .removeListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs after super.onFinishInflate so the child views can be found.
        initViews();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Registers for account-list changes, rebuilds the list, then attaches the switch
        // listeners. On the first foreground, refreshAccountList sets the switches before any
        // change listener is attached. The listeners are attached again on each foreground.
        WeituoAccountManager.getInstance()
                .addListener(this);
        refreshAccountList();
        /* 绑定开关事件 */
        bindSwitchListeners();
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    /**
     * 账户列表适配器
     */
    public class WeiTuoBindManagePageAdapter extends BaseAdapter {
        /**
         * 数据集合
         */
        private ArrayList<BindListItemDataModel> items;

        /**
         * 设置数据集合
         */
        public void setItems(ArrayList<BindListItemDataModel> items) {
            // Keeps the given reference as is; null is accepted and gives an empty list.
            this.items = items;
        }

        /**
         * 去获取数量
         */
        @Override
        public int getCount() {
            // A null item list counts as zero rows.
            return items != null ? items.size() : 0;
        }

        /**
         * 获得item
         */
        @Override
        public Object getItem(int position) {
            // position is expected to be below getCount; with a null list any position returns
            // null.
            return items == null ? null : items.get(position);
        }

        /**
         * 获得itemId
         */
        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever the item list is rebuilt.
            return position;
        }


        /**
         * 获取视图
         *
         * @param position    位置
         * @param convertView view
         * @param parent      viewGroup
         */
        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // Recycled rows are reused as they are, so the click listeners below are set again on
            // each call for the current model.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_bind_account_list_item, parent, false);
            }
            final BindListItemDataModel model = (BindListItemDataModel) getItem(position);
            if (model != null) {
                // The cast relies on view_bind_account_list_item having a BindAccountItemView
                // root.
                BindAccountItemView itemView = (BindAccountItemView) convertView;
                if (itemView != null) {
                    /* 初始化条目数据 */
                    itemView.initData(model, false, null);
                    // After the row is filled and themed, the bind button's visibility decides
                    // which click path below applies.
                    itemView.initTheme();
                    /* 绑定按钮的点击事件 */
                    TextView bindButton = itemView.getBindButton();
                    // Wired only while the bind button is visible. With fingerprint bound, a click
                    // checks that fingerprint is available and enrolled, runs a check dialog, and
                    // calls startBindFlow on success. With only a quick key it asks for the
                    // protect password. With neither, the click does nothing.
                    if (bindButton != null && bindButton.getVisibility() == View.VISIBLE) {
                        bindButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /* 指纹登录已开启 */
                                if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {
                                    /* 是否支持硬件 或者指纹是否录入 */
                                    if (!FingerprintUtil.getInstance().isFingerprintAvailable()
                                            || !FingerprintUtil.getInstance().isFingerprintEnrolled()) {
                                        // Shows the no-fingerprint dialog with no click handler
                                        // and returns without starting any binding.
                                        FingerprintUtil.getInstance().showExceptionalStateDialog(1,
                                                getContext(),
                                                R.string.fp_no_fingerprint_to_bind, true,
                                                null);
                                        return;
                                    }
                                    /* 先做验证，验证通过后再跳入登录 */
                                    YKBindingAccountsManager.getInstance()
                                            .showFingerprintCheckWithoutButton(getContext(),
                                                    new BaseFingerprintCheckListener() {
                                                        @Override
                                                        public void onFingerprintCheckSuccess(CheckFingerprintDialog dialog) {
                                                            startBindFlow(model);
                                                        }
                                                    }, "");
                                } else if (YKBindingAccountsManager.getInstance().hasBindingKey(TradeProxy.getUserId())) {
                                    /* 调起密码键盘提示输入密码 */
                                    YKBindingAccountsManager.getInstance()
                                            .showProtectPasswordDialogWithExtra(getContext(),
                                                    new OnBindingProtectPasswordKeyStatusChangeListener() {
                                                        @Override
                                                        public void onPasswordBound(String passwordKey) {
                                                            /* 首次绑定快速登录的 cbas 码 */
                                                            String str;
                                                            if (FingerprintUtil.getInstance().isFingerprintAvailable()) {
                                                                str = "kjsingle.open";
                                                            } else {
                                                                str = "single.open";
                                                            }
                                                            // The code is kjsingle.open when fingerprint is
                                                            // available and single.open otherwise. The password
                                                            // key is stored for the user before the login starts
                                                            // with bindType 2.
                                                            TradeCBASUtil.sendStockJumpCbas(cbasPrefix + "." + str, 2940, null, false, "");

                                                            /* 保存输入的密码键 */
                                                            YKBindingAccountsManager.getInstance()
                                                                    .putBindingKey(TradeProxy.getUserId(),
                                                                            passwordKey);
                                                            bindAccountLogin(model.account,
                                                                    2);
                                                        }

                                                        @Override
                                                        public void onProtectStateChanged(boolean isUserClose) {

                                                        }

                                                        @Override
                                                        public void onPasswordUnbound() {
                                                            // When the password is unbound, the list is reloaded
                                                            // so the switches and rows match the stored state.
                                                            refreshAccountList();
                                                        }
                                                    }, "", dialogCbasPrefix, false);
                                }
                            }
                        });
                    }

                    /* 已绑定状态时点击弹出解绑框 */
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A row click opens the unbind dialog only when the bind button is
                            // gone, which is how a bound row is told apart here; bindButton is the
                            // reference taken when this row was last bound to a model.
                            if (bindButton != null && bindButton.getVisibility() == View.GONE) {
                                showUnbindDialog(model.account);
                            }
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * 开始绑定
         *
         * @param model 单个账户条目数据
         */
        final void startBindFlow(final BindListItemDataModel model) {
            // Runs only after a successful fingerprint check. With a quick key, the password is
            // asked for again and the login uses bindType 3; without one, the login starts at once
            // with bindType 1. Both paths send the zwsingle.open code with frame 2940.
            if (YKBindingAccountsManager.getInstance()
                    .hasBindingKey(TradeProxy.getUserId())) {
                /* 快速登录已开启时需先输入密码 */
                YKBindingAccountsManager.getInstance().showProtectPasswordDialogWithExtra(getContext(),
                        new OnBindingProtectPasswordKeyStatusChangeListener() {
                            @Override
                            public void onPasswordBound(String passwordKey) {
                                /* 首次绑定指纹的 cbas 码 */
                                TradeCBASUtil.sendStockJumpCbas(cbasPrefix + ".zwsingle.open", 2940, null, false, "");

                                /* 保存输入的密码键 */
                                YKBindingAccountsManager.getInstance()
                                        .putBindingKey(TradeProxy.getUserId(),
                                                passwordKey);
                                /* 先登录 */
                                bindAccountLogin(model.account,
                                        3);
                            }

                            @Override
                            public void onProtectStateChanged(boolean isUserClose) {

                            }

                            @Override
                            public void onPasswordUnbound() {
                                refreshAccountList();
                            }
                        }, "", dialogCbasPrefix, false);
            } else {
                /* 首次绑定指纹的 cbas 码 */
                TradeCBASUtil.sendStockJumpCbas(cbasPrefix + ".zwsingle.open", 2940, null, false, "");
                bindAccountLogin(model.account,
                        1);
            }
        }
    }
}
