/*
 * Inflates the create page from its fragment's layout into a new activity. The test then calls the
 * page's hooks itself in the order finish-inflate, runtime parameter, foreground, and drains the
 * main looper. It checks the title, the roadshow type text, the locked submit button, the hidden
 * whitelist settings and the time picker.
 */
package com.evtanix.istrategy.mine.luyan_create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * 发起路演 (route ifind.id/10134) opened without a roadshow number: a new public roadshow whose submit
 * button stays locked until the required fields are filled; the time row opens the date-and-time picker.
 */
@RunWith(RobolectricTestRunner.class)
public class LuyanCreatePageTest {

    @Test
    public void newRoadshowStartsPublicWithSubmitLocked() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LuyanCreatePage page = (LuyanCreatePage) LayoutInflater.from(activity)
                .inflate(new LuyanCreatePageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onPageFinishInflate();
        // An empty map carries no roadshow number, so the page sets itself up for a new roadshow.
        page.parseRuntimeParam(new EQParam(0, new HashMap<String, Object>()));
        page.onComponentContainerForeground();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.ifind_string_create_luyan),
                ((TextView) page.findViewById(R.id.text_titlebar_middle)).getText().toString());
        assertEquals(activity.getString(R.string.ifind_string_luyan_origin),
                ((TextView) page.findViewById(R.id.ifind_id_luyan_create_type)).getText().toString());
        // Not clickable because none of the required fields has been filled yet.
        assertFalse(page.findViewById(R.id.btn_submit).isClickable());
        // The whitelist settings stay hidden while the type is public.
        assertEquals(View.GONE, page.findViewById(R.id.ll_whitelist_settings).getVisibility());

        // performClick returns true only when a click listener was attached and ran.
        assertTrue(page.findViewById(R.id.ll_time).performClick());
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        // Dismissed so the picker does not stay open after the test.
        picker.dismiss();
    }
}
