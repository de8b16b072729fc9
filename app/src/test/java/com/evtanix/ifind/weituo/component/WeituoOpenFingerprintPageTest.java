/*
 * Builds each page fresh in its own activity and reads the text of the title items that
 * getTitleStruct returns. One page gets a type-25 param carrying 1 before its title struct is
 * read; the other is read with no param parsed at all.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The open-fingerprint page as route 2674 opens it: after a login (control id 1 in a type-25 param)
 * its title bar offers "跳过" on the right; opened otherwise it offers "取消" on the left.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoOpenFingerprintPageTest {

    private WeituoOpenFingerprintPage open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return (WeituoOpenFingerprintPage) LayoutInflater.from(activity)
                .inflate(new WeituoOpenFingerprintPageFragment().getLayoutResId(), null);
    }

    /**
     * Both sides are read through R.id.title_bar_left, so the right-hand item is expected to hold
     * its text in a view with that same id.
     */
    private static String text(android.view.View titleItem) {
        return ((TextView) titleItem.findViewById(R.id.title_bar_left)).getText().toString();
    }

    @Test
    public void titleBarFollowsHowThePageWasOpened() {
        WeituoOpenFingerprintPage afterLogin = open();
        // The param must be parsed before getTitleStruct, because the title bar is built from what
        // was parsed.
        afterLogin.parseRuntimeParam(new EQParam(25, Integer.valueOf(1)));
        TitleBarStruct skip = afterLogin.getTitleStruct();
        assertEquals("跳过", text(skip.getRightView()));

        WeituoOpenFingerprintPage fromSettings = open();
        TitleBarStruct cancel = fromSettings.getTitleStruct();
        assertEquals("取消", text(cancel.getLeftView()));
        // Without the login param the right side is null, not an empty item.
        assertNull(cancel.getRightView());
    }
}
