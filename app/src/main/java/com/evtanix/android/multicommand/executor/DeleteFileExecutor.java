/*
 * Carries out a delete command against one of three stores chosen by the command's typeid: files
 * under the app's external storage root, files under the app's internal data directory, or keys in
 * a named SharedPreferences file. handleCommand validates the command, records in the fuzzyMatch
 * field whether fuzzy matching was requested, then routes to deleteSdFile, deleteCacheFile or
 * deleteSpValue. The two file routes build an absolute path from a base directory plus the
 * command's relative path. They refuse anything that resolves outside that base via isInsideDir,
 * then hand off to deleteFileByType, which deletes a single file, every file sharing a name stem,
 * or a whole directory. Because fuzzyMatch is instance state, handleCommand must set it before the
 * helpers that read it run.
 */
package com.evtanix.android.multicommand.executor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.evtanix.android.multicommand.command.DeleteCommand;
import com.evtanix.android.multicommand.command.MultiCommand;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * <pre>
 *      desc   : 删除数据，支持删除sd卡、cache目录下的文件以及sp数据
 * </pre>
 */
public class DeleteFileExecutor extends BizCommandExecutor {
    /**
     * Robust patch hook shared by every method here; while it is null the PatchProxy checks fall
     * through to the method bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DeleteFileExecutor";
    private static final String FUZZY_MATCHING_KEY = "fuzzy_matching"; // 模糊匹配key
    private static final String SD_FILE_TYPE = "1"; // sd卡文件类型，文件
    /**
     * Holds the same value as SD_FILE_TYPE, so the single check in deleteFileByType treats
     * fileType "1" as a plain file for both sd and cache deletes.
     */
    private static final String CACHE_FILE_TYPE = "1"; // cache文件类型，文件
    /**
     * fileType "2" makes deleteFileByType remove the whole directory at the resolved path; fuzzy
     * matching is not applied to it.
     */
    private static final String DIR_FILE_TYPE = "2"; // sd卡cache文件类型，文件夹
    /**
     * Compared against the command's typeid rather than its fileType, selecting the
     * SharedPreferences branch in handleCommand.
     */
    private static final String SP_TYPE = "3"; // sp数据类型

    private static final String SD_SWITCH = "1"; // sd卡
    private static final String CACHE_SWITCH = "2"; //cache

    /**
     * Set at the start of each handleCommand call from the command's params and read later by
     * deleteFileByType and deleteSpValue, so a value left from a previous command is overwritten
     * before either of them runs.
     */
    private boolean fuzzyMatch = false; // 是否模糊匹配

