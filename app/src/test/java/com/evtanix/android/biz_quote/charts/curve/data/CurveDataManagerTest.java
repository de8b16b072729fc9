package com.evtanix.android.biz_quote.charts.curve.data;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.biz_quote.charts.curve.CurveXMLParser;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A unit request takes its kind from its curve's curvetype in curve.xml: a fenshi curve asks for
 * fenshi data (1), a K-line curve for K-line data (0), whatever flag bits the curvetype carries.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveDataManagerTest {

    @Test
    public void requestKindFollowsCurveType() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        RequestStruct fenshi = new RequestStruct(1, 13, 7001, 7001, true);
        fenshi.setRequestParams(new HashMap<>());
        RequestStruct kline = new RequestStruct(2, 8, 7102, 7102, false);
        kline.setRequestParams(new HashMap<>());
        ArrayList<RequestStruct> structs = new ArrayList<>();
        structs.add(fenshi);
        structs.add(kline);

        CurveDataManager manager = new CurveDataManager();
        manager.queryTechData(structs, CurveXMLParser.getInstance().getConfigMap(), null, null, null, 0, null);

        assertEquals(1, manager.getRequestInfoList().get(0).curveType);
        assertEquals(0, manager.getRequestInfoList().get(1).curveType);
    }
}
