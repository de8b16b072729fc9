/*
 * Decides whether an operating-slot entity (banner, scrolling text, card, grid, login-page ad,
 * notice or topic) should be shown. Each public method first applies its own checks on the
 * entity's position and display codes, then hands off to isEntityVisible. That method requires all
 * four gates to pass: a login-page account gate, a broker-id match with optional inversion by
 * flag, a client-version range read from JSON, and a user-id suffix match. Account and user data
 * are fetched fresh on every call, and the class keeps no mutable state.
 */
package com.evtanix.ifind.weituo.util;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.model.CommonYYWEntity;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 运营位的通用生效判断逻辑封装
 *
 */

public class YYWEffectUtil {

    /**
     * Splits range strings such as "100_199" into their lower and upper bounds.
     */
    private static final String SEPARATOR = "_";
    private static final String DOT = ".";
    /**
     * Number of trailing user-id characters compared against effectUsers; for example "12345678"
     * gives "678".
     */
    private static final int DEFAULT_SUFFIX_LENGTH = 3;

    /**
     * 大图轮播广告位的生效规则
     */
    public static boolean isBigPicVisible(CommonYYWEntity bigPicInfo) {
        // The banner passes showWhenEmpty true, so an entity with no qsIds still shows. Passing
        // false for isLoginPage skips the latest-account gate and matches against all accounts.
        return isEntityVisible(bigPicInfo, false, true);
    }

    /**
     * 滚动文字的生效规则
     */
    public static boolean isTextVisible(CommonYYWEntity textInfo, boolean hasSynchronized) {
        // Null guard needed here because position is read before isEntityVisible's own null check.
        if (textInfo == null) {
            return false;
        }
        int position = textInfo.position;
        // Position 1 is hidden once synchronized and position 2 before it; any other position goes
        // on to the shared checks.
        if ((hasSynchronized && 1 == position) || (!hasSynchronized && 2 == position)) {
            return false;
        }
        return isEntityVisible(textInfo, false, false);
    }

    /**
     * 卡片广告的生效规则
     */
    public static boolean isCardVisible(CommonYYWEntity cardInfo) {
        // Unlike the banner, an empty qsIds set hides the card.
        return isEntityVisible(cardInfo, false, false);
    }

    /**
     * 九宫格广告位的生效规则
     */
    public static boolean isCellsVisible(CommonYYWEntity cellsInfo) {
        // Passing true for isLoginPage hides the grid when the latest account supports direct
        // trade ops, and it matches qsIds only against that account.
        return isEntityVisible(cellsInfo, true, false);
    }

    /**
     * 登录页广告位的生效规则
     */
    public static boolean isLoginDataVisible(CommonYYWEntity data) {
        return isEntityVisible(data, true, false);
    }

    /**
     * 用于过滤公告的生效规则
     */
    public static boolean isNoticeVisibleOnPage(CommonYYWEntity noticeInfo, boolean isLogined, YYWConstant.PageShowNotice pageShowNotice) {
        // The caller must pass a non-null notice, since position and display are read before any
        // null check.
        int position = noticeInfo.position;
        // The margin-trading index page needs display code 3; every other page needs display code
        // 1.
        if (YYWConstant.PageShowNotice.RZRQ_INDEX_PAGE == pageShowNotice) {
            //融资融券index；或者显示;
            if (3 != noticeInfo.display) {
                return false;
            }
        } else {
            if (1 != noticeInfo.display) {
                return false;
            }
        }
        // Each listed page accepts only its own positions, for example NORMAL_BUY_PAGE takes 9 or
        // 10. RZRQ_INDEX_PAGE and any unlisted page fall to default and are filtered by login
        // state instead.
        switch (pageShowNotice) {
            case XGCX_PAGE: {
                if (!(7 == position || 8 == position)) {
                    return false;
                }
            }
            break;
            case XGSG_PAGE: {
                if (!(5 == position || 6 == position)) {
                    return false;
                }
            }
            break;
            case NORMAL_BUY_PAGE: {
                if (!(9 == position || 10 == position)) {
                    return false;
                }
            }
            break;
            case NORMAL_SELL_PAGE: {
                if (!(11 == position || 12 == position)) {
                    return false;
                }
            }
            break;
            case QINGCANG_STOCKS_PAGE: {
                if (!(13 == position)) {
                    return false;
                }
            }
            break;
            case STOCKS_DETAIL_PAGE: {
                if (!(14 == position)) {
                    return false;
                }
            }
            break;
            case GUOZHAI_LIST_PAGENAVI: {
                if (!(15 == position || 16 == position)) {
                    return false;
                }
            }
            break;
            case GUOZHAI_JIAOYI_PAGENAVI: {
                if (!(17 == position || 18 == position)) {
                    return false;
                }
            }
            break;
            case TODAY_DEAL_PAGE: {
                if (!(19 == position || 20 == position)) {
                    return false;
                }
            }
            break;
            case TODAY_WEITUO_PAGE: {
                if (!(21 == position || 22 == position)) {
                    return false;
                }
            }
            break;
            case HISTORY_DEAL_PAGE: {
                if (!(23 == position || 24 == position)) {
                    return false;
                }
            }
            break;
            case HISTORY_WEITUO_PAGE: {
                if (!(25 == position || 26 == position)) {
                    return false;
                }
            }
            break;
            case DUIZHANGDAN_PAGE: {
                if (!(27 == position || 28 == position)) {
                    return false;
                }
            }
            break;
            case CONDITION_ORDER_PAGE: {
                if (!(29 == position || 30 == position)) {
                    return false;
                }
            }
            break;
            default:
                //处理普通页面。
                if (!matchesLoginState(noticeInfo, isLogined)) {
                    return false;
                }
                break;
        }
        // isLogined doubles as isLoginPage, so a logged-in user gets the latest-account gate and
        // current-account broker matching.
        return isEntityVisible(noticeInfo, isLogined, false);
    }

