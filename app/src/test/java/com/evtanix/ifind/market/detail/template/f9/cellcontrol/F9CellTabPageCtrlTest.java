/*
 * Builds an F9CellTabPageCtrl for two F9NoDataCell items: viewType 0 with data key "top", and
 * viewType 2 with data key "content". It checks that each cell's view sits in the container for
 * its viewType. It then sends an empty list under "top" and a one-entry map under "content". The
 * empty cell must be hidden, and only "content" may remain in getCellParamData.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule;
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The F9 cell-list tab (made by F9MainViewPager from the class path in the F9 config): it builds
 * each configured cell by its class name into the container the item's viewType names, and hands
 * each cell its slice of the response, hiding the cells whose slice is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class F9CellTabPageCtrlTest {

    /**
     * Every item names F9NoDataCell as its class; only the viewType and the data key vary.
     */
    private static F9NodeItemsDataModule item(String viewType, String dataKey) {
        F9NodeItemsDataModule item = new F9NodeItemsDataModule();
        item.setView(F9NoDataCell.class.getName());
        item.setViewType(viewType);
        item.setDataKey(dataKey);
        return item;
    }

    @Test
    public void cellsGoToTheirContainersAndEmptyDataHidesACell() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar); // the app's pages' theme family
        F9SecondLevelDataModule config = new F9SecondLevelDataModule();
        config.setViewType("1");
        F9NodeItemsDataModule top = item("0", "top");
        F9NodeItemsDataModule content = item("2", "content");
        config.setItems(new ArrayList<>(Arrays.asList(top, content)));

        // Built by reflection through the constructor that takes a Context and a config.
        F9TabPageAbstractCtrl ctrl = (F9TabPageAbstractCtrl) Class.forName(F9CellTabPageCtrl.class.getName())
                .getDeclaredConstructor(Context.class, F9SecondLevelDataModule.class)
                .newInstance(activity, config);
        // Each item's control is read only after getContentView has built the content view.
        View root = ctrl.getContentView();
        // viewType "0" must land in ll_top_container and viewType "2" in ll_content.
        assertSame(root.findViewById(R.id.ll_top_container), top.getControl().mContentView.getParent());
        assertSame(root.findViewById(R.id.ll_content), content.getControl().mContentView.getParent());

        HashMap<String, Object> data = new HashMap<>();
        data.put("top", new ArrayList<>());
        data.put("content", Collections.singletonMap("name", "value"));
        ((F9CellTabPageCtrl) ctrl).setCellParamData(data);

        // An empty list hides the "top" cell, while the one-entry map leaves the "content" cell
        // visible.
        assertEquals(View.GONE, top.getControl().mContentView.getVisibility());
        assertEquals(View.VISIBLE, content.getControl().mContentView.getVisibility());
        HashMap<String, Object> status = ((F9CellTabPageCtrl) ctrl).getCellParamData();
        // After the update the status map keeps a key only for the cell whose slice was non-empty.
        assertEquals(Collections.singleton("content"), status.keySet());
    }
}
