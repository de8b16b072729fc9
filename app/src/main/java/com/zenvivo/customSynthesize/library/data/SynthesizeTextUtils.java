/*
 * Prepares text for speech synthesis and passes it to the synthesis session manager. sendTextBytes
 * sends nothing unless the running flag is set and the token is valid. It then trims the text and
 * picks word splitting for text with no CJK ideographs, or punctuation splitting otherwise. Short
 * text is sent whole; long text is loaded into the shared TextSplitter and sent one batch at a
 * time. A call with isFromInner true keeps the splitter's pieces and cursor, so it sends the next
 * batch after the previous call's one.
 */
package com.zenvivo.customSynthesize.library.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zenvivo.customSynthesize.library.SdkBootstrap;
import com.zenvivo.customSynthesize.library.request.TokenRequestBuilder;
import com.zenvivo.customSynthesize.library.bean.VoiceBean;
import com.zenvivo.customSynthesize.library.middleware.CustomSessionProxy;
import com.zenvivo.customSynthesize.library.session.SynthesizeSessionManager;
import com.zenvivo.customSynthesize.library.session.token.TokenState;
import com.zenvivo.customSynthesize.library.synthesize.SynthesisSpeaker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 语音合成文本工具类
 */

public class SynthesizeTextUtils {

    /**
     * 发送文本字节
     *
     * @param text         要发送的文本
     * @param voiceBean    语音参数
     * @param currentIndex 当前的语句索引
     * @param isFromInner  是否是内部发送
     */
    public static void sendTextBytes(String text, VoiceBean voiceBean, int currentIndex, boolean isFromInner) {
        String errorInfo = "";

        // When the running flag is off, the error log gets at most the first 10 characters of the
        // text; a 25-character text logs characters 0 to 9.
        if (!CustomSessionProxy.isRunning) {
            DebugLog.log("不是正在运行 就不继续处理了");
            if (text.length() > 10) {
                errorInfo = text.substring(0, 10);
            } else {
                errorInfo = text;
            }
            String content = "不是正在运行 就不继续处理了 sIsRunning--> false" + errorInfo;
            SdkBootstrap.logError("sendTextBytes", "sendTextBytes", content);
            return;
        }

        // Without a valid token the method only logs and returns, so the caller receives no other
        // sign that nothing was sent.
        if (!TokenState.getTokenValid()) {
            DebugLog.log("没有令牌就不继续处理了");
            String content = "没有令牌就不继续处理了";
            SdkBootstrap.logError("sendTextBytes", "sendTextBytes", content);
            return;
        }

        // Marks the speaker as not having received all packages before the request goes out;
        // TtsDataManager sets it back to true once the expected package count is reached.
        SynthesisSpeaker.getSingleton().setReceivePackageStatus(false);

        byte[] headBytes = TokenRequestBuilder.buildHeaderBytes(31);

        // Trimming before splitting keeps a leading space from producing an empty first word in
        // English mode.
        text = text.trim();
        boolean isPureEng = isPureEnglish(text);
        String[] spiltTextArray = splitByLanguage(text, isPureEng);
        // The 300 limit counts words for English and characters otherwise: "hello big world" is 3,
        // and a 5-character Chinese sentence is 5.
        int textLen = isPureEng ? spiltTextArray.length : text.length();

        DebugLog2.log("textLen -> " + textLen);
        DebugLog.log("sendTextBytes before if");

        // Below the limit the trimmed text goes out whole and the splitter is not touched, so
        // whatever state it already holds decides its isAllSent answer.
        if (textLen < 300) {
            byte[] textBytes = TokenRequestBuilder.buildSynthesizeBody(1, 1, voiceBean, text);

            String content = "textLen < SynthesizeConstants.TEXT_MAX_LENGTH,isFromInner=" + isFromInner + ",isFromInner=" + new String(textBytes);
            SdkBootstrap.logInfo("sendTextBytes", "sendTextBytes", content);
            SynthesizeSessionManager.getInstance().requestSynthesis(headBytes, textBytes, currentIndex);
        } else {
            // An inner send skips this reload and reuses the stored pieces and cursor, so it
            // continues with the next batch.
            if (!isFromInner) { //首次发送 重置切割器
                TextSplitter.getInstance().reset();
                TextSplitter.getInstance().setTextArray(spiltTextArray, isPureEng);
            }
            // getCurrentSendText advances the splitter's cursor, so each call here consumes one
            // batch.
            byte[] textBytes = TokenRequestBuilder.buildSynthesizeBody(1, 1, voiceBean, TextSplitter.getInstance().getCurrentSendText());
            DebugLog2.log("textBytes -> " + new String(textBytes));
            String content = "textLen > SynthesizeConstants.TEXT_MAX_LENGTH,isFromInner=" + isFromInner + ",textBytes=" + new String(textBytes);
            SdkBootstrap.logInfo("sendTextBytes", "sendTextBytes", content);
            SynthesizeSessionManager.getInstance().requestSynthesis(headBytes, textBytes, currentIndex);
        }
    }

