/*
 * Carries the data for a condition order notification, filled from an MDataModel by
 * buildConditionOrderShowModel. That builder copies the account number, broker number, account
 * type (resolved by WTJumpUtil) and condition number directly, then reads entrust type, price,
 * amount and trigger execute mode from the JSON in the model's conditionInfo. Title, content,
 * login flag, entrust number, extend2, the refresh listener and the used flag are left for callers
 * to fill through setters. clone gives a field-by-field copy.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.conditionorder.WTJumpUtil;
import com.evtanix.ifind.weituo.conditionorder.myorder.interfaces.NotifyTJDRefreshListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloneable lets clone use Object.clone, which copies fields shallowly, so a copy shares the same
 * listener object.
 */
public class ConditionOrderShowModel implements Cloneable {

    /**
     * Keys that the builder looks up in the conditionInfo JSON.
     */
    private final static String KEY_PUSH_CONDITIONINFO_ENTRUSTAMOUNT = "entrustAmount";
    private final static String KEY_PUSH_CONDITIONINFO_ENTRUSTPRICE = "entrustPrice";
    private final static String KEY_PUSH_CONDITIONINFO_ENTRUSTTYPE = "entrustType";
    private final static String KEY_PUSH_CONDITIONINFO_TRIGGEREXECUTEMODE = "trigger_execute_mode";  //触发执行模式
    private final static String KEY_PUSH_STYLE_CONTENT = "alert";
    private final static String KEY_PUSH_STYLE_TITLE = "title";

    public static ChangeQuickRedirect changeQuickRedirect;

    private int mAccountNatureType;//账户类型
    private String mConditionNo;//条件单编号
    private String mContent;
    private int mEntrustAmount;//委托数量
    private String mEntrustNo;
    private double mEntrustPrice;//委托价格
    private int mEntrustType;//委托类型
    private String mExtend2;
    private boolean mIsLogin;
    private String mQSNumber;//券商编号
    private String mStockAccount;//资金账号
    private String mTitle;
    private NotifyTJDRefreshListener mTriggeredListRefreshListener;

    private String mTriggerExecuteMode;  //触发执行模式
    /**
     * Starts false and changes only through setUsed.
     */
    private boolean mIsUsed = false;


    /**
     * desc: 构建条件单通知对象
     */
    public static ConditionOrderShowModel buildConditionOrderShowModel(MDataModel mDataModel){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mDataModel}, null, changeQuickRedirect, true, 90717, new Class[]{MDataModel.class}, ConditionOrderShowModel.class);
        if (proxyResult.isSupported) {
            return (ConditionOrderShowModel)proxyResult.result;
        }
        
        // A null model yields null rather than an empty show model.
        if(mDataModel == null) return null;

        ConditionOrderShowModel showModel = new ConditionOrderShowModel();

        showModel.setStockAccount(mDataModel.zjzh);
        showModel.setQSNumber(mDataModel.qsId);
        showModel.setAccountNatureType(WTJumpUtil.resolveAccountFlag(mDataModel));//账户类型
        showModel.setConditionNo(mDataModel.conditionNo);
        try {
            // Text that is not a JSON object throws JSONException. The builder then returns null
            // instead of the partly filled model, even though the account fields are already set.
            JSONObject conditionJson = new JSONObject(mDataModel.conditionInfo);
            // optInt yields 0 when the key is missing or not numeric, so an absent entrust type
            // becomes 0 rather than an error.
            showModel.setEntrustType(conditionJson.optInt(KEY_PUSH_CONDITIONINFO_ENTRUSTTYPE));
            String entrustPriceStr = conditionJson.optString(KEY_PUSH_CONDITIONINFO_ENTRUSTPRICE);
            // The price is set only when the string passes StringUtils.isNumeric; otherwise
            // mEntrustPrice keeps its default of 0.0.
            if (StringUtils.isNumeric(entrustPriceStr)) {
                showModel.setEntrustPrice(Double.valueOf(entrustPriceStr));
            }
            // Same optInt rule: a missing amount becomes 0.
            showModel.setEntrustAmount(conditionJson.optInt(KEY_PUSH_CONDITIONINFO_ENTRUSTAMOUNT));
            // optString gives an empty string for a missing key, so the mode is empty rather than
            // null.
            showModel.setTriggerExecuteMode(conditionJson.optString(KEY_PUSH_CONDITIONINFO_TRIGGEREXECUTEMODE));
        } catch (JSONException e) {
            Log.printStackTrace(e);
            return null;
        }

        return showModel;
    }

    @Override
    public Object clone() {
        // If a patch redirect supports clone, its result is returned as is, without the cast or
        // copy below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90716, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        
        ConditionOrderShowModel o = null;
        try {
            // super.clone throws only if Cloneable were dropped from the class declaration; in
            // that case the method returns null.
            o = (ConditionOrderShowModel) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.printStackTrace(e);
        }
        return o;
    }

    public int getAccountNatureType() {
        return mAccountNatureType;
    }

    public String getConditionNo() {
        return mConditionNo;
    }

    public String getContent() {
        return mContent;
    }

    public int getEntrustAmount() {
        return mEntrustAmount;
    }

    public String getEntrustNo() {
        return mEntrustNo;
    }

    public double getEntrustPrice() {
        return mEntrustPrice;
    }

    public int getEntrustType() {
        return mEntrustType;
    }

    public String getExtend2() {
        return mExtend2;
    }

    public boolean getIsLogin() {
        return mIsLogin;
    }

    public String getQSNumber() {
        return mQSNumber;
    }

    public String getStockAccount() {
        return mStockAccount;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTriggerExecuteMode() {
        return mTriggerExecuteMode;
    }

    public NotifyTJDRefreshListener getTriggeredListRefreshListener() {
        return mTriggeredListRefreshListener;
    }

    public boolean getUsed() {
        return mIsUsed;
    }

    /**
     * Setter for mIsLogin despite its name; getIsLogin reads the value back.
     */
    public void isLogin(boolean isLogin) {
        this.mIsLogin = isLogin;
    }

    public void setAccountNatureType(int accountNatureType) {
        this.mAccountNatureType = accountNatureType;
    }

    public void setConditionNo(String conditionNo) {
        this.mConditionNo = conditionNo;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setEntrustAmount(int entrustAmount) {
        this.mEntrustAmount = entrustAmount;
    }

    public void setEntrustNo(String entrustNo) {
        this.mEntrustNo = entrustNo;
    }

    public void setEntrustPrice(double entrustPrice) {
        this.mEntrustPrice = entrustPrice;
    }

    public void setEntrustType(int entrustType) {
        this.mEntrustType = entrustType;
    }

    public void setExtend2(String extend2) {
        this.mExtend2 = extend2;
    }

    public void setQSNumber(String QSNumber) {
        this.mQSNumber = QSNumber;
    }

    public void setStockAccount(String stockAccount) {
        this.mStockAccount = stockAccount;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setTriggerExecuteMode(String triggerExecuteMode) {
        this.mTriggerExecuteMode = triggerExecuteMode;
    }

    /**
     * Stores the reference as given, and clones share this same listener.
     */
    public void setTriggeredListRefreshListener(NotifyTJDRefreshListener listener) {
        this.mTriggeredListRefreshListener = listener;
    }

    public void setUsed(boolean used) {
        this.mIsUsed = used;
    }
}
