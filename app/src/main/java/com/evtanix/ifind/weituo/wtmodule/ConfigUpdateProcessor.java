/*
 * Downloads a named config file into the app's files directory, skipping the download when the
 * version flag saved in shared preferences already matches. The constructor parses a JSON string
 * into a relative path and a current flag, and reads the last saved flag. update() checks these
 * values and that the Lua scripts exist, then passes the work to a thread pool. There the URL is
 * built from configName and flag, the text is fetched as GBK and written to the file. The new flag
 * is saved only after a successful write, so a failed write keeps the old flag and a later
 * update() tries again.
 */
package com.evtanix.ifind.weituo.wtmodule;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.util.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件更新
 * 使用方式：
 * 1.构造ConfigUpdateProcessor 对象
 * 2.调用update()触发更新
 */
public class ConfigUpdateProcessor {
    /**
     * 错误码
     */
    private static final int CODE_EMPTY_PARAM = 1;
    private static final int CODE_FILE_MISSING = 2;
    private static final int CODE_DATA_EMPTY = 3;
    /**
     * The success code is -1, which sets it apart by sign from the positive error codes 1 to 3.
     */
    public static final int CODE_SUCCESS = -1;

    /**
     * path key
     */
    private static final String PATH_KEY = "path";

    /**
     * flag key
     */
    private static final String FLAG_KEY = "flag";

    /**
     * log tag
     */
    public static final String LOG_TAG = "QsConfig";

    /**
     * 下载文件保存的相对路径
     */
    private String filePath;

    /**
     * 当前更新包名
     */
    private String flag;

    /**
     * sp存储的包名,用于判断版本变化
     */
    private String lastFlag;

    /**
     * 配置文件名称，用于拼接下载地址和sp key
     */
    private String configName;

    /**
     * 是否为初始化配置，为true时不判断flag是否变化
     */
    private boolean initConfig;

    /**
     * 初始化processor
     */
    public ConfigUpdateProcessor(String configName, String data, boolean initConfig) {
        // configName must be set before parseConfig, which rejects an empty name and uses it to
        // build the preference key.
        this.configName = configName;
        this.initConfig = initConfig;
        parseConfig(data);
    }

    /**
     * 构建下载链接
     */
    private String buildDownloadUrl() {
        // For example, configName "trade" and flag "v2" give the base URL for key
        // "qsconfig_download_url" followed by "trade_v2.txt".
        String url = TradeProxy.getUrlByKey("qsconfig_download_url", true) + configName + "_" + flag + ".txt";
        return url;
    }

    /**
     * 解析后台配置文件信息
     */
    private void parseConfig(String config) {
        // On this early return filePath, flag and lastFlag stay null, so update() stops with
        // CODE_EMPTY_PARAM.
        if (TextUtils.isEmpty(config) || TextUtils.isEmpty(configName)) {
            Log.debug(LOG_TAG, "processor config or name is empty !");
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            // optString returns "" for a missing key, so JSON without path or flag also ends at
            // update()'s empty check rather than throwing.
            filePath = json.optString(PATH_KEY);
            flag = json.optString(FLAG_KEY);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        // This still runs after a JSONException, reading key "sp_key_config_update_<configName>"
        // from the "sp_name_wtmodule" file.
        lastFlag = SPUtils.getString("sp_name_wtmodule", String.format("sp_key_config_update_%s", configName));
    }

    /**
     * 判断flag是否有变化
     */
    private boolean isFlagChanged() {
        Log.debug(LOG_TAG, "processor lastFlag = " + lastFlag + ",currentFlag = " + flag);
        // An empty saved flag counts as changed, so the first run downloads; otherwise any
        // difference, such as saved "v1" against current "v2", triggers a download.
        return TextUtils.isEmpty(lastFlag) || !lastFlag.equals(flag);
    }

    /**
     * 保存包名
     */
    private void saveFlag() {
        // Same file and key as parseConfig, so the next processor for this configName reads this
        // value as lastFlag.
        SPUtils.putString("sp_name_wtmodule", String.format("sp_key_config_update_%s", configName), flag);
    }

    /**
     * 写入文件
     */
    private boolean saveToFile(String data) {
        OutputStream outputStream = null;
        // A null or empty download reports CODE_DATA_EMPTY and writes nothing.
        if (TextUtils.isEmpty(data)) {
            notifyResult(CODE_DATA_EMPTY);
            Log.error(LOG_TAG, "processor " + configName + " data is empty !");
            return false;
        }
        try {
            // 转换成绝对路径
            File baseDir = HXCommonContext.getAppContext().getFilesDir();
            // A filePath of "cfg/a.txt" becomes "<filesDir>/cfg/a.txt".
            String fullPath = baseDir.toString() + File.separator + filePath;
            Log.debug(LOG_TAG, "processor fullPath = " + fullPath);
            File file = new File(fullPath);
            // A path such as "../x" resolves outside the files directory and is rejected before
            // any write.
            if (!isInsideDir(baseDir, file)) {
                Log.error(LOG_TAG, "processor " + configName + " path is outside files dir !");
                return false;
            }
            if (!file.exists()) {
                // createNewFile does not create missing parent directories; it throws IOException
                // instead, and the catch below returns false.
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so it ends up holding only the new
            // data.
            outputStream = new FileOutputStream(file);
            // GBK matches the charset used to decode the download in update().
            byte[] bytes = data.getBytes("GBK");
            outputStream.write(bytes, 0, bytes.length);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return false;
        } finally {
            // The stream is closed on both the success path and the failure path; a failure while
            // closing is only logged and does not change the return value.
            if (outputStream != null) try {
                outputStream.close();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        return true;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/files2/x" from matching the base
        // "/data/files".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    public void update() {
        // The checks run in order: empty path or flag, then missing Lua scripts, then an unchanged
        // flag; only the first two report a code.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(flag)) {
            Log.debug(LOG_TAG, "processor path or flag is empty !");
            notifyResult(CODE_EMPTY_PARAM);
            return;
        }
        if (!WTModuleManager.isLuaScriptsExist()) {
            Log.error(LOG_TAG, "processor config file is not exits !");
            notifyResult(CODE_FILE_MISSING);
            return;
        }
        // With initConfig true the flag comparison is skipped, so the file downloads even when the
        // flag is unchanged.
        if (!initConfig && !isFlagChanged()) {
            Log.error(LOG_TAG, "processor flag is not vaild !");
            return;
        }
        // The network fetch, the file write and saveFlag run on a pool thread, not on the caller's
        // thread.
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String url = buildDownloadUrl();
                Log.debug(LOG_TAG, "processor url = " + url);
                String data = HttpUtils.fetchText(url, false, "GBK");
                // The flag is saved only after the write succeeds, so a failed write leaves
                // lastFlag as it was and the next update() downloads again.
                if (saveToFile(data)) {
                    saveFlag();
                    notifyResult(CODE_SUCCESS);
                } else {
                    Log.error(LOG_TAG, "processor save file failed !");
                }
            }
        });
    }

    private void notifyResult(int code) {

    }

}
