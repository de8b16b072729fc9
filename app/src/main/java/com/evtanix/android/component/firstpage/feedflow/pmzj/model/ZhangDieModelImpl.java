/*
 * Turns a JSON market-summary response into a model that holds a level label for the dppf score,
 * an update-time string, twelve PopEntity counts and a list of label/value ZhangDieDetail rows.
 * parseModel is the entry point. It reads nested objects under "data", maps the score through
 * toPmScoreLabel and stamps the time via formatUpdateTime. It then hands a mode-specific value
 * array to buildDetails, which dispatches to buildScoreDetails or buildTrendDetails. The result is
 * a new instance, and getScoreColor turns labels from toScoreLabel into theme colors.
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj.model;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.weituo.data.WeituoDateTimeManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhangDieModelImpl implements IZhangDieModel {
    /**
     * Passed to every PatchProxy.proxy call in this class; each nested class declares its own
     * copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mode values accepted by parseModel and buildDetails; any other int yields an empty detail
     * list.
     */
    public static final int modeScore = 0;
    public static final int modeTrend = 1;
    /**
     * Parallel to unitMultipliers by index, so "1k" pairs with 1000F; both arrays hold five
     * entries and must stay the same length and order.
     */
    public static final String[] unitLabels = {"1", "10", "100", "1k", "10k"};
    public static final Float[] unitMultipliers = {1F, 10F, 100F, 1000F, 10000F};
    /**
     * Row labels for trend mode, read by index 0 to 5 in buildTrendDetails, so the array needs at
     * least trendDetailCount entries.
     */
    public static final String[] trendLabels = {"上涨", "下跌", "平家", "涨停", "跌停", "停牌"};
    /**
     * JSON keys read by parseModel; getJSONObject, getString and getInt throw JSONException when a
     * key is absent, which stops the rest of parsing.
     */
    private static final String keyData = "data";
    private static final String keyDppf = "dppf";
    private static final String keySzxd = "szxd";
    private static final String keySzzs = "szzs";
    private static final String keyXdzs = "xdzs";
    private static final String keyHygn = "hygn";
    private static final String keyPlatename = "platename";
    private static final String keyZdfb = "zdfb";
    private static final String keyDt = "dt";
    private static final String keyD8 = "d8";
    private static final String keyD86 = "d86";
    private static final String keyD65 = "d65";
    private static final String keyD54 = "d54";
    private static final String keyD42 = "d42";
    private static final String keyD20 = "d20";
    private static final String keyZ02 = "z02";
    private static final String keyZ24 = "z24";
    private static final String keyZ45 = "z45";
    private static final String keyZ56 = "z56";
    private static final String keyZ68 = "z68";
    private static final String keyZ8 = "z8";
    private static final String keyZt = "zt";
    private static final String keyPnum = "pnum";
    private static final String keyZdtjs = "zdtjs";
    private static final String keyZtzs = "ztzs";
    private static final String keyDtzs = "dtzs";
    private static final String keyTpjs = "tpjs";
    /**
     * Loop bounds for the two detail builders; each must not exceed the length of its label array
     * or of the value array passed in.
     */
    private static final int scoreDetailCount = 4;
    private static final int trendDetailCount = 6;
    public static final String stockCountLabel = "个股只数：";
    private static final String[] scoreLabels = {"得分", "涨家数", "跌家数", "热门板块"};
    /**
     * Twelve range labels, the same count as the PopEntity list parseModel builds.
     */
    public static final String[] rangeLabels =
            {"跌停", "跌停~-8%", "-8%~-6%", "-6%~-4%", "-4%~-2%", "-2%~0%",
                    "0%~2%", "2%~4%", "4%~6%", "6%~8%", "8%~涨停", "涨停",};

    private static final String logTag = "ZhangDieModelImpl";

    /**
     * Placeholder for missing values: the fallback of both score mappers and of formatUpdateTime,
     * and the fill for null or empty detail arrays.
     */
    public static final String emptyValue = "--";
    private static final String dateFormatPattern = "yyyy-MM-dd HH:mm";
    /**
     * Values 1 and 3 equal the literals parseModel passes to PopEntity; parseModel produces no
     * entry of type 2.
     */
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    /**
     * Holds the level label from toPmScoreLabel, not the raw dppf number.
     */
    private String pmScore;
    private String updateTime;
    private List<ZhangDieDetail> detailList;
    private List<PopEntity> countList;
    /**
     * Pairs trendLabels[i] with details[i] for i from 0 to 5; a null or empty array becomes six
     * "--" values, so all six rows still appear.
     */
    private List<ZhangDieDetail> buildTrendDetails(String[] details) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{details}, this, changeQuickRedirect, false, 22817, new Class[]{String[].class}, List.class);
        // When the patch proxy reports the call as supported, its result is returned and the body
        // is skipped; the same guard opens every method that calls PatchProxy.
        if (proxy.isSupported) {
            return (List<ZhangDieDetail>) proxy.result;
        }
        if (details == null || details.length == 0) {
            details = new String[]{emptyValue, emptyValue, emptyValue,
                    emptyValue, emptyValue, emptyValue};
        }
        List<ZhangDieDetail> list = new ArrayList<>();
        for (int i = 0; i < trendDetailCount; i++) {
            list.add(new ZhangDieDetail(trendLabels[i], details[i]));
        }
        return list;
    }

    /**
     * Same scheme with four rows from scoreLabels; in score mode parseModel supplies the score
     * label, szzs, xdzs and the hot plate name, in that order.
     */
    private List<ZhangDieDetail> buildScoreDetails(String[] details) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{details}, this, changeQuickRedirect, false, 22816, new Class[]{String[].class}, List.class);
        if (proxy.isSupported) {
            return (List<ZhangDieDetail>) proxy.result;
        }
        if (details == null || details.length == 0) {
            details = new String[]{emptyValue, emptyValue, emptyValue, emptyValue};
        }
        List<ZhangDieDetail> list = new ArrayList<>();
        for (int i = 0; i < scoreDetailCount; i++) {
            list.add(new ZhangDieDetail(scoreLabels[i], details[i]));
        }
        return list;
    }

    /**
     * Uses the server clock from WeituoDateTimeManager, not any time in the JSON. It formats that
     * clock as yyyy-MM-dd HH:mm and prefixes the pmzj_update_time string. An empty formatted
     * result yields a bare "--" with no prefix.
     */
    private String formatUpdateTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22818, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        long currentTime = WeituoDateTimeManager.getInstance().getServiceTimeMillis();
        String time = DateUtil.formatMillis(currentTime, dateFormatPattern);
        if (TextUtils.isEmpty(time)) {
            return emptyValue;
        }
        return HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.pmzj_update_time) + time;
    }

    /**
     * Maps a numeric string to one of four level strings, with bands below 4, [4,6), [6,8) and 8
     * or more; for example "5" gives pmzj_panmian_score_l2 and "8" gives l4. A string such as
     * "abc" throws NumberFormatException, which is logged, and the method returns "--".
     */
    private String toPmScoreLabel(String score) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect, false, 22819, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String pmScore = emptyValue;
        try {
            Float fs = Float.valueOf(score);
            if (fs < 4) {
                pmScore = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.pmzj_panmian_score_l1);
            } else if (fs >= 4 && (fs < 6)) {
                pmScore = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.pmzj_panmian_score_l2);
            } else if (fs >= 6 && (fs < 8)) {
                pmScore = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.pmzj_panmian_score_l3);
            } else if (fs >= 8) {
                pmScore = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.pmzj_panmian_score_l4);
            }
        } catch (NumberFormatException e) {
            Log.info(logTag, "transPmScore() " + e);
            e.printStackTrace();
        }
        return pmScore;
    }

    /**
     * Five-band mapping of the same score: below 3, [3,4.5), [4.5,5.5), [5.5,7) and everything
     * else. For example "4.5" gives pmzj_score_l3 and "7" falls to the else branch, l5. The last
     * branch has no condition, so every parsed value gets a label, and only parse failures stay
     * "--".
     */
    private String toScoreLabel(String score) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect, false, 22820, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String scoreLabel = emptyValue;
        try {
            Float fs = Float.valueOf(score);
            if (fs < 3) {
                scoreLabel = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.pmzj_score_l1);
            } else if (fs >= 3 && (fs < 4.5)) {
                scoreLabel = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.pmzj_score_l2);
            } else if (fs >= 4.5 && (fs < 5.5)) {
                scoreLabel = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.pmzj_score_l3);
            } else if (fs >= 5.5 && (fs < 7)) {
                scoreLabel = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.pmzj_score_l4);
            } else {
                scoreLabel = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.pmzj_score_l5);
            }
        } catch (NumberFormatException e) {
            Log.info(logTag, "transPmScore() " + e);
            e.printStackTrace();
        }
        return scoreLabel;
    }

    /**
     * Builds a fresh model from the response and reads the JSON in order. The first missing key
     * throws JSONException, which is caught, so the model keeps only what was set before it. For
     * example, without "zdfb" the model has pmScore and updateTime but null countList and
     * detailList.
     */
    @Override
    public ZhangDieModelImpl parseModel(String data, int mode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Integer(mode)}, this, changeQuickRedirect, false, 22814, new Class[]{String.class, int.class}, ZhangDieModelImpl.class);
        if (proxy.isSupported) {
            return (ZhangDieModelImpl) proxy.result;
        }
        ZhangDieModelImpl model = new ZhangDieModelImpl();
        List<PopEntity> popList = new ArrayList<>();
        try {
            // All further reads are relative to the object under "data".
            JSONObject jsonObject = new JSONObject(data).getJSONObject(keyData);
            String pmScore = jsonObject.getString(keyDppf);
            String szzs = jsonObject.getJSONObject(keySzxd).getString(keySzzs);
            String xdzs = jsonObject.getJSONObject(keySzxd).getString(keyXdzs);
            String hotPlate = jsonObject.getJSONObject(keyHygn).getString(keyPlatename);
            model.setPmScore(toPmScoreLabel(pmScore));
            model.setUpdateTime(formatUpdateTime());

            JSONObject zdfbJson = jsonObject.getJSONObject(keyZdfb);
            // Twelve counts: six with type 3, then six with type 1. Two entries merge adjacent
            // keys; for example d65=4 and d54=6 yield one entry of 10, and z45 plus z56 are merged
            // the same way. As an inner class, each PopEntity is bound to this parser instance,
            // not to model.
            popList.add(new PopEntity(3, zdfbJson.getInt(keyDt)));
            popList.add(new PopEntity(3, zdfbJson.getInt(keyD8)));
            popList.add(new PopEntity(3, zdfbJson.getInt(keyD86)));
            popList.add(new PopEntity(3, zdfbJson.getInt(keyD65) + zdfbJson.getInt(keyD54)));
            popList.add(new PopEntity(3, zdfbJson.getInt(keyD42)));
            popList.add(new PopEntity(3, zdfbJson.getInt(keyD20)));
            popList.add(new PopEntity(1, zdfbJson.getInt(keyZ02)));
            popList.add(new PopEntity(1, zdfbJson.getInt(keyZ24)));
            popList.add(new PopEntity(1, zdfbJson.getInt(keyZ45) + zdfbJson.getInt(keyZ56)));
            popList.add(new PopEntity(1, zdfbJson.getInt(keyZ68)));
            popList.add(new PopEntity(1, zdfbJson.getInt(keyZ8)));
            popList.add(new PopEntity(1, zdfbJson.getInt(keyZt)));
            // countList is set before pnum and zdtjs are read, so a later missing key still leaves
            // the counts in the model.
            model.setCountList(popList);
            String pnum = zdfbJson.getString(keyPnum);

            JSONObject jsonObjectZdtjs = jsonObject.getJSONObject(keyZdtjs);
            String ztzs = jsonObjectZdtjs.getString(keyZtzs);
            String dtzs = jsonObjectZdtjs.getString(keyDtzs);

            // tpjs sits directly under "data", not inside zdfb or zdtjs.
            String tpjs = jsonObject.getString(keyTpjs);
            String[] details = null;
            // Values must follow scoreLabels or trendLabels index by index. The raw dppf string is
            // mapped again here with the five-band toScoreLabel, so the first score row can differ
            // from pmScore's four-band label. An unknown mode leaves details null.
            switch (mode) {
                case modeScore:
                    details = new String[]{toScoreLabel(pmScore), szzs, xdzs, hotPlate};
                    break;
                case modeTrend:
                    details = new String[]{szzs, xdzs, pnum, ztzs, dtzs, tpjs};
                    break;
            }
            // buildDetails runs on this parser; model only receives the resulting list.
            model.setDetailList(buildDetails(details, mode));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return model;
    }

    /**
     * Dispatches on mode; for any value other than modeScore or modeTrend, the initial empty list
     * is returned and details is ignored.
     */
    @Override
    public List<ZhangDieDetail> buildDetails(String[] details, int mMode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{details, new Integer(mMode)}, this, changeQuickRedirect, false, 22815, new Class[]{String[].class, int.class}, List.class);
        if (proxy.isSupported) {
            return (List<ZhangDieDetail>) proxy.result;
        }
        List<ZhangDieDetail> list = new ArrayList<>();
        switch (mMode) {
            case modeScore:
                list = buildScoreDetails(details);
                break;

            case modeTrend:
                list = buildTrendDetails(details);
                break;
        }
        return list;
    }

    public List<PopEntity> getCountList() {
        return countList;
    }

    public List<ZhangDieDetail> getDetailList() {
        return detailList;
    }

    public String getPmScore() {
        return pmScore;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCountList(List<PopEntity> countList) {
        this.countList = countList;
    }

    public void setDetailList(List<ZhangDieDetail> detailList) {
        this.detailList = detailList;
    }

    public void setPmScore(String pmScore) {
        this.pmScore = pmScore;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Inner non-static class, so each instance needs an enclosing ZhangDieModelImpl. type is 3 or
     * 1 as built by parseModel, and value is the integer read from zdfb, or the sum of two keys.
     */
    public class PopEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        int type;
        int value;

        public PopEntity(int type, int value) {
            this.type = type;
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Expects a label from toScoreLabel. Bands l1 and l2 map to theme color green_009900, l4 and
     * l5 to red_E93030, and l3, "--" or any other string to gray_323232. For example score "6"
     * becomes l4 and so red_E93030. Matching is by string text, re-read from resources on each
     * call.
     */
    public int getScoreColor(String scoreLabel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scoreLabel}, this, changeQuickRedirect, false, 22821, new Class[]{String.class}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        Resources res = HexinApplication.getApplication().getResources();
        if (TextUtils.equals(res.getString(com.evtanix.ifind.android.R.string.pmzj_score_l1), scoreLabel) ||
                TextUtils.equals(res.getString(com.evtanix.ifind.android.R.string.pmzj_score_l2), scoreLabel)) {
            return ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.green_009900);
        } else if (TextUtils.equals(res.getString(com.evtanix.ifind.android.R.string.pmzj_score_l4), scoreLabel) ||
                TextUtils.equals(res.getString(com.evtanix.ifind.android.R.string.pmzj_score_l5), scoreLabel)) {
            return ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.red_E93030);
        }
        return ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_323232);
    }

    /**
     * Inner class holding one label/value row; the builders here use only the two-argument
     * constructor, so nameColor and valueColor stay 0 unless set later.
     */
    public class ZhangDieDetail {
        public static ChangeQuickRedirect changeQuickRedirect;
        String name;
        int nameColor;
        String value;
        int valueColor;

        public ZhangDieDetail(String name, int nameColor, String value, int valueColor) {
            this.name = name;
            this.nameColor = nameColor;
            this.value = value;
            this.valueColor = valueColor;
        }

        public ZhangDieDetail(String label, String s) {
            this.name = label;
            this.value = s;
        }

        public String getName() {
            return name;
        }

        public int getNameColor() {
            return nameColor;
        }

        public String getValue() {
            return value;
        }

        public int getValueColor() {
            return valueColor;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameColor(int nameColor) {
            this.nameColor = nameColor;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setValueColor(int valueColor) {
            this.valueColor = valueColor;
        }
    }
}
