/*
 * Holds one security's identity and display data as public mutable fields, plus a templateExt
 * string whose single characters are read by position to give the code or bond type and the
 * permission type. Many methods first call PatchProxy.proxy with a fixed id and return its result
 * instead of running their own body when isSupported is set. Two stocks count as the same when
 * code and market match; equals compares strictly, while isSameStockInfo also matches null against
 * empty. Copies come three ways with different reach: the copy constructor takes seven fields,
 * cloneStockInfo a larger chosen set, and clone every field shallowly. getDpInfo derives a
 * reference index entry from the market on first use and caches it.
 */
package com.evtanix.ifind.tool.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 股票基本信息
 */
public class EQBasicStockInfo implements Cloneable, Serializable{
    /**
     * Passed as the redirect target to each PatchProxy.proxy call in this class; when the returned
     * result has isSupported set, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PARAMS_KEY_STOCK_ATTR = "stockAttr";
    public static final String PARAMS_KEY_SHOWCODE   = "showcode";//显示代码
    public static final String PARAMS_KEY_OPERATION  = "operation";
    public static final String PARAMS_KEY_GNW        = "gnw";
    public static final String PARAMS_KEY_LOGO_TYPE  = "logoType";

    public String mStockName;//股票名称
    public String mStockCode;//股票代码
    public String mHexinCode;
    public String mPrice;//股价
    /**
     * Compared as plain text by isSameStockInfo and equals, and read by getDpInfo to choose an
     * index; isMarketIdValiable rejects null, blank, the text "null" and "-1".
     */
    public String mMarket;//市场ID
    /**
     * The market id the stock was listed under before its market changed; null when it never did.
     */
    public String oldMarket;
    /**
     * Starts as "0" unless the one-argument constructor or setmFlag replaces it; the copy
     * constructor and both clone paths carry it over.
     */
    public String mFlag = "0";
    public String mStockPingY;//拼音
    public int mMarketType = 0;//市场类型
    public int mStockType;//叠加股票的类型（大盘、个股、自选等），由叠加功能设置

    public String mBondType; //证券类型细分
    /**
     * With mPrice it decides isNeedFillPriceAndOrderNum; clearPriceAndOrderNumData resets it to 0,
     * and cloneStockInfo does not copy it, so a partial clone starts at 0.
     */
    public int mWTOrderNum = 0;//可委托数量
    public String mWtAmount;//委托数量
    public String mFzAmount;
    /**
     * Kept by clone but not copied by cloneStockInfo or the copy constructor.
     */
    public int gotoType;

    /**
     * 默认为0
     */
    public int defaultFrameId = 0;
    public String mBankuai;
    /**
     * 服务端模板信息，如 body、f_body
     */
    public String template;
    public String templateType;
    /**
     * Read one character at a time by position: character 0 gives the code and bond type,
     * character 2 the permission type. For "521", getBondType returns 5 (so isBondEntityIssuer is
     * true) and getPermissionType returns "1".
     */
    public String templateExt;//模板扩展
    public IStockType.TTOFstockType stockType;

    /**
     * 股票所在页面的id，默认是0
     */
    public int stockFrameId = 0;

    /**
     * May be null, in which case getMoreParamValue returns its default for every key.
     */
    public HashMap<String, String> mMoreParams;//用于传递的附加参数
    public boolean isSelfCode = false;
    /**
     * Starts true; cloneStockInfo copies it, while the copy constructor leaves the new object at
     * true.
     */
    private boolean mJumpNeedMarketId = true;//跳转时是否需要带上marketId

    /**
     * Cache filled by getDpInfo on its first successful match. clone copies this reference, so a
     * clone shares the same cached index object, while cloneStockInfo and the copy constructor
     * leave it null.
     */
    private EQBasicStockInfo marketInfo;

    public EQBasicStockInfo(String stockName, String stockCode) {
        mStockName = stockName;
        mStockCode = stockCode;
    }

    /**
     * Copies seven fields only; template fields, mMoreParams, mBondType and the jump flag keep
     * their defaults. A null source throws NullPointerException on the first read.
     */
    public EQBasicStockInfo(EQBasicStockInfo srcStockInfo) {
        mStockName = srcStockInfo.mStockName;
        mStockCode = srcStockInfo.mStockCode;
        mPrice = srcStockInfo.mPrice;
        mMarket = srcStockInfo.mMarket;
        mMarketType = srcStockInfo.mMarketType;
        mFlag = srcStockInfo.mFlag;
        mHexinCode = srcStockInfo.mHexinCode;
    }

