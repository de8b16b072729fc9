/*
 * Shows up to two focus stocks side by side, each as a name and a streak label, and opens a
 * stock's page when its slot is tapped. bindViews runs from onFinishInflate and builds three
 * parallel arrays, with index 0 for the first slot and index 1 for the second. setFirstStockInfo
 * fills the shared EQBasicStockInfo objects and the texts through these arrays, and onClick reads
 * the same objects back, so setFirstStockInfo must not run before inflation has finished.
 */
package com.evtanix.android.component.hotresolution.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.moneyshot.R;
import com.evtanix.app.event.action.EQGotoFrameAction;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.retrofit.bean.hotdepthresolution.TodayFocusStockInfo;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class TodayFocusItemGGView extends LinearLayout implements View.OnClickListener {

    /**
     * Suffix appended after each stock's getLbs value in the second text of a slot.
     */
    private static final String LIMIT_UP_STREAK_LABEL = "连板";
    private static final String CBAS_PAGE_ID = "jd.gg";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the very objects in firstStockInfo and secondStockInfo, so values written through this
     * array are what onClick later reads.
     */
    private EQBasicStockInfo[] stockInfos;
    /**
     * Created once and changed in place on every update instead of being replaced.
     */
    private EQBasicStockInfo firstStockInfo = new EQBasicStockInfo();
    private EQBasicStockInfo secondStockInfo = new EQBasicStockInfo();
    private AutoAdaptContentTextView[] nameViews;
    private AutoAdaptContentTextView[] lbsViews;

    public TodayFocusItemGGView(Context context) {
        this(context, null);
    }

    public TodayFocusItemGGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayFocusItemGGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout ggFirst = findViewById(R.id.stock_gg_first);
        AutoAdaptContentTextView firstNameView = findViewById(R.id.first_stock_name);
        AutoAdaptContentTextView firstLbsView = findViewById(R.id.first_lbs);
        LinearLayout ggSecond = findViewById(R.id.stock_gg_second);
        AutoAdaptContentTextView secondNameView = findViewById(R.id.second_stock_name);
        AutoAdaptContentTextView secondLbsView = findViewById(R.id.second_lbs);
        ggFirst.setOnClickListener(this);
        ggSecond.setOnClickListener(this);
        stockInfos = new EQBasicStockInfo[]{firstStockInfo, secondStockInfo};
        nameViews = new AutoAdaptContentTextView[]{firstNameView, secondNameView};
        lbsViews = new AutoAdaptContentTextView[]{firstLbsView, secondLbsView};
    }

    /**
     * The stock is chosen by the id of the tapped slot container; clicks from any other view do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26018, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo = null;
        int id = v.getId();
        if (id == R.id.stock_gg_first) {
            stockInfo = firstStockInfo;
        } else if (id == R.id.stock_gg_second) {
            stockInfo = secondStockInfo;
        }
        if (stockInfo != null) {
            // The tracking event is sent, with its extra target id set first, before the goto
            // action receives its parameter and is executed.
            MiddlewareProxy.saveTitleLabelListStruct(null);
            EQGotoFrameAction action = EQGotoUnknownFrameAction.createEQAction(2205, stockInfo.mMarket);
            EQGotoParam param = new EQGotoParam(1, stockInfo);
            HexinCBASUtil.setExtraTargId("agu_" + stockInfo.mStockCode);
            HexinCBASUtil.sendGotoFrameCbas(HotTrackPage.CBAS_PREFIX + CBAS_PAGE_ID, action.getGotoFrameId(), null, false, stockInfo.mStockCode);
            action.setParam(param);
            MiddlewareProxy.executorAction(action);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
    }

    @SuppressLint({"SetTextI18n"})
    public void setFirstStockInfo(ArrayList<TodayFocusStockInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 26017, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills at most two slots. Extra list items are ignored, and with fewer items the other
        // slot is cleared. A null list changes nothing.
        if (list != null) {
            int count = list.size();
            // Stops at whichever comes first, the two slots or the list size. Example: for three
            // items only indexes 0 and 1 are written.
            for (int i = 0; i < stockInfos.length && i < count; i++) {
                TodayFocusStockInfo tfsi = list.get(i);
                EQBasicStockInfo stockinfo = stockInfos[i];
                stockinfo.mStockCode = tfsi.getStockCode();
                stockinfo.mStockName = tfsi.getStockName();
                stockinfo.mMarket = tfsi.getMarket();
                nameViews[i].setText(tfsi.getStockName());
                // Example: a getLbs value of 3 shows as 3 followed by LIMIT_UP_STREAK_LABEL.
                lbsViews[i].setText(tfsi.getLbs() + LIMIT_UP_STREAK_LABEL);
            }
            // Starts at the first unfilled slot. A one-item list clears only index 1, and a list
            // of two or more skips this loop.
            for (int i = count; i < stockInfos.length; i++) {
                stockInfos[i].mStockCode = null;
                stockInfos[i].mStockName = null;
                stockInfos[i].mMarket = null;
                nameViews[i].setText("");
                lbsViews[i].setText("");
            }
        }
    }
}
