/*
 * Checks how applySelectedJson maps saved selections onto the filter tree. The test adds a
 * category c to the shared RiskMonitorSetConfigManager config; c has children x of type 1 and y
 * and z of type 0. It then applies JSON selecting c with child x and an unknown child w. The
 * selected category is expected to end up with three children, the size of c's own list.
 */
package com.evtanix.android.riskmonitor.component;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.riskmonitor.model.RiskMonitorSetConfigManager;
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RiskMonitorPushDialogTest {

    private static FilterSelectionItemModel item(String id, String type) {
        FilterSelectionItemModel item = new FilterSelectionItemModel();
        item.setId(id);
        item.setType(type);
        return item;
    }

    @Test
    public void aSavedChildStandingForItsWholeCategoryIsExpandedToThatCategory() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // A set-up FragmentActivity gives the dialog a real host to be built against.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RiskMonitorPushDialog dialog = new RiskMonitorPushDialog(activity);
        FilterSelectionItemModel category = item("c", null);
        category.setItems(new ArrayList<>(Arrays.asList(item("x", "1"), item("y", "0"), item("z", "0"))));
        // The category goes into the list the dialog looks up, before the JSON is applied.
        RiskMonitorSetConfigManager.Companion.getInstance().getFilterConfig().getAllList().add(category);

        dialog.applySelectedJson("[{\"id\":\"c\",\"items\":[{\"id\":\"x\"},{\"id\":\"w\"}]}]");

        assertEquals(3, dialog.getSelectedItems().get(0).getItems().size());
    }
}
