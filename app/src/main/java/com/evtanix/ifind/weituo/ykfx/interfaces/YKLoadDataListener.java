/*
 * Reports whether loading one account's profit-and-loss user data succeeded, failed with a
 * message, or timed out.
 */
package com.evtanix.ifind.weituo.ykfx.interfaces;

import com.evtanix.ifind.weituo.ykfx.YKAccount;

/**
 * 盈亏用户数据加载结果的回调。
 */
public interface YKLoadDataListener {

    void notifyYKLoadDataSucc(YKAccount account);

    void notifyYKLoadDataFail(YKAccount account, String msg);

    void notifyYKLoadDataTimeOut(YKAccount account);
}
