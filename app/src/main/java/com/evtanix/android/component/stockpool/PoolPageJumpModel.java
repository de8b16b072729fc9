package com.evtanix.android.component.stockpool;

/**
 * What a jump to a stock pool's detail page (frame 8618) carries: the pool, its name for the
 * title, its product (display mode) and the buy/sell date to show, or null for the latest.
 */
public class PoolPageJumpModel {

    private final String poolId;
    private final String poolName;
    private final int product;
    private final String buySellDate;

    public PoolPageJumpModel(String poolId, String poolName, int product, String buySellDate) {
        this.poolId = poolId;
        this.poolName = poolName;
        this.product = product;
        this.buySellDate = buySellDate;
    }

    public String getPoolId() {
        return poolId;
    }

    public String getPoolName() {
        return poolName;
    }

    public int getProduct() {
        return product;
    }

    public String getBuySellDate() {
        return buySellDate;
    }
}
