package com.evtanix.ifind.market.detail.zijin;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LargeFundTrendPresenterImplTest {

    /** Receives nothing the parser needs; only the presenter's constructor and stock hand-over call it. */
    private static final class NoView implements ILargeFundTrendView {
        @Override public void setLoadingState(boolean loading) { }
        @Override public void showTrendList(List list, boolean hasMore) { }
        @Override public Context getViewContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void appendTrendList(List list, boolean hasMore) { }
        @Override public void setTabIndex(int index) { }
        @Override public void showErrorCode(int code) { }
        @Override public void showTrendData(List list) { }
    }

    /**
     * Without the level-2 flag the free key is read; only the held stock's rows are kept, times
     * become HH:mm:ss, money is cut to an int, the price is rounded to two places and the detail
     * type stays 0.
     */
    @Test
    public void parsesTheHeldStocksRowsFromTheFreeKey() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // A host with no signed-in user (no sid, so no level-2 flag); an earlier test's host module may
        // answer every event with another type.
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                return null;
            }
        });
        LargeFundTrendPresenterImpl presenter = new LargeFundTrendPresenterImpl(new NoView());
        presenter.onDataLoaded(new EQBasicStockInfo("PAYH", "000001", "33"));
        String held = "{\\\"data\\\":[{\\\"time\\\":\\\"093015\\\",\\\"detailType\\\":1,\\\"type\\\":1,"
                + "\\\"money\\\":1234.9,\\\"vol\\\":12,\\\"price\\\":10.126}]}";
        String other = "{\\\"data\\\":[{\\\"time\\\":\\\"100000\\\",\\\"type\\\":0,\\\"money\\\":5,"
                + "\\\"vol\\\":1,\\\"price\\\":1}]}";
        String answer = "{\"level2Capital\":[],\"level2CapitalFree\":["
                + "{\"stockcode\":\"600000\",\"value\":\"" + other + "\"},"
                + "{\"stockcode\":\"000001\",\"value\":\"" + held + "\"}]}";

        List rows = presenter.parseData(answer);

        assertEquals(1, rows.size());
        LargeFundTrendData row = (LargeFundTrendData) rows.get(0);
        assertEquals("09:30:15", row.getTime());
        assertEquals(0, row.getDetailType());
        assertEquals(1, row.getType());
        assertEquals(1234, row.getMoney());
        assertEquals(12, row.getVol());
        assertEquals(10.13, row.getPrice(), 1e-9);
    }
}
