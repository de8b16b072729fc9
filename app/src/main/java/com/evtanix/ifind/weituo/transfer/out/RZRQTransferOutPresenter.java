/*
 * Presenter for the RZRQ transfer-out page that reads control ids 36701 to 36705 and takes each
 * control's value from the second line of its content. handleCtrlStruct fills visibility and data
 * maps keyed by view id, updates bank, required-field and amount state in the parent, and posts
 * both maps to the view together. createModel supplies RZRQTransferOutModel, whose submit body
 * fills controls 36702 to 36704.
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

public class RZRQTransferOutPresenter extends CommonTransferOutPresenter{

    /**
     * Read in this order on every handleCtrlStruct call; 36704 only contributes visibility, under
     * view id 7, and has no switch case.
     */
    private final static int[] ctrlIds = {
            36701,
            36702,
            36703,
            36704,
            36705,
    };

    public RZRQTransferOutPresenter(ITransferOutView transferInView, Resources resources) {
        super(transferInView, resources);
    }

    @Override
    public ITransferOutModel createModel() {
        return new RZRQTransferOutModel();
    }

    /**
     * 解析返回的控件数据
     */
    @Override
    public void handleCtrlStruct(StuffCtrlStruct ctrlStruct) {
        final Map<Integer, Boolean> visibilityMap = new HashMap<>();
        final Map<Integer, String> dataMap = new HashMap<>();
        for (int i = 0, size = ctrlIds.length; i < size; i++) {
            final int ctrlId = ctrlIds[i];
            // 控件类型带隐藏标志位时不可见
            final boolean isVisible = (ctrlStruct.getCtrlType(ctrlId) & 0x08000000) !=
                    0x08000000;
            visibilityMap.put(mapCtrlId(ctrlId), isVisible);
            String rawData = ctrlStruct.getCtrlContent(ctrlId);
            String ctrlContent = extractValue(rawData); // 提取有效数据：第二行
            // A null ctrlContent means the control had no usable second line, so its case leaves
            // state unchanged.
            switch (ctrlId) {
                case 36701:
                    // “银行名称”
                    if (!TextUtils.equals(bankName, ctrlContent) && ctrlContent != null) {
                        bankName = ctrlContent;
                        banks = ctrlContent.split("\n");

                        String b = getBankName();
                        if (!TextUtils.isEmpty(b)) {
                            dataMap.put(1, b);
                        }
                    }
                    break;
                case 36702:
                    // Only the visibility of 36702 and 36703 is used, and it decides whether the
                    // first and second inputs are required.
                    requiresFirstField = isVisible;
                    break;
                case 36703:
                    requiresSecondField = isVisible;
                    break;
                case 36705:
                    // 更新可转金额
                    if (!TextUtils.isEmpty(ctrlContent)) {
                        try {
                            // Zero and above are accepted, e.g. "0.00" sets totalAmount; a
                            // non-number throws NumberFormatException, which is caught so the loop
                            // goes on.
                            if (Double.valueOf(ctrlContent) >= 0) {
                                totalAmount = ctrlContent;
                                dataMap.put(6, ctrlContent);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        // Visibility is applied before data, in one runnable on the parent's handler.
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
        // The jump event is recorded, then the navigation to the bank list page is dispatched on
        // the main thread.
        TradeCBASUtil.sendJumpCbas("submit.succ", 2875, true);
        TradeProxy.runOnMainThread(new EQGotoPageNaviAction(1,
                2891,
                2875));
    }

    /**
     * 服务器返回的控件id映射到界面控件id
     */
    private int mapCtrlId(int ctrlId) {
        switch (ctrlId) {
            case 36701:
                return 1;
            case 36705:
                return 6;
            case 36702:
                return 2;
            case 36703:
                return 3;
            case 36704:
                return 7;
            default:
                // Unknown ids all fall back to view id 0.
                return 0;
        }
    }

    /**
     * Returns the second line of rawData, or null when rawData is null, has one line, or its
     * second line is empty or the text "null"; e.g. "label\n500.00\nx" gives "500.00".
     */
    private String extractValue(String rawData) {
        String value = null;
        if (rawData != null) {
            String[] values = rawData.split("\n");
            if (values.length > 1
                    && !TextUtils.isEmpty(values[1])
                    && !"null".equals(values[1])) {
                value = values[1];
            }
        }
        return value;
    }
}
