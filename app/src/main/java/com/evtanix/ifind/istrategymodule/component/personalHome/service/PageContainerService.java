/*
 * Loads a profile page's data for a given id over HTTP and turns the JSON reply into a
 * PersonalInfoBean. loadData sends request id 1 to requestPersonalInfo. That method builds the
 * content name and URL, sends the request through EQHttpManagerProxy and keeps the returned id so
 * that release can cancel it. When the reply arrives, parseResponse puts a fresh bean in the
 * shared personalInfo field, and parseBaseInfo, parseTabs and parseCompanyExe fill it in that
 * order. The callback gets the bean and several of its values in a map, plus a flag telling
 * whether the HTTP status was 200.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.service;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.CompanyExeBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataService;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.OnDataServieceCallBack;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.proxy.EQHttpManagerProxy;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both fields are instance state: requestId holds the id of the most recent send, and personalInfo
 * holds the bean that the most recent parse is filling.
 */
public class PageContainerService implements IDataService {
    /**
     * Replaced by parseResponse at the start of every parse; the parse helpers write into whatever
     * bean this holds instead of taking it as a parameter.
     */
    private PersonalInfoBean personalInfo = null;

    /**
     * -1 means no request has been sent yet; each send overwrites it, so only the latest request
     * is known here.
     */
    private int requestId = -1;
    /**
     * Cancels only the request recorded in requestId; nothing is done before the first send.
     */
    @Override
    public void release() {
        if(requestId != -1){
            EQHttpManager.cancelHttpRequest(requestId);
        }
    }

    /**
     * Any id other than 1 falls through the switch, and the callback is never invoked.
     */
    @Override
    public void loadData(final int id, Map<String, Object> map, final OnDataServieceCallBack onCallBack) {
        switch(id){
            case 1:
                requestPersonalInfo(id,map,onCallBack);
                break;
        }
    }


