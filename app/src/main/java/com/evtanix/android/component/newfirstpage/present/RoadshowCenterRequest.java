/*
 * Parses the road show center response into a map. Each object in the JSON "body" array becomes a
 * RoadshowBean, and the list is stored under UNFINISHED_ROADSHOW only when at least one bean was
 * built. parseJson, the BaseRequest override, delegates to the two-argument parseRoadshowJson with
 * statusSpecial; the one-argument overload passes false. createBean copies fields one by one, maps
 * the server status through handleStatus and adds type-specific fields for "live" and "roadshow"
 * entries.
 */
package com.evtanix.android.component.newfirstpage.present;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.request.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadshowCenterRequest extends BaseRequest<Map<String, List>> {
    // 未完成的路演消息
    public static final String UNFINISHED_ROADSHOW = "unfinished";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The no-argument constructor leaves this as "requestId", which getRequestId returns.
     */
    private String requestId = "requestId";

    public RoadshowCenterRequest() {
    }

    public RoadshowCenterRequest(String requestId) {

        this.requestId = requestId;
    }

    /**
     * Default false; set it before parseJson runs, because it becomes isReadRIdHalfWaySign and
     * decides whether roadshow entries take detail from userInfo.
     */
    private boolean statusSpecial;

    private static final String REQUEST_ID_OVER = "requestIdOver";

    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * 解析路演数据 json
     *
     * @param jsonData 要解析的数据源
     * @return 解析生成的路演数据 Map
     */
    public Map<String, List> parseRoadshowJson(String jsonData) {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 27459, new Class[]{String.class}, Map.class);
        if (localResult.isSupported) {
            return (Map<String, List>) localResult.result;
        }
        return parseRoadshowJson(jsonData, false);
    }

    /**
     * 转换路演状态值
     *
     * @param originState 原始状态值
     * @return 转换之后的状态值
     */
    public static int changeStateRule(int originState) {
        // Shifts states up by one: 0→1, 1→2, 2→3. Any other value, such as -1 or 5, gives 2.
        switch (originState) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 2;
        }

    }

    /**
     * 处理路演状态
     *
     * @param originStutsFromServer 原始状态参数
     * @return 返回iFindStatus
     */
    private static int handleStatus(int originStutsFromServer) {
        // Swaps 1 and 2 and keeps 3. Every other value gives 2; for example, a missing status
        // reads as 0 via optInt and becomes 2.
        switch (originStutsFromServer) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 3;
        }
        return 2;
    }

    /**
     * 解析单条路演数据，isReadRIdHalfWaySign 为 true 时路演详情取 userInfo
     */
    public RoadshowBean createBean(JSONObject jsonObject, boolean isReadRIdHalfWaySign) {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[]{jsonObject, new Byte(isReadRIdHalfWaySign ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27461, new Class[]{JSONObject.class, boolean.class}, RoadshowBean.class);
        if (localResult.isSupported) {
            return (RoadshowBean) localResult.result;
        }
        RoadshowBean roadshowBean = new RoadshowBean();
        roadshowBean.setTitle(jsonObject.optString("title"));
        roadshowBean.setDetail(jsonObject.optString("detail"));
        roadshowBean.setTime(jsonObject.optString("time"));
        // timeTmp is treated as seconds and stored in milliseconds; for example, 1500 becomes
        // 1500000. A missing value gives 0.
        roadshowBean.setTimeStamp(jsonObject.optLong("timeTmp") * 1000);
        roadshowBean.setPersonNum(jsonObject.optString("personNum"));
        roadshowBean.setImageUrl(jsonObject.optString("img"));
        roadshowBean.setDateTime(jsonObject.optString("roadShow_live_dateTime"));
        roadshowBean.setDayTime(jsonObject.optString("roadShow_live_dayTime"));
        roadshowBean.setReadNum(jsonObject.optString("readNum"));
        // optInt turns a missing or non-numeric roadShowType into "0".
        roadshowBean.setRoadshowType(String.valueOf(jsonObject.optInt("roadShowType")));

        int originState = jsonObject.optInt("status");
        roadshowBean.setState(handleStatus(originState));

        roadshowBean.setIndustry(jsonObject.optString("businessType"));
        // org.json's optString returns the text "null" for a JSON null, so that text is replaced
        // with an empty industry.
        if (roadshowBean.getIndustry() != null && "null".equals(roadshowBean.getIndustry())) {//防null值
            roadshowBean.setIndustry("");
        }
        String roadshowTypeStr = jsonObject.optString("type");
        roadshowBean.setType(roadshowTypeStr);
        roadshowBean.setTimeMins(jsonObject.optString("timeMins", ""));
        roadshowBean.setJumpUrl(jsonObject.optString("jumpUrl", ""));
        // Only "live" and "roadshow" entries get extra fields; any other type keeps just the
        // common fields set above.
        if ("live".equals(roadshowTypeStr)) {
            roadshowBean.setUserId(jsonObject.optString("userid"));
            roadshowBean.setFid(jsonObject.optString("fid"));
            roadshowBean.setLivecontentid(jsonObject.optString("livecontentid"));
            roadshowBean.setCourseId(jsonObject.optString("courseid"));
            roadshowBean.setSeq(jsonObject.optString("seq"));
        } else if ("roadshow".equals(roadshowTypeStr)) {
            if (isReadRIdHalfWaySign) {
                // This replaces the detail already set from "detail" a few lines earlier.
                roadshowBean.setDetail(jsonObject.optString("userInfo"));
            }
            roadshowBean.setRoadShowId(jsonObject.optString("roadShowNum"));
            roadshowBean.setUserStatus(jsonObject.optInt("userStatus"));
            // Each flag is true only when the field reads as the string "1". optString turns a
            // numeric 1 into "1", so both forms count.
            roadshowBean.setPrivate("1".equals(jsonObject.optString("isPrivate")));
            roadshowBean.setInWhiteList("1".equals(jsonObject.optString("isInWhiteList")));
            roadshowBean.setWhiteListVaild("1".equals(jsonObject.optString("isWhiteListValid")));
            roadshowBean.setTimeLong(jsonObject.optString("timeLong"));
        }

        // isSpread is compared as an int, and a missing field defaults to 0, meaning false.
        roadshowBean.setSpread(jsonObject.optInt("isSpread", 0) == 1);
        return roadshowBean;
    }

    /**
     * 解析路演数据 json
     *
     * @param jsonData 要解析的数据源
     * @return 解析生成的路演数据 Map
     */
    public Map<String, List> parseRoadshowJson(String jsonData, boolean isReadRIdHalfWaySign) {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[]{jsonData, new Byte(isReadRIdHalfWaySign ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27460, new Class[]{String.class, boolean.class}, Map.class);
        if (localResult.isSupported) {
            return (Map<String, List>) localResult.result;
        }
        Map<String, List> remindInfoMap = new HashMap<>();
        // 未完成的路演信息
        List<RoadshowBean> unfinishedRoadshowInfoList = null;

        // Null or empty input skips parsing and yields an empty map, never null.
        if (!TextUtils.isEmpty(jsonData)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonData);
                JSONArray jsonArray = jsonObject.optJSONArray("body");
                // A missing or empty body leaves the list null, so no key is added.
                if (jsonArray != null && jsonArray.length() > 0) {
                    unfinishedRoadshowInfoList = new ArrayList<>();
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        // Entries that are not JSON objects return null here and are skipped.
                        jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            RoadshowBean roadshowBean = createBean(jsonObject, isReadRIdHalfWaySign);
                            unfinishedRoadshowInfoList.add(roadshowBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 未完成路演
        if (unfinishedRoadshowInfoList != null && unfinishedRoadshowInfoList.size() > 0) {
            remindInfoMap.put(UNFINISHED_ROADSHOW, unfinishedRoadshowInfoList);
        }

        return remindInfoMap;
    }

    public void setStatusSpecial(boolean statusSpecial) {
        this.statusSpecial = statusSpecial;
    }

    @Override
    public Map<String, List> parseJson(String jsonData) {
        // The patched result wins when the Robust redirect supports parseJson.
        PatchProxyResult localResult = PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 27458, new Class[]{String.class}, Map.class);
        if (localResult.isSupported) {
            return (Map<String, List>) localResult.result;
        }
        return parseRoadshowJson(jsonData, statusSpecial);
    }
}
