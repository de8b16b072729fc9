package com.evtanix.hexinuilib.component.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.Robolectric;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.catalog.model.CatalogModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * The PDF catalog's rows are data-bound (catalog_list_item through the app's data-binding mapper):
 * each row shows its entry's name, and the divider above a row shows from the second row on.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogLayoutTest {

    private static CatalogModel.Catalog catalog(String name, int page) {
        CatalogModel.Catalog catalog = new CatalogModel.Catalog();
        catalog.setName(name);
        catalog.setPageNumberPosition(page);
        return catalog;
    }

    @Test
    public void rowsShowTheBoundNamesAndDividers() {
        // Hosted in a window, as on a device: bindings run only while their root is attached.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CatalogLayout layout = new CatalogLayout(activity);
        activity.setContentView(layout);
        CatalogModel.Catalog chapter = catalog("第一章 行业概览", 1);
        chapter.setSubCatalog(Collections.singletonList(catalog("1.1 市场规模", 2)));
        CatalogModel model = new CatalogModel();
        model.setCatalog(Arrays.asList(chapter, catalog("第二章 投资建议", 5)));

        layout.setModel(model);
        // The rows bind on the next frame (data binding posts its rebinds to the Choreographer).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = (RecyclerView) layout.getChildAt(0);
        assertEquals(3, list.getChildCount());
        String[] names = {"第一章 行业概览", "1.1 市场规模", "第二章 投资建议"};
        for (int i = 0; i < names.length; i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name_view)).getText().toString());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, row.getChildAt(0).getVisibility());
        }
    }
}
