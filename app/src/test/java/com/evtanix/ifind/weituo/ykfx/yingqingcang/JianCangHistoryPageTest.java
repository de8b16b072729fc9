package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A stock's position-building history as route 2164 opens it: with no records it shows its empty
 * note; a reply with a cleared record shows the cleared list instead.
 */
@RunWith(RobolectricTestRunner.class)
public class JianCangHistoryPageTest {

    @Test
    public void clearedRecordReplacesTheEmptyNote() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JianCangHistoryPage page = (JianCangHistoryPage) LayoutInflater.from(activity)
                .inflate(new JianCangHistoryPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onForeground();
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(activity.getString(R.string.weituo_no_jiancang_data),
                ((TextView) page.findViewById(R.id.nodata_tips)).getText().toString());

        // the position-detail reply (as the local calculation hands it back)
        page.onCallBack(new JSONObject("{\"error_code\":\"0\",\"ex_data\":{\"wqc\":[],"
                + "\"yqc\":[{\"zqdm\":\"600000\",\"zqmc\":\"浦发银行\",\"jcrq\":\"20240102\","
                + "\"qcrq\":\"20240301\",\"cgts\":59,\"yk\":\"120.50\",\"syl\":\"0.0345\"}]}}"));
        assertEquals(View.GONE, page.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.listview_qingcang_jiancang).getVisibility());
        page.onRemove();
    }
}
