/*
 * Holds one result of the host-mapping request and builds it from the server's JSON. parse checks
 * status_code first, then sorts each entry of data.domain_list into the wildcard map or the exact
 * map by its type field. Each map is keyed by the lowercased, trimmed master host and holds the
 * mirror value. The traceid, md5 and ttl values are copied through the constructor unchanged.
 */
package com.zenvivo.android.b2c.http.domain.interpret;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterpretHostResponse {
    public static final String wildcardType = "wildcard";
    public static final String exactType = "exact";

    //traceID
    public String traceId;
    //域名转换的key value map
    //wildcard类型
    public Map<String, String> wildcardHosts;
    //exact类型
    public Map<String, String> exactHosts;
    //该域名转换请求结果缓存的有效期
    public long ttl;
    /**
     * Copied as-is from data.md5; nothing in this class compares it with the content it came with.
     */
    public String md5;

    /**
     * http域名解析的返回对象
     * @param traceId
     * @param wildcardHosts
     * @param exactHosts
     * @param ttl
     * @param md5
     */
    public InterpretHostResponse(String traceId, Map<String, String> wildcardHosts, Map<String, String> exactHosts, long ttl, String md5) {
        this.traceId = traceId;
        this.wildcardHosts = wildcardHosts;
        this.exactHosts = exactHosts;
        this.ttl = ttl;
        this.md5 = md5;

    }

    /**
     * 解析http返回
     * @param result json
     * @return
     * @throws Exception
     */
    public static InterpretHostResponse parse(String result) throws Exception {

        // Every key read below through a get method is required, so a missing or wrongly typed key
        // throws JSONException out of parse.
        JSONObject object = new JSONObject(result);
        //服务端状态码
        int statusCode = object.getInt("status_code");

        //状态码解释信息
        String statusMsg = object.getString("status_msg");

        // Any non-zero status stops the parse before data is read, so a failed reply never yields
        // a partly filled object; the message carries both the code and its text.
        if (statusCode != 0) {
            throw new RuntimeException(
                    "status_code is " + statusCode + ",status_msg is " + statusMsg);
        }

        //数据区域
        JSONObject data = object.getJSONObject("data");

        //traceid
        String traceid = data.getString("traceid");
        //md5
        String md5 = data.getString("md5");
        //解析域名转换的数组
        JSONArray domainList = data.getJSONArray("domain_list");

        long ttl = data.getLong("ttl");

        Map<String, String> wildcardHosts = new HashMap<String, String>();

        Map<String, String> exactHosts = new HashMap<String, String>();
        //遍历域名转换的数组
        for (int i = 0; i < domainList.length(); i++) {
            JSONObject domainObject = domainList.getJSONObject(i);

            String master = domainObject.getString("master");
            String mirror = domainObject.getString("mirror");
            String type = domainObject.getString("type");
            // The type match ignores case, so "Exact" and "EXACT" both count, and an entry with
            // any other type is dropped without an error. A later entry with the same master
            // replaces the earlier one.
            if (wildcardType.equalsIgnoreCase(type)) {
                // Only the key is normalised and the mirror is stored as sent; for example, a
                // master of " A.B " is stored under "a.b".
                wildcardHosts.put(master.toLowerCase().trim(), mirror);
            } else if (exactType.equalsIgnoreCase(type)) {
                exactHosts.put(master.toLowerCase().trim(), mirror);
            }

        }
        InterpretHostResponse responseModel = new InterpretHostResponse(traceid, wildcardHosts, exactHosts, ttl, md5);

        return responseModel;
    }

}
