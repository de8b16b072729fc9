package com.evtanix.ifind.weituo;

import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.weituo.component.TodayDealFragment;
import com.evtanix.ifind.weituo.component.TodayOrderFragment;
import com.evtanix.ifind.weituo.component.Transaction;
import com.evtanix.ifind.weituo.component.WeiTuoChicangPageFragment;
import com.evtanix.ifind.weituo.component.TransactionFragment;
import com.evtanix.ifind.weituo.component.WithDrawalsFragment;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Orders on the trade pages behind the offline check (opened through the router), answered by the trade stand-in from
 * the run's accounts and quotes files (tradedata: 100000.00 cash, 600000 at 10.50).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class TradeOrdersTest {

    @Test
    public void buyDealtAtTheFilePriceIsInTodaysOrdersDealsAndPositions() throws Exception {
        try (SignedInRun run = WeituoLoginClientTest.tradeSignedIn()) {
            Transaction buy = find(run.route(2682, TransactionFragment.class).getView(), Transaction.class);
            // beyond the cash (100000.00): refused
            assertTrue(order(buy, "10.50", "10000").toString().contains("可用资金不足"));
            // at or above the file's price: dealt at once, at the file's price
            assertTrue(order(buy, "10.60", "200").toString().contains("合同号: 1"));
            View orders = run.route(2610, TodayOrderFragment.class).getView();
            SignedInRun.waitFor(() -> texts(orders).contains("已成交"), 20000);
            assertTrue(texts(orders).toString(), texts(orders).containsAll(Arrays.asList("浦发银行", "已成交")));
            View deals = run.route(2609, TodayDealFragment.class).getView();
            SignedInRun.waitFor(() -> texts(deals).contains("10.50"), 20000);
            assertTrue(texts(deals).toString(), texts(deals).containsAll(Arrays.asList("浦发银行", "10.50", "200")));
            // and in the positions: 1000 of the file and the 200 bought
            // the trade module's manager is made here, on the main thread, as the app's start makes it: made first by
            // the page's pool thread, it would be made again, after this run's end, on no context
            WTModuleManager.getInstance();
            View holdings = run.route(2605, WeiTuoChicangPageFragment.class).getView();
            SignedInRun.waitFor(() -> texts(holdings).contains("1200"), 20000);
            assertTrue(texts(holdings).toString(), texts(holdings).containsAll(Arrays.asList("浦发银行", "1200")));
        }
    }

    @Test
    public void openOrderCancelledLeavesTodaysOrdersAsCancelled() throws Exception {
        try (SignedInRun run = WeituoLoginClientTest.tradeSignedIn()) {
            // below the file's price: left open
            Transaction buy = find(run.route(2682, TransactionFragment.class).getView(), Transaction.class);
            assertTrue(order(buy, "10.00", "100").toString().contains("合同号: 1"));
            View list = run.route(2683, WithDrawalsFragment.class).getView();
            SignedInRun.waitFor(() -> texts(list).contains("未成交"), 20000);
            assertTrue(texts(list).toString(), texts(list).contains("未成交"));
            // the order's row tapped, and the cancel dialog's cancel pressed
            View row = findText(list, "未成交");
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            Dialog before = ShadowDialog.getLatestDialog();
            row.performClick();
            Dialog cancel = waitForDialog(before);
            assertTrue(texts(cancel.getWindow().getDecorView()).toString(),
                    texts(cancel.getWindow().getDecorView()).containsAll(Arrays.asList("名称  浦发银行", "数量  100", "价格  10.00")));
            cancel.findViewById(R.id.option_chedan).performClick();
            View orders = run.route(2610, TodayOrderFragment.class).getView();
            SignedInRun.waitFor(() -> texts(orders).contains("已撤单"), 20000);
            assertTrue(texts(orders).toString(), texts(orders).contains("已撤单"));
        }
    }

    /**
     * A buy of 600000 on the buy page: the stock picked (as the page's search hands a pick on), price and amount
     * typed, the buy button and the confirm dialog's button pressed. Returns the texts of the dialog that answers.
     */
    private static List<String> order(Transaction page, String price, String amount) {
        page.handleChangeStockInfo(new EQBasicStockInfo("浦发银行", "600000", "17"));
        page.handleStockCodeChangeEvent("600000", 13);
        TextView name = page.findViewById(R.id.stockname);
        SignedInRun.waitFor(() -> name.getText().toString().contains("浦发银行"), 20000);
        assertEquals("浦发银行", name.getText().toString());
        ((ZoomInAndOutEditText) page.findViewById(R.id.stockprice)).setText(price);
        ((ZoomInAndOutEditText) page.findViewById(R.id.stockvolume)).setText(amount);
        SignedInRun.idle();
        Dialog before = ShadowDialog.getLatestDialog();
        page.onMultipleButtonClick(page.findViewById(R.id.btn_transaction), 0);
        Dialog dialog = waitForDialog(before);
        if (dialog.findViewById(R.id.cancel_btn) != null && dialog.findViewById(R.id.cancel_btn).isShown()) {
            // the confirm dialog
            dialog.findViewById(R.id.ok_btn).performClick();
            dialog = waitForDialog(dialog);
        }
        List<String> answer = texts(dialog.getWindow().getDecorView());
        dialog.dismiss();
        SignedInRun.idle();
        return answer;
    }

    /** The next dialog showing after the one given. */
    private static Dialog waitForDialog(Dialog after) {
        SignedInRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != after
                && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", dialog != null && dialog != after && dialog.isShowing());
        return dialog;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        return WeituoLoginClientTest.texts(view);
    }
}
