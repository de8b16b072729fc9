/*
 * Five ascending int constants, 1 to 5, so phases compare numerically by order.
 */
package com.evtanix.netmodule.util;

/**
 * app启动阶段状态，按先后顺序取值
 */
public interface AppPhaseStatus {
    int PHASE_ONE = 1;
    int PHASE_TWO = 2;
    int PHASE_THREE = 3;
    int PHASE_FOUR = 4;
    int PHASE_FIVE = 5;
}
