/*
 * Supplies a trend-line formula built on two exponential averages of a weighted price, plus a
 * market filter for one chart indicator. The anonymous AbstractFormulaConfig returns the fixed
 * formula text and takes no parameters. isMarketSupported checks the ID against marketIds.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig;

public class AINXXConfig extends IIndicatorConfig {
    // 支持的市场ID
    private static final String[] marketIds = new String[]{
            "17",
            "33",
            "151",
            "25",
    };

    @Override
    public AbstractFormulaConfig createDefaultFormulaConfig() {
        return new AbstractFormulaConfig() {
            @Override
            public String getFormulaCode() {
                // JCx weights the close twice: H=11, L=9, O=10, C=10 gives (11+9+10+20)/5 = 10. If
                // H, O or L is null, it falls back to C. Each bar gets either a red bull marker or
                // a green bear marker at mj30, never both, depending on whether the 39-period EMA
                // is at or above the 99-period one.
                return "JCx:=IF(H==NULL OR O==NULL OR L==NULL,C,(H+L+O+2*C)/5);\n" +
                        "mj20:=EMA(JCx,39);\n" +
                        "mj30:=EMA(JCx,99);\n" +
                        "决策线:mj20,DOTLINE,coloryellow;\n" +
                        "牛线:IF(mj20>=mj30,mj30,NULL),CROSSDOT,colorred;\n" +
                        "熊线:IF(mj20<mj30,mj30,NULL),CROSSDOT,colorgreen;";
            }

            @Override
            public String getFormulaName() {
                return "AINXX";
            }

            @Override
            public String getFormulaParams() {
                return "";
            }

            @Override
            public void setFormulaParams(String params) {
            }
        };
    }

    @Override
    public boolean isMarketSupported(String marketId) {
        return StockMarketUtils.isMarketInArray(marketId, marketIds);
    }
}