    /**
     * @param StockName 股票名称
     * @param StockCode 股票代码
     * @param Market    市场代码
     */
    @Deprecated
    public EQBasicStockInfo(String StockName, String StockCode, String Market) {
        mStockName = StockName;
        mStockCode = StockCode;
        mMarket = Market;
    }

    public EQBasicStockInfo(String StockName, String StockCode, String hexinCode, String Market, String BanKuai) {
        mStockName = StockName;
        mStockCode = StockCode;
        mHexinCode = hexinCode;
        mMarket = Market;
        mBankuai = BanKuai;
    }

    public EQBasicStockInfo(String StockName, String StockCode, String hexinCode, String Market) {
        mStockName = StockName;
        mStockCode = StockCode;
        mHexinCode = hexinCode;
        mMarket = Market;
    }

    public EQBasicStockInfo(String StockName, String StockCode, int marketType) {
        mStockName = StockName;
        mStockCode = StockCode;
        mMarketType = marketType;
    }


    /**
     * 比较股票代码和市场是否相同
     *
     * @param thatStockInfo
     * @return
     */
    public boolean isSameStockInfo(EQBasicStockInfo thatStockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{thatStockInfo}, this, changeQuickRedirect, false, 84620, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (thatStockInfo == null) {
            return false;
        }
        // Unlike equals, a null code or market here matches an empty one, because isSame treats
        // both as blank.
        return isSame(this.mStockCode, thatStockInfo.mStockCode) && isSame(this.mMarket, thatStockInfo.mMarket);
    }

    private boolean isSame(String source, String dest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, dest}, this, changeQuickRedirect, false, 84621, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Equal text or both blank counts as a match: isSame(null, "") is true, isSame("600000",
        // null) is false.
        if (TextUtils.equals(source, dest) || (TextUtils.isEmpty(source) && TextUtils.isEmpty(dest))) {
            return true;
        }
        return false;
    }

