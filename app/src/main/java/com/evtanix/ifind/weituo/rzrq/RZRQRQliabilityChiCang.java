/*
 * Short-position liability holdings page built on RZRQliabilityChiCang: it reports page id 1972,
 * loads the alternate popup arrays, and sends analytics keys with an rq prefix when a popup item
 * is tapped.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.weituo.TradeCBASUtil;

/**
 * 融券负债持仓界面
 *
 *
 */
public class RZRQRQliabilityChiCang extends RZRQliabilityChiCang {


    public RZRQRQliabilityChiCang(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RZRQRQliabilityChiCang(Context context) {
        super(context);
    }

    @Override
    public int getPageId() {
        return 1972;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }


    @Override
    public void initPopViewData() {
        // Alternate constant arrays are put into the inherited popup fields, which the base class
        // uses to build the popup buttons.
        buttonTexts = POP_TITLES;
        buttonActionIds = POP_REQUEST_IDS_ALT;
        buttonSubFrameIds = POP_SUB_IDS_ALT;
        buttonTags = POP_EXTRA_TEXTS_ALT;
        buttonGoBackFlags = POP_ENABLED_FLAGS;
        extraKeys = POP_INDEX_KEYS_ALT;
        extraValues = POP_DEFAULTS_ALT;
    }

    @Override
    public TitleLabelListStruct onPopClick(int position, int listClickPosition, int subFrameId) {
        // The key joins rq, the 1-based list row and the action key of the tapped button. For
        // example, row 0 with key k gives rq.1.k. An empty stock code is sent when no stock is
        // selected.
        String cbasKey = "rq."+(listClickPosition+1)+"." + POP_ACTION_KEYS_ALT[position];
        TradeCBASUtil.sendStockJumpCbas(cbasKey, subFrameId, null, true, selectedStockInfo != null ? selectedStockInfo.mStockCode : "");
        // Only the button at position 2 returns a struct, built from the tapped row; every other
        // button returns null.
        if (position == 2) {
            return saveChiCangStockListStruct(listClickPosition);
        }
        return null;
    }


}