    /**
     * 滚动文字按显示位置和登录状态的生效规则
     */
    public static boolean isTextVisibleAt(CommonYYWEntity textInfo, boolean islogined, int showAt) {

        // textInfo must be non-null, because position is read before any null check.
        int position = textInfo.position;

        // Position 2 needs display code 3; any other position needs display code 1.
        if (2 == position) {
            if (3 != textInfo.display) {
                return false;
            }
        } else {
            if (1 != textInfo.display) {
                return false;
            }
        }

        // showAt 1 accepts only position 3. Otherwise a logged-in user sees only position 2 and a
        // logged-out user only position 1.
        if (1 == showAt) {
            if (3 != position) {
                return false;
            }
        } else {
            if (islogined) {
                if (2 != position) {
                    return false;
                }
            } else {
                if (1 != position) {
                    return false;
                }
            }
        }
        // As with notices, islogined selects current-account matching and the login-page gate.
        return isEntityVisible(textInfo, islogined, false);
    }

    /**
     * 专题广告位的生效规则
     */
    public static boolean isTopicVisible(CommonYYWEntity topicInfo) {
        return isEntityVisible(topicInfo, true, false);
    }

    /**
     * 过滤掉空字符串
     */

    private static String[] filterNonEmpty(String[] area) {
        // split can yield empty pieces; for example "_100" splits to ["", "100"], which this
        // reduces to ["100"].
        List<String> temp = new ArrayList<>();
        for (String value : area) {
            if (!TextUtils.isEmpty(value)) {
                temp.add(value);
            }
        }
        return temp.toArray(new String[temp.size()]);
    }

    /**
     * Treats a null set as size zero, so callers don't need their own null check.
     */
    private static int countBrokers(Set<String> brokers) {
        return brokers != null ? brokers.size() : 0;
    }

    /**
     * Collects the non-empty broker ids of the accounts from getHsAccounts(false); a HashSet
     * collapses duplicates when several accounts share a broker.
     */
    private static Set<String> getAccountTokens() {
        Set<String> result = new HashSet<>();
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getHsAccounts(false);
        if (WeiTuoUtil.listSize(accounts) > 0) {
            for (BaseAccount account : accounts) {
                String token = account.getQsId();
                if (!TextUtils.isEmpty(token)) {
                    result.add(token);
                }
            }
        }
        return result;
    }

    /**
     * Logged-in users accept positions 3 and 4; logged-out users accept positions 1 and 2.
     */
    private static boolean matchesLoginState(CommonYYWEntity entity, boolean isLogined) {
        if (isLogined) {
            final int position = entity.position;
            return position == 3 || position == 4;
            //登陆状态；
        } else {
            //非登陆状态；
            final int position = entity.position;
            return position == 1 || position == 2;
        }
    }

    private static boolean isEntityVisible(CommonYYWEntity cellsInfo, boolean isLoginPage, boolean showWhenEmpty) {
        if (cellsInfo == null) {
            return false;
        }
        // The && chain short-circuits in this order, so account lookups, JSON parsing and user-id
        // checks are skipped once an earlier gate fails.
        return isAllowedForLoginPage(isLoginPage) && isQsidVisible(cellsInfo.qsIds, cellsInfo.flag, isLoginPage, showWhenEmpty)
                && isPlatformMatch(cellsInfo)
                && isEffectUserMatch(cellsInfo.effectUsers);
    }

    private static boolean isAllowedForLoginPage(boolean isLoginPage) {
        if (!isLoginPage) {
            return true;
        }
        // Returns false only when a latest account exists, is enabled, and its broker supports
        // "directTradeYunying". With no account, login pages are allowed.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        return !(account != null && WTModuleManager.getInstance().isAccountEnabled(account) && WTFlagManager.getInstance().isQsSupported("directTradeYunying", account.getQsId(), false));
    }

