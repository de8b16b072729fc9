/*
 * Builds an F9CellTabPageCtrl with one F9InvestmentRatingCell under data key "rating", feeds it a
 * single rating map and checks three value fields in the cell's view. The cell's onRemove runs in
 * a finally block, so it happens whether or not an assertion fails.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule;
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The F9 机构评级 cell, made by class name in the F9 cell-list tab: a rating shows as "text(rating)", and a
 * missing month-ago rating shows only "--".
 */
@RunWith(RobolectricTestRunner.class)
public class F9InvestmentRatingCellTest {

    @Test
    public void ratingsShowWithTheirTextAndAMissingOneAsDashes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        F9NodeItemsDataModule item = new F9NodeItemsDataModule();
        item.setView(F9InvestmentRatingCell.class.getName());
        item.setViewType("2");
        item.setDataKey("rating");
        F9SecondLevelDataModule config = new F9SecondLevelDataModule();
        config.setViewType("1");
        config.setItems(new ArrayList<>(Collections.singletonList(item)));
        // Built by reflection through the constructor taking a Context and the single-item config.
        F9CellTabPageCtrl ctrl = (F9CellTabPageCtrl) F9CellTabPageCtrl.class
                .getDeclaredConstructor(Context.class, F9SecondLevelDataModule.class)
                .newInstance(activity, config);
        // Called so that the cell and its view exist; the returned view is not used.
        ctrl.getContentView();
        try {
            HashMap<String, Object> rating = new HashMap<>();
            rating.put("currentRating", "1.5");
            rating.put("currentRatingText", "买入");
            // The month-ago rating is the literal string "null", not an absent key, and must show
            // as "--".
            rating.put("aMonthAgoRating", "null");
            rating.put("targetPrice", "12.30");
            HashMap<String, Object> data = new HashMap<>();
            data.put("rating", rating);
            ctrl.setCellParamData(data);

            TextView current = item.getControl().mContentView.findViewById(R.id.tv_value1);
            TextView monthAgo = item.getControl().mContentView.findViewById(R.id.tv_value2);
            TextView rising = item.getControl().mContentView.findViewById(R.id.tv_value4);
            // Rating text and number combine as text(number): 买入 with 1.5 gives 买入(1.5).
            assertEquals("买入(1.5)", current.getText().toString());
            assertEquals("--", monthAgo.getText().toString());
            // tv_value4 must also read "--" with this map.
            assertEquals("--", rising.getText().toString());
        } finally {
            item.getControl().onRemove(); // the cell's theme listener
        }
    }
}
