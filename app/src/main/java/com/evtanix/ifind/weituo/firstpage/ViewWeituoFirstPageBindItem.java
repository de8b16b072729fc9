/*
 * Drives one fingerprint and account-binding row on the weituo first page. onForeground recomputes
 * the row from the default HS accounts that support binding and then applies the theme;
 * onBackground dismisses the fingerprint guide. With one bindable account and fingerprint
 * available the row shows a switch tied to the latest type-96 account; with several it shows a
 * bound count and opens the settings frame when tapped. Turning the switch on either opens the
 * bind frame or shows a state dialog that resets it, and turning it off asks for confirmation
 * before unbinding. The fingerprint guide is anchored to the nearest ScrollView ancestor.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.fingerprint.OnFingerprintExceptionalStateDialogClickListener;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.Iterator;
import java.util.List;

public class ViewWeituoFirstPageBindItem extends RelativeLayout implements View.OnClickListener, HXSwitchButtonNew.OnChangedListener {

    /**
     * Looked up in onFinishInflate; every later method assumes they are set.
     */
    private TextView bindText, bindOpenText;
    private ImageView bindImage;
    private HXSwitchButtonNew bindSwitch;

    public ViewWeituoFirstPageBindItem(Context context) {
        super(context);
    }

    public ViewWeituoFirstPageBindItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWeituoFirstPageBindItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindText = findViewById(R.id.bind_text);
        bindOpenText = findViewById(R.id.bind_open_text);
        bindImage = findViewById(R.id.bind_img);
        bindSwitch = findViewById(R.id.bind_switch_btn);
    }

    /**
     * 只保留支持绑定的账户
     */
    private void filterAccounts(List<BaseAccount> originAccounts) {
        // Removing through the iterator edits the list in place without a
        // ConcurrentModificationException, so the caller's list loses its unsupported entries.
        Iterator<BaseAccount> iterator = originAccounts.iterator();
        while (iterator.hasNext()) {
            BaseAccount account = iterator.next();
            if (!account.isBindingSupported()) {
                iterator.remove();
            }
        }
    }

    public void onForeground(boolean isInWeituoFirstPage) {
        // State is refreshed before the theme is applied.
        refreshBindState();
        applyItemTheme(isInWeituoFirstPage);
    }

    public void onBackground() {
        // Dismisses the guide dialog that refreshBindState may have shown.
        FingerprintUtil.getInstance().dismissGuideDialog();
    }

    private void openFingerprintSettings() {
        // Fingerprint availability only changes the statistic name; both cases open frame 2677.
        String cbasName = "kjset";
        if (FingerprintUtil.getInstance().isFingerprintAvailable()) {
            cbasName = "zwset";
        }
        TradeCBASUtil.sendStockJumpCbas(cbasName, 2677, null, true, "");
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2677));
    }

    /**
     * 刷新绑定状态
     */
    private void refreshBindState() {
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getDefaultHsAccounts();
        filterAccounts(accounts);
        // Counts only the accounts left after filtering.
        int size = accounts.size();
        BaseAccount account = WeituoAccountUtils.getLatestAccount(96);
        // If the type-96 account is missing or no accounts support binding, the row is hidden,
        // but the guide below still runs.
        if (account != null && size > 0) {
            // Single bindable account: the row itself is not clickable and the switch takes over.
            if (size == 1) {
                setOnClickListener(null);
                if (FingerprintUtil.getInstance().isFingerprintAvailable()) {
                    setVisibility(VISIBLE);
                    bindSwitch.setVisibility(VISIBLE);
                    bindOpenText.setVisibility(GONE);
                    bindImage.setVisibility(GONE);

                    bindText.setText(getResources().getString(R.string.fp_touch_id));
                    bindSwitch.setOnChangedListener(this);
                    // The switch reflects whether this type-96 account has a fingerprint binding.
                    if (YKBindingAccountsManager.getInstance().isAccountFingerprintBound(account)) {
                        bindSwitch.setChecked(true);
                    } else {
                        bindSwitch.setChecked(false);
                    }
                } else {
                    // One account without fingerprint support leaves nothing to toggle, so the row
                    // is hidden.
                    setVisibility(GONE);
                }
            } else {
                // Several bindable accounts: the row opens the settings frame through onClick.
                setOnClickListener(this);
                setVisibility(VISIBLE);
                bindSwitch.setVisibility(GONE);
                bindOpenText.setVisibility(VISIBLE);
                bindImage.setVisibility(VISIBLE);

                // Number of filtered accounts bound for the current user id.
                int boundSize = YKBindingAccountsManager.getInstance().filterBoundAccounts(TradeProxy.getUserId(), accounts).size();
                if (FingerprintUtil.getInstance().isFingerprintAvailable()) {
                    bindText.setText(getResources().getString(R.string.fp_bind_and_fingerprint_text));
                    // With fingerprint available a count is shown from one bound account up.
                    if (boundSize > 0) {
                        bindOpenText.setText(String.format(getResources().getString(R.string.fp_bind_open_num), String.valueOf(boundSize)));
                    } else {
                        bindOpenText.setText(getResources().getString(R.string.fp_bind_not_open));
                    }
                } else {
                    bindText.setText(getResources().getString(R.string.fp_bind_text));
                    // Without fingerprint the count needs two or more; for example, boundSize 1
                    // shows the not-open text.
                    if (boundSize > 1) {
                        bindOpenText.setText(String.format(getResources().getString(R.string.fp_bind_open_num), String.valueOf(boundSize)));
                    } else {
                        bindOpenText.setText(getResources().getString(R.string.fp_bind_not_open));
                    }
                }
            }
        } else {
            setVisibility(GONE);
        }
        // The guide is shown only when a ScrollView is found within five ancestors.
        ScrollView scrollParentView = getScrollParentView();
        if (scrollParentView != null) {
            FingerprintUtil.getInstance().showFingerprintGuide(getContext(), this, scrollParentView, true);
        }
    }

    /**
     * 设置主题
     */
    private void applyItemTheme(boolean isInWeituoFirstPage) {
        // The first page uses its own item background selector; elsewhere the menu item selector
        // is used.
        setBackground(isInWeituoFirstPage ? SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_firstpage_item_bg) : SkinManager.getInstance().getDrawable(R.drawable.weituo_firstpage_menu_item_seletor));
        Drawable bindImageDrawable = SkinManager.getInstance().getDrawable(R.drawable.wt_firstpage_forward);
        int textTypeColor = HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color);
        bindImage.setBackground(bindImageDrawable);
        // The qsname color is used when TradeProxy.getIntEvent8() returns 2635, the dark font
        // color otherwise.
        if (TradeProxy.getIntEvent8() == 2635) {
            bindText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        } else {
            bindText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        }

        bindOpenText.setTextColor(textTypeColor);
        // The line_bottom view is looked up on every theme call and must exist in this layout.
        View line = findViewById(R.id.line_bottom);
        int skinColor = HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color);
        line.setBackgroundColor(skinColor);
    }

    /**
     * 向上最多查找5层，返回所在的父 ScrollView
     */
    private ScrollView getScrollParentView() {
        View parent = this;
        int num = 0;
        // Walks up at most five parents; for example, a ScrollView as the third parent is returned
        // when num is 3, and reaching a null parent ends the search.
        while (num < 5 && parent != null) {
            num++;
            parent = (View) parent.getParent();
            if (parent instanceof ScrollView) {
                return (ScrollView) parent;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        openFingerprintSettings();
    }

    @Override
    public void onChanged(final HXSwitchButtonNew switchButton, boolean checkState) {
        // Switching off asks for confirmation only while a fingerprint binding exists; otherwise
        // nothing happens.
        if (!checkState) {
            if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {
                //显示关闭指纹登录的确认窗口
                showCloseFingerprintDialog();
            }
        } else {
            // Switching on does nothing if a binding already exists.
            if (!YKBindingAccountsManager.getInstance().isFingerprintBound()) {
                // Binding needs both an enrolled fingerprint and a secure lock screen before frame
                // 2674 is opened.
                if (FingerprintUtil.getInstance().isFingerprintEnrolled() && FingerprintUtil.getInstance().isLockScreenSecure()) {
                    TradeCBASUtil.sendStockJumpCbas("zwopen", 2674, null, true, "");
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2674));
                } else {
                    // Otherwise a state-1 dialog is shown, and any of its clicks turns the switch
                    // back off.
                    FingerprintUtil.getInstance()
                            .showExceptionalStateDialog(1, getContext(),
                                    R.string.fp_no_fingerprint_to_bind, true, new OnFingerprintExceptionalStateDialogClickListener() {
                                        @Override
                                        public void onExceptionalStateClick(int state, boolean isPos, boolean singleButton) {
                                            // 开关恢复为关闭状态
                                            switchButton.setChecked(false);
                                        }
                                    });
                }
            }
        }
    }

    /**
     * 显示关闭指纹登录的确认框
     */
    private void showCloseFingerprintDialog() {
        final String cancelStr = getResources().getString(R.string.button_cancel);
        final String okStr = getResources().getString(R.string.label_ok_key);
        final String titleStr = getResources().getString(R.string.tip_str);
        final String messageStr = getResources().getString(R.string.fp_confirm_close_fingerprint);
        final CustomDialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(), titleStr, messageStr, cancelStr, okStr);
        // The dialog cannot be dismissed by back or outside touch, so one of its two buttons must
        // restore or commit the state.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Removes the binding of the latest type-96 account, the same account whose state
                // the switch shows, then sends the close statistic.
                YKBindingAccountsManager.getInstance().removeAccountBinding(WeituoAccountUtils.getLatestAccount(96));
                TradeCBASUtil.sendBehaviorCbas("zwclose", true);
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling turns the switch back on, matching the binding that still exists.
                bindSwitch.setChecked(true);
            }
        });
        // Shows the dialog only if it is not already showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
