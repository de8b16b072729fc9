/*
 * Checks how StockInfoUtils records a clicked position in a list that mixes a header row with bond
 * models. The TitleLabelListStruct it stores in the param under "stock_list" holds only the bonds,
 * so the clicked index is remapped.
 */
package com.evtanix.quotes.core;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.market.bond.model.BondHMTableDataListValueModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StockInfoUtilsTest {

    private static BondHMTableDataListValueModel bond(String name, String code) {
        BondHMTableDataListValueModel model = new BondHMTableDataListValueModel();
        model.setStockInfo(new EQBasicStockInfo(name, code, "20"));
        return model;
    }

    @Test
    public void aClickedBondBelowAHeaderRowIsIndexedAmongTheBondsOnly() {
        List<Object> models = new ArrayList<>();
        models.add("header");
        models.add(bond("21国债01", "019647"));
        models.add(bond("21国债02", "019648"));
        models.add(bond("21国债03", "019649"));
        EQParam param = new EQParam();

        // Position 2 counts the header: the header is at 0, 019647 at 1 and 019648 at 2. Among the
        // bonds alone, 019648 is index 1.
        StockInfoUtils.INSTANCE.registerStockList(2, models, param);

        TitleLabelListStruct struct = (TitleLabelListStruct) param.getExtraValue("stock_list");
        assertEquals(1, struct.getStockListIndex());
        assertEquals("019648", struct.getStockCodes().getElement(struct.getStockListIndex()));
    }
}
