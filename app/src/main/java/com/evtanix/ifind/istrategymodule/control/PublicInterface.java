/*
 * Static bridge between this strategy module and the host app. Most methods wrap a request in a
 * ModuleEvent that carries a numeric code, an optional payload and optional named extras. They
 * either ask HxModuleManager for a result through getResult and cast it to the expected type, or
 * fire the event one way through dispatch. Navigation helpers build frame, activity or back
 * actions and usually route them through dispatchAction, which drops them when the network is
 * unavailable. HTTP, progress dialogs, the title bar and page info go straight to their proxies
 * and singletons, and that shared state lives there, not in this class.
 */
package com.evtanix.ifind.istrategymodule.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.proxy.EQHttpManagerProxy;
import com.evtanix.ifind.istrategymodule.proxy.RuntimeDataManager;
import com.evtanix.ifind.istrategymodule.util.parse.HXStrategyMessageManage;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.MiddlewareNetworkProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 主工程和模块之间对外的接口
 *
 */
public abstract class PublicInterface {


    /**
     * 获取应用上下文环境
     * @return
     */
    public static Context getContext(){
        // Asks the manager under the "istrategy" key, while most other calls use "ifind". The
        // result is cast straight to Context, so the handler must return a Context or null.
        return (Context)HxModuleManager.getInstance().getResult("istrategy",new ModuleEvent(38));
    }