    /**
     * flag 0 means show on a match; any other flag inverts the result. For example, current qsid
     * "A" with brokers {"A"} gives true for flag 0 and false for flag 1. With no account or an
     * empty qsid the result is false, so a nonzero flag shows the entity.
     */
    private static boolean matchesCurrentAccount(Set<String> brokers, int flag) {
        boolean result = false;
        BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(119);
        String qsid = "";
        if (currentAccount != null) {
            qsid = currentAccount.getQsId();
        }
        if (!TextUtils.isEmpty(qsid)) {
            for (String broker : brokers) {
                if (qsid.equals(broker)) {
                    result = true;
                    return flag == 0 ? result : !result;
                }
            }
            result = false;
        } else {
            result = false;
        }
        return flag == 0 ? result : !result;
    }

    /**
     * Same flag inversion as matchesCurrentAccount, but a match from any of the user's accounts
     * counts.
     */
    private static boolean matchesAnyAccount(Set<String> brokers, int flag) {
        boolean result = false;
        Set<String> selfAccounts = getAccountTokens();
        if (!selfAccounts.isEmpty()) {
            for (String qsid : selfAccounts) {
                if (!TextUtils.isEmpty(qsid)) {
                    for (String broker : brokers) {
                        if (qsid.equals(broker)) {
                            result = true;
                            return flag == 0 ? result : !result;
                        }
                    }
                }
            }
            result = false;
        } else {
            result = false;
        }
        return flag == 0 ? result : !result;
    }

    /**
     * A null or empty set returns showWhenEmpty, and "all" shows the entity whatever the flag.
     */
    private static boolean isQsidVisible(Set<String> qsids, int flag, boolean isLoginedPage, boolean showWhenEmpty) {
        if (countBrokers(qsids) <= 0) {
            return showWhenEmpty;
        }
        if (qsids.contains("all")) {
            return true;
        }
        // "notqs" shows only users with no accounts; if accounts exist, the set is matched
        // normally and "notqs" is just another entry.
        if (qsids.contains("notqs") && getAccountTokens().isEmpty()) {
            return true;
        }
        if (isLoginedPage) {
            return matchesCurrentAccount(qsids, flag);
        } else {
            return matchesAnyAccount(qsids, flag);
        }
    }

    private static boolean isEffectUserMatch(String[] effectUser) {
        // With no effectUsers list or no user id, every user matches.
        String userId = TradeProxy.getUserId();
        if (WeiTuoUtil.arrayLength(effectUser) < 1 || TextUtils.isEmpty(userId)) {
            return true;
        }
        final int suffixLength = DEFAULT_SUFFIX_LENGTH;
        // For example, "12345" gives "345", while "42" is shorter than three characters and is
        // used whole.
        String userIdSuffix = userId.length() >= suffixLength ? userId.substring(userId.length() - suffixLength) : userId;
        final boolean suffixIsDigits = TextUtils.isDigitsOnly(userIdSuffix);

        for (String item : effectUser) {
            if (!TextUtils.isEmpty(item)) {
                // Range items such as "000_499" are checked after trimming; a suffix of "345"
                // parses to 345 and falls inside 0..499.
                if (item.trim().contains(SEPARATOR) && suffixIsDigits) {
                    // Range items are only checked when the suffix is numeric; ids shorter than
                    // three characters use the whole id as the suffix.
                    boolean result = isKeyInRange(Integer.parseInt(userIdSuffix), item.trim());
                    if (result) {//在区段内；
                        return true;
                    }
                }
            }
        }
        // Exact entries are compared untrimmed against the suffix, so "345" matches but " 345"
        // does not.
        return Arrays.asList(effectUser).contains(userIdSuffix);
    }

    private static boolean isPlatformMatch(CommonYYWEntity entity) {
        // An empty version string or "[]" means there is no version restriction.
        if (TextUtils.isEmpty(entity.version) || "[]".equals(entity.version.trim())) {
            return true;
        } else {
            try {
                //当前客户端版本号，去掉点和V前缀
                String gphone = CommonUtils.getVersionName(HXCommonContext.getContext()).replace(DOT, "").toUpperCase().replace("V", "").trim();
                // A version name that still has non-digits after stripping hides the entity.
                if (!TextUtils.isDigitsOnly(gphone)) {
                    return false;
                }
                // Reads the range from the gphoneplatform key; "10.2.0_10.9.9" becomes "1020_1099"
                // once dots are removed. A missing key falls through to false.
                String gphoneplatform = new JSONObject(entity.version).optString("gphoneplatform");
                if (!TextUtils.isEmpty(gphoneplatform)) {
                    boolean result = isKeyInRange(Integer.parseInt(gphone), gphoneplatform.replace(DOT, "").trim());
                    return result;
                }
            } catch (Exception e) {
                // A JSON parse error or any other failure ends up hidden, through the final return
                // false.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Bounds are inclusive, and exactly two non-empty parts are needed. "100_" leaves one part and
     * returns false, and "1_2_3" leaves three.
     */
    private static boolean isKeyInRange(int key, String valueRange) {
        String[] area = valueRange.split(SEPARATOR);
        area = filterNonEmpty(area);
        if (area.length == 2) {
            int start = Integer.parseInt(area[0]);
            int end = Integer.parseInt(area[1]);
            if (key >= start && key <= end) {
                return true;
            }
        }
        return false;
    }
}
