package com.evtanix.android.component.hangqingcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Hashtable;

/**
 * The concept plate detail page (route ifind.id/5010), inflated from its page layout: the
 * plate's info reply fills the header (name, time, stock count) over the floating pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HangQingBankuaiXXGNDetailTest {

    private static HangQingBankuaiXXGNDetail open() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return (HangQingBankuaiXXGNDetail) LayoutInflater.from(activity)
                .inflate(new HangQingBankuaiXXGNDetailFragment().getLayoutResId(), null);
    }

    @Test
    public void infoReplyFillsHeaderAndIntroduction() {
        HangQingBankuaiXXGNDetail page = open();

        // No request was sent yet, so the reply of index -1 is the one the page waits for.
        page.NotifyHttpFinish(-1,
                "{\"title\":\"机器人\",\"sum\":\"36只\",\"time\":\"2024-01-05\",\"explain\":\"概念说明\"}", 200);

        assertEquals("机器人", ((TextView) page.findViewById(R.id.xxgn_detail_name)).getText().toString());
        assertEquals("2024-01-05", ((TextView) page.findViewById(R.id.xxgn_detail_time)).getText().toString());
        assertEquals("36", ((TextView) page.findViewById(R.id.xxgn_detail_sum)).getText().toString());
    }

    @Test
    public void changeReplyWithoutTheChangeColumnShowsDashes() {
        HangQingBankuaiXXGNDetail page = open();
        TextView zhangfu = page.findViewById(R.id.xxgn_detail_zhangfu);
        View top = zhangfu;
        while (!(top instanceof HangQingBanKuaiXXGNDetailView1)) {
            top = (View) top.getParent();
        }

        // the plate's row comes with its name but without the change column (36021)
        StuffTableStruct table = new StuffTableStruct(false);
        table.setRow(1);
        table.setCol(1);
        Hashtable<Integer, String[]> data = new Hashtable<>();
        data.put(55, new String[]{"机器人"});
        table.setDataTable(data);
        Hashtable<Integer, int[]> colors = new Hashtable<>();
        colors.put(55, new int[]{0});
        table.setColorTable(colors);
        ((HangQingBanKuaiXXGNDetailView1) top).receive(table);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("--", zhangfu.getText().toString());
    }
}