    /**
     * Returns without calling the callback when no request is sent: with no network, or when an id
     * is given but no page base info is cached.
     */
    private void requestPersonalInfo(final int id, final Map<String, Object> map, final OnDataServieceCallBack callBack) {
        String ifindId = null;
        // The value is cast to String, so a "ifindid" entry of another type throws
        // ClassCastException here.
        if(map != null&& map.get("ifindid")!=null){
            ifindId = (String) map.get("ifindid");
        }
        String contentName;
        String interface_name;
        // Without an id, the no-id content name is used and its URL is taken as is, with no
        // formatting.
        if(TextUtils.isEmpty(ifindId)){
            contentName="istrategy_personal_baseinfo_noifind";
            interface_name = PublicInterface.getPageUrl(contentName);
        }else{
            contentName = "istrategy_personal_baseinfo";
            MyModelPageBaseInfo pageBaseInfo = PublicInterface.getMyPageBaseInfo();
            // With an id, the request goes ahead only if the cached base info has an ifindid;
            // otherwise nothing is sent and no callback fires.
            if(pageBaseInfo != null&&pageBaseInfo.getIfindid()!=null){
                interface_name = PublicInterface.getPageUrl(contentName);
                // "&homepage=1" is added only when the requested id equals the cached id and the
                // cached rzzt value is "9". It is appended before String.format, so it becomes
                // part of the format string.
                if(ifindId!= null &&ifindId.equals(pageBaseInfo.getIfindid())&&"9".equals(pageBaseInfo.getRzzt())){
                    interface_name+="&homepage=1";
                }
                // String.format fills the URL template's specifier with the requested id.
                interface_name = String.format(interface_name,ifindId);
            }else{
                return;
            }

        }

        if(HXNetworkManager.isNetworkAvailable()){
            Map<String, Object> mapcache = new HashMap<String, Object>();
            // The cache key is built from the id, so a request without an id uses
            // "key_personal_null" by Java string concatenation.
            mapcache.put("cache", "key_personal_" + ifindId);
            // The returned request id is stored so that release can cancel this request.
            requestId = EQHttpManagerProxy.send(new EQHttpReqContent(contentName, interface_name), null, null, 20000, PublicInterface.getCookies(), mapcache, new IHttpNofity() {
                // The request-params, parse and process-control hooks all return null, so the raw
                // reply reaches NotifyHttpFinish as ret.
                public HttpEntity getRequestParams(int nIndex) {
                    return null;
                }
                @Override
                public Object onParse(int nIndex, String content) {
                    return null;
                }
                @Override
                public Object onProcessControl(int nIndex) {
                    return null;
                }
                @Override
                public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                    // The reply is parsed whatever the status code; an empty or unparsable body
                    // still yields a default bean, so the calls below get a non-null bean.
                    PersonalInfoBean bean = parseResponse((String) ret);
                    if(callBack != null){
                        Map<String,Object> resultMap = new HashMap<>();
                        resultMap.put("baseInfo",bean);
                        resultMap.put("isPersonal",bean.isSubject());
                        resultMap.put("isSelf",bean.isSelf());
                        resultMap.put("isSettled",bean.isSettle());
                        resultMap.put("flag",bean.getIsFlag());
                        resultMap.put("name",bean.getName());
                        resultMap.put("userid",bean.getUserid());
                        resultMap.put("stockCode",bean.getStock());
                        // The map is delivered even on failure, and the third argument tells the
                        // caller whether the status was exactly 200.
                        callBack.onDataDealComplete(id,resultMap,nStatusCode==HttpURLConnection.HTTP_OK);
                    }
                }
            });
        }else{
            // Shows a long toast through the shared context and does not call the callback.
            ToastUtil.showToast(getContext(),"连接失败，请检查您的网络",Toast.LENGTH_LONG);
        }
    }
    /**
     * Always returns a bean, never null. An empty response or a top-level JSON error returns the
     * new bean with only the fields set before the failure. Tabs and executives are parsed only
     * when the "base" block parsed, so a bad base leaves them unset.
     */
    private PersonalInfoBean parseResponse(String response) {
        personalInfo = new PersonalInfoBean();
        if (TextUtils.isEmpty(response)) {
            return personalInfo;
        }
        try {
            JSONObject obj = new JSONObject(response);
            // optString yields "" when "base" is missing, and parseBaseInfo then returns false.
            String baseInfo = obj.optString("base");
            boolean deal = parseBaseInfo(baseInfo);

            if(deal){
                String tabStr = obj.optString("tab");
                parseTabs(tabStr);

                String companyExeStr = obj.optString("levelmanager");
                parseCompanyExe(companyExeStr);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return personalInfo;
    }

    /**
     * Returns false for an empty block or a JSON error, true otherwise. Each known key maps to a
     * small map from parseToMap that always holds "v", so the toString calls below see a non-null
     * value for any key that is present. Keys missing from the reply leave the bean's defaults in
     * place.
     */
    private boolean parseBaseInfo(String baseInfo) {
        if(baseInfo!=null&&!"".equals(baseInfo)){
            try{
                Map<String,Object> map = parseToMap(baseInfo);
                Map<String,String>self = (Map<String, String>) map.get("self");
                if(self!=null){
                    String v = self.get("v").toString();
                    personalInfo.setSelf(v);
                    //判断是本人还是别人主页
                }
                Map<String,String>isBlacklist = (Map<String, String>) map.get("isblack");
                if(isBlacklist!=null){
                    String v = isBlacklist.get("v").toString();
                    // Only the exact string "1" marks the profile as blacklisted; any other value,
                    // including "", counts as not blacklisted.
                    personalInfo.setBlack("1".equals(v));
                    //判断是否拉黑
                    if(isBlacklist.get("toast")!=null){
                        personalInfo.setToast(isBlacklist.get("toast").toString());
                    }else{
                        // Falls back to the app's black_msg resource when the reply carries no
                        // non-empty toast text.
                        personalInfo.setToast(getContext().getResources().getString(R.string.black_msg));
                    }
                }
                Map<String,String>subject = (Map<String, String>) map.get("subject");
                if(subject!=null){
                    String v = subject.get("v").toString();
                    personalInfo.setSubject(v);
                }
                Map<String,String>isSettle = (Map<String, String>) map.get("settle");
                if(isSettle!=null){
                    String v = isSettle.get("v").toString();
                    personalInfo.setSettle(v);
                }
                Map<String,String>isFollow = (Map<String, String>) map.get("isfollow");
                if(isFollow!=null){
                    String v = isFollow.get("v").toString();
                    personalInfo.setIsfollow(v);
                }
                Map<String,String>isPraise = (Map<String, String>) map.get("ispraise");
                if(isPraise!=null){
                    String v = isPraise.get("v").toString();
                    personalInfo.setIsparise(v);
                }
                Map<String,String>ifindId = (Map<String, String>) map.get("ifindid");
                if(ifindId!=null){
                    String v = ifindId.get("v").toString();
                    personalInfo.setIfindid(v);
                }
                Map<String,String>postId = (Map<String, String>) map.get("postid");
                if(postId!=null){
                    String v = postId.get("v").toString();
                    personalInfo.setPostid(v);
                }
                Map<String,String>pariseNum = (Map<String, String>) map.get("parisenum");
                if(pariseNum!=null){
                    String v = pariseNum.get("v").toString();
                    personalInfo.setParisenum(v);
                }
                Map<String,String>fid = (Map<String, String>) map.get("fid");
                if(fid!=null){
                    String v = fid.get("v").toString();
                    personalInfo.setFid(v);
                }
                Map<String,String>rmb = (Map<String, String>) map.get("rmb");
                if(rmb!=null){
                    String v = rmb.get("v").toString();
                    personalInfo.setRmb(v);
                }
                // The whole parsed map is kept on the bean as well, so keys not copied into named
                // fields stay available.
                personalInfo.setDatamap(map);
                Map<String,String> robot = (Map<String, String>)map.get("robot");
                if(robot != null){
                    String v = robot.get("v").toString();
                    personalInfo.setRobot(v);
                }
                Map<String,String> rzzt = (Map<String, String>)map.get("rzzt");
                if(rzzt != null){
                    String v = rzzt.get("v").toString();
                    personalInfo.setFinanceStatus(v);
                }
                Map<String,String> flag = (Map<String, String>)map.get("flag");
                if(flag != null){
                    String v = flag.get("v").toString();
                    personalInfo.setIsFlag(v);
                }
                Map<String,String> position = (Map<String, String>)map.get("position");
                if(position != null){
                    String v = position.get("v").toString();
                    personalInfo.setPosition(v);
                }
                Map<String,String> name = (Map<String, String>)map.get("name");
                if(name != null){
                    String v = name.get("v").toString();
                    personalInfo.setName(v);
                }
                Map<String,String> company = (Map<String, String>)map.get("company");
                if(company != null){
                    String v = company.get("v").toString();
                    personalInfo.setCompany(v);
                }
                Map<String,String> bindPubNum = (Map<String, String>)map.get("bindPubNum");
                if(bindPubNum != null){
                    String v = bindPubNum.get("v").toString();
                    // A non-numeric "v" is treated as not bound.
                    try {
                        personalInfo.setBindedOfficial(Integer.valueOf(v)==1);
                    } catch (NumberFormatException e) {
                        personalInfo.setBindedOfficial(false);
                    }
                }
                Map<String,String> stockcode = (Map<String, String>)map.get("stock");
                if(stockcode != null){
                    String v = stockcode.get("v").toString();
                    personalInfo.setStock(v);
                }
                Map<String,String> thsCode = (Map<String, String>)map.get("thscode");
                if(thsCode != null){
                    String v = thsCode.get("v").toString();
                    personalInfo.setThsCode(v);
                }
                Map<String,String> fansNum = (Map<String, String>)map.get("fansnum");
                if(fansNum != null){
                    String v = fansNum.get("v").toString();
                    personalInfo.setFanNum(v);
                }
                // This reads the same "parisenum" entry as above, so the praise and star counts receive the
                // same value.
                Map<String,String> pariseNum1 = (Map<String, String>)map.get("parisenum");
                if(pariseNum1 != null){
                    String v = pariseNum1.get("v").toString();
                    personalInfo.setStarNum(v);
                }
                Map<String,String> roadshowNum = (Map<String, String>)map.get("roadshowNum");
                if(roadshowNum != null){
                    String v = roadshowNum.get("v").toString();
                    personalInfo.setRoadshowNum(v);
                }
                Map<String,String> shortName = (Map<String, String>)map.get("shortname");
                if(shortName != null){
                    String v = shortName.get("v").toString();
                    personalInfo.setShortName(v);
                }
                Map<String,String> fullName = (Map<String, String>)map.get("fullname");
                if(fullName != null){
                    String v = fullName.get("v").toString();
                    personalInfo.setFullName(v);
                }
                Map<String,String> introduce = (Map<String, String>)map.get("introduce");
                if(introduce != null){
                    String v = introduce.get("v").toString();
                    personalInfo.setIntroduction(v);
                }
                Map<String,String> img = (Map<String, String>)map.get("img");
                if(img != null){
                    String v = img.get("v").toString();
                    personalInfo.setHeadImgUrl(v);
                }
                Map<String,String> orgid = (Map<String, String>)map.get("orgid");
                if(orgid != null){
                    String v = orgid.get("v").toString();
                    personalInfo.setOrgid(v);
                }
                Map<String,String> userId = (Map<String, String>)map.get("userid");
                if(userId != null){
                    String v = userId.get("v").toString();
                    personalInfo.setUserid(v);
                }
            }catch (JSONException e){
                e.printStackTrace();
                return false;
            }
        }else{
            return false;
        }
        return true;
    }

    /**
     * The ordered map from parseOrderMap replaces the bean's tab map only when the block parses.
     */
    private void parseTabs(String tabStr) {
        LinkedHashMap<String, String> tabMap = new LinkedHashMap<>();
        List<String> tabKey = new ArrayList<>();
        // An empty or unparsable tab block leaves the bean's tab order untouched, and setTabMap is not
        // called.
        if(tabStr != null &&!"".equals(tabStr)){
            try {
                //按顺序字段排序
                Map<String,String> orderMap = parseOrderMap(tabStr);
                if(personalInfo!=null){
                    personalInfo.setTabMap(orderMap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing block returns before setCompanyExeBeanList, so the bean keeps its default list;
     * each array element must be an object with name, img, userid and position.
     */
    private void parseCompanyExe(String companyExeStr) {
        List<CompanyExeBean> companyExeBeen = new ArrayList<>();
        if(companyExeStr == null || "".equals(companyExeStr)){
            return;
        }

        try {
            JSONArray array = new JSONArray(companyExeStr);
            int length = array.length();
            for (int i = 0; i < length; ++i) {
                CompanyExeBean exeBean = new CompanyExeBean();
                // optJSONObject returns null for a non-object element, and getString throws when a
                // field is missing. Either case drops the whole executive list, because the list is only
                // set after the loop finishes.
                JSONObject object = array.optJSONObject(i);

                exeBean.setExeName(object.getString("name"));
                exeBean.setImgUrl(object.getString("img"));
                exeBean.setUserid(object.getString("userid"));
                exeBean.setPosition(object.getString("position"));
                companyExeBeen.add(exeBean);
            }
            // Set only after every element parsed, so the bean never holds a partial list.
            personalInfo.setCompanyExeBeanList(companyExeBeen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns each top-level entry into a map with "v" (default "") and, when non-empty, "color" and
     * "toast". A value that is not itself a JSON object makes new JSONObject throw, and the whole
     * block fails. Example: {"name":{"v":"A","color":"red"}} gives "name" mapped to {v=A,
     * color=red}.
     */
    private Map<String, Object> parseToMap(String toParse) throws JSONException {
        JSONObject obj = new JSONObject(toParse);
        Map<String, Object> map = new HashMap<>();
        for (Iterator iterator = obj.keys(); iterator.hasNext(); ) {
            String key = iterator.next().toString();
            // optString renders a nested object as its JSON text, which is then parsed again on
            // the next line.
            String value = obj.optString(key, "");
            JSONObject itemObj = new JSONObject(value);

            Map<String,String> tabs = new HashMap<>();
            String tabValue = itemObj.optString("v","");
            tabs.put("v",tabValue);
            String color = itemObj.optString("color","");
            if(!TextUtils.isEmpty(color)){
                tabs.put("color",color);
            }
            String toast = itemObj.optString("toast","");
            if(!TextUtils.isEmpty(toast)){
                tabs.put("toast",toast);
            }
            map.put(key, tabs);
        }
        return map;
    }

    /**
     * Builds two maps: position ("o") to tab key, and tab key to tab value ("v"). Two tabs with
     * the same position collide in orderMap, and only the later one in iteration order keeps its
     * place in the result.
     */
    private Map<String, String> parseOrderMap(String toParse) throws JSONException {
        JSONObject obj = new JSONObject(toParse);
        Map<String,String>bodyItemMap = new HashMap<>();
        Map<String,String>orderMap = new HashMap<>();
        Map<String,String>resultMap = new LinkedHashMap<>();
        for (Iterator iterator = obj.keys(); iterator.hasNext(); ) {
            String key = iterator.next().toString();
            String value = obj.optString(key, "");
            JSONObject jsonObject = new JSONObject(value);
            String tabValue = jsonObject.optString("v","");
            String position = jsonObject.optString("o","");
            orderMap.put(position,key);
            bodyItemMap.put(key,tabValue);
        }

        // The result maps tab keys to values in ascending position order.
        return orderByKeys(orderMap,bodyItemMap);
    }
    /**
     * map1 maps positions to tab keys and map2 maps tab keys to values. The result walks map1's
     * positions in sorted order and inserts the key and value pairs into a LinkedHashMap, which
     * keeps that order. Example: positions "10"→a and "2"→b sort as "2","10", giving {b, a}.
     */
    private Map<String,String> orderByKeys(Map<String,String>map1 ,Map<String,String>map2){
        Map<String,String> resultMap = new LinkedHashMap<>();
        Object[] keys = map1.keySet().toArray();
        // The order keys are compared by length first, so numeric values sort numerically.
        // Entries without "o" share the key "" and sort first.
        Arrays.sort(keys, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                String s1 = a.toString();
                String s2 = b.toString();
                if (s1.length() != s2.length()) {
                    return s1.length() - s2.length();
                }
                return s1.compareTo(s2);
            }
        });
        for(int i=0;i<keys.length;i++){
            // A key missing from map2 is stored with a null value.
            String key = map1.get(keys[i]);
            resultMap.put(key,map2.get(key));
        }
        return resultMap;
    }

    /**
     * All toasts and resource lookups here go through the context held by PublicInterface.
     */
    private Context getContext(){
        return PublicInterface.getContext();
    }
}
