/*
 * Offers one static entry point, transferNum2Amount, which takes a stock record and an Android
 * context and returns nothing.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 数字转换为金额
 *
 */
public class TransferNum2AmountUtil {

    public static void transferNum2Amount(EQBasicStockInfo stockInfo, Context context) {
    }
}
