/*
 * Turns the control structure of a transfer-in reply into view state, and handles what follows a
 * submitted transfer. handleCtrlStruct walks six control ids and reads each one's visibility from
 * a flag bit in its type. It updates the inherited fields for the bank list, the required inputs
 * and the total value, and fills visibility and data maps keyed by view index through
 * ctrlIdToIndex. It then posts both maps to mainHandler so they are applied together.
 * isFirstHelpShown combines a per-account preference with the cached balance that
 * getTransferInBalance reads.
 */
package com.evtanix.ifind.weituo.transfer.in;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HSTransferInPresenter extends CommonTransferInPresenter {

    /**
     * Control 116 runs first in the loop. Any id outside ctrlIdToIndex's cases would map to view
     * index 0.
     */
    private static final int[] CTRL_IDS = {116, 96, 97, 103, 120, 104};

    public HSTransferInPresenter(ITransferInView view, Resources resources) {
        super(view, resources);
    }

    @Override
    public ITransferInModel createModel() {
        return new HSTransferInModel();
    }

    @Override
    public void handleCtrlStruct(StuffCtrlStruct stuffCtrlStruct) {
        final Map<Integer, Boolean> visibilityMap = new HashMap<>();
        final Map<Integer, String> dataMap = new HashMap<>();
        for (int ctrlId : CTRL_IDS) {
            int type = stuffCtrlStruct.getCtrlType(ctrlId);
            // 控件类型带隐藏标志位时不显示
            boolean visible = (type & 0x8000000) != 0x8000000;
            visibilityMap.put(ctrlIdToIndex(ctrlId), visible);
            String content = stuffCtrlStruct.getCtrlContent(ctrlId);
            switch (ctrlId) {
                case 116:
                    // Rebuilds the bank list only when content is non-null and differs from the
                    // cached text. An unchanged list leaves bankNames and data index 1 as they
                    // were.
                    if (!TextUtils.equals(currentBank, content) && content != null) {
                        currentBank = content;
                        bankNames = content.split("\n");
                        String bank = getCurrentBank();
                        if (!TextUtils.isEmpty(bank)) {
                            dataMap.put(1, bank);
                        }
                    }
                    // Checked even when the list is unchanged: a request in progress is cancelled
                    // whenever more than one bank is listed.
                    if (requesting && bankNames.length > 1) {
                        cancelRequest();
                    }
                    break;
                case 96:
                    // Controls 96, 97, 103 and 120 only record whether their input is required,
                    // using the same visibility bit.
                    requireSecondInput = visible;
                    break;
                case 97:
                    requireThirdInput = visible;
                    break;
                case 103:
                    requireBankPassword = visible;
                    break;
                case 104:
                    if (!TextUtils.isEmpty(content)) {
                        // Takes the first whole line between two newlines, so "x\n1000.00\ny"
                        // yields "1000.00". The literal text "null" is ignored and leaves
                        // totalValue and view index 10 unchanged.
                        Pattern pattern = Pattern.compile("\\n(.+)\\n");
                        Matcher matcher = pattern.matcher(content);
                        if (matcher.find()) {
                            String total = matcher.group(1);
                            if (!"null".equals(total)) {
                                totalValue = total;
                                visibilityMap.put(10, true);
                                dataMap.put(6, total);
                            }
                        }
                    }
                    break;
                case 120:
                    requireMoneyPassword = visible;
                    break;
                default:
                    break;
            }
        }

        // The maps are filled first and then posted, so the view receives visibility and data in
        // one step on the thread behind mainHandler.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.setViewVisibility(visibilityMap);
                view.setViewData(dataMap);
            }
        });
    }

    @Override
    public void onTransferRequest() {
        // Reports a submit-success event, then runs an EQGotoPageNaviAction on the main thread.
        TradeCBASUtil.sendJumpCbas("submit.succ", 1829, true);
        TradeProxy.runOnMainThread(new EQGotoPageNaviAction(1,
                1827, 1829));
    }

    /**
     * 控件id对应的界面视图序号
     */
    private int ctrlIdToIndex(int ctrlId) {
        // 103 maps to 4 and 120 maps to 5, so view indices don't follow CTRL_IDS order. Unlisted
        // ids give 0.
        switch (ctrlId) {
            case 116:
                return 1;
            case 96:
                return 2;
            case 97:
                return 3;
            case 103:
                return 4;
            case 104:
                return 6;
            case 120:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public boolean isFirstHelpShown() {
        BaseAccount userInfo = WeituoAccountUtils.getLatestAccount(32);
        // With no latest account, the help is not shown.
        if (userInfo == null) {
            return false;
        }
        // A missing preference counts as true, so a new login account sees the tip while its
        // balance is 0.
        boolean shown = SPUtils.getBoolean("sp_weituo_transfer",
                "weituo_transfer_in_tip_" + userInfo.getLoginAccount(), true);
        // getTransferInBalance returns -1 when no balance is known, so an unknown balance also
        // hides the help.
        return shown && Double.compare(0, getTransferInBalance()) == 0;
    }

    private double getTransferInBalance() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(32);
        if (account instanceof AccountHS) {
            AccountHS accountHS = (AccountHS) account;
            // Follows cached data item 2 down to the value under the first capital column. Any
            // missing step or unparsable text falls through to -1.
            AbsWTDataItem dataItem = accountHS.getDataCacheManager().getDataItem(2);
            if (dataItem != null) {
                StuffTableStruct stuffTableStruct = dataItem.getData();
                if (stuffTableStruct != null) {
                    Object value = stuffTableStruct.getExtData(AbstractCapitalManager.CAPITAL_COLUMNS[0]);
                    if (value != null) {
                        try {
                            return Double.valueOf(value.toString());
                        } catch (NumberFormatException exception) {
                            //ignore
                        }
                    }
                }
            }
        }
        return -1;
    }
}