    @Override
    public int handleCommand(MultiCommand multiCommand) {
        // If a patch is loaded for this method, PatchProxy runs it and its result replaces the
        // body below; the same pattern opens the other methods.
        if (PatchProxy.isSupport(new Object[]{multiCommand}, this, changeQuickRedirect, false, 42280, new Class[]{MultiCommand.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{multiCommand}, this, changeQuickRedirect, false, 42280, new Class[]{MultiCommand.class}, Integer.TYPE);
        }

        final int RESULT_SUCCESS = 0;   // 执行删除命令成功

        // Only DeleteCommand carries the typeid, fileType, path and SP fields read below; any
        // other command is rejected before fuzzyMatch is updated.
        if (!(multiCommand instanceof DeleteCommand)) {
            return RESULT_INVALID_COMMAND;
        }
        DeleteCommand deleteCommand = (DeleteCommand) multiCommand;
        // 设置是否模糊匹配文件名
        fuzzyMatch = isFuzzyMatch(deleteCommand);
        HXLog.multiCommandLogger().i(TAG, "executeCommand, isFuzzyMatch:{}", fuzzyMatch);

        String typeid = deleteCommand.getTypeId();
        String fileType = deleteCommand.getFileType();
        String path = deleteCommand.getPath();
        // sd卡或cache类型必须带文件类型和路径
        if ((SD_SWITCH.equals(typeid) || CACHE_SWITCH.equals(typeid)) && (TextUtils.isEmpty(fileType) || TextUtils.isEmpty(path))) {
            HXLog.multiCommandLogger().e(TAG, "sd/cache,fileType path is empty , fileType = {}, path = {}", fileType, path);
            return IMultiCommandExecutor.RESULT_EMPTY_PATH;
        }

        int resultCode = RESULT_SUCCESS;
        // Any typeid other than the three cases leaves resultCode at RESULT_SUCCESS.
        switch (typeid) {
            case SD_SWITCH:
                // sd卡
                resultCode = deleteSdFile(fileType, path, resultCode);
                break;
            case CACHE_SWITCH:
                // cache
                resultCode = deleteCacheFile(fileType, path);
                break;
            case SP_TYPE:
                // sp数据
                resultCode = deleteSpValue(deleteCommand, resultCode);
                break;
            default:
                break;
        }

        return resultCode;
    }

    /**
     * 删除指定类型的文件
     *
     * @param fileType             文件类型
     * @param filePathOrFileName 文件路径 + 文件名 或 文件路径
     */
    private int deleteFileByType(String fileType, String filePathOrFileName) {
        if (PatchProxy.isSupport(new Object[]{fileType, filePathOrFileName}, this, changeQuickRedirect, false, 42285, new Class[]{String.class,
                String.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{fileType, filePathOrFileName}, this, changeQuickRedirect, false, 42285, new Class[]{String.class,
                    String.class}, Integer.TYPE);
        }

        // Returns RESULT_SUCCESS, RESULT_NOT_EXIST when an exact file or the directory is absent,
        // and RESULT_INVALID_COMMAND otherwise, including when fileType is neither "1" nor "2",
        // since isDeleted then stays false.
        int resultCode;
        boolean isDeleted = false;
        // 删除文件
        if (CACHE_FILE_TYPE.equals(fileType)) {
            // 删除文件
            if (fuzzyMatch) {
                // In fuzzy mode a missing file does not yield RESULT_NOT_EXIST:
                // deleteFileByFuzzyName just returns false, which maps to RESULT_INVALID_COMMAND
                // below.
                isDeleted = deleteFileByFuzzyName(filePathOrFileName);
            } else {
                File cacheFile = new File(filePathOrFileName);
                // Existence is checked first so an absent file is reported as RESULT_NOT_EXIST
                // instead of as a failed delete.
                if (cacheFile.exists()) {
                    HXLog.multiCommandLogger().i(TAG, "deleteCacheFileWithName:", filePathOrFileName);
                    isDeleted = FileUtils.deleteFile(filePathOrFileName);
                } else {
                    return RESULT_NOT_EXIST;
                }
            }

        } else if (DIR_FILE_TYPE.equals(fileType)) {
            // 删除文件夹
            File currDir = new File(filePathOrFileName);
            if (currDir.exists()) {
                FileUtils.deleteSilently(currDir);
                // deleteSilently reports nothing back, so success is judged afterwards by
                // FileUtils.isDirectory no longer reporting a directory at that path.
                isDeleted = !FileUtils.isDirectory(currDir);
            } else {
                return RESULT_NOT_EXIST;
            }
        }

        if (isDeleted) {
            HXLog.multiCommandLogger().i(TAG, "deleteSucc:");
            resultCode = RESULT_SUCCESS;
        } else {
            resultCode = RESULT_INVALID_COMMAND;
        }
        return resultCode;
    }

    /**
     * 删除同名不同后缀的文件
     * <p>
     * 注意：传入的文件路径最后一个为文件名，且文件中只包含"."，否则会误删其他类型文件
     *
     * @param filePathAndName 待删除的文件路径以及名称
     * @return 是否删除成功
     */
    public static boolean deleteFileByFuzzyName(String filePathAndName) {
        if (PatchProxy.isSupport(new Object[]{filePathAndName}, null, changeQuickRedirect, true, 42286, new Class[]{String.class},
                Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{filePathAndName}, null, changeQuickRedirect, true, 42286, new Class[]{String.class},
                    Boolean.TYPE);
        }

        HXLog.multiCommandLogger().i(TAG, "deleteFileWithNameByFuzzyMatch:{}", filePathAndName);

        if (TextUtils.isEmpty(filePathAndName)) {
            HXLog.multiCommandLogger().e(TAG, "filePathAndName is empty");
            return false;
        }

        // Returns true only when at least one matching file was deleted and none refused deletion;
        // an exception ends the scan early and the result then reflects only the files handled
        // before it.
        boolean isDeleted = false;
        boolean hasFailed = false;
        try {
            // 获取文件名
            File tempFile = new File(filePathAndName);
            String fileName = tempFile.getName();
            if (TextUtils.isEmpty(fileName)) {
                HXLog.multiCommandLogger().e(TAG, "filename is empty");
                return false;
            }
            // 获取文件夹路径
            String filePath = tempFile.getParent();
            if (TextUtils.isEmpty(filePath)) {
                HXLog.multiCommandLogger().e(TAG, "filePath is empty");
                return false;
            }
            // 获取文件名最后一个"."之前的字符串(如果无"."或只有开头一个"."，取全名)
            int index = fileName.lastIndexOf(".");
            // Example: "/base/logs/report.txt" gives fileName "report", which the loop below
            // matches against every file in /base/logs. index > 0 keeps a leading-dot name such as
            // ".config" whole.
            if (index > 0 && index < fileName.length()) {
                fileName = fileName.substring(0, index);
            }
            // A name made only of dots, such as "...", shrinks to ".." and is rejected here, since
            // stripping the dots leaves an empty pattern that every file name would contain.
            if (TextUtils.isEmpty(fileName.replace(".", ""))) {
                HXLog.multiCommandLogger().e(TAG, "fileName is invalid");
                return false;
            }
            HXLog.multiCommandLogger().i(TAG, "fileName:{}",
                    fileName);
            // 取文件夹
            File folderFile = new File(filePath);
            // Only the parent directory must exist; the named file itself need not, since matching
            // is done against the directory listing.
            if (!folderFile.exists()) {
                HXLog.multiCommandLogger().e(TAG, "dir not exists:{}", filePath);
                return false;
            }
            // 遍历目录
            File[] childFiles = folderFile.listFiles();
            // listFiles returns null when the path is not a readable directory, so that case and
            // an empty folder both count as nothing deleted.
            if (childFiles == null || childFiles.length == 0) {
                HXLog.multiCommandLogger().e(TAG, "dir has not file");
                return false;
            }
            // Matching below is a plain substring test on each name, so with stem "report" the
            // files report.txt, report.zip and old_report.log are all removed.
            for (File file : childFiles) {
                if (file == null) {
                    continue;
                }
                // Subdirectories are skipped and not searched, so only files directly in the
                // parent folder are removed.
                if (!file.isFile()) {
                    continue;
                }
                // 本次只删除同名文件且只有一层文件夹(不同后缀的)
                if (file.getName()
                        .contains(fileName)) {
                    String deleteFileName = file.getName();
                    // A matching file that cannot be deleted makes the whole call report failure.
                    if (file.delete()) {
                        HXLog.multiCommandLogger().i(TAG, "delete:{}", deleteFileName);
                        isDeleted = true;
                    } else {
                        hasFailed = true;
                    }
                }
            }
        } catch (Exception e) {
            HXLog.multiCommandLogger().e(TAG, e.getMessage());
        }
        return isDeleted && !hasFailed;
    }

    /**
     * 是否模糊匹配文件名
     *
     * @return 是否模糊匹配文件名
     */
    private boolean isFuzzyMatch(DeleteCommand deleteCommand) {
        if (PatchProxy.isSupport(new Object[]{deleteCommand}, this, changeQuickRedirect, false, 42281, new Class[]{DeleteCommand.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{deleteCommand}, this, changeQuickRedirect, false, 42281, new Class[]{DeleteCommand.class}, Boolean.TYPE);
        }

        // Fuzzy matching is on only when params maps "fuzzy_matching" to exactly "1"; a null map,
        // a missing key, or any other value such as "true" leaves it off.
        Map<String, String> matchingMap = deleteCommand.getParams();
        if (matchingMap == null) {
            return false;
        }
        String isFuzzyMatch = matchingMap.get(FUZZY_MATCHING_KEY);
        return TextUtils.equals(isFuzzyMatch, "1");
    }

    /**
     * 删除sp中指定的值
     *
     * @param spName sp名字
     * @param spKey  待删除key名字
     */
    private int removeSpValue(String spName, String spKey, Context context) {
        // 1:value值不存在 -2:删除失败 0:删除成功
        if (PatchProxy.isSupport(new Object[]{spName, spKey, context}, this, changeQuickRedirect, false, 42287, new Class[]{String.class, String.class,
                Context.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{spName, spKey, context}, this, changeQuickRedirect, false, 42287, new Class[]{String.class, String.class,
                    Context.class}, Integer.TYPE);
        }

        HXLog.multiCommandLogger().i(TAG, "removeSPValue");
        // MODE_PRIVATE opens the named preferences file; getAll is read first to tell a missing
        // key apart from a failed removal.
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // 判断是否有value
        Map<String, ?> spValuesMap = sp.getAll();
        if (spValuesMap == null || !spValuesMap.containsKey(spKey)) {
            return RESULT_NOT_EXIST;
        }
        // The removal goes through SPUtils with the same name, and the re-read below checks
        // whether the key is gone; if it is still present the result is RESULT_INVALID_COMMAND
        // rather than success.
        SPUtils.removeKey(spName, spKey);
        int resultCode = 0;
        // 判断是否删除成功
        spValuesMap = sp.getAll();
        if (spValuesMap.containsKey(spKey)) {
            resultCode = RESULT_INVALID_COMMAND;
        }
        return resultCode;
    }

    /**
     * 模糊匹配删除sp中指定的值
     *
     * @param spName sp名字
     * @param spKey  待删除key名字，模糊匹配，命中就删除
     */
    private int removeSpValueByFuzzyMatch(String spName, String spKey, Context context) {
        // 1:sp不存在 0:删除成功 -2:删除失败
        if (PatchProxy.isSupport(new Object[]{spName, spKey, context}, this, changeQuickRedirect, false, 42288, new Class[]{String.class, String.class,
                Context.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{spName, spKey, context}, this, changeQuickRedirect, false, 42288, new Class[]{String.class, String.class,
                    Context.class}, Integer.TYPE);
        }

        HXLog.multiCommandLogger().i(TAG, "removeSPValueByFuzzyMatch");
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // 判断是否有value
        Map<String, ?> spValuesMap = sp.getAll();
        if (spValuesMap == null) {
            return RESULT_NOT_EXIST;
        }
        // 是否删除成功
        boolean isDeleted = false;
        // Example: spKey "token" removes both "user_token" and "token_time", each through
        // SPUtils.removeKey; every non-empty key is logged before it is tested.
        for (String currKey : spValuesMap.keySet()) {
            if (TextUtils.isEmpty(currKey)) {
                continue;
            }
            // 模糊匹配：key中包含传入的spKey即删除
            HXLog.multiCommandLogger().i(TAG, "delete spKey: {}", currKey);
            if (currKey.contains(spKey)) {
                HXLog.multiCommandLogger().i(TAG, "removeSPValue");
                SPUtils.removeKey(spName, currKey);
                isDeleted = true;
            }
        }
        // With no key containing spKey this returns RESULT_INVALID_COMMAND, whereas removeSpValue
        // reports a missing key as RESULT_NOT_EXIST.
        return isDeleted ? 0 : RESULT_INVALID_COMMAND;
    }

    private int deleteCacheFile(String fileType, String path) {
        if (PatchProxy.isSupport(new Object[]{fileType, path}, this, changeQuickRedirect, false, 42283, new Class[]{String.class, String.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{fileType, path}, this, changeQuickRedirect, false, 42283, new Class[]{String.class, String.class}, Integer.TYPE);
        }

        int resultCode;
        // The base is the parent of the app's cache directory, which is the app's own data
        // directory, so path "cache/img.png" resolves to that directory's cache/img.png and
        // sibling folders such as shared_prefs are reachable too.
        String cacheDir = HXCommonContext.getContext().getCacheDir().getParent();
        String filePathOrFileName = cacheDir + File.separator + path;
        HXLog.multiCommandLogger().i(TAG, "delete cache , path: {}", filePathOrFileName);
        // Refusing paths that resolve outside the base stops a relative path such as "../other"
        // from reaching directories next to it.
        if (!isInsideDir(cacheDir, filePathOrFileName)) {
            HXLog.multiCommandLogger().e(TAG, "path outside of base dir: {}", path);
            return RESULT_INVALID_COMMAND;
        }
        resultCode = deleteFileByType(fileType, filePathOrFileName);
        return resultCode;
    }

    private static boolean isInsideDir(String baseDir, String targetPath) {
        try {
            // Canonical paths resolve ".." segments and symbolic links, so the comparison is made
            // on where each path really points.
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(targetPath).getCanonicalPath();
            // A separator is appended before the prefix test so that "/data/app2" is not taken as
            // inside "/data/app"; a target equal to the base, such as path ".", is accepted.
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            HXLog.multiCommandLogger().e(TAG, e.getMessage());
            // If either path cannot be canonicalized, the target is treated as outside and the
            // delete is refused.
            return false;
        }
    }

    private int deleteSdFile(String fileType, String path, int resultCode) {
        if (PatchProxy.isSupport(new Object[]{fileType, path, new Integer(resultCode)}, this, changeQuickRedirect, false, 42284, new Class[]{String.class,
                String.class, Integer.TYPE}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{fileType, path, new Integer(resultCode)}, this, changeQuickRedirect, false, 42284, new Class[]{String.class,
                    String.class, Integer.TYPE}, Integer.TYPE);
        }

        // When external storage is not mounted the result is RESULT_ERROR and no file is touched.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdFile = FileUtils.getExternalCacheDir(HXCommonContext.getContext());
            // If no external cache directory is available, the incoming resultCode is returned
            // unchanged; handleCommand passes RESULT_SUCCESS.
            if (sdFile != null) {
                // The base is the parent of the external cache directory, so path is resolved
                // relative to that parent folder rather than inside the cache itself.
                String sdCardPath = sdFile.getParent() + File.separator + path;
                HXLog.multiCommandLogger().i(TAG, "delete sd , path: {}", sdCardPath);
                if (!isInsideDir(sdFile.getParent(), sdCardPath)) {
                    HXLog.multiCommandLogger().e(TAG, "path outside of base dir: {}", path);
                    return RESULT_INVALID_COMMAND;
                }
                resultCode = deleteFileByType(fileType, sdCardPath);
            }
        } else {
            resultCode = RESULT_ERROR;
        }
        return resultCode;
    }

    private int deleteSpValue(DeleteCommand deleteCommand, int resultCode) {
        if (PatchProxy.isSupport(new Object[]{deleteCommand, new Integer(resultCode)}, this, changeQuickRedirect, false, 42282, new Class[]{DeleteCommand.class, Integer.TYPE}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{deleteCommand, new Integer(resultCode)}, this, changeQuickRedirect, false, 42282, new Class[]{DeleteCommand.class, Integer.TYPE},
                    Integer.TYPE);
        }

        String spKey = deleteCommand.getSpKey();
        String spName = deleteCommand.getSpName();
        // sp任何一个值为空都不执行命令
        if (TextUtils.isEmpty(spKey) || TextUtils.isEmpty(spName)) {
            // With an empty key or name nothing is removed and the caller's resultCode,
            // RESULT_SUCCESS from handleCommand, is returned.
            return resultCode;
        }
        HXLog.multiCommandLogger().i(TAG, "delete sp , name: {} key: {}", spName, spKey);
        // fuzzyMatch was set by handleCommand for this command: fuzzy mode removes every key
        // containing spKey, exact mode only the key equal to it.
        if (fuzzyMatch) {
            // 模糊匹配删除sp
            resultCode = removeSpValueByFuzzyMatch(spName, spKey, HXCommonContext.getContext());
        } else {
            // 精确匹配删除sp
            resultCode = removeSpValue(spName, spKey, HXCommonContext.getContext());
        }
        return resultCode;
    }
}
