/*
 * Turns the server's control structure for the transfer-out page into per-field visibility and
 * text maps for the view, using state shared with CommonTransferOutPresenter (bankName, banks,
 * requiresFirstField, requiresSecondField, totalAmount). handleCtrlStruct walks five server
 * control ids and records each one's visibility under the view id that mapCtrlId gives. Some ids
 * also update that parent state. Both maps are then posted to the view in one runnable.
 * createModel supplies HSTransferOutModel for the network side, and queryBankList sends a jump
 * event and then navigates away.
 */
package com.evtanix.ifind.weituo.transfer.out;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HSTransferOutPresenter extends CommonTransferOutPresenter {

    /**
     * Server control ids read on every handleCtrlStruct call; each needs a case in mapCtrlId, or
     * its visibility lands under view id 0.
     */
    private final static int[] ctrlIds = {118, 99, 100, 101, 102};

    public HSTransferOutPresenter(ITransferOutView transferInView, Resources resources) {
        super(transferInView, resources);
    }

    @Override
    public ITransferOutModel createModel() {
        return new HSTransferOutModel();
    }

    @Override
    public void handleCtrlStruct(StuffCtrlStruct ctrlStruct) {
        final Map<Integer, Boolean> visibilityMap = new HashMap<>();
        final Map<Integer, String> dataMap = new HashMap<>();
        for (int i = 0, size = ctrlIds.length; i < size; i++) {
            final int ctrlId = ctrlIds[i];
            // 控件类型带隐藏标志位时不可见
            final boolean isVisible = (ctrlStruct.getCtrlType(ctrlId) & 0x08000000) != 0x08000000;
            visibilityMap.put(mapCtrlId(ctrlId), isVisible);
            String ctrlContent = ctrlStruct.getCtrlContent(ctrlId);
            switch (ctrlId) {
                case 118:
                    // 先解析银行名称
                    if (!TextUtils.equals(bankName, ctrlContent) && ctrlContent != null) {
                        bankName = ctrlContent;
                        // The content holds one bank per line, e.g. "A\nB" gives two entries;
                        // getBankName then picks the name shown under view id 1.
                        banks = ctrlContent.split("\n");

                        String b = getBankName();
                        if (!TextUtils.isEmpty(b)) {
                            dataMap.put(1, b);
                        }
                    }

                    // A pending request is resumed once more than one bank is known; this check
                    // runs even when the bank content did not change.
                    if (requesting && banks.length > 1) {
                        resumeRequest();
                    }
                    break;
                case 99:
                    // Only the visibility of 99 and 100 is used, and it decides whether the parent
                    // requires the first and second input.
                    requiresFirstField = isVisible;
                    break;
                case 100:
                    requiresSecondField = isVisible;
                    break;
                case 102:
                    // 最大可转金额,更新可转金额
                    if (!TextUtils.isEmpty(ctrlContent)) {
                        // Takes the text between the first two newlines, e.g. "max\n1234.56\n"
                        // yields 1234.56; without a trailing newline nothing matches and
                        // totalAmount stays unchanged.
                        Pattern p = Pattern.compile("\\n(.+)\\n");
                        Matcher m = p.matcher(ctrlContent);
                        if (m.find()) {
                            String value = m.group(1);
                            if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                                totalAmount = value;
                                dataMap.put(6, value);
                            }
                        }
                    }
                    break;
            }
        }
        // Visibility is applied before data, in one runnable on the parent's handler, so the view
        // gets both updates together.
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.setViewVisibility(visibilityMap);
                view.setViewData(dataMap);
            }
        });
    }

    @Override
    public void queryBankList() {
        // The jump event is recorded before the navigation to the bank list page is dispatched on
        // the main thread.
        TradeCBASUtil.sendJumpCbas("submit.succ", 1829, true);
        TradeProxy.runOnMainThread(new EQGotoPageNaviAction(1, 1827, 1829));
    }

    /**
     * 服务器返回的控件id映射到界面控件id
     */
    private int mapCtrlId(int ctrlId) {
        switch (ctrlId) {
            case 118:
                return 1;
            case 99:
                return 2;
            case 100:
                return 3;
            case 101:
                return 7;
            case 102:
                return 6;
            default:
                // Unknown ids all fall back to 0 and would share one visibility entry.
                return 0;
        }
    }
}
