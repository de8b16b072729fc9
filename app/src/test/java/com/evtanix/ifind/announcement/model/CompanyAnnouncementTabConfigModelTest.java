/*
 * Builds a small filter tree, with A holding B1 (which holds C1) and B2, plus a sibling D. It then
 * checks what FilterItem.assembleSelectList returns: for the id B1, the pruned path to B1 with B1
 * and its subtree selected; for no ids, an empty list.
 */
package com.evtanix.ifind.announcement.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CompanyAnnouncementTabConfigModelTest {

    /**
     * Makes an item named n plus its id, holding the given children; with no children its items
     * are left unset, as for the leaves C1, B2 and D.
     */
    private static CompanyAnnouncementFilterConfigModel.SelectionItem item(String id, CompanyAnnouncementFilterConfigModel.SelectionItem... children) {
        CompanyAnnouncementFilterConfigModel.SelectionItem item =
                new CompanyAnnouncementFilterConfigModel.SelectionItem(id, "n" + id, null, null, false);
        if (children.length > 0) {
            item.setItems(new ArrayList<>(Arrays.asList(children)));
        }
        return item;
    }

    @Test
    public void selectedIdsKeepOnlyTheirBranchesAndSelectWholeSubtrees() {
        CompanyAnnouncementFilterConfigModel config = new CompanyAnnouncementFilterConfigModel("code", "url");
        config.setItems(new ArrayList<>(Arrays.asList(
                item("A", item("B1", item("C1")), item("B2")),
                item("D"))));
        CompanyAnnouncementTabConfigModel.FilterItem filterItem = new CompanyAnnouncementTabConfigModel.FilterItem();
        filterItem.setFilterConfig(config);

        List<FilterSelectionItemModel> selected = filterItem.assembleSelectList(Collections.singletonList("B1"));

        // Only A's branch survives, holding just B1; B1 is taken with its whole subtree selected.
        assertEquals(1, selected.size());
        FilterSelectionItemModel a = selected.get(0);
        assertEquals("A", a.getId());
        assertFalse(a.getSelectStatus());
        assertEquals(1, a.getItems().size());
        FilterSelectionItemModel b1 = a.getItems().get(0);
        assertEquals("B1", b1.getId());
        assertTrue(b1.getSelectStatus());
        // C1, B1's only child, must be selected even though only B1's id was given.
        assertTrue(b1.getItems().get(0).getSelectStatus());

        // With no ids nothing is selected, so no branch of the tree is kept.
        assertTrue(filterItem.assembleSelectList(Collections.emptyList()).isEmpty());
    }
}