    //克隆
    @Override
    public Object clone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84619, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // super.clone makes a shallow copy of the runtime class: subclass fields are kept, and
        // mMoreParams, stockType and the cached marketInfo are shared with the original.
        try {
            EQBasicStockInfo clone = (EQBasicStockInfo) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; the fallback
            // logs and returns this same instance.
            Log.printStackTrace(e);
        }
        return this;
    }

    /**
     * 只对部分重要字段进行赋值的克隆
     *
     * @return
     */
    public EQBasicStockInfo cloneStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84622, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // Builds a plain EQBasicStockInfo even when called on a subclass, so subclass fields are
        // lost; oldMarket, gotoType, mWTOrderNum and the getDpInfo cache are not carried over.
        EQBasicStockInfo info = new EQBasicStockInfo();
        info.mStockName = this.mStockName;
        info.mStockCode = this.mStockCode;
        info.mPrice = this.mPrice;
        info.mMarket = this.mMarket;
        info.mMarketType = this.mMarketType;
        info.mHexinCode = this.mHexinCode;

        info.mBondType = this.mBondType;
        info.mBankuai = this.mBankuai;

        info.template = this.template;
        info.templateType = this.templateType;
        info.templateExt = this.templateExt;
        info.mFlag = this.mFlag;
        info.mStockPingY = this.mStockPingY;
        info.mWtAmount = this.mWtAmount;
        info.mFzAmount = this.mFzAmount;
        info.defaultFrameId = this.defaultFrameId;
        info.stockFrameId = this.stockFrameId;
        info.stockType = this.stockType;
        // Assigns the same HashMap, so entries put through either object are visible through both.
        info.mMoreParams = this.mMoreParams;
        info.isSelfCode = this.isSelfCode;
        info.mJumpNeedMarketId = this.mJumpNeedMarketId;

        return info;
    }

    public EQBasicStockInfo() {
    }

    public EQBasicStockInfo(String Flag) {
        mFlag = Flag;
    }

    public String getBankuai() {
        return mBankuai;
    }

    public void setBankuai(String bankuai) {
        mBankuai = bankuai;
    }

    public String getmHexinCode() {
        return mHexinCode;
    }

    public void setmHexinCode(String mHexinCode) {
        this.mHexinCode = mHexinCode;
    }

    public String getmMarket() {
        return mMarket;
    }

    public void setmMarket(String mMarket) {
        this.mMarket = mMarket;
    }

    public String getmFlag() {
        return mFlag;
    }

    public void setmFlag(String mFlag) {
        this.mFlag = mFlag;
    }


    /**
     * toString returns the stored letter, so A_STOCK_INDEX prints as "A" rather than its constant
     * name.
     */
    public static enum CodeType {
        A_STOCK_INDEX("A");//A股指数

        public static ChangeQuickRedirect changeQuickRedirect;
        private final String codeType;

        private CodeType(final String codeType) {
            this.codeType = codeType;
        }

        public String toString() {
            return this.codeType;
        }
    }

    public static final String TEMPLATE_BODY = "body";
    public static final String TEMPLATE_F_BODY = "f_body"; // 外盘标的
    /**
     * Compared with the single character getPermissionType reads; PERMISSION_NONE equals the "0"
     * it returns when templateExt has fewer than three characters.
     */
    public static final String PERMISSION_IFIND = "1";
    public static final String PERMISSION_NONE = "0";
    // templateExt 中各位的下标
    public static final int TEMPLATE_EXT_INDEX_1 = 0;
    public static final int TEMPLATE_EXT_INDEX_2 = 1;
    public static final int TEMPLATE_EXT_INDEX_3 = 2; // 权限类型
    public static final int TEMPLATE_EXT_INDEX_4 = 3;
    public static final int TEMPLATE_EXT_INDEX_5 = 4;
    public static final int TEMPLATE_EXT_INDEX_6 = 5;

    /**
     * 是否是外盘标的（template 为 f_body）
     *
     * @return
     */
    public boolean isForeignBond() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84625, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Exact, case-sensitive match; a null template returns false.
        return TEMPLATE_F_BODY.equals(template);
    }

    /**
     * 证券类型是否是主体（发行人或原始权益人）
     *
     * @return
     */
    public boolean isBondEntity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84623, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True for bond type 5 or 6: a templateExt starting with "6" gives true, one starting with
        // "2" gives false, and a non-digit first character parses to 0 and gives false.
        int bondType = getBondType();
        return BOND_ENTITY_TYPE_ISSUER == bondType || BOND_ENTITY_TYPE_ORIGINATOR == bondType;
    }

    /**
     * 证券类型是否是发行人主体
     *
     * @return
     */
    public boolean isBondEntityIssuer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84624, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BOND_ENTITY_TYPE_ISSUER == getBondType();
    }

    public boolean isJumpNeedMarketId() {
        return mJumpNeedMarketId;
    }

    public void setJumpNeedMarketId(boolean jumpNeedMarketId) {
        mJumpNeedMarketId = jumpNeedMarketId;
    }


    /**
     * 证券类型，取自 templateExt 的第一位
     */
    public static final int BOND_TYPE_NONE = 0;
    public static final int BOND_TYPE_INTEREST_RATE = 1; // 利率债
    public static final int BOND_TYPE_CREDIT = 2; // 信用债
    public static final int BOND_TYPE_ABS = 3;  // abs
    public static final int BOND_TYPE_CONVERTIBLE = 4; // 可转债
    public static final int FUND_TYPE_ETF = 8; //ETF基金
    /**
     * A String, unlike the int constants above, so it matches the result of getCodeType rather
     * than getBondType.
     */
    public static final String FUND_TYPE_REITS = "9";

    /**
     * 返回代码类型
     */
    public String getCodeType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84613, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the first character as text without parsing it, so "9x" gives "9" while
        // getBondType gives the int 9; a null or empty templateExt gives "".
        if (templateExt != null && templateExt.length() > 0) {
            return templateExt.subSequence(0, 1).toString();
        }
        return "";
    }


    /**
     * 同花顺代码是否有效
     *
     * @return
     */
    public boolean isHexinCodeValiable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84612, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Rejects null, text that is blank after trimming, and the literal text "null";
        // isStockCodeValiable and isStockNameValiable apply the same three checks to their own
        // fields.
        if (mHexinCode != null && !"".equals(mHexinCode.trim()) && !"null".equals(mHexinCode)) {
            return true;
        }
        return false;
    }

    /**
     * 股票代码是否有效
     *
     * @return
     */
    public boolean isStockCodeValiable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84611, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mStockCode != null && !"".equals(mStockCode.trim()) && !"null".equals(mStockCode)) {
            return true;
        }
        return false;
    }

    /**
     * 股票名称是否有效
     *
     * @return
     */
    public boolean isStockNameValiable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84610, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mStockName != null && !"".equals(mStockName.trim()) && !"null".equals(mStockName)) {
            return true;
        }
        return false;
    }

    /**
     * 市场id是否有效，market 为-1 视为无效
     *
     * @return
     */
    public boolean isMarketIdValiable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84609, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mMarket != null && !"".equals(mMarket.trim()) && !"null".equals(mMarket) && !"-1".equals(mMarket)) {
            return true;
        }
        return false;
    }

    /**
     * 价格为有效数字且可委托数量大于0时需要填充
     *
     * @return
     */
    public boolean isNeedFillPriceAndOrderNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84608, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // All three must hold: mWTOrderNum 0 gives false whatever the price, and an empty price is
        // rejected before HexinUtils.isNumeric is consulted.
        if (mPrice != null && mWTOrderNum > 0
                && !"".equals(mPrice)
                && HexinUtils.isNumeric(mPrice)) {
            return true;
        }
        return false;
    }

    public static final int ORIGINATOR_BOND = BOND_TYPE_CREDIT;
    /**
     * The two values isBondEntity accepts; they share the 0 to 9 range of the first templateExt
     * character with the BOND_TYPE_* constants.
     */
    public static final int BOND_ENTITY_TYPE_ISSUER = 5;  // 发行人主体
    public static final int BOND_ENTITY_TYPE_ORIGINATOR = 6;

    public static final int ISSUER_FOREIGN_BOND = 1;   // 境外发行主体
    public static final int ISSUER_NON_FOREIGN_BOND = 0;   // 境内发行主体


    public String getPermissionType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84616, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Needs at least three characters: "201" gives "1", which makes isIFinDPermission true,
        // while "20" or null gives "0".
        if (templateExt != null && templateExt.length() > 2) {
            return templateExt.subSequence(2, 3).toString();
        }
        return "0";
    }

    public boolean isIFinDPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84617, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return PERMISSION_IFIND.equals(getPermissionType());
    }

    public int getBondType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84614, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int bondType = 0;
        // Only the first character is parsed, so results stay within 0 to 9; a non-digit such as
        // "A" logs and leaves 0, the same result as a missing templateExt.
        if (!TextUtils.isEmpty(templateExt) && templateExt.length() >= 1) {
            try {
                bondType = Integer.valueOf(templateExt.subSequence(0, 1).toString());
            } catch (Exception e) {
                Log.i("EQBasicStockInfo", "getBondType error, templateExt:" + templateExt);
            }
        }
        return bondType;
    }

    @Deprecated
    public boolean isFundAETF() {
        // True when the first templateExt character is "8"; no PatchProxy check runs here.
        return FUND_TYPE_ETF == getBondType();
    }

    /**
     * Same single-character parse as getBondType(), applied to the argument; no field is read or
     * changed.
     */
    public int getBondType(String tmp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tmp}, this, changeQuickRedirect, false, 84615, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int bondType = 0;
        if (!TextUtils.isEmpty(tmp) && tmp.length() >= 1) {
            try {
                bondType = Integer.valueOf(tmp.subSequence(0, 1).toString());
            } catch (Exception e) {
                Log.i("EQBasicStockInfo", "getBondType error, tmp:" + tmp);
            }
        }
        return bondType;
    }

    /**
     * 获取附带的其他参数
     *
     * @param key
     * @param defalutValue
     * @return
     */
    public String getMoreParamValue(String key, String defalutValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defalutValue}, this, changeQuickRedirect, false, 84618, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The default is returned when the map is null, the key is absent, or the key maps to
        // null.
        if (mMoreParams == null) {
            return defalutValue;
        }
        String value = mMoreParams.get(key);
        return value != null ? value : defalutValue;
    }

    /**
     * Returns the field's own map, not a copy, and may return null.
     */
    public HashMap<String, String> getMoreParams() {
        return mMoreParams;
    }

    public void setMoreParams(HashMap<String, String> params) {
        mMoreParams = params;
    }

    @Nullable
    public String getTemplateExtPos(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84630, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For templateExt "201", index 2 gives "1" and index 3 gives null, as does a null
        // templateExt; a negative index makes subSequence throw.
        if (templateExt != null && templateExt.length() > index) {
            return templateExt.subSequence(index, index + 1).toString();
        }
        return null;
    }

    @Override
    public boolean equals(Object ob) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ob}, this, changeQuickRedirect, false, 84631, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any subclass instance can compare equal; the comparison is strict, so a null code or
        // market does not match "" here.
        if (!(ob instanceof EQBasicStockInfo)) {
            return false;
        }
        EQBasicStockInfo st2 = (EQBasicStockInfo) ob;
        return TextUtils.equals(this.mStockCode, st2.mStockCode) && TextUtils.equals(this.mMarket, st2.mMarket);
    }

    /**
     * Afterwards isNeedFillPriceAndOrderNum returns false until both values are set again.
     */
    public void clearPriceAndOrderNumData() {
        mPrice = null;
        mWTOrderNum = 0;
    }

    @NonNull
    public String getMarketId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84627, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Never returns null: a null or empty mMarket both come back as "", so callers cannot tell
        // them apart.
        if (TextUtils.isEmpty(mMarket)) {
            return "";
        }
        return mMarket;
    }

    @NonNull
    public String getStockCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84628, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same null-to-"" mapping as getMarketId, for mStockCode.
        if (TextUtils.isEmpty(mStockCode)) {
            return "";
        }
        return mStockCode;
    }

    /**
     * Picks a reference index entry from the first StockMarketUtils test that matches, in the
     * order written. The result is cached in marketInfo and returned as the same instance
     * afterwards, so changing mMarket later does not change it, and callers modifying the returned
     * object modify the cache.
     */
    public EQBasicStockInfo getDpInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84629, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // Only a successful match leaves a usable cache; on no match marketInfo is reset to null,
        // so later calls check again and also return null.
        if (marketInfo == null) {
            marketInfo = new EQBasicStockInfo();
            if (StockMarketUtils.isProtocolBtMarket(mMarket)) {
                marketInfo.mStockName = "上证指数";
                marketInfo.mStockCode = "1A0001";
                marketInfo.mMarket = "16";
                return marketInfo;
            } else if (StockMarketUtils.isChinextStock(this)) {
                marketInfo.mStockName = "创业板指";
                marketInfo.mStockCode = "399006";
                marketInfo.mMarket = "32";
                return marketInfo;
            } else if (StockMarketUtils.isShenzhenStock(this)) {
                marketInfo.mStockName = "深证成指";
                marketInfo.mStockCode = "399001";
                marketInfo.mMarket = "32";
                return marketInfo;
            } else if (StockMarketUtils.isBondSubMarket(mMarket)) {
                marketInfo.mStockName = "恒生指数";
                marketInfo.mStockCode = "HSI";
                marketInfo.mMarket = "176";
                return marketInfo;
            }
            marketInfo = null;
            return null;
        }
        return marketInfo;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84626, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Leaves out oldMarket, mMoreParams and marketInfo, so two objects that print alike can
        // still differ in those.
        return "" + "EQBasicStockInfo{" +
                "mStockName='" + mStockName + '\'' +
                ", mStockCode='" + mStockCode + '\'' +
                ", mHexinCode='" + mHexinCode + '\'' +
                ", mPrice='" + mPrice + '\'' +
                ", mMarket='" + mMarket + '\'' +
                ", mFlag='" + mFlag + '\'' +
                ", mStockPingY='" + mStockPingY + '\'' +
                ", mMarketType=" + mMarketType +
                ", mBondType='" + mBondType + '\'' +
                ", mWTOrderNum=" + mWTOrderNum +
                ", mWtAmount='" + mWtAmount + '\'' +
                ", mFzAmount='" + mFzAmount + '\'' +
                ", gotoType=" + gotoType +
                ", defaultFrameId=" + defaultFrameId +
                ", mBankuai='" + mBankuai + '\'' +
                ", template='" + template + '\'' +
                ", templateType='" + templateType + '\'' +
                ", templateExt='" + templateExt + '\'' +
                ", stockType=" + stockType +
                ", stockFrameId=" + stockFrameId +
                ", mJumpNeedMarketId=" + mJumpNeedMarketId +
                ", isSelfCode=" + isSelfCode +
                '}';
    }
}
