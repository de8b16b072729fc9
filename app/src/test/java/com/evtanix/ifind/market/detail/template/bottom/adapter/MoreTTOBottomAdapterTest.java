/*
 * Binds position 1 of a MoreTTOBottomAdapter built from the keys "lhb" and "dzjy" and checks that
 * its title is the string for "dzjy". It then taps the item and checks that the callback receives
 * one Bean with that key and title resource.
 */
package com.evtanix.ifind.market.detail.template.bottom.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreTTOBottomAdapterTest {

    @Test
    public void bindsTitleOfKeyAndReportsTappedEntry() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        // Each tapped Bean is appended here, so the list's size counts the clicks delivered.
        List<MoreTTOBottomAdapter.Bean> clicked = new ArrayList<>();
        MoreTTOBottomAdapter adapter = new MoreTTOBottomAdapter(app, Arrays.asList("lhb", "dzjy"),
                new EQBasicStockInfo("name", "600000"), clicked::add, false);

        MoreTTOBottomAdapter.ItemViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // Position 1 is the second key, "dzjy", so its title must be R.string.bottom_dzjy.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(app.getString(R.string.bottom_dzjy), holder.getTitleView().getText().toString());

        holder.itemView.performClick();
        assertEquals(1, clicked.size());
        assertEquals("dzjy", clicked.get(0).getKey());
        assertEquals(R.string.bottom_dzjy, clicked.get(0).getTitleRes());
    }
}
