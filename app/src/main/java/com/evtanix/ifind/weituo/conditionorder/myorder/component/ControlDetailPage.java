/*
 * Detail page for one condition order that adds edit, pause/resume, delete and an auto-apply entry
 * on top of MyOrderDetailPage. Binding reads the order's status into the paused flag and labels
 * the buttons. A click opens a request dialog, and the reply comes back through doWhenGetResult or
 * doWhenError, which close the dialog and then delete the order, flip the pause state or show the
 * error. Every label set through setTextValue also routes its clicks to onClick.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyDataManager;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyUtils;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderDataManager;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionResponse;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ControlDetailPage extends MyOrderDetailPage implements View.OnClickListener {
    /**
     * Redirect consulted by each PatchProxy.proxy call below; a supported patch makes that method
     * return at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True after binding an order whose status is "4", false for "3"; any other status keeps the
     * last value. It picks the pause label and whether onClick requests dialog 3 or 2.
     */
    private boolean paused;

    public ControlDetailPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Runs after a pause or resume reply and flips paused. Example: paused is false, the reply
     * arrives, paused becomes true, the order's status becomes "4" and the button shows the start
     * label.
     */
    private void togglePauseState() {
        String str;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean z = !this.paused;
        this.paused = z;
        if (z) {
            str = "4";
            setTextValue(R.id.pause, getResources().getString(R.string.condition_dialog_yes_start), R.color.gray_666666);
        } else {
            str = "3";
            setTextValue(R.id.pause, getResources().getString(R.string.condition_pause), R.color.gray_666666);
        }
        ConditionOrderData conditionOrderData = this.conditionOrder;
        // The label changes even with no order bound; notifyListRefresh runs in both cases.
        if (conditionOrderData != null) {
            conditionOrderData.setStatus(str);
            setTextValue(R.id.condition_state, MyOrderUtil.getStateText(getContext(), str), MyOrderUtil.getStateColor(str));
        }
        notifyListRefresh();
    }

    /**
     * Example: with every global check passing, an order with strategy id 0 still gives false; the
     * order also needs condition type 100102 and entrust type 16.
     */
    private boolean shouldShowAutoApply() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90725, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (MyOrderUtil.isConditionOrderReady() && AutoApplyDataManager.getInstance().isSupportMyOrder() && AutoApplyDataManager.getInstance().isSupportStockApply()) {
            ConditionOrderData conditionOrderData = this.conditionOrder;
            return conditionOrderData != null && conditionOrderData.getStrategyid() > 0 && this.conditionOrder.getConditiontype().longValue() == 100102 && 16 == this.conditionOrder.getEntrusttype().longValue();
        }
        return false;
    }

    @Override
    public void bindDataIntoView(ConditionOrderData conditionOrderData) {
        if (PatchProxy.proxy(new Object[]{conditionOrderData}, this, changeQuickRedirect, false, 90728, new Class[]{ConditionOrderData.class}, Void.TYPE).isSupported) {
            return;
        }
        // super binds the shared fields first; a null order skips everything below, so paused and
        // the labels keep their earlier state.
        super.bindDataIntoView(conditionOrderData);
        if (conditionOrderData != null) {
            String status = conditionOrderData.getStatus();
            if ("4".equals(status)) {
                this.paused = true;
            } else if ("3".equals(status)) {
                this.paused = false;
            }
            // Entrust type 16 hides edit and its divider; any other type shows both again, so
            // rebinding a different order restores them.
            if (16 == conditionOrderData.getEntrusttype().longValue()) {
                findViewById(R.id.edit).setVisibility(View.GONE);
                findViewById(R.id.bottom_divider1).setVisibility(View.GONE);
            } else {
                findViewById(R.id.edit).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_divider1).setVisibility(View.VISIBLE);
                // Labels go through the overridden setTextValue, which also attaches this page as
                // their click listener.
                setTextValue(R.id.edit, getResources().getString(R.string.condition_edit), R.color.ifind_gray_323232);
                findViewById(R.id.bottom_divider1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
            }
            if (this.paused) {
                setTextValue(R.id.pause, getResources().getString(R.string.condition_dialog_yes_start), R.color.ifind_gray_323232);
            } else {
                setTextValue(R.id.pause, getResources().getString(R.string.condition_pause), R.color.ifind_gray_323232);
            }
            setTextValue(R.id.delete, getResources().getString(R.string.condition_delete), R.color.ifind_gray_323232);
            findViewById(R.id.divide_above).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
            findViewById(R.id.bottom_divider2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
        }
    }

    @Override
    public void doWhenError(ConditionResponse conditionResponse) {
        if (PatchProxy.proxy(new Object[]{conditionResponse}, this, changeQuickRedirect, false, 90730, new Class[]{ConditionResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error toast appears only while a dialog is held; with no dialog the failure passes
        // silently.
        DialogPlus dialogPlus = this.dialog;
        if (dialogPlus != null) {
            dialogPlus.dismiss();
            MyOrderUtil.showToast(getContext(), conditionResponse.getErrorMessage());
        }
    }

    @Override
    public void doWhenGetResult(ConditionResponse conditionResponse) {
        if (PatchProxy.proxy(new Object[]{conditionResponse}, this, changeQuickRedirect, false, 90731, new Class[]{ConditionResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed for every reply. Ids other than the three below only close it,
        // and 700004 and 700005 both toggle, so the new state depends on paused.
        DialogPlus dialogPlus = this.dialog;
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
        String funcid = conditionResponse.getFuncid();
        if ("700002".equals(funcid)) {
            // Removes the order from ConditionOrderDataManager by its condition number, refreshes
            // the list, then posts EQBackAction(1) on the main thread; with no order bound, none
            // of this happens.
            if (this.conditionOrder != null) {
                ConditionOrderDataManager.getInstance().deleteConditionOrder(this.conditionOrder.getConditionNo(), 1);
                notifyListRefresh();
                TradeProxy.runOnMainThread(new EQBackAction(1));
            }
        } else if ("700004".equals(funcid) || "700005".equals(funcid)) {
            togglePauseState();
        }
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colors come from the HxThemeManager skin lookup, so rerunning this after a theme change
        // repaints the auto-apply area.
        super.initTheme();
        findViewById(R.id.auto_apply_layout).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        findViewById(R.id.empty_space).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        setTextThemeColor(R.id.auto_apply_content_tv, R.color.ifind_gray_323232);
        setTextThemeColor(R.id.auto_apply_detail_btn, R.color.ifind_blue_4691EE);
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90727, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Edit needs a supported condition type and a non-empty condition number; otherwise a
        // toast appears. If both hold, a CBAS event is sent and frame 3031 is opened with an
        // EQParam of type 233 that carries the condition number under 10002 and the status under
        // 10003.
        int id = view.getId();
        if (id == R.id.edit) {
            ConditionOrderData conditionOrderData = this.conditionOrder;
            if (conditionOrderData != null) {
                if (MyOrderUtil.isSupportedConditionType(conditionOrderData.getConditiontype()) && !TextUtils.isEmpty(this.conditionOrder.getConditionNo())) {
                    TradeCBASUtil.sendOperateCbas(1, "change", new CbasJumpPageModel(String.valueOf(3031), null, null));
                    EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 3031);
                    SparseArray sparseArray = new SparseArray();
                    sparseArray.put(10002, this.conditionOrder.getConditionNo());
                    sparseArray.put(10003, this.conditionOrder.getStatus());
                    eQGotoFrameAction.setParam(new EQParam(233, sparseArray));
                    TradeProxy.runOnMainThread(eQGotoFrameAction);
                } else {
                    MyOrderUtil.showToast(getContext(), getResources().getString(R.string.condition_not_support));
                }
            }
        } else if (id != R.id.pause) {
            // The dialog is stored so that the reply handlers can dismiss it.
            if (id == R.id.delete) {
                this.dialog = showRequestDialog(1);
            } else if (id == R.id.auto_apply_layout && MyOrderUtil.isConditionOrderReady() && AutoApplyDataManager.getInstance().isSupportMyOrder() && AutoApplyDataManager.getInstance().isSupportStockApply()) {
                TradeCBASUtil.sendCbasModel(1, "chakan", true, null, null, new CbasJumpPageModel(String.valueOf(3047)));
                AutoApplyUtils.gotoOrderQueryPage();
            }
        } else if (this.paused) {
            this.dialog = showRequestDialog(3);
        } else {
            this.dialog = showRequestDialog(2);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // This only ever shows the auto-apply row; nothing here hides it when the checks fail.
        if (shouldShowAutoApply()) {
            findViewById(R.id.auto_apply_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinishInflate();
        findViewById(R.id.bottom).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        // The auto-apply row is not labelled through setTextValue, so its click listener has to be
        // set here.
        findViewById(R.id.auto_apply_layout).setOnClickListener(this);
    }

    @Override
    public void setTextValue(int i, String str, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, new Integer(i2)}, this, changeQuickRedirect, false, 90729, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every view passed in becomes clickable; setting the listener again on a rebind just
        // replaces it.
        super.setTextValue(i, str, i2);
        findViewById(i).setOnClickListener(this);
    }

    public ControlDetailPage(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
