/*
 * Turns the JSON text of a response into a LuyanOrderResultBean. The JSON is read as generic maps
 * and lists under the "message" key. The body of section "one" is mapped onto the bean through
 * Gson. The first body row of section "three" then supplies jianjie, and each body row of section
 * "four" becomes a guest entry. getMapStringValue pulls each string out of a row. The method
 * returns null when the top level or "message" is not an object, or when section "one" yields no
 * bean.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import android.util.Log;

import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LuyanOrderRequest extends BaseRequest<LuyanOrderResultBean> {


    @Override
    public String getRequestId() {
        // The request id is the simple class name, "LuyanOrderRequest".
        return LuyanOrderRequest.class.getSimpleName();
    }

    @Override
    public LuyanOrderResultBean parseJson(String json) {
        LuyanOrderResultBean resultBean = null;
        try {
            // Parsing into Object makes Gson build generic maps and lists, so each section can be
            // checked by key and type before anything is cast.
            Object object = HexinUtils.getGson().fromJson(json, Object.class);
            if (object == null || !(object instanceof Map)) {
                return null;
            }
            Map totalMap = (Map) object;
            Object msgSequenceObj = totalMap.get("message");
            if (!(msgSequenceObj instanceof Map)) {
                return null;
            }
            Map msgSequenceMap = (Map) msgSequenceObj;
            // If "one" has no "body", toJson(null) gives "null" and fromJson gives null, so
            // control ends in the "bean is null" branch and the method returns null.
            if (msgSequenceMap.get("one") instanceof Map) {
                Map res = (Map) msgSequenceMap.get("one");
                Map bodyMap = (Map) res.get("body");
                // The body map goes back to JSON text and then into the bean, so Gson matches its
                // keys to the bean's field names; keys with no matching field are dropped.
                resultBean = HexinUtils.getGson().fromJson(HexinUtils.getGson().toJson(bodyMap), LuyanOrderResultBean.class);
            }

            if (resultBean != null) {
                Log.i("LuyanOrderRequest", "bean:" + resultBean.toString());
                if (msgSequenceMap.get("three") instanceof Map) {
                    Map bodyMap = (Map) msgSequenceMap.get("three");
                    // A "body" that is not a list throws ClassCastException here, which the catch
                    // below absorbs; only the first row is read.
                    List<Map> dataList = (List<Map>) bodyMap.get("body");
                    if (dataList != null && dataList.size() > 0) {
                        Map dataMap = dataList.get(0);
                        String jianjie = getMapStringValue(dataMap, "jianjie");
                        resultBean.setJianjie(jianjie);
                    }
                }
                if (msgSequenceMap.get("four") instanceof Map) {
                    Map bodyMap = (Map) msgSequenceMap.get("four");
                    List<Map> dataList = (List<Map>) bodyMap.get("body");
                    List<LuyanOrderBaseBean> guests = new ArrayList<>();
                    // Guests keep the row order of the list, and the "rzzt" value of each row goes
                    // into the status of its guest bean.
                    for (Map map : dataList) {
                        LuyanOrderGuestBean bean = new LuyanOrderGuestBean();
                        bean.setAuthor(getMapStringValue(map, "author"));
                        bean.setContent(getMapStringValue(map, "content"));
                        bean.setAvatar(getMapStringValue(map, "avatar"));
                        bean.setPosition(getMapStringValue(map, "position"));
                        bean.setStatus(getMapStringValue(map, "rzzt"));
                        bean.setSubject(getMapStringValue(map, "subject"));
                        bean.setFollow(getMapStringValue(map, "follow"));
                        bean.setIfindId(getMapStringValue(map, "ifindid"));
                        bean.setOrgId(getMapStringValue(map, "orgid"));
                        guests.add(bean);
                    }
                    resultBean.setGuests(guests);
                }
            } else {
                Log.i("LuyanOrderRequest", "bean is null");
                return null;
            }

            return resultBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // a failure after the main body was parsed still yields the partially filled bean
        return resultBean;
    }


    /**
     * Returns a string stored either directly or inside a nested object under "v". For example,
     * {"author":"A"} and {"author":{"v":"A"}} both give "A". A number gives null, since Gson reads
     * numbers in generic maps as Double. A null map, null key, absent key or null value also gives
     * null.
     */
    private String getMapStringValue(Map<String, Object> map, String key) {
        String value = null;
        if (map != null && key != null) {
            if (map.containsKey(key)) {
                Object object = map.get(key);
                if (object != null) {
                    if (object instanceof String) {
                        value = (String) object;
                    } else if (object instanceof Map) {
                        Map subMap = (Map) object;
                        if (subMap.containsKey("v")) {
                            if (subMap.get("v") instanceof String) {
                                value = (String) subMap.get("v");
                            }
                        }
                    }
                }
            }
        }
        return value;
    }


}
