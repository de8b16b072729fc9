/*
 * Registers a module under "ifind" that answers the search-log query with a one-row cursor and
 * passes every other request to a HostModuleImp. It then inflates the stock search page, brings it
 * to the foreground and checks its history list. The two fields hold what tearDown must undo: the
 * page, which is sent to the background and removed, and the module registered before, which is
 * put back so later tests meet the original host.
 */
package com.evtanix.ifind.weituo.stocksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The trade stock search as route 3050 opens it: its history tab lists the stocks of the search
 * log the app keeps (asked from the host as event 4356), with the clear-history footer.
 */
@RunWith(RobolectricTestRunner.class)
public class StockSearchHistoryTest {

    /**
     * tearDown registers whatever this holds back under "ifind", including the case where nothing
     * was registered before.
     */
    private IModule hostBefore;
    private StockSearch search;

    @After
    public void tearDown() {
        // search stays null if the test failed before the page was found, and then the lifecycle
        // calls are skipped.
        if (search != null) {
            search.onBackground();
            search.onRemove();
        }
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void historyTabListsSearchLog() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        final HostModuleImp host = new HostModuleImp();
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent event) {
            }

            @Override
            public <T> T get(ModuleEvent event) {
                // Only the search-log event is answered here, with one row whose columns are code,
                // name and market.
                if (event.getType() == 4356) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"code", "name", "market"});
                    cursor.addRow(new Object[]{"600000", "浦发银行", "17"});
                    return (T) cursor;
                }
                // Every other event goes to a HostModuleImp, so the page's other requests get that
                // module's ordinary answers.
                return host.get(event);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = LayoutInflater.from(activity)
                .inflate(new StockSearchLayoutFragment().getLayoutResId(), null);
        activity.setContentView(page);
        search = (StockSearch) page.findViewById(R.id.stocksearch);
        search.onForeground();
        // Idling the main looper runs anything the page posted during onForeground before the list
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The history view sits somewhere inside the search page, so it is found by walking the
        // view tree rather than by a single id lookup.
        LastStockSearchResultView history = findHistory(search);
        ListView list = (ListView) history.findViewById(R.id.lv_stock_search);
        assertEquals(View.VISIBLE, list.getVisibility());
        ListAdapter adapter = list.getAdapter();
        // the logged stock, then the clear-history footer
        assertEquals(2, adapter.getCount());
        // Item 0 is the stock built from the cursor row. The footer counts toward getCount but is
        // not returned as this item.
        EQBasicStockInfo first = (EQBasicStockInfo) adapter.getItem(0);
        assertEquals("600000", first.mStockCode);
        assertEquals("浦发银行", first.mStockName);
        assertTrue(list.getFooterViewsCount() == 1);
    }

    /**
     * Depth-first search: returns the view itself if it is a LastStockSearchResultView, otherwise
     * the first match among its children in child order, or null when no descendant is one.
     */
    private static LastStockSearchResultView findHistory(View view) {
        if (view instanceof LastStockSearchResultView) {
            return (LastStockSearchResultView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                LastStockSearchResultView found = findHistory(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
