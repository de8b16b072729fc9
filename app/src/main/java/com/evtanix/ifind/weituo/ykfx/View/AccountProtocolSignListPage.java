/*
 * Shows a list of accounts that have not yet signed an agreement, and lets the user sign for all
 * of them, skip, or open the agreement text. parseRuntimeParam stores the accounts, the
 * skip-button flag and ctrlId from an FWXYParamModel. onForeground turns those accounts into
 * checked rows for the inner adapter. The confirm button sends one signing request and stays
 * disabled until a callback reports success, failure or timeout. The callback listener is added in
 * onFinishInflate and removed in onRemove, and on success the page records the signed state and
 * navigates away.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.weituologin.BindAccountItemView;
import com.evtanix.ifind.weituo.weituologin.BindListItemDataModel;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.YKZHFXUtil;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSetAgreementCallBack;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;

import java.util.ArrayList;
import java.util.List;

public class AccountProtocolSignListPage extends RelativeLayout implements ComponentContainer, Component, View.OnClickListener, onBackActionOnTopListener, WeituoQSLogoManager.notifyLogoDownloadComplete, YKSetAgreementCallBack {
    /**
     * Threshold for the skip button: an agreementAccountsNum of 2 or more shows it, while 0 or 1
     * hides it.
     */
    private static final int MIN_AGREEMENT_COUNT = 2;
    private TextView tipText;
    private TextView tipXieyiText;
    private BindAccountListAdapter adapter;
    private Button sureButton;
    private Button jumpButton;

    /**
     * Set only by parseRuntimeParam and may stay null, in which case the list is empty and signing
     * and status updates receive null.
     */
    private List<BaseAccount> accounts;
    private boolean showJumpButton;
    /**
     * Values 1 and 4 lead to the account analysis page on leaving; any other value, including the
     * default 0, leads to frame 2644.
     */
    private int ctrlId;

    public AccountProtocolSignListPage(Context context) {
        super(context);
    }

    public AccountProtocolSignListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountProtocolSignListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    @Override
    public void onRemove() {
        // Pairs with the registration in onFinishInflate, so agreement callbacks stop reaching a
        // page that has been removed.
        YKManagerProxy.removeYKAgreementListener(this);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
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
    public void creatCustomTitleView(ActionBar activity) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run before applyTheme, because applyTheme dereferences tipText and both
        // buttons, which are still null until initViews binds them.
        initViews();
        applyTheme();
        YKManagerProxy.addYKAgreementListener(this);
    }

    @Override
    public void notifyYKAgreementSetSuccess(String date, boolean isActive) {
        // Undoes the disable done in onClick, which blocks repeated submissions while a request is
        // pending.
        sureButton.setEnabled(true);
        // Records the signed status on the accounts before leaving, so the next screen sees them
        // as signed.
        reportSignState();
        finishAndReturn();

    }

    @Override
    public void notifyYKAgreementSetFail(String errMsg) {
        sureButton.setEnabled(true);
        showMessageDialog(errMsg);
    }

    @Override
    public void notifyYKAgreementTimeOut(String retMsg) {
        // A timeout is handled exactly like a failure: the button is re-enabled and the message is
        // shown.
        notifyYKAgreementSetFail(retMsg);
    }

    @Override
    public void onForeground() {
        applyTheme();
        // The rows are rebuilt on every foreground, from whatever the last parseRuntimeParam
        // stored.
        refreshAccountList();
        // Re-enables the button in case the page was left while a request was still pending.
        sureButton.setEnabled(true);
        // Focus is taken after 300 ms so that this view can receive key events such as back in
        // onKeyDown.
        postDelayed(focusRunnable, FOCUS_DELAY_MS);
        TradeProxy.setBackActionListener(this);

    }

    @Override
    public void onBackground() {
        // Pairs with setBackActionListener in onForeground.
        TradeProxy.removeTitleBarBackListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is consumed so that the default back
        // handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // ctrlId 1 or 4 opens the account analysis page with the current supported accounts and
        // mode 5; any other value posts frame 2644 on the main thread.
        if (ctrlId == 4 || ctrlId == 1) {
            // True only when the fund account prefix is non-empty.
            boolean isChiCang = !TextUtils.isEmpty(ChiCangSyncManagerUtil.getIfundAccountPrefix());
            YKZHFXUtil.gotoZhfxPage(YKManager.getInstance().getCurrentSupportAccounts(), getContext(),
                    5, isChiCang);
        } else {
            TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2644));
        }
    }
    private void refreshAccountList() {
        // Visibility follows showJumpButton, which is derived from agreementAccountsNum in
        // parseRuntimeParam.
        jumpButton.setVisibility(showJumpButton ? View.VISIBLE : View.GONE);
        List<BindListItemDataModel> list = new ArrayList<>();
        if (accounts != null && accounts.size() > 0) {
            for (BaseAccount account : accounts) {
                // Null entries are skipped, so the list can be shorter than accounts.
                if (account != null) {
                    BindListItemDataModel model = new BindListItemDataModel();
                    // Every row starts checked with fingerprint off, because signing always covers
                    // the whole accounts list.
                    model.checked = true;
                    model.account = account;
                    model.qsId = account.getQsId();
                    model.qsName = account.getQsNameOrInfo();
                    model.fingerPrintOpen = false;
                    model.accountNatureType = account.getAccountNature();
                    list.add(model);
                }
            }

        }
        // The adapter keeps this new list, replacing the previous one.
        adapter.setModels(list);
        adapter.notifyDataSetChanged();
    }

    private void applyTheme() {
        int bg = HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg);
        int lightColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        setBackgroundColor(bg);
        tipText.setTextColor(lightColor);
        sureButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
        jumpButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.feedback_jump_btn_bg));

        // The first and last characters get text_light_color and the rest gets new_blue; for a
        // 6-character text, index 0 is light, indices 1 to 4 are blue and index 5 is light.
        SpannableString spannableString = new SpannableString(tipXieyiText.getText());
        int greenColor = HxThemeManager.getSkinColor(getContext(), R.color.new_blue);
        int dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        spannableString.setSpan(new ForegroundColorSpan(dividerColor), 0,1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(greenColor), 1, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(dividerColor), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipXieyiText.setText(spannableString, TextView.BufferType.SPANNABLE);
        // The base color is also blue; the spans override it only on the ranges they cover.
        tipXieyiText.setTextColor(greenColor);
    }

    /**
     * Returns the pVersion of the first account whose YKAccount has a non-empty pVersion, or ""
     * when there is none or accounts is null.
     */
    private String getAccountXieYiVersion() {
        String version = "";
        if (accounts != null && accounts.size() > 0) {
            for (BaseAccount account: accounts) {
                YKAccount ykAccount = YKUtils.getYKAccount(account);
                if (ykAccount != null && !TextUtils.isEmpty(ykAccount.pVersion)) {
                    version = ykAccount.pVersion;
                    break;
                }
            }
        }
        return version;
    }

    private void initViews() {
        tipText = (TextView) findViewById(R.id.tip_txt);
        tipXieyiText = (TextView) findViewById(R.id.tip_xieyi_txt);
        adapter = new BindAccountListAdapter();
        ((ListView)findViewById(R.id.bindlist)).setAdapter(adapter);
        sureButton = (Button)findViewById(R.id.btn_bindsure);
        sureButton.setOnClickListener(this);
        jumpButton = (Button)findViewById(R.id.btn_bindjump);
        jumpButton.setOnClickListener(this);
        tipXieyiText.setOnClickListener(this);
    }

    public void onClick(View view) {
        // The event is reported for every click, including the agreement link.
        TradeCBASUtil.sendFunctionPointCbas("wancheng");
        if (view == sureButton) {
            // One request covers all listed accounts, and the result arrives through the
            // YKSetAgreementCallBack methods above.
            YKManagerProxy.signYKAgreementForAccounts(accounts, "2");
            // The button stays disabled until a success, failure or timeout callback re-enables
            // it.
            sureButton.setEnabled(false);
        } else if (view == jumpButton) {
            // Skipping navigates away without signing or updating the status.
            finishAndReturn();
        } else if (view == tipXieyiText) {
            openAgreementPage();
        }
    }

    private void openAgreementPage() {
        EQAction eqAction = new EQGotoFrameAction(0, 2804);
        EQParam eqParam = new EQGotoParam(19, null);
        // The URL template for the key is filled with the agreement version; with no version
        // found, "" is substituted.
        String url = String.format(
                TradeProxy.getUrlByKey("weituo_ykfx_statement_url", true),
                getAccountXieYiVersion());
        eqParam.setValue(CommonBrowserUtil.createWithFontZoom(getContext().getResources().getString(R.string.banding_xy_title), url, "no"));
        eqAction.setParam(eqParam);
        TradeProxy.runOnMainThread(eqAction);
    }

    private void finishAndReturn() {
        // Branches the same way as goBack, so the result matches goBack for every ctrlId.
        if (ctrlId == 4 || ctrlId == 1) {
            boolean isChiCang = !TextUtils.isEmpty(ChiCangSyncManagerUtil.getIfundAccountPrefix());
            YKZHFXUtil.gotoZhfxPage(YKManager.getInstance().getCurrentSupportAccounts(), getContext(),
                    5, isChiCang);
        } else {
            goBack();
        }
    }

    private void reportSignState() {
        // Applies "1" and 1 to the same accounts list that was sent for signing.
        YKManagerProxy.updateBaseAccountsAgreementStatus(accounts, "1", 1);
    }

    /**
     * 弹出消息对话款
     *
     * @param msg 消息体
     */
    private void showMessageDialog(String msg) {
        String okString = getResources().getString(R.string.button_ok);
        String noticeString = getResources().getString(R.string.revise_notice);
        // When the factory returns null, no dialog is shown and the error is not displayed.
        final CustomDialog dialog = HXDialogFactory.createPromptDialog(getContext(), noticeString, msg, okString);
        if (dialog != null) {
            View ok_Btn = dialog.findViewById(R.id.ok_btn);
            ok_Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Makes the page focusable and takes focus; it is posted with a delay from onForeground.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            setFocusableInTouchMode(true);
            setFocusable(true);
            requestFocus();
        }
    };

    private static final int FOCUS_DELAY_MS = 300;

    @Override
    public void onBackAction() {
        goBack();
    }

    /**
     * Builds one BindAccountItemView row per model; getItemId always returns 0.
     */
    public class BindAccountListAdapter extends BaseAdapter {
        private List<BindListItemDataModel> models;
        @Override
        public int getCount() {
            return models != null ? models.size() : 0;
        }

        void setModels(List<BindListItemDataModel> models) {
            this.models = models;
        }

        @Override
        public Object getItem(int position) {
            // With models set, an out-of-range position throws from List.get.
            return models == null ? null : models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_bind_account_list_item, parent, false);
            }
            // Reads through the outer adapter field, which refers to this same instance after
            // initViews.
            BindListItemDataModel dataModel = (BindListItemDataModel) adapter.getItem(position);
            if (dataModel != null && convertView != null) {
                BindAccountItemView itemView = ((BindAccountItemView) convertView);
                if (itemView != null) {
                    // Passes this page, which implements the logo-download callback, to the row.
                    itemView.initData(dataModel, false, AccountProtocolSignListPage.this);
                    itemView.initTheme();
                }
            }
            return  convertView;
        }
    }

    /**
     * False as soon as a non-null account lacks a local logo; true when every account has one, and
     * also when the adapter or list is null or empty.
     */
    private boolean isAllLogoDownloaded() {
        if (adapter != null) {
            List<BindListItemDataModel> list = adapter.models;
            if (list != null && list.size() > 0) {
                for (BindListItemDataModel itemDataModel : list) {
                    BaseAccount account = itemDataModel.account;
                    if (account != null) {
                        if (!WeituoQSLogoManager.getInstance().hasLocalLogo(getContext(), account.getQsId())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onBitmapDownloadComplete(Bitmap bitmap) {
        // Refreshes only after every logo is present; post moves notifyDataSetChanged onto the UI
        // thread's queue.
        if (isAllLogoDownloaded()) {
            post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * Carries the runtime arguments that parseRuntimeParam reads from an EQParam of value type 93.
     */
    public static class FWXYParamModel {
        private List<BaseAccount> notAgreementAccounts;
        private int agreementAccountsNum;
        private int ctrlId;

        List<BaseAccount> getNotAgreementAccounts() {
            return notAgreementAccounts;
        }

        public void setNotAgreementAccounts(List<BaseAccount> notAgreementAccounts) {
            this.notAgreementAccounts = notAgreementAccounts;
        }

        int getAgreementAccountsNum() {
            return agreementAccountsNum;
        }

        public void setAgreementAccountsNum(int agreementAccountsNum) {
            this.agreementAccountsNum = agreementAccountsNum;
        }

        public int getCtrlId() {
            return ctrlId;
        }

        public void setCtrlId(int ctrlId) {
            this.ctrlId = ctrlId;
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Any other parameter is ignored and the earlier field values stay.
        if (eqParam != null && eqParam.getValueType() == 93
                && eqParam.getValue() instanceof FWXYParamModel) {
            FWXYParamModel object = (FWXYParamModel) eqParam.getValue();
            if (object != null) {
                this.accounts = object.getNotAgreementAccounts();
                // An agreementAccountsNum of 2 gives true, so the skip button shows; 1 gives
                // false, so it is hidden.
                this.showJumpButton = !(object.getAgreementAccountsNum() < MIN_AGREEMENT_COUNT);
                this.ctrlId = object.getCtrlId();
            }
        }
    }
}
