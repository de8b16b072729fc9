/*
 * Checks that the US plate table page, inflated from its fragment's layout under the theme
 * inflater, takes its control id, default request text and title from the runtime param. Each test
 * builds a fresh page through inflate, hands it a param from plateParam carrying a market id and a
 * period index, then reads the base data collect and the title bar's middle view.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.solnedex.android.theme.skin.ThemeSkinPairsManager;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The US plate list (route 3251), inflated from its page layout: the plate market the US quote
 * page passes picks the control and title, and the chosen period its default sort.
 */
@RunWith(RobolectricTestRunner.class)
public class HangQingUsBankuaiTableTest {

    private static HangQingUsBankuaiTable inflate() {
        // Set before the activity is built and the layout inflated, so the shared context is in
        // place for everything those steps touch.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // A LayoutInflater accepts a factory only once, so it is set on this fresh activity's
        // inflater before anything is inflated.
        inflater.setFactory(new ThemeInflaterFactory(new ThemeSkinPairsManager()));
        // With a null root the returned view is the layout's own root, and the cast holds only
        // while that root is a HangQingUsBankuaiTable.
        return (HangQingUsBankuaiTable) inflater.inflate(new HangQingUsBankuaiTableFragment().getLayoutResId(), null);
    }

    /**
     * The MDataModel's extra params carry the market id under paramId, the fixed name plate under
     * paramName and the period index under paramIndex, wrapped in an EQParam of type 0.
     */
    private static EQParam plateParam(String marketId, String periodIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("paramId", marketId);
        params.put("paramName", "plate");
        params.put("paramIndex", periodIndex);
        MDataModel model = new MDataModel();
        model.setMoreParams(params);
        return new EQParam(0, model);
    }

    @Test
    public void conceptMarketOnFiveDaysSortsByFiveDayRise() {
        HangQingUsBankuaiTable page = inflate();
        // Period index 1 moves the default sort away from the one the period-0 test expects, while
        // the market id reaches the request text unchanged.
        page.parseRuntimeParam(plateParam("2030", "1"));

        ColumnDragableTable.BaseDataCollect data = page.getBaseDataCollect();
        assertEquals(5022, data.ctrlId);
        // Request lines are joined by CRLF, with sort order 0 and the market id last.
        assertEquals("sortid=34376\r\nsortorder=0\r\nmarketid=2030", data.defaultRequestText);
        assertEquals("概念板块", ((TextView) page.getTitleStruct().getMiddleView()).getText().toString());
    }

    @Test
    public void industryMarketTodayKeepsTheDaySort() {
        HangQingUsBankuaiTable page = inflate();
        page.parseRuntimeParam(plateParam("2029", "0"));

        ColumnDragableTable.BaseDataCollect data = page.getBaseDataCollect();
        assertEquals(4099, data.ctrlId);
        assertEquals("sortid=34313\r\nsortorder=0\r\nmarketid=2029", data.defaultRequestText);
        assertEquals("行业板块", ((TextView) page.getTitleStruct().getMiddleView()).getText().toString());
    }
}
