/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.requestapi.subscribe;

import com.zenvivo.android.b2c.gms.dto.MarketCode;
import com.zenvivo.android.b2c.gms.util.ObjKeyGenerator;

import java.util.Map;

/** Snapshot subscriptions, with or without the order book. */
public class SnapshotSubBatch extends BaseSubBatch {

    private boolean needOrderBook;
    private String openType;

    public SnapshotSubBatch() {
        dataClass = "snapshot";
    }

    public SnapshotSubBatch needOrderBook(boolean needOrderBook) {
        this.needOrderBook = needOrderBook;
        return this;
    }

    public SnapshotSubBatch openType(String openType) {
        this.openType = openType;
        return this;
    }

    @Override
    protected String objKey(MarketCode marketCode) {
        return ObjKeyGenerator.create(marketCode.market, marketCode.code, dataClass, tradeClass,
                needOrderBook);
    }

    @Override
    protected void putExtra(Map<String, Object> obj) {
        obj.put("need_order_book", needOrderBook);
        obj.put("open_type", openType);
    }
}
