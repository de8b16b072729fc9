/*
 * Inflates the apply page, hands its apply view two shares built by a helper, and reads the rows
 * the view adds to a linear layout in list order. The first share has a 5000 quota and nothing
 * applied; the second has a 3000 quota with 1000 applied, so the two rows' quantity texts take
 * different cases.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new-share apply page (route ifind.id/2633): each of today's shares gets a one-key row; a
 * share with a quota offers that quota as its quantity, one already applied shows the applied
 * quantity instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonStockApplyContainerTest {

    @Test
    public void sharesGetOneKeyRows() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonStockApplyContainer page = (CommonStockApplyContainer) LayoutInflater.from(activity)
                .inflate(new CommonStockApplyContainerFragment().getLayoutResId(), null);
        CommonStockApplyView applyView = page.findViewById(R.id.apply_view);
        List<ApplyStockEntity> shares = new ArrayList<>();
        shares.add(share("732001", "甲申购", 5000, 0));
        shares.add(share("301002", "乙申购", 3000, 1000));

        // The rows are read right after this call with no looper idle, so the view must add them
        // synchronously.
        applyView.setApplyStockViewData(shares);

        LinearLayout rows = page.findViewById(R.id.stock_apply_item_ly);
        // Child 0 of the layout is the row for the first share in the list.
        TextView quota = rows.getChildAt(0).findViewById(R.id.apply_number_value_textview);
        assertEquals("可申购5000股", quota.getText().toString());
        // With nothing applied, the quantity field is prefilled with the whole quota, "5000".
        assertEquals("5000", ((ZoomInAndOutEditText) rows.getChildAt(0).findViewById(R.id.stockprice)).getText().toString());
        TextView applied = rows.getChildAt(1).findViewById(R.id.apply_number_value_textview);
        // With 1000 already applied, the row shows that applied count rather than the 3000 quota.
        assertEquals("已申购1000股", applied.getText().toString());
    }

    /**
     * Every share gets price "10.00" and market "1"; only the code, name, limit and applied count
     * vary.
     */
    private static ApplyStockEntity share(String code, String name, long limit, int applied) {
        ApplyStockEntity entity = new ApplyStockEntity();
        entity.stockCode = code;
        entity.stockName = name;
        entity.price = "10.00";
        entity.marketId = "1";
        entity.applyLimit = limit;
        entity.hasApplyNumber = applied;
        return entity;
    }
}
