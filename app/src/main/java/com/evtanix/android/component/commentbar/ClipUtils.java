/*
 * Copies plain text to the system clipboard and reads the first clip item back as a string,
 * through two static helpers that share no state. Each helper first asks PatchProxy whether an
 * installed patch handles the call and, if one does, returns the patch's result without running
 * its own body.
 */
package com.evtanix.android.component.commentbar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

/**
 * Title:   <p>剪贴板工具类</p>
 * Description: <p>用于复制与粘贴</p>
 */

public class ClipUtils {
    private static final String TAG = "ClipUtils";

    /**
     * 粘贴的文本标签
     */
    private static final String CLIP_LABEL = "Hexin";

    /**
     * 默认粘贴索引
     */
    private static final int DEFAULT_INDEX = 0;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 复制文本到剪贴板
     *
     * @param context 上下文
     * @param content 复制的内容
     */
    public static void copyToClipboard(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, null, changeQuickRedirect, true, 19873, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        if (context == null || content == null) {
            return;
        }
        ClipboardManager clipboard = null;
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(CLIP_LABEL, content);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取剪贴板中内容
     *
     * @param context 上下文
     * @return 剪贴内容的文本
     */
    public static String getClipboardText(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19874, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (context == null) {
            return null;
        }
        ClipboardManager clipboard = null;
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = PrivacyProxy.getPrimaryClip(clipboard);
        if (clipData != null) {
            ClipData.Item item = clipData.getItemAt(DEFAULT_INDEX);
            if (item != null) {
                // A first item without text yields a null return.
                CharSequence text = item.getText();
                return text == null ? null : text.toString();
            }
        }
        return null;
    }
}
