package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.lib.utils.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the category keys of derailed express items in a file in the app files directory, as JSON
 * with a "categoryKeys" array.
 */
public class FenShiExpressDerailUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String DERAIL_FILE_NAME = "express_derail.txt";
    private static final String CATEGORY_KEYS_FIELD = "categoryKeys";
    //分时Kline-THS快讯标识
    public static final String FENSHI_KLINE_THS_NEWS = "fenshikline_thsNews";

    /**
     * 读取脱轨关键词
     */
    public static List<String> getCategoryKeys(){
        // Returns an empty list, never null, when the file is missing, unreadable or lacks the
        // array; parse errors are printed and swallowed.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13714, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        String content = readDerailFileFromApp();
        List<String> sAppDerailInfoList = new ArrayList<>();
        if (content != null) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // getJSONArray throws when the key is absent, so an absent key ends in the catch
                // with an empty list.
                JSONArray jArray = jsonObject.getJSONArray(CATEGORY_KEYS_FIELD);
                if (jArray != null) {
                    for (int i = 0; i < jArray.length(); i++) {
                        // Elements are kept as their toString form, so numbers become strings as
                        // well.
                        sAppDerailInfoList.add(jArray.get(i).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sAppDerailInfoList;
    }


    /**
     * Same parsing as getCategoryKeys, applied to a given string instead of the file.
     */
    private static List<String> parseCategoryKeys(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 13716, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> sAppDerailInfoList = new ArrayList<>();
        if (content != null) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jArray = jsonObject.getJSONArray(CATEGORY_KEYS_FIELD);
                if (jArray != null) {
                    for (int i = 0; i < jArray.length(); i++) {
                        sAppDerailInfoList.add(jArray.get(i).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sAppDerailInfoList;
    }


    /**
     * 读取保存到文件中的整个json字符串
     */
    @Nullable
    private static String readDerailFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13717, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File derailFile = new File(ApplicationUtil.getApplication().getFilesDir(), DERAIL_FILE_NAME);
        return FileUtils.readFileText(derailFile);
    }

    /**
     * 构造关键词的json
     */
    @NonNull
    public static String buildDerailJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13715, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing file gives an empty list, which serializes as "[]".
        List<String> list = parseCategoryKeys(readDerailFile());
        return GsonUtils.toJson3(list);
    }

    public static String readDerailFileFromApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13713, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File derailInfoFile = new File(HexinApplication.getApplication().getFilesDir(), "express_derail.txt");
        return FileUtils.readFileText(derailInfoFile);
    }

    /**
     * Writes on a pool thread and returns at once, so an immediate read may still see the old
     * file.
     */
    public static void saveDerailContent(String value) {
        if (PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 13711, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getThreadPool()
                .execute(() -> {
                    if (PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 13718, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    writeDerailFile(value);
                });
    }

    /**
     * Synchronized so concurrent saves do not interleave; empty or null values are ignored, so the
     * last file stays in place.
     */
    private static synchronized void writeDerailFile(String value) {
        if (PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 13712, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File derailInfoFile = new File(HexinApplication.getApplication().getFilesDir(), DERAIL_FILE_NAME);
        if (!TextUtils.isEmpty(value)) {
            FileUtils.writeFileBytesWithMode(derailInfoFile, value.getBytes(), false);
        }
    }
}