    /**
     * Returns false when no ConnectivityManager is available or there is no active network; only
     * the active network's connected state is checked.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

    /**
     * 正则根据标点符号分割文字,同时考虑中文300字限制。
     *
     * @param text 要分割的文本
     * @return 分割后的字符串数组
     */
    public static String[] splitChinese(String text) {
        // Null or empty input returns null rather than an empty array.
        if (!TextUtils.isEmpty(text)) {
            // Each listed ASCII or full-width mark, and the ASCII space, is a single delimiter, so
            // a run of marks leaves empty pieces between them.
            Pattern p = Pattern.compile("[~\\-?—;!，。、：？！； ]");
            Matcher m = p.matcher(text);
            // Pattern.split drops trailing empty strings, while the matcher m walks the same marks
            // in order so they can be put back.
            String[] splitArray = p.split(text);

            // 遍历分割后的数组,并添加标点符号
            if (splitArray.length > 0) {
                // Piece i gets the i-th mark back: "你好，世界。" splits into "你好" and "世界" and becomes
                // "你好，" and "世界。".
                for (int i = 0; i < splitArray.length; i++) {
                    if (m.find()) {
                        splitArray[i] += m.group();
                    }
                }
                // 末尾连续的标点符号追加到最后一段
                while (m.find()) {
                    splitArray[splitArray.length - 1] += m.group();
                }
            }

            // multiple counts the extra slots needed, because a piece longer than 299 characters
            // takes length/299 chunks plus one slot for its remainder.
            int multiple = 0;
            for (String value : splitArray) {
                if (value.length() > 299) {
                    multiple += value.length() / 299;
                }
            }
            if (multiple == 0) {
                return splitArray;
            } else {
                int totl = 0;
                // totl 用作累加器 以递增的方式分段截取文本 因为有些句子长度超出 所以多分配了
                String[] after = new String[splitArray.length + multiple];
                for (String value : splitArray) {
                    if (value.length() > 299) {
                        for (int j = 0; j < value.length() / 299; j++) {
                            after[totl++] = value.substring(j * 299, j * 299 + 299);

                        }
                        after[totl] = value.substring(value.length() / 299 * 299);
                    } else {
                        after[totl] = value;
                    }
                    totl++;
                }
                return after;
            }
        } else {
            return null;
        }
    }

    /**
     * 根据不同的语言类型，分别调用不同的分割文本方法
     */
    private static String[] splitByLanguage(String text, boolean isPureEnglish) {
        if (isPureEnglish) {
            DebugLog2.log("getSplitEnglish");
            return splitEnglish(text);
        }
        DebugLog2.log("getSplitChina");
        return splitChinese(text);
    }

    /**
     * Words split only on newlines and single spaces, so tabs stay inside words and double spaces
     * yield empty strings that still count toward the 300-word total.
     */
    private static String[] splitEnglish(String text) {
        List<String> singleWords = new ArrayList<>();
        String[] lines = text.split("\n");

        for (String line : lines) {
            String[] words = line.split(" ");
            singleWords.addAll(Arrays.asList(words));
        }
        return singleWords.toArray(new String[0]);
    }

    /**
     * 判断用户输入内容是否为纯英文
     *
     * @return true是英文 false不是
     */
    private static boolean isPureEnglish(String str) {
        // Only the CJK Unified Ideographs block 0x4E00 to 0x9FFF counts as Chinese; text made only
        // of other scripts, digits or punctuation is treated as English.
        for (char c : str.toCharArray()) {
            if (c >= 0x4E00 && c <= 0x9FFF) {
                // str中有中文 无论str里面是否有英文 都按中文处理规则
                return false;
            }
        }
        // str为非中文
        return true;
    }

    /**
     * Only type 0 has a label; any other value yields an empty string.
     */
    public static String getTypeName(int type) {
        if (type == 0) {
            return "语音合成";
        }
        return "";
    }
}
