/*
 * Static helpers that turn a navigation target, such as a post comment, a titled page, a stock
 * code, a personal page, or a view or point detail, into an EQGotoFrameAction with an EQParam and
 * hand it to PublicInterface.gotoFrameAction. The URL-based paths fill a localized format template
 * with ids and pass the result in a Map along with extra keys, while the stock path carries an
 * EQBasicStockInfo instead. gotoPageById funnels into gotoMyPageWithParams, which navigates only
 * from inside an asynchronous auth-info callback.
 */
package com.evtanix.ifind;

import android.text.TextUtils;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class GoToPageProxy {
    /**
     * Patch hook shared by every method here: each one first passes its arguments to
     * PatchProxy.proxy with this field, and when the result reports isSupported the method returns
     * at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 进入评论详情页面
     * 
     * @param pid 帖子id
     * @param cid 评论id
     * @param isCompany 是否是企业号
     */
    public static void gotoCommentDetail(final String pid, final String cid, final String placeHolder, final boolean isMedia,
            final boolean isCompany) {
        if (PatchProxy.proxy(new Object[]{pid, cid, placeHolder, new Byte(isMedia ? (byte) 1 : (byte) 0), new Byte(isCompany ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59757, new Class[]{String.class, String.class, String.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The template is picked by isCompany first, so isMedia only matters when isCompany is
        // false; the media template is filled with cid alone while the other two take pid then
        // cid. Example: isCompany=false, isMedia=true formats istrategy_media_comment_detail with
        // just the comment id.
        String u = isCompany ?  String.format(PublicInterface.getLocalizedValue("company_comment_detail"),pid,cid):
                (isMedia?String.format(PublicInterface.getLocalizedValue("istrategy_media_comment_detail"), cid):
                    String.format(PublicInterface.getLocalizedValue("istrategy_comment_detail"), pid, cid));
        String url = String.format(u, pid, cid);
        // The target page reads its input from this map; placeHolder is forwarded unchanged, and a
        // null one is stored as is because HashMap accepts null values.
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("url", url);
        p.put("placeHolder", placeHolder);
        EQAction action = new EQGotoFrameAction(1, 10094,false);
        EQParam param = new EQParam(111, p);
        action.setParam(param);
        PublicInterface.gotoFrameAction(action);
    }

    public static void gotoPageWithTitle(String id,String title) {
        if (PatchProxy.proxy(new Object[]{id, title}, null, changeQuickRedirect, true, 59760, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id",id);
        map.put("title", title);
        EQGotoFrameAction action = new EQGotoFrameAction(1, 10037, false);
        action.setReplaceOld(true);
        EQParam param = new EQParam(0, map);
        action.setParam(param);
        PublicInterface.gotoFrameAction(action);
    }

    /**
     * 跳转到个股页面
     * @param stockcode 股票代码
     */
    public static void gotoStockPage(final String stockcode){
        if (PatchProxy.proxy(new Object[]{stockcode}, null, changeQuickRedirect, true, 59756, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null code ends the call before any middleware lookup, so nothing navigates.
        if (stockcode == null) {
            return;
        }
        String stockName = MiddlewareProxy.getStockName(stockcode);
        String code = MiddlewareProxy.getStockName(stockcode);
        String marketId = MiddlewareProxy.getMarketId(stockcode);
        EQGotoFrameAction action = new EQGotoFrameAction(1, 5233, false);
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockcode, code, marketId);
        EQRunTimeParam param = new EQGotoParam(1, stockInfo);
        param.resetDefaults();
        action.setParam(param);
        action.setReplaceOld(true);
        PublicInterface.gotoFrameAction(action);
    }
    
    /**
     * 根据id进入我的主页页面
     */
    public static void gotoPageById(final String id) {
        if (PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 59754, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with no extra values and no pages to remove, so only the id reaches the target
        // page.
        gotoMyPageWithParams(id,null,null);
    }
    
    /**
     * 进入我的主页
     * @param id 策略id
     * @param params 数据
     * @param needRemoveIndexts 需要移除的页面索引
     */
    public static void gotoMyPageWithParams(final String id,final Map<Integer, Object> params, final int[] needRemoveIndexts) {
        // A null id is handled like a patched call: the method returns without requesting auth
        // info or navigating.
        if (PatchProxy.proxy(new Object[]{id, params, needRemoveIndexts}, null, changeQuickRedirect, true, 59755, new Class[]{String.class, Map.class, int[].class}, Void.TYPE).isSupported || id == null) {
            return;
        }
        // Navigation happens later inside the AuthListener callback, so this method returns before
        // any page opens; params and needRemoveIndexts are read by reference when the callback
        // runs.
        MiddlewareProxy.getAuthInfo("myPageBaseInfo",
                new AuthListener() {
                    @Override
                    public void authRet(boolean bRet, Map<String, Object> retInfo) {
                        if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), retInfo}, this, changeQuickRedirect, false, 59761, new Class[]{boolean.class, Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The page opens only on success with a MyModelPageBaseInfo stored under
                        // myPageBaseInfo; a failed call, a null map, a missing key or another type
                        // does nothing, and the object is only type-checked.
                        if (bRet && retInfo != null) {
                            Object object = retInfo.get("myPageBaseInfo");
                            if (object != null && object instanceof MyModelPageBaseInfo) {

                                EQGotoFrameAction action = new EQGotoFrameAction(1,
                                        10079, false);

                                // The id is the param's main value; each params entry is then
                                // stored under its integer key, so a null map leaves the id alone.
                                EQParam param = new EQParam(0, id);
                                if (params != null) {
                                    for (Iterator<Entry<Integer, Object>> iterator = params.entrySet().iterator(); iterator
                                            .hasNext();) {
                                        Entry<Integer, Object> entry = (Entry<Integer, Object>) iterator.next();
                                        param.setValue(entry.getKey(), entry.getValue());
                                    }
                                }
                                action.setNeedRemovePages(needRemoveIndexts);
                                action.setParam(param);
                                PublicInterface.gotoFrameAction(action);
                            }
                        }
                    }
                });
    }
    
    public static void gotoViewDetail(String id, final String keybord, String robot) {
        if (PatchProxy.proxy(new Object[]{id, keybord, robot}, null, changeQuickRedirect, true, 59758, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the exact string "1" selects the robot template; any other value, null included,
        // gets the istrategy one, since "1".equals never throws. Either template is filled with
        // the id only.
        String u = "1".equals(robot) ? PublicInterface.getLocalizedValue("robot_view_detail_url") : PublicInterface.getLocalizedValue("istrategy_view_detail_url");
        String url = String.format(u, id);
        // Besides the URL, the map forwards the raw id as postid, plus keybord and robot
        // unchanged, so the target page can read them directly.
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("url", url);
        p.put("postid",id);
        p.put("keybord",keybord);
        p.put("robot",robot);
        EQAction action = new EQGotoFrameAction(1, 10082,false);
        EQParam param = new EQParam(0, p);
        action.setParam(param);
        PublicInterface.gotoFrameAction(action);    
    }
    
    public static void gotoPointDetail(String id, String baseUrl, final String keybord, String robot) {
        if (PatchProxy.proxy(new Object[]{id, baseUrl, keybord, robot}, null, changeQuickRedirect, true, 59759, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty baseUrl becomes "" so that String.format gets a non-null template; the
        // URL is then empty rather than the call throwing.
        if(TextUtils.isEmpty(baseUrl)){
        	baseUrl = "";
        }
        
        String url = String.format(baseUrl, id);

        // This path opens a common browser page: the param holds an entity built by
        // CommonBrowserLayout from the URL and a title string read through the resources of
        // MiddlewareProxy's current activity.
        EQAction action = new EQGotoFrameAction(1, 2804);
        EQParam param = new EQParam(19, null);
        param.setValue(CommonBrowserLayout.createCommonBrowserEnity(MiddlewareProxy.getCurrentActivity2().getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_point_detail_title), url));
        action.setParam(param);
        PublicInterface.gotoFrameAction(action);
    }

}
