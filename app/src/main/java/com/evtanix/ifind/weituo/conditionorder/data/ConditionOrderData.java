/*
 * Holds one condition order as the server returned it, filled in the constructor by copying every
 * value out of a Condition. During that copy, the raw exec info and extend values go through
 * DataParse and become ExecInfoBean and ExtendsBean objects; all other values are stored as they
 * come. After construction the object is a mutable holder, read and changed through its getters
 * and setters. The accessors backed by primitive long fields box and unbox values on the way in
 * and out, and each of them first lets the Robust patch hook supply the result.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @描述: 服务端返回数据对象
 */
public class ConditionOrderData {

    /**
     * Patch redirect checked by the proxied accessors. Nothing in this class assigns it, so it
     * stays null until it is set from outside; after that, PatchProxy decides whether a patched
     * body replaces the normal one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This field and the other long fields (condition type, create date, entrust type, exec
     * amount, expire date, trigger date) are primitives. Their getters return a boxed Long that is
     * never null, and their setters unbox the argument, so a null argument throws
     * NullPointerException.
     */
    private long mAdditionordertimes;

    private String mClientid;

    private String mCondition;

    private String mConditioninfo;

    private String mConditionNo;

    private long mConditiontype;

    private long mCreatedate;

    private String mCreatetime;

    private String mDividenddealway;

    private long mEntrusttype;

    private long mExecamount;

    private String mExecamounttype;

    /**
     * Parsed form of the condition's exec info, built by DataParse in the constructor; setExecinfo
     * replaces the bean directly with no parsing.
     */
    private ExecInfoBean mExecinfo;

    /**
     * Boxed Double, unlike the long fields, so this field and the other Double fields can hold
     * null.
     */
    private Double mExecmoney;

    private Double mExecprice;

    private String mExecpricetype;

    private long mExpiredate;

    /**
     * Parsed form of the condition's extend value; its accessors are named getExtend and setExtend
     * rather than after the field.
     */
    private ExtendsBean mExtendsBean;

    private Double mFloatprice;

    private String mFundaccount;

    private String mMarketcode;

    private String mStatus;

    private String mStockaccount;

    private String mStockcode;

    private long mTriggerdate;

    private String mTriggertime;

    private String mTriggertips;

    private String mEntrustMode;//委托方式
    private int mStrategyid;    //策略id


    /**
     * Every line dereferences condition, so it must be non-null. Only exec info and extend are
     * converted on the way in; whatever DataParse returns for them is stored unchanged.
     */
    public ConditionOrderData(Condition condition) {
        mAdditionordertimes = condition.getAdditionordertimes();
        mClientid = condition.getClientid();
        mCondition = condition.getCondition();
        mConditioninfo = condition.getConditioninfo();
        mConditionNo = condition.getConditionNo();
        mConditiontype = condition.getConditiontype();
        mCreatedate = condition.getCreatedate();
        mCreatetime = condition.getCreatetime();
        mDividenddealway = condition.getDividenddealway();
        mEntrusttype = condition.getEntrusttype();
        mExecamount = condition.getExecamount();
        mExecamounttype = condition.getExecamounttype();
        // Converted here so that later readers get the parsed bean and never see the raw server
        // value.
        mExecinfo = DataParse.parseExecInfoJson(condition.getExecinfo());
        mExecmoney = condition.getExecmoney();
        mExecprice = condition.getExecprice();
        mExecpricetype = condition.getExecpricetype();
        mExpiredate = condition.getExpiredate();
        mExtendsBean = DataParse.parseExtendJson(condition.getExtend());
        mFloatprice = condition.getFloatprice();
        mFundaccount = condition.getFundaccount();
        mMarketcode = condition.getMarketcode();
        mStatus = condition.getStatus();
        mStockaccount = condition.getStockaccount();
        mStockcode = condition.getStockcode();
        mTriggerdate = condition.getTriggerdate();
        mTriggertime = condition.getTriggertime();
        mTriggertips = condition.getTriggertips();
        mEntrustMode = condition.getEntrustMode();
        mStrategyid = condition.getStrategyid();
    }

