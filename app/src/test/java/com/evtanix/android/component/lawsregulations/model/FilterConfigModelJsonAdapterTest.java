/*
 * Parses one JSON text with the Moshi adapter for the filter config model and checks its fields,
 * down to a nested item two levels deep.
 */
package com.evtanix.android.component.lawsregulations.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.squareup.moshi.Moshi;

import org.junit.Test;

public class FilterConfigModelJsonAdapterTest {

    @Test
    public void readsSearchCodeUrlAndItemsAndSkipsUnknownFields() throws Exception {
        // The extra field, an object holding an array, has no place in the model, so the adapter
        // must skip all of it to reach url and items.
        String json = "{\"searchCode\":\"agency\",\"extra\":{\"a\":[1,2]},\"url\":\"/laws/filter\","
                + "\"items\":[{\"id\":\"1\",\"name\":\"法律\",\"items\":[{\"id\":\"11\",\"name\":\"宪法\"}]}]}";
        FilterConfigModel model = new FilterConfigModelJsonAdapter(new Moshi.Builder().build()).fromJson(json);
        assertNotNull(model);
        assertEquals("agency", model.getSearchCode());
        assertEquals("/laws/filter", model.getUrl());
        assertEquals(1, model.getItems().size());
        assertEquals("法律", model.getItems().get(0).getName());
        assertEquals("宪法", model.getItems().get(0).getItems().get(0).getName());
    }
}
