/*
 * A table view that requires a single data id, turns header sorting off and asks for its data
 * through TradeProxy with the fixed ids 2835 and 2019, or a caller-supplied frame id in place of
 * 2835. After each model update, it hands the model, its list view and the list's horizontal
 * scroll offset to an optional listener, so another view can follow both its data and its scroll
 * position. Its menu, title-bar, popup and request-string hooks do nothing or return false or
 * null.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;

public class RZRQCommonChiCang extends WeiTuoColumnDragableTable {
    private OnModelUpdateListener onModelUpdateListener;

    public RZRQCommonChiCang(Context context) {
        super(context);
        // Any ids already in the list are cleared, so 2102 is the only one required; both
        // constructors do the same, so the table is alike whether built in code or inflated from
        // XML.
        requiredDataIds.clear();
        requiredDataIds.add(2102);
    }

    public RZRQCommonChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
        requiredDataIds.clear();
        requiredDataIds.add(2102);
    }

    @Override
    public void initProperty() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void afterModelDataUpdate() {
        // The parent update runs first, so the listener receives the model and scroll offset after
        // they are refreshed.
        super.afterModelDataUpdate();
        // The listener is optional and can be replaced at any time through
        // setOnModelUpdateListener; while it is null, updates are not forwarded.
        if (onModelUpdateListener != null) {
            onModelUpdateListener.onModelUpdate(model, getListView(), getListView().getItemScrollX());
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void initPopViewData() {

    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Sorting is switched off as a side effect each time the collect object is built.
        setHeaderSortAble(false);

        // The ids 2019 and 2835 here are the same ones request() sends, so a change to one should
        // be made to both.
        return new BaseDataCollect(-1, 2019, 2835, 8, null, null, null);
    }

    @Override
    public String getNoDataTipStr() {
        return getResources().getString(R.string.weituo_no_chicang_data);
    }

    @Override
    public String createRequestStr(int startRow, int rowCount, String requestInfo, boolean isDefault) {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (header != null) {
            header.setBackgroundColorResId(R.color.apply_item_bg);
        }
    }

    @Override
    public void onForeground() {
        // The skin colour is read on every foreground, before the parent's own foreground work, so
        // a theme change made while the page was hidden is applied.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_view_container_bg_color));
        super.onForeground();
    }

    @Override
    public void request() {
        // The instance id from QueueManagement ties the reply to this view; the request string is
        // empty.
        TradeProxy.sendSimpleRequest(2835, 2019, QueueManagement.getInstanceId(this), "");
    }

    @Override
    public void request(int frameId) {
        TradeProxy.sendSimpleRequest(frameId, 2019, QueueManagement.getInstanceId(this), "");
    }

    public void setOnModelUpdateListener(OnModelUpdateListener onModelUpdateListener) {
        this.onModelUpdateListener = onModelUpdateListener;
    }
}
