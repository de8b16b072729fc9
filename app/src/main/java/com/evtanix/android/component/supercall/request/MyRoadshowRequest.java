/*
 * Parses the reply listing the user's own roadshows into RoadshowBean objects. It applies the same
 * checks as the joined-roadshow parser: non-empty text, errno 0 and a non-empty data array. The
 * view type given to the constructor is stamped on every bean; it stays -1 when the no-argument
 * constructor is used. getRequestId reports myRoadshow.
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
 * 我的路演 请求类
 */
public class MyRoadshowRequest extends BaseRequest<List<RoadshowBean>> {
    private static final String TAG = "MyRoadshowRequest";
    private String requestId = "myRoadshow";
    private int viewType = -1;

    public MyRoadshowRequest() {
        super();
    }

    public MyRoadshowRequest(int viewtype) {
        super();
        this.viewType = viewtype;
    }

    @Override
    public List<RoadshowBean> parseJson(String json) {
        if(!TextUtils.isEmpty(json)){
            List<RoadshowBean> roadshowBeans = null ;
            JSONObject resultJsonObject = null;
            try {
                resultJsonObject = new JSONObject(json);
                String returCode = resultJsonObject.optString("errno");
                String errorMsg = resultJsonObject.optString("error");
                // A missing or non-array data field makes getJSONArray throw; the catch then
                // leaves the result null.
                JSONArray bodyArray = resultJsonObject.getJSONArray("data");
                int bodysize = bodyArray.length();
                // An errno other than 0 or an empty data array returns null rather than an empty
                // list.
                if("0".equals(returCode) && bodysize > 0){
                    roadshowBeans = new ArrayList<>();
                    JSONObject bodyObject = null;
                    RoadshowBean roadshowBean = null;
                    for(int i=0;i<bodysize;i++){
                        bodyObject = bodyArray.optJSONObject(i);
                        // Non-object elements are skipped, so the list can be shorter than data.
                        if(bodyObject!=null){
                            roadshowBean = parseRoadshowBean(bodyObject);
                            roadshowBeans.add(roadshowBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return roadshowBeans ;
        }
        return null;
    }

    private RoadshowBean parseRoadshowBean(JSONObject bodyObject) {
        if(bodyObject!=null) {
            RoadshowBean roadshow = new RoadshowBean();
            roadshow.setTitle(bodyObject.optString("title"));
            roadshow.setPersonNum(bodyObject.optString("attend_num"));
            roadshow.setImageUrl(bodyObject.optString("img"));
            roadshow.setState(bodyObject.optInt("roadshow_status"));
            roadshow.setDetail(bodyObject.optString("jbList"));
            roadshow.setTime(bodyObject.optString("time"));//时间
            // Compared with the joined-roadshow mapping, this one also reads review_status and
            // is_online (stored through setIsFirst) and does not read roadShowType.
            roadshow.setReviewStatus(bodyObject.optString("review_status"));
            roadshow.setRoadShowId(bodyObject.optString("roadShowNum"));
            roadshow.setSeq(bodyObject.optString("seq"));
            roadshow.setGroupId(bodyObject.optString("group_id"));
            roadshow.setIsFirst(bodyObject.optString("is_online"));
            //以下是自定义字段
            roadshow.setViewType(viewType);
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
