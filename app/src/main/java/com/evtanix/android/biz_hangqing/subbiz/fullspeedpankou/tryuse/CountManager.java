/*
 * Keeps the process-wide count of free trial chances for the full-speed quote feature, plus a flag
 * for whether the share bonus is still available, and derives a display state from them. Count and
 * flag are saved under the full_speed_flag preferences whenever a chance is consumed, reset or
 * granted, so a later loadFromPreferences restores them; the state itself is not saved. The
 * presenter and the view both read and change the one instance returned by getInstance. The state
 * stays STATE_TRIALING until refreshState, reset or grantShareBonus moves it.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.tryuse;

import com.evtanix.hxutils.util.SPUtils;

public class CountManager {
    public static final int STATE_CLOSED_NO_SHARE = 1000;
    public static final int STATE_CLOSED_SHARE = 1001;
    public static final int STATE_HAS_CHANCE = 1003;
    public static final int STATE_TRIALING = 1002;
    public static final int MAX_CHANCE_COUNT = 3;

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    static CountManager instance;

    /**
     * Zero until loadFromPreferences, reset or one of the mutators sets one of the STATE_
     * constants.
     */
    int state;
    int chanceCount;
    boolean shareEnabled = true; //分享是否可用

    private CountManager() {
    }

    public static CountManager getInstance() {
        if (instance == null) {
            instance = new CountManager();
        }
        return instance;
    }

    public  boolean getShareEnabled(){
        return shareEnabled;
    }

    public int getChanceCount() {
        return chanceCount;
    }

    public int getState() {
        return state;
    }

    /**
     * Leaves the trialing state. A positive count gives STATE_HAS_CHANCE, zero picks a closed
     * state by shareEnabled, and a negative count throws IllegalArgumentException. Nothing is
     * saved, since count and flag are unchanged.
     */
    public void refreshState() {
        if (chanceCount > 0) {
            this.state = STATE_HAS_CHANCE;
        } else if (chanceCount == 0) {
            if (shareEnabled) {
                this.state = STATE_CLOSED_SHARE;
            } else {
                this.state = STATE_CLOSED_NO_SHARE;
            }
        } else {
            throw new IllegalArgumentException("fuck,chance -1 >>>???");
        }
    }

    /**
     * The presenter calls this only in STATE_HAS_CHANCE, where the count is positive; for example
     * 3 becomes 2 and the state becomes trialing.
     */
    public void consumeChance() {
        this.chanceCount--;
        this.state = STATE_TRIALING;
        saveToPreferences();
    }

    boolean isTrialing() {
        return this.state == STATE_TRIALING;
    }

    /**
     * Missing keys default to three chances and sharing enabled. An ongoing trial keeps
     * STATE_TRIALING even though the stored count is reloaded.
     */
    public void loadFromPreferences() {
        this.chanceCount = SPUtils.getIntDefault("full_speed_flag", "sp_key_full_speed_chance", MAX_CHANCE_COUNT);
        //0 表示不可分享
        this.shareEnabled = SPUtils.getBooleanDefault("full_speed_flag", "sp_key_full_speed_share", true);
        //如果正在试用中,那么应该接着试下去
        if (this.state==STATE_TRIALING) return;
        if (chanceCount > 0) {
            this.state = STATE_HAS_CHANCE;
        } else if (shareEnabled) {
            this.state = STATE_CLOSED_SHARE;
        } else if (!shareEnabled) {
            this.state = STATE_CLOSED_NO_SHARE;
        }
    }

    public void reset() {
        this.chanceCount = MAX_CHANCE_COUNT;
        this.state = STATE_HAS_CHANCE;
        shareEnabled = true;
        saveToPreferences();
    }

    void saveToPreferences(){
        SPUtils.commitIntDefault("full_speed_flag","sp_key_full_speed_chance",chanceCount);
        SPUtils.commitBooleanDefault("full_speed_flag",
                "sp_key_full_speed_share",shareEnabled);
    }

    /**
     * Replaces the count with one chance rather than adding to it, and turns sharing off. Once
     * this chance is used, startTrial opens the buy page instead of the share dialog.
     */
    void grantShareBonus() {
        this.chanceCount = 1;
        this.shareEnabled = false; //今天是无法再奖励了
        this.state = STATE_HAS_CHANCE;
        saveToPreferences();
    }

}
