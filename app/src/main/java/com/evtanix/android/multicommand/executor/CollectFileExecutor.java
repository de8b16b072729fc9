/*
 * Handles a remote file-collection command by splitting the comma-separated "path" parameter and
 * resolving each trimmed entry against the parent of the cache directory. It logs every existing
 * file, recursing into directories, and uploads the logs only if at least one entry existed. An
 * entry that resolves outside that base ends the whole command with RESULT_INVALID_COMMAND and no
 * upload.
 */
package com.evtanix.android.multicommand.executor;

import android.text.TextUtils;

import com.evtanix.android.multicommand.command.MultiCommand;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.biz.hxlog.xlog.HxLogan;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 远程收集文件信息（BASE_COLLECT_FILE）：参数 "path" 为应用私有目录下的相对路径，多个用逗号分隔；
 * 每个文件（目录则为其下各文件）的路径、大小和修改时间写入日志，随后上传当天日志。
 */
public class CollectFileExecutor extends BizCommandExecutor {

    private static final String TAG = "CollectFileExecutor";
    private static final String PATH_KEY = "path";

    @Override
    public int handleCommand(MultiCommand multiCommand) {
        Map<String, String> params = multiCommand == null ? null : multiCommand.getParams();
        String paths = params == null ? null : params.get(PATH_KEY);
        if (TextUtils.isEmpty(paths)) {
            return RESULT_EMPTY_PATH;
        }
        // The parent of getCacheDir() is the base that every entry must stay within.
        File baseDir = HXCommonContext.getContext().getCacheDir().getParentFile();
        // Stays RESULT_NOT_EXIST unless some entry exists: for "a,b" with only b present the
        // result is RESULT_SUCCESS.
        int result = RESULT_NOT_EXIST;
        for (String path : paths.split(",")) {
            File file = new File(baseDir, path.trim());
            // Canonical paths are compared, so ".." segments or symlinks leading out of the base
            // are caught; entries before the bad one were already logged.
            if (!isInside(baseDir, file)) {
                HXLog.multiCommandLogger().e(TAG, "path outside of base dir: {}", path);
                return RESULT_INVALID_COMMAND;
            }
            if (collect(file)) {
                result = RESULT_SUCCESS;
            }
        }
        if (result == RESULT_SUCCESS) {
            HxLogan.uploadLogFiles();
        }
        return result;
    }

    private boolean collect(File file) {
        if (!file.exists()) {
            HXLog.multiCommandLogger().i(TAG, "not exist: {}", file.getAbsolutePath());
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child);
                }
            }
            // A directory counts as found even when it is empty or listFiles returns null.
            return true;
        }
        HXLog.multiCommandLogger().i(TAG, "file: {}, size: {}, modified: {}", file.getAbsolutePath(),
                file.length(), file.lastModified());
        return true;
    }

    private static boolean isInside(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending the separator stops a sibling such as "/x/app2" from passing as inside
            // "/x/app".
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
