/*
 * Supplies app fonts through a lazily created singleton. The regular, medium and bold typefaces
 * are loaded once from assets and cached, falling back to Typeface.DEFAULT if loading fails. The
 * money typeface depends on a code switch. When the switch is on, the font stream and a Context
 * come from HxModuleManager, the stream is copied into the cache directory, and the typeface is
 * built from that file. When it is off, the default typeface is used.
 */
package com.evtanix.ifind.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.log.config.CodeSwitch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FontManager {

    private static final String REGULAR_FONT_PATH = "fonts/THSJinRongTi-Regular.otf";
    private static final String BOLD_FONT_PATH = "fonts/THSJinRongTi-Bold.otf";
    private static final String MEDIUM_FONT_PATH = "fonts/THSJinRongTi-Medium.otf";
    private static final String MONEY_FONT_PATH = "fonts/THSMoneyfont-Medium.ttf";
    private static final String TMP_MONEY_FONT_NAME = "TMP_THSMoneyfont-Medium.ttf";

    private Typeface regularTypeface;
    private Typeface mediumTypeface;
    private Typeface boldTypeface;
    private Typeface moneyTypeface;

    private static FontManager instance;

    private FontManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static FontManager getInstance() {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the shared instance so the next getInstance builds a new one with empty caches; on
     * this object only the money typeface is cleared.
     */
    public void reset() {
        instance = null;
        moneyTypeface = null;
    }

    @NonNull
    public Typeface getRegularTypeface(@NonNull Context context) {
        // Loaded once; a failure caches Typeface.DEFAULT, so the asset is not retried on later
        // calls. The medium and bold getters follow the same pattern.
        if (regularTypeface == null) {
            try {
                regularTypeface = Typeface.createFromAsset(context.getAssets(), REGULAR_FONT_PATH);
            } catch (Exception e) {
                e.printStackTrace();
                regularTypeface = Typeface.DEFAULT;
            }
        }
        return regularTypeface;
    }

    @NonNull
    public Typeface getMediumTypeface(@NonNull Context context) {
        if (mediumTypeface == null) {
            try {
                mediumTypeface = Typeface.createFromAsset(context.getAssets(), MEDIUM_FONT_PATH);
            } catch (Exception e) {
                e.printStackTrace();
                mediumTypeface = Typeface.DEFAULT;
            }
        }
        return mediumTypeface;
    }

    @NonNull
    public Typeface getBoldTypeface(@NonNull Context context) {
        if (boldTypeface == null) {
            try {
                boldTypeface = Typeface.createFromAsset(context.getAssets(), BOLD_FONT_PATH);
            } catch (Exception e) {
                e.printStackTrace();
                boldTypeface = Typeface.DEFAULT;
            }
        }
        return boldTypeface;
    }

    /**
     * 获取数字字体
     * @return Typeface
     */
    public Typeface getMoneyTypeface() {
        // Unlike the other getters, this can return null. That happens if the context or stream is
        // missing, the file copy fails or an exception is thrown. Then nothing is cached and the
        // next call tries again.
        if (moneyTypeface == null) {
            try {
                boolean isUseSelfFont = CodeSwitch.getSwitchFlagWithDefault("switch_use_ths_font_switch", true);
                if (isUseSelfFont) {
                    // 获取应用 Context
                    Context context = (Context) HxModuleManager.getInstance().getResult
                            ("istrategy", new ModuleEvent(38));
                    // 读取 assets 中的字体文件
                    InputStream fontInputStream = (InputStream) HxModuleManager.getInstance().getResult("ifind",
                            new ModuleEvent(65618,
                                    MONEY_FONT_PATH));

                    if (fontInputStream != null && context != null) {
                        // Typeface.createFromFile needs a file on disk, so the stream is first
                        // written to a fixed name in the cache directory, overwriting any earlier
                        // copy.
                        File file = writeStreamToFile(context.getCacheDir() + File.separator + TMP_MONEY_FONT_NAME, fontInputStream);
                        if (file != null) {
                            moneyTypeface = Typeface.createFromFile(file);
                        }
                    }
                } else {
                    moneyTypeface = Typeface.DEFAULT;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return moneyTypeface;
    }

    /**
     * 写入流文件
     * @param path 存储路径
     * @param inputStream 输入流
     * @return file
     */
    private File writeStreamToFile(String path, InputStream inputStream) {
        // Returns null for an empty path or a null stream, and nothing is written.
        if (TextUtils.isEmpty(path) || inputStream == null) {
            return null;
        }
        File file = null;
        FileOutputStream fileOutputStream = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            file = new File(path);
            fileOutputStream = new FileOutputStream(file);
            // A read or write error is logged and null is returned, so the caller does not get a
            // truncated font.
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close also makes the method return null.
                    file = null;
                }
            }
            // The input stream is closed here whether or not the copy succeeded, so the caller
            // must not reuse it.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }
}
