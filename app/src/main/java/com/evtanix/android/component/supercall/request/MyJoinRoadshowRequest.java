/*
 * Turns a roadshow list reply into RoadshowBean objects for the roadshows the user joined.
 * parseJson checks that the reply is non-empty, that errno reads 0 and that data holds at least
 * one element. It then maps each object element through parseRoadshowBean. getRequestId reports
 * the fixed id myJoin.
 */
package com.evtanix.android.component.supercall.request;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我加入的路演 请求类
 */

public class MyJoinRoadshowRequest extends BaseRequest<List<RoadshowBean>> {
    private String requestId = "myJoin";

    @Override
    public List<RoadshowBean> parseJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            List<RoadshowBean> roadshowBeans = null;
            JSONObject resultJsonObject = null;
            try {
                resultJsonObject = new JSONObject(json);
                String returCode = resultJsonObject.optString("errno");
                String errorMsg = resultJsonObject.optString("error");
                // getJSONArray throws when data is missing or is not an array; the catch below
                // then leaves the result null.
                JSONArray bodyArray = resultJsonObject.getJSONArray("data");
                int bodysize = bodyArray.length();
                // A non-zero errno or an empty data array both give null, never an empty list.
                // errno is compared as text, and optString turns a numeric 0 into "0", so it
                // matches as well.
                if ("0".equals(returCode) && bodysize > 0) {
                    roadshowBeans = new ArrayList<>();
                    JSONObject bodyObject = null;
                    RoadshowBean roadshowBean = null;
                    for (int i = 0; i < bodysize; i++) {
                        bodyObject = bodyArray.optJSONObject(i);
                        // Elements that are not objects are skipped, so the list can be shorter
                        // than data.
                        if (bodyObject != null) {
                            roadshowBean = parseRoadshowBean(bodyObject);
                            roadshowBeans.add(roadshowBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return roadshowBeans;
        }
        return null;
    }

    private RoadshowBean parseRoadshowBean(JSONObject bodyObject) {
        if (bodyObject != null) {
            RoadshowBean roadshow = new RoadshowBean();
            roadshow.setTitle(bodyObject.optString("title"));
            roadshow.setPersonNum(bodyObject.optString("attend_num"));
            roadshow.setImageUrl(bodyObject.optString("img"));
            // optInt gives 0 when roadshow_status is missing or not numeric; each optString field
            // gets an empty string when missing.
            roadshow.setState(bodyObject.optInt("roadshow_status"));
            roadshow.setDetail(bodyObject.optString("jbList"));
            roadshow.setTime(bodyObject.optString("time"));//时间
            roadshow.setRoadShowId(bodyObject.optString("roadShowNum"));
            roadshow.setSeq(bodyObject.optString("seq"));
            roadshow.setGroupId(bodyObject.optString("group_id"));
            roadshow.setRoadshowType(bodyObject.optString("roadShowType"));
            //以下是自定义字段
            roadshow.setViewType(3);
            roadshow.setShowState(true);
            return roadshow;
        }
        return null;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
