/*
 * Drives the plate edit adapter directly, without a RecyclerView. adapterWith builds one over the
 * given items and records every listener callback, and bind creates and binds a holder for one
 * position so its views can be checked. In normal mode a row tap reports a selection and moves the
 * selection mark; in edit mode a row's delete and rename icons report that row's own item.
 */
package com.evtanix.android.component.selfstock.indexedit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.android.component.selfcode.group.fragment.DynamicGroupEditItem;
import com.evtanix.ifind.android.R;
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlateEditAdapterTest {

    /**
     * One entry is added to events and one to kinds per callback, so the same index in both lists
     * describes the same event.
     */
    private final List<DynamicGroupEditItem> events = new ArrayList<>();
    private final List<String> kinds = new ArrayList<>();

    private PlateEditAdapter adapterWith(boolean edit, DynamicGroupEditItem... items) {
        PlateEditAdapter adapter = new PlateEditAdapter(RuntimeEnvironment.getApplication(), edit);
        adapter.setData(Arrays.asList(items));
        adapter.setItemClickListener(new PlateEditAdapter.ItemClickListener() {
            @Override
            public void onEditNameClick(int position, DynamicGroupEditItem bean) {
                kinds.add("rename");
                events.add(bean);
            }

            @Override
            public void onDeleteClick(int position, DynamicGroupEditItem bean) {
                kinds.add("delete");
                events.add(bean);
            }

            @Override
            public void onItemSelected(int position, DynamicGroupEditItem bean) {
                kinds.add("select");
                events.add(bean);
            }
        });
        return adapter;
    }

    private HXBaseViewHolder bind(PlateEditAdapter adapter, int position) {
        // A fresh parent and holder on each call means a check after a tap sees what the adapter
        // binds now, not a view that was changed in place.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The view type equals the row's layout id, which is how the tests tell normal rows from
        // editing rows.
        HXBaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void tappingAGroupSelectsItAndMovesTheMark() {
        DynamicGroupEditItem first = new DynamicGroupEditItem(1, "A", false);
        DynamicGroupEditItem second = new DynamicGroupEditItem(2, "B", false);
        PlateEditAdapter adapter = adapterWith(false, first, second);
        // Selection is set by the item's id, 1, which is the item at row 0, so row 0 carries the
        // mark.
        adapter.setSelectedId(1);

        assertEquals(R.layout.self_code_plate_edit_normal_view_layout, adapter.getItemViewType(0));
        assertEquals(View.VISIBLE, bind(adapter, 0).findView(R.id.select_iv).getVisibility());
        HXBaseViewHolder secondRow = bind(adapter, 1);
        assertEquals(View.INVISIBLE, secondRow.findView(R.id.select_iv).getVisibility());

        // The tap alone moves the mark: rebinding afterwards shows it on row 1 and hides it on row
        // 0, with no further call to setSelectedId.
        secondRow.itemView.performClick();
        assertEquals(Arrays.asList("select"), kinds);
        assertSame(second, events.get(0));
        assertEquals(View.VISIBLE, bind(adapter, 1).findView(R.id.select_iv).getVisibility());
        assertEquals(View.INVISIBLE, bind(adapter, 0).findView(R.id.select_iv).getVisibility());
    }

    @Test
    public void editModeRowsOfferDeleteAndRenameForTheirGroup() {
        DynamicGroupEditItem first = new DynamicGroupEditItem(1, "A", false);
        DynamicGroupEditItem second = new DynamicGroupEditItem(2, "B", false);
        PlateEditAdapter adapter = adapterWith(false, first, second);
        // After toggling, row 1's view type becomes the editing layout checked below.
        adapter.toggleEditMode();

        assertEquals(R.layout.self_code_plate_edit_editing_view_layout, adapter.getItemViewType(1));
        HXBaseViewHolder row = bind(adapter, 1);
        // Both clicks on one holder report its bound item, in click order: delete first, then
        // rename.
        row.findView(R.id.delete_iv).performClick();
        row.findView(R.id.edit_name_iv).performClick();
        assertEquals(Arrays.asList("delete", "rename"), kinds);
        assertSame(second, events.get(0));
        assertSame(second, events.get(1));
    }
}
