/*
 * Lists the user's trading accounts as bound and not-yet-bound rows, lets the user bind each
 * unbound one, and then confirms or abandons the binding. parseRuntimeParam must run first: it
 * stores the EQParam and the flow id ctrlId that nearly every branch switches on, and it sets the
 * tracking prefixes. On each foreground, loadAccountList picks the source list, and
 * refreshListItems splits that list through refreshAccountLists and posts the new rows to the
 * adapter; in flow 12 every real account is also bound automatically. Binding replies arrive
 * through the WeiTuoBindingManager listener callbacks, which count replies and message MyHandler,
 * and the handler refreshes the list only once the reply count equals the number of requests
 * started. The confirm button saves the binding info and resets keep-login for accounts bound
 * during this visit, while the back key or title button either leaves at once or asks before
 * giving up.
 */
package com.evtanix.ifind.weituo.weituologin;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.component.SimpleWeituoLogin;
import com.evtanix.ifind.weituo.fingerprint.BaseFingerprintCheckListener;
import com.evtanix.ifind.weituo.fingerprint.CheckFingerprintDialog;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.moni.MoniAccountManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.YKZHFXUtil;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.evtanix.ifind.weituo.yyb.WeiTuoBindingManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AccountBindListPage extends BaseRelativeComponent implements ComponentContainer, View.OnClickListener, WeiTuoBindingManager.WeituoBindingStateListener, WeituoQSLogoManager.notifyLogoDownloadComplete, IWeituoAccountListener {

    /**
     * Bind type used by the automatic flow-12 binding when the runtime param has no "bindType"
     * extra; the per-row bind button falls back to 0 instead.
     */
    private static final int defaultBindType = 2;
    /**
     * Message codes sent from the binding callbacks; MyHandler treats success and failure alike,
     * since either one counts as one returned reply.
     */
    private static final int MSG_BIND_SUCCESS = 11;
    private static final int MSG_BIND_FAILED = 12;
    private static final String logTag = "AccountBindListPage ";
    /**
     * Per instance, so a prefix switched in flow 4 applies only to that instance of this page.
     */
    private String dialogPrefix = "jiaoyi_kjvalid_kjlist_dialog.";
    /**
     * Prefix of behavior-tracking event names; parseRuntimeParam replaces it in flow 4 according
     * to fingerprint state, and reportBindResult, openAssetAnalysis and reportBindClick append
     * suffixes such as ".succ" or ".agu.kaitong".
     */
    private String trackPrefix = "jiaoyi_kjvalid_kjlist";
    /** 已绑定的账户 */
    private List<BaseAccount> currentAccounts = new ArrayList<>();
    /** 未绑定的账户 */
    private List<BaseAccount> unboundAccounts = new ArrayList<>();
    /** 页面首次加载时已绑定的账户 */
    private List<BaseAccount> initialAccounts = new ArrayList<>();

    /**
     * Runtime parameter kept by parseRuntimeParam; its "bindType" and "hasIfund" extras are read
     * later, so those reads expect a param of value type 25 to have arrived.
     */
    private EQParam eqParam;
    /**
     * Flow id taken from the param value; it stays 0 until a type-25 param arrives, and values
     * such as 1, 4, 9, 10, 12, 13 and 14 select the title, tip, dialog text and exit target below.
     */
    private int ctrlId;
    /**
     * Created in onFinishInflate, with the page attached on each onForeground.
     */
    private MyHandler handler;
    /** 已返回绑定结果的账户数目，用于在全部绑定完成后刷新UI */
    private int completedBindCount;
    /**
     * Number of binding requests actually issued by startBind; accounts whose login info cannot be
     * built are not counted, so the equality check in MyHandler can still be met.
     */
    private int expectedBindCount;

    /**
     * Source list of the page, replaced by loadAccountList on each foreground and account-list
     * change; both the bound and unbound lists are derived from it.
     */
    private List<BaseAccount> accountList;
    private TextView tipText;
    private View dividerView;
    private Button bindButton;
    private BindAccountListAdapter bindAdapter;
    /**
     * Guards the one-time snapshot into initialAccounts on the first refreshAccountLists call.
     */
    private boolean initialized = false;
    /** Set once the automatic binding of control id 12 has been started for this instance. */
    private boolean autoBindStarted = false;

    /**
     * Posted 300 ms after foreground so this view becomes focusable and takes focus, letting key
     * events such as back reach its onKeyDown.
     */
    private Runnable requestFocusRunnable = new Runnable() {
        @Override
        public void run() {

            setFocusableInTouchMode(true);
            setFocusable(true);
            requestFocus();
        }
    };

    public AccountBindListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountBindListPage(Context context) {
        super(context);
    }

    public AccountBindListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The views are looked up before the handler is created; the handler must exist before
     * onForeground calls attachPage on it.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        initView();
        handler = new MyHandler();
    }

    /**
     * The adapter starts with no items; refreshListItems fills it later on the UI queue.
     */
    private void initView() {

        tipText = (TextView) findViewById(R.id.tip_txt_name);
        dividerView = findViewById(R.id.center_divider);
        ListView listView = (ListView) findViewById(R.id.bindlist);
        bindAdapter = new BindAccountListAdapter();
        listView.setAdapter(bindAdapter);

        bindButton = (Button) findViewById(R.id.btn_bindsure);
        bindButton.setOnClickListener(this);
    }

    /**
     * Confirm button handler. At most one of the three branches runs: unbound info present for the
     * user, multi-binding in flows 9 or 13 (which also fills a missing fingerprint password), or
     * fingerprint binding in flows 10 or 14 (which fills a missing quick password). Saving,
     * keep-login reset and navigation run in every case.
     */
    @Override
    public void onClick(View v) {

        if (YKBindingAccountsManager.getInstance().hasUnboundInfo(TradeProxy.getUserId())) {
            reportBindResult();
            showAlertDialog(getResources().getString(R.string.bind_account_complete_toast_tip));
        } else if (YKBindingAccountsManager.getInstance().isMultiBound() && (ctrlId == 9 || ctrlId == 13)) {
            reportBindResult();
            showAlertDialog(getResources().getString(R.string.bind_account_complete_toast_tip));
            YKBindingAccountsManager.getInstance().fillMissingFingerprintPwd();
        } else if (YKBindingAccountsManager.getInstance().isFingerprintBound() && (ctrlId == 10 || ctrlId == 14)) {
            reportBindResult();
            showAlertDialog(getResources().getString(R.string.bind_account_complete_toast_tip));
            YKBindingAccountsManager.getInstance().fillMissingQuickPwd();
        }
        // 本地保存绑定信息
        boolean isFingerOpen = YKBindingAccountsManager.getInstance().isFingerprintBound();
        // Saved with the second flag fixed to true and the fingerprint flag read just above.
        YKBindingAccountsManager.getInstance().saveBindingInfos(TradeProxy.getUserId(), true, isFingerOpen);
        // 重置保持登录信息
        List<BaseAccount> accounts = new ArrayList<>();
        accounts.addAll(currentAccounts);
        // 去除页面加载前已绑定的账号
        accounts.removeAll(initialAccounts);
        PublicKeep.resetKeepLoginForAccounts(accounts);
        // 定位页面
        openAssetAnalysis();
    }

    /**
     * No action here; the page reacts only to onWeituoAccountListChange.
     */
    @Override
    public void onWeituoAccountListArrive(boolean isSupportlogin) {


    }

    /**
     * Reloads and re-splits the accounts. The tip update is posted to the view's queue, after the
     * list update that refreshListItems also posts, so both run in that order.
     */
    @Override
    public void onWeituoAccountListChange() {
        loadAccountList();
        refreshListItems();
        // 更新顶部提示文字
        post(new Runnable() {
            @Override
            public void run() {
                updateTipText();
            }
        });
    }

    /**
     * The left button reads "back" in flow 4 and "cancel" in every other flow, and a title is set
     * only in flow 4, choosing the fingerprint or quick-password text by fingerprint state. The
     * left button goes through handleBackAction, just as the back key does.
     */
    @Override
    public TitleBarStruct getTitleStruct() {

        String strCancel = getResources().getString(R.string.button_cancel);
        if (ctrlId == 4) {
            strCancel = getResources().getString(R.string.back);
        }
        View leftView = createLeftTitleView(getContext(), strCancel);
        Drawable drawableLeftBg = SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg);
        leftView.setBackground(drawableLeftBg);
        TitleBarStruct titlebarStruct = new TitleBarStruct();
        titlebarStruct.setLeftView(leftView);
        if (ctrlId == 4) {
            boolean isFingerOpen = YKBindingAccountsManager.getInstance().isFingerprintBound();
            titlebarStruct.setTitle(isFingerOpen ? getContext().getString(R.string.fp_yk_title_fingerprint) : getContext().getString(R.string.fp_yk_title_quick));
        }

        leftView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBackAction();
            }
        });

        return titlebarStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * The listener is added here and removed in onBackground, so account-list changes reach only a
     * visible page. loadAccountList must run before refreshListItems, which reads accountList.
     */
    @Override
    public void onForeground() {

        super.onForeground();
        WeituoAccountManager.getInstance().addListener(this);
        loadAccountList();
        refreshListItems();

        updateTipText();
        postDelayed(requestFocusRunnable, 300);
        // attachPage keeps an already attached page if it is still alive.
        handler.attachPage(this);

        // Flow 12 binds every available account once per page instance, with no user click. The
        // counters are reset first so the refresh fires only after all replies arrive.
        if (ctrlId == 12 && !autoBindStarted) {
            autoBindStarted = true;
            // 逐个绑定可用账号
            List<BaseAccount> accountList = WeituoAccountManager.getInstance().getRealAccounts();
            // Counters are reset before the loop; startBind raises expectedBindCount once for each
            // request actually sent.
            expectedBindCount = 0;
            completedBindCount = 0;
            int bindType = defaultBindType;
            // The extra must hold an Integer; e.g. with no extra the type stays 2, and with an
            // extra of 3 every account binds with type 3.
            Object value = eqParam.getExtraValue("bindType");
            if (value != null) {
                bindType = (Integer) value;
            }
            for (BaseAccount account : accountList) {
                startBind(account, bindType);
            }
        }
    }

    @Override
    public void onBackground() {
        WeituoAccountManager.getInstance().removeListener(this);
    }

    /**
     * Clears the loaded account list and the bound list when the page is removed.
     */
    @Override
    public void onRemove() {
        accountList.clear();
        currentAccounts.clear();
    }

    /**
     * Only a param of value type 25 is taken; any other param leaves eqParam and ctrlId as they
     * were, and the log line still runs.
     */
    @Override
    public void parseRuntimeParam(EQParam data) {

        if (data != null && data.getValueType() == 25) {
            eqParam = data;
            ctrlId = (Integer) data.getValue();
            // 根据流程判断打点前缀
            if (ctrlId == 4) {
                if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {
                    trackPrefix = "jiaoyi_sumassets_zwlist";
                } else {
                    trackPrefix = "jiaoyi_sumassets_kjlist";
                }
                // E.g. with fingerprint binding on, trackPrefix becomes "jiaoyi_sumassets_zwlist"
                // and dialogPrefix "jiaoyi_sumassets_zwlist_dialog.".
                dialogPrefix = trackPrefix + "_dialog.";
            }
        }
        Log.i("wt_login_", logTag + "parseRuntimeParam() mCtrlId=" + ctrlId);
    }

    @Override
    public void handleReceiveData(StuffBaseStruct data, TransLoginInfo transLoginInfo) {

    }

    /**
     * Applies skin colors and drawables; the divider is null-checked, unlike the tip text and the
     * button, which initView requires.
     */
    @Override
    public void initTheme() {

        super.initTheme();
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        tipText.setTextColor(textColor);
        tipText.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        bindButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
        if (dividerView != null) {
            dividerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

        //DO NOTHING
    }

    /**
     * The back key is always consumed and routed to handleBackAction; other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 处理返回/取消操作
     */
    private void handleBackAction() {
        if (ctrlId == 4) {
            YKBindingAccountsManager.getInstance().clearTempBindings(TradeProxy.getUserId());
            if (!YKBindingAccountsManager.getInstance().isMultiBound()) {
                YKBindingAccountsManager.getInstance().clearQuickPwdBinding();
            }
            TradeProxy.runOnMainThread(new EQBackAction(1));
        } else {
            // 弹框确认是否取消绑定
            showCancelDialog();
        }
    }

    /**
     * 弹出取消绑定对话框
     */
    private void showCancelDialog() {
        String strLeftTxt = getResources().getString(R.string.button_cancel);
        String strRightTxt = getResources().getString(R.string.label_ok_key);
        String strTitle = getResources().getString(R.string.tip_str);
        String strMsg = getResources().getString(R.string.fp_tip_cacel_set_quick_pwd);

        switch (ctrlId) {
            case 1:
            case 4:
            case 14:
                strMsg = getResources().getString(R.string.cancel_openmulti_tips_info);
                break;
            case 9:
            case 13:
                strMsg = getResources().getString(R.string.fp_tip_cacel_set_fingerprint);
                break;
            default:
                strMsg = getResources().getString(R.string.fp_tip_cacel_set_quick_pwd);
                break;
        }
        final CustomDialog dialog = HXDialogFactory.createTwoBtnDialog(getContext(), strTitle, strMsg, strLeftTxt, strRightTxt);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        View btnOK = dialog.findViewById(R.id.ok_btn);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                giveUpBinding();
            }
        });
        View btnCancel = dialog.findViewById(R.id.cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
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
     * 依据是否已绑定更新页面提示文字
     */
    private void updateTipText() {

        if (ctrlId == 4) {
            String str = "";
            List<BaseAccount> boundAccounts = YKBindingAccountsManager.getInstance().filterActiveBoundAccounts(TradeProxy.getUserId(), accountList);
            boundAccounts = YKUtils.filterAccounts(boundAccounts);
            if (boundAccounts == null || boundAccounts.size() < 2) {
                str = getResources().getString(R.string.bind_account_more_accounts_tips);
            } else {
                str = getResources().getString(R.string.bind_account_more_support_tips);
            }
            tipText.setVisibility(VISIBLE);
            tipText.setText(str);
        } else if (ctrlId == 9
                || ctrlId == 13
                || ctrlId == 1) {


            tipText.setVisibility(View.GONE);
        } else if (ctrlId == 10) {

            tipText.setVisibility(VISIBLE);
            tipText.setText(R.string.fp_please_bind_two_account);
        }
    }

    /**
     * 取消绑定
     */
    private void giveUpBinding() {

        YKBindingAccountsManager.getInstance().clearTempBindings(TradeProxy.getUserId());

        boolean isMultiBinded = YKBindingAccountsManager.getInstance().isMultiBound();
        EQBackAction backAction = new EQBackAction(1);

        // Flows 1, 4 and 14 open the risk-evaluation page, report "quxiaofenxi" and return without
        // going back or clearing the user binding. Flow 12 also sets the quick-guide flag, then
        // falls through to the common path.
        switch (ctrlId) {
            case 1:
            case 4:
            case 14: {
                openRiskEvaluation();
                TradeCBASUtil.sendBehaviorCbas(dialogPrefix + "quxiaofenxi", false);
            }
            return;
            case 12: {
                YKBindingAccountsManager.getInstance().setShowQuickGuide(true);
            }
            break;
            default:
                break;
        }
        TradeCBASUtil.sendBehaviorCbas(dialogPrefix + "kjkt.giveup", false);
        boolean isFingerBinded = YKBindingAccountsManager.getInstance().isFingerprintBound();
        // The whole user binding is cleared only when neither multi-binding nor fingerprint
        // binding is on, before going back one frame.
        if (!isMultiBinded && !isFingerBinded) {
            // 未绑定过密钥
            YKBindingAccountsManager.getInstance().clearUserBinding(TradeProxy.getUserId());
        }
        TradeProxy.runOnMainThread(backAction);
    }

    /**
     * The participation flag is true when the synced fund-account prefix is non-empty; the
     * analysis page gets the current supported accounts and a back-frame count of 4.
     */
    final void openRiskEvaluation() {

        boolean isParticpate = !TextUtils.isEmpty(ChiCangSyncManagerUtil.getIfundAccountPrefix());
        YKZHFXUtil.gotoZhfxPage(YKManager.getInstance().getCurrentSupportAccounts(), getContext(), 4, isParticpate);
    }

    /**
     * The reply count is raised before the message is sent, so the handler sees it; the refresh
     * runs on the thread whose looper the no-argument Handler took in onFinishInflate.
     */
    @Override
    public void onWeituoBindingSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {

        completedBindCount++;
        handler.sendEmptyMessage(MSG_BIND_SUCCESS);
    }

    /**
     * A failed reply counts toward completion just like a success.
     */
    @Override
    public void onWeituoBindingFaild(String wtid, String qsid, TransLoginInfo transLoginInfo) {

        completedBindCount++;
        handler.sendEmptyMessage(MSG_BIND_FAILED);
    }

    /**
     * The bitmap argument is not used; rows are redrawn, on the UI queue, only once every listed
     * account's broker logo is available locally.
     */
    @Override
    public void onBitmapDownloadComplete(Bitmap bitmap) {

        if (allLogosReady()) {
            post(new Runnable() {
                @Override
                public void run() {
                    bindAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Opens the binding login with loginFlags 256 and the bind type as extraType; callers pass 0
     * or the "bindType" extra, 2, or 3 after a fingerprint check.
     */
    final void bindAccount(BaseAccount account, int pwd) {

        SimpleWeituoLogin.WeiTuoBindLoginEqParamObj eqParamObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
        eqParamObj.loginFlags = 256;
        eqParamObj.extraType = pwd;
        YKBindingAccountsManager.getInstance().gotoBindingLogin(account, false, 2940, eqParamObj, true);
    }

    /**
     * 验证指纹或保护密码后绑定账户
     *
     * @param model
     */
    private void bindAccountWithVerify(final BindListItemDataModel model) {
        boolean isFingerOpen = YKBindingAccountsManager.getInstance().isFingerprintBound();
        if (isFingerOpen) {
            if (!FingerprintUtil.getInstance().isFingerprintEnrolled() || !FingerprintUtil.getInstance().isLockScreenSecure()) {
                FingerprintUtil.getInstance().showExceptionalStateDialog(1, getContext(), R.string.fp_no_fingerprint_to_bind, true, null);
                return;
            } else {
                BaseFingerprintCheckListener listener = new BaseFingerprintCheckListener() {
                    @Override
                    public void onFingerprintCheckSuccess(CheckFingerprintDialog dialog) {
                        // After a passed fingerprint check, multi-binding leads to the
                        // protect-password dialog, the key is stored and the account is bound with
                        // type 3; otherwise the account is handed to another frame.
                        boolean isTwoOpen = YKBindingAccountsManager.getInstance().isMultiBound();
                        if (isTwoOpen) {
                            YKBindingAccountsManager.getInstance().showProtectPasswordDialogWithExtra(AccountBindListPage.this.getContext(), new OnBindingProtectPasswordKeyStatusChangeListener() {
                                @Override
                                public void onPasswordBound(String safeKey) {
                                    YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(), safeKey);
                                    bindAccount(model.account, 3);
                                }

                                @Override
                                public void onPasswordUnbound() {
                                    // Dropping the protect password sends the user to the
                                    // risk-evaluation page instead of binding.
                                    openRiskEvaluation();
                                }

                                @Override
                                public void onProtectStateChanged(boolean isopen) {

                                }
                            }, "", "", false);
                        } else {
                            EQAction action = new EQGotoFrameAction(1, 2669);
                            // Value type 25 is the same one parseRuntimeParam accepts, here
                            // carrying flow value 11 and the chosen account as the "account"
                            // extra.
                            EQParam param = new EQParam(25, Integer.valueOf(11));
                            param.putExtraKeyValue("account", model.account);
                            action.setParam(param);
                            TradeProxy.runOnMainThread(action);
                        }
                    }
                };
                YKBindingAccountsManager.getInstance().showFingerprintCheckWithoutButton(getContext(), listener, "");
            }
        } else {
            boolean isQuickOpen = YKBindingAccountsManager.getInstance().isMultiBound();
            if (isQuickOpen) {
                YKBindingAccountsManager.getInstance().showProtectPasswordDialogWithExtra(getContext(), new OnBindingProtectPasswordKeyStatusChangeListener() {
                    @Override
                    public void onPasswordBound(String safeKey) {

                        YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(), safeKey);
                        bindAccount(model.account, 2);
                    }

                    @Override
                    public void onPasswordUnbound() {
                        openRiskEvaluation();
                    }

                    @Override
                    public void onProtectStateChanged(boolean isopen) {

                    }
                }, "", "", false);
            }
        }
    }

    /**
     * Inflated without a parent, with the skin title color and the given label applied.
     */
    private View createLeftTitleView(Context context, String textConent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View leftView = inflater.inflate(R.layout.titlebar_left_btn_textview, null);
        TextView leftTextView = (TextView) leftView.findViewById(R.id.title_bar_left);
        int textColor = HxThemeManager.getSkinColor(context, R.color.titlebar_title_color);
        leftTextView.setTextColor(textColor);
        leftTextView.setText(textConent);
        return leftView;
    }

    /**
     * 显式友好提示信息
     *
     * @param message
     */
    private void showAlertDialog(String message) {
        ToastUtil.showTextToastOnMain(getContext(), message, 2000);
    }

    /**
     * 绑定完成上报
     */
    private void reportBindResult() {
        if (ctrlId != 1 && ctrlId != 4) {
            TradeCBASUtil.sendBehaviorCbas(trackPrefix + ".succ", false);
        }
    }

    /**
     * 绑定完成后跳转分析页或返回上一页
     */
    private void openAssetAnalysis() {
        if (ctrlId == 1 || ctrlId == 4 || ctrlId == 14) {
            CbasJumpPageModel jumpPageModel = new CbasJumpPageModel(String.valueOf(2932));
            jumpPageModel.setmWebResourceId("free_zcfx_sumassets");
            TradeCBASUtil.sendJumpModelCbas(trackPrefix + ".fenxi", jumpPageModel, false);
            YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(), YKBindingAccountsManager.getInstance().getQuickPwd());
            boolean isParticpate = !TextUtils.isEmpty(ChiCangSyncManagerUtil.getIfundAccountPrefix());
            List<BaseAccount> supportAccounts = YKManager.getInstance().getCurrentSupportAccounts();
            int backFrames = ctrlId == 14 ? 3 : 4;
            YKZHFXUtil.gotoZhfxPage(supportAccounts, getContext(), backFrames, isParticpate);
        } else if (ctrlId == 5 || ctrlId == 9 || ctrlId == 13 || ctrlId == 10 || ctrlId == 12) {
            TradeProxy.runOnMainThread(new EQBackAction(1));
        }
    }

    /**
     * 发起账户绑定
     *
     * @param account
     */
    private void startBind(BaseAccount account, int bindType) {
        if (account == null) {
            return;
        }
        TransLoginInfo transLoginInfo = buildTransLoginInfo(account);
        if (transLoginInfo != null) {
            String strLoginTitle = "devId=" + YKBindingAccountsManager.getDeviceSuid();
            int accountNatureType = account.getAccountNature();
            expectedBindCount++;
            WeiTuoBindingManager.getInstance().createBindingClient(this, transLoginInfo, account.getWeituoYYBInfo(), accountNatureType, strLoginTitle, account.getQsId(), account.getWtId(), bindType);
        }
    }

    /**
     * Natures 1, 6 and 2 are handled, and any other nature returns null. Nature 6 takes its
     * credit-account credentials from AccountRZRQStepTwo's nested account, because
     * cancelAccountLogin returns false, and nature 2 takes them from AccountRZRQStepOne; both
     * casts expect the account to be of that subtype.
     */
    private TransLoginInfo buildTransLoginInfo(BaseAccount account) {
        TransLoginInfo transLoginInfo = null;
        int accountNatureType = account.getAccountNature();
        if (accountNatureType == 1
                || accountNatureType == 6) {
            int accoutType = getSelectedPosition(account);
            transLoginInfo = buildLoginInfo(account, account.getComPwd(), 0, accoutType, account.getDynamicToken(), account.getAccount(), account.getJyPassword(), accountNatureType, account.isSavePwd());
            if (transLoginInfo != null && accountNatureType == 6) {
                if (!cancelAccountLogin(account)) {
                    transLoginInfo.rzrqAccount = ((AccountRZRQStepTwo) account).getRzrqAccount().getAccount();
                    transLoginInfo.rzrqPwd = ((AccountRZRQStepTwo) account).getRzrqAccount().getPassword();
                } else {
                    transLoginInfo.rzrqAccount = account.getAccount();
                    transLoginInfo.rzrqPwd = account.getJyPassword();
                }
            }
        } else if (accountNatureType == 2) {
            int accoutType = getSelectedPosition(account);
            transLoginInfo = buildLoginInfo(account, account.getComPwd(), 0, accoutType, account.getDynamicToken(), account.getAccount(), account.getJyPassword(), accountNatureType, account.isSavePwd());
            if (transLoginInfo != null) {
                transLoginInfo.rzrqAccount = ((AccountRZRQStepOne) account).getAccount();
                transLoginInfo.rzrqPwd = ((AccountRZRQStepOne) account).getJyPassword();
            }
        }
        return transLoginInfo;
    }

    /**
     * Returns null when the joined branch info is null or empty. Otherwise it clears
     * MoniAccountManager's current account, turns the select type and index into strings, and tags
     * the result with the account nature; both callers pass 0 as the select type.
     */
    private TransLoginInfo buildLoginInfo(BaseAccount account, String strPwdTX, int yybSelectType, int nSelectedIndex, String strDynamicToken, String strAccount, String strPwdJY, int accountNatureType, boolean isSavePwdTX) {
        String strYybinfo = TransLoginInfo.joinYybInfo(account.getWeituoYYBInfo());

        if (strYybinfo == null || "".equals(strYybinfo)) {
            // 营业部信息必须不能为空

            return null;
        } else {
            MoniAccountManager.getInstance().setCurrentAccount(null);
            String strYybSelct = String.valueOf(yybSelectType);
            String strSelIndex = String.valueOf(nSelectedIndex);
            TransLoginInfo transLoginInfo = new TransLoginInfo(
                    strAccount,
                    strPwdJY, strPwdTX, strYybSelct, strSelIndex,
                    strDynamicToken, strYybinfo, null, isSavePwdTX, "1", account.isSyncCc());
            transLoginInfo.accountNatureType = accountNatureType;
            return transLoginInfo;
        }
    }

    /**
     * 检查营业部信息，结果恒为false
     *
     * @param account
     * @return
     */
    private boolean cancelAccountLogin(BaseAccount account) {
        if (account != null && account.getWeituoYYBInfo() != null) {
            account.getWeituoYYBInfo().isInfoComplete();
        }
        return false;
    }

    /**
     * 获取营业部选中项
     *
     * @param account
     * @return
     */
    private int getSelectedPosition(BaseAccount account) {
        String strYYBInfo = WeiTuoUtil.nullToEmpty(account.getWeituoYYBInfo().accountType).replace('|', '#');
        String[] yybArr = strYYBInfo.split("#");
        int yybInfoLength = WeiTuoUtil.stripPrefixes(yybArr).length;

        int accountType = 0;
        if (account.getAccountType() != null) {
            accountType = Integer.parseInt(account.getAccountType());
        }

        return Math.min(accountType, yybInfoLength - 1);
    }

    /**
     * 从{@link #accountList}中筛选出已绑定和未绑定列表
     */
    private void refreshAccountLists() {

        currentAccounts.clear();
        unboundAccounts.clear();
        // 获取已绑定账号列表
        currentAccounts = YKBindingAccountsManager.getInstance().filterBoundAccounts(TradeProxy.getUserId(), accountList);
        if (!initialized) {
            // 只记录首次加载时的已绑定账号
            initialized = true;
            initialAccounts.addAll(currentAccounts);
        }
        for (BaseAccount account : accountList) {
            if (!currentAccounts.contains(account)) {
                unboundAccounts.add(account);
            }
        }
    }

    private void setBindButtonVisible(boolean isVisible) {
        if (bindButton != null) {
            bindButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新列表的显示内容
     */
    private void refreshListItems() {

        refreshAccountLists();

        final List<BindListItemDataModel> items = new ArrayList<>();
        boolean checkAll = false;
        if (accountList != null) {
            int currentSize = currentAccounts.size();
            int unboundSize = unboundAccounts.size();
            if (currentSize > 0) {
                for (BaseAccount account : currentAccounts) {
                    if (account != null) {
                        BindListItemDataModel bindListItemDataModel = new BindListItemDataModel();
                        bindListItemDataModel.checked = true; // boolean flag 已勾选，表示绑定动作
                        bindListItemDataModel.account = account;
                        bindListItemDataModel.qsId = account.getQsId(); // String 券商id
                        bindListItemDataModel.qsName = account.getQsNameOrInfo(); // String 券商name
                        bindListItemDataModel.accountNatureType = account.getAccountNature(); // int 账号属性，用于区分是普通交易账号还是融资融券交易账号
                        items.add(bindListItemDataModel);
                    }
                }
                // 已绑定数目达到下限时才显示确认按钮
                Object hasIfundValue = eqParam.getExtraValue("hasIfund");
                boolean hasIfund = hasIfundValue != null && (Boolean) hasIfundValue;
                // && binds tighter than ||, so the minimum is 1 in flows 9 and 13, or in flow 4
                // when "hasIfund" is true, and 2 otherwise; e.g. flow 10 with one bound account
                // keeps the confirm button hidden.
                int minCount = (ctrlId == 9 || ctrlId == 13 || ctrlId == 4 && hasIfund) ? 1 : 2;
                checkAll = currentSize >= minCount;
            }
            if (unboundSize > 0) {
                for (BaseAccount account : unboundAccounts) {
                    if (account != null) {
                        BindListItemDataModel bindListItemDataModel = new BindListItemDataModel();
                        bindListItemDataModel.checked = false; // boolean flag 未勾选，表示不绑定
                        bindListItemDataModel.account = account;
                        bindListItemDataModel.qsId = account.getQsId(); // String 券商id
                        bindListItemDataModel.qsName = account.getQsNameOrInfo(); // String 券商name
                        bindListItemDataModel.accountNatureType = account.getAccountNature(); // int 账号属性，用于区分是普通交易账号还是融资融券交易账号
                        items.add(bindListItemDataModel);
                    }
                }
            }
        }
        final boolean isShow = checkAll;
        post(new Runnable() {
            @Override
            public void run() {
                setBindButtonVisible(isShow);
                bindAdapter.setItems(items);
                bindAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载登录账号
     */
    private void loadAccountList() {
        accountList = WeituoAccountManager.getInstance().getDefaultHsAccounts();

        if (ctrlId == 4
                || ctrlId == 1) {
            accountList = ChiCangSyncManagerUtil.getSyncableAccounts();
            accountList = YKUtils.filterAccounts(accountList);
        }

        WTModuleManager.getInstance().removeInvalidAccounts(accountList);
    }

    /**
     * 是否为所有的券商Log都准备好
     */
    private boolean allLogosReady() {
        if (bindAdapter != null) {
            List<BindListItemDataModel> items = bindAdapter.items;
            if (items != null && items.size() > 0) {
                for (BindListItemDataModel model : items) {
                    BaseAccount account = model.account;
                    if (account != null && !WeituoQSLogoManager.getInstance().hasLocalLogo(getContext(), account.getQsId())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 为绑定列表生成的Adapter
     */
    public class BindAccountListAdapter extends BaseAdapter {

        private List<BindListItemDataModel> items;

        public void setItems(List<BindListItemDataModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null only when no items are set; the position is expected to be within
            // range.
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // 创建和显示items
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_bind_account_list_item, parent, false);
            }

            // 当前记录模型
            final BindListItemDataModel item = (BindListItemDataModel) bindAdapter.getItem(position);
            if (item != null) {
                // The inflated row layout's root is cast to BindAccountItemView.
                BindAccountItemView bindAccountItemView = (BindAccountItemView) convertView;
                if (bindAccountItemView != null) {
                    bindAccountItemView.initData(item, false, AccountBindListPage.this);
                    bindAccountItemView.initTheme();
                    TextView bindButton = bindAccountItemView.getBindButton();
                    // A click listener is attached only when initData has left the row's bind
                    // button visible.
                    if (bindButton != null && bindButton.getVisibility() == View.VISIBLE) {
                        // 可以推荐绑定的才设置
                        bindButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flow 4 goes through verification. Otherwise, with fingerprint
                                // hardware available: if fingerprint binding is off, the
                                // "bindType" extra is used (default 0); if it is on, the extra is
                                // still used when multi-binding is off and no quick password is
                                // stored, and type 2 is used otherwise. Without fingerprint
                                // support the type is always 2.
                                if (ctrlId == 4) {
                                    bindAccountWithVerify(item);
                                } else {
                                    if (FingerprintUtil.getInstance().isFingerprintAvailable()) {
                                        boolean isFingerOpen = YKBindingAccountsManager.getInstance().isFingerprintBound();
                                        if (!isFingerOpen) {
                                            int bindType = 0;
                                            Object value = eqParam.getExtraValue("bindType");
                                            if (value != null) {
                                                bindType = (Integer) value;
                                            }
                                            reportBindClick(item.account, 2940);
                                            bindAccount(item.account, bindType);
                                        } else {
                                            // 已开通指纹，判定密钥类型
                                            boolean isQuickOpen = YKBindingAccountsManager.getInstance().isMultiBound();
                                            if (!isQuickOpen
                                                    && TextUtils.isEmpty(YKBindingAccountsManager.getInstance().getQuickPwd())) {
                                                // 之前未绑定密钥，按之前记录的选项绑定
                                                int bindType = 0;
                                                Object value = eqParam.getExtraValue("bindType");
                                                if (value != null) {
                                                    bindType = (Integer) value;
                                                }
                                                reportBindClick(item.account, 2940);
                                                bindAccount(item.account, bindType);
                                            } else {
                                                reportBindClick(item.account, 2940);
                                                bindAccount(item.account, 2);
                                            }
                                        }
                                    } else {
                                        // 当前设备不支持指纹
                                        reportBindClick(item.account, 2940);
                                        bindAccount(item.account, 2);
                                    }

                                }
                            }

                        });
                    }
                    // 条目自身点击不做处理
                    bindAccountItemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * 每次点击绑定（申请开通）上报
         *
         * @param account
         */
        private void reportBindClick(BaseAccount account, int openPageId) {
            int accountNature = account.getAccountNature();
            String accountPre = ".agu";
            if (accountNature == 2
                    || accountNature == 6) {
                accountPre = ".rzrq";
            }
            accountPre += ".kaitong";
            TradeCBASUtil.sendStockJumpCbas(trackPrefix + accountPre, openPageId, null, false, "");
        }


    }

    /**
     * Holds the page only through a weak reference, so queued messages do not keep the page
     * reachable.
     */
    public static class MyHandler extends Handler {

        private WeakReference<AccountBindListPage> pageRef;

        /**
         * Replaces the reference only when none is set or the old page has been collected, so the
         * first live page stays attached.
         */
        public void attachPage(AccountBindListPage page) {
            if (pageRef == null || pageRef.get() == null) {
                pageRef = new WeakReference<>(page);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BIND_SUCCESS:
                case MSG_BIND_FAILED:
                    refreshWhenAllBound();
            }
        }

        /**
         * Refreshes only when every sent request has replied; e.g. with 3 requests, the first two
         * replies do nothing and the third refreshes the list. Nothing happens if the page has
         * been collected.
         */
        private void refreshWhenAllBound() {

            AccountBindListPage page = pageRef.get();
            if (page != null) {
                if (page.completedBindCount == page.expectedBindCount) {
                    // 已经绑定结束
                    page.refreshListItems();
                }
            }
        }
    }
}
