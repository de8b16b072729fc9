/*
 * A RelativeLayout that registers as the receiver for many chart, page-lifecycle, stock-info,
 * watch-list and bottom-bar callbacks. Each callback body is empty, so any event routed here has
 * no effect and changes no state. The two methods that must return a value give fixed answers, 0
 * and false. The three public setters at the end accept their arguments without keeping them. The
 * three constructors allow the view to be created in code or inflated from layout XML.
 */
package com.galdabex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_ui.LandCurvePageBottomBar;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.StockInfoHttpClient;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.android.base_common_ui.FenshiKlineUnitivePageBottomBar;

import java.util.List;

public class PSCurveElement extends RelativeLayout
        implements Component, View.OnClickListener, StockInfoHttpClient.StockInfoCallBack,
        FenshiKlineUnitivePageBottomBar.OnItemChangedListener, LandCurvePageBottomBar.OnTechButtonClickedListener,
        KlineUnit.OnCFQChangedListener, PopupWindow.OnDismissListener, SelfStockChangeListener,
        LandCurvePageBottomBar.OnChipButtonClickedListener, CurveUnit.onKlineMeasureListener,
        CurveUnit.OnCursorVisibleListener {
    /**
     * Code-only construction with no XML attributes.
     */
    public PSCurveElement(Context context) {
        super(context);
    }

    /**
     * Used when inflating from XML; attrs carries the layout's attribute values.
     */
    public PSCurveElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also applies a default style attribute when inflating.
     */
    public PSCurveElement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 0 for every url, whatever its value, including null.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onCursorVisible(boolean visible) {

    }

    @Override
    public void measureFinish() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The received stock info is not stored, so later calls see no change.
     */
    @Override
    public void dispathStockInfo(EQBasicStockInfo eqBasicStockInfo) {

    }

    @Override
    public void selfStockChange(boolean isAddSelfStock, String stockCode) {

    }

    @Override
    public void syncSelfStockSuccess() {

    }

    @Override
    public void onJetonTextClicked() {

    }

    @Override
    public void onJetonButtonClicked() {

    }

    /**
     * Always reports false, so callers that check it will treat the chip display as hidden.
     */
    @Override
    public boolean isJetonShowing() {
        return false;
    }

    @Override
    public void onDrawLineTextClicked() {

    }

    /**
     * Both old and new indices and the user-click flag are ignored.
     */
    @Override
    public void onItemChanged(int oldSelected, int newSelected, boolean isUserClick) {

    }

    @Override
    public void onTechButtonClicked(boolean techListStatus) {

    }

    /**
     * The new restoration state in newQ is discarded.
     */
    @Override
    public void onCFQStateChanged(int newQ) {

    }

    @Override
    public void onCFQChangedBefore() {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * The tech id is not kept, so nothing downstream learns of the click.
     */
    public void notifyTechChangedByCurveViewClicked(int techId) {

    }

    /**
     * The listener is not stored; passing null or a real listener has the same effect.
     */
    public void setmOnPeroidTechL2ButtonListListener(OnPeroidTechL2ButtonListListener listLisenter) {

    }

    /**
     * The tech id, period and tech list are all ignored; the list is neither read nor retained.
     */
    public void setValue(int preTechId, int prePeroid, List<Integer> techs) {

    }
}
