/*
 * Each call to inflate builds a fresh AboutApp view, so the row's state reflects whatever SPUtils
 * holds at that moment; the stored flag is changed between the two inflations.
 */
package com.evtanix.android.component.systemconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The about page (route ifind.id/2010), inflated from its page layout: the directional
 * recommendation row shows, and takes clicks, only once its setting is stored as on.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAppTest {

    /**
     * Inflates with a null parent and casts the root to AboutApp, so the layout's root view has to
     * be that class.
     */
    private static AboutApp inflate(Activity activity) {
        return (AboutApp) LayoutInflater.from(activity).inflate(new AboutAppFragment().getLayoutResId(), null);
    }

    @Test
    public void recommendationRowFollowsItsSetting() {
        // HXCommonContext receives the application context before the activity and views are built
        // and before SPUtils is used.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        View row = inflate(activity).findViewById(R.id.system_config_directional_recomment);
        // With nothing stored, the row starts as GONE.
        assertEquals(View.GONE, row.getVisibility());

        // Stores true in file sp_name_tuijian_setting under key sp_key_tuijian_setting; the first
        // view is left as it was, and a new one is inflated to see the change.
        SPUtils.putBoolean("sp_name_tuijian_setting", "sp_key_tuijian_setting", true);
        row = inflate(activity).findViewById(R.id.system_config_directional_recomment);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(row.hasOnClickListeners());
    }
}
