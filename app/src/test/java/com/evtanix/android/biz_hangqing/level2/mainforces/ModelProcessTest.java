/*
 * Taps columns of a ModelProcess and checks its active state, a pair of column and sort state.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ModelProcessTest {

    @Test
    public void tappingCyclesOneColumnAndAnotherColumnStartsAtDown() {
        ModelProcess process = new ModelProcess();
        // Each tap on column 1 moves its state on: {1,1}, then {1,2}, then back to {0,0}, which
        // ends the cycle.
        process.cycleState(1);
        assertArrayEquals(new int[]{1, 1}, process.getActiveState());
        process.cycleState(1);
        assertArrayEquals(new int[]{1, 2}, process.getActiveState());
        process.cycleState(1);
        assertArrayEquals(new int[]{0, 0}, process.getActiveState());
        process.cycleState(0);
        // Tapping column 2 right after column 0 gives {2,1}, so a newly chosen column starts at
        // state 1.
        process.cycleState(2);
        assertArrayEquals(new int[]{2, 1}, process.getActiveState());
    }
}
