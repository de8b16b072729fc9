/*
 * Parses the teaching-list response into the flat DataEntity list shown by the catalog adapter.
 * The JSON "items" array gives the catalog keys in order, and "content" maps each key to its array
 * of videos. Each catalog's videos are preceded by a tab entity, except for the first catalog.
 * catalogPinyinMap must be set before parseJson is called: it supplies each catalog's display name
 * at index 0 and its pinyin at index 1. While parsing, the request also fills catalogNames and
 * positions, which callers read through their getters.
 */
package com.evtanix.android.component.terminalteachingcenter;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.request.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalTeachingListRequest extends BaseRequest<List<DataEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a catalog key from "items" to a list of [display name, pinyin]. Catalogs with no entry
     * get no tab and no videos.
     */
    private Map<String, List<String>> catalogPinyinMap;
    private List<String> catalogNames;
    private String requestId = "request_terminalteaching";
    /**
     * Starts with 0, and parseJson adds one entry for each catalog that has at least one video.
     */
    private List<Integer> positions = new ArrayList<>();
    private int pageIndex = 0;

    //单个tab
    private DataEntity createTabEntity(String tabName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 36802, new Class[]{String.class}, DataEntity.class);
        if (proxy.isSupported) {
            return (DataEntity) proxy.result;
        }
        DataEntity dataEntity = new DataEntity();
        // Data type 0 makes the adapter treat this entity as a tab title row.
        dataEntity.setDataType(0);
        dataEntity.setTabTitle(tabName);
        return dataEntity;
    }

    //单个视频
    private DataEntity createVideoEntity(JSONObject object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 36803, new Class[]{JSONObject.class}, DataEntity.class);
        if (proxy.isSupported) {
            return (DataEntity) proxy.result;
        }
        if (object != null) {
            DataEntity dataEntity = new DataEntity();
            // Data type 1 makes the adapter treat this entity as a video row. optString returns ""
            // for missing keys, so the title and time fields are never null here.
            dataEntity.setDataType(1);
            dataEntity.setVideoTitle(object.optString("title"));
            dataEntity.setTypeName(object.optString("type"));
            dataEntity.setTime(object.optString("time"));

            RoadshowBean roadshowBean = new RoadshowBean();
            roadshowBean.setSeq(object.optString("seq"));
            roadshowBean.setTitle(object.optString("title"));
            roadshowBean.setDetail(object.optString("detail"));
            roadshowBean.setUserId(object.optString("userid"));
            roadshowBean.setFid(object.optString("fid"));
            roadshowBean.setCourseId(object.optString("courseid"));
            roadshowBean.setLivecontentid(object.optString("livecontentid"));
            // A missing status becomes 0, and the type is always "live" whatever the JSON holds.
            roadshowBean.setState(object.optInt("status", 0));
            roadshowBean.setType("live");
            dataEntity.setRoadshowBean(roadshowBean);
            return dataEntity;
        }
        return null;
    }

    //每个列表位置实体  比如:0,4,8,13
    public List<Integer> getPositions() {
        return positions;
    }

    //所有目录名称  比如:股票,基金
    public List<String> getCatalogNames() {
        return catalogNames;
    }

    @Override
    public List<DataEntity> parseJson(String jsonStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 36801, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<DataEntity> videoInfoList = null;
        // A null or empty string returns null. Each early return after this returns an empty list.
        // A JSONException prints its trace and returns whatever was built before it was thrown.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {

                videoInfoList = new ArrayList<>();
                JSONObject totalJO = new JSONObject(jsonStr);
                String errno = totalJO.optString("errno");
                String error = totalJO.optString("error");
                JSONObject dataOb = totalJO.optJSONObject("data");
                if (dataOb == null || dataOb.length() < 1) {
                    return videoInfoList;
                }
                //获取版块名称 如:股票基金银行等
                JSONArray items = dataOb.optJSONArray("items");
                if (items == null || items.length() < 1) {
                    return videoInfoList;
                }
                //具体内容
                JSONObject contentOb = dataOb.optJSONObject("content");
                if (contentOb == null || contentOb.length() < 1) {
                    return videoInfoList;
                }

                int partIndex = 0;
                int dataSize = 0;
                // Entries are built only when errno is "0". Any other errno returns an empty list.
                if ("0".equals(errno) && contentOb.length() > 0) {
                    //组成positions列表
                    positions.add(0);
                    int i = 0;
                    catalogNames = new ArrayList<>();
                    for (i = 0; i < items.length(); ++i) {
                        String catalogName = items.optString(i);
                        JSONArray content = contentOb.optJSONArray(catalogName);
                        // Keys in "items" with no array in "content" are skipped and do not
                        // advance partIndex.
                        if (content == null) {
                            continue;
                        }

                        //添加目录到列表
                        List<String> catalogList = catalogPinyinMap.get(catalogName);
                        // catalogNames holds only display names, in "items" order.
                        if (catalogList != null && catalogList.get(0) != null) {
                            catalogNames.add(catalogList.get(0));
                        }

                        // partIndex is 0 until a catalog with videos has been added, so the first
                        // such catalog gets no tab row.
                        if (partIndex != 0 && catalogList != null) {
                            //添加索引
                            DataEntity tabEntity = createTabEntity(catalogList.get(0));
                            tabEntity.setCatalog(catalogName);
                            tabEntity.setCatalogPinyin(catalogList.get(1));
                            videoInfoList.add(tabEntity);
                        }

                        if (content.length() > 0) {
                            for (int j = 0; j < content.length(); ++j) {
                                JSONObject videoInfo = content.optJSONObject(j);
                                // Null array elements are skipped, but j still counts them, so
                                // positionInCatalog is the raw index in the JSON array.
                                if (videoInfo != null && catalogList != null) {
                                    DataEntity videoEntity = createVideoEntity(videoInfo);
                                    videoEntity.setCatalog(catalogName);
                                    videoEntity.setPositionInCatalog(j);
                                    videoEntity.setCatalogPinyin(catalogList.get(1));
                                    videoInfoList.add(videoEntity);
                                }
                            }
                            // Example with catalogs of 4, 3 and 4 videos and three content keys:
                            // the first adds 4+0=4, the middle adds 3+4+1=8 because it also has a
                            // tab row, and the last adds 4+8=12. The result is [0,4,8,12]. The
                            // last-catalog test compares against the number of content keys, not
                            // the number of item entries.
                            if (partIndex == 0 || partIndex == contentOb.length() - 1) {
                                positions.add(content.length() + dataSize);
                                dataSize += content.length();

                            } else {
                                positions.add(content.length() + dataSize + 1);
                                dataSize += content.length() + 1;
                            }
                            // A catalog with an empty video array still gets a tab row when
                            // partIndex is not 0, but it adds no position and does not advance
                            // partIndex.
                            partIndex++;
                        }
                    }
                }
                return videoInfoList;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return videoInfoList;
    }

    public Map<String, List<String>> getCatalogPinyinMap() {
        return catalogPinyinMap;
    }

    /**
     * Must be called before parseJson, which reads this map without a null check.
     */
    public void setCatalogPinyinMap(Map<String, List<String>> catalogPinyinMap) {
        this.catalogPinyinMap = catalogPinyinMap;
    }

    @Override
    public String getRequestId() {
        // Returns the fixed id "request_terminalteaching".
        return requestId;
    }
}
