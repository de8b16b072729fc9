package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.qsrecommend.AddSalesSearchNoResultPage;
import com.evtanix.ifind.weituo.qsrecommend.RecommendQSData;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.Hashtable;

/**
 * Adding a broker as route 1838 opens its page: the brokers of the reply show in the list, grouped
 * under their initials, without the ones the page leaves out.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSalesTest {

    @Test
    public void repliedBrokersShowGroupedByInitial() {
        AddSales page = openWithBrokers();
        SalesList list = (SalesList) page.findViewById(R.id.sales_list);
        AddSales.SalesAdapter adapter = list.getAndroidSalesAdapter();
        String[] shown = {"G", "国泰君安", "Z", "招商证券", "中信证券"};
        assertEquals(shown.length, adapter.getCount());
        for (int i = 0; i < shown.length; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(shown[i], ((TextView) row.findViewById(R.id.sales_item_text)).getText().toString());
        }
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** A tap on a letter of the index bar selects its group's head (the list's rows start under its recommendations). */
    @Test
    public void letterTapShowsItsGroup() {
        AddSales page = openWithBrokers();
        SalesList list = (SalesList) page.findViewById(R.id.sales_list);
        View bar = page.findViewById(R.id.indexbar_view);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // the bar's two letters G and Z share its height; the tap is on Z
        float x = bar.getWidth() - 1, y = bar.getHeight() * 0.75f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AddSales.SalesItemModel head = (AddSales.SalesItemModel) list.getItemAtPosition(list.getSelectedItemPosition());
        assertEquals("Z", head.getIndexText());
    }

    /** The open-account brokers hidden while no recommendation was loaded show once one with brokers arrives. */
    @Test
    public void noResultPageShowsBrokersThatArriveLater() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddSalesSearchNoResultPage page = (AddSalesSearchNoResultPage) LayoutInflater.from(activity)
                .inflate(R.layout.view_add_sales_search_no_result, null);
        page.updateView("abc");
        page.initKaihuQsData(null);
        RecommendQSData.KaihuBean broker = new RecommendQSData.KaihuBean();
        broker.setQsId("1");
        broker.setQsName("招商证券");
        RecommendQSData data = new RecommendQSData();
        data.setKaihuQsList(Collections.singletonList(broker));
        page.initKaihuQsData(data);
        assertEquals(View.VISIBLE, page.findViewById(R.id.container_kaihu_qs).getVisibility());
    }

    private static AddSales openWithBrokers() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddSales page = (AddSales) LayoutInflater.from(activity)
                .inflate(new AddSales1838Fragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onPageFinishInflate();

        // the reply's columns: id, initials, name, tag, support type
        int[] ids = {34340, 34329, 34328, 34339, 34342};
        String[][] cols = {
                {"1", "2", "3", "4"},
                {"ZSZQ", "GDZQ", "GTJA", "ZXZQ"},
                {"招商证券", "光大证券", "国泰君安", "中信证券"},
                {"0", "0", "0", "0"},
                {"1", "1", "1", "1"}};
        StuffTableStruct table = new StuffTableStruct(false);
        table.setDataTable(new Hashtable<Integer, String[]>());
        Hashtable<Integer, Integer> types = new Hashtable<>();
        for (int c = 0; c < ids.length; c++) {
            table.putDataTable(ids[c], cols[c]);
            types.put(ids[c], ids[c]);
        }
        table.setTypeTable(types);
        table.setRow(4);
        page.receive(table);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        return page;
    }
}
