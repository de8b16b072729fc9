/*
 * Persists MonitorInfo records as text: saveByResult renders a record as the info's flushString
 * followed by its Gson JSON and a CRLF, appends it in UTF-8 to the named file under
 * CommonInfo.ROOT_PATH plus the info's directory, and on success queues the file path with
 * InfoSender unless the monitor type is excluded. save reduces that result to a boolean, and
 * saveInfo runs save on a new thread. writeFileText separately overwrites an existing file with
 * given text.
 */
package com.evtanix.performancemonitor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evtanix.performancemonitor.anr.ResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class InfoWriter {

    /**
     * Records of these monitor types are written to disk but never queued to InfoSender.
     */
    private static List<Integer> NO_SEND_MONITOR_TYPES = new ArrayList<>();

    static {
        NO_SEND_MONITOR_TYPES.add(Configuration.EXCEPTION_MONITOR);
        NO_SEND_MONITOR_TYPES.add(Configuration.LEAK_MONITOR);
        NO_SEND_MONITOR_TYPES.add(Configuration.SECURITY_EXCEPTION_MONITOR);
    }

    /**
     * 检查文件夹目录，不存在时创建
     */
    public static File detectedBlockDirectory(String dirPath) {
        if(PatchProxy.isSupport(new Object[]{dirPath}, null, changeQuickRedirect, true, 106955, new Class[]{String.class}, File.class)) {
            return (File)PatchProxy.accessDispatch(new Object[]{dirPath}, null, changeQuickRedirect, true, 106955, new Class[]{String.class}, File.class);
        } else {
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                // The mkdirs result is ignored; if it fails, opening the file below throws and the
                // save reports false.
                dirFile.mkdirs();
            }
            return dirFile;
        }
    }

    public static boolean save(MonitorInfo info) {
        if(PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, 106953, new Class[]{MonitorInfo.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, 106953, new Class[]{MonitorInfo.class}, Boolean.TYPE)).booleanValue();
        }
        return saveByResult(info).isResult();
    }

    /**
     * 生成info对象输出流到对应的dir下的文件
     */
    public static ResultBean saveByResult(MonitorInfo info) {
        if(PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, 106954, new Class[]{MonitorInfo.class}, ResultBean.class)) {
            return (ResultBean)PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, 106954, new Class[]{MonitorInfo.class}, ResultBean.class);
        } else {
            // Starts true and turns false only when writing throws.
            boolean resultFlag = true;
            StringBuilder builder = new StringBuilder();
            String dirPath = info.getFilepath();
            String name = info.getFilename();

            Gson gson = new Gson();
            int monitorType = info.getMonitorType();
            if (monitorType == Configuration.LEAK_MONITOR) {
                // Only leak records get this leading marker line, separating successive records
                // appended to one leak file.
                builder.append(Configuration.LEAK_ROW_SEPARATOR).append("\r\n");
            }
            builder.append(info.flushString()).append(gson.toJson(info)).append(
                    "\r\n");
            File file = null;
            // Plain concatenation with no separator added, so the info's directory must begin with
            // a slash: ROOT_PATH "/data/cache" plus "/performancemonitor/anr/" gives
            // "/data/cache/performancemonitor/anr/"; with ROOT_PATH still empty the path is
            // relative.
            File infoFile = detectedBlockDirectory(CommonInfo.ROOT_PATH + dirPath);
            BufferedWriter bufferedWriter = null;
            try {
                file = new File(infoFile, name);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                        new FileOutputStream(file, true), StandardCharsets.UTF_8);
                bufferedWriter = new BufferedWriter(outputStreamWriter);
                bufferedWriter.write(builder.toString());
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (Throwable e) {
                PMLog.e("SAVE_FILE", "InfoWriter save file error", e);
                resultFlag = false;
            } finally {
                // Closes the writer when write or flush threw before the close above; after a
                // normal close the second close has no effect.
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 写入成功后才加入发送列表；加入失败只记录日志，不影响结果
            if (resultFlag) {
                try {
                    if (!NO_SEND_MONITOR_TYPES.contains(info.getMonitorType())) {
                        InfoSender.addList(infoFile.getAbsolutePath() + "/" + name);
                    }
                } catch (Throwable e) {
                    PMLog.e("SAVE_FILE", "InfoWriter save file error", e);
                }
            }
            // file stays null only when building the File itself threw, and the path is then
            // reported as empty.
            return new ResultBean(resultFlag, file == null ? "" : file.getPath());
        }
    }

    /**
     * Returns at once with one new thread per call; the boolean from save is discarded, so callers
     * cannot learn whether the write worked.
     */
    public static void saveInfo(final MonitorInfo info) {
        if(PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, 106952, new Class[]{MonitorInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, 106952, new Class[]{MonitorInfo.class}, Void.TYPE);
        } else {
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 106957, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 106957, new Class[0], Void.TYPE);
                    } else {
                        InfoWriter.save(info);
                    }
                }
            }).start();
        }
    }

    public static void writeFileText(String filePath, String content) {
        if(PatchProxy.isSupport(new Object[]{filePath, content}, null, changeQuickRedirect, true, 106956, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filePath, content}, null, changeQuickRedirect, true, 106956, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // An empty path or a missing file writes nothing; this method never creates the file.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File configFile = new File(filePath);
            if (!configFile.exists()) {
                return;
            }

            // false replaces the old content instead of appending; FileWriter uses the default
            // charset rather than the explicit UTF-8 of saveByResult, and try-with-resources
            // closes it even on error.
            try (FileWriter fileWriter = new FileWriter(configFile, false)) {
                fileWriter.write(content);
                fileWriter.flush();
            } catch (IOException e) {
                PMLog.e("ths_sign_info", "fileAddText:", e);
            }
        }
    }

    /**
     * Each static method first asks PatchProxy.isSupport with this field, and when that returns
     * true PatchProxy.accessDispatch runs in place of the local body; the Runnable in saveInfo
     * checks its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
