/*
 * Hosts a sector table that can be sorted by two clickable header labels, the change column and
 * the xggp column. onFinishInflate wires the labels and sets up the NewMarketTable with its frame
 * and page ids and the starting sort. It also builds the ascending and descending arrow drawables,
 * scaled down by an image magnification factor. A click on a label either flips the order (if that
 * label is already selected) or selects it with descending order, moves the arrow, and requests
 * the table again sorted by that label's column. getTitleStruct supplies a title with a search
 * view on the right.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 板块列表主界面，可按涨幅或 xggp 列排序
 *
 */
public class HangQingBankuaiXXGN extends LinearLayout implements ComponentContainer, View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int zhangfuSortId = 36021;//按涨幅排序
    private static final int xggpSortId = 36022;//按 xggp 列排序
    NewMarketTable marketTable;
    /**
     * Starts at descending (0), matching the descending arrow placed on the change label in
     * onFinishInflate.
     */
    int sortOrder = 0;//排序方式 0降序 1 升序

    int sortId = zhangfuSortId;
    /**
     * 图片缩放倍数
     */
    public float desnity = 1;
    /**
     * Built and sized in onFinishInflate; onClick attaches them to the selected label.
     */
    public Drawable order_desc, order_asc;
    View selectedView;

    private TextView zhangfuView, xggpView;

    public HangQingBankuaiXXGN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zhangfuView = (TextView) findViewById(R.id.view_hangqing_bakuai_xxgn_zhangfu);
        xggpView = (TextView) findViewById(R.id.view_hangqing_bakuai_xxgn_xggp);
        zhangfuView.setOnClickListener(this);
        xggpView.setOnClickListener(this);
        // The change label starts selected, agreeing with the default sortId and its initial
        // arrow.
        selectedView = zhangfuView;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24688, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct tb = new TitleBarStruct();
        ViewSearch builder1 = TitleBarViewBuilder.buildSearchView(getContext());
        builder1.setFirstSelectTabIndex(1);
        tb.setRightView(builder1);

        TitleBar zst = new TitleBar(getContext());
        zst.removeOnBackActionOnTopListener();
        return tb;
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
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * 按当前排序列和排序方式请求数据
     */
    private void requestSortedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // sortId and sortOrder come from onClick and are passed into the table's request
        // parameters before the refresh.
        marketTable.setRequestId(0, sortId, sortOrder, -1);
        marketTable.requestOutside();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24689, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v instanceof TextView) {
            // Clicking the selected label again flips the order: 0 becomes 1 with the ascending
            // arrow, and 1 becomes 0 with the descending arrow.
            if (selectedView != null && selectedView == v) {
                if (sortOrder == 0) {
                    sortOrder = 1;
                    ((TextView) v).setCompoundDrawables(null, null, order_asc, null);
                } else {
                    sortOrder = 0;
                    ((TextView) v).setCompoundDrawables(null, null, order_desc, null);
                }
            } else {
                // Clears the arrow from the previously selected label so that only one label shows
                // an arrow.
                if (selectedView != null) {
                    ((TextView) selectedView).setCompoundDrawables(null, null, null, null);
                }
                selectedView = v;
                // This value is provisional, because the switch below replaces it by view id. A
                // view matching neither id keeps the change column.
                sortId = zhangfuSortId;
                sortOrder = 0;
                ((TextView) v).setCompoundDrawables(null, null, order_desc, null);
            }
        }

        // This runs for every click, including clicks on views that are not TextViews.
        switch (v.getId()) {
            case R.id.view_hangqing_bakuai_xxgn_zhangfu:
                sortId = zhangfuSortId;
                break;
            case R.id.view_hangqing_bakuai_xxgn_xggp:
                sortId = xggpSortId;
                break;
        }
        // Every click sends a new request, including a repeat click that only flipped the order.
        requestSortedData();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // initViews must run first so that zhangfuView and xggpView exist when the arrows are set
        // at the end of this method.
        initViews();

        marketTable = (NewMarketTable) findViewById(R.id.xxgn_newMarketTable);
        marketTable.setFrameIdAndPageId(5204, 21212);
        marketTable.setIsNeedSign_3(false);
        marketTable.setRequestId(0, sortId, sortOrder, -1);
        marketTable.setHasMax(false);
        marketTable.setIsXXGN(true);

        String imgDiv = getContext().getResources().getString(com.evtanix.form.R.string.img_magnification);
        // Float.valueOf throws if the resource string is not numeric. A value of 0 or less is
        // reset to 1 so that the divisions below cannot fail or give negative bounds.
        desnity = Float.valueOf(imgDiv);
        if (desnity <= 0) {
            desnity = 1;
        }
        order_desc = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), com.evtanix.form.R.drawable.order_desc));
        order_asc = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), com.evtanix.form.R.drawable.order_asc));
        // Bounds are the minimum size divided by the factor. For example, a 40-pixel-wide arrow
        // with desnity 2 is drawn 20 pixels wide.
        order_asc.setBounds(0, 0, (int) (order_asc.getMinimumWidth() / desnity), (int) (order_asc.getMinimumHeight() / desnity));
        order_desc.setBounds(0, 0, (int) (order_desc.getMinimumWidth() / desnity), (int) (order_desc.getMinimumHeight() / desnity));
        zhangfuView.setCompoundDrawables(null, null, order_desc, null);
        // xggp starts without an arrow because it is not the initial sort column.
        xggpView.setCompoundDrawables(null, null, null, null);
    }

}
