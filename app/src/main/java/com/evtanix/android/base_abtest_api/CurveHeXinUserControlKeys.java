/*
 * Names feature switches for the quote chart module; isSwitchOn returns false for every constant,
 * whatever the key.
 */
package com.evtanix.android.base_abtest_api;

/**
 * 行情分时K线模块的用户控制（AB 测）开关。开关值由用户控制服务下发，未下发时开关关闭。
 */
public enum CurveHeXinUserControlKeys {

    KEY_HQ_AI_STRATEGY_INDICATOR,

    KEY_HQ_GREY_CAP_INDICATOR,

    KEY_HQ_BARRAGE_MARKETID_EXPANSION,

    HX_DUSK_BID,

    HQ_CURVE_REMOVE_SELF_REQUEST;

    public boolean isSwitchOn() {
        return false;
    }
}
