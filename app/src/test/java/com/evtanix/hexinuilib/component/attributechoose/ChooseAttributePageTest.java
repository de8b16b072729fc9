/*
 * Fills the attribute chooser page from a model and checks its title, grid columns, items and
 * click reporting. The first test also binds one row by hand through the page's adapter and clicks
 * it. It then shows that a model with null items leaves the old list in place. The second test
 * shows that a later column count replaces an earlier one.
 */
package com.evtanix.hexinuilib.component.attributechoose;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.attributechoose.model.AttributeDataModel;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseAttributePageTest {

    @Test
    public void modelSetsTitleColumnsAndItemsAndClicksReportTheItem() {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the page is built so code that reaches the app context through
        // HXCommonContext finds it.
        HXCommonContext.setAppContext(context);
        ChooseAttributePage page = new ChooseAttributePage(context);
        AttributeDataModel model = new AttributeDataModel();
        model.setTitle("Period");
        model.setColumns(3);
        model.setItems(Arrays.asList("Day", "Week"));
        page.updateDataList(model);

        assertEquals("Period", page.tvTitle.getText().toString());
        // The model's column count becomes the grid layout manager's span count.
        assertEquals(3, ((GridLayoutManager) page.getRecyclerView().getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Day", "Week"), page.getDataList());

        List<String> picked = new ArrayList<>();
        page.setOnSelectedListener(picked::add);
        // Marks Week as the current choice before the row is bound.
        page.setCurrentSelected("Week");
        ChooseAttributeAdapter adapter = page.getAdapter();
        ChooseAttributeAdapter.ChooseAttributeViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // Position 1 of Day, Week is Week.
        adapter.onBindViewHolder(holder, 1);
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        assertEquals("Week", name.getText().toString());
        // Clicking the bound row hands its item to the selected listener.
        holder.itemView.performClick();
        assertEquals(Arrays.asList("Week"), picked);

        model.setItems(null);
        // With items null, the update keeps the two items already there instead of clearing them.
        page.updateDataList(model);
        assertEquals(2, page.getDataList().size());
    }

    @Test
    public void fourColumnsAfterThreeGivesFourColumns() {
        Context context = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(context);
        ChooseAttributePage page = new ChooseAttributePage(context);
        AttributeDataModel model = new AttributeDataModel();
        model.setColumns(3);
        page.updateDataList(model);
        model.setColumns(4);
        page.updateDataList(model);

        // The span count follows the latest model, 4, not the first, 3.
        assertEquals(4, ((GridLayoutManager) page.getRecyclerView().getLayoutManager()).getSpanCount());
    }
}
