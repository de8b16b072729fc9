/*
 * Static file helpers: zipping and unzipping (from a file or an asset), deleting and sizing file
 * trees, MD5 hex digests of files, streams and strings, opening and reading private files and
 * assets, and building Uris to share files. Most methods first call PatchProxy.proxy with the
 * shared changeQuickRedirect field. If that result isSupported, they return it instead of running
 * their own body. The helpers chain together: zip recurses through addToZip, and both unzip paths
 * pass every entry through checkInsideDir before writing it. keepLatestFiles relies on
 * sortByLastModified putting the newest files first, and the text readers end in
 * readStreamAsString, which closes the stream it is given.
 */
package com.evtanix.ifind.biz.common_utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtil {
    /**
     * Shared hook passed to each PatchProxy.proxy call below; openLocalStream, checkInsideDir,
     * getFilePath and readFileToString make no such call and never consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Appended to the package name to form the FileProvider authority; a provider declared with
     * exactly that authority must exist, or FileProvider.getUriForFile throws
     * IllegalArgumentException.
     */
    private final static String authoritySuffix = ".base.authority.fileprovider";

    /**
     * 压缩文件
     *
     * @param srcFileString 要压缩的文件
     * @param zipFileString 压缩完成的Zip路径
     * @param fileName      压缩文件名称
     */
    public static void zip(String srcFileString, String zipFileString, String fileName) throws Exception {
        // The zip file is created before anything is read, so it exists, possibly empty or
        // partial, even when adding the source fails.
        if (PatchProxy.proxy(new Object[]{srcFileString, zipFileString, fileName}, null, changeQuickRedirect, true, 61815, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //创建ZIP
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipFileString));
        try {
            //创建文件
            File file = new File(srcFileString);
            //压缩
            if (TextUtils.isEmpty(fileName)) {
                // With an empty name the entry root is the source's own name; a non-empty name is
                // joined to the source's parent directory by addToZip, so it has to name something
                // that exists there.
                fileName = file.getName();
            }
            // Entry names come out relative to the parent directory: zipping /a/b/dir gives
            // entries like dir/x.txt, not a/b/dir/x.txt.
            addToZip(file.getParent() + File.separator, fileName, outZip);
            //完成和关闭
            outZip.finish();
        } finally {
            // Runs even when addToZip throws, so the output stream is released while the exception
            // still reaches the caller.
            outZip.close();
        }
    }

    /**
     * Strips one leading slash only: "/cfg.json" becomes "cfg.json" and "//cfg.json" becomes
     * "/cfg.json".
     */
    private static String trimLeadingSlash(String filename) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{filename}, null, changeQuickRedirect, true, 61793, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return filename.startsWith("/") ? filename.substring(1) : filename;
    }

    /**
     * 对流进行解码
     */
    public static InputStream decodeStream(InputStream inputStream) {
        // Reads the whole stream into a string, passes it to Base64.decode with flag 0, then
        // passes those bytes to Base64.decodeBytes with flag -2, and returns the final bytes as a
        // new stream; the whole content is held in memory.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 61802, new Class[]{InputStream.class}, InputStream.class);
        if (patchProxyResult.isSupported) {
            return (InputStream) patchProxyResult.result;
        }
        String newFileKey = StringForInputStream.readAsString(inputStream);
        byte[] keyBytes = Base64.decode(newFileKey, 0);
        InputStream decoded = StringForInputStream.bytesToStream(Base64.decodeBytes(keyBytes, -2));
        return decoded;
    }

    /**
     * Deletes a file, or a whole directory tree including the directory itself; null or missing
     * files are ignored.
     */
    public static void delete2(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 61812, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        deleteFileOrChildren(file, false);
    }

    /**
     * With justChild true the directory is emptied but kept; the flag applies only at this level,
     * since each child goes through delete2 and is removed completely.
     */
    public static void deleteFileOrChildren(File file, boolean justChild) {
        if (PatchProxy.proxy(new Object[]{file, new Byte(justChild ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 61813, new Class[]{File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            if (files != null && files.length > 0) {
                for (File myFile : files) {
                    if (myFile != null) {
                        delete2(myFile);
                    }
                }
            }
            // The directory is deleted last because File.delete only removes an empty directory; a
            // failed delete is not reported.
            if (!justChild) {
                file.delete();
            }
        }
    }

    /**
     * Picks the unit from the size: 1023 gives "1023B", 1536 gives "1.50K".
     */
    public static String formatSize(long size) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(size)}, null, changeQuickRedirect, true, 61809, new Class[]{Long.TYPE}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : formatSizeWithUnit(size, SizeUnit.Auto);
    }

    public static String formatSizeWithUnit(long size, SizeUnit unit) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(size), unit}, null, changeQuickRedirect, true, 61810, new Class[]{Long.TYPE, SizeUnit.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Thresholds are powers of 1024; the TB limit is computed as a long because 1024^4
        // overflows int.
        if (unit == SizeUnit.Auto) {
            unit = size < 1024 ? SizeUnit.Byte :
                    size < 1024 * 1024 ? SizeUnit.KB :
                            size < 1024 * 1024 * 1024 ? SizeUnit.MB :
                                    size < (long) 1024 * 1024 * 1024 * 1024 ? SizeUnit.GB :
                                            SizeUnit.TB;
        }
        switch (unit) {
            case Byte:
                return size + "B";
            case KB:
                // Locale.US keeps the decimal point a dot whatever the device language; values
                // keep two decimals, e.g. 5,242,880 bytes gives "5.00M".
                return String.format(Locale.US, "%.2fK", size / 1024.0);
            case MB:
                return String.format(Locale.US, "%.2fM", size / (1024.0 * 1024));
            case GB:
                return String.format(Locale.US, "%.2fG", size / (1024 * 1024 * 1024.0));
            case TB:
                return String.format(Locale.US, "%.2fT", size / (1024 * 1024 * 1024 * 1024.0));
        }
        // Only reached if the switch matches no case; the compiler needs a return after a switch
        // on an enum.
        return size + "B";
    }

    /**
     * Sums file lengths recursively: a file gives its own length, while null or a missing path
     * gives 0.
     */
    public static long getFileSize(File file) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 61814, new Class[]{File.class}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        long size = 0;
        if (file == null || !file.exists()) {
        } else if (file.isFile()) {
            size = file.length();
        } else if (file.isDirectory()) {
            // Any exception during the walk is printed, and the partial sum gathered so far is
            // returned.
            try {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    size = size + (files[i].isDirectory() ? getFileSize(files[i]) : files[i].length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Streams the file through MD5 in 1 KB chunks and returns 32 lowercase hex digits, or null if
     * the file can't be read or MD5 is unavailable.
     */
    public static String computeFileMd5(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 61795, new Class[]{File.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
            byte[] digest = messageDigest.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                // Adding 256 makes every byte print as three hex digits, and substring(1) drops
                // the leading 1, leaving two zero-padded digits: 0x0a gives 266, "10a", "0a"; -1
                // gives 511, "1ff", "ff".
                sb.append(Integer.toString((b & 255) + 256, 16).substring(1));
            }
            fileInputStream.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Same digest and hex form as computeFileMd5, but for a caller's stream, which is closed here
     * once fully read; returns null on a read error or when MD5 is unavailable.
     */
    public static String getMd5(InputStream inputStream) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 61797, new Class[]{InputStream.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            byte[] buffer = new byte[1024];
            MessageDigest digester = MessageDigest.getInstance("MD5");
            while (true) {
                int len = inputStream.read(buffer);
                if (len != -1) {
                    digester.update(buffer, 0, len);
                } else {
                    byte[] digest = digester.digest();
                    StringBuffer hexString = new StringBuffer();
                    for (byte aDigest : digest) {
                        hexString.append(Integer.toString((aDigest & 0xff) + 0x100, 16)
                                .substring(1));
                    }
                    inputStream.close();
                    return hexString.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Delegates to computeFileMd5, so results match it exactly.
     */
    public static String getFileMd5(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 61798, new Class[]{File.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return computeFileMd5(file);
    }

    /**
     * Maps the whole file read-only and digests the mapping in one update instead of a read loop;
     * returns null on any of the caught failures.
     */
    public static String computeFileMd5Mapped(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 61799, new Class[]{File.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String ret = null;
        FileInputStream in = null;
        MappedByteBuffer byteBuffer;// 缓存的文件
        try {
            in = new FileInputStream(file);
            FileChannel fileChannel = in.getChannel();
            byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteBuffer);
            // Signum 1 makes the digest a positive number; BigInteger.toString(16) prints no
            // leading zeros, so this text can be shorter than the 32 digits computeFileMd5 gives
            // for the same file.
            BigInteger bi = new BigInteger(1, messageDigest.digest());
            ret = bi.toString(16);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * digits; hex is only appended after a full digest, so any failure, including a null input,
     * returns an empty string.
     */
    public static String getStringMd5(String input) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 61796, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(input.getBytes());
            byte[] digest = digester.digest();
            for (byte aDigest : digest) {
                sb.append(Integer.toString((aDigest & 0xff) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 获取 FileProvider 的 authority
     */
    public static String getFileProviderAuthority(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 61808, new Class[]{Context.class}, String.class);
        // E.g. package com.example.app gives com.example.app.base.authority.fileprovider.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : context.getPackageName() + authoritySuffix;
    }

    /**
     * Returns a content Uri only when the file is handed to another app on API 24 or newer, and
     * then also grants read access on the intent; otherwise it returns a plain file Uri.
     */
    public static Uri getUriForFile(Context context, Intent intent, File file, boolean isProviderOtherApp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, intent, file, new Byte(isProviderOtherApp ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 61806, new Class[]{Context.class, Intent.class, File.class, Boolean.TYPE}, Uri.class);
        if (patchProxyResult.isSupported) {
            return (Uri) patchProxyResult.result;
        }
        // From API 24, apps targeting it get FileUriExposedException when a file Uri goes to
        // another app, so the provider Uri plus read grant is used there.
        if (isProviderOtherApp && Build.VERSION.SDK_INT >= 24) {
            addReadFlag(intent);
            return FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
        }
        return Uri.fromFile(file);
    }

    public static void addReadFlag(Intent intent) {
        // Adds the read grant only on API 24 or newer and ignores a null intent.
        if (PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 61807, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24 && intent != null)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);     //7.0文件安全机制解决
    }

    public static InputStream openAsset(Context context, String filename) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 61790, new Class[]{Context.class, String.class}, InputStream.class);
        if (patchProxyResult.isSupported) {
            return (InputStream) patchProxyResult.result;
        }
        // A missing asset gives null without printing anything; other read errors are printed and
        // also give null.
        try {
            return context.getAssets().open(filename);
        } catch (FileNotFoundException e) {
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    public static InputStream openAssetStream(AssetManager assetManager, String filename) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{assetManager, filename}, null, changeQuickRedirect, true, 61791, new Class[]{AssetManager.class, String.class}, InputStream.class);
        if (patchProxyResult.isSupported) {
            return (InputStream) patchProxyResult.result;
        }
        // Same as openAsset, but for a caller's AssetManager.
        try {
            return assetManager.open(filename);
        } catch (FileNotFoundException e) {
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Opens a file of the app's private files directory; null when it does not exist.
     */
    public static InputStream openLocalStream(Context context, String filename) {
        try {
            return context.openFileInput(filename);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Looks in the app's private files first, then in assets; returns null if neither has the name
     * or the context is null.
     */
    public static InputStream openFileOrAsset(Context context, String filename) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 61792, new Class[]{Context.class, String.class}, InputStream.class);
        if (patchProxyResult.isSupported) {
            return (InputStream) patchProxyResult.result;
        }
        InputStream input = null;
        // openFileInput throws IllegalArgumentException for any name with a path separator, so
        // only the leading slash is stripped: "/cfg.json" can still come from private files, while
        // "conf/cfg.json" goes straight to the assets branch below.
        filename = trimLeadingSlash(filename);
        if (context != null) {
            try {
                input = context.openFileInput(filename);
            } catch (FileNotFoundException e) {
                input = openAsset(context, filename);
            } catch (IllegalArgumentException e2) {
                // Reached for names with a subdirectory, which assets accept as paths.
                try {
                    input = context.getAssets().open(filename);
                } catch (FileNotFoundException e3) {
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        return input;
    }

    public static String readAssetAsString(AssetManager assetManager, String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{assetManager, path}, null, changeQuickRedirect, true, 61805, new Class[]{AssetManager.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String readAsString = null;
        // Returns null if the asset can't be opened; once it is open, reading and closing are left
        // to readStreamAsString.
        try {
            readAsString = readStreamAsString(assetManager.open(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readAsString;
    }

    /**
     * Appends "\n" after each line, so "a\r\nb" becomes "a\nb\n" and non-empty text always ends
     * with a newline; bytes are decoded with the platform default charset.
     */
    public static String readStreamAsString(InputStream is) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 61794, new Class[]{InputStream.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String readLine = br.readLine();
                if (readLine != null) {
                    sb.append(readLine + "\n");
                } else {
                    return sb.toString();
                }
            }
        } catch (IOException e) {
            // A read error returns the text gathered so far rather than null.
            e.printStackTrace();
            return sb.toString();
        } finally {
            try {
                // The caller's stream is always closed here, on success and on error.
                is.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Deletes all but the maxNum most recently modified entries of the directory: with 5 files and
     * maxNum 3 the two oldest go, and a maxNum of 0 or less tries to delete every entry.
     */
    public static void keepLatestFiles(String fileDir, int maxNum) {
        if (PatchProxy.proxy(new Object[]{fileDir, new Integer(maxNum)}, null, changeQuickRedirect, true, 61800, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (fileDir == null) {
            return;
        }
        File soDir = new File(fileDir);
        if (!soDir.exists() || !soDir.isDirectory()) {
            return;
        }
        File[] so_inner = soDir.listFiles();
        // Sorting comes first because the delete loop assumes newest-first order;
        // sortByLastModified accepts the null that listFiles may return.
        sortByLastModified(so_inner);
        if (so_inner != null) {
            // Walks from the oldest end, so only indices maxNum and above are deleted; nothing
            // happens when there are at most maxNum entries.
            for (int i = so_inner.length - 1; i >= maxNum; i--) {
                so_inner[i].delete();
            }
        }
    }

    /**
     * Replaces the file's contents with the string in the platform default charset, creating
     * missing parent directories; returns false if creating or writing fails.
     */
    public static boolean writeStringToFile(String str, String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str, path}, null, changeQuickRedirect, true, 61811, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean issuccess = true;
        File file = new File(path);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            // Deleting first means the seek below lands at 0, so the file holds only the new
            // string instead of appending to old content.
            file.delete();
        }
        RandomAccessFile randomFile = null;
        try {
            file.createNewFile();
            // Mode "rwd" makes each content write reach storage synchronously before it returns.
            randomFile = new RandomAccessFile(file, "rwd");
            long fileLength = file.length();
            randomFile.seek(fileLength);
            randomFile.write(str.getBytes());
            randomFile.close();
        } catch (Exception e3) {
            e3.printStackTrace();
            issuccess = false;
        } finally {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return issuccess;
    }

    /**
     * Sorts in place by insertion sort on lastModified, newest first: times 10, 30, 20 end up as
     * 30, 20, 10. Null and one-element arrays are left as they are.
     */
    public static void sortByLastModified(File[] files) {
        if (PatchProxy.proxy(new Object[]{files}, null, changeQuickRedirect, true, 61801, new Class[]{File[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (files == null) {
            return;
        }
        if (files.length < 2) {
            return;
        }
        for (int i = 1; i < files.length; i++) {
            File need = files[i];
            int j = i;
            for (int k = i - 1; k >= 0; k--) {
                // Older or equal entries shift one place right, so an entry with an equal time
                // moves ahead of those already sorted; the order among equal times is not kept.
                if (files[k].lastModified() <= need.lastModified()) {
                    files[k + 1] = files[k];
                    j--;
                } else {
                    break;
                }
            }
            files[j] = need;
        }
    }

    /**
     * Extracts a zip stored in assets into descDir, creating directories as needed and overwriting
     * existing files.
     */
    public static void unzipAsset(Context context, String assetPath, String descDir) throws IOException {
        if (PatchProxy.proxy(new Object[]{context, assetPath, descDir}, null, changeQuickRedirect, true, 61803, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File destDir = new File(descDir); // 目标目录
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        try (InputStream assetStream = context.getAssets().open(assetPath);
             ZipInputStream assetZIS = new ZipInputStream(assetStream)) {
            // Loop over all of the entries in the zip file
            ZipEntry entry = assetZIS.getNextEntry();

            byte[] buffer = new byte[4096];

            while (entry != null) {
                if (entry.isDirectory()) {
                    String directory = descDir + File.separator + entry.getName();
                    // Checked before the directory is made, so an entry escaping descDir throws
                    // IOException; entries extracted earlier stay on disk.
                    checkInsideDir(descDir, directory);
                    // mkdir creates one level only, so a directory entry whose parent is not there
                    // yet is not created here; file entries below create their own parents with
                    // mkdirs.
                    new File(directory).mkdir();
                } else {
                    File outFile = new File(descDir + File.separator + entry.getName());
                    checkInsideDir(descDir, outFile.getPath());
                    File fileDir = outFile.getParentFile();
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    outFile.createNewFile();
                    // Open the file and fill it with data
                    try (FileOutputStream fos = new FileOutputStream(outFile)) {
                        int length;
                        // ZipInputStream.read returns -1 at the end of the current entry, which
                        // ends this loop before getNextEntry moves on.
                        while ((length = assetZIS.read(buffer)) > 0) {
                            fos.write(buffer, 0, length);
                        }
                    }
                }
                entry = assetZIS.getNextEntry();
            }
        }
    }

    /**
     * Extracts a zip file into descDir, overwriting existing files.
     */
    public static void unzip(File zip, String descDir) throws IOException {
        if (PatchProxy.proxy(new Object[]{zip, descDir}, null, changeQuickRedirect, true, 61804, new Class[]{File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File destDir = new File(descDir); // 目标目录
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (Enumeration entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String zipEntryName = entry.getName();
                InputStream in = zipFile.getInputStream(entry);
                // 指定解压后的文件夹+当前zip文件的名称
                String outPath = descDir + File.separator + zipEntryName.replaceAll("\\\\", "/");
                // Backslashes were turned into '/' first, so an entry named res\a.png lands in
                // res/a.png; the check then rejects any path that resolves outside descDir.
                checkInsideDir(descDir, outPath);
                // 判断路径是否存在,不存在则创建文件路径
                File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                if (!file.exists()) {
                    file.mkdirs();
                }

                // 判断文件全路径是否为文件夹,如果是上面已经上传,不需要解压
                if (new File(outPath).isDirectory()) {
                    continue;
                }
                // An existing file at outPath is truncated and overwritten.
                try (OutputStream out = new FileOutputStream(outPath)) {
                    byte[] buf1 = new byte[1024];
                    int len;
                    while ((len = in.read(buf1)) > 0) {
                        out.write(buf1, 0, len);
                    }
                    in.close();
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links: with descDir /data/x, an
     * entry ../y resolves to /data/y and throws. Adding the separator to the prefix keeps a
     * sibling like /data/xy from passing as inside /data/x.
     */
    private static void checkInsideDir(String descDir, String outPath) throws IOException {
        String basePath = new File(descDir + File.separator).getCanonicalPath();
        String targetPath = new File(outPath).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + outPath);
        }
    }

    /**
     * Adds folderString + fileString to the zip under the entry name fileString, recursing into
     * directories so each file keeps its path relative to folderString.
     */
    private static void addToZip(String folderString, String fileString, ZipOutputStream zipOutputStream) throws Exception {
        if (PatchProxy.proxy(new Object[]{folderString, fileString, zipOutputStream}, null, changeQuickRedirect, true, 61816, new Class[]{String.class, String.class, ZipOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        if (zipOutputStream == null) {
            return;
        }
        File folder = new File(folderString + fileString);
        if (folder.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileString);
            // Each file is copied in 4 KB chunks, and closeEntry finishes its entry before the
            // next one starts.
            try (FileInputStream inputStream = new FileInputStream(folder)) {
                zipOutputStream.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputStream.write(buffer, 0, len);
                }
                zipOutputStream.closeEntry();
            }
        } else {
            String fileList[] = folder.list();
            //如果没有子文件, 则添加进去即可
            if (fileList.length <= 0) {
                // An empty directory gets an entry whose name ends in the separator, which marks a
                // directory in a zip; without it the empty directory would not appear in the
                // archive.
                ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
                zipOutputStream.putNextEntry(zipEntry);
                zipOutputStream.closeEntry();
            }
            //如果有子文件, 遍历子文件
            for (String file : fileList) {
                // Child names are joined with File.separator, so on Android the entry names use
                // '/'.
                addToZip(folderString, fileString + File.separator + file, zipOutputStream);
            }
        }
    }

    /**
     * Enum containing Size Units
     */
    public enum SizeUnit {
        Byte,
        KB,
        MB,
        GB,
        TB,
        /**
         * Not a printed unit: formatSizeWithUnit replaces it with the largest unit not above the
         * size before formatting.
         */
        Auto;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * The absolute path of a file under the app's private files directory.
     */
    public static String getFilePath(Context context, String relativePath) {
        // relativePath may contain subdirectories; nothing is created or checked, so the returned
        // path may not exist yet.
        return new File(context.getFilesDir(), relativePath).getAbsolutePath();
    }

    /**
     * The whole text of the file at the path (read as readStreamAsString reads, which closes the
     * stream).
     */
    public static String readFileToString(String path) throws IOException {
        // A missing file throws FileNotFoundException here; read errors after that are swallowed
        // by readStreamAsString and give partial text.
        return readStreamAsString(new FileInputStream(path));
    }
}
