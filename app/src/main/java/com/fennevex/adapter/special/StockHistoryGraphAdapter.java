/*
 * Scales the red and green bars of the historical gain chart to a pixel height, and reuses
 * RedGreenGraphAdapter for building the model.
 */
package com.fennevex.adapter.special;

import com.fennevex.model.imp.group.special.RedGreenGraphModel;
import com.fennevex.model.imp.raw.BarModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 功能描述:历史涨幅图的适配器
 */
public class StockHistoryGraphAdapter extends RedGreenGraphAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void scaleToHeight(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 111859, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (model == null) {
            return;
        }

        List<BarModel> barModels = ((RedGreenGraphModel) model).getPoints();
        float distance = height;
        // The reference line sits one pixel above the height, and bars scale by the height minus
        // half a pixel. For height 100 the reference is 99, and a raw 0.004 gives 0.398, which the
        // check below raises to 1.5.
        model.setReferenceCoordinate(distance - 1f);
        distance = distance - 0.5f;
        if (barModels != null) {
            for (BarModel barModel : barModels) {
                float temp = barModel.getYCoordinateRaw() * distance;
                if (temp < 1.0f) {
                    temp = 1.5f;
                }
                barModel.setYCoordinateRaw(temp);
            }
        }
    }
}
