/*
 * Decides which of two price-adjustment dialogs to show on the landscape K-line page and handles
 * their buttons. showIfNeeded is the entry point: the first time for a given stored phone-number
 * key it shows the reminder dialog, and on later calls it shows the switch-asking dialog while
 * CurveRuntimeDataStruct reports no change. Both show methods set the static
 * KlineGuideTool.hfqGuideShown flag, which showIfNeeded checks first, so once either dialog has
 * appeared neither is offered again while that flag stays true. The dialogs are kept in fields so
 * that the click handlers and dismissDialogs can close them.
 */
package com.evtanix.android.biz_quote.core.component.land;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.core.templatemodule.curve.KlineGuideTool;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.TradeMethod;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.uicomponents.toast.SystemToastUtils;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.dialog.DialogFactory;
import com.landevex.dialog.HexinDialog;
import com.landevex.res.DimensHelper;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 横屏k线复权状态弹窗
 */
public class BackAdjStateHolder {
    /**
     * 文案中需要高亮的文字的起始位置
     */
    public static final int HIGHLIGHT_START = 6;
    /**
     * Characters 6 to 8 (the end index 9 is exclusive) and everything from index 24 to the end of
     * the reminder text get the highlight color, so that string must be at least 24 characters
     * long or setSpan throws.
     */
    public static final int HIGHLIGHT_END = 9;
    public static final int HIGHLIGHT_START_2 = 24;

    /**
     * Each dialog stays null until its show method first runs, and after dismissal the reference
     * is kept rather than cleared.
     */
    @Nullable
    private HexinDialog remindDialog;

    @Nullable
    private HexinDialog changeDialog;

    /**
     * 按条件展示复权提醒弹窗或切换询问弹窗
     *
     */
    public void showIfNeeded(EQBasicStockInfo stockInfo, Context context,
                             View.OnClickListener confirmCLickListener) {
        // Nothing is shown while the curve runtime data manager is unavailable.
        if (CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_getInstance() == null){
            return;
        }
        int tradeState = TradeMethod.getTradeState();
        //未展示过引导、交易状态为1且股票类型满足时才弹窗
        if (!KlineGuideTool.hfqGuideShown && tradeState == 1
                && StockMarketUtils.isQ2Stock(stockInfo)) {
            String phoneNumber = UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty();
            // The reminder flag is stored per user, because the phone number is prefixed to the
            // fixed key name, so each number sees the reminder once.
            boolean isRemindDialogShow = SPUtils.getBooleanDefault(
                    "sp_hfq_dialog",
                    phoneNumber + "sp_hfq_dialog",
                    false);
            //未显示过提醒弹窗，则显示提醒弹窗
            if (!isRemindDialogShow) {
                showRemindDialog(context);
                // The flag is committed right after the show call, even if the dialog factory
                // returned null and nothing appeared, so the next qualifying call goes to the
                // switch dialog instead.
                SPUtils.commitBooleanDefault(
                        "sp_hfq_dialog",
                        phoneNumber + "sp_hfq_dialog",
                        true);
            } else {
                //否则在未切换过复权时显示询问弹窗
                if (!CurveRuntimeDataStruct.isChanged()) {
                    showChangeDialog(context, confirmCLickListener);
                }
            }

        }
    }

    /**
     * Dismisses whichever dialogs have been created; before either exists the call does nothing.
     */
    public void dismissDialogs() {
        if (remindDialog != null) {
            remindDialog.dismiss();
        }
        if (changeDialog != null) {
            changeDialog.dismiss();
        }
    }

