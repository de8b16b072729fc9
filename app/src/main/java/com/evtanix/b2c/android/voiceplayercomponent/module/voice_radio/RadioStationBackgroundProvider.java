/*
 * Picks a background drawable and a background color for a radio station from its id, so the same
 * id always maps to the same pair. Both lookups share one hash index, and both arrays hold five
 * entries, so an id gets the drawable and the color at the same position.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio;

import android.graphics.Color;

import androidx.annotation.DrawableRes;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RadioStationBackgroundProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int[] BG_ICON_RES = {
            R.drawable.icon_voice_random_bg5, R.drawable.icon_voice_random_bg4,
            R.drawable.icon_voice_random_bg3, R.drawable.icon_voice_random_bg2,
            R.drawable.icon_voice_random_bg1
    };

    private static final String[] BG_COLORS = {
            "#3A3F43", "#4E3640", "#C6ACA2",
            "#2B1B28", "#3A3650"
    };

    // 伪随机基于id，保证结果稳定
    private static int hashIndex(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 48954, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The remainder by MAX lies strictly between -MAX and MAX, so Math.abs never sees
        // Integer.MIN_VALUE and the result is never negative. For example, a remainder of -12
        // gives 12, and 12 % 5 picks entry 2. A null id becomes "idnull" and still hashes.
        int MAX = 10000007;
        return Math.abs(("id" + id).hashCode() % MAX);
    }

    @DrawableRes
    public static int getBackgroundRes(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 48955, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return BG_ICON_RES[hashIndex(id) % BG_ICON_RES.length];
    }

    public static int getBackgroundColor(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 48956, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Color.parseColor(BG_COLORS[hashIndex(id) % BG_COLORS.length]);
    }

}
