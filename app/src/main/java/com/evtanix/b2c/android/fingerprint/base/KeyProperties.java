/*
 * Reads a .properties file from the app's assets once, at construction, and answers string lookups
 * from it. If opening or parsing fails, the error is logged and the table stays null, so every
 * lookup returns its default instead.
 */
package com.evtanix.b2c.android.fingerprint.base;

import android.content.Context;

import com.evtanix.b2c.android.fingerprint.log.DfLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class KeyProperties {
    private Properties properties;
    private String fileName;
    private Context context;

    public KeyProperties(Context context, String filename) {
        this.context = context;
        this.fileName = filename;
        loadProperties();
    }

    private void loadProperties() {
        if (properties == null) {
            InputStream input = null;
            try {
                input = context.getResources().getAssets().open(fileName);
                Properties loaded = new Properties();
                loaded.load(input);
                // Assigned only after load succeeds, so a partly read table never becomes visible.
                properties = loaded;
            } catch (Exception e) {
                DfLog.logException(e);
            } finally {
                // The stream is closed whether loading succeeded or not; a failure to close is
                // ignored.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }
    }

    public String getString(String key) {
        // A missing key and a file that failed to load both yield an empty string.
        return getStringWithDefault(key, "");
    }

    public String getStringWithDefault(String key, String defaultValue) {
        String value;
        if (properties != null) {
            value = properties.getProperty(key, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }
}
