/*
 * Three asset kinds whose toString returns a one-letter code, so string concatenation yields "a",
 * "b" or "c" rather than the constant name.
 */
package com.evtanix.ifind.market.detail.model.capital;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 资金类型枚举
 */
public enum  CapitalType{
    /**
     * 大单小单
     */
    ASSET_A("a"),
    ASSET_B("b"),
    ASSET_C("c");


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 类型
     */
    private String _type;
    CapitalType(String _type){
        this._type = _type;
    }

    @Override
    public String toString() {
        return this._type;
    }
}
