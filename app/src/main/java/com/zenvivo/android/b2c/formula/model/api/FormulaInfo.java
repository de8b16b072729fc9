/*
 * Immutable bundle of a chart period, instrument code, market and formula config. All four are
 * fixed in the constructor and read back through getters, since there are no setters.
 */
package com.zenvivo.android.b2c.formula.model.api;

public class FormulaInfo {
    private String code;
    private String market;
    private int period;
    private AbstractFormulaConfig config;

    /**
     * Arguments run period, code, market, config, so period comes first, unlike the field order.
     */
    public FormulaInfo(int period, String code, String market, AbstractFormulaConfig config) {
        this.period = period;
        this.code = code;
        this.market = market;
        this.config = config;
    }

    public String getCode() {
        return code;
    }

    public AbstractFormulaConfig getConfig() {
        return config;
    }

    public String getMarket() {
        return market;
    }

    public int getPeriod() {
        return period;
    }
}
