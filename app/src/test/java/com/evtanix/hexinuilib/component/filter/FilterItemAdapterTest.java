package com.evtanix.hexinuilib.component.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.hexinuilib.component.filter.model.FilterConfigGroupModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterItemAdapterTest {

    private static FilterConfigGroupModel.Item item(int type, boolean selected) {
        FilterConfigGroupModel.Item item = new FilterConfigGroupModel.Item();
        item.setType(type);
        item.setSelected(selected);
        return item;
    }

    @Test
    public void multipleSelectionSeparatesMutexFromCompatibleAndKeepsOnePick() {
        int mutex = FilterConfigGroupModel.Item.Companion.getTypeMutex();
        int compatible = FilterConfigGroupModel.Item.Companion.getTypeCompatible();
        FilterConfigGroupModel.Item all = item(mutex, true);
        FilterConfigGroupModel.Item a = item(compatible, false);
        FilterConfigGroupModel.Item b = item(compatible, false);
        FilterItemAdapter adapter = new FilterItemAdapter(FilterConfigGroupModel.Companion.getTypeMultipleSelection());
        adapter.setItems(Arrays.asList(all, a, b));

        adapter.onItemClick(1);
        adapter.onItemClick(2);
        assertFalse(all.getSelected());
        assertTrue(a.getSelected() && b.getSelected());

        adapter.onItemClick(1);
        adapter.onItemClick(2);
        assertFalse(a.getSelected());
        assertTrue("the last pick stays", b.getSelected());

        adapter.onItemClick(0);
        assertTrue(all.getSelected());
        assertFalse(b.getSelected());
    }

    @Test
    public void singleSelectionMovesThePick() {
        int mutex = FilterConfigGroupModel.Item.Companion.getTypeMutex();
        FilterConfigGroupModel.Item first = item(mutex, true);
        FilterConfigGroupModel.Item second = item(mutex, false);
        FilterItemAdapter adapter = new FilterItemAdapter(FilterConfigGroupModel.Companion.getTypeSingleSelection());
        adapter.setItems(Arrays.asList(first, second));

        adapter.onItemClick(1);
        adapter.onItemClick(1);
        adapter.onItemClick(5);
        assertFalse(first.getSelected());
        assertTrue(second.getSelected());
    }
}
