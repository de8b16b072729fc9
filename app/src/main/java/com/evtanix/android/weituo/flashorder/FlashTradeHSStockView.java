/*
 * Flash-trade panel view for a stock that combines four roles. It is a click listener, the cancel
 * listener for the SuitabilityDialogManager dialog, the item-click listener for
 * CangweiRecyclerView rows, and an implementation of the SeparateViewInterface contract, whose
 * methods return Observable<Integer> streams. Its constructors pass through
 * FlashOrderViewForMulAccount and FlashOrderBaseView to RelativeLayout. Every callback has an
 * empty body, and every query returns a fixed value: an empty price, false for the buy and
 * confirm-layout state, and null from each Observable method. FlashOrderManager.getHsStockView is
 * typed to return this view.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.separateorder.interfaces.SeparateViewInterface;
import com.evtanix.ifind.weituo.flashorder.cangwei.CangweiEntity;
import com.evtanix.ifind.weituo.flashorder.cangwei.CangweiRecyclerView;
import com.evtanix.ifind.weituo.view.SuitabilityDialogManager;
import com.meituan.robust.ChangeQuickRedirect;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FlashTradeHSStockView extends FlashOrderViewForMulAccount implements View.OnClickListener, SuitabilityDialogManager.OnCancelSuitabilityListener, CangweiRecyclerView.OnItemClickListener, SeparateViewInterface {
    /**
     * Robust hot-patch hook for this class, read by PatchProxy when a method is routed through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.android.weituo.separateorder.interfaces.SeparateViewInterface
    @NotNull
    public Observable<Integer> errorResponse() {
        return null;
    }

    /**
     * Returns an empty string rather than null, so callers can display it without a null check but
     * must treat empty as no price.
     */
    public String getStockPrice() {
        return "";
    }

    public boolean isBuy() {
        return false;
    }

    public boolean isConfirmLayoutViewShow() {
        return false;
    }

    @Override // com.evtanix.ifind.weituo.view.SuitabilityDialogManager.OnCancelSuitabilityListener
    public void onCancelSuitability(boolean isNeedClearStockInfo) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override // com.evtanix.ifind.weituo.flashorder.cangwei.CangweiRecyclerView.OnItemClickListener
    public void onItemClick(View view, int pos, CangweiEntity data) {
    }

    @Override // com.evtanix.android.weituo.separateorder.interfaces.SeparateViewInterface
    @NotNull
    public Observable<Integer> showSeparateConfirmDialog(@Nullable String okStr, @Nullable String cancelStr, @Nullable String title, @Nullable String content) {
        return null;
    }

    @Override // com.evtanix.android.weituo.separateorder.interfaces.SeparateViewInterface
    @NotNull
    public Observable<Integer> tradeFail(@Nullable String btnStr, @Nullable String title, @Nullable String content) {
        return null;
    }

    @Override // com.evtanix.android.weituo.separateorder.interfaces.SeparateViewInterface
    @NotNull
    public Observable<Integer> tradeSuccess() {
        return null;
    }

    public FlashTradeHSStockView(Context context) {
        super(context);
    }

    public FlashTradeHSStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashTradeHSStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
