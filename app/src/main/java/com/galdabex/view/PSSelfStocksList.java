package com.galdabex.view;

/**
 * The self-stock list's table: the headers of its columns, in the order of the column ids that
 * the landscape and ranking stock lists request (55 name, 10 price, 34818 rise, 36103 market,
 * 4 code, 34393 quote flag, 36018 second-line code, 35036 and 35037 template ids). The columns
 * that the rows only read (market, codes, flags) carry no header.
 */
public class PSSelfStocksList {

    public static final String[] COLUMN_NAMES = {"名称", "最新", "涨幅", "", "", "", "", "", ""};

    private PSSelfStocksList() {
    }
}
