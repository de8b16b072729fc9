package com.evtanix.hexinuilib.component.dropdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DropDownListGroupAdapterTest {

    private static DropDownListItemDataCheckText item(String text, boolean checked) {
        DropDownListItemDataCheckText item = new DropDownListItemDataCheckText();
        item.setContent(text);
        item.setChecked(checked);
        return item;
    }

    private static DropDownListGroupData group(String title, DropDownListItemDataCheckText... children) {
        DropDownListGroupData group = new DropDownListGroupData();
        group.setContent(title);
        group.setData(new ArrayList<>(Arrays.asList(children)));
        return group;
    }

    @Test
    public void aTappedEntryIsTheOnlyCheckedOneAndIsReportedAsSectionTimesThousandPlusRow() {
        DropDownListItemDataCheckText a = item("A", true);
        DropDownListItemDataCheckText b = item("B", false);
        DropDownListItemDataCheckText c = item("C", false);
        DropDownListItemDataCheckText d = item("D", false);
        List<IDropDownListItemData> groups = new ArrayList<>();
        groups.add(group("first", a, b));
        groups.add(group("second", c, d));

        DropDownListGroupAdapter adapter = new DropDownListGroupAdapter();
        adapter.setData(groups);
        final int[] selected = {-1};
        final IDropDownListItemData[] selectedItem = {null};
        adapter.setOnSelectListener((position, resultItem) -> {
            selected[0] = position;
            selectedItem[0] = resultItem;
        });

        // headers and rows: [first, A, B, second, C, D]; D is at adapter position 5
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        int position = 5;
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();

        assertEquals(1001, selected[0]);
        assertEquals(d, selectedItem[0]);
        assertTrue(d.getData().checked);
        assertFalse(a.getData().checked);
        assertFalse(b.getData().checked);
        assertFalse(c.getData().checked);
    }
}
