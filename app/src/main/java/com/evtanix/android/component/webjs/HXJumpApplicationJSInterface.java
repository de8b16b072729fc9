/*
 * Handles a web page request to open another app. onEventAction parses the JSON request into a
 * JumpApplicationData, then jumptoAnotherApp either launches the target or, when its package is
 * not installed, offers to download it. A launch uses one of two intents: a VIEW intent on a
 * scheme URI that carries the raw parameter string, or an intent whose data is the bare scheme and
 * whose extras are the parsed key=value pairs. If an activity of this app resolves the intent, the
 * intent gets FLAG_ACTIVITY_NO_USER_ACTION. The download path runs through a confirm dialog, an
 * external storage check and EQDownloadManager.
 */
package com.evtanix.android.component.webjs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.evtanix.android.service.update.EQDownloadManager;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.fennevex.R;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转第三方app的jsinterface
 */
public class HXJumpApplicationJSInterface extends PrinterJavaScriptInterface{
    
    /**
     * These are the JSON keys parseData reads. A key that is absent or holds JSON null leaves the
     * model's default in place.
     */
    private static final String APPNAME = "appname";
    private static final String DOWNLOADURL = "downloadurl";
    private static final String JUMPSCHEME = "jumpscheme";
    private static final String JUMPTYPE = "jumptype";
    private static final String PACKAGENAME = "packagename";
    private static final String PARAMSTRING = "paramstring";
    
    /**
     * These are the values of the jumptype key. Only SCHEME selects the ACTION_VIEW launch; any
     * other value, including the INTENT default, takes the extras-based intent path.
     */
    private static final String INTENT = "1";//使用intent跳转
    private static final String SCHEME = "0";//使用scheme跳转
    /**
     * This is the fallback app name for the download file and title when the request has no
     * appname, which gives temp.apk.
     */
    private static final String TEMP = "temp";
    
    @Override
    public void onEventAction(WebView webView, String url, String reqParam) {
        super.onEventAction(webView, url, reqParam);
        Log.debug("HXJSInterface", "protocol name: startApplication");
        Log.debug("HXJSInterface","HXJumpApplicationJSInterface onEventAction message=" + reqParam);
        // A null or blank parameter does nothing at all. The request is trimmed first, so
        // surrounding whitespace never reaches the JSON parser.
        if(webView != null && reqParam != null && !"".equals(reqParam.trim())){
            JumpApplicationData model = parseData(reqParam.trim());
            // parseData returns null only on malformed JSON, and in that case neither a launch nor
            // a dialog happens.
            if(model != null && webView.getContext() != null){
                jumptoAnotherApp(model, webView.getContext());
            }
        }
    }
    
    /**
     * 
     * 解析数据，json格式错误时返回null
     */
    private JumpApplicationData parseData(String json){
        // The model starts with jump type INTENT and an empty bundle, so empty input yields a
        // usable empty model rather than null.
        JumpApplicationData model = new JumpApplicationData();
        
        if(json == null || "".equals(json.trim())){
            return model;
        }

		try {
            JSONObject object = new JSONObject(json);
            // optString turns non-string JSON values into their text, so a numeric jumptype 0
            // still matches SCHEME.
            if(!object.isNull(JUMPSCHEME)){
                model.setJumpscheme(object.optString(JUMPSCHEME));
            }
            if(!object.isNull(JUMPTYPE)){
                model.setJumpType(object.optString(JUMPTYPE));
            }
            
            if(!object.isNull(APPNAME)){
                model.setAppName(object.optString(APPNAME));
            }
            
            if(!object.isNull(DOWNLOADURL)){
                model.setDownloadurl(object.optString(DOWNLOADURL));
            }
            if(!object.isNull(PACKAGENAME)){
                model.setPackagename(object.optString(PACKAGENAME));
            }
            if(!object.isNull(PARAMSTRING)){
                String param = object.getString(PARAMSTRING);
                if(param != null){
                    model.setParamstring(param);
                    //对参数做解析
                    String[] params = param.split("&");
                    if(params != null){
                        for(String par : params){
                            String[] one_paras = par.split("=");
                            if(one_paras != null && one_paras.length == 2){
                                model.addToBundle(one_paras[0], one_paras[1]);
                            }
                        }
                    }
                }
            }
		} catch (JSONException e) {
			// Any JSON error throws away the whole request, even if some keys were already read.
			Log.printStackTrace(e);
			return null;
		}
		return model;
    }
    
    /**
     * 跳转到另一个app
     * @param model
     * @param mContext
     */
    private void jumptoAnotherApp(JumpApplicationData model,Context mContext){
        // The installed check is keyed on the packagename value only; the scheme is not part of
        // it.
        if(HexinUtils.isAppInstalled(mContext, model.getPackagename())){
            try {
                Intent intent = null;
                
                String jumpType = model.getJumpType();
                if(jumpType != null && jumpType.equals(SCHEME)){
                    //使用scheme跳转
                    intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(model.getJumpscheme()+ "://"+ model.getParamstring()));
                }else{
                    //使用intent跳转
                    intent = new Intent();
                    intent.setData(Uri.parse(model.getJumpscheme()+"://"));
                    Hashtable<String, String> bundle = model.getBundle();
                    for(String key : bundle.keySet()){
                        intent.putExtra(key, bundle.get(key));
                    }
                }
                
                // setFlags replaces any flags already on the intent. None are set before this
                // point, so NO_USER_ACTION ends up as the only flag.
                if(isInnerActivity(intent,mContext)){
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                }
                
                if(mContext != null){
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                // Launch failures, such as no activity that handles the scheme, are only logged,
                // and the page gets no result.
                Log.printStackTrace(e);
            }
        }else{
            //没有安装此应用，提示下载
            showUpdateDialog(model,mContext);
        }
    }
    
