/*
 * Converts news response JSON into lists of MarketNewsModel. parse accepts either an object
 * holding list.items or an array; in an array only the element at index 1 is read, with type tag
 * 2. Parsing an object also updates nextPage with the page cursor, so getNextPage should be read
 * after parse. The result is null for empty input, a JSON error, or an object with no items.
 */
package com.evtanix.ifind.market.detail.news;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MarketNewsJsonParser {

    /**
     * Type tag written onto every model parsed from an object response; it is 0 when the
     * no-argument constructor is used.
     */
    private int type = 0;
    /**
     * Holds the nextpage value from the last object parsed, or null when that object had no such
     * key.
     */
    private String nextPage;

    public String getNextPage() {
        return nextPage;
    }

    public MarketNewsJsonParser() {
    }

    public MarketNewsJsonParser(int type) {
        this.type = type;
    }

    public List<MarketNewsModel> parse(String json) {
        List<MarketNewsModel> result = null;
        // For empty input nothing is parsed, the result is null and nextPage keeps its previous
        // value.
        if (!TextUtils.isEmpty(json)) {
            try {
                // nextValue can also return a string, number or boolean, and those leave the
                // result null. Only JSONException is caught here.
                Object value = (new JSONTokener(json)).nextValue();
                if (value instanceof JSONObject) {
                    result = this.parseItems((JSONObject) value, type);
                } else if (value instanceof JSONArray) {
                    result = this.parseNewsArray((JSONArray) value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    private List<MarketNewsModel> parseDataList(JSONObject jsonObject) throws JSONException {
        List<MarketNewsModel> list = null;
        // Any errno other than the string "0" yields null instead of a list.
        if ("0".equals(jsonObject.optString("errno"))) {
            list = new ArrayList<>();
            JSONArray dataArray = jsonObject.optJSONArray("data");

            for (int i = 0; i < dataArray.length(); ++i) {
                JSONObject itemObject = dataArray.optJSONObject(i);
                MarketNewsModel marketNewsModel = new MarketNewsModel();
                marketNewsModel.setTitle(itemObject.optString("title"));
                marketNewsModel.setTimeTmp(itemObject.optLong("timeTmp"));
                marketNewsModel.setUrl(itemObject.optString("url"));
                // timeTmp is treated as seconds and scaled to milliseconds before formatting; for
                // example, 60 becomes 60000 ms.
                marketNewsModel.setTime(DateUtil.formatTimeOrNull(marketNewsModel.getTimeTmp() * 1000L, "yy-MM-dd"));
                marketNewsModel.setSource(itemObject.optString("source"));
                marketNewsModel.setUid(itemObject.optString("uid"));
                marketNewsModel.setDownloadUrl(itemObject.optString("downloadurl"));
                marketNewsModel.setVisualTitle(itemObject.optString("visual_title"));
                marketNewsModel.setVisualUrl(itemObject.optString("visual_url"));
                marketNewsModel.setType(type);
                list.add(marketNewsModel);
            }
        }

        return list;
    }

    private List<MarketNewsModel> parseItems(JSONObject data, int tag) throws JSONException {
        // getJSONObject and getJSONArray throw when list or items is missing, and parse turns that
        // into a null result.
        JSONObject list = data.getJSONObject("list");
        JSONArray items = list.getJSONArray("items");
        if (list.has("nextpage")) {
            this.nextPage = list.optString("nextpage");
        } else {
            this.nextPage = null;
        }

        List<MarketNewsModel> datas = null;
        int length = items.length();
        // No items gives null rather than an empty list.
        if (length > 0) {
            datas = new ArrayList<>();

            for (int i = 0; i < length; ++i) {
                JSONObject item = items.getJSONObject(i);
                MarketNewsModel marketNewsModel = new MarketNewsModel();
                marketNewsModel.setTitle(item.optString("title"));
                marketNewsModel.setTime(item.optString("time"));
                marketNewsModel.setTimeTmp(item.optLong("timeTmp"));
                marketNewsModel.setUrl(item.optString("url"));
                // 版权处理
                if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
                    String copyrightValue = item.optString("copyright", "0");
                    marketNewsModel.setCopyRight(copyrightValue);
                    if ("2".equals(copyrightValue)) {
                        String unauthorUrl = item.optString("BQURL");
                        if (!TextUtils.isEmpty(unauthorUrl)) {
                            marketNewsModel.setUrl(unauthorUrl);
                        }
                    }
                }
                marketNewsModel.setSource(item.optString("source"));
                marketNewsModel.setUid(item.optString("uid"));
                marketNewsModel.setDownloadUrl(item.optString("downloadurl"));
                marketNewsModel.setDownloadSize(item.optInt("downloadsize"));
                marketNewsModel.setVisualTitle(item.optString("visual_title"));
                marketNewsModel.setVisualUrl(item.optString("visual_url"));

                // These optional fields are set only when their key is present, so otherwise the
                // model keeps whatever default it has.
                if (item.has("grade")) {
                    marketNewsModel.setGrade(item.optString("grade"));
                }

                if (item.has("targetPrice")) {
                    marketNewsModel.setTargetPrice(item.optString("targetPrice"));
                }

                if (item.has("author")) {
                    marketNewsModel.setAuthor(item.getString("author"));
                }

                if (item.has("pagenum")) {
                    marketNewsModel.setPagenum(item.getString("pagenum"));
                }
                // property is also written to grade, and because it comes after grade it wins when
                // both keys are present.
                if (item.has("property")) {
                    marketNewsModel.setGrade(item.optString("property"));
                }
                marketNewsModel.setType(tag);
                datas.add(marketNewsModel);
            }

        }
        return datas;
    }

    /**
     * An empty array gives null. Otherwise the result is a list that may be empty. For example, a
     * one-element array yields an empty list, and a three-element array yields only the items from
     * index 1, tagged 2.
     */
    private List<MarketNewsModel> parseNewsArray(JSONArray jsonArray) throws JSONException {
        int length = jsonArray.length();
        List<MarketNewsModel> result = null;
        if (length > 0) {
            List<MarketNewsModel> allDatas = new ArrayList<>();
            int tag = 0;

            while (true) {
                result = allDatas;
                if (tag >= jsonArray.length()) {
                    return result;
                }

                // Every element is read as an object, skipped ones included, so a non-object
                // anywhere throws and parse returns null.
                JSONObject item = jsonArray.getJSONObject(tag);
                List<MarketNewsModel> pageDatas = null;
                // 只解析下标为1的分页数据
                if (tag == 1) {
                    pageDatas = this.parseItems(item, 2);
                }

                if (pageDatas != null) {
                    allDatas.addAll(pageDatas);
                }

                ++tag;
            }
        } else {
            return result;
        }
    }
}
