/*
 * Serializable base for one cached trading table, keeping the table, a numeric type, a snapshot
 * id, a last sync time and two flags, all set through plain setters. Subclasses fix the type in
 * their constructor and decide in isChanage whether another item's table differs from this one.
 */
package com.evtanix.ifind.weituo.data;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.Serializable;

public abstract class AbsWTDataItem implements Serializable
{
    /**
     * Changing this value stops earlier serialized items from being read back.
     */
    private static final long serialVersionUID = 7646568466218130582L;
    private boolean isCanGetFromCacheDirectly = false;//请求数据是否可以直接从缓存获取
    /**
     * Column ids that subclasses pass to StuffTableStruct.getData when comparing tables.
     */
    protected static final int DATAID_STOCK = 2102;// 股票
    
    protected static final int DATAID_CHICANG = 2117;// 持仓
    
    protected static final int DATAID_CHENGBEN = 2122;// 成本价
    
    protected static final int DATAID_KEYONG = 2121;// 可用
    private StuffTableStruct mData;// 缓存数据
    private boolean isNeedRefresh = false;//是否需要刷新
    private long mLastSyncTime;//最后同步时间
    private int mSnapshotId;//快照ID
    private int mType;// 类型

    public StuffTableStruct getData()
    {
        return mData;
    }

    public long getLastSyncTime()
    {
        return mLastSyncTime;
    }

    public int getSnapshotId()
    {
        return mSnapshotId;
    }

    public int getType()
    {
        return mType;
    }

    public boolean isCanGetFromCacheDirectly()
    {
        return isCanGetFromCacheDirectly;
    }

    /**
     * 判断传入的数据是否与缓存数据为同一对象
     * 
     * @param stuffTableStruct 待比较的数据
     * @return 同一对象返回true
     */
    public boolean isDataSame(StuffBaseStruct stuffTableStruct)
    {
        // Compares by reference, so a different struct with identical content still returns false.
        return stuffTableStruct == mData;
    }

    /**
     * Returns true when the given item's table should count as different from this one's; each
     * subclass sets the rule.
     */
    public abstract boolean isChanage(AbsWTDataItem item);

    /**
     * 是否需要刷新
     */
    public boolean isNeedRefresh()
    {
        return isNeedRefresh;
    }
    /**
     * 设置请求数据是否可以直接从缓存获取
     */
    public void setCanGetFromCacheDirectly(boolean canGetFromCacheDirectly)
    {
        this.isCanGetFromCacheDirectly = canGetFromCacheDirectly;
    }

    public void setData(StuffTableStruct data)
    {
        mData = data;
    }

    public void setLastSyncTime(long lastSyncTime)
    {
        this.mLastSyncTime = lastSyncTime;
    }

    /**
     * 设置是否需要刷新
     */
    public void setNeedRefresh(boolean needRefresh)
    {
        this.isNeedRefresh = needRefresh;
    }

    public void setSnapshotId(int snapshotId)
    {
        this.mSnapshotId = snapshotId;
    }

    public void setType(int type)
    {
        this.mType = type;
    }
}
