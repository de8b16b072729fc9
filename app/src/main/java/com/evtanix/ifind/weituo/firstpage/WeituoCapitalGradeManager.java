/*
 * Turns total assets, total market value and available funds of the current account into letter
 * grades, and reports each grade as a tracking event key through TradeCBASUtil. Callers set the
 * account with setCurrentAccount and then pass the capital map to onGradeDataReceived. A
 * per-account record in SPUtils holds the day and the last three grades. Within one day a grade is
 * reported again only after it changes. The single instance is reached through getInstance.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.text.TextUtils;

import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

import java.util.Map;

public class WeituoCapitalGradeManager {

    /**
     * The three type codes choose the key prefix in reportGrade; any other value makes it report
     * nothing.
     */
    private static final int GRADE_TYPE_ZC = 0;
    private static final int GRADE_TYPE_SZ = 1;
    private static final int GRADE_TYPE_KY = 2;
    /**
     * Each format puts the grade letter after a two-letter prefix, so a total-asset grade of n
     * becomes the event key zcn.
     */
    private static final String ZC_KEY_FORMAT = "zc%s";
    private static final String SZ_KEY_FORMAT = "sz%s";
    private static final String KY_KEY_FORMAT = "ky%s";
    /**
     * Account whose grades are compared and cached. While it is null, onGradeDataReceived,
     * readCapitalGrade and saveCapitalGrade all return without doing anything.
     */
    private BaseAccount currentAccount;

    /**
     * The instance is built when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static final class SingletonHolder {
        private static final WeituoCapitalGradeManager INSTANCE = new WeituoCapitalGradeManager();

        private SingletonHolder() {
        }
    }

    public static WeituoCapitalGradeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private WeituoCapitalGradeManager() {
    }

    /**
     * Must be called before grade data arrives, because the account selects the cache entry
     * through accountKey.
     */
    void setCurrentAccount(BaseAccount currentAccount) {
        this.currentAccount = currentAccount;
    }

    /**
     * Grades three values from the map and reports only what the per-account daily cache does not
     * already hold.
     */
    void onGradeDataReceived(Map<Integer, String> hashtable) {
        if (hashtable == null || currentAccount == null) {
            return;
        }
        // 总资产
        String allCapital = hashtable.get(AbstractCapitalManager.CAPITAL_COLUMNS[0]);
        // 总市值
        String allShizhi = hashtable.get(AbstractCapitalManager.CAPITAL_COLUMNS[3]);
        // 可用资金
        String kyCapital = hashtable.get(AbstractCapitalManager.CAPITAL_COLUMNS[2]);
        String allGrade = getAllCapitalGrade(allCapital);
        String positionGrade = getPositionGrade(allCapital, allShizhi);
        String kyGrade = getKyGrade(kyCapital);
        String[] localData = readCapitalGrade();
        // If there is no cache, or the cache does not split into exactly a date plus three grades,
        // all three grades are reported and cached.
        if (localData == null || localData.length != 4) {
            reportGrade(GRADE_TYPE_ZC, allGrade);
            reportGrade(GRADE_TYPE_SZ, positionGrade);
            reportGrade(GRADE_TYPE_KY, kyGrade);
            saveCapitalGrade(allGrade, positionGrade, kyGrade);
        } else {
            String date = localData[0];
            String lastAllGrade = localData[1];
            String lastPositionGrade = localData[2];
            String lastKyGrade = localData[3];
            // A cache from another day is treated like no cache, so each grade is reported at
            // least once per day for each account.
            if (!date.equals(WeituoDateTimeManager.getInstance().getCurrentDateString(true, true))) {
                reportGrade(GRADE_TYPE_ZC, allGrade);
                reportGrade(GRADE_TYPE_SZ, positionGrade);
                reportGrade(GRADE_TYPE_KY, kyGrade);
                saveCapitalGrade(allGrade, positionGrade, kyGrade);
            } else {
                // On the same day, only grades that differ from the cache are reported, and the
                // cache is rewritten only if at least one of them changed. TextUtils.equals treats
                // two nulls as equal.
                boolean save = false;
                if (!TextUtils.equals(allGrade, lastAllGrade)) {
                    reportGrade(GRADE_TYPE_ZC, allGrade);
                    save = true;
                }
                if (!TextUtils.equals(positionGrade, lastPositionGrade)) {
                    reportGrade(GRADE_TYPE_SZ, positionGrade);
                    save = true;
                }
                if (!TextUtils.equals(kyGrade, lastKyGrade)) {
                    reportGrade(GRADE_TYPE_KY, kyGrade);
                    save = true;
                }
                if (save) {
                    saveCapitalGrade(allGrade, positionGrade, kyGrade);
                }
            } // 同一天
        }
    }

    /**
     * Available funds up to 1000 give a, up to 100000 give b, and anything larger gives c; for
     * example 1000 gives a and 1000.5 gives b. Null or non-numeric input makes parseDouble throw,
     * which is caught and yields null.
     */
    private String getKyGrade(String obj) {
        try {
            double ky = Double.parseDouble(obj);
            if (ky <= 1000) {
                return "a";
            } else if (ky <= 100000) {
                return "b";
            } else {
                return "c";
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Grades the share of total assets held as market value, in steps of 0.15. For example 70000
     * over 200000 is 0.35, which is above 0.3 and at most 0.45, so it gives n. Zero total assets
     * give k without parsing the market value, and a parse failure of either string gives null.
     */
    private String getPositionGrade(String obj00, String obj03) {
        try {
            double allCapital = Double.parseDouble(obj00);
            if (allCapital == 0) {
                return "k";
            }

            double shizhi = Double.parseDouble(obj03);

            double rate = shizhi / allCapital;

            if (rate <= 0.15) {
                return "i";
            } else if (rate <= 0.3) {
                return "m";
            } else if (rate <= 0.45) {
                return "n";
            } else if (rate <= 0.6) {
                return "o";
            } else if (rate <= 0.75) {
                return "p";
            } else if (rate <= 0.9) {
                return "q";
            } else {
                return "r";
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Total assets of zero or less give k. The upper limits 10000, 50000, 100000, 500000, 1000000,
     * 5000000 and 10000000 give i through r, and anything above gives s; for example 75000 gives
     * n. Unparseable input gives null.
     */
    private String getAllCapitalGrade(String obj00) {
        try {
            double allCapital = Double.parseDouble(obj00);
            if (allCapital <= 0) {
                return "k";
            } else if (allCapital <= 10000) {
                return "i";
            } else if (allCapital <= 50000) {
                return "m";
            } else if (allCapital <= 100000) {
                return "n";
            } else if (allCapital <= 500000) {
                return "o";
            } else if (allCapital <= 1000000) {
                return "p";
            } else if (allCapital <= 5000000) {
                return "q";
            } else if (allCapital <= 10000000) {
                return "r";
            } else {
                return "s";
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Joins the broker id and login account with an underscore; the result is the entry key inside
     * the sp_name_capital_grade store.
     */
    private String accountKey() {
        if (currentAccount == null) {
            return null;
        }
        return currentAccount.getQsId()+"_"+currentAccount.getLoginAccount();
    }

    /**
     * A null or empty grade is not reported.
     */
    private void reportGrade(int type, String grade) {
        if (TextUtils.isEmpty(grade)) {
            return;
        }
        String formatKey = null;
        switch (type) {
            case GRADE_TYPE_ZC:
                formatKey = ZC_KEY_FORMAT;
                break;
            case GRADE_TYPE_SZ:
                formatKey = SZ_KEY_FORMAT;
                break;
            case GRADE_TYPE_KY:
                formatKey = KY_KEY_FORMAT;
                break;
        }
        if (formatKey == null) {
            return;
        }
        String key = String.format(formatKey,grade);
        TradeCBASUtil.sendOperateCbasAppend(0, key, null, true);
    }

    /***
     * @return 0 年月日
     * 1 总资产等级
     * 2 总市值等级
     * 3 可用资金等级
     */
    private String[] readCapitalGrade() {
        // Splits the stored date_zc_sz_ky string on underscores; the caller checks that there are
        // exactly four parts.
        if (currentAccount == null) {
            return null;
        }
        String caches = SPUtils.getString("sp_name_capital_grade", accountKey());
        if (TextUtils.isEmpty(caches)) {
            return null;
        }
        return caches.split("_");
    }

    /**
     * Writes the current date and the three grades joined by underscores, which is the layout
     * readCapitalGrade expects. A null grade is joined as the text null.
     */
    private void saveCapitalGrade(String zcGrade, String szGrade, String kyGrade) {
        if (currentAccount == null) {
            return;
        }
        String day = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
        String values = day + "_" + zcGrade + "_" + szGrade + "_" + kyGrade;
        String accountKey = accountKey();
        if (TextUtils.isEmpty(accountKey)) {
            return;
        }
        SPUtils.putString("sp_name_capital_grade", accountKey, values);
    }
}
