package com.evtanix.ifind.market.detail.handicap.interfaces;

public @interface HangQingTableLocation {
    /**
     * The values are distinct bits, so locations can be combined with OR.
     */
    int MAI = 0x01; //盘口: 买列
    int JIA = 0x02; //盘口: 价格列
    int MAI_XIA = 0x04; //盘口: 卖列
}
