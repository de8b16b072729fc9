/*
 * Reads plugin settings from the plugins/plugins.json file served by FileUpdateCtrl and parses
 * them with Gson into a map keyed by plugin name, which is kept for later calls. getPluginConfig
 * loads the map lazily; getLocalPath turns an entry's local path and mode into an absolute path.
 * syncPluginState reconciles a per-plugin "downloaded" flag stored through SPConfig with whether
 * the entry's check file exists on disk. The 32/64-bit name helpers choose which map key to use
 * from device and ABI checks. One eagerly created instance is shared.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.plugins;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.istrategymodule.component.global_player.plugins.model.PluginConfigModel;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;

public class PluginConfigManager {
    /**
     * Joined to the config's key field, not to the plugin name, to form the flag name: key "abc"
     * gives "load_plugin_abc".
     */
    public static final String KEY_PREFIX = "load_plugin_";

    /**
     * Names used as keys into the parsed map; the lib-name helpers below return only the _32 or
     * _64 variants.
     */
    public static final String VITAMIO = "vitamio";
    public static final String VITAMIO_32 = "vitamio_32";
    public static final String VITAMIO_64 = "vitamio_64";
    public static final String YASEA = "yasea";
    public static final String YASEA_32 = "yasea_32";
    public static final String YASEA_64 = "yasea_64";

    private static final PluginConfigManager instance = new PluginConfigManager();
    /**
     * Null until a load succeeds; it stays null when the file is missing, empty or unparsable, so
     * each getPluginConfig call tries the load again.
     */
    private Map<String, PluginConfigModel> pluginConfigs;

    private PluginConfigManager() {
    }

    public static PluginConfigManager getInstance() {
        return instance;
    }

    /**
     * 加载插件配置
     */
    private void loadConfig(Context context) {
        // A null context skips loading and leaves pluginConfigs as it was.
        if (context != null) {
            InputStream stream = null;
            try {
                stream = FileUpdateCtrl.getInstance().getFileCache("plugins/plugins.json");
                // Any exception in reading or parsing is caught, leaving the map unchanged; the
                // stream is closed in finally either way.
                pluginConfigs = parseConfig(FileUtil.readStreamAsString(stream));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 解析配置
     */
    private Map<String, PluginConfigModel> parseConfig(String json) {
        // Null or empty text gives null rather than an empty map, which keeps the lazy load
        // retrying.
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<Map<String, PluginConfigModel>>() {}.getType();
            return HexinUtils.getGson().fromJson(json, type);
        }
        return null;
    }


    public PluginConfigModel getPluginConfig(Context context, String name) {
        // Once a map exists it is reused, so later changes to the file are not seen.
        if (pluginConfigs == null) {
            loadConfig(context);
        }
        // An unknown name gives null, the same as a failed load.
        if (pluginConfigs != null && pluginConfigs.containsKey(name)) {
            return pluginConfigs.get(name);
        }
        return null;
    }

    /**
     * 获取插件本地存储目录地址
     */
    public String getLocalPath(Context context, String key) {
        // Null when the key has no config entry; otherwise the configured path is made absolute
        // according to its mode.
        String localPath = null;
        PluginConfigModel config = getPluginConfig(context, key);
        if (config != null) {
            localPath = config.getLocalPath();
            localPath = resolveLocalPath(context, config.getLocalMode(), localPath);
        }
        return localPath;
    }


    private boolean isPluginFileExists(Context context, String key) {
        boolean isFileExists = false;
        String localPath = getLocalPath(context, key);
        PluginConfigModel pluginConfigModel = getPluginConfig(context, key);
        if (pluginConfigModel != null) {
            // Plain string joining with no separator added: a local path of /x/files/p/ and a
            // check of a.so test /x/files/p/a.so, so the path must end with a separator or the
            // check must start with one.
            localPath += pluginConfigModel.getCheck();
            isFileExists = new File(localPath).exists();
        }
        return isFileExists;
    }

    /**
     * 根据模式获取相应的路径
     */
    private String resolveLocalPath(Context context, String localMode, String localPath) {
        // "cache" maps under getFilesDir, not getCacheDir; "sdcard" maps under the external root
        // and falls back to getCacheDir when that is null; any other mode returns the path
        // unchanged. For example, mode "cache" with path "plugins/v" gives <filesDir>/plugins/v.
        if ("cache".equals(localMode)) {
            localPath = context.getFilesDir().getAbsolutePath() + File.separator + localPath;
        } else if ("sdcard".equals(localMode)) {
            File externalDir = EnvironmentUtils.getExternalRootDir();
            if (externalDir != null) {
                localPath = externalDir.getAbsolutePath() + File.separator + localPath;
            } else {
                localPath = context.getCacheDir().getAbsolutePath() + File.separator + localPath;
            }

        }
        return localPath;
    }

    /**
     * 获取视频播放器插件名字
     * @param context 上下文
     * @return 插件名字
     */
    public String getVitamioLibName(Context context) {
        // isArm64Device returns an int and only 1 counts; both checks must pass for the 64-bit
        // name, otherwise the 32-bit name is returned.
        return (HexinUtils.isArm64Device(context) == 1 &&
                HexinUtils.isSupport64Abi()) ? VITAMIO_64 : VITAMIO_32;
    }

    /**
     * 获取yasea插件名字
     * @param context 上下文
     * @return 插件名字
     */
    public String getYaseaLibName(Context context) {
        // Same rule as getVitamioLibName.
        return (HexinUtils.isArm64Device(context) == 1 &&
                HexinUtils.isSupport64Abi()) ? YASEA_64 : YASEA_32;
    }

    /**
     * 同步本地插件文件与配置文件
     * @return 插件的下载状态
     */
    public boolean syncPluginState(Context context, String pluginName) {
        // Stays false when the plugin has no config entry.
        boolean isLoaded = false;
        PluginConfigModel pluginConfig = getPluginConfig(context, pluginName);
        if (pluginConfig != null) {
            final String key = KEY_PREFIX + pluginConfig.getKey();
            Context appContext = context.getApplicationContext();
            isLoaded = SPConfig.readBoolean(appContext, "sp_app_config", key, false);
            if (isLoaded) {
                //缓存为已下载，但插件文件不存在，需要重置插件标记
                if (!isPluginFileExists(context, pluginName)) {
                    SPConfig.writeBoolean(appContext, "sp_app_config", key, false);
                    isLoaded = false;
                }
            } else {
                // The flag says not downloaded but the check file exists: the whole local plugin
                // path, not just the check file, is deleted so disk state matches the flag.
                if (isPluginFileExists(context, pluginName)) {
                    String localPath = getLocalPath(context, pluginName);
                    File file = new File(localPath);
                    if (file.exists()) {
                        FileUtils.deleteSilently(file);
                    }
                }
            }
        }
        return isLoaded;
    }
}
