package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The day's bank-securities transfer records as route 1829 opens them: a text reply (no table)
 * shows the empty note instead of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoTransferResultTest {

    @Test
    public void textReplyShowsTheEmptyNote() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeiTuoTransferResult page = (WeiTuoTransferResult) LayoutInflater.from(activity)
                .inflate(new WeiTuoTransferResultFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onForeground();

        page.receive(new StuffTextStruct(0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.result).getVisibility());
        assertEquals(activity.getString(R.string.wt_yzzz_chaxun_no_record),
                ((TextView) page.findViewById(R.id.nodata_tips)).getText().toString());
        page.onRemove();
    }
}
