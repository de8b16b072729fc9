/*
 * Checks the roadshow time state for a roadshow from 9:30 to 11:00 on one day, with the clock
 * before it, at the start, at the end and on another day.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.util;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.component.roadshow.TimeState;

import java.util.Calendar;

import org.junit.Test;

public class LuyanTimeUtilTest {

    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the unset fields, milliseconds included, so each time is exact in the
        // default time zone.
        c.clear();
        c.set(2024, Calendar.MAY, day, hour, minute, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void roadshowStateFollowsTheClock() {
        long start = at(1, 9, 30);
        long end = at(1, 11, 0);

        TimeState before = LuyanTimeUtil.buildTimeState(at(1, 8, 29), start, end);
        assertEquals(1, before.state);
        // 8:29 to 9:30 is 1 hour 1 minute, hence 1时1分0秒.
        assertEquals("1时1分0秒", before.text);

        TimeState live = LuyanTimeUtil.buildTimeState(start, start, end);
        assertEquals(2, live.state);
        assertEquals("直播中", live.text);

        assertEquals(3, LuyanTimeUtil.buildTimeState(end, start, end).state);

        TimeState otherDay = LuyanTimeUtil.buildTimeState(at(30, 12, 0) - 86400000L * 30, start, end);
        assertEquals(0, otherDay.state);
        assertEquals("2024-05-01  09:30~11:00", otherDay.text);
    }
}
