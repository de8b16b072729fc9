/*
 * Tests the Shenwan industry page as inflated from the fragment's layout. A JSON runtime parameter
 * is handed only to the index table, and both tables are then read back. The first test covers how
 * that one parameter reaches the constituent table and the page title. The second covers the
 * constituent table's default sort request when no parameter is given. Each test sets the app
 * context and the theme inflater factory before inflating, and builds a fresh activity each time.
 */
package com.evtanix.ifind.market.list.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.list.view.ComponentDPZSTableNew;
import com.evtanix.ifind.market.list.view.ComponentGZCFTableNew;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.solnedex.android.theme.skin.ThemeSkinPairsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The Shenwan industry page (5210), inflated from its layout under the app's theme inflater: a
 * JSON parameter gives the index table its columns and request, and the constituent table below
 * takes the same columns and headers with its own request and drops its default sort.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerDPZSNewTest {

    @Test
    public void jsonParamConfiguresBothTables() {
        // The app context is set before inflation, because the inflated views are built while the
        // layout is read.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A `LayoutInflater` accepts a factory only once, so each test sets it on a freshly built
        // activity before any inflation.
        activity.getLayoutInflater().setFactory(new ThemeInflaterFactory(new ThemeSkinPairsManager()));
        // Inflating with a null parent returns the layout's root view, which is cast to
        // `ContainerDPZSNew`.
        ContainerDPZSNew page = (ContainerDPZSNew) activity.getLayoutInflater()
                .inflate(new ContainerDPZSNew5210Fragment().getLayoutResId(), null);
        ComponentDPZSTableNew table = page.findViewById(R.id.dpzsTable_container);
        ComponentGZCFTableNew cfTable = page.findViewById(R.id.dpzs_gzcfTable_contaner);

        // Numbers are `Double`s, as in a map parsed from JSON; the table reads them back as ints,
        // so 5204d becomes 5204.
        Map<String, Object> req = new HashMap<>();
        req.put("frameId", 5204d);
        req.put("pageId", 1690d);
        req.put("otherStr", "classifyid=1\n");
        req.put("cfFrameId", 5204d);
        req.put("cfPageId", 1683d);
        // An empty extra string for the constituent request.
        req.put("cfOtherStr", "");
        Map<String, Object> json = new HashMap<>();
        json.put("IDS", new ArrayList<>(Arrays.asList(55d, 10d, 34818d)));
        json.put("HEADS", new ArrayList<Object>(Arrays.asList("名称", "最新", "涨幅")));
        json.put("REQPARAM", req);
        json.put("title", "申万行业");
        // Only the index table gets the parameter; the constituent table's values below come
        // through it.
        table.parseRuntimeParam(new EQParam(ComponentDPZSTableNew.PARAM_TYPE_JSON, json));

        assertEquals(1690, table.getBaseDataCollect().getPageId());
        // The constituent table takes the same ids (55, 10, 34818) and headers as the index table,
        // but its own page id, 1683 rather than 1690.
        assertArrayEquals(new int[]{55, 10, 34818}, cfTable.getBaseDataCollect().ids);
        assertArrayEquals(new String[]{"名称", "最新", "涨幅"}, cfTable.getBaseDataCollect().getTableHeaders());
        assertEquals(1683, cfTable.getBaseDataCollect().getPageId());
        DragableListViewItemExt cfHeader = cfTable.findViewById(R.id.dragable_listview_header_new);
        // Its header is not sortable, and -1 means no column is marked as selected.
        assertFalse(cfHeader.isSortable);
        assertEquals(-1, cfHeader.currentSelectColumn);
        // The JSON title reaches the page's title bar.
        assertEquals("申万行业", page.getTitleStruct().getTitle());
    }

    @Test
    public void constituentTableDefaultSortRequestsItsSortColumn() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getLayoutInflater().setFactory(new ThemeInflaterFactory(new ThemeSkinPairsManager()));
        ContainerDPZSNew page = (ContainerDPZSNew) activity.getLayoutInflater()
                .inflate(new ContainerDPZSNew5210Fragment().getLayoutResId(), null);
        ComponentGZCFTableNew cfTable = page.findViewById(R.id.dpzs_gzcfTable_contaner);

        // No runtime parameter is given here, so this reads the constituent table's sort state as
        // it comes from inflation alone.
        String sortRequest = cfTable.getSortItemDataState().getRequestInfo();
        assertTrue(sortRequest, sortRequest.startsWith("sortid=34818\n"));
    }
}
