package com.evtanix.android.component.economiccalendar.control;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.economiccalendar.model.ECFundBonusResponseModel;
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnBean;
import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The economic calendar's stock dividend column (named by the calendar config's moduleCtrl): a
 * bonus reply shows the column title, then the stocks three to a row, the short last row padded
 * to three cells; a reply without data hides the column.
 */
@RunWith(RobolectricTestRunner.class)
public class EconomicCalendarColumnDividendCtrlTest {

    private static ECFundBonusResponseModel.Bean bean(String name, String code, String bonus) {
        ECFundBonusResponseModel.Bean bean = new ECFundBonusResponseModel.Bean();
        bean.setName(name);
        bean.setHqcode(code);
        bean.setBonus(bonus);
        return bean;
    }

    @Test
    public void bonusReplyShowsStocksThreeToARow() {
        EconomicCalendarColumnStockDividendCtrl ctrl =
                new EconomicCalendarColumnStockDividendCtrl(RuntimeEnvironment.getApplication());
        EconomicCalendarColumnBean column = new EconomicCalendarColumnBean();
        column.setTitle("分红转送");
        ctrl.setColumnConfig(column);
        LinearLayout content = (LinearLayout) ctrl.getContentView();

        List<ECFundBonusResponseModel.Bean> rows = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            rows.add(bean("股票" + i, "60000" + i, "10派" + i + "元"));
        }
        ECFundBonusResponseModel model = new ECFundBonusResponseModel();
        model.setData(rows);
        ctrl.onParseFinish(model);

        assertEquals(View.VISIBLE, content.getVisibility());
        // The title row, then two rows of cells.
        assertEquals(3, content.getChildCount());
        LinearLayout secondRow = (LinearLayout) content.getChildAt(2);
        assertEquals(3, secondRow.getChildCount());
        View cell = secondRow.getChildAt(0);
        assertEquals("股票4", ((TextView) cell.findViewById(R.id.tv_stockname)).getText().toString());
        assertEquals("(600004)", ((TextView) cell.findViewById(R.id.tv_stockcode)).getText().toString());

        ctrl.onParseFinish(new ECFundBonusResponseModel());
        assertEquals(View.GONE, content.getVisibility());
    }
}
