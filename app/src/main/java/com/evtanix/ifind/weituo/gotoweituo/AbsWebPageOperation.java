package com.evtanix.ifind.weituo.gotoweituo;

import java.util.Map;

/**
 * {@link AbsWebPageOperation} 网页操作处理类,使用工厂模式按类型创建对应市场的处理器
 */

public abstract class AbsWebPageOperation {
    /**
     * Market id 1 gets HSWebPageOperation; any other id returns null, so callers must check the
     * result.
     */
    public static AbsWebPageOperation create(int marketId) {
        switch (marketId) {
            case 1:
                return new HSWebPageOperation();
            default:
                break;
        }

        return null;
    }

    public abstract boolean handleWebOperation(String operation, Map operatorContent);
}