    /**
     * If a patch redirect is installed and reports support, its result is returned and the field
     * is not read. Otherwise the primitive is boxed; for example, a stored 3 comes back as Long 3.
     */
    public Long getAdditionordertimes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90691, new Class[0], Long.class);
        // isSupported is false when no redirect applies, which sends control to the normal field
        // read below.
        if (proxyResult.isSupported) {
            return (Long)proxyResult.result;
        }
        
        return mAdditionordertimes;
    }

    public String getClientid() {
        return mClientid;
    }

    public String getCondition() {
        return mCondition;
    }

    public String getConditionNo() {
        return mConditionNo;
    }

    public String getConditioninfo() {
        return mConditioninfo;
    }

    /**
     * Same patch check as the other long-backed getters, then boxes mConditiontype.
     */
    public Long getConditiontype() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90693, new Class[0], Long.class);
        if (proxyResult.isSupported) {
            return (Long)proxyResult.result;
        }
        
        return mConditiontype;
    }

    /**
     * Same patch check, then boxes mCreatedate; mCreatetime is a separate String field with its
     * own accessor.
     */
    public Long getCreatedate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90695, new Class[0], Long.class);
        if (proxyResult.isSupported) {
            return (Long)proxyResult.result;
        }
        
        return mCreatedate;
    }

    public String getCreatetime() {
        return mCreatetime;
    }

    public String getDividenddealway() {
        return mDividenddealway;
    }

    public String getEntrustMode() {
        return mEntrustMode;
    }

    public Long getEntrusttype() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90697, new Class[0], Long.class);
        if (proxyResult.isSupported) {
            return (Long)proxyResult.result;
        }
        
        return mEntrusttype;
    }

    /**
     * Same patch check, then boxes mExecamount; mExecamounttype is kept apart as a String.
     */
    public Long getExecamount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90699, new Class[0], Long.class);
        if (proxyResult.isSupported) {
            return (Long)proxyResult.result;
        }
        
        return mExecamount;
    }

    public String getExecamounttype() {
        return mExecamounttype;
    }

    /**
     * Returns the bean built at construction or set later, never the raw server value.
     */
    public ExecInfoBean getExecinfo() {
        return mExecinfo;
    }

    public Double getExecmoney() {
        return mExecmoney;
    }

    public Double getExecprice() {
        return mExecprice;
    }

    public String getExecpricetype() {
        return mExecpricetype;
    }

    /**
     * Same patch check, then boxes mExpiredate.
     */
    public Long getExpiredate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90701, new Class[0], Long.class);
        if (proxyResult.isSupported) {
            return (Long)proxyResult.result;
        }
        
        return mExpiredate;
    }

    public ExtendsBean getExtend() {
        return mExtendsBean;
    }

    public Double getFloatprice() {
        return mFloatprice;
    }

    public String getFundaccount() {
        return mFundaccount;
    }

    public String getMarketcode() {
        return mMarketcode;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getStockaccount() {
        return mStockaccount;
    }

    public String getStockcode() {
        return mStockcode;
    }

    /**
     * Plain int accessor outside the patch hook, unlike the long-backed values.
     */
    public int getStrategyid() {
        return mStrategyid;
    }

    /**
     * Same patch check, then boxes mTriggerdate; mTriggertime is a separate String.
     */
    public Long getTriggerdate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90703, new Class[0], Long.class);
        if (proxyResult.isSupported) {
            return (Long)proxyResult.result;
        }
        
        return mTriggerdate;
    }

    public String getTriggertime() {
        return mTriggertime;
    }

    public String getTriggertips() {
        return mTriggertips;
    }

    /**
     * When a supporting patch intercepts the call, it returns early and the field is left
     * unchanged. Otherwise additionordertimes is unboxed into the primitive field, so null throws
     * NullPointerException.
     */
    public void setAdditionordertimes(Long additionordertimes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{additionordertimes}, this, changeQuickRedirect, false, 90692, new Class[]{Long.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        this.mAdditionordertimes = additionordertimes;
    }

    public void setClientid(String clientid) {
        this.mClientid = clientid;
    }

    public void setCondition(String condition) {
        this.mCondition = condition;
    }

    public void setConditionNo(String conditionno) {
        this.mConditionNo = conditionno;
    }

    public void setConditioninfo(String conditioninfo) {
        this.mConditioninfo = conditioninfo;
    }

    /**
     * Same patch check and unboxing rule as the other Long setters; conditiontype must be
     * non-null.
     */
    public void setConditiontype(Long conditiontype) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{conditiontype}, this, changeQuickRedirect, false, 90694, new Class[]{Long.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        this.mConditiontype = conditiontype;
    }

    /**
     * Same patch-then-unbox path; createdate must be non-null.
     */
    public void setCreatedate(Long createdate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{createdate}, this, changeQuickRedirect, false, 90696, new Class[]{Long.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        this.mCreatedate = createdate;
    }

    public void setCreatetime(String createtime) {
        this.mCreatetime = createtime;
    }

    public void setDividenddealway(String dividenddealway) {
        this.mDividenddealway = dividenddealway;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field.
     */
    public void setEntrustMode(String mEntrustMode) {
        this.mEntrustMode = mEntrustMode;
    }

    /**
     * Same patch-then-unbox path; entrusttype must be non-null.
     */
    public void setEntrusttype(Long entrusttype) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entrusttype}, this, changeQuickRedirect, false, 90698, new Class[]{Long.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        this.mEntrusttype = entrusttype;
    }

    /**
     * Same patch-then-unbox path; execamount must be non-null.
     */
    public void setExecamount(Long execamount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{execamount}, this, changeQuickRedirect, false, 90700, new Class[]{Long.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        this.mExecamount = execamount;
    }

    public void setExecamounttype(String execamounttype) {
        this.mExecamounttype = execamounttype;
    }

    public void setExecinfo(ExecInfoBean execinfo) {
        this.mExecinfo = execinfo;
    }

    public void setExecmoney(Double execmoney) {
        this.mExecmoney = execmoney;
    }

    public void setExecprice(Double execprice) {
        this.mExecprice = execprice;
    }

    public void setExecpricetype(String execpricetype) {
        this.mExecpricetype = execpricetype;
    }

    /**
     * Same patch-then-unbox path; expiredate must be non-null.
     */
    public void setExpiredate(Long expiredate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{expiredate}, this, changeQuickRedirect, false, 90702, new Class[]{Long.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        this.mExpiredate = expiredate;
    }

    public void setExtend(ExtendsBean extend) {
        this.mExtendsBean = extend;
    }

    public void setFloatprice(Double floatprice) {
        this.mFloatprice = floatprice;
    }

    public void setFundaccount(String fundaccount) {
        this.mFundaccount = fundaccount;
    }

    public void setMarketcode(String marketcode) {
        this.mMarketcode = marketcode;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public void setStockaccount(String stockaccount) {
        this.mStockaccount = stockaccount;
    }

    public void setStockcode(String stockcode) {
        this.mStockcode = stockcode;
    }

    public void setStrategyid(int strategyid) {
        this.mStrategyid = strategyid;
    }

    /**
     * Same patch-then-unbox path; triggerdate must be non-null.
     */
    public void setTriggerdate(Long triggerdate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{triggerdate}, this, changeQuickRedirect, false, 90704, new Class[]{Long.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        this.mTriggerdate = triggerdate;
    }

    public void setTriggertime(String triggertime) {
        this.mTriggertime = triggertime;
    }

    public void setTriggertips(String triggertips) {
        this.mTriggertips = triggertips;
    }
}
