/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.requestapi.subscribe;

import com.zenvivo.android.b2c.gms.constant.HXGMSConst;
import com.zenvivo.android.b2c.gms.dto.MarketCode;
import com.zenvivo.android.b2c.gms.util.ObjKeyGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Subscribes one data class and trade class for a list of securities. */
public class BaseSubBatch {

    protected String dataClass;
    protected String tradeClass;
    protected HXGMSConst.SubMethod subMethod = HXGMSConst.SubMethod.METHOD_ADD;
    private List<MarketCode> marketCodes = Collections.emptyList();

    public BaseSubBatch dataClass(String dataClass) {
        this.dataClass = dataClass;
        return this;
    }

    public BaseSubBatch tradeClass(String tradeClass) {
        this.tradeClass = tradeClass;
        return this;
    }

    public BaseSubBatch subMethod(HXGMSConst.SubMethod subMethod) {
        this.subMethod = subMethod;
        return this;
    }

    public BaseSubBatch marketAndCodeList(List<MarketCode> marketCodes) {
        this.marketCodes = marketCodes;
        return this;
    }

    /** One entry per security, grouped by its market; a cancel carries only the key. */
    public List<SubObj> buildSubObjList(int pushLevel) {
        List<SubObj> list = new ArrayList<>(marketCodes.size());
        for (MarketCode marketCode : marketCodes) {
            Map<String, Object> obj = null;
            if (subMethod == HXGMSConst.SubMethod.METHOD_ADD) {
                obj = new LinkedHashMap<>();
                obj.put("market", marketCode.market);
                obj.put("code", marketCode.code);
                obj.put("data_class", dataClass);
                obj.put("trade_class", tradeClass);
                obj.put("push_level", pushLevel);
                putExtra(obj);
            }
            list.add(new SubObj().group(marketCode.market).method(subMethod.getValue())
                    .objKey(objKey(marketCode)).obj(obj));
        }
        return list;
    }

    protected String objKey(MarketCode marketCode) {
        return ObjKeyGenerator.create(marketCode.market, marketCode.code, dataClass, tradeClass);
    }

    protected void putExtra(Map<String, Object> obj) {
    }
}
