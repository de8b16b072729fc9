/*
 * Supplies a fixed candlestick-colouring formula and a market filter for one chart indicator.
 * createDefaultFormulaConfig returns an anonymous AbstractFormulaConfig, and the formula engine
 * interprets its code string. isMarketSupported decides from a market ID whether the indicator is
 * offered. The formula works out each bar's daily limit-up and limit-down prices. It counts the
 * moving averages the candle crossed and the ones that are rising, then redraws the candle in a
 * colour chosen by those flags.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig;

public class AIJGYTConfig extends IIndicatorConfig {
    // 支持的市场ID
    private static final String[] marketIds = new String[]{
            "17",
            "33",
            "151",
            "25",
    };

    @Override
    public AbstractFormulaConfig createDefaultFormulaConfig() {
        // The anonymous config carries no state, so each call hands out an independent object with
        // the same fixed formula.
        return new AbstractFormulaConfig() {
            // Besides the limit flags, TP counts how many of MA5 to MA60 the candle crossed upward
            // (open below, close above), and TPt counts how many of them rose against the previous
            // bar. The bullish pattern needs both counts to be at least 3. The STICKLINE calls
            // then draw a body of width 9 and wicks of width 1.5 for each case: red for up candles
            // and cyan for down candles, with flat candles split by the previous close (xgkx, or
            // the open on the first bar). The yellow pattern, magenta limit-up and blue limit-down
            // calls come after these base colours.
            @Override
            public String getFormulaCode() {
                // The board comes from the first two digits of CODE, and ST status comes from the
                // ZQMC prefix. rate is 1.1 for the main board, 1.05 for ST on the main board, 1.2
                // for the two other boards and 9999 otherwise, which puts both limit prices out of
                // reach of any real close. A limit price is the previous close times rate, rounded
                // half-up to cents. For example, a previous close of 9.87 at rate 1.1 gives
                // 1085.7; the fraction 0.7 rounds up to 1086, so max_price is 10.86, and
                // is_zhangting needs C to equal exactly that.
                return "market = IF(STRLEFT(CODE, 2) == 60  OR STRLEFT(CODE, 2) == 00, \"主板\", IF(STRLEFT(CODE, 2) == 30 , \"创业板\",IF(STRLEFT(CODE, 2) == 68 , \"科创版\",0)));\n" +
                        "is_ST = IF(STRLEFT(ZQMC, 2) == \"ST\" OR STRLEFT(ZQMC, 3) == \"*ST\" OR STRLEFT(ZQMC, 5) == \"XD*ST\", TRUE, FALSE);\n" +
                        "rate = IF(market==\"主板\" AND is_ST==FALSE, 1.1, 9999);\n" +
                        "rate = IF(market==\"主板\" AND is_ST==TRUE, 1.05, rate);\n" +
                        "rate = IF(market==\"创业板\", 1.2, rate);\n" +
                        "rate = IF(market==\"科创版\", 1.2, rate);\n" +
                        "max_price = REF(C, 1) * rate * 100;\n" +
                        "max_price = IF(max_price - FLOOR(max_price) < 0.5, FLOOR(max_price), CEIL(max_price));\n" +
                        "max_price = max_price / 100;\n" +
                        "is_zhangting = IF(C == max_price, TRUE, FALSE);\n" +
                        "min_price = REF(C, 1) * (2-rate) * 100;\n" +
                        "min_price = IF(min_price - FLOOR(min_price) < 0.5, FLOOR(min_price), CEIL(min_price));\n" +
                        "min_price = min_price / 100;\n" +
                        "is_dieting = IF(C == min_price, TRUE, FALSE);\n" +
                        "MA5:=MA(C,5);\n" +
                        "MA10:=MA(C,10);\n" +
                        "MA20:=MA(C,20);\n" +
                        "MA30:=MA(C,30);\n" +
                        "MA60:=MA(C,60);\n" +
                        "\n" +
                        "TP0=IF(C>MA5 AND OPEN<MA5,1,0);\n" +
                        "TP1=IF(C>MA10 AND OPEN<MA10,1,0);\n" +
                        "TP2=IF(C>MA20 AND OPEN<MA20,1,0);\n" +
                        "TP3=IF(C>MA30 AND OPEN<MA30,1,0);\n" +
                        "TP4=IF(C>MA60 AND OPEN<MA60,1,0);\n" +
                        "TP=TP0+TP1+TP2+TP3+TP4;\n" +
                        "TPt0:=IF(ma5>REF(MA5,1),1,0);\n" +
                        "TPt1:=IF(MA10>REF(MA10,1),1,0);\n" +
                        "TPt2:=IF(MA20>REF(MA20,1),1,0);\n" +
                        "TPt3:=IF(MA30>REF(MA30,1),1,0);\n" +
                        "TPt4:=IF(MA60>REF(MA60,1),1,0);\n" +
                        "TPt:=TPt0+TPt1+TPt2+TPt3+TPt4;\n" +
                        "一阳三线:=TP>=3 AND tpt>=3 ;\n" +
                        "多头形态:= 一阳三线;\n" +
                        "\n" +
                        "\n" +
                        "TPt0:=IF(ma5>REF(MA5,1),1,0);\n" +
                        "TPt1:=IF(MA10>REF(MA10,1),1,0);\n" +
                        "TPt2:=IF(MA20>REF(MA20,1),1,0);\n" +
                        "TPt3:=IF(MA30>REF(MA30,1),1,0);\n" +
                        "TPt4:=IF(MA60>REF(MA60,1),1,0);\n" +
                        "TPt:=TPt0+TPt1+TPt2+TPt3+TPt4;\n" +
                        "xgkx:=IF(REF(CLOSE,1)==NULL,OPEN,REF(CLOSE,1));\n" +
                        "\n" +
                        "STICKLINE(CLOSE>OPEN,OPEN,CLOSE,9,1),colorred;\n" +
                        "STICKLINE(CLOSE>OPEN,HIGH,CLOSE,1.5,1),colorred;\n" +
                        "STICKLINE(CLOSE>OPEN,LOW,OPEN,1.5,1),colorred;\n" +
                        "\n" +
                        "STICKLINE(CLOSE=OPEN AND CLOSE>=xgkx,OPEN,CLOSE,9,0),colorred;\n" +
                        "STICKLINE(CLOSE=OPEN AND CLOSE>=xgkx,HIGH,CLOSE,1.5,0),colorred;\n" +
                        "STICKLINE(CLOSE=OPEN AND CLOSE>=xgkx,LOW,OPEN,1.5,0),colorred;\n" +
                        "\n" +
                        "\n" +
                        "STICKLINE(CLOSE<OPEN,OPEN,CLOSE,9,0),colorcyan;\n" +
                        "STICKLINE(CLOSE<OPEN,HIGH,OPEN,1.5,0),colorcyan;\n" +
                        "STICKLINE(CLOSE<OPEN,LOW,CLOSE,1.5,0),colorcyan;\n" +
                        "\n" +
                        "STICKLINE(CLOSE=OPEN AND CLOSE<xgkx,OPEN,CLOSE,9,0), colorcyan;\n" +
                        "STICKLINE(CLOSE=OPEN AND CLOSE<xgkx,HIGH,CLOSE,1.5,0), colorcyan;\n" +
                        "STICKLINE(CLOSE=OPEN AND CLOSE<xgkx,LOW,OPEN,1.5,0), colorcyan;\n" +
                        "\n" +
                        "\n" +
                        "STICKLINE(CLOSE>=OPEN AND 多头形态,OPEN,CLOSE,9,0),coloryellow;//RGB(138,43,226);\n" +
                        "STICKLINE(CLOSE>=OPEN AND 多头形态,HIGH,CLOSE,1.5,0),coloryellow;//RGB(138,43,226);\n" +
                        "STICKLINE(CLOSE>=OPEN AND 多头形态,LOW,OPEN,1.5,0),coloryellow;//RGB(138,43,226);\n" +
                        "\n" +
                        "STICKLINE(CLOSE>=OPEN AND is_zhangting,OPEN,CLOSE,9,1),colormagenta;\n" +
                        "STICKLINE(CLOSE>=OPEN AND is_zhangting,HIGH,CLOSE,1.5,1),colormagenta;\n" +
                        "STICKLINE(CLOSE>=OPEN AND is_zhangting,LOW,OPEN,1.5,1),colormagenta;\n" +
                        "\n" +
                        "STICKLINE(CLOSE<=OPEN AND is_dieting ,OPEN,CLOSE,9,0),colorblue;\n" +
                        "STICKLINE(CLOSE<=OPEN AND is_dieting ,HIGH,OPEN,1.5,1),colorblue;\n" +
                        "STICKLINE(CLOSE<=OPEN AND is_dieting ,LOW,CLOSE,1.5,1),colorblue;";
            }

            @Override
            public String getFormulaName() {
                return "AIJGYT";
            }

            @Override
            public String getFormulaParams() {
                return "";
            }

            // The argument is discarded because the formula text has no tunable values.
            @Override
            public void setFormulaParams(String params) {
            }
        };
    }

    /**
     * The membership test of marketId against marketIds is delegated to StockMarketUtils; the
     * formula itself plays no part in it.
     */
    @Override
    public boolean isMarketSupported(String marketId) {
        return StockMarketUtils.isMarketInArray(marketId, marketIds);
    }
}