    /**
     * 获取当前activity
     * @return
     */
    public static Activity getCurrentActivity(){
        // The activity may be null, which is why showProgressDialog checks it before use.
        return (Activity)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(81));
    }

    /**
     * 网络是否可用
     * @return true 可用,false 不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        return MiddlewareNetworkProxy.isNetworkAvailable(context);
    }

    /**
     * requestAuth    请求鉴权数据
     * @param authorType 哪种鉴权存储类型
     * @param listener 外部imple
     * @return
     */
    public static Map<String,Object> requestAuth(String authorType, AuthListener listener){
        // The auth type becomes the event payload and the listener travels as the
        // "get_auth_listener" extra, so a handler can return data now and also call back later.
        // hasMultipleSessions passes a null listener and uses only the returned map.
        ModuleEvent event = new ModuleEvent(4, authorType);
        event.putExtra("get_auth_listener",listener);
        return (Map<String,Object>)HxModuleManager.getInstance().getResult("ifind", event);
    }

    /**
     * 根据帧ID跳转到其他界面
     * @param frameId
     */
    public static void openPageIfOnline(int frameId) {
        // Offline, the navigation is skipped silently and the caller gets no signal that the page
        // did not open.
        if (isNetworkAvailable(PublicInterface.getContext())) {
            EQAction appAction = new EQGotoFrameAction(1, frameId);
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, appAction));
        }
    }

    /**
     * dispatchAction
     * @param eqAction
     */
    public static void dispatchAction(EQAction eqAction) {
        // Gate shared by the navigation helpers below: the action is dispatched only while the
        // network is available, so an offline request does nothing.
        if (isNetworkAvailable(getContext())) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, eqAction));
        }
    }

    public static String getPageUrl(String key){
        // Returns a URL template by key. openViewDetail and openCommentDetail pass the result to
        // String.format, so the template's placeholders must match the arguments those callers
        // supply.
        return (String)HxModuleManager.getInstance().getResult("istrategy",new ModuleEvent(3,key));
    }
    /**
     * 是否有两个及以上的会话
     */
    public static boolean hasMultipleSessions(){
        // Example: a map whose "sessionid" entry is a two-element list gives true. A null map, a
        // missing key or a one-element list gives false.
        Map<String,Object> data = requestAuth("sessionid",null);
        ArrayList userInfo = null;
        if (null != data && data.containsKey("sessionid")) {
            // The value is read as a list, and its size is taken as the number of sessions.
            userInfo = (ArrayList) data.get("sessionid");
        }
        return (userInfo != null && userInfo.size() > 1);
    }

    /**
     * 请求登录
     * @param mListener
     */
    public static void requestLogin(final LoginDirectPageHelper.OnLoginResultListener mListener){
        // Code 65620 is also sent by sendFrameEvent, but with an Integer payload. Here the payload
        // is the login result listener.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65620, mListener));
    }

    /**
     * getUserId 获取用户Id
     * @return
     */
    public static String getUserId(){
        // Both user fields use event code 6 and differ only in the payload string. getUserName
        // follows the same pattern with the "get_user_info_name" key.
        return (String)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(6, "get_user_info_userId"));
    }

    /**
     * 获取用户名
     * @return
     */
    public static String getUserName(){
        return (String)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(6,"get_user_info_name"));
    }

    /**
     * 重设bacActionListener
     */
    public static void setBackActionListener(Context context,onBackActionOnTopListener mOnBackActionOnTopListener){
        // Does nothing when no title bar is found for the given context.
        TitleBar titleBar = getTitleBar(context);
        if (titleBar != null){
            titleBar.setOnBackActionOnTopListener(mOnBackActionOnTopListener);
        }
    }

    /**
     * 获取主界面的TitleBar
     * @param context
     * @return
     */
    public static TitleBar getTitleBar(Context context){
        return (TitleBar) AppProvider.instance.getTitleBar(context);
    }

    /**
     * 获取当前界面url
     * @return
     */
    public static String getCurrentPageUrl(){
        // Code 35 is also used by getCookies, which marks its request with the "get_cookies"
        // extra. No extra is set here.
        return (String)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(35));
    }

    /**
     * 设置Panel的布局是否是Visable
     * @param bVisable
     */
    public static void setPanelVisible(boolean bVisable){
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4226, Boolean.valueOf(bVisable)));
    }
    /**
     * 获取模块标识
     */
    public static String getMyPageIdentifier(){
        // Reads RuntimeDataManager's page info twice. When that info is absent it returns an empty
        // string, which gotoPersonalHome then passes on as a non-null URL.
        if (getMyPageBaseInfo() != null){
            return getMyPageBaseInfo().getIfindid();
        }
        return "";
    }
    /**
     * 返回帧ID列表
     */
    public static List<Integer> getPageIdList(String url) {
        return (List<Integer>)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(55,url));
    }
    /**
     * 返回帧ID映射
     */
    public static Map<Integer,Integer> getPageIdMap(String url){
        return (Map<Integer,Integer>)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(56,url));
    }
    /**
     * 通知帧列表
     */
    public static void notifyPageIds(int pages[]){
        // The int array is sent as the payload as it stands, with no extras.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4165, pages));
    }
    /**
     * Http请求接口
     *
     * @param urlString    请求地址
     * @param list         请求参数
     * @param timeout      超时时间
     * @param cookie       cookie
     * @param iHttpNofity  请求回调
     * @return 请求序号
     */
    public static int sendHttpRequest(String urlString, List<NameValuePair> list, int timeout, String cookie, IHttpNofity iHttpNofity){
        // Returns a request index, and cancelHttpRequest takes that same index to abort the
        // request.
        return EQHttpManagerProxy.getInstance().request(urlString, list, timeout, cookie, iHttpNofity);
    }

    /**
     * 取消Http请求
     */
    public static void cancelHttpRequest(int httpRequestIndex){
        // Cancels through EQHttpManager directly rather than through the proxy that
        // sendHttpRequest uses.
        EQHttpManager.cancelHttpRequest(httpRequestIndex);
    }

    /**
     * 获取结果帧数目
     */
    public static int getFrameCount(){
        // The result is unboxed from Integer to int.
        return (Integer)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(5));
    }

    /**
     * 发送帧编号
     */
    public static void sendFrameEvent(int frameId){
        // Uses the same offline check as dispatchAction, but sends a bare frame number under code
        // 65620 instead of an action.
        if (isNetworkAvailable(getContext())){
            HxModuleManager.getInstance().dispatch("ifind",new ModuleEvent(65620,Integer.valueOf(frameId)));
        }
    }
    /**
     * 获取当前的Model的基本信息
     * @return
     */
    public static MyModelPageBaseInfo getMyPageBaseInfo(){
        // The page info may be null, so getMyPageIdentifier and isSpecialUserType check it before
        // reading fields.
        return RuntimeDataManager.getInstance().getPageInfo();
    }

    public static String getStrategyMessage(String key){
        return HXStrategyMessageManage.getMessage(key);
    }
    /*
    * 根据行情码获取所需 股票参数
    * */
    public static String getStockName(String hangqingCode){
        // The three stock lookups share code 53. Each picks its field by the payload string and
        // passes the quote code as the "stock_hang_qing_code" extra.
        ModuleEvent event = new ModuleEvent(53,"get_stock_name");
        event.putExtra("stock_hang_qing_code",hangqingCode);
        return (String)HxModuleManager.getInstance().getResult("ifind",event);
    }
    public static String getStockMarket(String hangqingCode){
        ModuleEvent event = new ModuleEvent(53,"get_stock_market");
        event.putExtra("stock_hang_qing_code",hangqingCode);
        return (String)HxModuleManager.getInstance().getResult("ifind",event);
    }
    public static String getStockCode(String hangqingCode){
        ModuleEvent event = new ModuleEvent(53,"get_stock_code");
        event.putExtra("stock_hang_qing_code",hangqingCode);
        return (String)HxModuleManager.getInstance().getResult("ifind",event);
    }
    public static boolean isStockCodeValid(String originStockCode){
        // The result is unboxed from Boolean to boolean.
        return (Boolean)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(64,originStockCode));
    }

    /**
     * 把股票代码转换成新的码值
     * @param stockHangqingCode 股票代码
     * @return 新的码值
     */
    public static String convertStockCode(String stockHangqingCode) {
        // Also uses code 53, but the code travels under the "stock_code" extra instead of
        // "stock_hang_qing_code".
        ModuleEvent event = new ModuleEvent(53,"get_stock_code_from_hexin");
        event.putExtra("stock_code",stockHangqingCode);
        return (String)HxModuleManager.getInstance().getResult("ifind",event);
    }

    //跳转到股票界面
    public static void openStockDetail(String hangqingCode){
        // A null code returns early, so no lookups and no navigation happen.
        if (hangqingCode == null){
            return;
        }
        // Makes three separate round trips to the manager, one per field, all keyed by the same
        // quote code.
        String stockName = getStockName(hangqingCode);
        String stockCode = getStockCode(hangqingCode);
        String stockMarket = getStockMarket(hangqingCode);
        EQGotoFrameAction action = new EQGotoFrameAction(1,5233,false);
        EQBasicStockInfo stockinfo = new EQBasicStockInfo(stockName,hangqingCode,stockCode,stockMarket);
        // The parameter is reset to defaults before it is attached and replaceOld is set. The
        // action then goes through dispatchAction, so it is dropped when offline.
        EQRunTimeParam property = new EQGotoParam(1,stockinfo);
        property.resetDefaults();
        action.setParam(property);
        action.setReplaceOld(true);
        dispatchAction(action);
    }

    public static List<String> getAccountList(){
        return (List<String>)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(52));
    }

    /**
     * 获取服务侧Cookies
     */
    public static String getCookies(){
        // Shares code 35 with getCurrentPageUrl and is told apart only by the "get_cookies" extra.
        ModuleEvent event = new ModuleEvent(35);
        event.putExtra("get_cookies","get_url_cookies");
        return (String)HxModuleManager.getInstance().getResult("ifind",event);
    }
    /**
     * 通知下载数据
     * */
    public static void startLyDownload(String downloadUrl,String mFileName,Map<Integer,Integer> data){
        // Start request under code 4146, carrying the URL, file name and data map as extras.
        // notifyLyThreadProgress sends the same code with different extras.
        ModuleEvent moduleEvent = new ModuleEvent(4146);
        moduleEvent.putExtra("execute_ly_download_url",downloadUrl);
        moduleEvent.putExtra("execute_ly_file_name",mFileName);
        moduleEvent.putExtra("execute_ly_data",data);
        HxModuleManager.getInstance().dispatch("ifind",moduleEvent);
    }

    public static void notifyLyDownload(String ret){
        ModuleEvent moduleEvent = new ModuleEvent(4147);
        // The result string travels under "execute_ly_download_url", the same extra key that the
        // other download events use for the URL.
        moduleEvent.putExtra("execute_ly_download_url",ret);
        HxModuleManager.getInstance().dispatch("ifind",moduleEvent);
    }

    public static void notifyLyFileSaved(String mFileName){
        ModuleEvent event = new ModuleEvent(4144);
        event.putExtra("execute_ly_file_name",mFileName);
        HxModuleManager.getInstance().dispatch("ifind",event);
    }
    public static void notifyLyDownloadProgress(String url,int complete){
        ModuleEvent moduleEvent = new ModuleEvent(4145);
        moduleEvent.putExtra("execute_ly_download_url",url);
        moduleEvent.putExtra("execute_ly_data_complete",complete);
        HxModuleManager.getInstance().dispatch("ifind",moduleEvent);
    }
    public static void notifyLyThreadProgress(String url,int threadId,int pos){
        // Same code as startLyDownload. The two differ only in their extras: thread id and
        // position here, file name and data there.
        ModuleEvent moduleEvent = new ModuleEvent(4146);
        moduleEvent.putExtra("execute_ly_download_url",url);
        moduleEvent.putExtra("execute_ly_thread_id",threadId);
        moduleEvent.putExtra("execute_ly_download_pos",pos);
        HxModuleManager.getInstance().dispatch("ifind",moduleEvent);
    }

    //用户是否登录
    public static boolean isLoggedIn(){
        // ensureLoggedIn reads the same code 37, but it also opens the login screen when the
        // answer is false.
        return (Boolean)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(37));
    }
    /** 对带有deeplink的URL进行url替换        */
    public static  String getUrlProperty(String url){
        // Shares code 3 with getPageUrl, but targets "ifind" and adds the "get_url" extra, with
        // the URL itself as the payload.
        ModuleEvent event = new ModuleEvent(3, url);
        event.putExtra("get_url", "get_url_property");
        return (String)HxModuleManager.getInstance().getResult("ifind",event);
    }
    /**用户行为*/
    public static void reportBehavior(String jsonObj){
        // reportBehavior and reportCbasModel both use code 4098 and differ only in payload type: a
        // JSON string here, a CbasModel there.
        HxModuleManager.getInstance().dispatch("ifind",new ModuleEvent(4098,jsonObj));
    }

    public static void reportCbasModel(CbasModel cbasModel){
        ModuleEvent event = new ModuleEvent(4098, cbasModel);
        HxModuleManager.getInstance().dispatch("ifind",event);
    }

    /**
     * 发送带跳转帧的cbas数据,toFrameId为-1时不设置跳转帧
     */
    public static void sendCbasJump(String cbasObj, int toFrameId){
        CbasJumpPageModel model = new CbasJumpPageModel();
        // Example: a toFrameId of 2804 stores frame "2804" in the model, while -1 leaves the frame
        // id unset.
        if (-1 != toFrameId) {
            model.setmFrameId(String.valueOf(toFrameId));
        }
        // Sent under 4233 rather than the 4098 used by reportCbasModel, with the jump model
        // wrapped inside the CbasModel.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, new CbasModel(1, cbasObj, model, null)));
    }

    public static void dismissProgressDialog(){
        ProgressDialogProxy.getInstance().dismiss();
    }

    public static void showProgressDialog(){
        // Passes a null notice through to the proxy.
        showProgressDialog(null);
    }

    public static void showProgressDialog(String waitingNotice){
        Activity activity = getCurrentActivity();
        // No dialog is shown when there is no activity or it is finishing. A later
        // dismissProgressDialog may then have nothing to close.
        if (activity != null && !activity.isFinishing()) {
            ProgressDialogProxy.getInstance().show(activity, waitingNotice);
        }
    }

    //返回上一个界面的静态方法
    public static void goBackToDefault() {
        // Delegates to goBack with no extra behaviour.
        goBack();
    }
    public static void goBack() {
        // Unlike dispatchAction, back navigation is dispatched whatever the network state.
        EQBackAction backAction = new EQBackAction(1);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, backAction));
    }

    /**
     * 跳转特殊页面
     */
    public static void jumpToSpecialPage(EQParam param){
        // The event has no payload. The special jump is identified only by its extras, and it is
        // sent without a network check.
        ModuleEvent moduleEvent = new ModuleEvent(4097);
        moduleEvent.putExtra("execute_jump_special_page","jump_supercall");
        moduleEvent.putExtra("jump_supercall_param",param);
        HxModuleManager.getInstance().dispatch("ifind",moduleEvent);
    }
    public static void openMyPageAfterAuth(final String nextUrl){
        // A null URL returns early, but the empty string that getMyPageIdentifier can return
        // passes through.
        if(nextUrl==null){
            return;
        }
        // Requests "myPageBaseInfo" auth data. The listener is attached as an ArrayMap through
        // setExtParam rather than through putExtra as in requestAuth.
        ModuleEvent nclickEvent = new ModuleEvent(4, "myPageBaseInfo");
        final ArrayMap<String,Object> extParmMap = new ArrayMap<String, Object>();
        extParmMap.put("get_auth_listener", new AuthListener() {
            @Override
            public void authRet(boolean success, final Map<String, Object> datas) {
                // Navigation happens only inside this callback, when auth succeeded and the map
                // holds a MyModelPageBaseInfo. Any other outcome drops the request without notice.
                if (success && datas != null) {
                    Object accInfo = datas.get("myPageBaseInfo");
                    if (accInfo != null && accInfo instanceof MyModelPageBaseInfo) {
                        EQAction action = new EQGotoFrameAction(1,10079,false);
                        EQParam param = new EQParam(0,nextUrl);
                        action.setParam(param);
                        dispatchAction(action);
                    }
                }
            }
        });
        nclickEvent.setExtParam(extParmMap);
        // The return value is ignored; the effect comes only through the callback above.
        HxModuleManager.getInstance().getResult("ifind",nclickEvent);
    }
    /**
     * 跳转观点详情
     * */
    public static void openViewDetail(String postId,final String board,String tabId){
        // A tabId of exactly "1" selects the robot template, and any other value, null included,
        // selects the other one. Example: tabId "1" with postId "42" formats the robot template
        // with "42".
        String url = "1".equals(tabId) ? getPageUrl("robot_view_detail_url") : getPageUrl("istrategy_view_detail_url");
        url = String.format(url, postId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        params.put("postid", postId);
        params.put("keybord", board);
        params.put("robot", tabId);
        EQAction action = new EQGotoFrameAction(1,10082,false);
        action.setParam(new EQParam(0,params));
        dispatchAction(action);
    }
    /**
     * 主题点评详情
     * @param id
     * @param url
     */
    public static void openPointDetail(String id,String url,final String board,String tabId){
        // A null or empty URL becomes "", and formatting "" gives "", so the page opens with an
        // empty address.
        String web = TextUtils.isEmpty(url)?"":url;
        web = String.format(web, id);
        EQAction action = new EQGotoFrameAction(1,2804);
        // The EQParam starts with a null value and is then given a CommonBrowserEnity that holds
        // the localized title and the formatted address.
        EQParam param = new EQParam(19,null);
        param.setValue(new CommonBrowserEnity(getContext().getResources().getString(R.string.ifind_string_point_detail_title),web));
        action.setParam(param);
        dispatchAction(action);
    }
    /**
     * 判断是否登录
     * @return true :已经登录 ,false :未登录，并且启动登录]
     */
    public static  boolean ensureLoggedIn(){
        // When the user is not logged in, the login activity action is dispatched directly,
        // bypassing the network check in dispatchAction, and false is returned so the caller can
        // stop.
        boolean b =  (Boolean) HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(37));
        if(!b) {
            EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
        }
        return b;
    }
    public static void showLoginDialog() {
        Context context = getCurrentActivity();
        // The positive button dismisses the dialog and then sends the login activity action
        // through dispatchAction, so that step is skipped offline. The negative button only
        // dismisses.
        new CustomDialog.Builder(context).setTitleText("\u63d0\u793a")
                .setMessage("\u8bf7\u7528IFinD\u8d26\u53f7\u767b\u9646!")
                .setIconRes(android.R.drawable.ic_dialog_info)
                .setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dispatchAction(new EQGotoActivityAction(1, 0, false));
                    }
                }).setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).createAndShow();
    }

    public static void openTitledPage(String fid,String title){
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", fid);
        params.put("title", title);
        EQGotoFrameAction action = new EQGotoFrameAction(1,10037,false);
        // The new page replaces the current one, as in openStockDetail.
        action.setReplaceOld(true);
        action.setParam(new EQParam(0, params));
        dispatchAction(action);
    }
    /**
     * 跳转评论详情
     * @param postId
     * @param messageId
     * @param placeHolder
     * @param isMedia
     * @param isCompany
     */
    public static void openCommentDetail(String postId,String messageId,String placeHolder,boolean isMedia,boolean isCompany){
        String url;
        // isCompany takes precedence over isMedia. The company and default templates take postId
        // and messageId, while the media template takes only messageId.
        if(isCompany){
            url = String.format(getPageUrl("company_comment_detail"), postId,messageId);
        }else if(isMedia){
            url = String.format(getPageUrl("istrategy_media_comment_detail"), messageId);
        }else{
            url = String.format(getPageUrl("istrategy_comment_detail"), postId, messageId);
        }
        Map<String,String> params = new HashMap<String, String>();
        params.put("url", url);
        params.put("placeHolder", placeHolder);
        EQAction action = new EQGotoFrameAction(1,10094,false);
        // Uses parameter type 111, unlike the 0 used by the other frame helpers here.
        action.setParam(new EQParam(111,params));
        dispatchAction(action);
    }
    /**
     * 打开本人的个人主页
     */
    public static void gotoPersonalHome() {
        // Passes the page identifier as the URL, which is empty when no page info is loaded.
        openMyPageAfterAuth(getMyPageIdentifier());
    }

    /**
     * 列表已渲染：收起仍在显示的加载框
     */
    public static void onRenderList() {
        // Only dismisses the progress dialog; nothing else is done on render.
        dismissProgressDialog();
    }

    /**
     * 是否为特定用户
     * @return 是否为特定用户 true 是,false 不是
     */
    public static boolean isSpecialUserType(){
        if(getMyPageBaseInfo() != null) {
            String settle = getMyPageBaseInfo().getSettle();
            // Only the exact value "2" counts. A null settle value or missing page info gives
            // false.
            return settle != null && settle.equals("2");
        }
        return false;
    }

    /**
     * 特定功能是否可用
     * @return 是否可用
     */
    public static boolean isFeatureEnabled() {
        // The result is unboxed from Boolean to boolean.
        return (Boolean)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(4216));
    }



}
