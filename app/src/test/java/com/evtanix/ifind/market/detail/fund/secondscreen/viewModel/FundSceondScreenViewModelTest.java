/*
 * Calls parseGraphResponse of FundSceondScreenViewModel through reflection with a raw appraisal
 * reply, then reads the parsed curve back from the view model's appraisal LiveData. The reply
 * carries a header before "|", then "~"-separated date, base value and a ";"-separated list of
 * "time,value" points.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.viewModel;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.market.detail.fund.secondscreen.model.FundCommonGraphLineModel;
import com.evtanix.ifind.market.detail.fund.secondscreen.model.LiveDataModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fund appraisal curve ("~"-separated header, base value and "time,value;" points).
 */
@RunWith(RobolectricTestRunner.class)
public class FundSceondScreenViewModelTest {

    /**
     * A malformed point between two good ones is skipped; each good point keeps its own change
     * percentage against the base value.
     */
    @Test
    public void malformedPointIsSkippedAndLaterPointsKeepTheirChange() throws Exception {
        FundSceondScreenViewModel viewModel = new FundSceondScreenViewModel(RuntimeEnvironment.getApplication());
        Method parse = FundSceondScreenViewModel.class.getDeclaredMethod("parseGraphResponse",
                String.class, EQBasicStockInfo.class, LiveDataModel.class);
        // getDeclaredMethod finds the method by its three parameter types even when it is not
        // public, and setAccessible lets invoke call it.
        parse.setAccessible(true);

        // Here the base value is 1.2, "bad" is the malformed point, and 930,1.2120 and 1000,1.23
        // are the good points on either side of it.
        parse.invoke(viewModel, "x|2024-01-02~1.2~930,1.2120;bad;1000,1.23",
                new EQBasicStockInfo("基金", "000001"), new LiveDataModel());

        FundCommonGraphLineModel.ResultBean result =
                (FundCommonGraphLineModel.ResultBean) viewModel.getAppraisalLiveData().getValue().getData();
        // Times 930 and 1000 come out as 09:30 and 10:00; the malformed point adds no time.
        assertEquals(Arrays.asList("09:30", "10:00"), result.getExtTimeDate());
        // Each change is (value - base) / base * 100 to four places: (1.2120 - 1.2) / 1.2 * 100 =
        // 1.0000 and (1.23 - 1.2) / 1.2 * 100 = 2.5000, kept under key "3".
        assertEquals(Arrays.asList("1.0000", "2.5000"), result.getDataTable().get("3"));
    }
}
