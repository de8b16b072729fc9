package com.evtanix.hexinuilib.component.picker;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpandPopupSelectViewTest {

    private static List<ExpandPopupSelectView.Item> group(String... labels) {
        ExpandPopupSelectView.Item[] items = new ExpandPopupSelectView.Item[labels.length];
        for (int i = 0; i < labels.length; i++) {
            items[i] = new ExpandPopupSelectView.Item(labels[i], i);
        }
        return Arrays.asList(items);
    }

    @Test
    public void fewerGroupsAfterSelectingTheLastGroupStillSelect() {
        ExpandPopupSelectView view = new ExpandPopupSelectView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setData(Arrays.asList(group("a", "b"), group("c", "d")));
        view.select(new int[]{0, 1});

        final String[] chosen = new String[1];
        view.setOnResultListener(new ExpandPopupSelectView.OnResultListener() {
            @Override
            public void onResult(int groupIndex, ExpandPopupSelectView.Item item, ExpandPopupSelectView v) {
                chosen[0] = groupIndex + ":" + item.getLabel();
            }

            @Override
            public void onTitleClick(int groupIndex) {
            }
        });
        view.setData(Collections.singletonList(group("e", "f")));
        view.select(1);

        assertEquals("0:f", chosen[0]);
    }

    @Test
    public void secondSetDataReplacesTheOldGroups() {
        ExpandPopupSelectView view = new ExpandPopupSelectView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setData(Arrays.asList(group("a", "b"), group("c", "d")));

        view.setData(Collections.singletonList(group("e", "f")));

        // the header, then one list and one overlay for the single group
        assertEquals(3, view.getChildCount());
    }
}
