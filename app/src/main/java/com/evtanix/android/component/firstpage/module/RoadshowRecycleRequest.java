/*
 * Turns a JSON response into a list of RoadshowBean. parseJson uses the statusSpecial flag set on
 * the instance and parseJsonDefault forces it off; both go through parseBeans, which walks the
 * "body" array and builds one bean per object with createBean. The request id chosen at
 * construction also changes parsing: with OVER_REQUEST_ID each bean also reads isSpread.
 */
package com.evtanix.android.component.firstpage.module;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.request.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建 RoadshowBean 的解析类
 */
public class RoadshowRecycleRequest extends BaseRequest<List<RoadshowBean>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read at each parseJson call, so it must be set before the response is parsed.
     */
    private boolean statusSpecial;
    private String requestId = "requestId";
    public static final String OVER_REQUEST_ID = "requestIdOver";

    public RoadshowRecycleRequest() {
    }

    /**
     * Passing OVER_REQUEST_ID here turns on isSpread parsing in createBean; any other id leaves it
     * off.
     */
    public RoadshowRecycleRequest(String requestId) {
        this.requestId = requestId;
    }

    /**
     * 用于内部逻辑差异化
     *
     * @param statusSpecial 为 true 时路演详情取 userInfo
     */
    public void setStatusSpecial(boolean statusSpecial) {
        this.statusSpecial = statusSpecial;
    }

    @Override
    public List<RoadshowBean> parseJson(String json) {
        PatchProxyResult patchRedirectUtil = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 22849, new Class[]{String.class}, List.class);
        if (patchRedirectUtil.isSupported) {
            return (List) patchRedirectUtil.result;
        }
        return parseBeans(json, statusSpecial);
    }

    /**
     * 按非特殊逻辑解析
     *
     * @param json 数据
     * @return 结果
     */
    public List<RoadshowBean> parseJsonDefault(String json) {
        PatchProxyResult patchRedirectUtil = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 22850, new Class[]{String.class}, List.class);
        if (patchRedirectUtil.isSupported) {
            return (List) patchRedirectUtil.result;
        }
        return parseBeans(json, false);
    }

    /**
     * Returns null, not an empty list, when json is null or empty, when "body" is missing or not
     * an array (getJSONArray throws and the exception is caught), or when body is empty. Entries
     * that are not objects are skipped, so the result can be shorter than body.
     */
    public List<RoadshowBean> parseBeans(String json, boolean statusSpecial) {
        PatchProxyResult patchRedirectUtil = PatchProxy.proxy(new Object[]{json, new Byte(statusSpecial ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22851, new Class[]{String.class, Boolean.TYPE}, List.class);
        if (patchRedirectUtil.isSupported) {
            return (List) patchRedirectUtil.result;
        }
        List<RoadshowBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject resObject = new JSONObject(json);
                JSONArray jsonArray = resObject.getJSONArray("body");
                int len;
                if ((len = jsonArray.length()) > 0) {
                    list = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        JSONObject bodyObject = jsonArray.optJSONObject(i);
                        if (bodyObject != null) {
                            list.add(createBean(bodyObject, statusSpecial));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public RoadshowBean createBean(JSONObject bodyObject, boolean statusSpecial) {
        PatchProxyResult patchRedirectUtil = PatchProxy.proxy(new Object[]{bodyObject, new Byte(statusSpecial ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22852, new Class[]{JSONObject.class, Boolean.TYPE}, RoadshowBean.class);
        if (patchRedirectUtil.isSupported) {
            return (RoadshowBean) patchRedirectUtil.result;
        }
        RoadshowBean bean = new RoadshowBean();
        bean.setTitle(bodyObject.optString("title"));
        bean.setDetail(bodyObject.optString("detail"));
        bean.setTime(bodyObject.optString("time"));
        // timeTmp is multiplied by 1000, e.g. 1200 becomes 1200000; a missing key gives 0.
        bean.setTimeStamp(bodyObject.optLong("timeTmp") * 1000);
        bean.setPersonNum(bodyObject.optString("personNum"));
        bean.setImageUrl(bodyObject.optString("img"));
        bean.setDateTime(bodyObject.optString("roadShow_live_dateTime"));
        bean.setDayTime(bodyObject.optString("roadShow_live_dayTime"));
        bean.setReadNum(bodyObject.optString("readNum"));
        // An absent roadShowType becomes "0".
        bean.setRoadshowType(String.valueOf(bodyObject.optInt("roadShowType")));
        // handleStatus maps server status 2 to 1, 3 to 3 and everything else, including a missing
        // value read as 0, to 2.
        bean.setState(handleStatus(bodyObject.optInt("status")));
        bean.setIndustry(bodyObject.optString("businessType"));
        // 字符串 “null” 按空处理
        if (bean.getIndustry() != null && "null".equals(bean.getIndustry())) {
            bean.setIndustry("");
        }

        String type = bodyObject.optString("type");
        bean.setType(type);
        bean.setTimeMins(bodyObject.optString("timeMins", ""));
        // 跳转用的 url
        bean.setJumpUrl(bodyObject.optString("jumpUrl", ""));
        // Only "live" and "roadshow" items get type-specific fields; any other type keeps just the
        // common ones above.
        if ("live".equals(type)) {
            bean.setUserId(bodyObject.optString("userid"));
            bean.setFid(bodyObject.optString("fid"));
            bean.setLivecontentid(bodyObject.optString("livecontentid"));
            bean.setCourseId(bodyObject.optString("courseid"));
            bean.setSeq(bodyObject.optString("seq"));
        } else if ("roadshow".equals(type)) {
            if (statusSpecial) {
                // Replaces the detail read above, only for roadshow items in special mode.
                bean.setDetail(bodyObject.optString("userInfo"));
            }
            bean.setRoadShowId(bodyObject.optString("roadShowNum"));
            bean.setUserStatus(bodyObject.optInt("userStatus"));
            // These flags are true only when the value reads as "1"; optString also turns a JSON
            // number 1 into "1".
            bean.setPrivate("1".equals(bodyObject.optString("isPrivate")));
            bean.setInWhiteList("1".equals(bodyObject.optString("isInWhiteList")));
            bean.setWhiteListVaild("1".equals(bodyObject.optString("isWhiteListValid")));
            bean.setTimeLong(bodyObject.optString("timeLong"));
        }

        if (OVER_REQUEST_ID.equals(getRequestId())) {
            // isSpread of 1 gives true; a missing key defaults to 0 and gives false.
            bean.setSpread(bodyObject.optInt("isSpread", 0) == 1);
        }

        return bean;
    }


    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * 将服务器状态转换为本地状态
     */
    private static int changeStateRule(int status) {
        // Maps 0 to 1, 2 to 3 and any other value to 2; for example 5 becomes 2.
        switch (status) {
            case 0:
                return 1;
            case 2:
                return 3;
            case 1:
            default:
                return 2;
        }
    }

    /**
     * 将服务器返回的状态转换为本地状态
     */
    private static int handleStatus(int status) {
        // For example a server status of 0 falls to the default and becomes 2, the same as 1.
        switch (status) {
            case 2:
                return 1;
            case 3:
                return 3;
            case 1:
            default:
                return 2;
        }
    }

}
