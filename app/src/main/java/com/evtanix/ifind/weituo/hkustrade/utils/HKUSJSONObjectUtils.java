/*
 * Turns JSON text into model objects: exit warnings, plus lists of big pictures, cards, notices
 * and texts that carry display rules. The four list parsers parseBigPicList, parseCardList,
 * parseNoticeList and parseTextList read one array from a root object and pass each element to a
 * private per-item parser. Each of these four returns null when the array is absent or empty or
 * the text fails to parse. Item parsers copy string fields with optString, strip line breaks from
 * every URL field, and build time windows through parseEffectTimeGaps. Every method first offers
 * the call to PatchProxy and returns the patched result instead when it reports isSupported.
 */
package com.evtanix.ifind.weituo.hkustrade.utils;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.hkustrade.model.ExitWarningModel;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.BigPicInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.CardInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.EffectTimeGap;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.NoticeInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.TextInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKUSJSONObjectUtils {
    /**
     * JSON key names shared by the item parsers. titleKey and exitTitleKey hold the same text but
     * are used by different parsers, so changing one leaves the other alone.
     */
    private static final String mainTitleKey = "mainTitle";
    private static final String viceTitleKey = "viceTitle";
    private static final String effectTimesKey = "effectTimes";
    private static final String floatContentKey = "floatContent";
    private static final String recordEffectCountKey = "recordEffectCount";
    private static final String lastEffectTimeKey = "lastEffectTime";
    private static final String  effectBrokersKey = "effectBrokers";
    private static final String exitTitleKey = "title";
    private static final String contentKey = "content";
    private static final String buttonKey = "button";
    private static final String delistKey = "delist";
    private static final String setImagesKey = "setImages";
    private static final String setNoticesKey = "setNotices";
    private static final String setTextsKey = "setTexts";
    /**
     * Static hook handed to PatchProxy.proxy at the top of every method here. When a patch claims
     * a call, the proxy result replaces the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String setCardsKey = "setCards";
    private static final String idKey  = "id";
    private static final String configIdKey = "configId";
    private static final String noticeTypeKey = "noticeType";
    private static final String titleKey = "title";
    private static final String ifCloseKey = "ifClose";
    private static final String iconUrlKey = "iconUrl";
    private static final String jumpUrlKey = "jumpUrl";
    private static final String imgUrlKey = "imgUrl";
    private static final String textOpTypeKey = "textOpType";
    private static final String setTimeTypeKey = "setTimeType";
    private static final String effectTimegapKey = "effectTimegap";
    private static final String weeksKey  = "weeks";
    private static final String specificDaysKey = "specificDays";
    private static final String deadDateKey = "deadDate";
    private static final String weekDayKey = "weekDay";
    private static final String weekHoursKey = "weekHours";
    private static final String startPointKey = "startPoint";
    private static final String endPointKey = "endPoint";
    private static final String theDateKey = "theDate";
    private static final String dateHoursKey = "dateHours";
    private static final String cardImgUrlKey = "cardImgUrl";
    private static final String popupImgUrlKey = "popupImgUrl";

    public static String stripLineBreaks(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 94012, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Alternatives are tried left to right, so "\r\n" is consumed as one unit. A "\n\r" pair
        // is removed as two single breaks with the same result. The pattern is compiled again on
        // each call.
        Pattern pattern = Pattern.compile("(\r\n|\r|\n|\n\r)");
        Matcher matcher = pattern.matcher(msg);
        msg = matcher.replaceAll("");
        return msg.trim();
    }

    /**
     * Appends to the caller's list instead of returning one, so weekly and date-based windows from
     * parseEffectTimeGaps end up in a single list in call order. isWeek chooses which key pair is
     * read from each element: weekHours/weekDay or dateHours/theDate.
     */
    private static void addEffectTimeGaps(List<EffectTimeGap> effectTimeGaps, JSONArray jsonArray, String deadDate, boolean isWeek) {
        // The boolean is boxed as a Byte (1 or 0) so it fits the Object[] argument array the proxy
        // expects.
        if (PatchProxy.proxy(new Object[]{effectTimeGaps, jsonArray, deadDate, new Byte(isWeek ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 94011, new Class[]{List.class, JSONArray.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // Elements that are not JSON objects give null here and are skipped silently.
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                JSONArray hourJsonArray = null;
                String weekDay = null;
                String theDate = null;
                if (isWeek) {
                    hourJsonArray = jsonObject.optJSONArray(weekHoursKey);
                    weekDay = jsonObject.optString(weekDayKey);
                } else {
                    hourJsonArray = jsonObject.optJSONArray(dateHoursKey);
                    theDate = jsonObject.optString(theDateKey);
                }
                // A day with a missing or empty hours array adds nothing, so it has no time window
                // at all.
                if (hourJsonArray != null && hourJsonArray.length() > 0) {
                    // One EffectTimeGap is produced per hours entry. For example, weekDay "1" with
                    // two hours entries, 09:00–11:30 and 13:00–15:00, yields two type-1 gaps that
                    // both carry weekDay "1".
                    for (int j = 0; j < hourJsonArray.length(); j++) {
                        EffectTimeGap effectTimeGap = new EffectTimeGap();
                        // type 1: weekly time gap, type 2: time gap on a specific date
                        if (isWeek) {
                            effectTimeGap.setType(1);
                            effectTimeGap.setWeekDay(weekDay);
                        } else {
                            effectTimeGap.setType(2);
                            effectTimeGap.setSpecialDay(theDate);
                        }
                        // The gap is built before this check but is only added when the hours
                        // entry is an object. Non-object hours entries are dropped.
                        JSONObject hourJsonObject = hourJsonArray.optJSONObject(j);
                        if (hourJsonObject != null) {
                            effectTimeGap.setStartTime(hourJsonObject.optString(startPointKey));
                            effectTimeGap.setEndTime(hourJsonObject.optString(endPointKey));
                            // Every gap, weekly or date-based, gets the same deadDate passed in
                            // from the enclosing object.
                            effectTimeGap.setDeadDate(deadDate);
                            effectTimeGaps.add(effectTimeGap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the "setCards" array of a root JSON object into CardInfo items, keeping array order.
     * Returns null for text that is not a JSON object, or when the array is absent or empty.
     */
    public static ArrayList<CardInfo> parseCardList(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 94018, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            JSONArray jsonArray = jsonObject.optJSONArray(setCardsKey);
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<CardInfo> cardList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject yields null for non-object elements. parseCardInfo then
                    // returns a CardInfo with no fields set, so the list length always equals the
                    // array length.
                    cardList.add(parseCardInfo(jsonArray.optJSONObject(i)));
                }
                return cardList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts each element to its string form with optString. The result has the same length as
     * the input, so an empty JSON array gives a zero-length array, which the callers treat as "not
     * set".
     */
    private static String[] toStringArray(JSONArray jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 94017, new Class[]{JSONArray.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }

        String[] strings = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            strings[i] = jsonArray.optString(i);
        }
        return strings;
    }

    /**
     * Parses a top-level JSON array of exit warnings. Unlike the other list parsers, it returns
     * null only for null or empty input. Text that fails to parse is logged, and an empty list is
     * returned.
     */
    public static List<ExitWarningModel> parseExitWarningList(String jsonString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString}, null, changeQuickRedirect, true, 94020, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        List<ExitWarningModel> models = new ArrayList<>();
        try {
            // The constructor is the only step that throws JSONException here, so on bad input the
            // loop never runs and models stays empty.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0 ; i < jsonArray.length(); i++) {
                models.add(parseExitWarningModel(jsonArray.optJSONObject(i)));
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return models;
    }

    /**
     * Parses a single exit warning object. Null or empty input, or text that is not a JSON object,
     * gives null; a parse failure is logged first.
     */
    public static ExitWarningModel parseExitWarning(String jsonString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString}, null, changeQuickRedirect, true, 94021, new Class[]{String.class}, ExitWarningModel.class);
        if (result.isSupported) {
            return (ExitWarningModel) result.result;
        }
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        ExitWarningModel model = null;
        try {
            model = parseExitWarningModel(new JSONObject(jsonString));
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return model;
    }

    /**
     * Copies title, content, button and delist as strings. A missing key becomes optString's empty
     * default, not null. The delist value is stored unchanged through setDelisted, with no
     * conversion to a boolean here.
     */
    private static ExitWarningModel parseExitWarningModel(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 94022, new Class[]{JSONObject.class}, ExitWarningModel.class);
        if (result.isSupported) {
            return (ExitWarningModel) result.result;
        }
        String title = jsonObject.optString(exitTitleKey);
        String content = jsonObject.optString(contentKey);
        String button = jsonObject.optString(buttonKey);
        String delist = jsonObject.optString(delistKey);
        ExitWarningModel model = new ExitWarningModel();
        model.setButton(button);
        model.setContentValue(content);
        model.setDelisted(delist);
        model.setTitle(title);
        return model;
    }

    /**
     * Same flow as parseCardList, but reads the "setImages" array and builds BigPicInfo items.
     * Non-object elements become empty BigPicInfo entries, so positions line up with the JSON
     * array.
     */
    public static ArrayList<BigPicInfo> parseBigPicList(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 94008, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            JSONArray jsonArray = jsonObject.optJSONArray(setImagesKey);
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<BigPicInfo> bigPicList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    bigPicList.add(parseBigPicInfo(jsonArray.optJSONObject(i)));
                }
                return bigPicList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as parseCardList, but reads the "setNotices" array into NoticeInfo items. It
     * returns null when the text is not a JSON object or the array is absent or empty.
     */
    public static ArrayList<NoticeInfo> parseNoticeList(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 94013, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            JSONArray jsonArray = jsonObject.optJSONArray(setNoticesKey);
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<NoticeInfo> noticeList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    noticeList.add(parseNoticeInfo(jsonArray.optJSONObject(i)));
                }
                return noticeList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like the other list parsers, except that the caller passes the array key in type instead of
     * it being fixed here. The same TextInfo parsing therefore serves any array of text entries
     * under any key.
     */
    public static ArrayList<TextInfo> parseTextList(String value, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, type}, null, changeQuickRedirect, true, 94015, new Class[]{String.class, String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            JSONArray jsonArray = jsonObject.optJSONArray(type);
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<TextInfo> textList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    textList.add(parseTextInfo(jsonArray.optJSONObject(i)));
                }
                return textList;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the time windows for one item from its effectTimegap object. Weekly windows from
     * "weeks" are added first, then date windows from "specificDays", all sharing the one
     * "deadDate" string. Never returns null; the list is empty when neither array has usable
     * hours.
     */
    private static List<EffectTimeGap> parseEffectTimeGaps(JSONObject effectTimeGapObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{effectTimeGapObject}, null, changeQuickRedirect, true, 94010, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList<EffectTimeGap> effectTimeGaps = new ArrayList<>();
        JSONArray weeksArray = effectTimeGapObject.optJSONArray(weeksKey);
        JSONArray specialDaysArray = effectTimeGapObject.optJSONArray(specificDaysKey);
        String deadDate = effectTimeGapObject.optString(deadDateKey);
        if (weeksArray != null && weeksArray.length() > 0) {
            addEffectTimeGaps(effectTimeGaps, weeksArray, deadDate, true);
        }
        if (specialDaysArray != null && specialDaysArray.length() > 0) {
            addEffectTimeGaps(effectTimeGaps, specialDaysArray, deadDate, false);
        }
        return effectTimeGaps;
    }

    /**
     * Reads one big-picture entry. The JSON "id" goes to buryId and "configId" goes to id, a
     * mapping the card, notice and text parsers also follow. A null input returns a BigPicInfo
     * with nothing set.
     */
    private static BigPicInfo parseBigPicInfo(JSONObject bigPicInfoObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bigPicInfoObject}, null, changeQuickRedirect, true, 94009, new Class[]{JSONObject.class}, BigPicInfo.class);
        if (result.isSupported) {
            return (BigPicInfo) result.result;
        }

        BigPicInfo bigPicInfo = new BigPicInfo();
        if (bigPicInfoObject != null) {
            bigPicInfo.setBuryId(bigPicInfoObject.optString(idKey));
            String configIdString = bigPicInfoObject.optString(configIdKey);
            bigPicInfo.setId(configIdString);
            String imgUrl = bigPicInfoObject.optString(imgUrlKey);
            bigPicInfo.setImgUrl(stripLineBreaks(imgUrl));
            String setTimeTypeString = bigPicInfoObject.optString(setTimeTypeKey);
            // The "setTimeType" string is stored as the effect time. The gap list below is
            // attached only when it is non-empty, so an item with no windows keeps whatever
            // default BigPicInfo has.
            bigPicInfo.setEffectTime(setTimeTypeString);
            String jumpUrl = bigPicInfoObject.optString(jumpUrlKey);
            bigPicInfo.setJumpUrl(stripLineBreaks(jumpUrl));
            JSONObject effectTimeGapObject = bigPicInfoObject.optJSONObject(effectTimegapKey);
            if (effectTimeGapObject != null) {
                List<EffectTimeGap> effectTimeGaps = parseEffectTimeGaps(effectTimeGapObject);
                if (effectTimeGaps.size() > 0) {
                    bigPicInfo.setEffectTimeGaps(effectTimeGaps);
                }
            }
        }
        return bigPicInfo;
    }

    /**
     * Reads one card. Besides the shared fields, it takes two image URLs (card and popup), the
     * display count from "effectTimes", the record count, the last-shown time and a broker list.
     * Each URL is stripped of line breaks; the other strings are stored as given.
     */
    private static CardInfo parseCardInfo(JSONObject cardInfoObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardInfoObject}, null, changeQuickRedirect, true, 94019, new Class[]{JSONObject.class}, CardInfo.class);
        if (result.isSupported) {
            return (CardInfo) result.result;
        }

        CardInfo cardInfo = new CardInfo();
        if (cardInfoObject != null) {
            cardInfo.setBuryId(cardInfoObject.optString(idKey));
            String configIdString = cardInfoObject.optString(configIdKey);
            cardInfo.setId(configIdString);
            String cardImgUrlString = cardInfoObject.optString(cardImgUrlKey);
            cardInfo.setCardImgUrl(stripLineBreaks(cardImgUrlString));
            String popupImgUrlString = cardInfoObject.optString(popupImgUrlKey);
            cardInfo.setPopupImgUrl(stripLineBreaks(popupImgUrlString));
            String effectTimesString = cardInfoObject.optString(effectTimesKey);
            // "effectTimes" feeds setEffectCount, while "setTimeType" below feeds setEffectTime.
            // These two names are easy to confuse with each other.
            cardInfo.setEffectCount(effectTimesString);
            String setTimeTypeString = cardInfoObject.optString(setTimeTypeKey);
            cardInfo.setEffectTime(setTimeTypeString);
            String jumpUrl = cardInfoObject.optString(jumpUrlKey);
            cardInfo.setJumpUrl(stripLineBreaks(jumpUrl));
            String recordEffectCount = cardInfoObject.optString(recordEffectCountKey);
            cardInfo.setRecordEffectCount(recordEffectCount);
            String lastEffectTime = cardInfoObject.optString(lastEffectTimeKey);
            cardInfo.setLastEffectTime(lastEffectTime);
            JSONObject effectTimeGapObject = cardInfoObject.optJSONObject(effectTimegapKey);
            if (effectTimeGapObject != null) {
                List<EffectTimeGap> effectTimeGaps = parseEffectTimeGaps(effectTimeGapObject);
                if (effectTimeGaps != null && effectTimeGaps.size() > 0) {
                    cardInfo.setEffectTimeGaps(effectTimeGaps);
                }
            }
            // The broker array is attached only when present and non-empty. For example, ["a","b"]
            // becomes a two-element String[], while [] leaves effectBrokers unset.
            JSONArray effectBrokersArray = cardInfoObject.optJSONArray(effectBrokersKey);
            if (effectBrokersArray != null) {
                String[] effectBrokers = toStringArray(effectBrokersArray);
                if (effectBrokers != null && effectBrokers.length > 0) {
                    cardInfo.setEffectBrokers(effectBrokers);
                }
            }
        }
        return cardInfo;
    }

    /**
     * Reads one notice. The icon URL is stored through setImgUrl after line breaks are stripped.
     * noticeType, title, ifClose and floatContent are kept as raw strings, so any type or flag
     * interpretation happens wherever those values are read.
     */
    private static NoticeInfo parseNoticeInfo(JSONObject noticeInfoObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{noticeInfoObject}, null, changeQuickRedirect, true, 94014, new Class[]{JSONObject.class}, NoticeInfo.class);
        if (result.isSupported) {
            return (NoticeInfo) result.result;
        }

        NoticeInfo noticeInfo = new NoticeInfo();
        if (noticeInfoObject != null) {
            String id = noticeInfoObject.optString(idKey);
            noticeInfo.setBuryId(id);
            String configIdString = noticeInfoObject.optString(configIdKey);
            noticeInfo.setId(configIdString);
            String iconUrlString = noticeInfoObject.optString(iconUrlKey);
            noticeInfo.setImgUrl(stripLineBreaks(iconUrlString));
            String noticeTypeString = noticeInfoObject.optString(noticeTypeKey);
            noticeInfo.setNoticeType(noticeTypeString);
            String titleString = noticeInfoObject.optString(titleKey);
            noticeInfo.setTitle(titleString);
            String ifCloseString = noticeInfoObject.optString(ifCloseKey);
            // The "ifClose" value goes to setIsClose unchanged as a string.
            noticeInfo.setIsClose(ifCloseString);
            String effectTimesString = noticeInfoObject.optString(effectTimesKey);
            noticeInfo.setEffectCount(effectTimesString);
            String floatContentString = noticeInfoObject.optString(floatContentKey);
            noticeInfo.setFloatContent(floatContentString);
            String setTimeTypeString = noticeInfoObject.optString(setTimeTypeKey);
            noticeInfo.setEffectTime(setTimeTypeString);
            String jumpUrl = noticeInfoObject.optString(jumpUrlKey);
            noticeInfo.setJumpUrl(stripLineBreaks(jumpUrl));
            String recordEffectCount = noticeInfoObject.optString(recordEffectCountKey);
            noticeInfo.setRecordEffectCount(recordEffectCount);
            String lastEffectTime = noticeInfoObject.optString(lastEffectTimeKey);
            noticeInfo.setLastEffectTime(lastEffectTime);
            // Time windows and brokers follow the same attach-only-if-non-empty rule as in
            // parseCardInfo.
            JSONObject effectTimeGapObject = noticeInfoObject.optJSONObject(effectTimegapKey);
            if (effectTimeGapObject != null) {
                List<EffectTimeGap> effectTimeGaps = parseEffectTimeGaps(effectTimeGapObject);
                if (effectTimeGaps != null && effectTimeGaps.size() > 0) {
                    noticeInfo.setEffectTimeGaps(effectTimeGaps);
                }
            }
            JSONArray effectBrokersArray = noticeInfoObject.optJSONArray(effectBrokersKey);
            if (effectBrokersArray != null) {
                String[] effectBrokers = toStringArray(effectBrokersArray);
                if (effectBrokers != null && effectBrokers.length > 0) {
                    noticeInfo.setEffectBrokers(effectBrokers);
                }
            }
        }
        return noticeInfo;
    }

    /**
     * Reads one text entry. "textOpType" maps to setTextType and "viceTitle" to setSubTitle, and
     * only imgUrl and jumpUrl are stripped of line breaks. A null input, such as a non-object
     * array element, returns an empty TextInfo, so parseTextList keeps one entry per array slot.
     */
    private static TextInfo parseTextInfo(JSONObject textInfoObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textInfoObject}, null, changeQuickRedirect, true, 94016, new Class[]{JSONObject.class}, TextInfo.class);
        if (result.isSupported) {
            return (TextInfo) result.result;
        }

        TextInfo textInfo = new TextInfo();
        if (textInfoObject != null) {
            String id = textInfoObject.optString(idKey);
            textInfo.setBuryId(id);
            String configIdString = textInfoObject.optString(configIdKey);
            textInfo.setId(configIdString);
            String textOpType = textInfoObject.optString(textOpTypeKey);
            textInfo.setTextType(textOpType);
            String imgUrl = textInfoObject.optString(imgUrlKey);
            textInfo.setImgUrl(stripLineBreaks(imgUrl));
            String mainTitle = textInfoObject.optString(mainTitleKey);
            textInfo.setMainTitle(mainTitle);
            String viceTitle = textInfoObject.optString(viceTitleKey);
            textInfo.setSubTitle(viceTitle);
            String ifCloseString = textInfoObject.optString(ifCloseKey);
            textInfo.setIsClose(ifCloseString);
            String effectTimesString = textInfoObject.optString(effectTimesKey);
            textInfo.setEffectCount(effectTimesString);
            String setTimeTypeString = textInfoObject.optString(setTimeTypeKey);
            textInfo.setEffectTime(setTimeTypeString);
            String jumpUrl = textInfoObject.optString(jumpUrlKey);
            textInfo.setJumpUrl(stripLineBreaks(jumpUrl));
            String recordEffectCount = textInfoObject.optString(recordEffectCountKey);
            textInfo.setRecordEffectCount(recordEffectCount);
            String lastEffectTime = textInfoObject.optString(lastEffectTimeKey);
            textInfo.setLastEffectTime(lastEffectTime);
            // Gap and broker handling matches the card and notice parsers: each is set only when
            // it yields at least one entry.
            JSONObject effectTimeGapObject = textInfoObject.optJSONObject(effectTimegapKey);
            if (effectTimeGapObject != null) {
                List<EffectTimeGap> effectTimeGaps = parseEffectTimeGaps(effectTimeGapObject);
                if (effectTimeGaps != null && effectTimeGaps.size() > 0) {
                    textInfo.setEffectTimeGaps(effectTimeGaps);
                }
            }
            JSONArray effectBrokersArray = textInfoObject.optJSONArray(effectBrokersKey);
            if (effectBrokersArray != null) {
                String[] effectBrokers = toStringArray(effectBrokersArray);
                if (effectBrokers != null && effectBrokers.length > 0) {
                    textInfo.setEffectBrokers(effectBrokers);
                }
            }
        }
        return textInfo;
    }
}
