/*
 * Builds the filter bar inside a real Robolectric activity, sets both listeners, and then
 * initializes the bar from one config. The listeners are set before init so the filter view made
 * during init can take the select-result listener, and the action listener records each filter
 * reported as initialized. The asserts compare by identity, so the filter must hold the very
 * listener given to the bar, not a wrapper.
 */
package com.evtanix.hexinuilib.component.conditionfilter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The filter bar (the fund retrieval page, route 11141, uses it): each filter it makes carries the
 * bar's select-result listener, and its start is reported once to the bar's action listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HorizontalMultipleFilterLayoutTest {
    @Test
    public void filtersReportToTheBarsListeners() {
        // A set-up activity gives the bar a real activity context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalMultipleFilterLayout bar = new HorizontalMultipleFilterLayout(activity);
        final List<FilterView> started = new ArrayList<>();
        HorizontalMultipleFilterLayout.OnActionListener actions = new HorizontalMultipleFilterLayout.OnActionListener() {
            @Override
            public boolean onBeforeSelect(FilterView view) {
                // Returns true so no selection is blocked.
                return true;
            }

            @Override
            public void onSelectionAdded(com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl control) {
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onFilterInitialized(FilterView view) {
                started.add(view);
            }
        };
        FilterView.OnSelectResultListener results = new FilterView.OnSelectResultListener() {
            @Override
            public void onSelectResultChanged(com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel model) {
            }

            @Override
            public void onItemSelected(com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl control,
                                       com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel item) {
            }
        };
        bar.setOnActionListener(actions);
        bar.setOnSelectResultListener(results);

        FilterConfigModel config = new FilterConfigModel();
        config.setInitEmptyFilters(true);
        // One config in the list, for which the bar is expected to report one initialized filter.
        bar.init(Collections.singletonList(config));

        // Exactly one report means init did not report the same filter twice.
        assertEquals(1, started.size());
        assertSame(results, started.get(0).getOnSelectResultListener());
        // The bar returns the action listener it was given.
        assertSame(actions, bar.getOnActionListener());
    }
}
