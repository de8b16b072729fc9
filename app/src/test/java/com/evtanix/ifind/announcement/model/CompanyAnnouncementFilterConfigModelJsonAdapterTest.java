/*
 * Reads a nested filter config JSON through a Moshi adapter and checks the top fields, a two-level
 * item tree, a boolean flag and a sub-name. An unknown extra object must be skipped. A second
 * parse shows that leaving out items keeps the list null.
 */
package com.evtanix.ifind.announcement.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.Moshi;

import org.junit.Test;

public class CompanyAnnouncementFilterConfigModelJsonAdapterTest {

    @Test
    public void filterTreeIsReadWithNestedItemsAndUnknownKeysSkipped() throws Exception {
        // The extra key holds an object containing an array, so the reader must pass over a nested
        // value, not just a scalar, to reach url and items.
        String json = "{\"searchCode\":\"ann\",\"extra\":{\"x\":[1]},\"url\":\"/list\",\"items\":["
                + "{\"id\":\"1\",\"name\":\"全部\",\"type\":\"single\",\"unSelectable\":true,"
                + "\"items\":[{\"id\":\"11\",\"name\":\"年报\",\"subName\":\"定期\"}]}]}";
        CompanyAnnouncementFilterConfigModel model = new Moshi.Builder().build()
                .adapter(CompanyAnnouncementFilterConfigModel.class).fromJson(json);

        assertEquals("ann", model.getSearchCode());
        assertEquals("/list", model.getUrl());
        CompanyAnnouncementFilterConfigModel.SelectionItem top = model.getItems().get(0);
        assertEquals("全部", top.getName());
        assertTrue(top.getUnSelectable());
        assertEquals("定期", top.getItems().get(0).getSubName());
        assertNull(top.getItems().get(0).getItems());

        // Without "items" the model keeps its default (no list).
        assertNull(new Moshi.Builder().build().adapter(CompanyAnnouncementFilterConfigModel.class)
                .fromJson("{\"searchCode\":\"s\"}").getItems());
    }
}
