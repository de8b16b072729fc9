package com.evtanix.hexinuilib.component.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderExpandableListViewTest {

    /** Two groups with one child each. */
    private static final class TwoGroups extends BaseExpandableListAdapter {
        @Override public int getGroupCount() { return 2; }
        @Override public int getChildrenCount(int groupPosition) { return 1; }
        @Override public Object getGroup(int groupPosition) { return "g" + groupPosition; }
        @Override public Object getChild(int groupPosition, int childPosition) { return "c" + groupPosition; }
        @Override public long getGroupId(int groupPosition) { return groupPosition; }
        @Override public long getChildId(int groupPosition, int childPosition) { return childPosition; }
        @Override public boolean hasStableIds() { return true; }
        @Override public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }
        @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }
        @Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }
    }

    @Test
    public void groupRowTapsToggleOnlyWhenGroupClicksAreOn() {
        PinnedHeaderExpandableListView list = new PinnedHeaderExpandableListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new TwoGroups());
        list.expandGroup(0);
        View row = new TextView(RuntimeEnvironment.getApplication());

        // Off, as PreviousDataPage sets it: a tap on the first group row leaves it expanded.
        list.setIsOnGroupClickListener(false);
        list.performItemClick(row, 0, 0);
        assertTrue(list.isGroupExpanded(0));

        // On again: the same tap collapses the group.
        list.setIsOnGroupClickListener(true);
        list.performItemClick(row, 0, 0);
        assertFalse(list.isGroupExpanded(0));
    }

    @Test
    public void headerIsHiddenWhenTheListBecomesEmpty() {
        PinnedHeaderExpandableListView list = new PinnedHeaderExpandableListView(RuntimeEnvironment.getApplication());
        final TextView header = new TextView(RuntimeEnvironment.getApplication());
        list.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override public View getPinnedHeader() { return header; }
            @Override public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) { }
        });
        list.setAdapter(new SimpleExpandableListAdapter(RuntimeEnvironment.getApplication(), Collections.<Map<String, String>>emptyList(), 0,
                new String[0], new int[0], Collections.<List<Map<String, String>>>emptyList(), 0, new String[0], new int[0]));

        list.onScroll(list, 0, 0, 0);

        assertEquals(View.INVISIBLE, header.getVisibility());
    }
}
