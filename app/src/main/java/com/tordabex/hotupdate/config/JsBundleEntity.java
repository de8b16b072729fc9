/*
 * Describes one JavaScript bundle read from a JSON config object, and works out where its entry
 * file lives under the app's private files directory. fromJson fills the public fields, isValid
 * checks the string fields for null, getFilePath builds the path and isFileExist tests that path
 * on disk. The default bundle is marked by the directory value "default" and is shipped as a zip
 * in the rnconfig assets folder, which extractDefaultBundle unpacks into the matching jsbundles
 * directory.
 */
package com.tordabex.hotupdate.config;

import android.content.Context;

import com.tordabex.hotupdate.utils.JsBConstants;
import com.tordabex.hotupdate.utils.JsBUtil;
import com.evtanix.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class JsBundleEntity {
    public static final String TAG = "JsBundleEntity";

    public static final String DEFAULT = "default";

    public static final String KEY_NAME = "name";
    public static final String KEY_VERSION = "version";
    public static final String KEY_DIRECTORY = "directory";
    public static final String KEY_ENTRY_FILE = "entryfile";
    public static final String KEY_JS_MAIN_MODULE = "jsmainmodule";
    public static final String KEY_COMMIT = "commit";

    public String name;
    public int version;
    public String directory;
    public String entryFile;
    public String jsMainModule;
    public String commit;

    /**
     * A null object gives null; missing keys become empty strings and a version of 0 through the
     * opt getters, not exceptions.
     */
    public static JsBundleEntity fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        JsBundleEntity entity = new JsBundleEntity();
        entity.name = json.optString(KEY_NAME);
        entity.version = json.optInt(KEY_VERSION);
        entity.directory = json.optString(KEY_DIRECTORY);
        entity.entryFile = json.optString(KEY_ENTRY_FILE);
        entity.jsMainModule = json.optString(KEY_JS_MAIN_MODULE);
        entity.commit = json.optString(KEY_COMMIT);
        return entity;
    }

    /**
     * 解压rnConfig目录下的默认包
     */
    boolean extractDefaultBundle(Context context) {
        if (context == null) {
            return false;
        }
        // The asset name is name plus "_default.zip", e.g. name "home" opens
        // rnconfig/home_default.zip and unpacks it to files/jsbundles/<directory>. Success means
        // extractZip returned a non-null directory; an IOException, such as a missing asset, gives
        // false.
        try {
            final InputStream bundle = context.getAssets().open(
                    JsBConstants.DIR_RNCONFIG + File.separator + name + "_default" + ".zip");
            String defaultBundleDir = context.getFilesDir() + File.separator + JsBConstants.DIR_JSBUNDLES + File.separator + directory;
            String unzipDir = JsBUtil.extractZip(bundle, defaultBundleDir);
            return unzipDir != null;
        } catch (IOException e) {
            Log.verbose(TAG, "解压默认js bundle 失败");
        }
        return false;
    }

    /**
     * The default bundle has an extra name + "_default" folder between directory and entryFile,
     * e.g. files/jsbundles/default/home_default/index.bundle; any other bundle resolves to
     * files/jsbundles/<directory>/<entryFile>.
     */
    public String getFilePath(Context context) {
        if (context == null) {
            return null;
        }
        String entityBundlePath;
        if (!isDefault()) {
            entityBundlePath = context.getFilesDir() + File.separator
                    + JsBConstants.DIR_JSBUNDLES + File.separator
                    + directory + File.separator
                    + entryFile;
        } else {
            entityBundlePath = context.getFilesDir() + File.separator
                    + JsBConstants.DIR_JSBUNDLES + File.separator
                    + directory + File.separator
                    + name + "_default" + File.separator
                    + entryFile;
        }
        return entityBundlePath;
    }

    public boolean isDefault() {
        return DEFAULT.equals(directory);
    }

    /**
     * A null context and a missing file both return false and log the same message.
     */
    public boolean isFileExist(Context context) {
        if (context != null) {
            String filePath = getFilePath(context);
            if (filePath != null && new File(filePath).exists()) {
                return true;
            }
        }
        Log.verbose(TAG, "entity file is not Exist!");
        return false;
    }

    /**
     * Only null is rejected, so empty strings pass; version and commit are not checked.
     */
    public boolean isValid() {
        return (name != null && directory != null && entryFile != null && jsMainModule != null);
    }

    @Override
    public String toString() {
        return "JsBundleEntity =[" +
                "mName:" + name +
                ",mVersion:" + version +
                ",mDirectory:" + directory +
                ",mEntryFile:" + entryFile +
                ",mJsmainModule:" + jsMainModule +
                "]";
    }
}