    /**
     * 判断intent是不是本app内部的应用
     * @param intent
     * @param context
     * @return
     */
    private boolean isInnerActivity(Intent intent,Context context){
        // The intent is resolved through PackageManager, and the method returns true as soon as
        // one matching activity's package equals this app's package name. With no matches the
        // result stays false.
        boolean isInner = false;
        
        if(intent != null && context != null){
            PackageManager pm = context.getPackageManager();
            final List<ResolveInfo> activitys = pm.queryIntentActivities(intent,
                    PackageManager.GET_INTENT_FILTERS);
            Iterator<ResolveInfo> it = activitys.iterator();
            String apkPackagename = context.getPackageName();
            String componentName = null;//本app某个页面的路径
            while (it.hasNext()) {
                componentName = it.next().activityInfo.packageName;
                if (apkPackagename.equals(componentName)) {
                    isInner = true;
                    break;
                }
            }
        }
        
        return isInner;
    }
    
    /**
     * 展示下载提示的对话框
     * @param model
     * @param mContext
     */
    private void showUpdateDialog(final JumpApplicationData model,final Context mContext){
        // The dialog layout must contain ok_btn and cancel_btn. Both are looked up and wired below
        // before show().
        final Dialog dialog = DialogFactory.createTwoButtonDialog(mContext, 
                mContext.getString(R.string.revise_notice), 
                mContext.getString(R.string.third_app_download), 
                mContext.getString(R.string.button_cancel), 
                mContext.getString(R.string.button_ok));
        
        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The behaviour tag ends with the target package name, or with -1 when there is no
                // model.
                MiddlewareProxy.reportBehavior("jumpapplication.ok."+(model!= null?model.getPackagename():-1));
                
                // Without mounted external storage, no download is attempted and a notice dialog
                // appears instead.
                if(!CommonUtils.isExternalStorageMounted()){
                    //没有sdcard
                    showNeedSdcardDialog(mContext);
                }else{
                    String appName = TEMP;
                    if(model != null && model.getAppName() != null){
                        appName = model.getAppName();
                    }
                    // The file name and title come from appName: appname Foo gives Foo.apk, and a
                    // missing appname gives temp.apk. A null result from the builder skips the
                    // download.
                    EQSiteInfoBean siteInfoBean = 
                            EQSiteInfoBean.buildEQSiteInfoBean(model != null ? model.getDownloadurl() : null
                                    , appName + ".apk"
                                    , appName
                                    , "");
                    if (siteInfoBean != null) {
                        EQDownloadManager.getInstance().downloadApkWithService(mContext, siteInfoBean);
                    }
                }
                // The confirm dialog closes after either branch, including when the storage notice
                // was shown.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiddlewareProxy.reportBehavior("jumpapplication.cancel."+(model!= null?model.getPackagename():-1));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    
    /**
     * 弹出没有sdcard的对话框
     */
    private void showNeedSdcardDialog(Context mContext){
        if(mContext != null){
            final Dialog dialog = DialogFactory.createOneButtonDialog(mContext, 
                    mContext.getResources().getString(R.string.notice), 
                    mContext.getResources().getString(R.string.needSdcard),
                    mContext.getResources().getString(R.string.label_ok_key));
            
            if(dialog != null){
                Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
                // The single button only dismisses the notice; nothing retries the download
                // afterwards.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        }
    }
    
    /**********************************************
     *                 实体类                      *
     **********************************************/
    
    public class JumpApplicationData{
        /**
         * This holder is filled by parseData and read by jumptoAnotherApp and the dialog
         * listeners. Only fields whose key is present and non-null get set; the rest stay null,
         * except the jump type.
         */
        private String mJumpType = INTENT;//默认intent
        private String mJumpscheme;//跳转App的协议
        private String mAppName;//目标应用app名称
        private String mDownloadurl;//目标应用app下载地址
        private String mPackagename;//目标应用app包名
        /**
         * These are the key/value pairs from paramstring, used as intent extras. The map is
         * created in the constructor, so getBundle never returns null and can be iterated
         * directly.
         */
        private Hashtable<String,String> mBundle;
        private String mParamstring;//外部传入进来的参数（scheme跳转）
        
        public JumpApplicationData(){
            mBundle = new Hashtable<String, String>();
        }
        
        public void addToBundle(String key, String value) {
            mBundle.put(key, value);
        }
        
        public String getAppName() {
            return mAppName;
        }
        
        public Hashtable<String, String> getBundle() {
            return mBundle;
        }
        
        public String getDownloadurl() {
            return mDownloadurl;
        }
        
        public String getJumpType() {
            return mJumpType;
        }
        
        public String getJumpscheme() {
            return mJumpscheme;
        }
        
        public String getPackagename() {
            return mPackagename;
        }
        
        public String getParamstring() {
            return mParamstring;
        }
        
        public void setAppName(String appName) {
            mAppName = appName;
        }
        
        public void setDownloadurl(String downloadurl) {
            mDownloadurl = downloadurl;
        }
        
        public void setJumpType(String jumpType) {
            mJumpType = jumpType;
        }
        
        public void setJumpscheme(String jumpscheme) {
            mJumpscheme = jumpscheme;
        }
        
        public void setPackagename(String packagename) {
            mPackagename = packagename;
        }
        
        public void setParamstring(String paramstring) {
            mParamstring = paramstring;
        }
    }

}
