/*
 * Decides whether to show one of two guide dialogs on a K-line page and wires their buttons. Both
 * entry points return early when the runtime data manager is null. Otherwise they act only when
 * the adjust mode is 1, the market passes isQ2Market, and the static hfqGuideShown flag is still
 * false. A user who has not seen it yet gets the explain dialog, tracked by a per-user preference.
 * showHfqGuide can instead offer the change dialog to returning users. Confirming that dialog sets
 * adjust mode 10, saves it and notifies the caller.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.uicomponents.toast.SystemToastUtils;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.dialog.HexinDialog;
import com.landevex.res.DimensHelper;
import com.fennevex.R;

public class KlineGuideTool {

    /**
     * Shared by both dialogs and set as soon as either is shown. Once it is true, neither entry
     * method shows any further dialog.
     */
    public static boolean hfqGuideShown = false;

    /**
     * Invoked only from the change dialog's confirm button, and only when the runtime data manager
     * is present.
     */
    public interface KlineGuideCallBack{
        void onChangeConfirmed();
    }

    public static void showGuideIfNeeded(String mCurrentStockMarket, Context context, HexinDialog mHFQExplainDialog) {
        // Posted before the null check, so the quick-setting event fires on every call, even when
        // no dialog follows.
        postQuickSettingEvent();
        if (MiddlewareProxy.getRuntimeDataManager() == null) {
            return;
        }
        int status = MiddlewareProxy.getRuntimeDataManager().getCurveData().getAdjustMode();
        if (!hfqGuideShown && status == 1) {
            if (StockMarketUtils.isQ2Market(mCurrentStockMarket)) {
                String userId = MiddlewareProxy.getUserId();
                // The key is prefixed with the user id, so each user is tracked separately. The
                // default of false means a user with no stored value sees the explain dialog.
                boolean showedUid = SPUtils.getBooleanDefault("sp_hfq_dialog", userId + "sp_hfq_dialog", false);
                if (!showedUid) {
                    showExplainDialog(context, mHFQExplainDialog);
                    // The flag is committed right after the show call, before the user taps any
                    // button.
                    SPUtils
                            .commitBooleanDefault("sp_hfq_dialog", userId + "sp_hfq_dialog", true);
                }
            }
        }
    }

    private static void postQuickSettingEvent() {
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).klineTechSetting().post(true);
    }

    /**
     * Differs from showGuideIfNeeded in two ways: it posts no quick-setting event, and it has a
     * second branch for users who already saw the explain dialog.
     */
    public static void showHfqGuide(String mCurrentStockMarket, Context context, HexinDialog mHFQExplainDialog, HexinDialog mHFQChangeDialog, KlineGuideCallBack klineGuideCallBack) {
        if (MiddlewareProxy.getRuntimeDataManager() == null) {
            return;
        }
        int status = MiddlewareProxy.getRuntimeDataManager().getCurveData().getAdjustMode();
        if (!hfqGuideShown && status == 1) {
            if (StockMarketUtils.isQ2Market(mCurrentStockMarket)) {
                String userId = MiddlewareProxy.getUserId();
                boolean showedUid = SPUtils.getBooleanDefault("sp_hfq_dialog", userId + "sp_hfq_dialog", false);
                if (!showedUid) {
                    showExplainDialog(context, mHFQExplainDialog);
                    SPUtils
                            .commitBooleanDefault("sp_hfq_dialog", userId + "sp_hfq_dialog", true);
                } else {
                    // The change dialog is offered only while CurveRuntimeDataStruct reports no
                    // change.
                    if (!CurveRuntimeDataStruct.isChanged()) {
                        showChangeDialog(context, mHFQChangeDialog,klineGuideCallBack);
                    }
                }
            }

        }
    }


    //qfq_change
    private static void showChangeDialog(Context context, HexinDialog mHFQChangeDialog, KlineGuideCallBack klineGuideCallBack) {
        // This key is fixed, not prefixed with a user id, and defaults to true. Cancelling once
        // stores false, so later calls return here without showing anything or setting
        // hfqGuideShown.
        if (!SPUtils.getBooleanDefault("sp_hfq_dialog", "sp_is_change_from_hfq", true)) {
            return;
        }
        // The same dialog instance is restyled and gets new listeners on every call. Each call
        // replaces the previous click handlers.
        Button mDialogCancelText = (Button) mHFQChangeDialog.findViewById(R.id.cancel_btn);
        mDialogCancelText.setOnClickListener(v -> {
            mHFQChangeDialog.dismiss();
            HexinCBASUtil.sendOperateCbasWithPage(1, "fupopup.quxiao", null, true);
            SPUtils.commitBooleanDefault("sp_hfq_dialog", "sp_is_change_from_hfq", false);
        });
        Button mDialogOKText = (Button) mHFQChangeDialog.findViewById(R.id.ok_btn);
        mDialogOKText.setTextColor(CommonThemeManager.getColor(context, R.color.red_FFE93030));
        mDialogOKText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_36));
        int padding = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_4);
        mDialogOKText.setPadding(padding, 0, padding, 0);
        mDialogCancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_36));
        mDialogCancelText.setPadding(padding, 0, padding, 0);
        mHFQChangeDialog.findViewById(R.id.bottom_button_layout).getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_44);
        mDialogOKText.setOnClickListener(v -> {
            if (MiddlewareProxy.getRuntimeDataManager() != null) {
                // Order of steps: update the in-memory mode, show a toast, persist the setting,
                // post the quick-setting event, then call the callback.
                MiddlewareProxy.getRuntimeDataManager().getCurveData().setAdjustMode(10);
                SystemToastUtils.makeText(context,
                        context.getString(com.evtanix.ifind.android.R.string.qfq_change), 2000).show();
                MiddlewareProxy.saveCfqSetting(10);
                postQuickSettingEvent();
                klineGuideCallBack.onChangeConfirmed();
                HexinCBASUtil.sendOperateCbasWithPage(1, "fupopup.click.done", null, true);
            }
            // Dismissal runs even when the runtime data manager is null; in that case the mode
            // stays unchanged and the callback is not called.
            mHFQChangeDialog.dismiss();
        });
        // Made non-cancelable so that only the two buttons can close it.
        mHFQChangeDialog.setCancelable(false);
        mHFQChangeDialog.show();
        HexinCBASUtil.sendOperateCbasWithPage(1, "fupopup.show", null, true);
        hfqGuideShown = true;
    }

    //hfq_intro
    public static void showExplainDialog(Context context, HexinDialog mHFQExplainDialog) {
        // A null dialog returns before hfqGuideShown is set, so the flag stays false.
        if (mHFQExplainDialog == null) {
            return;
        }
        Button mDialogExplainText = (Button) mHFQExplainDialog.findViewById(R.id.cancel_btn);
        mDialogExplainText.setTextColor(CommonThemeManager.getColor(context, R.color.blue_4691EE));
        mDialogExplainText.setOnClickListener(v -> {
            HexinCBASUtil.sendBehaviorCbas("func_explain_fuquan", false);
            HexinCBASUtil.sendOperateCbasWithPage(0, "houyindao.intro", null, true);
            new HxURLIntent().gotoWebPage(context
                            .getString(com.evtanix.ifind.android.R.string.cfq_introduction),
                    MiddlewareProxy.getCurrentActivity(),
                    2804);
            mHFQExplainDialog.dismiss();
        });
        Button mDialogOKText = (Button) mHFQExplainDialog.findViewById(R.id.ok_btn);
        mDialogOKText.setOnClickListener(v -> {
            mHFQExplainDialog.dismiss();
            HexinCBASUtil.sendOperateCbasWithPage(0, "houyindao.done", null, true);
        });
        mHFQExplainDialog.setCancelable(false);
        mHFQExplainDialog.show();
        HexinCBASUtil.sendOperateCbasWithPage(0, "houyindao.show", null, true);
        // Set after show, so it also stops showChangeDialog from running later through these entry
        // methods.
        hfqGuideShown = true;
    }
}
