/*
 * Builds a one-group holdings reply whose three positions have upDownRange values "--", "1.5" and
 * "2.5" in that order. It passes the reply straight to onParseFinish on a fragment that was never
 * attached. It then checks that the same list object was reordered in place.
 */
package com.evtanix.android.component.portfoliomanagement.page;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.component.portfoliomanagement.model.ChiCangListModel;
import com.evtanix.android.component.portfoliomanagement.model.ChiCangResponseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The portfolio holdings page (11092) sorts each group's positions by the default column
 * (upDownRange, descending) when the list arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class ZuheChiCangPageFragmentTest {

    @Test
    public void aPlaceholderValueSortsAfterTheNumbers() {
        List<Map<String, String>> positions = new ArrayList<>();
        // singletonMap is immutable, but sorting only reorders the list's entries, so the maps
        // themselves never need to change.
        positions.add(Collections.singletonMap("upDownRange", "--"));
        positions.add(Collections.singletonMap("upDownRange", "1.5"));
        positions.add(Collections.singletonMap("upDownRange", "2.5"));
        ChiCangListModel group = new ChiCangListModel();
        group.setPositionVO(positions);
        ChiCangResponseModel.Data data = new ChiCangResponseModel.Data();
        data.setPositionVOList(Collections.singletonList(group));
        ChiCangResponseModel response = new ChiCangResponseModel();
        response.setCode(1);
        response.setData(data);

        new ZuheChiCangPageFragment().onParseFinish(response);

        // Descending order puts 2.5 before 1.5; the non-numeric "--" must land last rather than
        // first or raise a parse error.
        assertEquals("2.5", positions.get(0).get("upDownRange"));
        assertEquals("1.5", positions.get(1).get("upDownRange"));
        assertEquals("--", positions.get(2).get("upDownRange"));
    }
}
