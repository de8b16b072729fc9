/*
 * Holds shared runtime state in one lazily created instance: the current page info, a view-detail
 * no-refresh flag, and a frame value chosen by frame id.
 */
package com.evtanix.ifind.istrategymodule.proxy;

import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RuntimeDataManager
{
    /**
     * Being volatile, together with the double check in getInstance, means only one instance is
     * built and other threads see it fully constructed.
     */
    private static volatile RuntimeDataManager instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    private MyModelPageBaseInfo pageInfo;
    private int detailFrameValue = 1;
    private int defaultFrameValue = 1;
    private boolean viewDetailNotRefresh = false;

    public static RuntimeDataManager getInstance()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 69282, new Class[0], RuntimeDataManager.class);
        if (result.isSupported) {
            return (RuntimeDataManager) result.result;
        }
        if (instance == null) {
            synchronized (RuntimeDataManager.class) {
                if (instance == null) {
                    instance = new RuntimeDataManager();
                }
            }
        }
        return instance;
    }

    private RuntimeDataManager()
    {
    }

    public MyModelPageBaseInfo getPageInfo()
    {
        return pageInfo;
    }

    /**
     * Ids 5233 and 5234 get detailFrameValue, and any other id gets defaultFrameValue. Both values
     * start at 1 and nothing here changes them, so every id gets 1.
     */
    public int getFrameValue(int frameId)
    {
        if (frameId == 5233 || frameId == 5234) {
            return detailFrameValue;
        } else {
            return defaultFrameValue;
        }
    }

    public boolean isViewDetailNotRefresh()
    {
        return viewDetailNotRefresh;
    }

    public void setPageInfo(MyModelPageBaseInfo myModelPageBaseInfo)
    {
        this.pageInfo = myModelPageBaseInfo;
    }

    public void setViewDetailNotRefresh(boolean viewdetailnotRefresh)
    {
        this.viewDetailNotRefresh = viewdetailnotRefresh;
    }
}