    //展示复权提醒浮层
    private void showRemindDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.hfq_dialog, null);
        TextView contentTV = contentView.findViewById(R.id.hfq_text);
        String hfqRemindText = context.getString(com.evtanix.ifind.android.R.string.hfq_remind_text);
        SpannableString spannableString = new SpannableString(hfqRemindText);
        spannableString.setSpan(
                new ForegroundColorSpan(CommonThemeManager.getColor(context, R.color.color_ee382f)),
                HIGHLIGHT_START,
                HIGHLIGHT_END,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(CommonThemeManager.getColor(context, R.color.color_ee382f)),
                HIGHLIGHT_START_2,
                hfqRemindText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTV.setText(spannableString);
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        contentTV.setHintTextColor(Color.TRANSPARENT);
        // The title is empty, and the cancel_btn and ok_btn found below are given onLearnMoreClick
        // and onGotItClick.
        remindDialog = DialogFactory.getTwoBtnDialogByView(context,
                "",
                contentView,
                context.getString(com.evtanix.ifind.android.R.string.learn_more),
                context.getString(com.evtanix.ifind.android.R.string.i_got_it),
                true);
        if (remindDialog == null) {
            return;
        }
        Button cancelButton = remindDialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.blue_4691EE));
        cancelButton.setOnClickListener(view -> onLearnMoreClick(context, view));
        remindDialog.findViewById(com.fennevex.R.id.ok_btn)
                .setOnClickListener(this::onGotItClick);
        // Not cancelable, so the back key and outside taps do not close it; only the two buttons
        // dismiss it.
        remindDialog.setCancelable(false);
        remindDialog.show();
        HexinCBASUtil.sendOperateCbasWithPage(0, "houyindao.show", null, true);
        KlineGuideTool.hfqGuideShown = true;
    }

    //复权询问浮窗
    private void showChangeDialog(Context context, View.OnClickListener confirmCLickListener) {
        //不再提醒过切换复权
        if (!SPUtils.getBooleanDefault(
                "sp_hfq_dialog",
                "sp_is_change_from_hfq",
                true)) {
            return;
        }
        changeDialog = DialogFactory.getConfirmDialogWithTitle(
                context,
                context.getString(com.evtanix.ifind.android.R.string.hfq_change_title),
                context.getString(com.evtanix.ifind.android.R.string.hfq_change_text),
                context.getString(com.fennevex.R.string.cacel),
                context.getString(com.evtanix.ifind.android.R.string.qfq_change_btn_text)
        );
        Button cancelBtn = changeDialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelBtn.setOnClickListener(
                view -> onCancelChangeClick(view));
        Button okBtn = changeDialog.findViewById(com.fennevex.R.id.ok_btn);
        //左右按钮样式统一
        okBtn.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.red_FFE93030));
        okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_36));
        int dp4 = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        okBtn.setPadding(dp4, 0, dp4, 0);
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_36));
        cancelBtn.setPadding(dp4, 0, dp4, 0);
        //弹窗高度调整
        View button_layout = changeDialog.findViewById(com.fennevex.R.id.bottom_button_layout);
        button_layout.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_44);

        okBtn.setOnClickListener(view -> onConfirmChangeClick(context, confirmCLickListener, view));
        changeDialog.setCancelable(false);
        changeDialog.show();
        HexinCBASUtil.sendOperateCbasWithPage(1, "fupopup.show", null, true);
        KlineGuideTool.hfqGuideShown = true;
    }

    /**
     * Records two statistics events, opens the introduction page from the cfq_introduction string
     * through the curve proxy with the hosting activity, and then closes the reminder.
     */
    private void onLearnMoreClick(Context context, View view) {
        HexinCBASUtil.sendBehaviorCbas("func_explain_fuquan", false);
        HexinCBASUtil.sendOperateCbasWithPage(0, "houyindao.intro", null, true);
        CurveNeedProxyUtil.curveNeedProxyApi.HxURLIntent_clientUrlLoading(
                context.getString(com.evtanix.ifind.android.R.string.cfq_introduction),
                ActivityUtil.getActivity(context),
                2741);
        remindDialog.dismiss();
    }

    /**
     * Only closes the reminder and records the event; showIfNeeded already committed the shown
     * flag.
     */
    private void onGotItClick(View view) {
        remindDialog.dismiss();
        HexinCBASUtil.sendOperateCbasWithPage(0, "houyindao.done", null, true);
    }

    /**
     * Shows a 2000 ms toast, passes the ok button view to the caller's listener, records the event
     * and only then dismisses the dialog.
     */
    private void onConfirmChangeClick(Context context, View.OnClickListener confirmCLickListener, View view) {
        SystemToastUtils.makeText(context, context.getString(com.evtanix.ifind.android.R.string.qfq_change), 2000).show();
        confirmCLickListener.onClick(view);
        HexinCBASUtil.sendOperateCbasWithPage(1, "fupopup.click.done", null, true);
        changeDialog.dismiss();
    }

    private void onCancelChangeClick(View view) {
        changeDialog.dismiss();
        //取消后不再询问
        HexinCBASUtil.sendOperateCbasWithPage(1, "fupopup.quxiao", null, true);
        SPUtils.commitBooleanDefault(
                "sp_hfq_dialog",
                "sp_is_change_from_hfq",
                false);
    }
}
