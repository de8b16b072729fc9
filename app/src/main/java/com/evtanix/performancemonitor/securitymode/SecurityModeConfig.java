/*
 * Holds the settings SecurityMode reads at start: the length of the startup window in
 * milliseconds, the two crash counts that trigger escalation, and the strategy to run at each
 * level.
 */
package com.evtanix.performancemonitor.securitymode;

import com.meituan.robust.ChangeQuickRedirect;

public class SecurityModeConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The defaults give a 2000 ms window, and with levels 2 and 3 SecurityMode runs level one on
     * the second startup crash and level two on the third.
     */
    public final static long DEFAULT_JUDGE_TIME = 2000;
    public final static int DEFAULT_LEVEL_ONE_EXCEPTION_TIME = 2;
    public final static int DEFAULT_LEVEL_TWO_EXCEPTION_TIME = 3;

    /**
     * 判断是否要进入安全模式的判断时间
     */
    private long judgeTimeMillis = DEFAULT_JUDGE_TIME;

    private int levelOneExceptionTimes = DEFAULT_LEVEL_ONE_EXCEPTION_TIME;
    /**
     * SecurityMode compares these with its crash count by equality, offset by one. The level-two
     * value plus two is also the count past which the mode does not start.
     */
    private int levelTwoExceptionTimes = DEFAULT_LEVEL_TWO_EXCEPTION_TIME;

    /**
     * Both stay null with the no-argument constructor, and SecurityMode runs nothing when the
     * chosen strategy is null.
     */
    private IStrategy levelOneStrategy;
    private IStrategy levelTwoStrategy;

    public SecurityModeConfig(long judgeTimeMillis, int levelOneExceptionTimes, int levelTwoExceptionTimes, IStrategy levelOneStrategy, IStrategy levelTwoStrategy) {
        this.judgeTimeMillis = judgeTimeMillis;
        this.levelOneExceptionTimes = levelOneExceptionTimes;
        this.levelTwoExceptionTimes = levelTwoExceptionTimes;
        this.levelOneStrategy = levelOneStrategy;
        this.levelTwoStrategy = levelTwoStrategy;
    }

    public SecurityModeConfig() {
    }

    public long getJudgeTimeMillis() {
        return judgeTimeMillis;
    }

    public void setJudgeTimeMillis(long judgeTimeMillis) {
        this.judgeTimeMillis = judgeTimeMillis;
    }

    public int getLevelOneExceptionTimes() {
        return levelOneExceptionTimes;
    }

    public void setLevelOneExceptionTimes(int levelOneExceptionTimes) {
        this.levelOneExceptionTimes = levelOneExceptionTimes;
    }

    public int getLevelTwoExceptionTimes() {
        return levelTwoExceptionTimes;
    }

    public void setLevelTwoExceptionTimes(int levelTwoExceptionTimes) {
        this.levelTwoExceptionTimes = levelTwoExceptionTimes;
    }

    public IStrategy getLevelOneStrategy() {
        return levelOneStrategy;
    }

    public void setLevelOneStrategy(IStrategy levelOneStrategy) {
        this.levelOneStrategy = levelOneStrategy;
    }

    public IStrategy getLevelTwoStrategy() {
        return levelTwoStrategy;
    }

    public void setLevelTwoStrategy(IStrategy levelTwoStrategy) {
        this.levelTwoStrategy = levelTwoStrategy;
    }
}
