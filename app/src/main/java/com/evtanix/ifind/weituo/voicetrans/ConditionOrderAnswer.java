/*
 * Extends the order result with three public string fields for condition type, strategy and
 * strategy value, each returned unchanged by a plain getter.
 */
package com.evtanix.ifind.weituo.voicetrans;

/**
 * 语音条件单识别结果：在下单结果之外带条件类型、策略和策略值。
 */
public class ConditionOrderAnswer extends DisplayAnswer {
    public String condType;
    public String condStrategy;
    public String condStrategyValue;

    public String getCondType() {
        return condType;
    }

    public String getCondStrategy() {
        return condStrategy;
    }

    public String getCondStrategyValue() {
        return condStrategyValue;
    }
}
