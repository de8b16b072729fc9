/*
 * Turns a control-struct reply into view state and supplies RZRQTransferInModel as the model.
 * handleCtrlStruct reads six control ids, takes each one's visibility from its type flag and its
 * value from its content, updates inherited flags, the bank list and the total, then posts the
 * collected maps to the view through mainHandler. After a transfer request it logs an event
 * through TradeCBASUtil and starts page navigation on the main thread.
 */
package com.evtanix.ifind.weituo.transfer.in;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RZRQTransferInPresenter extends CommonTransferInPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Control ids read from each reply; toViewKey maps each one to a view key from 1 to 6.
     */
    private static final int CTRL_IDS[] = new int[]{
            36701, 36702, 36703, 36704, 36706, 36707
    };

    public RZRQTransferInPresenter(ITransferInView view, Resources res) {
        super(view, res);
    }

    @Override
    public ITransferInModel createModel() {
        // A patched result replaces the model; otherwise each call creates a new
        // RZRQTransferInModel.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97735, new Class[0], ITransferInModel.class);
        if (result.isSupported) {
            return (ITransferInModel) result.result;
        }
        return new RZRQTransferInModel();
    }

    @Override
    public void handleCtrlStruct(StuffCtrlStruct ctrlStruct) {
        if (PatchProxy.proxy(new Object[]{ctrlStruct}, this, changeQuickRedirect, false, 97736, new Class[]{StuffCtrlStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both maps are filled during the loop and read only by the posted Runnable afterwards.
        final Map<Integer, Boolean> visibilityMap = new HashMap<>();
        final Map<Integer, String> viewData = new HashMap<>();
        for (int ctrlId : CTRL_IDS) {
            final int type = ctrlStruct.getCtrlType(ctrlId);
            // 0x8000000 标记控件隐藏
            boolean visible = (type & 0x8000000) != 0x8000000;
            int viewId = toViewKey(ctrlId);
            visibilityMap.put(viewId, visible);
            final String rawContent = ctrlStruct.getCtrlContent(ctrlId);
            final String content = parseSecondLine(rawContent);
            switch (ctrlId) {
                case 36701:
                    // A null content, or one equal to the stored value, leaves the bank list
                    // untouched, so a repeated reply neither resets it nor resends the bank name.
                    if (!TextUtils.equals(currentBank, content) && content != null) {
                        currentBank = content;
                        bankNames = content.split("\n");
                        String bankName = getCurrentBank();
                        if (!TextUtils.isEmpty(bankName)) {
                            viewData.put(1, bankName);
                        }
                    }
                    break;
                case 36702:
                    requireSecondInput = visible;
                    break;
                case 36703:
                    requireThirdInput = visible;
                    break;
                case 36706:
                    requireBankPassword = visible;
                    break;
                case 36707:
                    requireMoneyPassword = visible;
                    break;
                case 36704:
                    // content only gates this case; the value is matched on rawContent, taking the
                    // first line with a line break on both sides. For "a\n100.00\nb" the group is
                    // 100.00, while "a\n100.00" has no following break, so nothing changes.
                    if (!TextUtils.isEmpty(content)) {
                        Pattern pattern = Pattern.compile("\\n(.+)\\n");
                        Matcher matcher = pattern.matcher(rawContent);
                        if (matcher.find()) {
                            String result = matcher.group(1);
                            // A literal "null" string is skipped; otherwise the total is stored,
                            // view key 10 is forced visible and the text goes to view key 6.
                            if (!"null".equals(result)) {
                                totalValue = result;
                                visibilityMap.put(10, Boolean.TRUE);
                                viewData.put(6, result);
                            }
                        }
                    }
                    break;
            }
        }

        // Runs the view updates on mainHandler's thread, applying visibility before data.
        mainHandler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97738, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                view.setViewVisibility(visibilityMap);
                view.setViewData(viewData);
            }
        });
    }

    @Override
    public boolean isFirstHelpShown() {
        // Always false for this screen.
        return false;
    }

    @Override
    public void onTransferRequest() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs the submit event first, then has TradeProxy run the page navigation on the main
        // thread.
        TradeCBASUtil.sendJumpCbas("submit.succ", 2875, true);
        TradeProxy.runOnMainThread(new EQGotoPageNaviAction(
                1,
                2891,
                2875
        ));
    }

    /**
     * Keys are not in id order: 36704 maps to 6 though it comes third in CTRL_IDS. Any other id
     * gives 0.
     */
    private int toViewKey(int ctrlId) {
        switch (ctrlId) {
            case 36701:
                return 1;
            case 36702:
                return 2;
            case 36703:
                return 3;
            case 36706:
                return 4;
            case 36707:
                return 5;
            case 36704:
                return 6;
        }
        return 0;
    }

    /**
     * Returns the second line only when it exists and is non-empty: "x\nABC\ny" gives ABC, while
     * null, "x" or "x\n\ny" give null.
     */
    private String parseSecondLine(String text) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 97737, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (text != null) {
            String[] splits = text.split("\n");
            if (splits.length > 1 && !TextUtils.isEmpty(splits[1])) {
                return splits[1];
            }
        }
        return null;
    }
}
