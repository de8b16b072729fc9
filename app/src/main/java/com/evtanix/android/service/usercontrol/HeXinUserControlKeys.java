/*
 * Lists remote user-control switches, each constant pairing a key string with the behaviour of the
 * two interfaces it implements. Constants without a body use the shared defaults further down: the
 * switch reads as off, there is no QS support, no ids and no plan, and the callbacks do nothing.
 * Constants with a body override isSwitchOn to return true, so those switches stay on whatever
 * value arrives. Only the key name is stored per constant, and getKeyName returns it.
 */
package com.evtanix.android.service.usercontrol;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public enum HeXinUserControlKeys implements ICommonUserControlSwitchHandler, IUserControlResponseReceiver {

    KEY_LEVEL2_CHECK("HX_Level2Check"),

    KEY_MAGIC_SEQ_SUPPORT_ALL_MARKETS("HQ_MagicSeq_Support_All_Markets") {
        @Override
        public boolean isSwitchOn() {
            return true;
        }
    },

    KEY_OPEN_INDICATOR_KYC("HX_GrayReleaseKey_OpenIndicatorKYC"),

    /**
     * The two-argument constructor forwards to the three-argument one with a switch value of 0.
     */
    KEY_HUSHEN_PANKOU_ADD_DATA("HQ_HuShen_PanKou_Add_Data", true),

    KEY_HQ_JETON_ROBOT("HQ_choumajiqiren"),

    KEY_QJ500D_ENTRY("HQ_HuFiveHundredLevel"),

    KEY_TRADE_DETAIL("HQ_TradeDetail"),

    FUTURES_TRADING("FuturesTrading"),

    KEY_HQ_ZHISHU_HEGUI("HQ_ZhiShuHeGui"),

    KEY_JICUNJIN_SETTING("JiCunJinTrading"),

    HQ_PERF_TIME_SEQ("HQ_PERF_TIME_SEQ") {
        @Override
        public boolean isSwitchOn() {
            return true;
        }
    },

    KEY_HQ_QUOTE_MODE("HQ_FenshiKlineSameScreen", true) {
        @Override
        public void onReceiveSwitch(int value) {
            // Before the base handler runs, PatchProxy.proxy is asked whether an installed patch
            // takes over this call. When isSupported is true the patch has handled it and the base
            // body is skipped.
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 43531,
                    new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            super.onReceiveSwitch(value);
        }
    },
    KEY_LEVEL2_ORDER_MARK("Level2_WT_Mark") {
        @Override
        public boolean isSwitchOn() {
            return true;
        }
    },
    KEY_HU_BUY_SELL_QUEUE_LIST("HX_GrayReleaseKey_HuBuySellQueueList") {
        @Override
        public boolean isSwitchOn() {
            return true;
        }
    },
    KEY_ZBWT_ENTRY("HQ_HuEntrustQueue") {
        @Override
        public boolean isSwitchOn() {
            return true;
        }
    },
    KEY_LEVEL2_ZBMX_LOG("HQ_LEVEL2_ZBMX_LOG") {
        @Override
        public boolean isSwitchOn() {
            return true;
        }
    },
    HQ_QUOTE_CPU_PERF("HQ_QUOTE_CPU_PERF") {
        @Override
        public boolean isSwitchOn() {
            return true;
        }
    },
    KEY_KLINE_TIMEBAR("KEY_KLINE_TIMEBAR") {
        @Override
        public boolean isSwitchOn() {
            return true;
        }
    };

    /**
     * Static hook shared by all constants, read by the PatchProxy.proxy call in the
     * KEY_HQ_QUOTE_MODE body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String keyName;

    HeXinUserControlKeys(String key) {
        this.keyName = key;
    }

    HeXinUserControlKeys(String key, boolean saveSwitchToSp) {
        this(key, saveSwitchToSp, 0);
    }

    HeXinUserControlKeys(final String keyName, final boolean saveSwitchToSp, final int switchValue) {
        this.keyName = keyName;
    }

    HeXinUserControlKeys(String key, boolean saveSwitchToSp, Runnable onSwitchChange) {
        this(key, saveSwitchToSp, 0);
    }

    @Override
    public void onReceiveData(Object data) {

    }

    @Override
    public void onReceivePlan(String plan) {

    }

    public String getKeyName() {
        return this.keyName;
    }

    @Override
    public void onReceiveSwitch(int value) {

    }

    @Override
    public boolean isSwitchOn() {
        return false;
    }

    @Override
    public boolean hasQsSupport() {
        return false;
    }

    @Override
    public String[] getQsId() {
        // Returns a new empty array rather than null, so callers can iterate it without a null
        // check.
        return new String[0];
    }

    @Override
    public boolean isSpecialQsIdSwitchOn(String qsId) {
        return false;
    }

    @Override
    public String getPlan() {
        // Returns null, so callers of getPlan need a null check.
        return null;
    }

    @Override
    public void onReceiveResponse(String response, boolean isFromCache) {

    }
}
