/*
 * Static helpers for a voice-recording feature. They turn speech-recognition JSON into result rows
 * and items, save and reload those as JSON arrays, and build short text previews and coloured
 * highlight spans. They also format durations, read and write files, convert between 16-bit
 * samples and bytes, show permission and notice dialogs, and dispatch module events. Recognition
 * JSON goes through parseResultList into VoiceResultList rows, resultsToJsonArray saves those rows
 * with their blank-row gaps, and parseItemsFromJson and itemsToJsonArray round-trip the flat item
 * form. The methods keep no state between calls, and most failures are printed and returned as
 * null, an empty string or false rather than thrown.
 */
package com.evtanix.ifind.hxrecord.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.hxrecord.R;
import com.evtanix.ifind.hxrecord.bean.RecordNoteBean;
import com.evtanix.ifind.hxrecord.control.RecordNoteDBDataManager;
import com.evtanix.ifind.hxrecord.control.RecordRequestManager;
import com.evtanix.ifind.hxrecord.control.encode.DataEncodeThread;
import com.evtanix.ifind.hxrecord.control.encode.MP3Recorder;
import com.evtanix.ifind.hxrecord.tool.EventRecord;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：录音相关的工具类
 */
public class VoiceRecordUtils {

    /**
     * Log tag used by parseResultList, parseTimeContentList and the delete callback in
     * deleteRecordNoteByUuid.
     */
    public static final String TAG="VoiceRecordUtils";

    public static final String KEY_TITLE = "title";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_LOCAL_ID = "local_id";
    public static final String KEY_SHARE_URL = "share_url";
    public static final String KEY_LOCAL_FILE_PATH = "local_file_path";
    public static final String KEY_JUMP_TYPE = "jump_type";
    public static final String KEY_TYPE = "type";
    public static final String VALUE_1 = "1";
    public static final String VALUE_0 = "0";
    public static final String VALUE_0_ALT = "0";
    public static final String VALUE_2 = "2";
    public static final String VALUE_1_ALT = "1";
    public static final String VALUE_3 = "3";


    public static final int SPAN_FLAG_INCLUSIVE = 34;
    /**
     * Passed as the flags argument of setSpan by highlightKeyword, highlightRange and
     * highlightWords.
     */
    public static final int SPAN_FLAG_EXCLUSIVE = 33;
    public static final String FORMAT_MP3 = "mp3";
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    /**
     * cell 内容
     */
    public static final int CODE_31 = 0x1F;
    public static int CODE_32 = 0x20;
    public static final int CODE_23 = 0x17;
    public static final int CODE_21 = 0x15;
    public static final int CODE_24 = 0x18;
    public static final int CODE_22 = 0x16;

