/*
 * Answers retry on a common page by refreshing the LawRegListLogic it was given. A link click
 * hands this listener to CommonPageRetryNotifier.notifyRetry.
 */
package com.evtanix.android.component.lawsregulations.list;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 法规列表重试监听器
 */
public final class LawRegListRetryListener implements ICommonPageRetryListener {
    /**
     * 列表逻辑
     */
    public final LawRegListLogic logic;

    /**
     * 构造函数
     */
    public LawRegListRetryListener(LawRegListLogic logic) {
        this.logic = logic;
    }

    /**
     * 重试
     */
    @Override
    public final void retry() {
        // Goes through the static refresh, passing the stored logic as its argument.
        LawRegListLogic.refresh(logic);
    }

    /**
     * 点击监听回调
     */
    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }
}
