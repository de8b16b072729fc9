/*
 * Holds the profile data for a personal home page, mostly as string fields with plain getters and
 * setters. Several predicates turn coded string fields into booleans by comparing them with
 * constants, so a null field reads as false. The tab map drives the tabs: buildValueList fills the
 * index-aligned keyList and valueList from tabMap, and getKeyList, getKeyIndex and getTabLayoutId
 * all read keyList, so buildValueList must run before them. getAvatarType and getStatus read
 * nested entries of datamap through getBaseValue.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.text.TextUtils;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.CompanyExeBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonalInfoBean {
    private static final String SETTLE_TYPE_TWO = "2";
    private static final String FLAG_YES = "1";
    private static final String SUBJECT_TYPE_ONE = "1";
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FINANCE_STATUS_FIVE = "5";
    private static final String FINANCE_STATUS_SIX = "6";
    private static final String FINANCE_STATUS_NINE = "9";
    public static final String DEFAULT_CODE_ELEVEN = "11";
    private String name;
    private String introduction;
    private String position;
    private String company;
    private String fanNum;
    private String starNum;
    private String postid;
    private String orgid;
    private String robotInfoStr;
    private String self;
    private String liveTitle;
    private String parisenum;
    private String isfollow;
    private List<CompanyExeBean> companyExeBeanList;
    private String rmb;
    private String roadshowNum;
    private String isparise;
    private String ifindid;
    private String thsCode;//股票代码
    /**
     * Entries are expected to be nested maps whose "v" key carries the value, which is how
     * getBaseValue reads them.
     */
    private Map<String, Object> datamap;
    private String isFlag;
    private String fid;
    private String settle;
    private String shortName;
    private String fullName;
    private String stock;
    private String robot;
    private String subject;
    private String financeStatus;
    private boolean bindedOfficial;
    private String toast;
    private boolean black;
    /**
     * Maps each tab key to its value; entries with a null value are dropped when the tab lists are
     * built.
     */
    private Map<String, String> tabMap;
    /**
     * keyList and valueList are rebuilt together by buildValueList, so position i in both refers
     * to the same tab; both stay null until it first runs.
     */
    private List<String> keyList;
    private List<String> valueList;
    private String headImgUrl;
    private String vanishId;
    private String userid;
    public String getShortName() {
        if (shortName != null) {
            return shortName;
        }
        return null;
    }

    public void setThsCode(String thsCode) {
        this.thsCode = thsCode;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getStock() {
        return stock;
    }

    public void setVanishId(String vanishId) {
        this.vanishId = vanishId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSubject() {
        return subject;
    }

    public List<String> getKeyList() {
        // Before buildValueList has run, keyList is null, so the loop below adds nothing and this
        // returns null. After it has run, both lists exist, the loop is skipped, and the list
        // buildValueList built is returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67407, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<String>) proxy.result;
        }
        if (tabMap != null && tabMap.size() > 0) {
            if (keyList == null || valueList == null) {
                for (String key : tabMap.keySet()) {
                    if (tabMap.get(key) != null &&keyList != null) {
                        keyList.add(key);
                    }
                }
            }
        }
        return keyList;
    }

    /**
     * Maps the tab at tabIndex to a layout by the key at that position in keyList. "strategy" and
     * "collection" share one layout, and an unrecognised key gives -1. Example: keyList [view,
     * question] with tabIndex 1 gives "question" and the fans layout.
     */
    public int getTabLayoutId(int tabIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 67414, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // keyList must already be built and tabIndex must lie inside it, otherwise this lookup
        // throws.
        String key = keyList.get(tabIndex);
        if ("question".equals(key)) {
            //粉丝互动
            return R.layout.istrategy_fans_view;
        } else if ("view".equals(key)) {
            //个人观点
            return R.layout.istrategy_opinion_view;
        } else if ("analyst".equals(key)) {
            //相关分析师
            return R.layout.istrategy_relation_analysts_tab;
        } else if ("report".equals(key)) {
            return R.layout.ifind_layout_personal_pdf_report_tab;
        } else if ("robot".equals(key)) {
            //智能预警
            return R.layout.robot_smart_alert_tab;
        } else if ("strategy".equals(key)) {
            return R.layout.istrategy_personal_strategy_tab;
        } else if ("collection".equals(key)) {
            return R.layout.istrategy_personal_strategy_tab;
        } else if ("finance_report".equals(key)) {
            //财务报告
            return R.layout.istrategy_financial_report_view;
        } else if ("reporter".equals(key)) {
            //相关报道
            return R.layout.istrategy_relation_repoters_tab;
        } else if ("roadshow".equals(key)) {
            //路演
            return R.layout.istrategy_luyan_view;
        }
        return -1;
    }

    /**
     * Rebuilds both lists from scratch on each call, replacing any earlier list instances, and
     * returns valueList. The order follows tabMap's key iteration order and null values are
     * skipped, so the two lists stay aligned. Example: {"view":"A","robot":null,"question":"B"} in
     * that order yields keys [view, question] and values [A, B]. An empty or null tabMap leaves
     * both lists empty.
     */
    public List<String> buildValueList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67408, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<String>) proxy.result;
        }
        keyList = new ArrayList<>();
        valueList = new ArrayList<>();
        if (tabMap != null && tabMap.size() > 0) {
            for (String key : tabMap.keySet()) {
                if (tabMap.get(key) != null) {
                    keyList.add(key);
                    valueList.add(tabMap.get(key));
                }
            }
        }
        return valueList;
    }

    public Map<String, String> getTabMap() {
        return tabMap;
    }

    public String getThsCode() {
        return thsCode;
    }

    public String getToast() {
        return toast;
    }

    public String getVanishId() {
        return vanishId;
    }

    public boolean isBindedOfficial() {
        return bindedOfficial;
    }

    /**
     * Calling equals on the constant keeps a null financeStatus from throwing and makes it read as
     * false; the other status checks below work the same way.
     */
    public boolean isFinanceStatusNine() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67406, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return FINANCE_STATUS_NINE.equals(financeStatus);
    }

    public boolean isFinanceStatusSix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67404, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return FINANCE_STATUS_SIX.equals(financeStatus);
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isFinanceStatusFiveOrSix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67405, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Gives the same result as isFinanceStatusFive() || isFinanceStatusSix(), without the two
        // extra proxy calls.
        return FINANCE_STATUS_FIVE.equals(financeStatus) || FINANCE_STATUS_SIX.equals(financeStatus);
    }

    public boolean isSubject() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67410, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return SUBJECT_TYPE_ONE.equals(subject);
    }

    public boolean isFinanceStatusFive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67403, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return FINANCE_STATUS_FIVE.equals(financeStatus);
    }

    public boolean isSelf() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67409, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the exact string "1" counts as self; any other text, including null, gives false.
        return FLAG_YES.equals(self);
    }

    public boolean isSettle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67411, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // settle must equal "2" exactly; any other value, including null, gives false.
        return SETTLE_TYPE_TWO.equals(settle);
    }

    /**
     * 机构账号下的成员：带所属机构 id（orgid）；二维码页以机构名为名、本人名为第二行
     */
    public boolean isOrganizationMember() {
        // TextUtils.isEmpty treats both null and "" as not belonging to an organization.
        return !TextUtils.isEmpty(orgid);
    }

    public void setBindedOfficial(boolean bindedOfficial) {
        this.bindedOfficial = bindedOfficial;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyExeBeanList(List<CompanyExeBean> companyExeBeanList) {
        this.companyExeBeanList = companyExeBeanList;
    }

    public void setDatamap(Map<String, Object> datamap) {
        this.datamap = datamap;
    }

    public void setFanNum(String fanNum) {
        this.fanNum = fanNum;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Finds the tab position for key by looking up its value in tabMap and searching a freshly
     * built valueList for it. Each buildValueList call here also rebuilds keyList and valueList as
     * a side effect. If two keys share a value, the first position wins. An empty key, an empty or
     * null map, or an absent key gives 0. Example: tabMap {"view":"A","question":"B"} with key
     * "question" gives value "B" and index 1.
     */
    public int getValueIndex(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 67413, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!TextUtils.isEmpty(key) &&getTabMap() != null && getTabMap().size() > 0) {
            String value = getTabMap().get(key);
            if (value != null && buildValueList() != null && buildValueList().size() > 0) {
                return buildValueList().indexOf(value);
            }
        }
        return 0;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCompany() {
        return company;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public List<CompanyExeBean> getCompanyExeBeanList() {
        return companyExeBeanList;
    }

    public void setIfindid(String ifindid) {
        this.ifindid = ifindid;
    }

    public Map<String, Object> getDatamap() {
        return datamap;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getFanNum() {
        return fanNum;
    }

    public void setIsFlag(String isFlag) {
        this.isFlag = isFlag;
    }

    public String getFid() {
        return fid;
    }

    public void setBlack(boolean isblack) {
        this.black = isblack;
    }

    public String getFullName() {
        return fullName;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setIsparise(String isparise) {
        this.isparise = isparise;
    }

    public String getIfindid() {
        return ifindid;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsFlag() {
        if (isFlag != null) {
            return isFlag;
        }
        return null;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setParisenum(String parisenum) {
        this.parisenum = parisenum;
    }

    public String getIsparise() {
        return isparise;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Returns -1 when keyList is null or empty, meaning buildValueList has not run or there are no
     * tabs, and also when key is not in it. Otherwise it returns the key's tab position.
     */
    public int getKeyIndex(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 67412, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (keyList != null && keyList.size() > 0) {
            return keyList.indexOf(key);
        }
        return -1;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getName() {
        if (name != null) {
            return name;
        }
        return null;
    }

    public void setRoadshowNum(String roadshowNum) {
        this.roadshowNum = roadshowNum;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setRobot(String robot) {
        this.robot = robot;
    }

    public String getParisenum() {
        return parisenum;
    }

    public void setRobotInfoStr(String robotInfoStr) {
        this.robotInfoStr = robotInfoStr;
    }

    public String getPosition() {
        return position;
    }

    public void setFinanceStatus(String rzzt) {
        this.financeStatus = rzzt;
    }

    public String getPostid() {
        return postid;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public String getRmb() {
        return rmb;
    }

    public void setSettle(String settle) {
        this.settle = settle;
    }

    public String getRoadshowNum() {
        return roadshowNum;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getRobot() {
        return robot;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public String getRobotInfoStr() {
        return robotInfoStr;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getFinanceStatus() {
        return financeStatus;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSelf() {
        return self;
    }

    public void setTabMap(Map<String, String> tabMap) {
        this.tabMap = tabMap;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * 头像类型："1"圆形；"2"矩形. Read from the "avatartype" entry of the base map; null when the
     * server sends none.
     */
    public String getAvatarType() {
        return getBaseValue("avatartype");
    }

    /**
     * The "status" entry of the base map (a robot account's page is shown only for status "0");
     * null when absent.
     */
    public String getStatus() {
        return getBaseValue("status");
    }

    /**
     * Looks up key in datamap and, when that entry is itself a map, returns its "v" value through
     * toString, so {"avatartype": {"v": 2}} gives "2". A null datamap, a missing entry, an entry
     * that is not a map, or a missing "v" all give null.
     */
    private String getBaseValue(String key) {
        if (datamap == null || !(datamap.get(key) instanceof Map)) {
            return null;
        }
        Object v = ((Map<?, ?>) datamap.get(key)).get("v");
        return v == null ? null : v.toString();
    }
}
