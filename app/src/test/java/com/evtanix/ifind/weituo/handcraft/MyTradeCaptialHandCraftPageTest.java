/*
 * open() sets the app context and installs InterfaceImp as the ModuleProxy middleware, which
 * tearDown resets to null. It starts HostActivity with an AppCompat theme and attaches the page
 * inflated from its fragment's layout. The tests push data straight into the stock list (updateUI)
 * and the profit header (notifySetJRYKData), idle the main looper, and read views the list adapter
 * builds. The connectivity shadow simulates going offline before a confirmed delete.
 */
package com.evtanix.ifind.weituo.handcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.interfacemoudle.proxy.callback.StatusBarInterface;
import com.evtanix.middleware.imp.InterfaceImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The hand-entry holdings page as route 5307 opens it: a held stock shows as a row; edit mode
 * swaps the row for its delete area, whose tap asks to confirm the delete; the daily profit header
 * signs a gain's ratio, keeps a loss's own sign and shows dashes without data.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTradeCaptialHandCraftPageTest {

    /** The app's page activity gives the page a status bar to hide, as this one does. */
    public static class HostActivity extends Activity implements StatusBarInterface {
        @Override
        public View getStatusBarView() {
            // A new view is returned on each call, as the page only needs one to hide.
            return new View(this);
        }

        /**
         * Nothing to refresh in the test host.
         */
        @Override
        public void refreshStatusBar() {
        }
    }

    @After
    public void tearDown() {
        // Clearing the middleware keeps this test's InterfaceImp from reaching later tests.
        ModuleProxy.setMiddleware(null);
    }

    @Test
    public void editModeOffersDeleteOfHeldStock() {
        MyTradeCaptialHandCraftPage page = open();

        StockListModel stock = new StockListModel();
        stock.stockCode = "600000";
        stock.stockName = "浦发银行";
        stock.holdings = "1000";
        ArrayList<StockListModel> stocks = new ArrayList<>();
        stocks.add(stock);
        MyTradeCapitalListHandCraft list = (MyTradeCapitalListHandCraft) page.findViewById(R.id.list);
        // The list may post its update, so the main looper is idled before the adapter is read.
        list.updateUI(stocks);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView rows = findListView(list);
        assertEquals(1, rows.getAdapter().getCount());
        // With no convertView, the row is bound fresh while not in edit mode, so the delete area
        // starts hidden.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("浦发银行", ((TextView) row.findViewById(R.id.stockname)).getText().toString());
        assertEquals("1000", ((TextView) row.findViewById(R.id.chicang)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.deletview).getVisibility());

        page.findViewById(R.id.edit_bn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.save_bn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.add_bn).getVisibility());
        // The earlier row is passed as convertView, so the adapter rebinds it for edit mode and
        // the checks read the returned view.
        row = rows.getAdapter().getView(0, row, rows);
        assertEquals(View.VISIBLE, row.findViewById(R.id.deletview).getVisibility());
        // In edit mode the delete area takes the row's place and view4 is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.view4).getVisibility());

        row.findViewById(R.id.deletview).performClick();
        // The latest dialog after the tap is the delete confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
    }

    @Test
    public void deleteConfirmedOfflineCanBeTriedAgain() {
        MyTradeCaptialHandCraftPage page = open();
        StockListModel stock = new StockListModel();
        stock.stockCode = "600000";
        stock.stockName = "浦发银行";
        stock.holdings = "1000";
        ArrayList<StockListModel> stocks = new ArrayList<>();
        stocks.add(stock);
        MyTradeCapitalListHandCraft list = (MyTradeCapitalListHandCraft) page.findViewById(R.id.list);
        list.updateUI(stocks);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView rows = findListView(list);
        page.findViewById(R.id.edit_bn).performClick();
        View row = rows.getAdapter().getView(0, null, rows);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection when the delete is confirmed.
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);

        row.findViewById(R.id.deletview).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // Confirming while offline sends nothing.
        first.findViewById(R.id.positive_button).performClick();
        // offline, nothing was sent; a second tap asks again instead of saying a delete is running
        row.findViewById(R.id.deletview).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // A new, showing dialog proves the tap asked again rather than reusing or blocking on the
        // first.
        assertTrue(second != first && second.isShowing());
    }

    @Test
    public void dailyProfitHeaderSignsTheRatio() {
        MyTradeCaptialHandCraftPage page = open();
        TextView profit = (TextView) page.findViewById(R.id.yk);
        TextView ratio = (TextView) page.findViewById(R.id.ykbi);
        MyTradeCapitalYKHandCraft header = (MyTradeCapitalYKHandCraft) page.findViewById(R.id.my_trade_captial_yk);

        header.notifySetJRYKData("1234.5", "1.25");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // 1234.5 is shown with a thousands separator and two decimals. A positive ratio gains a
        // leading +.
        assertEquals("1,234.50", profit.getText().toString());
        assertEquals("+1.25%", ratio.getText().toString());

        header.notifySetJRYKData("-12", "-0.30");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // A negative ratio keeps its own minus, with no extra sign added.
        assertEquals("-0.30%", ratio.getText().toString());

        header.notifySetJRYKData(null, null);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Null profit and ratio both show as "--".
        assertEquals("--", profit.getText().toString());
        assertEquals("--", ratio.getText().toString());
    }

    private MyTradeCaptialHandCraftPage open() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        ModuleProxy.setMiddleware(new InterfaceImp());
        // HostActivity supplies the StatusBarInterface the page looks for.
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // the app's pages run under an AppCompat theme, which the confirm dialog's views ask for
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        MyTradeCaptialHandCraftPage page = (MyTradeCaptialHandCraftPage) LayoutInflater.from(activity)
                .inflate(new MyTradeCaptialHandCraftPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        return page;
    }

    /**
     * Only direct children are searched. If none is a ListView, an AssertionError fails the test
     * instead of returning null.
     */
    private static ListView findListView(MyTradeCapitalListHandCraft list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ListView) {
                return (ListView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }
}