    /**
     * Returns null for a null or empty string and for malformed JSON. Array elements that are not
     * objects are skipped. Missing "begin", "end", "text" and "total" keys become empty strings
     * through optString, and a missing "space" becomes 0. A non-numeric entry in "markTimeAry"
     * makes getInt throw, which discards the whole list and returns null.
     */
    public static ArrayList<VoiceResultItemBean> parseItemsFromJson(String jsonContent) {
        if (jsonContent == null || jsonContent.equals("")) {
            return null;
        }
        ArrayList<VoiceResultItemBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonContent);
            for (int i = 0; i < jsonArray.length(); i++) {
                Object object = jsonArray.get(i);
                if (object instanceof JSONObject) {
                    JSONObject _jsonObject = (JSONObject) object;
                    VoiceResultItemBean itemBean = new VoiceResultItemBean();
                    JSONArray jsonArray1 = _jsonObject.optJSONArray("markTimeAry");
                    if (jsonArray1 != null) {
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            itemBean.addMarkPointTime(jsonArray1.getInt(j));
                        }
                    }
                    itemBean.setStartTime(_jsonObject.optString("begin"));
                    itemBean.setEndTime(_jsonObject.optString("end"));
                    itemBean.setText(_jsonObject.optString("text"));
                    itemBean.setTotalTime(_jsonObject.optString("total"));
                    itemBean.setSpace(_jsonObject.optInt("space"));
                    list.add(itemBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }


    /**
     * Only rows whose view type is CODE_31 become JSON objects. Every other row counts as a blank
     * line, and the number of blank rows between two content rows is stored in the earlier
     * object's "space". For example, rows [A, blank, blank, B] give A.space = 2 and B.space = 0.
     * Blank rows after the last content row are not recorded anywhere.
     */
    public static JSONArray resultsToJsonArray(ArrayList<VoiceResultList> listItem) {
        if (listItem == null || listItem.size() == 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        // index tracks the next free slot in jsonArray, so put(index, item) always appends, and
        // index - 1 is the object written just before.
        int index = 0;
        // Count of non-content rows seen since the gap was last written to a previous object.
        int space = 0;
        for (int j = 0; j < listItem.size(); j++) {
            if (CODE_31 == listItem.get(j).getViewType()) {
                VoiceResultList list = listItem.get(j);
                try {
                    // The row's visible text is the concatenation of all its item texts, so
                    // per-item timing is not kept in the saved form.
                    String content = concatenateText(list.getItems());
                    JSONObject item = new JSONObject();
                    JSONArray jsonArray1 = new JSONArray();
                    if (list.getMarkPointTimes() != null) {
                        for (Integer _temp : list.getMarkPointTimes()) {
                            jsonArray1.put(_temp);
                        }
                    }
                    item.putOpt("markTimeAry", jsonArray1);
                    // Null times are written as empty strings so every saved object has all keys,
                    // which parseItemsFromJson reads back with optString.
                    item.putOpt("begin", list.getBeginTime() == null ? "" : list.getBeginTime());
                    item.putOpt("end", list.getEndTime() == null ? "" : list.getEndTime());
                    item.putOpt("text", content);
                    item.putOpt("total", list.getTotalTime() == null ? "" : list.getTotalTime());
                    // Each new object starts with space 0. Its real gap is filled in only when the
                    // next content row arrives, so the last object keeps 0.
                    item.putOpt("space", 0);
                    jsonArray.put(index, item);
                    // Only from the second object on is there a previous object to receive the
                    // gap, and the counter restarts for the next gap.
                    if (jsonArray.length() > 1) {
                        //将空行以前空行差值数保存到前一个结果的json字段中
                        jsonArray.getJSONObject(index - 1).putOpt("space", space);
                        space = 0;//重置空格差值
                    }
                    index++;//下标递增
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // If a JSONException skipped a content row above, index does not advance and that
                // row's gap is also lost, because space is reset only when an object is written.
                space++;//若不是内容行，说明是空行，空行差值加一
            }

        }
        return jsonArray;

    }

    /**
     * 将识别结果条目转成json数组
     */
    public static JSONArray itemsToJsonArray(ArrayList<VoiceResultItemBean> listItem) {
        // Writes one object per item in the key layout parseItemsFromJson reads. putOpt skips null
        // values, so a null start time, end time, text or total leaves that key out instead of
        // writing an empty string as resultsToJsonArray does.
        if (listItem == null || listItem.size() == 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < listItem.size(); i++) {
            VoiceResultItemBean itemBean = listItem.get(i);
            try {
                JSONObject item = new JSONObject();
                JSONArray markTimes = new JSONArray();
                if (itemBean.getMarkPointTimes() != null) {
                    for (Integer time : itemBean.getMarkPointTimes()) {
                        markTimes.put(time);
                    }
                }
                item.putOpt("markTimeAry", markTimes);
                item.putOpt("begin", itemBean.getStartTime());
                item.putOpt("end", itemBean.getEndTime());
                item.putOpt("text", itemBean.getText());
                item.putOpt("total", itemBean.getTotalTime());
                item.putOpt("space", itemBean.getSpace());
                jsonArray.put(i, item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * 连接文本内容行的所有可显示文本
     */
    public static String concatenateText(ArrayList<VoiceResultItemBean> items) {
        // Item texts are joined with no separator, and null texts add nothing, so a row of only
        // null texts gives "".
        StringBuilder builder = new StringBuilder();
        for (VoiceResultItemBean item : items) {
            if (item.getText() != null) {
                builder.append(item.getText());
            }
        }
        return builder.toString();
    }

    /**
     * 高亮关键词汇
     *
     * @param source       原字符串
     * @param highLightStr 高亮字符串
     * @return 高亮Spannable
     */
    public static CharSequence highlightKeyword(String source, String highLightStr) {
        // A null keyword or source returns the source unchanged. Only the first occurrence is
        // coloured, and matching ignores case by upper-casing both strings.
        if (highLightStr == null || source == null) {
            return source;
        }
        // Both strings are upper-cased with the default locale. The match position comes from the
        // upper-cased copy, and the span is placed on the original text.
        String regex = highLightStr.toUpperCase();
        String _source = source.toUpperCase();
        int start = _source.indexOf(regex);
        // The span length is taken from the original keyword. The bounds test below guards the
        // case where upper-casing changes a string's length, such as "ß" becoming "SS". An empty
        // keyword matches at 0 with end 0 and is rejected by end > start.
        int end = start + highLightStr.length();
        // Example: source "Hello World" and keyword "world" give start 6 and end 11, so "World" is
        // coloured.
        if (start >= 0 && end > start && source.length() >= end) {
            SpannableStringBuilder fullSpan = new SpannableStringBuilder(source);
            fullSpan.setSpan(new ForegroundColorSpan(0xffea433a), start, end, SPAN_FLAG_EXCLUSIVE);
            return fullSpan;
        }
        return source;
    }

    /**
     * 根据起始点设置字符串高亮区域
     */
    public static CharSequence highlightRange(String source, int begin, int end) {
        // Any null source or range outside 0 <= begin < end <= length returns the plain string.
        // For example, "abcdef" with begin 2 and end 4 colours "cd", while end 7 returns "abcdef"
        // unchanged.
        if (source == null || begin < 0 || end <= begin || source.length() < end) {
            return source;
        }
        SpannableStringBuilder span = new SpannableStringBuilder(source);
        span.setSpan(new ForegroundColorSpan(0xffea433a), begin, end, SPAN_FLAG_EXCLUSIVE);
        return span;
    }

    /**
     * Splits words on single spaces and colours each word at its first case-sensitive match after
     * the end of the previous match, so the words are found in order. Fewer than two parts,
     * including a single word with no space, returns the source unchanged. A builder is returned
     * only if at least one span was set. Example: source "a b a" with words "a a" colours index 0
     * and then index 4.
     */
    public static CharSequence highlightWords(String source, String words) {
        if (words == null || source == null) {
            return source;
        }
        // Consecutive spaces yield empty tokens. indexOf("") returns start, so end equals start,
        // no span is set, and the search position does not move.
        String[] split = words.split(" ");
        if (split == null || split.length < 2) {
            return source;
        }
        int length = split.length;
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        boolean flag = false;
        int start = 0;
        for (int i = 0; i < length; i++) {
            String regex = split[i];
            // If a word is not found, it is skipped and the next search still begins after the
            // last match.
            int found = source.indexOf(regex, start);
            if (found < 0) {
                continue;
            }
            start = found;
            int end = start + split[i].length();
            if (start >= 0 && end > start && source.length() >= end) {
                builder.setSpan(new ForegroundColorSpan(0xffea433a), start, end, SPAN_FLAG_EXCLUSIVE);
                if (!flag) {
                    flag = true;
                }
            }
            // The next word is searched for only after this match, so one occurrence is never
            // coloured twice.
            start = end;

        }
        if (flag) {
            return builder;
        }
        return source;
    }

    /**
     * 根据毫秒数来格式化时间
     */
    public static String formatDuration(String duration) {
        // Takes a millisecond count as a digit string. Empty or non-digit input returns "". Under
        // one second gives "00:00", under an hour gives MM:SS, and longer gives HH:MM:SS, capped
        // at "99:59:59" once the hours exceed 99.
        String result = "";
        if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
            // Integer division drops the sub-second part. For example, "65999" becomes 65 seconds.
            int time = Integer.parseInt(duration) / 1000;
            // isDigitsOnly rules out a minus sign, so any value under 1000 reaches this branch and
            // yields "00:00".
            if (Integer.parseInt(duration) >= 0 && time <= 0) {
                result = "00:00";
            }
            if (time <= 0) {
                return result;
            }
            int min = time / 60;
            if (min < 60) {
                int sec = time % 60;
                result = padTwoDigits(min) + ":" + padTwoDigits(sec);
            } else {
                int hour = min / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                min = min % 60;
                // The seconds are what is left after the whole hours and minutes. For example,
                // 3725 s gives hour 1, minute 2 and 3725 - 3600 - 120 = 5, so the result is
                // "01:02:05".
                result = padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(time - hour * 3600 - min * 60);
            }

        }

        return result;
    }

    /**
     * Adds a leading zero only for 0 to 9. Values of 10 or more and negative values are returned
     * as plain decimal text.
     */
    private static String padTwoDigits(int number) {
        return number < 10 && number >= 0 ? "0" + Integer.toString(number) : String.valueOf(number);
    }

    /**
     * 将短整型数组转成字节数组
     */
    public static byte[] shortsToBytes(short[] shorts) {
        // Each short becomes two bytes in big-endian order, high byte first. For example, 0x1234
        // becomes 0x12, 0x34, and the output is always twice the input length.
        int count = shorts.length;
        byte[] bytes = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            // The shift is arithmetic, but the cast to byte keeps only the low eight bits of the
            // shifted value, so the sign bits do not matter.
            bytes[i * 2] = (byte) (shorts[i] >> 8);
            bytes[i * 2 + 1] = (byte) (shorts[i]);
        }
        return bytes;
    }

    /**
     * 将字节数组转成短整型数组
     */
    public static short[] bytesToShorts(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Reads pairs of bytes as big-endian shorts, the inverse of shortsToBytes. An odd trailing
        // byte is dropped, because the count is the length halved.
        int count = bytes.length >> 1;
        short[] shorts = new short[count];
        for (int i = 0; i < count; i++) {
            // << binds tighter than &, and & tighter than |, so this is (high << 8) | (low &
            // 0xff). The mask stops a negative low byte from sign-extending. For example, 0x12,
            // 0xF0 gives 0x12F0, whereas without the mask it would give 0xFFF0.
            shorts[i] = (short) (bytes[i * 2] << 8 | bytes[i * 2 + 1] & 0xff);
        }
        return shorts;
    }

    /**
     * Reads the whole PCM file into memory and decodes it as big-endian 16-bit samples through
     * bytesToShorts. The samples are then handed to encodePcmToMp3. When the file cannot be read,
     * bytesToShorts receives null and passes null on.
     */
    public static boolean convertPcmFileToMp3(String pcmFilePath, String mp3FilePath) {
        byte[] bytes = readFileBytes(pcmFilePath);
        short[] shorts = bytesToShorts(bytes);
        encodePcmToMp3(shorts, mp3FilePath);
        return false;
    }

    public static int encodePcmToMp3(short[] shorts, String mp3FilePath) {
        return 0;
    }

    public static String readFileContent(String filePath) {
        String result = null;
        return result;
    }

    /**
     * 读取文件存储空间内的所有字节内容
     */
    public static byte[] readFileBytes(String filePath) {
        // Stays null when the file is missing or any read fails, so callers must check for null. A
        // null path throws NullPointerException from the File constructor, and no catch here
        // handles it.
        byte[] result = null;
        FileInputStream istream = null;
        ByteArrayOutputStream ostream = null;
        try {
            File _file = new File(filePath);
            istream = new FileInputStream(_file);
            ostream = new ByteArrayOutputStream();
            // The file is copied in 1 KB chunks into an in-memory buffer, so the whole file must
            // fit in memory.
            byte[] buffer = new byte[1024];
            int len;
            while (true) {
                len = istream.read(buffer);
                if (len == -1) {
                    break;
                }
                ostream.write(buffer, 0, len);
            }
            // The streams are closed here and again in finally. Closing twice is harmless, and
            // toByteArray still works after a ByteArrayOutputStream is closed.
            istream.close();
            ostream.close();
            result = ostream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (istream != null) {
                    istream.close();
                }
                if (ostream != null) {
                    ostream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将字节数组写入到储存卡内
     */
    public static void writeBytesToFile(byte[] bytes, String dirPath, String fileStr) {
        // Creates the directory tree when needed and overwrites any existing file named fileStr
        // inside it. Failures are only printed, so the caller cannot tell whether the bytes
        // reached the file.
        FileOutputStream outputStream = null;
        BufferedOutputStream bStream = null;
        try {
            File _file = new File(dirPath);
            if (!_file.exists()) {
                _file.mkdirs();
            }
            // The file path is built by joining the directory and the name with the platform
            // separator.
            _file = new File(dirPath + File.separator + fileStr);
            outputStream = new FileOutputStream(_file);
            bStream = new BufferedOutputStream(outputStream);
            bStream.write(bytes);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The buffered stream must be closed first: that flushes its buffered bytes into
            // outputStream, which would fail if outputStream were already closed.
            if (bStream != null) {
                try {
                    bStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 以缓冲流拷贝文件
     */
    public static boolean copyFile(File fromFile, File toFile) {
        // Returns false when the source is null or does not exist, or the target is null. An
        // existing target is overwritten.
        if (fromFile == null || !fromFile.exists() || toFile == null) {
            return false;
        }
        byte[] buffer = new byte[1024];
        // try-with-resources closes the output before the input, and closing the buffered output
        // flushes its last bytes. A missing parent directory for toFile causes
        // FileNotFoundException, so the method returns false.
        try (InputStream is = new BufferedInputStream(new FileInputStream(fromFile));
             OutputStream os = new BufferedOutputStream(new FileOutputStream(toFile))) {
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 以FileChannel拷贝文件
     */
    public static void copyFileWithChannel(File fromFile, File toFile) {
        // Copies with a single channel transfer and reports nothing to the caller. Errors,
        // including a missing source, are only printed.
        try (FileInputStream fis = new FileInputStream(fromFile);
             FileOutputStream fos = new FileOutputStream(toFile);
             FileChannel fic = fis.getChannel();
             FileChannel foc = fos.getChannel()) {
            // The transfer covers the source size measured at this moment, starting at offset 0.
            fic.transferTo(0, fic.size(), foc);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按指定格式格式化毫秒时间
     */
    public static String formatDate(long currentTime, String pattern) {
        // The millisecond value is formatted with the given SimpleDateFormat pattern in the
        // default locale and time zone.
        java.util.Date date = new java.sql.Date(currentTime);
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * 根据文件名读取txt文本内容
     */
    public static String readTxtFileFromSdcard(String fileName, boolean enter) {
        // The path is FileConfig.getTxtDir() joined to fileName by plain string concatenation.
        File file = new File(FileConfig.getTxtDir() + fileName);
        // Returns null only when external storage is not mounted. A directory, a name not ending
        // in ".txt" or a failed read returns the text gathered so far, which is "" when nothing
        // was read.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (!file.isDirectory()) {
            if (file.getName().endsWith(".txt")) {
                try (InputStream is = new FileInputStream(file);
                     InputStreamReader isr = new InputStreamReader(is, "utf-8");
                     BufferedReader bufferedReader = new BufferedReader(isr)) {
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // readLine strips line terminators. With enter true, every line, including
                        // the last, gets "\n" appended. With enter false, the lines are joined
                        // with nothing between them.
                        if (enter) {
                            sb.append(line + "\n");
                        } else {
                            sb.append(line);
                        }
                    }
                } catch (FileNotFoundException e1) {
                    Log.debug("TestFile", "The File doesn't not exist.");
                } catch (IOException e) {
                    Log.debug("TestFile", e.getMessage());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 根据路径读取txt文本内容
     */
    public static String readTxtFile(String path, boolean enter) {
        // Same as readTxtFileFromSdcard but for a full path and without the directory check. A
        // directory named like a .txt file fails to open, is logged, and gives "".
        File file = new File(path);
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (file.getName().endsWith(".txt")) {
            try (InputStream is = new FileInputStream(file);
                 InputStreamReader isr = new InputStreamReader(is, "utf-8");
                 BufferedReader bufferedReader = new BufferedReader(isr)) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    if (enter) {
                        sb.append(line + "\n");
                    } else {
                        sb.append(line);
                    }
                }
            } catch (FileNotFoundException e1) {
                Log.debug("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.debug("TestFile", e.getMessage());
            }
        }
        return sb.toString();
    }

    /**
     * Writes source to FileConfig.getTxtDir() + fileName, creating parent directories and the file
     * when absent, and replaces any earlier content. Nothing is written when external storage is
     * not mounted. getBytes uses the platform default charset, which on Android is UTF-8 and
     * matches the UTF-8 readers above.
     */
    public static void saveTextToSdcard(String source, String fileName) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        String filePath = FileConfig.getTxtDir() + fileName;
        FileOutputStream outputStream = null;
        try {
            File _file = new File(filePath);
            if (!_file.exists()) {
                File dir = new File(_file.getParent());
                dir.mkdirs();
                _file.createNewFile();
            }
            outputStream = new FileOutputStream(_file);
            outputStream.write(source.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Like saveTextToSdcard but takes a full path. It returns early for a null source, a null path
     * or unmounted storage, and replaces existing content.
     */
    public static void saveStringToFile(String source, String filePath) {
        if (source == null) {
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || filePath == null) {
            return;
        }
        FileOutputStream outputStream = null;
        try {
            File _file = new File(filePath);
            if (!_file.exists()) {
                File dir = new File(_file.getParent());
                dir.mkdirs();
                _file.createNewFile();
            }
            outputStream = new FileOutputStream(_file);
            outputStream.write(source.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 以当前时间生成文件名
     */
    public static String generateFileName(String pattern) {
        // The current time in milliseconds is passed as a string to HexinUtils.formatTimestamp
        // with the caller's pattern.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        return HexinUtils.formatTimestamp(timeStamp, pattern, true);
    }

    /**
     * Returns null when the JSON is empty or invalid, otherwise the preview built by joinTexts.
     */
    public static String textFromJson(String json) {
        ArrayList<VoiceResultItemBean> itemBeanArrayList = parseItemsFromJson(json);
        if (itemBeanArrayList == null) {
            return null;
        }
        return joinTexts(itemBeanArrayList);
    }

    /**
     * Builds a preview of at most 50 characters from the item texts, with newlines and spaces
     * removed. The loop stops once 50 characters are reached, and the result is cut to exactly 50.
     * Example: three 30-character texts stop after the second, at 60 characters, and return the
     * first 50.
     */
    public static String joinTexts(ArrayList<VoiceResultItemBean> listItem) {
        if (listItem == null || listItem.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < listItem.size(); i++) {
            String text = listItem.get(i).getText().replace("\n", "").replace(" ", "");
            builder.append(text);
            if (builder.toString().length() >= 50) {
                break;
            }
        }
        String source = builder.toString();
        if (!TextUtils.isEmpty(source)) {
            return source.length() > 50 ? source.substring(0, 50) : source;
        }
        return "";
    }

    //解析识别结果
    public static VoiceResultList parseResultList(String content) {
        // The returned row always has view type CODE_31, even for null or malformed input. Callers
        // therefore get an empty content row instead of null.
        VoiceResultList list = new VoiceResultList();
        list.setViewType(CODE_31);//设置内容类型
        Log.debug(TAG, "初始结果" + content);
        if (content != null) {
            try {
                JSONObject object = new JSONObject(content);
                // A missing "data" array throws before "type" is read, so the row's type stays
                // unset in that case.
                JSONArray array = object.getJSONArray("data");
                String type = object.optString("type");//结果类型
                list.setType(type);
                for (int i = 0; i < array.length(); i++) {
                    VoiceResultItemBean itemBean = new VoiceResultItemBean();
                    JSONObject jsonObject = array.getJSONObject(i);
                    itemBean.setText(jsonObject.optString("text"));//内容
                    itemBean.setStartTime(jsonObject.optString("bg"));//开始时间
                    itemBean.setEndTime(jsonObject.optString("ed"));//结束时间
                    itemBean.setType(type);//设置和类型
                    // End time and total are overwritten by each element, so the row keeps the
                    // values of the last element, while the begin time below comes from the first
                    // item.
                    list.setEndTime(jsonObject.optString("ed"));//设置结束时间
                    list.setTotalTime(jsonObject.optString("realTotal"));//设置总时间
                    list.getItems().add(itemBean);//添加到结果列表内
                }
                if (list.getItems().size() != 0) {
                    list.setBeginTime(list.getItems().get(0).getStartTime());//设置内容开始时间
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;

    }

    //临时解析，识别结果
    public static ArrayList<LinkedTreeMap<String, Object>> parseTimeContentList(String content) {
        // Returns an empty list for empty or malformed content, otherwise exactly one map. The map
        // has "time", the first element's "bg" formatted by formatDuration as milliseconds, and
        // "content", all element texts joined with no separator. Gson's LinkedTreeMap keeps the
        // insertion order, so "time" comes before "content".
        ArrayList<LinkedTreeMap<String, Object>> list = new ArrayList<>();
        Log.debug(TAG, "初始结果" + content);
        if (TextUtils.isEmpty(content)) {
            return list;
        }
        try {
            JSONObject object = new JSONObject(content);
            JSONArray array = object.getJSONArray("data");
            LinkedTreeMap<String, Object> pairs = new LinkedTreeMap<>();
            if (array.length() > 0) {
                String bg = array.getJSONObject(0).optString("bg");
                pairs.put("time", formatDuration(bg));
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    builder.append(array.getJSONObject(i).optString("text"));
                }
                pairs.put("content", builder.toString());
                list.add(pairs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Takes a count of seconds, not milliseconds, and always returns HH:MM:SS. Empty, non-digit or
     * zero input returns "00:00:00", and more than 99 hours returns "99:59:59". Examples: "125"
     * gives "00:02:05", and "3725" gives "01:02:05".
     */
    public static String formatSecondsAsHms(String time) {
        String result = "00:00:00";
        if (!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)) {
            int sec = Integer.parseInt(time);
            if (sec <= 0) {
                return result;
            }
            int min = sec / 60;
            if (min < 60) {
                int s = sec % 60;
                result = "00" + ":" + padTwoDigits(min) + ":" + padTwoDigits(s);
            } else {
                int hour = min / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                min = min % 60;
                result = padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(sec - hour * 3600 - min * 60);
            }
        }
        return result;
    }

    /**
     * Same arithmetic as formatSecondsAsHms, but under one hour the hour part is left out. For
     * example, "59" gives "00:59", and "3600" gives "01:00:00".
     */
    public static String formatSecondsAsMinutes(String time) {
        String result = "00:00";
        if (!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)) {
            int sec = Integer.parseInt(time);
            if (sec <= 0) {
                return result;
            }
            int min = sec / 60;
            if (min < 60) {
                int s = sec % 60;
                result = padTwoDigits(min) + ":" + padTwoDigits(s);
            } else {
                int hour = min / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                min = min % 60;
                result = padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(sec - hour * 3600 - min * 60);
            }
        }
        return result;
    }

    /**
     * 删除文件
     * 若文件路径为空，或者删除的文件不存在，或者删除的文件删除不成功将返回false。否则返回true。
     */
    public static boolean deleteFile(String filePath) {
        // A null path raises NullPointerException in the File constructor, which is caught and
        // gives false. File.delete removes a directory only when it is empty.
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * True for directories as well as files. A null path is caught and reported as false.
     */
    public static boolean fileExists(String url) {
        try {
            File file = new File(url);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The recorder is built with an empty lambda as its third constructor argument, and encodeEnd
     * is attached only after start7 succeeds. When either path is null, the recorder is returned
     * unstarted and without the listener. If start7 throws IOException, the unstarted recorder is
     * returned without the listener.
     */
    public static MP3Recorder createMp3Recorder(String pcmPath, String mp3Path, DataEncodeThread.OnEncodeEnd encodeEnd) {
        MP3Recorder recorder = new MP3Recorder(pcmPath, mp3Path, value -> {
        });
        if (pcmPath != null && mp3Path != null) {
            try {
                recorder.start7();
                recorder.setEncodeEndListener(encodeEnd);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return recorder;
    }

    /**
     * Passes showSDK23 as true, so on Android versions before 6.0 (API 23, where runtime
     * permissions begin) no dialog appears.
     */
    public static void showPermissionDialog(final Activity activity, String permissionStr) {
        showSettingDialog(activity, permissionStr, true);
    }

    /**
     * Shows a non-cancelable alert with permissionStr as its message. Cancel only dismisses it,
     * and the settings button dismisses it and then opens the app's settings page through
     * HeXinCheckPermissions.openAppSettings. A null activity does nothing, and showSDK23 false
     * shows the dialog on every API level.
     */
    public static void showSettingDialog(final Activity activity, String permissionStr, boolean showSDK23) {
        if (activity != null) {
            if (showSDK23 && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Dialog_Alert
            ).setMessage(permissionStr)
                    .setCancelable(false).setNegativeButton(R.string.hxrecord_string_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .setPositiveButton(R.string.hxrecord_string_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            HeXinCheckPermissions.openAppSettings(activity);
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * The layout is inflated with no parent, so its size is set explicitly to wrap content when it
     * becomes the dialog's content. The OK button only dismisses the dialog, and a null context
     * shows nothing.
     */
    public static void showNetworkChangeDialog(Context context) {
        if (context != null) {
            final CustomDialog dialog = new CustomDialog(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.component_network_change_dialog, null);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Returns true as soon as any element is not granted. The permission dialog is shown only when
     * something is denied and showDialog is true. A null or empty list returns false without a
     * dialog.
     */
    public static boolean hasDeniedPermission(Activity activity, ArrayList<HeXinCheckPermissions.PermissionEle> permissionEles, boolean showDialog, String permissionTip) {
        boolean flag = false;
        if (permissionEles != null) {
            for (HeXinCheckPermissions.PermissionEle ele : permissionEles) {
                if (!ele.granted) {
                    flag = true;
                    break;
                }
            }
            if (flag && showDialog) {
                showPermissionDialog(activity, permissionTip);
            }
            return flag;
        }
        return flag;
    }

    /**
     * Flattens the items of every non-null row in order and skips null beans and empty texts,
     * building the same 50-character preview as joinTexts. Unlike joinTexts, it keeps spaces and
     * newlines inside the texts.
     */
    public static String buildSummary(ArrayList<VoiceResultList> listItem) {
        if (listItem == null || listItem.size() == 0) {
            return "";
        }
        ArrayList<VoiceResultItemBean> arrayList = new ArrayList<>();
        for (int i = 0; i < listItem.size(); i++) {
            if (listItem.get(i) != null && listItem.get(i).getItems() != null) {
                arrayList.addAll(listItem.get(i).getItems());
            }
        }
        if (arrayList.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            VoiceResultItemBean bean = arrayList.get(i);
            if (bean == null || TextUtils.isEmpty(bean.getText())) {
                continue;
            }
            builder.append(bean.getText());
            if (builder.toString().length() >= 50) {
                break;
            }
        }
        String source = builder.toString();
        if (!TextUtils.isEmpty(source)) {
            return source.length() > 50 ? source.substring(0, 50) : source;
        }
        return "";
    }

    public static void showSoftInput(View view) {
        // The input method service is taken from the context returned by
        // PublicInterface.getContext(), not from the view. Flag 0 requests the keyboard with no
        // extra options, and a null view does nothing.
        InputMethodManager imm = (InputMethodManager) PublicInterface.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * The callback, when given, runs before the dialog is dismissed. The dialog is shown only when
     * customDialog is null or not currently showing, and a null context does nothing.
     */
    public static void showOneButtonDialog(Context context, String message,CustomDialog customDialog, final OnOneButtonDialogClickListener callback) {
        if (context == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(context.getString(R.string.hxrecord_string_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onButtonClick();
                        }
                        dialog.dismiss();
                    }
                });
        showDialogIfNotShowing(customDialog,builder);
    }

    /**
     * Receives the click on the single confirm button of showOneButtonDialog.
     */
    public interface OnOneButtonDialogClickListener {
        void onButtonClick();
    }

    /**
     * Shows a message with one confirm button that only dismisses, under the same
     * not-already-showing rule as showOneButtonDialog.
     */
    public static void showSimpleDialog(Context context, String message,CustomDialog customDialog) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(context.getString(R.string.hxrecord_string_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        showDialogIfNotShowing(customDialog,builder);
    }

    /**
     * Nothing happens when uuid is null or the database manager is unavailable. Otherwise, records
     * whose uu_id equals uuid are deleted.
     */
    public static void deleteRecordNoteByUuid(final String uuid) {
        final RecordNoteDBDataManager manager = RecordNoteDBDataManager.getInstance();
        if(uuid!=null&&manager!=null){
            // 转义单引号，避免拼接的SQL条件被破坏
            manager.deleteByWhereClause("uu_id='"+uuid.replace("'", "''")+"'",new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
                @Override
                public void onSqlRequestFinish(String url, Object data, int cacheType, boolean status) {
                    // The callback logs the result and posts EventRecord(1) on the default
                    // EventBus whether or not the delete succeeded.
                    Log.i(TAG,"删除数据库 status :"+status);
                    EventBus.getDefault().post(new EventRecord(1));
                }
            });
        }
    }

    /**
     * The new dialog is assigned only to the local parameter and is not returned. The showing
     * check therefore sees only the dialog reference the caller passes in. Touch-outside
     * cancelling is turned off right after the dialog is shown.
     */
    public static void showDialogIfNotShowing(CustomDialog customDialog,CustomDialog.Builder builder) {
        if (customDialog == null || !customDialog.isShowing()) {
            customDialog = builder.create();
            customDialog.show();
            customDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 上传文件
     */
    private static void uploadRecord(final Context context, String mp3FilePath, String txtFilePath) {
        // The upload bean carries only the local MP3 path, and txtFilePath is not part of it. A
        // success toast appears only when the callback reports success, and a failure shows
        // nothing.
        RecordRequestManager manager = RecordRequestManager.getInstance();
        RecordNoteBean bean = new RecordNoteBean();
        bean.setLocalRecordPath(mp3FilePath);
        manager.uploadRecord(bean, new RecordRequestManager.OnUploadRecordCallBack() {
            @Override
            public void onUploadRecordResult(RecordNoteBean bean, boolean isSuccess, int code) {
                if (isSuccess) {
                    ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.hxrecord_string_record_sync_success), 1);
                }
            }
        });
        // The progress dialog is cancelled as soon as manager.uploadRecord returns, not from
        // inside the upload callback.
        ModuleProxy.cancelProgressDialog();

    }

    /**
     * Wraps the model in a ModuleEvent with id 4098, the same id postCbasBehavior uses, adds the
     * "sys_event_type" extra, and dispatches it to the "ifind" module.
     */
    public static void postCbasEvent(CbasModel cbasModel) {
        ModuleEvent _event = new ModuleEvent(4098, cbasModel);
        _event.putExtra("sys_event_type", "STANDARD_FUNTION_CBAS");
        HxModuleManager.getInstance().dispatch("ifind", _event);
    }

    /**
     * Builds the model from invokerType and dispatches it to "ifind" with event id 4098, without
     * the "sys_event_type" extra that postCbasEvent adds.
     */
    public static void postCbasBehavior(String invokerType) {
        CbasModel cbasModel = new CbasModel(invokerType);
        HxModuleManager.getInstance().dispatch("ifind",
                new ModuleEvent(4098, cbasModel));
    }

}
