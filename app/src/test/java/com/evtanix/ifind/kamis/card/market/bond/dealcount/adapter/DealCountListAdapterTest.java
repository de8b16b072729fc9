/*
 * Checks that a realtime push applied through the adapter is added to the model's deal list even
 * when that list starts empty. The check reads the same model object the adapter was given.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount.adapter;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.market.bond.model.MatrixDataResponseModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DealCountListAdapterTest {

    @Test
    public void aPushOntoAnEmptyDealListIsKept() {
        Gson gson = new Gson();
        // Both the model and the pushed item are parsed with Gson from JSON, so they are filled
        // through the same field names a response carries.
        MatrixDataResponseModel model = gson.fromJson("{\"data\":[]}", MatrixDataResponseModel.class);
        MatrixDataResponseModel.Data push = gson.fromJson(
                "{\"data\":[{\"x\":\"1Y\",\"y\":\"AAA\",\"dealNum\":3}]}", MatrixDataResponseModel.class)
                .getData().get(0);
        DealCountListAdapter adapter = new DealCountListAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(model);

        adapter.updateRealtimeData(Collections.singletonList(push));

        // The list is read from the model passed to setData, so the size and fields checked here
        // show that the push reached that model's data.
        List<MatrixDataResponseModel.Data> deals = model.getData();
        assertEquals(1, deals.size());
        assertEquals("1Y", deals.get(0).getX());
        assertEquals(3, deals.get(0).getDealNum());
    }
}
