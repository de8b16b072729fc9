/*
 * Fetches a JSON logging configuration from a server, keeps a copy on disk, and applies it to the
 * log manager and to a set of feature switches. requestConfig posts a form request with this
 * object as the listener. NotifyHttpFinish takes the reply, or the cached file when the reply is
 * not a String with status 200. It then loads that text into HxLogManager, runs applyCodeSwitches,
 * starts module logging against the upload URL and marks the config as initialised.
 * uploadLaunchTime reads that mark and start-up timings shared through CommonDataManager to report
 * launch time. Each method except the three null-returning callbacks first asks PatchProxy whether
 * a patch handles the call, and returns the patch's result if so.
 */
package com.evtanix.util;

import android.content.Context;
import android.text.TextUtils;

import com.github.barteksc.pdfviewer.util.Constants;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.log.model.UploadLogBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class LogConfigRequest implements IHttpNofity {
    private static final String TAG = "LogConfigRequest";
    private final String configFileName = "logConfig.json";
    /**
     * Read by the PatchProxy.proxy calls in this class to decide whether a patch replaces a method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for loadConfig and startModuleLog in NotifyHttpFinish.
     */
    private Context context;

    public LogConfigRequest(Context context) {
        this.context = context;
    }

    /**
     * Writes the UTF-8 bytes of content to path/fileName, creating the directory and the file when
     * they are missing. An empty path returns with nothing written, and so does a directory that
     * neither exists nor can be created.
     */
    private void writeToFile(String content, String path, String fileName) {
        if (PatchProxy.proxy(new Object[]{content, path, fileName}, this, changeQuickRedirect, false, 111034, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists() || file.mkdirs()) {
            String filePath = path + File.separator + fileName;
            File targetFile = new File(filePath);
            // A false return from createNewFile means the file could not be made, so the write is
            // abandoned after logging.
            if (!targetFile.exists()) {
                try {
                    if (!targetFile.createNewFile()) {
                        Log.debug(TAG, "recordLog: can't create log file");
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // writeBytes opens the file without append, so each call replaces the previous cache
            // instead of adding to it.
            try {
                writeBytes(targetFile, content.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves content on a new named thread so the HTTP callback does not wait on disk work; the
     * caller gets no signal when or whether the write finished.
     */
    private void writeCacheAsync(final String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 111032, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111037, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The file name is passed as a literal that matches the name readCache opens, so
                // both sides use the same file under getLogConfigDir.
                LogConfigRequest.this.writeToFile(content, LogConfigRequest.this.getLogConfigDir(), "logConfig.json");
            }
        }, "LogConfigRequest writeCache").start();
    }

    /**
     * Truncates file and writes all bytes, then closes the stream in finally even when the write
     * fails. Errors are printed, not thrown, so a caller cannot tell a failed write from a good
     * one.
     */
    private void writeBytes(File file, byte[] contentBytes) {
        if (PatchProxy.proxy(new Object[]{file, contentBytes}, this, changeQuickRedirect, false, 111035, new Class[]{File.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, false);
            fileOutputStream.write(contentBytes);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the cached config text, or null when the file is absent or cannot be opened;
     * NotifyHttpFinish treats null the same as an empty reply and stops.
     */
    private String readCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111033, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String content = null;
        String filePath = getLogConfigDir() + File.separator + "logConfig.json";
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                content = FileUtil.readStreamAsString(fileInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return content;
    }

    @Override // com.evtanix.app.model.IHttpNofity
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        String str;
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 111029, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (nStatusCode != 200 || ret == null || !(ret instanceof String)) {
            str = readCache();
        } else {
            str = (String) ret;
            writeCacheAsync(str);
        }
        // With neither a fresh reply nor a cache, nothing below runs, so LOG_CONFIG_INIT stays
        // unset and no launch time is reported from here.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The config is loaded first and the switches applied after it; the one resolved upload
        // URL is then passed to both setUploadUrl and startModuleLog.
        HxLogManager.getInstance().loadConfig(str, this.context);
        applyCodeSwitches();
        String resolveServerUrl = MiddlewareProxy.resolveServerUrl("upload_error_log");
        HxLogManager.getInstance().setUploadUrl(resolveServerUrl);
        HxLogManager.getInstance().startModuleLog(this.context, resolveServerUrl);
        // The flag is set before uploadLaunchTime is called because that method reports nothing
        // unless the flag is true.
        CommonDataManager.putData(CommonDataManager.LOG_CONFIG_INIT, Boolean.TRUE);
        uploadLaunchTime();
    }

    /**
     * Directory that holds logConfig.json for both the cache write and the cache read; both paths
     * must go through this method to reach the same file.
     */
    public String getLogConfigDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111031, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUtils.getFilesDirPath("/log/logConfig", false);
    }

    /**
     * Copies switch values from CodeSwitch into SPConfig stores and into a few static fields. Most
     * blocks are guarded by isSwitchOn, so a key that is not on leaves its stored value untouched.
     * The default given to getSwitchFlagWithDefault only matters inside that guard.
     */
    public void applyCodeSwitches() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // tto_code_switch is written on every call, with the current activity as context, while
        // the blocks below use the application context.
        boolean switchFlagWithDefault = CodeSwitch.getSwitchFlagWithDefault("tto_code_switch", true);
        SPConfig.writeBoolean(MiddlewareProxy.getCurrentActivity2(), "sp_code_config", "tto_code_switch", switchFlagWithDefault);
        if (CodeSwitch.isSwitchOn("bank_bond_second_switch")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "bank_bond_second_switch", CodeSwitch.getSwitchFlagWithDefault("bank_bond_second_switch", false));
        }
        // One flag drives both keys in the same store, so the two DNS index types always hold the
        // same value after this block.
        if (CodeSwitch.isSwitchOn("http_https_switch")) {
            boolean switchFlagWithDefault2 = CodeSwitch.getSwitchFlagWithDefault("http_https_switch", true);
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_address_http_index", "sp_address_DNS_index_type", switchFlagWithDefault2);
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_address_http_index", "sp_address_web_dns_index_type", switchFlagWithDefault2);
        }
        if (CodeSwitch.isSwitchOn("record_note_swith")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "record_note_swith", CodeSwitch.getSwitchFlagWithDefault("record_note_swith", false));
        }
        if (CodeSwitch.isSwitchOn("my_page_rn_switch")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_my_page_rn", "sp_key_my_page_rn_switch_type", CodeSwitch.getSwitchFlagWithDefault("my_page_rn_switch", false));
        }
        // Example: a true flag sets the thumbnail ratio to 0.3 and a false one sets it to 1.0;
        // with the switch off, the ratio keeps whatever value it already had.
        if (CodeSwitch.isSwitchOn("pdf_constants")) {
            if (CodeSwitch.getSwitchFlagWithDefault("pdf_constants", false)) {
                Constants.THUMBNAIL_RATIO = 0.3f;
            } else {
                Constants.THUMBNAIL_RATIO = 1.0f;
            }
        }
        if (CodeSwitch.isSwitchOn("switch_odex_open")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_odex_open", CodeSwitch.getSwitchFlagWithDefault("switch_odex_open", false));
        }
        if (CodeSwitch.isSwitchOn("switch_hangqing_gdr")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_hangqing_gdr", CodeSwitch.getSwitchFlagWithDefault("switch_hangqing_gdr", false));
        }
        if (CodeSwitch.isSwitchOn("switch_hangqing_kcb")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_hangqing_kcb", CodeSwitch.getSwitchFlagWithDefault("switch_hangqing_kcb", true));
        }
        if (CodeSwitch.isSwitchOn("switch_hangqing_kcb_qx")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_hangqing_kcb_qx", CodeSwitch.getSwitchFlagWithDefault("switch_hangqing_kcb_qx", false));
        }
        if (CodeSwitch.isSwitchOn("switch_cockroach")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_cockroach", CodeSwitch.getSwitchFlagWithDefault("switch_cockroach", true));
        }
        if (CodeSwitch.isSwitchOn("switch_tto_curve_single_layer")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_tto_curve", "sp_key_tto_curve_single_layer", CodeSwitch.getSwitchFlagWithDefault("switch_tto_curve_single_layer", true));
        }
        if (CodeSwitch.isSwitchOn("switch_url_base")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_url_base", CodeSwitch.getSwitchFlagWithDefault("switch_url_base", true));
        }
        if (CodeSwitch.isSwitchOn("switch_ai_upload")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_ai_upload", CodeSwitch.getSwitchFlagWithDefault("switch_ai_upload", true));
        }
        if (CodeSwitch.isSwitchOn("switch_nasdaq_forced_switch")) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_socket_lib_remote_server", "sp_key_force_switch_server", CodeSwitch.getSwitchFlagWithDefault("switch_nasdaq_forced_switch", false));
        }
        // These refresh calls run on every pass with fixed second arguments; the cyb flag takes
        // ProtocalDef.flag instead of a literal.
        CodeSwitch.refreshSwitchFlag("switch_launch_optimize", true);
        CodeSwitch.refreshSwitchFlag("switch_hexin_judge_killed", false);
        CodeSwitch.refreshSwitchFlag("switch_hangqing_cyb", ProtocalDef.flag);
        CodeSwitch.refreshSwitchValue("switch_hangqing_cyb_register_date", -1);
        CodeSwitch.refreshSwitchValue("switch_hot_update_interval", 4);
        CodeSwitch.refreshSwitchFlag("switch_code_performance", true);
        CodeSwitch.refreshSwitchFlag("switch_supercall_new_server", true);
        CodeSwitch.refreshSwitchFlag("switch_moshi_lenient", true);
        CodeSwitch.refreshSwitchFlag("operator_agreement_self", false);
        CodeSwitch.refreshSwitchFlag("switch_organization", false);
        CodeSwitch.refreshSwitchFlag("switch_grap_login", true);
        // Assigned on every call, so this static field follows the current switch and is true when
        // no value is present.
        CBASUtil.useNewCbasSendLogic = CodeSwitch.getSwitchFlagWithDefault("switch_code_use_new_cbas_send_logic", true);
        if (CodeSwitch.isSwitchOn("switch_behavior_num")) {
            // Example: when the switch is on, the behavior count is stored again from its own
            // value, falling back to 50.
            CodeSwitch.refreshSwitchValue("switch_behavior_num", CodeSwitch.getSwitchValue("switch_behavior_num", 50));
        }
        if (CodeSwitch.isSwitchOn("switch_tto_new_report")) {
            CodeSwitch.refreshSwitchFlag("switch_tto_new_report", CodeSwitch.getSwitchFlagWithDefault("switch_tto_new_report", false));
        }
        // Each remaining block passes a literal second argument to refreshSwitchFlag, and only
        // once isSwitchOn holds for that key.
        if (CodeSwitch.isSwitchOn("switch_code_native_performance")) {
            CodeSwitch.refreshSwitchFlag("switch_code_native_performance", true);
        }
        if (CodeSwitch.isSwitchOn("switch_beijiao")) {
            CodeSwitch.refreshSwitchFlag("switch_beijiao", false);
        }
        if (CodeSwitch.isSwitchOn("switch_ipv6_support")) {
            CodeSwitch.refreshSwitchFlag("switch_ipv6_support", true);
        }
        if (CodeSwitch.isSwitchOn("switch_lme_open")) {
            CodeSwitch.refreshSwitchFlag("switch_lme_open", false);
        }
        if (CodeSwitch.isSwitchOn("switch_hangqing_bz_bond")) {
            CodeSwitch.refreshSwitchFlag("switch_hangqing_bz_bond", false);
        }
        if (CodeSwitch.isSwitchOn("switch_new_foreign_exchange")) {
            CodeSwitch.refreshSwitchFlag("switch_new_foreign_exchange", false);
        }
        if (CodeSwitch.isSwitchOn("switch_self_code_change_notice")) {
            CodeSwitch.refreshSwitchFlag("switch_self_code_change_notice", true);
        }
        if (CodeSwitch.isSwitchOn("switch_new_self_stock_list")) {
            CodeSwitch.refreshSwitchFlag("switch_new_self_stock_list", false);
        }
        if (CodeSwitch.isSwitchOn("switch_wencai_header_sort")) {
            CodeSwitch.refreshSwitchFlag("switch_wencai_header_sort", false);
        }
        if (CodeSwitch.isSwitchOn("switch_pad_adaption")) {
            CodeSwitch.refreshSwitchFlag("switch_pad_adaption", true);
        }
        if (CodeSwitch.isSwitchOn("switch_pad_hushen_overall_reveiw")) {
            CodeSwitch.refreshSwitchFlag("switch_pad_hushen_overall_reveiw", false);
        }
        if (CodeSwitch.isSwitchOn("switch_open_kline_cache")) {
            CodeSwitch.refreshSwitchFlag("switch_open_kline_cache", false);
        }
        if (CodeSwitch.isSwitchOn("switch_fenshi_land_tab_change_clear_graph")) {
            CodeSwitch.refreshSwitchFlag("switch_fenshi_land_tab_change_clear_graph", true);
        }
    }

    /**
     * Reports launch time only when LOG_CONFIG_INIT and FIRST_PAGE_SHOW are both true; with either
     * one missing it returns at once, and a later call can still report.
     */
    public void uploadLaunchTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CommonDataManager.getData(CommonDataManager.LOG_CONFIG_INIT, Boolean.FALSE).booleanValue() && CommonDataManager.getData(CommonDataManager.FIRST_PAGE_SHOW, Boolean.FALSE).booleanValue()) {
            long longValue = CommonDataManager.getData(CommonDataManager.START_TIME, 0L).longValue();
            // START_TIME must lie strictly between 0 and 10000; an unset value (0) or any value of
            // 10000 or more is dropped without a report.
            if (longValue <= 0 || longValue >= 10000) {
                return;
            }
            // Example: START_TIME 3000 with an ad wait of 1200 gives 1800, while an ad wait of 0,
            // below 0, or 3000 and above leaves 3000.
            long adWaitTime = CommonDataManager.getData(CommonDataManager.LAUNCH_AD_TIME, 0L).longValue();
            // Subtract the ad page wait from the launch time when it is plausible
            long launchTime = (adWaitTime <= 0 || adWaitTime >= longValue) ? longValue : longValue - adWaitTime;
            // The bean gets a name, the time, a detail text carrying both numbers and a type; its
            // reqestTime is then passed to HexinCBASUtil.reportPageTime under the key launchtime.
            UploadLogBean uploadLogBean = new UploadLogBean();
            uploadLogBean.url = "hx_start_time";
            uploadLogBean.setReqestTime(launchTime);
            uploadLogBean.extend = "启动时间:" + launchTime + ",广告页等待时间:" + adWaitTime;
            uploadLogBean.type = "2";
            HexinCBASUtil.reportPageTime("launchtime", uploadLogBean.reqestTime);
        }
    }

    /**
     * Posts a form with client=ifind_android to the URL found under log_config_url, passing 8000
     * and this object as the IHttpNofity listener, so the result comes back through
     * NotifyHttpFinish.
     */
    public void requestConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String serverUrlCompat = MiddlewareProxy.getServerUrlCompat("log_config_url");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("client", "ifind_android");
        EQHttpManager.sendFormPost(new EQHttpReqContent(serverUrlCompat), hashMap, null, 8000, null, null, this);
    }

    /**
     * These three callbacks return null; the only request data is the form map built in
     * requestConfig.
     */
    @Override // com.evtanix.app.model.IHttpNofity
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override // com.evtanix.app.model.IHttpNofity
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override // com.evtanix.app.model.IHttpNofity
    public Object onProcessControl(int httpStatusCode) {
        return null;
    }
}
